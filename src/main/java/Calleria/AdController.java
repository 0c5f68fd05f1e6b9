/*
 * Draws the main menu canvas: five menu rows between a top and a bottom ad bar, plus help, about
 * and disclaimer sub-screens chosen by the static currentState. The constructor loads scaled
 * images, asks AdLoader for ads and starts a refresh timer. Ads arrive through the AdListener
 * callbacks, which write the static ad images and URLs that GameScreen also draws. Keys and taps
 * move selectedMenu, where 0 is the top ad, 1 to 5 the rows and 6 the bottom ad, and a select
 * action dispatches on that index. Any canvas size other than the one recorded in Screen blocks
 * input and shows a notice instead.
 */
package Calleria;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdLoader;

public final class AdController extends Canvas implements AdListener 
{
	/**
	 * State codes compared against currentState by paint, keyPressed and pointerPressed;
	 * currentState is static, so the chosen sub-screen is shared by every instance.
	 */
	public static int stateMenu = 1;
	private static int stateHelp = 2;
	private static int stateAbout = 3;
	private static int stateDisclaimer = 4;
	private Timer refreshTimer;
	public static int currentState = stateMenu;
	private int screenHeight = Screen.screenHeight;
	private int screenWidth = Screen.screenWidth;
	private int menuItemHeight = 30;
	private int menuItemGap = 10;
	private int menuItemCount = 5;
	/**
	 * Provisional value from the default height 30 and gap 10; the constructor recomputes it once
	 * the real row image height and gap are known.
	 */
	private int menuTopY = screenHeight / 2 - (menuItemHeight * menuItemCount + menuItemGap * (menuItemCount - 1)) / 2;
	/**
	 * Selection index: 0 top ad, 1 to 5 the rows in label order, 6 (menuItemCount + 1) the bottom
	 * ad; starts on the first row.
	 */
	private int selectedMenu = 1;
	/**
	 * Whether the top ([0]) and bottom ([1]) ad bars are drawn and reachable with up/down; they
	 * fix firstMenuIndex and lastMenuIndex in the constructor.
	 */
	private boolean[] adSlotVisible = new boolean[] { true, true };
	/**
	 * Static so GameScreen draws the same ads; the constructor seeds them with the default image,
	 * then adsReceived and adsReceivedError overwrite them.
	 */
	public static String bottomAdUrl = "";
	public static String topAdUrl = "";
	public static Image bottomAdImage = null;
	public static Image topAdImage = null;
	Image defaultAdImage;
	/**
	 * Pixels by which both ad bars are pushed toward the screen edges, 0 or 15; it also shifts the
	 * bar tap zones here and in GameScreen.
	 */
	public static int adOffset = 0;
	private AdLoader adManager = null;
	private int firstMenuIndex;
	private int lastMenuIndex;
	private Image[] menuImages = new Image[menuItemCount];
	private Image[] menuSelectedImages = new Image[menuItemCount];
	ApplicationMidlet midlet;
	private final HelpScreen helpScreen;
	private final AboutScreen aboutScreen;
	private final DisclaimerScreen disclaimerScreen;
	private SettingsForm settingsScreen;
	/**
	 * While false, paint shows only a notice and every input handler does nothing.
	 */
	private boolean orientationOk;
	private Font menuFont = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_BOLD, Font.SIZE_LARGE);
	/**
	 * One row of labels; label i is drawn on the row that selectedMenu i + 1 selects.
	 */
	private String[][] menuLabels = new String[][] {
		new String[] { "Start", "Disclaimer", "Help", "About", "Exit"} };
	private Image backgroundImage;

	public AdController(ApplicationMidlet m) 
	{
		setFullScreenMode(true);
		// Screens taller than 320 keep the bars fully visible with a 5 px gap; smaller ones shift
		// each bar 15 px past the edge, drop the gap and use the small font.
		if (screenHeight > 320) 
		{
			adOffset = 0;
			menuItemGap = 5;
			menuFont = Font.getFont(Font.FACE_MONOSPACE,
					Font.STYLE_BOLD, Font.SIZE_LARGE);
		} 
		else 
		{
			adOffset = 15;menuItemGap = 0;
			menuFont = Font.getFont(Font.FACE_MONOSPACE,
					Font.STYLE_BOLD, Font.SIZE_SMALL);
		}
		orientationOk = true;
		new BitmapText();
		settingsScreen = new SettingsForm();
		midlet = m;
		helpScreen = new HelpScreen(this);
		aboutScreen = new AboutScreen(this);
		disclaimerScreen = new DisclaimerScreen(this);

		adManager = new AdLoader(midlet, Screen.appId, getWidth(), getHeight(),
				this, Screen.storeName, "false");
		adManager.requestAds();
		loadImages();
		bottomAdImage = defaultAdImage;
		topAdImage = defaultAdImage;
		topAdUrl = "http://www.studio.example/";
		bottomAdUrl = "http://www.studio.example/";
		
		// The row height comes from the scaled row image, so loadImages must run first; on a 320
		// px high screen with a 40 px image and gap 0, menuTopY = 160 - (5*40 + 0)/2 = 60.
		menuItemHeight = menuImages[0].getHeight();
		menuTopY = screenHeight / 2 - (menuItemCount * menuItemHeight + (menuItemCount - 1) * menuItemGap) / 2;
		
		if (refreshTimer == null) 
		{
			refreshTimer = new Timer();
			// Runs an AdRefreshTask for this canvas after 5 seconds and then every 500 ms.
			refreshTimer.schedule(new AdRefreshTask(this), 5000, 500);
		}
		// Up/down wrap within firstMenuIndex..lastMenuIndex; with both bars visible that is 0 to
		// 6, and a hidden bar drops its index from the range.
		if (adSlotVisible[0])
			firstMenuIndex = 0;
		else
			firstMenuIndex = 1;
		if (adSlotVisible[1]) 
			lastMenuIndex = menuItemCount + 1;
		else
			lastMenuIndex = menuItemCount;
	}

	public final void reloadAds()
	{
		this.adManager.requestAds();
	}

	/**
	 * Both bars get the same ad: element 0 must be an Image and element 1 a String, or the casts
	 * fail; a null image puts back the default image and URL for that bar.
	 */
	public final void adsReceived(Vector ads)
	{
		bottomAdImage = (Image) ads.elementAt(0);
		bottomAdUrl = ((String) ads.elementAt(1));
		topAdImage = (Image) ads.elementAt(0);
		topAdUrl = ((String) ads.elementAt(1));
		if (bottomAdImage == null) {
			bottomAdImage = defaultAdImage;
			bottomAdUrl = "http://www.studio.example/";
		}
		if (topAdImage == null) 
		{
			topAdImage = defaultAdImage;
			topAdUrl = "http://www.studio.example/";
		}
	}
	
	public final void adsReceivedError(int reason)
	{
		try 
		{
			topAdImage = defaultAdImage;
			bottomAdImage = defaultAdImage;
			bottomAdUrl = "http://www.studio.example/";
			topAdUrl = "http://www.studio.example/";
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Any size other than the recorded one counts as an orientation change; returning to that size
	 * re-enables the menu.
	 */
	protected final void sizeChanged(int w, int h) 
	{
		if ((w == screenWidth) && (h == screenHeight)) 
		{
			orientationOk = true;
		} 
		else 
		{
			orientationOk = false;
		}
	}

	/**
	 * All five rows share one normal and one selected image, requested at 0.5833 of the screen
	 * width and 1/8 of its height (140 x 40 on 240 x 320). An exception is only printed, leaving
	 * every image not yet loaded null.
	 */
	private void loadImages() 
	{
		try 
		{
			defaultAdImage = ImageScaler.scaleImage(Image.createImage("/res/add.png"), 
					screenWidth, 50);
			Image menuImg = ImageScaler.scaleImage(Image
					.createImage("/res/menu/1.png"),
					(int) (0.5833333333333334 * screenWidth),
					(int) (0.125 * screenHeight));
			Image menuImgSelected = ImageScaler.scaleImage(Image
					.createImage("/res/menu/1s.png"),
					(int) (0.5833333333333334 * screenWidth),
					(int) (0.125 * screenHeight));
			for (int i = 0; i < menuItemCount; i++) 
			{
				System.out.println("Loading " + i);
				menuImages[i] = menuImg;
				menuSelectedImages[i] = menuImgSelected;
			}
			backgroundImage = ImageScaler.scaleImage(Image
					.createImage("/res/background.png"), screenWidth,
					screenHeight);
		} 
		catch (Exception re) 
		{
			System.out.println(re.toString());
		}
	}

	public final void paint(Graphics g) 
	{
		// Uses the live canvas size, since screenWidth and screenHeight no longer match it.
		if (!orientationOk) 
		{
			int width = getWidth();
			int height = getHeight();
			g.setColor(0x19, 0x19, 0x19);
			g.fillRect(0, 0, width, height);
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", width / 2, 55, Graphics.HCENTER | Graphics.TOP);
			g.drawString("is not supported", width / 2, 75, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Please switch back to", width / 2, 95, Graphics.HCENTER | Graphics.TOP);
			g.drawString("previous screen orientation", width / 2, 115, Graphics.HCENTER | Graphics.TOP);
			return;
		}
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		try 
		{
			// A selected ad bar is marked in yellow: a 2 px line at the top bar's lower edge, or a
			// filled rectangle over the bottom bar.
			if (selectedMenu == 0) 
			{
				g.setColor(246, 234, 46);
				g.fillRect(0, 50 - adOffset, bottomAdImage.getWidth(), 2);
			}
			if (selectedMenu == menuItemCount + 1) 
			{
				g.setColor(246, 234, 46);
				g.fillRect(0, screenHeight - 50 - 2 + adOffset, topAdImage
						.getWidth(), topAdImage.getHeight());
			}
			// The top bar hangs from y = 50 - adOffset by its bottom edge and the bottom bar
			// starts at screenHeight - 50 + adOffset. Any exception here, such as from a null
			// image, is swallowed so the menu still draws.
			if (adSlotVisible[0])
				g.drawImage(topAdImage, 0, 50 - adOffset, Graphics.BOTTOM
						| Graphics.LEFT);
			if (adSlotVisible[1])
				g.drawImage(bottomAdImage, 0, screenHeight - 50 + adOffset,
						Graphics.TOP | Graphics.LEFT);
		} 
		catch (Exception e) 
		{
		}
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(255, 255, 255);
		if (currentState == stateMenu) 
		{
			int y = menuTopY;
			for (int i = 0; i < menuItemCount; i++) 
			{
				if (selectedMenu == i + 1) 
				{
					g.drawImage(menuSelectedImages[i], screenWidth / 2, y,
							Graphics.HCENTER | Graphics.TOP);
				} 
				else 
				{
					g.drawImage(menuImages[i], screenWidth / 2, y,
							Graphics.HCENTER | Graphics.TOP);
				}
				g.setFont(menuFont);
				g.setColor(74, 0, 0);
				// Centres the text on the row image: y + imageHeight/2 - fontHeight/2.
				g.drawString(menuLabels[0][i], screenWidth / 2, y
						+ menuImages[0].getHeight() / 2 - menuFont.getHeight()
						/ 2, Graphics.HCENTER | Graphics.TOP);
				y += menuItemGap + menuItemHeight;
			}
		} 
		else if (currentState == stateHelp) 
		{
			helpScreen.paintHelp(g);
		} 
		else if (currentState == stateAbout) 
		{
			aboutScreen.paintAbout(g);
		} 
		else if (currentState == stateDisclaimer) 
		{
			disclaimerScreen.paint(g);
		}
	}

	/**
	 * serviceRepaints blocks until the repaint is done, so the new selection or state is on screen
	 * before an input handler returns.
	 */
	public final void refreshScreen()
	{
		repaint();
		serviceRepaints();
	}

	protected final void keyPressed(int keyCode) 
	{
		if (orientationOk) 
		{
			if (currentState == stateMenu) 
			{
				System.out.println("selectedMenu =" + selectedMenu);
				// Key codes -1, -2 and -5 are handled as up, down and select; pointerPressed also
				// sends -5 to act on a tapped row.
				switch (keyCode) 
				{
				case -2: // down
					selectedMenu += 1;
					// Past lastMenuIndex the selection wraps, e.g. 6 + 1 = 7 becomes 0 with both
					// bars visible.
					if (selectedMenu > lastMenuIndex)
						selectedMenu = firstMenuIndex;
					break;
				case -1: // up
					selectedMenu -= 1;
					if (selectedMenu < firstMenuIndex)
						selectedMenu = lastMenuIndex;
					break;
				case -5: // select
					if (selectedMenu == 0)
						openTopAdUrl();
					else if (selectedMenu == 1) 
					{
						ApplicationMidlet.ScreenNo = 3;
						midlet.StartGameScreen();
					} 
					else if (selectedMenu == 2)
					{
						currentState = stateDisclaimer;
					} 
					else if (selectedMenu == 3) 
					{
						currentState = stateHelp;
					}
					else if (selectedMenu == 4) 
					{
						currentState = stateAbout;
					}
					else if (selectedMenu == 5) 
					{
						// Selection 5 prepares SettingsForm and hands the display to it.
						settingsScreen.startSplash(midlet, false);
						Display.getDisplay(midlet).setCurrent(settingsScreen);
					}
					else if (selectedMenu == 6)
						openBottomAdUrl();
					break;
				}
			} 
			else if (currentState == stateHelp) 
			{
				helpScreen.handleKey(keyCode);
			} 
			else if (currentState == stateAbout) 
			{
				aboutScreen.handleKey(keyCode);
			} 
			else if (currentState == stateDisclaimer) 
			{
				disclaimerScreen.keyPressed(keyCode);
			}
			// Repaints after every key, also when it was forwarded to a sub-screen.
			refreshScreen();
		}
	}

	private void openTopAdUrl() 
	{
		try 
		{
			midlet.platformRequest(topAdUrl);
		} 
		catch (Exception e)
		{
			System.out.println("Add");
		}
	}

	private void openBottomAdUrl() 
	{
		try 
		{
			midlet.platformRequest(bottomAdUrl);
		} 
		catch (Exception e) 
		{
			System.out.println("Add");
		}
	}

	protected final void pointerPressed(int x, int y)
	{
		if (orientationOk)
		{
			System.out.println("menu X = " + x + " y = " + y);
			if (currentState == stateMenu)
			{
				// Tap zones mirror the bar positions: above 50 - adOffset is the top ad, from
				// screenHeight - 50 + adOffset down the bottom ad.
				if (y < 50 - adOffset) 
				{
					System.out.println("Top ADS");
					selectedMenu = 0;
				}else if (y >= screenHeight - 50 + adOffset) 
				{
					System.out.println("Bottum ADS");
					selectedMenu = menuItemCount + 1;
				} 
				else 
				{
					// Row from the tap offset, e.g. y = 145, menuTopY 60, 40 px rows, gap 0: 85 /
					// 40 + 1 = 3 (Help). Below the last row the value becomes lastMenuIndex + 1,
					// which no select branch matches.
					selectedMenu = (y - menuTopY)
							/ (menuItemHeight + menuItemGap) + 1;
					if (selectedMenu > menuItemCount)
						selectedMenu = lastMenuIndex + 1;
					System.out.println("selectedMenu = " + selectedMenu);
				}
				// Acts on the tap at once by replaying it as a select key.
				keyPressed(-5);
			} 
			else if (currentState == stateHelp) 
			{
				helpScreen.handlePointer(x, y);
			} 
			else if (currentState == stateAbout) 
			{
				aboutScreen.handlePointer(x, y);
			} 
			else if (currentState == stateDisclaimer)
			{
				disclaimerScreen.pointerPressed(x, y);
			}
			refreshScreen();
		}
	}

	/**
	 * Releases and drags only repaint.
	 */
	protected final void pointerReleased(int x, int y) 
	{
		if (orientationOk)
		{
			refreshScreen();
		}
	}

	protected final void pointerDragged(int x, int y) 
	{
		if (orientationOk) 
		{
			refreshScreen();
		}
	}
}
