/*
 * Draws three two-frame items in a row near the bottom of the screen and lifts any item whose hit
 * flag is set for a few paints. The sprites and flags are public statics: Effect reads each
 * sprite's frame and Y to decide catches, and nothing here sets hit1, hit2 or hit3 to true, only
 * consumes them. Each paint first places and draws the row, then applies pending hits and counts
 * raised paints, so any change shows on the following paint.
 */
package unnamed;

import Calleria.ImageScaler;
import Calleria.GameScreen;
import Calleria.Screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Hazards {

    private static Image itemImage2;

    private static Image itemImage1;

    private static Image itemImage3;

    public static Sprite itemSprite2;

    public static Sprite itemSprite1;

    public static Sprite itemSprite3;

    /**
     * Screen size is copied once at class load.
     */
    private static int screenWidth = Screen.screenWidth;

    private static int screenHeight = Screen.screenHeight;

    /**
     * Left edge of the first item; paint places the other two relative to it.
     */
    private int itemX;

    /**
     * Current top of each item: the resting line, or half an item width higher while raised.
     */
    private int itemY2;

    private int itemY1;

    private int itemY3;

    public static boolean hit1;

    public static boolean hit2;

    public static boolean hit3;

    /**
     * Paints counted while an item is raised; reaching 5 lowers it.
     */
    private int hit2Count;

    private int hit1Count;

    private int hit3Count;

    public Hazards(GameScreen aMainCanvas) {
        // set item image width and height
        int pImageW = (int) (0.21875 * screenWidth);
        int pImageW2 = pImageW << 1;
        int pImageH = (int) (0.3333333333333333 * screenHeight);

        // set item image
        try {
            itemImage2 = ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/2.png"), pImageW2,
                    pImageH);

            itemImage1 = ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/1.png"), pImageW2,
                    pImageH);
             
            itemImage3 = ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/3.png"), pImageW2,
                    pImageH);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // initialise item sprites (two frames each)
        itemSprite2 = new Sprite(itemImage2, itemImage2.getWidth() / 2,
                itemImage2.getHeight());
        
        itemSprite1 = new Sprite(itemImage1, itemImage1.getWidth() / 2,
                itemImage1.getHeight());
      

        itemSprite3 = new Sprite(itemImage3, itemImage3.getWidth() / 2,
                itemImage3.getHeight());

        

        // Clearing the shared flags drops any hit left over from an earlier round.
        hit1 = false;
        hit2 = false;
        hit3 = false;

        // initial position of items
        itemX = itemSprite2.getWidth() / 6;
        // All three rest 50 pixels above the bottom, measured with itemSprite2 because every image
        // is scaled alike; 240x320 gives x 8 and y 164.
        itemY2 = screenHeight - 50 - itemSprite2.getHeight();
        itemY1 = screenHeight - 50 - itemSprite2.getHeight();
       itemY3 = screenHeight - 50 - itemSprite2.getHeight();
    }

    public final void paint(Graphics g) {
        // paint first item

        itemSprite2.setPosition(itemX, itemY2);
        itemSprite2.paint(g);

        
        // Each item starts a third of an item width after the previous one ends; at 240 wide the x
        // values are 8, 77 and 146.
        itemSprite1.setPosition(
                itemX + itemSprite2.getWidth() + itemSprite2.getWidth() / 3,
                itemY1);
        itemSprite1.paint(g);

        // paint third item
        itemSprite3
                .setPosition(
                        itemSprite1.getX() + itemSprite2.getWidth()
                                + itemSprite2.getWidth() / 3,
                                itemY3);
        itemSprite3.paint(g);

        // A hit switches to frame 1 and raises the item by half its width, 26 pixels at 240 wide;
        // the sprite was already drawn this paint, so the change shows next time.
        if (hit2) {
            itemSprite2.setFrame(1);
            itemY2 = screenHeight - 50 - itemSprite2.getHeight()
                    - itemSprite2.getWidth() / 2;
            hit2 = false;
        }

        // The count also ticks on the hit paint, so the raised frame is drawn on the next four
        // paints before the fifth count lowers it; a repeated hit while raised does not restart
        // the count.
        if (itemY2 == screenHeight - 50 - itemSprite2.getHeight()
                - itemSprite2.getWidth() / 2) {
            hit2Count++;
        }

        if (hit2Count == 5) {
            itemSprite2.setFrame(0);
            itemY2 = screenHeight - 50 - itemSprite2.getHeight();
            hit2Count = 0;
        }

        // Same cycle as the first item, with the lift also taken from itemSprite2's width.
        if (hit1) {
            itemSprite1.setFrame(1);
            itemY1 = screenHeight - 50 - itemSprite1.getHeight()
                    - itemSprite2.getWidth() / 2;
            hit1 = false;
        }

        if (itemY1 == screenHeight - 50 - itemSprite1.getHeight()
                - itemSprite2.getWidth() / 2) {
            hit1Count++;
        }

        if (hit1Count == 5) {
            itemSprite1.setFrame(0);
            itemY1 = screenHeight - 50 - itemSprite1.getHeight();
            hit1Count = 0;
        }

  
        if (hit3) {
            itemSprite3.setFrame(1);
            itemY3 = screenHeight - 50 - itemSprite3.getHeight()
                    - itemSprite2.getWidth() / 2;
            hit3 = false;
        }

        if (itemY3 == screenHeight - 50 - itemSprite3.getHeight()
                - itemSprite2.getWidth() / 2) {
            hit3Count++;
        }

        if (hit3Count == 5) {
            itemSprite3.setFrame(0);
            itemY3 = screenHeight - 50 - itemSprite3.getHeight();
            hit3Count = 0;
        }
    }
}
