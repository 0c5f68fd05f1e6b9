/*
 * The level choice that the game screen shows below the "press" image before a round, one button
 * per level, and the "Level n" banner that opens the round once the ready phase is over.
 * selectedLevel is 0 until a level is chosen, then 1 to 3.
 */
package Calleria;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelMenu {

    public static int selectedLevel = 0;
    public static boolean showingBanner = false;
    private static int levelCount = 3;
    private static int bannerLength = 25;
    private static int screenWidth = Screen.screenWidth;
    private static int screenHeight = Screen.screenHeight;
    private static Image levelImage;
    private static Font levelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private int bannerPaints = 0;

    LevelMenu(GameScreen owner) {
        try {
            // At 240x320 each button is 120x40.
            levelImage = ImageScaler.scaleImage(Image.createImage("/res/level.png"),
                    screenWidth / 2, (int) (0.125 * screenHeight));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Goes back to the level choice. */
    public final void loadLevel() {
        selectedLevel = 0;
        showingBanner = false;
    }

    /** Top of button i: below the top ad bar and the "press" image, 5 pixels apart. */
    private static int buttonY(int i) {
        return AdController.bottomAdImage.getHeight() + (int) (0.125 * screenHeight) + 10
                + i * (levelImage.getHeight() + 5);
    }

    public static void paintLevelSprites(Graphics g) {
        g.setFont(levelFont);
        g.setColor(74, 0, 0);
        for (int i = 0; i < levelCount; i++) {
            g.drawImage(levelImage, screenWidth / 2, buttonY(i), Graphics.HCENTER | Graphics.TOP);
            g.drawString("" + (i + 1), screenWidth / 2,
                    buttonY(i) + levelImage.getHeight() / 2 - levelFont.getHeight() / 2,
                    Graphics.HCENTER | Graphics.TOP);
        }
    }

    /** A tap on a level's button starts the round on that level. */
    public final void onPointerPressed(int x, int y) {
        // The buttons are only on screen while no round has ended.
        if (GameState.gameOverState) {
            return;
        }
        for (int i = 0; i < levelCount; i++) {
            if ((x > (screenWidth - levelImage.getWidth()) / 2)
                    && (x < (screenWidth + levelImage.getWidth()) / 2)
                    && (y > buttonY(i)) && (y < buttonY(i) + levelImage.getHeight())) {
                selectedLevel = i + 1;
                GameScreen.gameRunning = true;
                showingBanner = true;
                bannerPaints = 0;
            }
        }
    }

    /** Draws the "Level n" banner after the ready phase, for bannerLength paints. */
    public final void paintProgress(Graphics g) {
        if (showingBanner && !GameScreen.readyPhase) {
            g.setFont(levelFont);
            g.setColor(255, 255, 255);
            g.drawString("Level " + selectedLevel, screenWidth / 2, screenHeight / 2,
                    Graphics.HCENTER | Graphics.BASELINE);
            bannerPaints++;
            if (bannerPaints >= bannerLength) {
                showingBanner = false;
            }
        }
    }
}
