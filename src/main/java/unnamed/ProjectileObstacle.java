package unnamed;

import Calleria.ApplicationMidlet;
import Calleria.GameScreen;
import Calleria.GameState;
import Calleria.ImageScaler;
import Calleria.LevelMenu;
import Calleria.Screen;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ProjectileObstacle{
    private int spriteIndex, angleIndex = 3;
    // Screen dimensions
    private static int screenWidth = Screen.screenWidth, screenHeight = Screen.screenHeight;
    private static Image image1, image2;
    private static Sprite sprites[], sprite1, sprite2;
    private int posX, posY;
    private static int travelX, travelY, effectFrames=0;
    private static float launchAngle, launchSpeed;
    private static int speeds[]; // Array to store different projectile speeds
    private static double flightTime, timeStep, stepCount, gravity = 10;
    private int flightStep;
    private float angles[] = {35, 65, 45, 70, 55}; // Array to store different launch angles for random projectiles (degrees)
    private int speedIndex;
    private static Random rand = new Random(); // one generator, so picks made in the same instant differ
    public static boolean showEffect=false;

    public ProjectileObstacle(GameScreen gr) {
        int width, height;
        width = (int) (0.078125 * screenWidth);// Calculate width and height for scaling the projectile image
        // The image is scaled to seven frames side by side, so each frame is 0.078125 of the
        // screen width.
        width *= 7;// Multiplying by the number of frames (0.078125 * screenWidth is the base width)
        height = (int) (0.093756668 * screenHeight);

        try {
            image1 = ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/object1.png"), width, height); // Load and scale the image
            image2 = ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/object2.png"), width, height); // Load and scale the image
        } catch (IOException e) {
            e.printStackTrace(); // Print the stack trace if there's an error loading the image
        }

        // Each frame is one seventh of the scaled image's width and its full height.
        sprite1 = new Sprite(image1, image1.getWidth() / 7, image1.getHeight());// Create a sprite with multiple frames
        sprite2 = new Sprite(image2, image2.getWidth() / 7, image2.getHeight());// Create a sprite with multiple frames

        // Reset the projectile obstacle to its initial state
        reset();
    }

    // Reset the projectile obstacle to its initial state
    public final void reset() {
        showEffect=false;
        // Only slots 0 and 1 are filled, and spriteIndex only ever takes 0 or 1.
        sprites = new Sprite[4];
        sprites[0] = sprite1;
        sprites[1] = sprite2;
        
        speeds = new int[4]; // Initialize the speeds array
        // For a 320-pixel-high screen these are 53, 64, 80 and 53, so the slowest speed is picked
        // twice as often.
        speeds[0] = screenHeight / 6;
        speeds[1] = screenHeight / 5;
        speeds[2] = screenHeight / 4;
        speeds[3] = screenHeight / 6;
        // The index is in 0..3, matching the four speeds.
        speedIndex = randomInt(0, speeds.length);// Randomly select an initial speed
        flightStep = 0; // Reset the step counter
        travelX = 0;
        travelY = 0;
        posX = 0;
        // The first launch always uses angles[3], 70 degrees; later launches pick any of the five
        // angles.
        launchAngle = angles[angleIndex];
        launchSpeed = speeds[speedIndex];
        timeStep = Screen.screenWidth / 6;
        // This is the time of flight, 2·v·sin(θ)/g. For v = 64 and θ = 45°, that is about 9.05.
        flightTime = 2 * launchSpeed * Math.sin(Math.toRadians(launchAngle)) / gravity;
        // This scales the horizontal advance per frame, so longer flights move faster across the
        // screen.
        stepCount = flightTime / timeStep;
        spriteIndex = 0;
        // Both start out of view, so neither is caught where the last round left it.
        sprite1.setPosition(screenWidth, screenHeight);
        sprite2.setPosition(screenWidth, screenHeight);
    }

    public final void render(Graphics g) {
        sprites[spriteIndex].setPosition(posX, posY);
        sprites[spriteIndex].paint(g);
        // The sprite is still drawn while paused, but its position stays fixed, as it does once
        // caught.
        if (GameScreen.counterActive == 0 && !GameScreen.pauseRequested && sprite1.isVisible()) {
            int step = flightStep++;
            // The horizontal distance grows linearly with the frame count.
            travelX = (int) (launchSpeed * Math.cos(Math.toRadians(launchAngle)) * stepCount * step); 
            // This is the height of the parabola y = x·tanθ − g·x²/(2·v²·cos²θ) at the current
            // horizontal distance.
            travelY = (int) ((travelX * Math.tan(Math.toRadians(launchAngle))) - ((gravity * travelX * travelX) / (2 * launchSpeed * launchSpeed * Math.cos(Math.toRadians(launchAngle)) * Math.cos(Math.toRadians(launchAngle)))));
            // Calculate the new position based on trigonometry         
            posX = screenWidth - travelX;
            // The arc starts 50 pixels plus a quarter of the screen above the bottom edge.
            posY = screenHeight - travelY-50 -screenHeight/4;

        }
        // Show the hit effect for a limited number of frames
        if (showEffect) {
            // effectFrames is static, so the 15-frame effect timer is shared by every instance.
            if (effectFrames < 15) {
                effectFrames++;
                g.drawImage(Effect.tenImage, Effect.hitX, Effect.effectY + Effect.tenImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            } else {
                showEffect = false;
                effectFrames = 0;
            }
        }
        // If projectile goes out of the screen, respawn it with new parameters
        if (posX < -50 || posY > screenHeight) {
            // Both sprites are made visible again because onHit hides both.
            sprite1.setVisible(true);
            sprite2.setVisible(true);
            angleIndex = randomInt(0, angles.length);
            flightStep = 0; // Reset the step counter
            travelX = 0;
            travelY = 0;
            speedIndex = randomInt(0, speeds.length);// Randomly select an initial speed
            launchAngle = angles[angleIndex];
            if (LevelMenu.selectedLevel == 3) {
                // Only level 3 mixes in the second sprite.
                spriteIndex = randomInt(0, 2);
            } else {
                spriteIndex = 0;
            }
            launchSpeed = speeds[speedIndex];
            timeStep = Screen.screenWidth / 6;
            flightTime = 2 * launchSpeed * Math.sin(Math.toRadians(launchAngle)) / gravity;
            stepCount = flightTime / timeStep;
        }
        // Check for collision with hazard sprites
            if ((Hazards.itemSprite1.collidesWith(sprite1, true) || Hazards.itemSprite1.collidesWith(sprite2, true)) && (Hazards.itemSprite1.getFrame() == 1 || (Hazards.itemSprite1.getY() < screenHeight - 50 - Hazards.itemSprite1.getHeight() && posY < screenHeight - 50 - Hazards.itemSprite1.getHeight()))) {
                Effect.hitX=Hazards.itemSprite1.getX();
                onHit();
            }
            if ((Hazards.itemSprite2.collidesWith(sprite1, true) || Hazards.itemSprite2.collidesWith(sprite2, true)) && (Hazards.itemSprite2.getFrame() == 1|| (Hazards.itemSprite2.getY() < screenHeight - 50 - Hazards.itemSprite2.getHeight() && posY < screenHeight - 50 - Hazards.itemSprite2.getHeight()))) {
                Effect.hitX=Hazards.itemSprite2.getX();
                onHit();
            }
            if ((Hazards.itemSprite3.collidesWith(sprite1, true) || Hazards.itemSprite3.collidesWith(sprite2, true)) && (Hazards.itemSprite3.getFrame() == 1|| (Hazards.itemSprite3.getY() < screenHeight - 50 - Hazards.itemSprite3.getHeight() && posY < screenHeight - 50 - Hazards.itemSprite3.getHeight()))) {
                Effect.hitX=Hazards.itemSprite3.getX();
                onHit();
            }
    }

    // Generate a random integer within a given range
    private static int randomInt(int min, int max) {
        // This returns a value from min to min + max − 1.
        return min + Math.abs(rand.nextInt()) % max;
    }
    private void onHit(){
        // Play sound effect if conditions are met
        if (GameScreen.soundEnabled == 1 && ApplicationMidlet.isSoundOn) {
            GameScreen.soundPlayer.playCatch();
        }
        GameState.score += 10; // Increase the score
        sprite1.setVisible(false);
        sprite2.setVisible(false);
        // This position is past the bottom edge, which triggers the respawn branch in render.
        posX = -24 * 2;
        posY = screenHeight + 5;
        showEffect=true;
    }
}
