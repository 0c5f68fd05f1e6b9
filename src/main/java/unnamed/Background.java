/*
 * Scales one background image to the full screen size and draws it at the origin through a static
 * sprite shared by every caller.
 */
package unnamed;

import Calleria.ImageScaler;
import Calleria.GameScreen;
import Calleria.Screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Background {
    private static Image backgroundImage;
    /**
     * Both sizes are copied once when the class loads, so the image is scaled to whatever Screen
     * held at that moment.
     */
    private static int screenWidth = Screen.screenWidth;
    private static int screenHeight = Screen.screenHeight;

    public static Sprite backgroundSprite;

    public Background(GameScreen aMainCanvas) {
        try {
            backgroundImage = ImageScaler.scaleImage(Image
                    .createImage("/res/item/background/bg.png"), screenWidth,
                    screenHeight);

        } catch (IOException e) {
            e.printStackTrace();
        }

        backgroundSprite = new Sprite(backgroundImage);
    }

    /**
     * A Background must have been constructed first, because the constructor is what creates
     * backgroundSprite.
     */
    public static void paint(Graphics g) {
        backgroundSprite.setPosition(0, 0);
        backgroundSprite.paint(g);
    }
}
