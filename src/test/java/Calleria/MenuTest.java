/*
 * Drives the menu with key and pointer input from one menu started for the class, with no ad set;
 * before each test the state is set back to the menu and the recorded URLs are cleared. The tests
 * cover moving through the bars and rows, what each tap opens, the bars keeping the default ad,
 * the help, about and disclaimer pages, a changed screen size, and a pause followed by a start.
 */
package Calleria;

import static Calleria.Phone.lastUrl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

/** The menu and its pages, with no ad. Rows at 240x320: 60 to 260, 40 high each. */
class MenuTest {

    /**
     * With no ad, both bars and the help page open this link.
     */
    static final String STUDIO = "http://www.studio.example/";
    /**
     * Values of AdController.currentState for the three pages.
     */
    static final int HELP = 2, ABOUT = 3, DISCLAIMER = 4;
    static AdController menu;

    @BeforeAll
    static void start() {
        menu = Phone.start();
    }

    @BeforeEach
    void backOnTheMenu() {
        // Set before the menu is shown again, since a test may end on a page.
        AdController.currentState = AdController.stateMenu;
        Phone.input(() -> ApplicationMidlet.instance.StartMenuScreen());
        Phone.urls.clear();
    }

    private void key(int keyCode) {
        Phone.input(() -> menu.keyPressed(keyCode));
    }

    private void tap(int x, int y) {
        // A tap is a press followed by a release, as a touch gives.
        Phone.input(() -> menu.pointerPressed(x, y));
        Phone.input(() -> menu.pointerReleased(x, y));
    }

    /** On a page: -7 returns to the menu, and so does the back button once the row opened it again. */
    private void backReturnsToTheMenu(int rowY) {
        // After -7 the row opens the page again, and then the back button at (230, 315) must close
        // it.
        key(-7);
        assertEquals(AdController.stateMenu, AdController.currentState);
        tap(120, rowY);
        assertNotEquals(AdController.stateMenu, AdController.currentState);
        tap(230, 315);
        assertEquals(AdController.stateMenu, AdController.currentState);
    }

    @Test
    void keysMoveThroughTheBarsAndRowsWrappingAndSelectActs() {
        tap(120, 10); // top bar: selection 0
        key(-1); // wraps to the bottom bar
        key(-5);
        assertEquals(STUDIO, lastUrl());
        key(-2); // wraps to the top bar
        // Cleared so the second check proves the top bar opens the link as well.
        Phone.urls.clear();
        key(-5);
        assertEquals(STUDIO, lastUrl());
        // From the top bar, the first -2 lands on Start and each further -2 reaches the
        // disclaimer, help and about rows in turn.
        int[] pages = { DISCLAIMER, HELP, ABOUT };
        key(-2);
        for (int page : pages) {
            key(-2);
            key(-5);
            assertEquals(page, AdController.currentState);
            key(-7);
            assertEquals(AdController.stateMenu, AdController.currentState);
        }
        // From about, three -1 presses go up through help and disclaimer to Start.
        key(-1);
        key(-1);
        key(-1);
        key(-5); // Start
        Phone.waitFor(() -> Phone.current() instanceof GameScreen);
        // ScreenNo 2 means the game screen is current.
        assertEquals(2, ApplicationMidlet.ScreenNo);
    }

    @Test
    void aTapSelectsAndActivatesItsRowAndBelowTheLastRowDoesNothing() {
        // y 270 lies past the last row, which ends at 260, so nothing opens or changes.
        tap(120, 270);
        assertSame(menu, Phone.current());
        assertEquals(AdController.stateMenu, AdController.currentState);
        assertTrue(Phone.urls.isEmpty());

        // y 300 is on the bottom bar, y 160 on the help row (140 to 180) and y 80 on the Start row
        // (60 to 100).
        tap(120, 300);
        assertEquals(STUDIO, lastUrl());
        tap(120, 160);
        assertEquals(HELP, AdController.currentState);
        AdController.currentState = AdController.stateMenu;
        tap(120, 80);
        Phone.waitFor(() -> Phone.current() instanceof GameScreen);
    }

    @Test
    void theBarsKeepTheDefaultAdOnAnErrorAndReloadAsksAgain() {
        // Until an ad arrives, both bars hold the same default image object.
        assertSame(menu.defaultAdImage, AdController.topAdImage);
        assertSame(menu.defaultAdImage, AdController.bottomAdImage);
        Vector ad = new Vector();
        ad.addElement(Image.createImage(240, 50));
        ad.addElement("http://ads.example/late");
        // The Vector holds the image first and the link second, and the top bar takes the link.
        menu.adsReceived(ad);
        assertEquals("http://ads.example/late", AdController.topAdUrl);

        // With no ad set, asking again brings both bars back to the default image and link.
        menu.reloadAds();
        Phone.waitFor(() -> AdController.topAdImage == menu.defaultAdImage);
        assertEquals(STUDIO, AdController.topAdUrl);
        assertEquals(STUDIO, AdController.bottomAdUrl);
    }

    @Test
    void helpBreaksItsTextAndOpensTheTopAdAndGoesBack() throws Exception {
        tap(120, 160);
        assertEquals(HELP, AdController.currentState);
        Phone.paint(menu::paint);
        // The page's wrapped lines are read by reflection from helpLines in the menu's private
        // helpScreen.
        Field field = HelpScreen.class.getDeclaredField("helpLines");
        field.setAccessible(true);
        Field help = AdController.class.getDeclaredField("helpScreen");
        help.setAccessible(true);
        String[] lines = (String[]) field.get(help.get(menu));
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        assertEquals("How to use application:", lines[0]);
        assertTrue(lines[1].startsWith("1.Select"));
        int steps = 0;
        // Every line must fit 240 pixels in the small plain monospace font and hold no '!', and
        // exactly three lines start with a step number 1., 2. or 3.
        for (String line : lines) {
            assertFalse(line.contains("!"), line);
            assertTrue(font.stringWidth(line) <= 240, line);
            steps += line.matches("[123]\\..*") ? 1 : 0;
        }
        assertEquals(3, steps);

        // On the help page, both select and a tap on the top bar open the link.
        key(-5);
        assertEquals(STUDIO, lastUrl());
        Phone.urls.clear();
        tap(120, 10);
        assertEquals(STUDIO, lastUrl());
        backReturnsToTheMenu(160);
    }

    @Test
    void aboutMovesBetweenItsItemsWrappingAndOpensTheSelectedOne() throws Exception {
        tap(120, 200);
        assertEquals(ABOUT, AdController.currentState);
        Field field = AdController.class.getDeclaredField("aboutScreen");
        field.setAccessible(true);
        AboutScreen about = (AboutScreen) field.get(menu);
        // The page opens with item 1 selected, and that item opens the privacy policy.
        assertEquals(1, about.selectedItem);
        key(-5);
        assertEquals(Screen.privacyPolicyUrl, lastUrl());
        // From item 1, two -2 presses wrap round to item 0, so there are three items; item 0 opens
        // the top bar's link, and -1 then wraps back to item 2.
        key(-2);
        key(-2);
        assertEquals(0, about.selectedItem);
        AdController.topAdUrl = "http://ads.example/top";
        AdController.bottomAdUrl = "http://ads.example/bottom";
        Phone.urls.clear();
        key(-5);
        assertEquals(AdController.topAdUrl, lastUrl());
        key(-1);
        assertEquals(2, about.selectedItem);
        Phone.urls.clear();
        tap(120, 260); // the link's zone opens the selected item
        assertEquals(AdController.bottomAdUrl, lastUrl());
        // The error puts the default ad back; two -2 presses from item 2 reach item 1, and a tap
        // on the top bar then opens the selected item's link rather than the bar's.
        menu.adsReceivedError(0); // back to the default ad
        key(-2);
        key(-2);
        Phone.urls.clear();
        tap(120, 10);
        assertEquals(Screen.privacyPolicyUrl, lastUrl());
        backReturnsToTheMenu(200);
    }

    @Test
    void theDisclaimerShowsItsTextAndGoesBackOnlyOnBackOrMinus7() {
        tap(120, 120);
        assertEquals(DISCLAIMER, AdController.currentState);
        Image page = Phone.paint(menu::paint);
        // Scans rows 55 to 69, where the first line is drawn, for any pixel above the threshold.
        boolean text = false;
        for (int x = 0; x < 240; x++) {
            for (int y = 55; y < 70; y++) {
                text |= Phone.pixel(page, x, y) > 0xc00000; // the text is white on the dark background
            }
        }
        assertTrue(text);
        // Keys other than -7, and taps away from the back button, leave the page open.
        key(-2);
        key(-5);
        tap(120, 160);
        assertEquals(DISCLAIMER, AdController.currentState);
        backReturnsToTheMenu(120);
    }

    @Test
    void anotherScreenSizeShowsTheNoticeAndIgnoresInputUntilItReturns() {
        // At 320x240 the notice shows, and neither a tap on Start nor select leaves the menu.
        Phone.input(() -> menu.sizeChanged(320, 240));
        assertEquals(0x191919, Phone.pixel(Phone.paint(menu::paint), 5, 150));
        tap(120, 80);
        key(-5);
        assertSame(menu, Phone.current());

        Phone.input(() -> menu.sizeChanged(240, 320));
        // Back at 240x320 the notice is gone and taps work again.
        assertNotEquals(0x191919, Phone.pixel(Phone.paint(menu::paint), 5, 150));
        tap(120, 120);
        assertEquals(DISCLAIMER, AdController.currentState);
    }

    @Test
    void startingAgainAfterAPauseReturnsToTheMenu() throws Exception {
        // Pausing, showing another screen and starting again must bring back this same menu.
        MIDletBridge.getMIDletAccess(ApplicationMidlet.instance).pauseApp();
        Phone.input(() -> Display.getDisplay(ApplicationMidlet.instance).setCurrent(new Form("away")));
        Phone.waitFor(() -> Phone.current() instanceof Form);
        MIDletBridge.getMIDletAccess(ApplicationMidlet.instance).startApp();
        Phone.waitFor(() -> Phone.current() == menu);
    }
}
