/*
 * The full-screen canvas that the MIDlet shows when the splash hands over. Building it stores the
 * screen size in Screen, which the menu and game screens copy, and loads the back button that every
 * page draws. Being shown hands over to the menu. scaleImage resizes the game's images.
 */
package Calleria;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageScaler extends Canvas {

    public static Image backButtonImage;
    private final ApplicationMidlet midlet;

    public ImageScaler(ApplicationMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        Screen.screenWidth = getWidth();
        Screen.screenHeight = getHeight();
        try {
            // The size of one frame of the sound icon: 32x16 at 240x320.
            backButtonImage = scaleImage(Image.createImage("/res/back.png"),
                    (int) (Screen.screenWidth * 0.13333333333333333),
                    (int) (Screen.screenHeight * 0.05));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected void showNotify() {
        midlet.StartMenuScreen();
    }

    protected void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    /** Scales an image to the given size by nearest neighbour, keeping its transparency. */
    public static Image scaleImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[row + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
