package Calleria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void theGameStartsFromTheJadAndReachesTheMenu() {
        Phone.start();
        assertTrue(Phone.current() instanceof AdController);
        assertEquals(1, ApplicationMidlet.ScreenNo);
        assertEquals(240, Screen.screenWidth);
        assertEquals(320, Screen.screenHeight);
        assertTrue(ApplicationMidlet.isSoundOn);
    }
}
