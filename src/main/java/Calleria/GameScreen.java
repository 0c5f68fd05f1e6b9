/*
 * Runs the gameplay canvas: background, three tappable hazard sprites, level-dependent extra
 * panels, HUD, the shared ad bars, a sound toggle and a back button. The constructor creates the
 * panels, loads scaled images into static fields, builds the sound and countdown sprites, resets
 * the round and starts a 40 ms timer task. Public static flags shared with the other game classes
 * (gameRunning, readyPhase, pauseRequested, counterActive) decide what paint draws and whether a
 * tap can hit a hazard. Hiding the canvas or tapping an ad pauses; a later release in the play
 * area clears the pause and starts a countdown that paint animates.
 */
package Calleria;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Background;
import unnamed.Effect;
import unnamed.Hazards;
import unnamed.ProjectileObstacle;

public final class GameScreen extends Canvas 
{
    private LevelMenu hud;
    private ApplicationMidlet midlet;
    private Timer gameTimer;
    public static SoundPlayer soundPlayer;
    private ProjectileObstacle bonusPanel;
    private Hazards playfieldPanel;
    private static int screenWidth = Screen.screenWidth;
    public static int screenHeight = Screen.screenHeight;
    private int soundFrame = 0;
    private AdRefresher infoScreen;
    private GameState scorePanel;
    /**
     * Highlight index for drawAdBars: 0 marks the top bar, slotLimit + 1 (2) the bottom bar;
     * resetGame sets 1, which marks neither.
     */
    public static int selectedSlot = 1;
    private int slotLimit = 1;
	private static Image readyImage;
	public static Image lifeLostImage;
	private static Image counterImage;
    private Sprite soundSprite;
    private Sprite counterSprite;
    private static boolean screenSizeOk = true;
    /**
     * statePlaying draws the game; stateInfo draws the AdRefresher screen and routes releases to
     * it.
     */
    public static int statePlaying = 1;
    public static int stateInfo = 3;
    /**
     * 1 while sound is on; kept opposite to soundFrame (0 on, 1 off) by the sound icon taps, and
     * reset to on by resetGame.
     */
    public static int soundEnabled = 1;
    /**
     * 1 while the resume countdown runs; hazard taps are ignored until it returns to 0.
     */
    public static int counterActive = 0;
	public static int currentState = statePlaying;
	private static boolean[] slotVisible = new boolean[] { true, true };
	private static Image pressImage;
	public static boolean gameRunning = false;
	public static boolean pauseRequested = false;
	/**
	 * True for the first 30 tickReady calls of a round; shows the ready image, hides the extra
	 * panels and holds the countdown still.
	 */
	public static boolean readyPhase = true;
	private int readyTicks = 0;
	public static Image scoreImage;
	private static Image pauseImage;
	public static Image gameOverImage;
	private static Image soundImage;
	public static Image gameWinImage;
	private Effect potatoPanel;
	private Background backgroundPanel;
	/**
	 * counterFrame counts paints of the current countdown; counterDelay counts paints toward the
	 * next frame step.
	 */
	private int counterFrame;
	private int counterDelay; 

	GameScreen(ApplicationMidlet midlet) 
	{
		this.midlet = midlet;
		setFullScreenMode(true);
		infoScreen = new AdRefresher(this.midlet);
		// The SoundPlayer exists only if sound was on when this screen was built.
		if (ApplicationMidlet.isSoundOn)
		{
			soundPlayer = new SoundPlayer();
		}
		scorePanel = new GameState();
		playfieldPanel = new Hazards(this);
		potatoPanel = new Effect(this);
		backgroundPanel = new Background(this);
		bonusPanel = new ProjectileObstacle(this);
		hud = new LevelMenu(this);
		try 
		{
			// An IOException stops loading at the failing image, leaving it and the later ones as
			// they were.
			scoreImage = ImageScaler.scaleImage(Image
					.createImage("/res/item/background/score.png"),screenWidth,
					(int) (0.75 * screenHeight));
			readyImage = ImageScaler.scaleImage(Image
					.createImage("/res/item/decorator/ready.png"),
					(int) (0.8333333333333334 * screenWidth),
					(int) (0.4656250 * screenHeight));
			pauseImage = ImageScaler.scaleImage(Image
					.createImage("/res/item/decorator/pause.png"),
					(int) (0.8333333333333334 * screenWidth),
					(int) (0.2500 * screenHeight));
			gameOverImage = ImageScaler.scaleImage(Image
					.createImage("/res/item/decorator/gameover.png"),
					(int) (0.8333333333333334 * screenWidth),
					(int) (0.2500 * screenHeight));
			pressImage = ImageScaler.scaleImage(Image
					.createImage("/res/item/decorator/press.png"),
					(int) (0.3750 * screenWidth),
					(int) (0.1250 * screenHeight));
			lifeLostImage = ImageScaler.scaleImage(Image.createImage("/res/item/decorator/lifelost.png"),(int)(0.8333333333333334* screenWidth),(int)(0.2500 * screenHeight));
			gameWinImage = ImageScaler.scaleImage(Image.createImage("/res/item/decorator/gamewin.png"),(int)(0.8333333333333334* screenWidth),(int)(0.2500 * screenHeight));
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		AdRefresher.init();
		// initCounter must precede resetGame, which sets the countdown sprite's frame; hud is
		// built above because resetGame calls its loadLevel.
		initSoundIcon();
		initCounter();
		resetGame();
		if (gameTimer == null)
		{
			gameTimer = new Timer();
			// Runs a GameTickTask for this canvas after 100 ms and then every 40 ms.
			gameTimer.schedule(new GameTickTask(this), 100, 40);
		}
	}

	/**
	 * Starts a fresh round: first slot, level reloaded, countdown stopped on frame 2, sound on,
	 * not running, not paused, ready phase restarted, then GameState and the two extra panels
	 * reset.
	 */
	public final void resetGame()
	{
		selectedSlot = 1;
		hud.loadLevel();
		counterDelay = 1;
		counterFrame = 1;
		counterActive = 0;
		soundEnabled = 1;
		soundFrame = 0;
		gameRunning = false;
		counterSprite.setFrame(2);
		currentState = statePlaying;
		pauseRequested = false;
		readyTicks = 0;
		readyPhase = true;
		GameState.reset();
		potatoPanel.reset();
		bonusPanel.reset();
	}

	/**
	 * Any size but the recorded one makes paint show a notice and pointerReleased do nothing until
	 * that size returns.
	 */
	protected final void sizeChanged(int w, int h)
	{
		if ((w == screenWidth) && (h == screenHeight))
		{
			screenSizeOk = true;
		}
		else
		{
			screenSizeOk = false;
			return;
		}
	}

	/**
	 * The countdown image is a strip of three equal frames, each 0.4167 of the screen width: on a
	 * 240 px wide screen the strip is requested 300 px wide, giving 100 px frames.
	 */
	private void initCounter() 
	{
		try 
		{
			int frameWidth = (int) (screenWidth * 0.4166666666666667);
			int stripWidth = frameWidth * 3;
			int height = (int) (screenHeight * 0.3125);
			counterImage = ImageScaler.scaleImage(Image
					.createImage("/res/item/gameobject/Counter.png"), stripWidth, height);
		} 
		catch (Exception e) 
		{
		}
		counterSprite = new Sprite(counterImage,
				counterImage.getWidth() / 3, counterImage.getHeight());
	}

	/**
	 * The sound icon is a two-frame strip, frame 0 on and frame 1 off; the shift doubles one frame
	 * width into the strip width.
	 */
	private void initSoundIcon() 
	{
		try 
		{
			int frameWidth = (int) (screenWidth * 0.13333333333333333);
			int stripWidth = frameWidth << 1;
			int height = (int) (screenHeight * 0.05);
			soundImage = ImageScaler.scaleImage(Image
					.createImage("/res/item/gameobject/sound.png"),
					stripWidth, height);
		} 
		catch (Exception e) 
		{
		}
		soundSprite = new Sprite(soundImage, soundImage.getWidth() / 2,
				soundImage.getHeight());
	}

	/**
	 * Hiding the canvas, as when an ad URL opens, sets the pause flag; play taps stay blocked and
	 * the pause image shows until a release in the play area clears it.
	 */
	protected final void hideNotify() 
	{
		super.hideNotify();
		pauseRequested = true;
	}

	protected final void paint(Graphics g) 
	{
		// gameRunning is cleared too, so hazard taps stay blocked after the size is restored.
		if (!screenSizeOk) 
		{
			gameRunning = false;
			int _mWidth = getWidth();
			int _mHeight = getHeight();
			g.setColor(0x19, 0x19, 0x19);
			g.fillRect(0, 0, _mWidth, _mHeight);
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", _mWidth / 2, 55, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString("is not supported", _mWidth / 2, 75, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString("Please switch back to", _mWidth / 2, 95, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString("previous screen orientation", _mWidth / 2, 115,
					Graphics.HCENTER | Graphics.TOP);
			return;
		}
		g.setColor(0x19, 0x19, 0x19);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(255, 255, 255);
		if (currentState == statePlaying) 
		{
			Background.paint(g);
			// Before a round runs, the press prompt sits just below the top ad bar, at the ad
			// image's height, with LevelMenu's level sprites.
			if ((!gameRunning) && (!GameState.gameOverState)) 
			{
				g.drawImage(pressImage, screenWidth / 2,
						AdController.bottomAdImage.getHeight(), Graphics.HCENTER
								| Graphics.TOP);
				LevelMenu.paintLevelSprites(g);
			}
			if (gameRunning)
			{
				playfieldPanel.paint(g);
				// The potato panel shows from level 1 and the bonus panel from level 2. Both are
				// hidden during the level banner, during the ready phase and while GameState is
				// blocked.
				if ((LevelMenu.selectedLevel > 0) && (!LevelMenu.showingBanner)&&(!readyPhase)&&(!GameState.gameOverState))
				{
					potatoPanel.paint(g);
				}
				if ((LevelMenu.selectedLevel >= 2) && (!LevelMenu.showingBanner)&&(!readyPhase)&&(!GameState.gameOverState))
				{
					bonusPanel.render(g);
				}
				if (readyPhase)
					g.drawImage(readyImage, screenWidth / 2, screenHeight / 2,
							Graphics.HCENTER | Graphics.VCENTER);
				// The countdown is drawn whenever active but advances only outside the ready
				// phase, one step per paint, so its speed follows the repaint rate.
				if (counterActive == 1) 
				{
					counterSprite.setPosition(screenWidth / 2
							- counterSprite.getWidth() / 2, screenHeight / 2
							- counterSprite.getHeight() / 2);
					counterSprite.paint(g);
					if ((counterActive == 1)&&(!readyPhase)) 
					{
						// From counterFrame 1 and counterDelay 1 the sprite moves from frame 2 to
						// 1 on the 10th paint and to 0 on the 20th; the 29th paint ends it and
						// restores frame 2. It leaves counterFrame at 0, so the next countdown
						// takes one paint more.
						if (counterFrame < 29) 
						{
							if (counterDelay % 10 == 0) 
							{
								counterDelay = 1;
								if (counterSprite.getFrame() > 0) 
								{
									counterSprite.prevFrame();
								}
							} 
							else 
							{
								counterDelay++;
							}
							counterFrame++;
						} 
						else 
						{
							System.out.println("in counter........");
							counterActive = 0;
							counterFrame = 0;
							counterDelay = 1;
							counterSprite.setFrame(2);
						}
					}
				}
			}
			// The pause image is skipped once the round is over.
			if ((pauseRequested) && (!GameState.gameOverState))
			{
				g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
			}
			hud.paintProgress(g);
			scorePanel.paintScore(g);
			drawAdBars(g);
			// The sound icon is placed at the bottom-left corner here, and pointerPressed
			// hit-tests against this position.
			soundSprite.setFrame(soundFrame);
			soundSprite.setPosition(0, screenHeight
					- soundSprite.getHeight());
			soundSprite.paint(g);
			g.drawImage(ImageScaler.backButtonImage,
					screenWidth - ImageScaler.backButtonImage.getWidth(),
					screenHeight - ImageScaler.backButtonImage.getHeight(),
					Graphics.TOP | Graphics.LEFT);
		} 
		else if (currentState == stateInfo) 
		{
			Background.backgroundSprite.setPosition(0, 0);
			Background.backgroundSprite.paint(g);
			infoScreen.paint(g);
		}
	}

	/**
	 * Counts calls during the ready phase; the 30th call ends it and clears the count. Afterwards
	 * readyTicks stays 0, so the method does nothing.
	 */
	public final void tickReady() 
	{
		if (readyPhase) 
		{
			readyTicks += 1;
		}
		if (readyTicks == 30) 
		{
			readyPhase = false;
			readyTicks = 0;
		}
	}

	/**
	 * Same bar layout as the menu, using AdController's shared images, URLs and adOffset;
	 * exceptions, such as from a null image, are swallowed so the rest of the frame still draws.
	 */
	private void drawAdBars(Graphics g) 
	{
		try 
		{
			if (selectedSlot == 0)
			{
				g.setColor(246, 234, 46);
				g.fillRect(0, 50 - AdController.adOffset, 
						AdController.bottomAdImage.getWidth(), 2);
			}
			if (selectedSlot == slotLimit + 1) 
			{
				g.setColor(246, 234, 46);
				g.fillRect(0, screenHeight - 50 - 2 + AdController.adOffset, 
						AdController.topAdImage.getWidth(),
						AdController.topAdImage.getHeight());
			}
			if (slotVisible[0]) 
			{
				g.drawImage(AdController.topAdImage, 0, 50 - AdController.adOffset, 
						Graphics.BOTTOM | Graphics.LEFT);
			}
			if (slotVisible[1]) 
			{
				g.drawImage(AdController.bottomAdImage, 0, 
						screenHeight - 50 + AdController.adOffset,
						Graphics.TOP | Graphics.LEFT);
			}
		} 
		catch (Exception e) 
		{
		}
	}

	/**
	 * Checks run in order: back button, sound icon, the two ad bars, then play taps. A tap on an
	 * icon or ad bar never reaches the game. The end-of-round ad acts on the release alone.
	 */
	protected final void pointerPressed(int x, int y) 
	{
		// Only the play state takes presses; the info screen reacts to releases.
		if (currentState != statePlaying)
			return;
		if ((x > screenWidth - ImageScaler.backButtonImage.getWidth())
				&& (y > screenHeight - ImageScaler.backButtonImage.getHeight())) 
		{
			midlet.StartMenuScreen();
		}
		else if ((x > soundSprite.getX())
				&& (x < soundSprite.getX() + soundSprite.getWidth())
				&& (soundFrame == 0)
				&& (y > soundSprite.getY())
				&& (y < soundSprite.getY() + soundSprite.getHeight()))
		{
			// Each tap on the icon flips sound, since the next branch turns it back on.
			soundFrame = 1;
			soundEnabled = 0;
		} else if ((x > soundSprite.getX())
				&& (x < soundSprite.getX() + soundSprite.getWidth())
				&& (soundFrame == 1)
				&& (y > soundSprite.getY())
				&& (y < soundSprite.getY() + soundSprite.getHeight())) 
		{
			soundFrame = 0;
			soundEnabled = 1;
		} 
		else if (y < AdController.bottomAdImage.getHeight() - AdController.adOffset)
		{
			// The top zone is y below the ad image height minus adOffset, e.g. y < 35 for a 50 px
			// ad with adOffset 15; the pause flag is set before the URL opens so the round stays
			// paused afterwards.
			System.out.println("Top ADS");
			pauseRequested = true;
			try 
			{
				midlet.platformRequest(AdController.topAdUrl);
			} 
			catch (Exception e) 
			{
			}
		} 
		else if (y >= screenHeight
				- AdController.bottomAdImage.getHeight() + AdController.adOffset) 
		{
			System.out.println("Bottum ADS");
			pauseRequested = true;
			try
			{
				midlet.platformRequest(AdController.bottomAdUrl);
			} 
			catch (Exception e)
			{
			}
		} 
		else if ((gameRunning) && (!pauseRequested) && (counterActive == 0)
				&& (currentState == statePlaying) && (!GameState.gameOverState) && (!readyPhase)) 
		{
			// Each hazard is tested separately with strict bounds, so one tap over overlapping
			// sprites can set several hit flags.
			if ((x > Hazards.itemSprite2.getX())
					&& (x < Hazards.itemSprite2.getX() + Hazards.itemSprite2.getWidth()) 
					&& (y > Hazards.itemSprite2.getY())
					&& (y < Hazards.itemSprite2.getY() + Hazards.itemSprite2.getHeight())) 
			{
				Hazards.hit2 = true;
			}
			if ((x > Hazards.itemSprite1.getX())
					&& (x < Hazards.itemSprite1.getX() + Hazards.itemSprite1.getWidth())
					&& (y > Hazards.itemSprite1.getY())
					&& (y < Hazards.itemSprite1.getY() + Hazards.itemSprite1.getHeight())) 
			{
				Hazards.hit1 = true;
			}
			if ((x > Hazards.itemSprite3.getX())
					&& (x < Hazards.itemSprite3.getX() + Hazards.itemSprite3.getWidth())
					&& (y > Hazards.itemSprite3.getY())
					&& (y < Hazards.itemSprite3.getY() + Hazards.itemSprite3.getHeight()))
			{
				Hazards.hit3 = true;
			}
		}
	}

	/**
	 * In order: before a round runs the release goes to LevelMenu; a release between the ad bars
	 * (each as tall as bottomAdImage, adOffset ignored) clears a pause and, if a round is running,
	 * starts the countdown, which blocks hazard taps until paint ends it.
	 */
	protected final void pointerReleased(int x, int y)
	{
		if (screenSizeOk)
		{
			if (currentState == statePlaying) 
			{
				if (!gameRunning)
				{
					hud.onPointerPressed(x, y);
				}
				if ((x > 0)
						&& (x < screenWidth)
						&& (y > AdController.bottomAdImage.getHeight())
						&& (y < screenHeight
								- AdController.bottomAdImage.getHeight()))
				{
					if (pauseRequested)
					{
						pauseRequested = false;
						if (gameRunning)
						{
							counterActive = 1;
						}
					}
				}
			} 
			else
			{
				infoScreen.onPointerReleased(x, y);
			}
		}
	}
}
