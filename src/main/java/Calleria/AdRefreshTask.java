/* Timer task of the menu: each run repaints it, so an ad that has arrived shows in the bars. */
package Calleria;

import java.util.TimerTask;

final class AdRefreshTask extends TimerTask {

    private final AdController menu;

    AdRefreshTask(AdController menu) {
        this.menu = menu;
    }

    public final void run() {
        menu.refreshScreen();
    }
}
