/*
 * Animates potatoes thrown from right to left along parabolic arcs and scores them when they meet
 * one of the three item sprites that Hazards exposes as statics. Each paint draws the current
 * projectile and advances it one tick. It relaunches the projectile with a random angle, speed and
 * kind once it leaves the view, then checks for catches and draws short feedback images. A plain
 * potato adds 10 through onHit and hides until the next launch, while the second kind subtracts 5.
 * Hazards must be constructed first, because reset reads Hazards.itemSprite2 to place the
 * feedback.
 */
package unnamed;

import Calleria.ApplicationMidlet;
import Calleria.ImageScaler;
import Calleria.GameScreen;
import Calleria.GameState;
import Calleria.Screen;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Effect {

    /**
     * Selects sprites[0] or sprites[1] for the current flight; relaunches draw it from [0, 2), so
     * only the two filled slots are ever used.
     */
    private int spriteIndex;

    /**
     * Index into angles that starts at 3 (70 degrees); reset does not change it, so the first
     * flight after construction always uses that angle.
     */
    private int angleIndex = 3;

    /**
     * Copied once at class load, so later changes to Screen.screenWidth are not seen here.
     */
    private static int screenWidth = Screen.screenWidth;

    private static int screenHeight = Screen.screenHeight;

    private static Image potatoImage;

    private static Image potato2Image;

    private static Image ouchImage;

   public static Image tenImage;

    private static Sprite potatoSprite;

    private static Sprite potato2Sprite;

    private static Sprite[] sprites;

    private int posX;

    private int posY;

    /**
     * Horizontal distance covered from the launch point at the right edge, recomputed each tick
     * from the tick count.
     */
    private static int travelX;

    /**
     * Height of the arc above the launch line; it turns negative after landing, which pushes posY
     * below the view and triggers the relaunch.
     */
    private static int height;

    private static float angle;

    private static float velocity;

    /**
     * Launch speeds as fractions of screen height; slots 0 and 3 hold the same value, so that
     * speed comes up twice as often.
     */
    private static int[] velocities;

    public static int hitX;

    /**
     * Top of the feedback images, equal to the raised item top that Hazards uses after a hit.
     */
    public static int effectY;

    /**
     * Total flight time of the arc, 2·v·sin(angle)/g.
     */
    private static double t;

    /**
     * Number of ticks the flight from launch to landing takes; integer division makes 240 wide
     * give 40.
     */
    private static double dx;

    private static Random random = new Random();

    /**
     * Converts ticks to flight time, t/dx, so that tick dx reaches the full range.
     */
    private static double scale;

    private static double g = 10.0;

    private int tick;

    private static boolean drawAnim;

    public static boolean drawAnim2;

    /**
     * Launch angles in degrees, one of which is picked at random on each relaunch.
     */
    private float[] angles;

    private int velocityIndex;

    private int aniFrameCount;

    private int aniFrameCount2;

    public Effect(GameScreen mainCanvas) {
        // set effect image width and height
        int effectImageW = (int) (0.078125 * screenWidth);
        // Each potato image is a strip of seven frames; a 240x320 screen gives 18-pixel frames in
        // a 126x30 strip.
        int pImageW = effectImageW * 7;
        int pImageH = (int) (0.093756668 * screenHeight);

        // set effect image
        try {
            potatoImage = ImageScaler.scaleImage(
                    Image.createImage("/res/item/gameobject/potato.png"),
                    pImageW, pImageH);

            potato2Image = ImageScaler.scaleImage(Image
                    .createImage("/res/item/gameobject/potato2.png"), pImageW,
                    pImageH);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // initialise potato and potato2Sprite
        potatoSprite = new Sprite(potatoImage, (potatoImage.getWidth() / 7),
                potatoImage.getHeight());
        // Slicing by width/7 gives seven frames, but paint never calls setFrame, so frame 0 is the
        // one drawn.
        potato2Sprite = new Sprite(potato2Image,
                (potato2Image.getWidth() / 7), potato2Image.getHeight());

        try {
            // On a 240x320 screen the ouch image becomes 45x40 and the ten image 22x40.
            ouchImage = ImageScaler
                    .scaleImage(Image.createImage("/res/item/gameobject/ouch.png"),
                            (int) (0.1875 * screenWidth),
                            (int) (0.125 * screenHeight));

           tenImage = ImageScaler
                    .scaleImage(Image.createImage("/res/item/gameobject/ten.png"),
                           (int) (0.09375 * screenWidth),
                            (int) (0.125 * screenHeight));
        } catch (IOException e) {
            e.printStackTrace();
        }

        angles = new float[] { 30, 60, 40, 70, 50 };

        // reset needs the angles array and both sprites, so it runs last.
        reset();
    }

    public void reset() {

        aniFrameCount = 0;
        drawAnim = false;
        drawAnim2 = false;
        sprites = new Sprite[4];
        sprites[0] = potatoSprite;

        sprites[1] = potato2Sprite;
        velocities = new int[4];
        // Integer division: a height of 320 gives 53, 64, 80 and 53.
        velocities[0] = screenHeight / 6;
        velocities[1] = screenHeight / 5;
        velocities[2] = screenHeight / 4;
        velocities[3] = screenHeight / 6;

        velocityIndex = randomInt(0, velocities.length);

        // initial state

        tick = 0;
        posX = screenWidth;
        travelX = 0;
        height = 0;
        angle = angles[angleIndex];
        velocity = velocities[velocityIndex];
        dx = Screen.screenWidth / 6;
        // Example with angle 70 and speed 53 on a 240-pixel-wide screen: t = 2·53·0.940/10 ≈ 9.96,
        // dx = 40, scale ≈ 0.249.
        t = (2 * velocity * Math.sin(Math.toRadians(angle))) / g;
        scale = t / dx;
        // The first flight always uses the plain potato; only relaunches choose the kind at
        // random.
        spriteIndex = 0;

        // when game reset, show potato if the potato was disappeared in the middle of the game
        potato2Sprite.setVisible(true);
        potatoSprite.setVisible(true);
        // Both start out of view, so neither is caught where the last round left it.
        potatoSprite.setPosition(screenWidth, screenHeight);
        potato2Sprite.setPosition(screenWidth, screenHeight);
     
        effectY = screenHeight - 50 - Hazards.itemSprite2.getHeight()
                - Hazards.itemSprite2.getWidth() / 2;
    }

    /**
     * Draws the projectile at the position computed by the previous call and only then moves it,
     * so each new position shows one frame late.
     */
    public final void paint(Graphics g2) {

        sprites[spriteIndex].setPosition(posX, posY);
        sprites[spriteIndex].paint(g2);

        // Motion advances only while state is 0, not paused and the potato not caught; otherwise
        // the potato is redrawn in place.
        if (GameScreen.counterActive == 0 && !GameScreen.pauseRequested && potatoSprite.isVisible()) {
            // Uses the value before the increment, so the first moving paint stays at the launch
            // point with step 0.
            int step = tick++;
            // Because scale is t/dx, travel reaches the full range v·cos·t at tick dx, so every
            // flight lands after dx paints whatever its angle and speed; with angle 70 and speed
            // 53 each tick moves about 4.5 pixels.
            travelX = (int) (velocity * Math.cos(Math.toRadians(angle))
                    * scale * step);

            // potato moving projectile
            height = (int) (travelX * Math.tan(Math.toRadians(angle)) - ((g
                    * travelX * travelX) / (2 * velocity * velocity
                    * Math.cos(Math.toRadians(angle)) * Math.cos(Math
                    .toRadians(angle)))));

            // right to left
            posX = screenWidth - travelX;
            // The launch line sits 50 pixels plus a quarter of the screen above the bottom; on a
            // 320-high screen posY is 190 at tick 0.
            posY = screenHeight - height - 50 - screenHeight / 4;
        }

        // create next projectile if out of view
        if (posX < -50 || posY > screenHeight) {

            // The left test fires past 50 pixels outside the view; a caught potato parked at -48
            // by onHit is picked up only by the below-view test.
            potato2Sprite.setVisible(true);
            potatoSprite.setVisible(true);

            // The new angle, speed and kind are drawn independently, and the flight constants are
            // recomputed from them exactly as in reset.
            angleIndex = randomInt(0, angles.length);

            tick = 0;
            travelX = 0;
            height = 0;
            velocityIndex = randomInt(0, velocities.length);
            angle = angles[angleIndex];
            spriteIndex = randomInt(0, 2);
            velocity = velocities[velocityIndex];
            dx = Screen.screenWidth / 6;
            t = (2 * velocity * Math.sin(Math.toRadians(angle))) / g;
            scale = t / dx;
        }

        // potato catched changes score BY 10
        if (Hazards.itemSprite2.collidesWith(potatoSprite, true)
                && (Hazards.itemSprite2.getFrame() == 1 || (Hazards.itemSprite2
                        .getY() < screenHeight - 50
                        - Hazards.itemSprite2.getHeight() && posY < screenHeight
                        - 50 - Hazards.itemSprite2.getHeight()))) {
            // A catch needs pixel overlap plus either the item in frame 1 or both the item and the
            // projectile above the item's resting top, which is 164 on a 240x320 screen.
            hitX = Hazards.itemSprite2.getX();
            // onHit hides potatoSprite, and collidesWith is false for a hidden sprite, so the
            // later checks cannot score the same potato again in this paint.
            onHit();
        }
        if (Hazards.itemSprite1.collidesWith(potatoSprite, true)
                && (Hazards.itemSprite1.getFrame() == 1 || (Hazards.itemSprite1
                        .getY() < screenHeight - 50
                        - Hazards.itemSprite1.getHeight() && posY < screenHeight
                        - 50 - Hazards.itemSprite1.getHeight()))) {
            hitX = Hazards.itemSprite1.getX();
            onHit();
        }
       
        if (Hazards.itemSprite3.collidesWith(potatoSprite, true)
                && (Hazards.itemSprite3.getFrame() == 1 || (Hazards.itemSprite3
                        .getY() < screenHeight - 50
                        - Hazards.itemSprite3.getHeight() && posY < screenHeight
                        - 50 - Hazards.itemSprite3.getHeight()))) {
            hitX = Hazards.itemSprite3.getX();
            onHit();
        }
        
        // potato2 catched changes score BY -5 AND HITPENDING IMAGE DISPLAY
        if (Hazards.itemSprite2.collidesWith(potato2Sprite, true)
                && (Hazards.itemSprite2.getFrame() == 1 || (Hazards.itemSprite2
                        .getY() < screenHeight - 50
                        - Hazards.itemSprite2.getHeight() && posY < screenHeight
                        - 50 - Hazards.itemSprite2.getHeight()))) {
        	// Hiding potato2Sprite blocks repeat scoring for this flight, but the flight keeps
        	// moving because the motion test looks only at potatoSprite.
        	GameState.score -= 5;
            drawAnim = true;
            potato2Sprite.setVisible(false);
            hitX = Hazards.itemSprite2.getX();
            
            if (GameScreen.soundEnabled == 1 && ApplicationMidlet.isSoundOn) {
                GameScreen.soundPlayer.playHit();
            }
        }
        if (Hazards.itemSprite1.collidesWith(potato2Sprite, true)
                && (Hazards.itemSprite1.getFrame() == 1 || (Hazards.itemSprite1
                        .getY() < screenHeight - 50
                        - Hazards.itemSprite1.getHeight() && posY < screenHeight
                        - 50 - Hazards.itemSprite1.getHeight()))) {
        	GameState.score -= 5;
            potato2Sprite.setVisible(false);
            hitX = Hazards.itemSprite1.getX();
            drawAnim = true;
            
            			           	      			
			if (GameScreen.soundEnabled == 1 && ApplicationMidlet.isSoundOn) {               
                        GameScreen.soundPlayer.playHit();
			}
           			
			}
                     
        if (Hazards.itemSprite3.collidesWith(potato2Sprite, true)
                && (Hazards.itemSprite3.getFrame() == 1 || (Hazards.itemSprite3
                        .getY() < screenHeight - 50
                        - Hazards.itemSprite3.getHeight() && posY < screenHeight
                        - 50 - Hazards.itemSprite3.getHeight()))) {
        	GameState.score -= 5;
          
            potato2Sprite.setVisible(false);
               drawAnim = true;
            hitX = Hazards.itemSprite3.getX();
           if (GameScreen.soundEnabled == 1 && ApplicationMidlet.isSoundOn) {
           GameScreen.soundPlayer.playHit();
			}
			
        }



        // Animation
        if (drawAnim) {
            // Draws the image on 15 paints, then clears the flag on the 16th without drawing.
            if (aniFrameCount < 15) {
                aniFrameCount++;
                g2.drawImage(ouchImage, hitX, effectY, Graphics.TOP | Graphics.LEFT);
            } else {
                drawAnim = false;
                aniFrameCount = 0;
            }
        }
        
    
    
        if (drawAnim2) {
            if (aniFrameCount2 < 15) {
                aniFrameCount2++;
                // The ten image sits half its own height lower than the ouch image.
                g2.drawImage(tenImage, hitX, effectY + tenImage.getHeight()
                        / 2, Graphics.TOP | Graphics.LEFT);
            } else {
                drawAnim2 = false;
                aniFrameCount2 = 0;
            }
        }
    }

    // random number from Random in [0, n); the first argument is not used
    private static int randomInt(int from, int n) {
        // One Random for every call; abs then modulo keeps the result in [0, n) except when
        // nextInt returns Integer.MIN_VALUE, where abs stays negative.
        return Math.abs(random.nextInt()) % n;
    }

    // move the caught potato out of view and play catch when item catched
    private void onHit() {
    	if (GameScreen.soundEnabled == 1 && ApplicationMidlet.isSoundOn) {
            GameScreen.soundPlayer.playCatch();
        }              
    	GameState.score += 10;
        potatoSprite.setVisible(false);
        // Parks the potato below and left of the view; motion stops while it is hidden, so the
        // next paint relaunches it and makes both sprites visible again.
        posX = -48;
        posY = screenHeight + 5;
        drawAnim2 = true;
    }
  
}
