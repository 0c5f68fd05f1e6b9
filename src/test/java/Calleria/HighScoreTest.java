/*
 * Plays two sessions against a record store kept on file in a fresh home directory. In the first
 * session a score of 40 becomes the high score and a later 20 leaves it unchanged. After the game
 * exits and starts again, a round ended at -5 must show both 40 and -5 on the final panel. The
 * panel is checked by drawing the expected text in the same way and comparing whole pixel rows.
 */
package Calleria;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.Test;

/** The high score in the record store, kept on file between starts (--rms file). */
class HighScoreTest {

    @Test
    void theHighScoreIsStoredWhenReachedKeptWhenTheGameStartsAgainAndShownAtTheEnd() throws Exception {
        // A new temporary home directory, so no high score from an earlier run is on file.
        System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        AdController menu = Phone.start("--rms", "file");
        Round round = Round.playing(menu, 1);
        GameState.score = 40;
        round.frame();
        // One frame is enough for 40 to be stored, and the later 20 is lower and leaves it.
        assertEquals("40", RecordStoreHelper.readValue("HighScore"));
        GameState.score = 20;
        round.frame();
        assertEquals("40", RecordStoreHelper.readValue("HighScore"));

        Phone.input(() -> ApplicationMidlet.instance.StartMenuScreen());
        Phone.input(() -> menu.pointerPressed(120, 240)); // Exit
        Phone.waitFor(Phone::launcherShows);

        // Starting again with the same file store must read back the stored 40.
        round = Round.playing(Phone.start("--rms", "file"), 1);
        GameState.score = -5;
        Image end = round.frame();
        // Frames run until the round has ended, and one more then paints the final panel.
        while (!GameState.gameEnded) {
            end = round.frame();
        }
        end = round.frame();
        assertEquals("40", RecordStoreHelper.readValue("HighScore"));
        assertArrayEquals(text("40", 220), rows(end, 220), "the high score on the panel");
        assertArrayEquals(text("-5", 134), rows(end, 134), "the round's score on the panel");
    }

    private static final Font PANEL_FONT = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

    /** The text as the final panel draws it, centred at y on the panel's colour. */
    private static int[] text(String text, int y) {
        // Rebuilds the panel's look on a 240x320 image: panel colour, the bold small monospace
        // font, and the text colour, centred at x 120.
        Image image = Image.createImage(240, 320);
        Graphics g = image.getGraphics();
        g.setColor(Round.SCORE_PANEL);
        g.fillRect(0, 0, 240, 320);
        g.setFont(PANEL_FONT);
        g.setColor(89, 45, 0);
        g.drawString(text, 120, y, Graphics.HCENTER | Graphics.TOP);
        return rows(image, y);
    }

    private static int[] rows(Image image, int y) {
        // A strip one font height tall and the full 240 pixels wide, starting at row y.
        int[] pixels = new int[240 * PANEL_FONT.getHeight()];
        image.getRGB(pixels, 0, 240, 0, y, 240, PANEL_FONT.getHeight());
        return pixels;
    }
}
