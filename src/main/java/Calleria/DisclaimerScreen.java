/*
 * Draws the disclaimer page on the owner canvas, as the about page is drawn. Key -7 or the back
 * button returns to the menu by setting AdController.currentState; other input does nothing.
 */
package Calleria;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class DisclaimerScreen {

    private AdController owner;
    private Font disclaimerFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private String[] disclaimerLines = { "Disclaimer", "This game is for", "entertainment only.",
            "Ads come from third", "parties; we are not", "responsible for them." };

    DisclaimerScreen(AdController owner) {
        this.owner = owner;
    }

    final void paint(Graphics g) {
        int screenWidth = owner.getWidth();
        int screenHeight = owner.getHeight();
        g.setColor(255, 255, 255);
        g.setFont(disclaimerFont);
        for (int i = 0; i < disclaimerLines.length; i++) {
            g.drawString(disclaimerLines[i], screenWidth / 2, 55 + i * (disclaimerFont.getHeight() + 5),
                    Graphics.HCENTER | Graphics.TOP);
        }
        // The back button sits flush in the bottom-right corner, and pointerPressed tests this
        // same region, so the two must change together.
        g.drawImage(ImageScaler.backButtonImage, screenWidth - ImageScaler.backButtonImage.getWidth(),
                screenHeight - ImageScaler.backButtonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    final void keyPressed(int keyCode) {
        if (keyCode == -7) {
            AdController.currentState = AdController.stateMenu;
        }
    }

    final void pointerPressed(int x, int y) {
        // The comparisons are strict, so a tap exactly on the button's left or top edge does not
        // count. The owner's size is read afresh on each tap.
        if ((x > owner.getWidth() - ImageScaler.backButtonImage.getWidth())
                && (y > owner.getHeight() - ImageScaler.backButtonImage.getHeight())) {
            AdController.currentState = AdController.stateMenu;
        }
    }
}
