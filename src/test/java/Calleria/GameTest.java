/*
 * Plays rounds from one menu started for the whole class, and checks the game's shared static
 * state and what each frame shows, found by the colour of each sprite. Round drives every test:
 * frame paints one frame, tap presses a point, and its other helpers play a bin against a thrown
 * item and return what the catch scored. The tests cover the level choice, the bins and their
 * scores, the bonuses per level, pausing, sound, the back button, the end badges and the final
 * panel, restarting, and a changed screen size.
 */
package Calleria;

import static Calleria.Phone.lastUrl;
import static Calleria.Round.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

import unnamed.Hazards;
import unnamed.ProjectileObstacle;

/** Rounds of the game, with no ad. */
class GameTest {

    /**
     * Started once for the class; each test begins its own round from this menu.
     */
    static AdController menu;

    @BeforeAll
    static void start() {
        menu = Phone.start();
    }

    @Test
    void startShowsTheLevelChoiceThenTheReadyImageTheBannerAndPotatoesInArcs() {
        Round round = new Round(menu);
        Image choice = round.frame();
        assertTrue(shows(choice, PRESS));
        assertTrue(shows(choice, LEVEL));

        // With bars 50 high, the level buttons start at 50 + 40 + 10 = 100 and are 45 apart, so y
        // 165 falls in the second button (145 to 185) and picks level 2.
        round.tap(120, 165);
        assertEquals(2, LevelMenu.selectedLevel);
        assertTrue(GameScreen.gameRunning);
        assertTrue(shows(round.frame(), READY));
        round.takeOverPainting();
        Phone.waitFor(() -> !GameScreen.readyPhase);
        assertTrue(LevelMenu.showingBanner);
        // No potato is drawn while the Level banner lasts, which LevelMenu keeps up for 25 paints.
        while (LevelMenu.showingBanner) {
            assertNull(potato(round.frame()));
        }
        // The second frame is taken once the potato is at least 50 pixels left of where it first
        // appeared, and it must also be higher by then.
        int[] first = potato(round.frameUntil(frame -> potato(frame) != null));
        int[] last = potato(round.frameUntil(frame -> potato(frame) != null && potato(frame)[0] <= first[0] - 50));
        assertTrue(first[2] >= 230, "a potato comes in at the right edge");
        assertTrue(last[0] <= first[0] - 50 && last[1] < first[1], "and flies left and up");
    }

    @Test
    void aTappedBinRisesForFivePaintsAndCatchesGoodForTenAndRottenForMinusFive() {
        Round round = Round.playing(menu, 1);
        // Bin 2 is tapped, then six frames record the y at which its sprite is drawn.
        round.tapBin(2);
        int[] drawnAt = new int[6];
        for (int paint = 0; paint < 6; paint++) {
            round.frame();
            drawnAt[paint] = Hazards.itemSprite2.getY();
        }
        // The paint after the tap lifts it by half its width; it is drawn up for the next four.
        assertArrayEquals(new int[] { 164, 138, 138, 138, 138, 164 }, drawnAt);

        // A good potato scores 10 and a rotten one -5, so the final score of 5 also shows the
        // round began at 0.
        assertEquals(10, round.catchWith(2, POTATO));
        assertTrue(shows(round.lastFrame, TEN));
        assertEquals(-5, round.catchWith(1, ROTTEN));
        assertTrue(shows(round.lastFrame, OUCH));
        assertEquals(5, GameState.score);
    }

    @Test
    void onlyTheTappedBinCatchesAPotato() {
        Round round = Round.playing(menu, 1);
        round.raiseWhileCrossing(2, 3, POTATO);
    }

    @Test
    void aNewRoundHasNothingLeftWhereTheLastOneEnded() {
        Round round = Round.playing(menu, 1);
        assertEquals(-5, round.catchWith(2, ROTTEN)); // the round ends with the potato at bin 2
        round = Round.playing(menu, 1);
        // The new round must report nothing near bin 2, where the last round ended.
        assertEquals(0, round.tapsWithNothingNear(2));

        // Level 3 is left with the second bonus low over bin 2 (its box's fourth entry at 150 or
        // more), and then a level 2 round must also find nothing there.
        round = Round.playing(menu, 3);
        round.frameUntil(frame -> overBin(find(frame, BONUS2), 2) && find(frame, BONUS2)[3] >= 150);
        round = Round.playing(menu, 2);
        assertEquals(0, round.tapsWithNothingNear(2));
    }

    @Test
    void levelOneHasNoBonusLevelTwoAddsItForTenAndLevelThreeMixesInTheSecond() {
        Round round = Round.playing(menu, 1);
        // 300 frames of level 1 show neither bonus.
        for (int i = 0; i < 300; i++) {
            Image frame = round.frame();
            assertFalse(shows(frame, BONUS) || shows(frame, BONUS2));
        }

        round = Round.playing(menu, 2);
        assertEquals(10, round.catchWith(2, BONUS));
        // Catching the bonus turns on ProjectileObstacle.showEffect.
        assertTrue(ProjectileObstacle.showEffect);
        // A long run of 1500 frames, so the second bonus would have shown if level 2 threw it.
        for (int i = 0; i < 1500; i++) {
            assertFalse(shows(round.frame(), BONUS2), "level 2 throws the first bonus only");
        }

        round = Round.playing(menu, 3);
        // No frame count here: the loop ends only once the second bonus is seen, so level 3 must
        // throw it.
        round.frameUntil(frame -> shows(frame, BONUS2));
    }

    @Test
    void onlyTheTappedBinCatchesTheBonus() {
        Round round = Round.playing(menu, 2);
        round.raiseWhileCrossing(1, 2, BONUS);
    }

    @Test
    void theScoreShowsDuringPlayOnly() {
        // With bars 50 high, y 120 falls in the first button (100 to 140), which picks level 1;
        // the score then stays hidden until the ready phase ends, and again once the screen is
        // hidden.
        Round round = new Round(menu).takeOverPainting();
        round.tap(120, 120);
        assertFalse(shows(round.frame(), SCORE_TEXT));
        Phone.waitFor(() -> !GameScreen.readyPhase);
        assertTrue(shows(round.frame(), SCORE_TEXT));
        round.game.hideNotify();
        assertFalse(shows(round.frame(), SCORE_TEXT));
    }

    @Test
    void hidingOrAnAdBarPausesAndAReleaseResumesAfterTheCountdown() {
        Round round = Round.playing(menu, 1);
        // A potato above the pause image and the countdown.
        Image flying = round.frameUntil(frame -> potato(frame) != null && potato(frame)[3] < 110);
        // The potato may be good or rotten, and its box is tracked by whichever colour it has.
        int colour = shows(flying, POTATO) ? POTATO : ROTTEN;
        round.game.hideNotify();
        Image paused = round.frame();
        assertTrue(shows(paused, PAUSE));
        // While paused, two frames in a row draw the potato in the same box.
        int[] box = find(paused, colour);
        assertArrayEquals(box, find(round.frame(), colour));

        // A tap at y 150 clears the pause request and starts the countdown; the potato stays put
        // while it runs.
        round.tap(120, 150);
        assertFalse(GameScreen.pauseRequested);
        assertTrue(shows(round.frame(), COUNTER));
        assertArrayEquals(box, find(round.frame(), colour));
        // 30 frames run out the countdown, after which counterActive is 0 and the potato has
        // moved.
        for (int i = 0; i < 30; i++) {
            round.frame();
        }
        assertEquals(0, GameScreen.counterActive);
        assertFalse(java.util.Arrays.equals(box, find(round.frame(), colour)));

        // Each bar opens its own ad's link.
        AdController.topAdUrl = "http://ads.example/top";
        AdController.bottomAdUrl = "http://ads.example/bottom";
        Phone.urls.clear();
        // Besides opening its link, a tap on a bar requests a pause.
        round.tap(120, 10);
        assertTrue(GameScreen.pauseRequested);
        assertEquals(AdController.topAdUrl, lastUrl());
        Phone.urls.clear();
        round.tap(120, 300);
        assertEquals(AdController.bottomAdUrl, lastUrl());
    }

    @Test
    void theSoundIconTurnsSoundOffAndOnAndCatchesPlayOnlyWhileOn() {
        // Counts of catch and hit sounds; the overrides replace the player, so no tone plays.
        int[] played = new int[2];
        GameScreen.soundPlayer = new SoundPlayer() {
            public void playCatch() {
                played[0]++;
            }

            public void playHit() {
                played[1]++;
            }
        };
        Round round = Round.playing(menu, 1);
        assertEquals(10, round.catchWith(2, POTATO));
        assertEquals(-5, round.catchWith(2, ROTTEN));
        assertArrayEquals(new int[] { 1, 1 }, played);

        // (16, 312) is the sound icon in the bottom-left corner; each tap toggles soundEnabled
        // between 1 and 0, and while it is 0 the counts stay at one each.
        round.tap(16, 312);
        assertEquals(0, GameScreen.soundEnabled);
        assertEquals(10, round.catchWith(2, POTATO));
        assertEquals(-5, round.catchWith(2, ROTTEN));
        assertArrayEquals(new int[] { 1, 1 }, played);
        round.tap(16, 312);
        assertEquals(1, GameScreen.soundEnabled);
    }

    @Test
    void theBackButtonReturnsToTheMenuAndStartBeginsAFreshRound() {
        Round round = Round.playing(menu, 3);
        GameState.score = 40;
        // (230, 315) is the back button in the bottom-right corner; the score of 40 must not carry
        // into the next round.
        round.tap(230, 315);
        Phone.waitFor(() -> Phone.current() == menu);

        // A new round from the menu starts at score 0, with no level chosen, nothing running and
        // the level choice on screen.
        round = new Round(menu);
        assertEquals(0, GameState.score);
        assertEquals(0, LevelMenu.selectedLevel);
        assertFalse(GameScreen.gameRunning);
        assertTrue(shows(round.frame(), LEVEL));
    }

    @Test
    void belowZeroTheGameOverBadgeShowsForThirtyPaintsThenTheFinalPanel() {
        Round round = Round.playing(menu, 1);
        // One rotten catch from 0 gives -5, below zero, so the round is over at once.
        assertEquals(-5, round.catchWith(2, ROTTEN));
        assertTrue(GameState.gameOverState);
        // These 29 frames show only the badge; the final panel is checked two frames after them,
        // with the round stopped and the state still playing.
        for (int paint = 1; paint < 30; paint++) {
            Image frame = round.frame();
            assertTrue(shows(frame, GAME_OVER));
            assertFalse(shows(frame, SCORE_PANEL));
        }
        Image end = round.frame();
        end = round.frame();
        assertTrue(shows(end, SCORE_PANEL));
        assertFalse(shows(end, GAME_OVER));
        assertFalse(GameScreen.gameRunning);
        assertEquals(GameScreen.statePlaying, GameScreen.currentState);
        assertEquals(-5, GameState.score);
    }

    @Test
    void theRoundEndsBelowZeroAndAbove990WithTheWinBadge() {
        Round round = Round.playing(menu, 1);
        // Each pair is a score and the badge it must give, 0 for none: 0 and 990 keep playing, -1
        // shows Game Over and 991 the win badge.
        int[][] cases = { { 0, 0 }, { 990, 0 }, { -1, GAME_OVER }, { 991, GAME_WIN } };
        for (int[] score : cases) {
            // Reset between cases so that the end of one case does not carry into the next.
            GameState.reset();
            GameState.score = score[0];
            // The first frame decides whether the round is over, and the badge is checked on the
            // frame after it.
            Image frame = round.frame();
            assertEquals(score[1] != 0, GameState.gameOverState, "score " + score[0]);
            frame = round.frame();
            assertEquals(score[1] == GAME_OVER, shows(frame, GAME_OVER), "score " + score[0]);
            assertEquals(score[1] == GAME_WIN, shows(frame, GAME_WIN), "score " + score[0]);
        }
    }

    @Test
    void startingAgainDuringARoundShowsTheGameScreen() throws Exception {
        Round round = Round.playing(menu, 1);
        // Pausing the MIDlet and starting it again during a round must bring back the same game
        // screen.
        MIDletBridge.getMIDletAccess(ApplicationMidlet.instance).pauseApp();
        MIDletBridge.getMIDletAccess(ApplicationMidlet.instance).startApp();
        Phone.waitFor(() -> Phone.current() == round.game);
    }

    @Test
    void anotherScreenSizeShowsTheNoticeAndStopsTheRound() {
        Round round = Round.playing(menu, 1);
        // At 320x240 the pixel at (5, 150) must be the notice's colour and the round stops; the
        // size is then set back so later tests see 240x320.
        Phone.input(() -> round.game.sizeChanged(320, 240));
        assertEquals(0x191919, Phone.pixel(round.frame(), 5, 150));
        assertFalse(GameScreen.gameRunning);
        Phone.input(() -> round.game.sizeChanged(240, 320));
    }

    /**
     * Returns the box of whichever potato colour is on the frame, or null when neither is, which
     * the banner loop relies on.
     */
    private static int[] potato(Image frame) {
        return shows(frame, POTATO) ? find(frame, POTATO) : find(frame, ROTTEN);
    }

    /**
     * Passes to JUnit's int array comparison.
     */
    private static void assertArrayEquals(int[] expected, int[] actual) {
        org.junit.jupiter.api.Assertions.assertArrayEquals(expected, actual);
    }
}
