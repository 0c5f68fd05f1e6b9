/*
 * Stand-in for the ad network's loader; the ad network is an outside service and is not rebuilt
 * here. requestAds goes through AdStartThread and AdFetchThread as the real loader does, and
 * after about a second answers the listener: with the system property ad.url set, an ad image that
 * it draws itself and that URL; without it, an error.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdLoader {

    private final int width;
    private final int height;
    private final AdListener listener;
    private final boolean fullScreen;
    private String platform;

    public AdLoader(MIDlet midlet, String appId, int width, int height, AdListener listener,
            String store, String fullScreen) {
        this.width = width;
        this.height = height;
        this.listener = listener;
        this.fullScreen = "true".equals(fullScreen);
    }

    public void requestAds() {
        new AdStartThread(this).start();
    }

    static void loadUserAgent(AdLoader loader) {
        loader.platform = System.getProperty("microedition.platform");
        new AdFetchThread(loader).start();
    }

    static void fetchAds(AdLoader loader) throws InterruptedException {
        // A network answers late: the splash is on screen by then.
        Thread.sleep(1000);
        String url = System.getProperty("ad.url");
        if (url == null) {
            loader.listener.adsReceivedError(1);
            return;
        }
        int h = loader.fullScreen ? loader.height : 50;
        Image ad = Image.createImage(loader.width, h);
        Graphics g = ad.getGraphics();
        g.setColor(0x3060c0);
        g.fillRect(0, 0, loader.width, h);
        g.setColor(0xffffff);
        g.drawString("Ad", loader.width / 2, h / 2, Graphics.HCENTER | Graphics.BASELINE);
        Vector ads = new Vector();
        ads.addElement(ad);
        ads.addElement(url);
        loader.listener.adsReceived(ads);
    }
}
