/* Plays the game's two sounds, each a short tone: one for a catch, a lower one for a hit. */
package Calleria;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public class SoundPlayer {

    public void playCatch() {
        playTone(76);
    }

    public void playHit() {
        playTone(52);
    }

    private void playTone(int note) {
        try {
            Manager.playTone(note, 150, 80);
        } catch (MediaException e) {
        }
    }
}
