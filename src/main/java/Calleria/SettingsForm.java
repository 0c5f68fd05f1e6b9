/*
 * Full-screen splash canvas that requests an ad and decides where the app goes next. startSplash
 * creates an AdLoader with this canvas as its listener and starts a repeating SplashTimerTask.
 * Until an ad image arrives, paint shows the about text and an animated loading sprite. The loader
 * then calls adsReceived or adsReceivedError. With an ad, the image is shown with Click and Option
 * commands. Without one, control passes to midlet.startMainApp when adsEnabled is true, and the
 * MIDlet ends otherwise. The command handlers then step from Option to Skip or Exit.
 */
package Calleria;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdListener;
import unnamed.AdLoader;

// class using the AdLoader
public final class SettingsForm extends Canvas 
        implements AdListener, CommandListener {

    private static AdLoader adManager = null;
    private Timer timer;
    private Image adImage = null;
    private Command clickCommand;
    private Command exitCommand;
    private Command skipCommand;
    private Command optionCommand;
    private Command optionCommand2;
    ApplicationMidlet midlet;
    private String clickUrl;
    private String aboutText = "Example Studio believes in rapid, iterative customer driven development. Please download and try our products! As we are continually updating our products we welcome your suggestions. Send feedback to support@studio.example";
    private Font textFont = Font.getFont(
                  Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    boolean adsEnabled = true;
    int canvasWidth =0;
    private int canvasHeight =0;
    int textScroll = 0;
    public int textX =0;

    public Sprite loadingSprite;
    private Image loadingImage;
    private int[] loadingFrames = {0,1,2,3,4,5,6,7,8,9,10,11};

    public final void sizeChanged(int w, int h) {
    // Keeps the cached size in step with the device, so paint fills the whole new area.
    canvasHeight = h;
        canvasWidth = w;
     }
    public SettingsForm() {        
                    canvasWidth = getWidth();
            canvasHeight = getHeight();
    // The about text is drawn starting at textX, which begins three quarters of the way across the
    // canvas (180 on a 240-pixel-wide canvas).
    textX = canvasWidth*3/4;
            // The loading strip is scaled so each of its 12 frames is about 14.6% of the canvas
            // width wide and exactly 10.9375% of the height tall. On a 240x320 canvas that is
            // roughly 35 by 35 pixels per frame.
            int frameWidth = (int)(canvasWidth*0.145833333333333333333333333333);
                      int frameHeight = (int)(canvasHeight*0.109375);
                      int stripWidth = frameWidth*12;
             try {
            // Any failure here is ignored and leaves loadingImage and loadingSprite null.
            loadingImage = ImageScaler.scaleImage(Image.createImage("/res/loading.png"), stripWidth, frameHeight);
            loadingSprite = new Sprite(loadingImage, loadingImage.getWidth() / 12, loadingImage.getHeight());
            loadingSprite.setFrameSequence(loadingFrames);
        } catch (Exception ex) {}
    }

    // method for starting the ad loader
    public final void startSplash(ApplicationMidlet m, boolean adsEnab) {
        // Each call resets the text scroll, reads the size again and sends a fresh ad request. The
        // timer is only created when none is running, so repeated calls never stack timers.
        textScroll = 0;
        midlet = m;
                canvasWidth = getWidth();
        canvasHeight = getHeight();
        adsEnabled = adsEnab;
        
            adManager = new AdLoader(midlet, Screen.appId, canvasWidth, canvasHeight, this, Screen.storeName, "true");

            adManager.requestAds();
        
         if (timer == null) {
            timer = new Timer();
            // The first tick comes after 500 ms, and further ticks follow every 500 ms until
            // stopTimer cancels the timer.
            timer.schedule(new SplashTimerTask(this), 500, 500);
        }
    }

   protected final void paint(Graphics g) {
    // clear screen
       if(Screen.storeName.equals("nokia1")||Screen.storeName.equals("nokia_cn1"))
       {
           g.setColor(255, 255, 255);
       }
       else
       {
        g.setColor(0, 0, 0);
       }
        
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        g.setFont(textFont);
        if(Screen.storeName.equals("nokia1"))
           {
           g.setColor(0, 0, 0); 
           }
           else
           {
            g.setColor(255, 255, 255);
           }
        if (adImage != null) {            
            // An ad image replaces both the about text and the spinner, centred on the canvas.
            g.drawImage(adImage, canvasWidth/2, canvasHeight/2, Graphics.VCENTER|Graphics.HCENTER);
            }
                    else
        {
            g.drawString(aboutText, textX, canvasHeight/3, Graphics.TOP|Graphics.LEFT);
        // The sprite draws one frame, which is 1/12 of the strip width, so subtracting width/24
        // centres that frame horizontally.
        loadingSprite.setPosition(canvasWidth/2-loadingImage.getWidth()/24, canvasHeight/2-loadingImage.getHeight()/2);
        loadingSprite.paint(g);    
        }
    }
        /** Stops the timer. */
    final void stopTimer() {
        // Nulling the field lets a later startSplash create a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }



    private void clearCommands() {
        // Every command is removed before new ones are added, so only the current step's commands
        // remain. A command not made yet is skipped. Removal errors are only logged.
        try {
            if (clickCommand != null) this.removeCommand(clickCommand);
            if (optionCommand != null) this.removeCommand(optionCommand);
            if (skipCommand != null) this.removeCommand(skipCommand);
            if (optionCommand2 != null) this.removeCommand(optionCommand2);
            if (exitCommand != null) this.removeCommand(exitCommand);
        } catch (Exception ex) {
            System.out.println("Exception in showOptionMenu " + ex);
        }
    }

    public void adsReceived(Vector ads) {
       //Get image
        adImage = (Image) ads.elementAt(0);
       //Get AD clickUrl
        clickUrl = (String) ads.elementAt(1);
        //Show the splash screen with the add!

        if (adImage != null) { //AD found
            // Both branches offer Click plus an Option command. adsEnabled only decides which
            // Option object is used, and that choice later decides whether Option leads to Skip
            // (continue into the app) or Exit (quit).
            if (adsEnabled) {
                repaint();
                serviceRepaints();
                clearCommands();
                clickCommand = new Command("Click", Command.OK, 1);
                optionCommand = new Command("Option", Command.OK, 2);
                addCommand(clickCommand);
                addCommand(optionCommand);
                setCommandListener(this);
            } else {
                repaint();
                serviceRepaints();
                clearCommands();
                clickCommand = new Command("Click", Command.OK, 1);
                optionCommand2 = new Command("Option", Command.OK, 2);
                addCommand(clickCommand);
                addCommand(optionCommand2);
                setCommandListener(this);
            }
            // The timer stops as soon as the loader has answered, whatever the answer.
            stopTimer();
        } else { //no AD found
            if (adsEnabled) {
                midlet.startMainApp();
            } else {
                midlet.midpStop();
            }
            stopTimer();
        }
    }
    /** This method is called by the ad loader if an error occurs during the AD loading. */
    public void adsReceivedError(int code) {
        // A loading error is handled like the no-ad case: continue into the main app when ads are
        // enabled, quit otherwise.
        if (adsEnabled) {
            midlet.startMainApp();
        } else {
            midlet.midpStop();
        }
        stopTimer();
    }

    /** Handling the pressing of commands. */
    public void commandAction(Command cmd, Displayable d) {
        if (cmd == clickCommand) {
            //open URL here
            try {
                // Click opens the ad URL through the platform and keeps the splash on screen. A
                // failure is only logged.
                midlet.platformRequest(clickUrl);
            } catch (ConnectionNotFoundException ex) {
                System.out.println("Exception " + "commandAction : " + ex);
            }
        }
        // This Option replaces itself with Skip, which continues into the main app.
        if (cmd == optionCommand) { // ads ready
            repaint();
            serviceRepaints();
            clearCommands();
            skipCommand = new Command("Skip", Command.CANCEL, 3);
            addCommand(skipCommand);
            setCommandListener(this);
        }
        // This Option replaces itself with Exit, which ends the MIDlet.
        if (cmd == optionCommand2) { // ads ready
            repaint();
            serviceRepaints();
            clearCommands();
            exitCommand = new Command("Exit", Command.EXIT, 3);
            addCommand(exitCommand);
            setCommandListener(this);
        }
        if (cmd == skipCommand) {
            midlet.startMainApp();
        }
        if (cmd == exitCommand) {
            midlet.midpStop();
        }
    }
}
