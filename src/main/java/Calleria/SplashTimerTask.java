/*
 * Timer task of the splash: each run steps the loading sprite to its next frame, moves the about
 * text left by counting the runs since startSplash, and repaints.
 */
package Calleria;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {

    private final SettingsForm splash;

    SplashTimerTask(SettingsForm splash) {
        this.splash = splash;
    }

    public final void run() {
        splash.loadingSprite.nextFrame();
        splash.textScroll++;
        // The text starts three quarters of the way across and moves 10 pixels a run.
        splash.textX = splash.canvasWidth * 3 / 4 - splash.textScroll * 10;
        splash.repaint();
    }
}
