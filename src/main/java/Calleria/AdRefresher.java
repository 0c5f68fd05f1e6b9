/*
 * The end-of-round ad. init asks the ad loader once for a full-screen ad; adImage stays null
 * unless one arrived. GameState shows this screen at the end of a round when it holds an ad: a tap
 * on the back button goes on to the final score panel, any other tap opens the ad's URL.
 */
package Calleria;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdLoader;

public final class AdRefresher implements AdListener {

    public static Image adImage = null;
    private static String adUrl;
    private static AdRefresher instance;
    private ApplicationMidlet midlet;

    AdRefresher(ApplicationMidlet midlet) {
        this.midlet = midlet;
        instance = this;
    }

    static void init() {
        new AdLoader(instance.midlet, Screen.appId, Screen.screenWidth, Screen.screenHeight,
                instance, Screen.storeName, "true").requestAds();
    }

    public void adsReceived(Vector ads) {
        adUrl = (String) ads.elementAt(1);
        adImage = (Image) ads.elementAt(0);
    }

    public void adsReceivedError(int code) {
    }

    final void paint(Graphics g) {
        g.drawImage(adImage, Screen.screenWidth / 2, Screen.screenHeight / 2,
                Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(ImageScaler.backButtonImage,
                Screen.screenWidth - ImageScaler.backButtonImage.getWidth(),
                Screen.screenHeight - ImageScaler.backButtonImage.getHeight(),
                Graphics.TOP | Graphics.LEFT);
    }

    final void onPointerReleased(int x, int y) {
        if ((x > Screen.screenWidth - ImageScaler.backButtonImage.getWidth())
                && (y > Screen.screenHeight - ImageScaler.backButtonImage.getHeight())) {
            GameState.gameEnded = true;
            GameScreen.currentState = GameScreen.statePlaying;
        } else {
            midlet.openUrl(adUrl);
        }
    }
}
