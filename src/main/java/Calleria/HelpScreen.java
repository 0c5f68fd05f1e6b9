/*
 * Draws the help text on the owner canvas and maps key and pointer input to ad clicks or a return
 * to the menu. On every paint, paintHelp word-wraps the fixed help string to the current canvas
 * width, treating a space followed by "!" as a forced line end, then draws the lines below the top
 * ad strip. On screens shorter than 240 pixels, the text is clipped between the ad strips and
 * scrolls a little on each paint. handlePointer turns touches into the key codes that handleKey
 * uses. handleKey leaves the page by setting AdController.currentState rather than by switching
 * displays.
 */
package Calleria;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen {

    int screenHeight;
    private int textY, screenWidth, lineIndex;
    private String helpText = "How to use application : !1.Select start game to " +
            " begin. !2.Touch on Dustbins and collect the potatoes " +
            "and other  objects. !3.Beware from Rotten potatoes ";

    private String[] helpLines;
    private AdController owner;
    private Font helpFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int scrollOffset=0;


    public HelpScreen(AdController owner) {
        this.owner = owner;
        screenHeight = owner.getHeight();
        screenWidth = owner.getWidth();

    }

    final void paintHelp(Graphics g) {
        // The size is read again on each paint, so a size change takes effect on the next paint.
        screenHeight = owner.getHeight();
        screenWidth = owner.getWidth();

        g.setColor(255, 255, 255);
        String cmd = "";
        String eol = "!";
        Vector items = new Vector();
        
        StringBuffer sb = new StringBuffer();
        int idx = 0;
        // nextIdx marks the end of the current word. The text length is used as the end of the
        // final word, so the last word goes through the same loop.
        int nextIdx = helpText.indexOf(' ');
        if (nextIdx == -1) {
            nextIdx = helpText.length();
        }
        String word;
        int lineWidth = 0;
        int wordWidth = 0;
        int wspcWidth = helpFont.stringWidth(" ");

        while (nextIdx != -1) {
            word = helpText.substring(idx, nextIdx);
            // cmd is the character right after the space. It is only read while more than three
            // characters remain; otherwise it keeps its previous value.
            if (nextIdx < (helpText.length()) - 3) {
                cmd = helpText.substring(nextIdx + 1, nextIdx + 2); // get command
            }

            wordWidth = helpFont.stringWidth(word);
            lineWidth += wordWidth;
            if (sb.length() > 0) {
                lineWidth += wspcWidth;
            }

            // A line is flushed when the word would overflow the width, or when the word is
            // followed by the "!" marker. The overflow test never applies to the first word of a
            // line, so an over-long word gets a line to itself. Example: ": !1.Select" adds ":" to
            // the current line, flushes that line, and starts the next line with "1.Select".
            if ((sb.length() > 0 && lineWidth > screenWidth) || eol.equalsIgnoreCase(cmd)) {
                if (eol.equalsIgnoreCase(cmd)) {
                    sb.append(word);
                }
                items.addElement(sb.toString());
                sb.setLength(0);
                if (!eol.equalsIgnoreCase(cmd)) {
                    sb.append(word);
                }
                lineWidth = eol.equalsIgnoreCase(cmd) ? 0 : wordWidth;
            } else {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(word);
            }
            if (nextIdx == helpText.length()) {
                break;
            }
            if (eol.equalsIgnoreCase(cmd)) {
                // The index skips both the space and the "!" so the marker is never drawn.
                idx = nextIdx + 2;
            } else {
                idx = nextIdx + 1;
            }
            nextIdx = helpText.indexOf(' ', idx);
            if (nextIdx == -1) {
                nextIdx = helpText.length();
            }
        }

    
            // add last line.
            if (sb.length() > 0) {
                items.addElement(sb.toString());
            }
        

        // copy vector's string to array once for all:
        String[] res = new String[items.size()];
        items.copyInto(res);
        helpLines = res;

    // On short screens, the text starts scrollOffset pixels higher on each paint. It is clipped to
    // the band between the two ad strips, which starts ad height + 5 pixels from each edge.
    if(screenHeight < 240){
        textY = AdController.bottomAdImage.getHeight()+5-scrollOffset;
            g.setFont(helpFont);
            g.setClip(0, (AdController.bottomAdImage.getHeight()+5), screenWidth,
                          screenHeight-2*AdController.bottomAdImage.getHeight()-10);
            for(lineIndex = 0; lineIndex < helpLines.length; lineIndex++) {
              g.drawString(helpLines[lineIndex], 2, textY + screenHeight/16, 0);
              textY += helpFont.getHeight();
            }
            // While the last line is still below the bottom strip, the offset grows by 5 on each
            // paint. Once the text has moved above it, the offset is reset so the first line
            // restarts at the band's bottom edge. Example: with a height of 220 and an ad height
            // of 50, the offset becomes -110 and textY becomes 165, which equals 220 - 50 - 5.
            if(textY + helpFont.getHeight() > screenHeight - AdController.bottomAdImage.getHeight())
                  scrollOffset += 5;
            if(textY + helpFont.getHeight() < screenHeight - AdController.bottomAdImage.getHeight())
                  scrollOffset = -screenHeight +2*(AdController.bottomAdImage.getHeight() + 5);
            g.setClip(0, 0, screenWidth, screenHeight);
    
        }
    else{
        // Tall screens draw all lines at a fixed position, with no clip and no scrolling.
        textY = (AdController.bottomAdImage.getHeight()+5);
            g.setFont(helpFont);
            for(lineIndex = 0; lineIndex < helpLines.length; lineIndex++) {
              g.drawString(helpLines[lineIndex], 2, textY+ screenHeight/16, 0);
              textY += helpFont.getHeight();
            }
        }
        g.drawImage(ImageScaler.backButtonImage, screenWidth-ImageScaler.backButtonImage.getWidth(),
                    screenHeight-ImageScaler.backButtonImage.getHeight(), g.TOP|g.LEFT);
      try {
        // Yellow 2-pixel bars mark the ad strips. The bar tied to bottomAdImage is drawn near the
        // top at 50 - adOffset; the bar tied to topAdImage is drawn near the bottom.
        if(AdController.bottomAdImage != null){
        g.setColor(246, 234, 46);
        g.fillRect(0,50-AdController.adOffset,screenWidth,2);
        }
        if(AdController.topAdImage != null){
        g.setColor(246, 234, 46);
        g.fillRect(0,screenHeight-50-2+AdController.adOffset,screenWidth,2);
        }
      } catch (Exception ex) {}
    }

    protected final void handleKey(int keyCode) {
          switch (keyCode) {
            // Key -5 acts as fire and opens AdController.topAdUrl through the owner's MIDlet. Any
            // failure only prints a log line.
            case -5: {
        //open URL
            try {
                owner.midlet.platformRequest(AdController.topAdUrl);

            } catch (Exception ex) {
                System.out.println("Add");
            }
            break;
        }
        case -2: {
            break;
        }
        case -1: {
            break;
        }
        case -7:
        {
            // Key -7 returns to the menu by changing the shared state. Every other code does
            // nothing.
            AdController.currentState = AdController.stateMenu;
            break;        
        }
        case -6:
        break;

        default: {
            break;
        }
    }   
    }

    protected final void handlePointer(int x, int y) {
     // A touch in the bottom strip (outside the back button's corner) or in the top strip acts as
     // fire. A touch in the back button's bottom-right rectangle returns to the menu. Both strip
     // heights use bottomAdImage. All bounds are strict, so a touch exactly on an edge matches
     // nothing.
     if(((x>0&&x<screenWidth)&& (y> screenHeight-AdController.bottomAdImage.getHeight() && y<screenHeight-ImageScaler.backButtonImage.getHeight()))||((x>0&&x<screenWidth-ImageScaler.backButtonImage.getWidth())
                && (y>screenHeight-AdController.bottomAdImage.getHeight()&&y<screenHeight))){
          handleKey(-5);
     }else if((x>0&&x<screenWidth)&& (y>0&&y<AdController.bottomAdImage.getHeight())){
          handleKey(-5);
     } else if((x>screenWidth-ImageScaler.backButtonImage.getWidth())&&
                    (y>screenHeight-ImageScaler.backButtonImage.getHeight())){
                     AdController.currentState = AdController.stateMenu;
                    }
     
    }

}
