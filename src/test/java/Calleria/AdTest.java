/*
 * Runs one game session in a fixed order with an ad address set in the ad.url system property, and
 * each test picks up the screen the one before it left. The session goes from the splash with its
 * Click and Option commands, to the menu bars showing the ad, to the ad screen at the end of a
 * round, and to the exit splash. Each step checks what is drawn, which URLs were opened and which
 * commands the splash offers.
 */
package Calleria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.lcdui.Commands;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The game started with an ad (ad.url set). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AdTest {

    /**
     * The ad's link; every opening of the ad is checked against exactly this address.
     */
    static final String AD = "http://ads.example/offer";
    /**
     * Colour expected where the back button is drawn, sampled at (230, 315) near the bottom-right
     * corner of the 240x320 screen.
     */
    static final int BACK_BUTTON = 0xef5350;

    @Test
    @Order(1)
    void theSplashShowsTheAdThenClickOpensItAndOptionGivesWayToSkip() {
        // Set before boot, since the first test already expects the splash to offer Click.
        System.setProperty("ad.url", AD);
        Phone.boot();
        // The wait also needs a non-empty label list, because the splash's commands may appear
        // after it is shown.
        Phone.waitFor(() -> Phone.current() instanceof SettingsForm
                && Commands.labels(Phone.current()).length() > 0);
        SettingsForm splash = (SettingsForm) Phone.current();
        assertEquals("Click Option", Commands.labels(splash));

        Phone.input(() -> Commands.press(splash, "Click"));
        Phone.waitFor(() -> Phone.urls.contains(AD));
        // Click opens the link and leaves the splash on screen.
        assertSame(splash, Phone.current());

        Phone.input(() -> Commands.press(splash, "Option"));
        // Option replaces both commands with Skip alone, and Skip moves on to the menu.
        assertEquals("Skip", Commands.labels(splash));
        Phone.input(() -> Commands.press(splash, "Skip"));
        Phone.waitFor(() -> Phone.current() instanceof AdController);
    }

    @Test
    @Order(2)
    void theMenuBarsShowTheAdOnceItArrives() {
        AdController menu = (AdController) Phone.current();
        // The wait covers the ad arriving later; both bar links change from the default once it
        // has.
        Phone.waitFor(() -> AD.equals(AdController.topAdUrl) && AD.equals(AdController.bottomAdUrl));
        // The ad image is 50 pixels high, so y 20 falls in the top bar and y 300 in the bottom
        // bar, which spans 270 to 320.
        assertEquals(50, AdController.topAdImage.getHeight());
        int adColour = Phone.pixel(AdController.topAdImage, 5, 5);
        assertEquals(adColour, Phone.pixel(Phone.paint(menu::paint), 5, 20));
        assertEquals(adColour, Phone.pixel(Phone.paint(menu::paint), 5, 300));

        // The last recorded URL is checked because the first test already recorded this address.
        Phone.input(() -> menu.pointerPressed(120, 300));
        assertEquals(AD, Phone.urls.get(Phone.urls.size() - 1));
    }

    @Test
    @Order(3)
    void theEndOfARoundShowsTheAdWhichOpensItsUrlAndBackShowsTheFinalPanel() {
        Round round = Round.playing((AdController) Phone.current(), 1);
        // A negative score ends the round; frames run until the game screen is in its info state,
        // and the next frame shows the ad.
        GameState.score = -5;
        while (GameScreen.currentState != GameScreen.stateInfo) {
            round.frame();
        }
        Image ad = round.frame();
        assertEquals(Round.AD, Phone.pixel(ad, 120, 160));
        assertEquals(BACK_BUTTON, Phone.pixel(ad, 230, 315));

        Phone.urls.clear();
        // A tap away from the back button opens the ad and leaves the game screen in the info
        // state.
        round.tap(120, 160);
        Phone.waitFor(() -> Phone.urls.contains(AD));
        assertEquals(GameScreen.stateInfo, GameScreen.currentState);
        // The back button sets gameEnded and puts the state back to playing, which paints the
        // final panel; a URL count of 1 shows this tap opened nothing.
        round.tap(230, 315);
        assertEquals(2, ApplicationMidlet.ScreenNo, "still on the game screen");
        assertTrue(GameState.gameEnded);
        assertTrue(Round.shows(round.frame(), Round.SCORE_PANEL));
        assertEquals(1, Phone.urls.size());
    }

    @Test
    @Order(4)
    void exitShowsTheAdThenOptionGivesWayToExitWhichEndsTheGame() {
        // Reset first because the previous test left the game screen.
        AdController.currentState = AdController.stateMenu;
        Phone.input(() -> ApplicationMidlet.instance.StartMenuScreen());
        Phone.waitFor(() -> Phone.current() instanceof AdController);
        AdController menu = (AdController) Phone.current();
        // y 240 is the Exit row; with an ad set it leads to a splash offering Click and Option.
        Phone.input(() -> menu.pointerPressed(120, 240));
        Phone.waitFor(() -> Phone.current() instanceof SettingsForm
                && Commands.labels(Phone.current()).length() > 0);
        SettingsForm exitSplash = (SettingsForm) Phone.current();
        assertEquals("Click Option", Commands.labels(exitSplash));

        Phone.input(() -> Commands.press(exitSplash, "Option"));
        assertEquals("Exit", Commands.labels(exitSplash));
        // The launcher is not shown before Exit is pressed, so only the command ends the game.
        assertTrue(!Phone.launcherShows());
        Phone.input(() -> Commands.press(exitSplash, "Exit"));
        Phone.waitFor(Phone::launcherShows);
    }
}
