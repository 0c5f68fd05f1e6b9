/*
 * Boots the game headless, checks on the splash that the text scroll and the loading sprite's
 * frame advance together, then waits for the menu and checks it is screen 1 at 240x320.
 */
package Calleria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void theSplashAnimatesWhileTheAdLoadsThenTheMenuShowsWithoutAnAd() {
        Phone.boot();
        Phone.waitFor(() -> Phone.current() instanceof SettingsForm);
        SettingsForm splash = (SettingsForm) Phone.current();
        int startX = splash.canvasWidth * 3 / 4;
        Phone.waitFor(() -> splash.textX < startX);
        // If canvasWidth is 240, startX is 180; after 2 scroll steps the frame is 2 and textX is
        // 160.
        assertEquals(splash.textScroll % 12, splash.loadingSprite.getFrame());
        assertEquals(startX - 10 * splash.textScroll, splash.textX);

        Phone.waitFor(() -> Phone.current() instanceof AdController);
        assertEquals(1, ApplicationMidlet.ScreenNo);
        assertEquals(240, Screen.screenWidth);
        assertEquals(320, Screen.screenHeight);
    }
}
