/*
 * Checks that the Exit row, with no ad set, shows the splash and then ends the game by itself,
 * with no command pressed.
 */
package Calleria;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ExitTest {

    @Test
    void exitWithoutAnAdEndsTheGame() {
        AdController menu = Phone.start();
        Phone.input(() -> menu.pointerPressed(120, 240));
        Phone.waitFor(() -> Phone.current() instanceof SettingsForm);
        assertFalse(Phone.launcherShows());
        Phone.waitFor(Phone::launcherShows);
    }
}
