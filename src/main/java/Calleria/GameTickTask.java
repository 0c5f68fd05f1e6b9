/*
 * Timer task that drives GameScreen. Each run advances the game through tickReady only while
 * GameScreen.gameRunning is set and pauseRequested is clear. It always asks for a repaint, so
 * paused or finished screens keep redrawing.
 */
package Calleria;

import java.util.TimerTask;

/** Advances the game while it runs and is not paused, and repaints the screen. */
final class GameTickTask extends TimerTask {

    /** Holds a reference to the GameScreen instance. */
    private GameScreen s;

    /** Constructor.
     * @param s holds a reference to the GameScreen instance.
     */
    public GameTickTask(GameScreen s) {
        this.s = s;
    }

    /** Handles the tick events. To be registered by the timer. */
    public final void run() {


        if ((GameScreen.gameRunning) && (!GameScreen.pauseRequested)) {
            s.tickReady();
        }     
        s.repaint();
    }
}
