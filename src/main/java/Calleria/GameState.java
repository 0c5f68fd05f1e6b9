/*
 * Holds the score and end-of-game flags as static state shared with GameScreen, and paints the
 * score overlay on each frame. paintScore also steps the end of a round. A negative score, or one
 * above 990, raises gameOverState and the badge, which is drawn for 30 paints. The result phase
 * then either switches GameScreen to its info state when AdRefresher holds an ad image, or sets
 * gameEnded, which stops the game and draws the final panel. reset clears every field, and because
 * the fields are static, constructing an instance also clears them.
 */
package Calleria;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameState {

    /**
     * These values are copied once when the class is initialised, so later size changes are not
     * seen here.
     */
    private static int screenWidth = Screen.screenWidth;
    private static int screenHeight = Screen.screenHeight;

    private static Font smallFont =
            Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

    private static Font mediumFont =
            Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public static boolean gameEnded = false;
    private static int highScore = 0;
    public static int score = 0;

    private static int animFrame = 0;
    private static int animTicks = 0;

    private static boolean maxScoreReached = false;
    private static boolean showBadge = false;
    private static boolean showResult = false;

    public static boolean gameOverState =false;

    /** Creates a new instance of the GameState class. */
    public GameState() {
        reset();
    }

    /** Resets the score and the end-of-game state. */
    public static void reset() {
        maxScoreReached =false;
        gameEnded = false;
        showResult = false;
        highScore = 0;
        score = 0;
        animFrame = 0;
        animTicks = 0;
        showBadge = false;
        gameOverState = false;
    }

    /** Paints the score, the end-of-game badge and the final score panel,
     *  and keeps the stored high score up to date.
     * @param g the Graphics object to be used for painting.
     */
    public final void paintScore(Graphics g) {
        // The running score is hidden during the ready phase and while paused.
        if (!GameScreen.readyPhase && !GameScreen.pauseRequested) {
            g.setFont(mediumFont);
            g.setColor(0, 128, 0);
            g.drawString("Score  : " + score, smallFont.getHeight(), (50-AdController.adOffset) + smallFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }

        if (showBadge) {
            // animFrame counts paints, so the badge stays up for 30 repaints before the result
            // phase begins.
            if (animFrame < 30) {
                if (maxScoreReached) {
                    g.drawImage(GameScreen.gameWinImage, screenWidth / 2, screenHeight / 3, Graphics.VCENTER | Graphics.HCENTER);
                } else {
                    g.drawImage(GameScreen.gameOverImage, screenWidth / 2, screenHeight / 3, Graphics.VCENTER | Graphics.HCENTER);
                }

                animFrame++;
            } else {
                showBadge = false;
                showResult = true;
            }
        }

        // animTicks limits this step to 20 paints once the result phase starts.
        if (showResult && !gameEnded && !(animTicks >= 20)) {
            animTicks++;
            // show the ad screen if an ad is available
            if (AdRefresher.adImage != null) {
                GameScreen.currentState = GameScreen.stateInfo;
            } else {
                gameEnded = true;
            }
        }

        // The stored high score is read and compared on every paint. A missing key gives 0, and an
        // unparsable value leaves the previous highScore.
        String storedScore = RecordStoreHelper.readValue("HighScore");
        if (storedScore.length() == 0) {
            highScore = 0;
        } else {
            try {
                highScore = Integer.parseInt(storedScore);
            } catch (NumberFormatException ex) {
            }
        }

        // Whenever the score ties or beats the stored value, it is written back at once; for
        // example, a stored 120 and a score of 130 store "130".
        if (highScore <= score) {
            highScore = score;
            RecordStoreHelper.writeValue("HighScore", "" + highScore);

        }


        if (score < 0) //gameover
        {
           gameOverState = true;
           showBadge = true;
        }

        // Above 990 the round ends with the win badge instead of the game-over badge.
        if (score > 990){
            gameOverState = true;
            maxScoreReached = true;
            showBadge = true;
        }

        // When the round has ended, the game loop stops, selectedSlot goes back to 0, and the
        // panel shows the high score below the centre and the round score above it.
        if (gameEnded) {
            GameScreen.gameRunning = false;
            if (score > highScore) {
                highScore = score;
                RecordStoreHelper.writeValue("MAXscore", "" + highScore);
            }
            GameScreen.selectedSlot = 0;
            g.setFont(smallFont);
            g.setColor(89, 45, 0);
            g.drawImage(GameScreen.scoreImage, screenWidth/2, screenHeight/2, Graphics.VCENTER|Graphics.HCENTER);
            g.drawString("" + highScore, screenWidth/2, (screenHeight/2) + GameScreen.scoreImage.getHeight()/4, Graphics.HCENTER | Graphics.TOP);
            g.drawString("" + score, screenWidth/2, (screenHeight/2) - GameScreen.scoreImage.getHeight()/9, Graphics.HCENTER | Graphics.TOP);

         }
       }
    }
