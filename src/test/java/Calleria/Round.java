package Calleria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.function.Predicate;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

/** Plays the game screen as a player does: taps, and frames painted into an image and read back. */
final class Round {

    // The placeholder art's colours.
    static final int POTATO = 0xa1887f, ROTTEN = 0x33691e, BONUS = 0xffb300, BONUS2 = 0xe91e63;
    static final int PRESS = 0xfdd835, LEVEL = 0xbcaaa4, READY = 0x1e88e5, PAUSE = 0x8e24aa;
    static final int COUNTER = 0xff7043, TEN = 0xffeb3b, OUCH = 0xd50000;
    static final int GAME_OVER = 0xc62828, GAME_WIN = 0x43a047, SCORE_PANEL = 0xf4e2b0;
    static final int SCORE_TEXT = 0x008000, AD = 0x3060c0;
    /** Bins 1, 2 and 3 at 240x320: left edges, 52 wide, top 164 at rest and 138 raised. */
    static final int[] BIN_X = { 0, 77, 8, 146 };
    static final int[] BIN_COLOUR = { 0, 0x546e7a, 0x607d8b, 0x78909c };
    static final int REST_TOP = 164;

    final GameScreen game;

    /** Starts the game from the menu's Start row. */
    Round(AdController menu) {
        AdController.currentState = AdController.stateMenu;
        Phone.input(() -> ApplicationMidlet.instance.StartMenuScreen());
        Phone.input(() -> menu.pointerPressed(120, 80));
        Phone.waitFor(() -> Phone.current() instanceof GameScreen);
        game = (GameScreen) Phone.current();
    }

    void tap(int x, int y) {
        Phone.input(() -> game.pointerPressed(x, y));
        Phone.input(() -> game.pointerReleased(x, y));
    }

    /**
     * Hides the game screen behind another, so that only the test paints it: each frame() is one
     * paint. Hiding pauses the round, which is undone here; the game timer keeps ticking.
     */
    Round takeOverPainting() {
        Phone.input(() -> Display.getDisplay(ApplicationMidlet.instance).setCurrent(new Form("painted by the test")));
        Phone.waitFor(() -> GameScreen.pauseRequested);
        GameScreen.pauseRequested = false;
        return this;
    }

    /** Starts a round from the menu on this level, painted by the test alone. */
    static Round playing(AdController menu, int level) {
        Round round = new Round(menu).takeOverPainting();
        round.play(level);
        return round;
    }

    /** Taps level n's button and waits out the ready phase and the banner. */
    void play(int level) {
        tap(120, 120 + 45 * (level - 1));
        Phone.waitFor(() -> !GameScreen.readyPhase);
        while (LevelMenu.showingBanner) {
            frame();
        }
    }

    Image frame() {
        return Phone.paint(game::paint);
    }

    /** Paints until a frame shows what is wanted, for a bounded number of paints; returns it. */
    Image frameUntil(Predicate<Image> wanted) {
        for (int i = 0; i < 20000; i++) {
            Image frame = frame();
            if (wanted.test(frame)) {
                return frame;
            }
        }
        return fail("never shown");
    }

    /** The box {left, top, right, bottom} of the pixels of this colour, or null. */
    static int[] find(Image frame, int colour) {
        int[] pixels = new int[240 * 320];
        frame.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        int[] box = null;
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & 0xffffff) == colour) {
                int x = i % 240, y = i / 240;
                box = box == null ? new int[] { x, y, x, y }
                        : new int[] { Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y) };
            }
        }
        return box;
    }

    static boolean shows(Image frame, int colour) {
        return find(frame, colour) != null;
    }

    static boolean overBin(int[] box, int bin) {
        return box != null && box[0] >= BIN_X[bin] && box[2] < BIN_X[bin] + 52;
    }

    void tapBin(int bin) {
        tap(BIN_X[bin] + 26, 200);
    }

    /** The frame in which catchWith saw the score change. */
    Image lastFrame;

    /**
     * Taps the bin while an object of the colour, and no other, is over it at its raised height,
     * until the score changes; returns the change.
     */
    int catchWith(int bin, int colour) {
        int before = GameState.score;
        for (int i = 0; i < 6000; i++) {
            lastFrame = frame();
            if (GameState.score != before) {
                return GameState.score - before;
            }
            int[] box = find(lastFrame, colour);
            if (overBin(box, bin) && box[3] > 150 && box[1] < 230 && !othersNear(lastFrame, bin, colour)) {
                tapBin(bin);
            }
        }
        return fail("no catch");
    }

    /**
     * Raises one bin while an object of the colour comes over another, and checks, in a paint that
     * tests the raised bin while the object touches the other bin with its top above that bin's,
     * that the other bin catches nothing.
     */
    void raiseWhileCrossing(int raisedBin, int touchedBin, int colour) {
        for (int i = 0; i < 20000; i++) {
            int[] box = find(frame(), colour);
            if (overlapsBin(box, touchedBin) && box[3] > 140 && box[1] < 200) {
                GameState.score = 500; // far from both ends of the round
                int before = GameState.score;
                tapBin(raisedBin);
                frame();
                Image tested = frame();
                int[] after = find(tested, colour);
                if (overlapsBin(after, touchedBin) && after[1] <= REST_TOP - 12 && after[3] >= REST_TOP + 2
                        && !othersNear(tested, raisedBin, colour)) {
                    assertEquals(before, GameState.score);
                    return;
                }
                for (int k = 0; k < 5; k++) {
                    frame();
                }
            }
        }
        fail("the object never crossed the bin");
    }

    static boolean overlapsBin(int[] box, int bin) {
        return box != null && box[2] >= BIN_X[bin] && box[0] < BIN_X[bin] + 52;
    }

    /** Taps the bin now and then while nothing is drawn near it; returns the change of the score. */
    int tapsWithNothingNear(int bin) {
        int before = GameState.score;
        for (int i = 0; i < 300; i++) {
            if (i % 10 == 0 && !othersNear(frame(), bin, 0)) {
                tapBin(bin);
            }
        }
        return GameState.score - before;
    }

    /** Whether an object of another colour is over the bin or within reach of it. */
    private static boolean othersNear(Image frame, int bin, int colour) {
        for (int other : new int[] { POTATO, ROTTEN, BONUS, BONUS2 }) {
            int[] box = find(frame, other);
            if (other != colour && box != null && box[2] >= BIN_X[bin] && box[0] < BIN_X[bin] + 52 + 80) {
                return true;
            }
        }
        return false;
    }
}
