/*
 * Starts the application and tracks which screen is shown. The constructor reads the App-ID, store
 * and sound application properties into static fields, publishes itself in the static instance
 * field, and builds the splash, handover, menu and game screens once. ScreenNo records the current
 * screen (0 splash, 1 menu, 2 game), so startApp and startMainApp can return to it after a pause
 * or when the splash finishes. StartMenuScreen and StartGameScreen set ScreenNo before they switch
 * the display.
 */
package Calleria;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ApplicationMidlet extends MIDlet {

    private SettingsForm splashCanvas;
    private ImageScaler handoverScreen;
    private AdController menuScreen;
    private GameScreen gameScreen;
    public static String App_ID = "";
    public static ApplicationMidlet instance;
    public static int ScreenNo;
    public static String store;
    public static boolean isSoundOn;

    public ApplicationMidlet() {

        App_ID = getAppProperty("App-ID");
        ScreenNo = 0;

        store = getAppProperty("store");
        // The sound property must equal the exact lowercase string "true"; any other value turns
        // sound off.
        if (getAppProperty("sound").equals("true")) {
            isSoundOn = true;
        } else {
            isSoundOn = false;
        }
        
        instance = this;
        splashCanvas = new SettingsForm();
        handoverScreen = new ImageScaler(this);
        menuScreen = new AdController(this);
        gameScreen = new GameScreen(this);
    }

    /**
     * Called when MIDlet is started. Shows the splash screen on first start,
     * otherwise the screen that was current before.
     */
    public void startApp() {
        // ScreenNo stays 0 until the menu or game screen has been shown, so the splash runs only
        // on the first start, and resuming from a pause returns to the last screen.
        if (ScreenNo == 0) {
            splashCanvas.startSplash(this, true);
            Display.getDisplay(this).setCurrent(splashCanvas);
        } else if (ScreenNo == 1){
            StartMenuScreen();
        } else if (ScreenNo == 2){
            showGameScreen();
        }
    }

    /**
     * Called when MIDlet is paused.
     */
    protected void pauseApp() {

    }

    /**
     * Called to signal the MIDlet to terminate.
     *
     * @param unconditional if true, then the MIDlet has to be unconditionally
     * terminated and all resources has to be released.
     */
    protected void destroyApp(boolean unconditional) {
    }

    /** Shows the screen that matches the current screen number. */
    public void startMainApp() {
      if(ScreenNo == 1){
        StartMenuScreen();
      }else if (ScreenNo == 2){
        showGameScreen();
      }else{
        // Any other ScreenNo, including the initial 0 when the splash hands over, shows the
        // handoverScreen displayable.
        Display.getDisplay(this).setCurrent(handoverScreen);
      }
    }
    public void constructorMainApp(){

    }

    public void StartMenuScreen(){
        ScreenNo = 1;
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    public void StartGameScreen(){
        ScreenNo = 2;
        // The game is reset before it becomes current, so every start from the menu begins a fresh
        // round.
        gameScreen.resetGame();
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    private void showGameScreen() {
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    public void openUrl(String url){
         System.out.println("oepn URL"+url);
        try {
          // Failures such as ConnectionNotFoundException are swallowed, so a URL that cannot be
          // opened leaves the app on its current screen.
          platformRequest(url);
        } catch (Exception ex) {}
    }
    /** Close the application. */
    public void midpStop() {
        // destroyApp does nothing here, so this step only reports the MIDlet as destroyed to the
        // application manager.
        destroyApp(true);
        notifyDestroyed();
    }

}
