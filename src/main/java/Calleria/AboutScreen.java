/*
 * Draws the about page on the owner canvas and lets the user pick one of three targets. Item 0 is
 * the bar near the top, which opens topAdUrl. Item 1 is the privacy-policy link. Item itemCount
 * + 1 = 2 is the bar near the bottom, which opens bottomAdUrl. Up and down keys move selectedItem
 * between firstItem and lastItem with wrap-around, and paintAbout marks the current selection.
 * Fire, or a touch in one of the zones, opens the URL of the selected item, while key -7 and the
 * back button return by setting AdController.currentState.
 */
package Calleria;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen
{
	private int screenWidth;
	int screenHeight;
        private AdController owner;
	Font aboutFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        /**
         * The selection starts on 1, the privacy-policy link.
         */
        int selectedItem = 1;
	private int itemCount = 1;
        private int firstItem ;
    private int lastItem ;
    /**
     * These flags decide whether the first and last items can be selected. With both true, the
     * constructor sets the range to 0..2.
     */
    private boolean[] itemEnabled = {true,true};

	public AboutScreen(AdController owner)
	{
         this.owner = owner;
         screenHeight = owner.getHeight();
        screenWidth = owner.getWidth();

        //first selectable item
        if( itemEnabled[0] )
            this.firstItem = 0;
        else
            this.firstItem = 1;

        //last selectable item
        if( itemEnabled[1] )
            this.lastItem  = this.itemCount+1;
        else
            this.lastItem  = this.itemCount;
	}
	
	final void paintAbout( Graphics g)
	{
            screenHeight = owner.getHeight();
        screenWidth = owner.getWidth();
            g.setColor(255,255,255);
                g.setFont(aboutFont);
           
            // The text lines are stacked from y = 55, each one font height + 5 pixels below the
            // last.
            g.drawString("Potato Reaction", screenWidth/2, 55, Graphics.HCENTER|Graphics.TOP);
            g.drawString("Version: "+"1.0.0",screenWidth/2, 55+(aboutFont.getHeight()+5), Graphics.HCENTER|Graphics.TOP);
            g.drawString("Developed By:", screenWidth/2, 55+2*(aboutFont.getHeight()+5), Graphics.HCENTER|Graphics.TOP);
            g.drawString("Example Studio", screenWidth/2, 55+3*(aboutFont.getHeight()+5), Graphics.HCENTER|Graphics.TOP);
              //Privacy policy
                    g.setColor(255,255,255);
                    // The link sits one line height + 5 above the 50-pixel bottom band. Its
                    // underline at screenHeight - 55 is drawn by the selection step below.
                    g.drawString( "Read Privacy policy", screenWidth/2, screenHeight-50-(aboutFont.getHeight()+5), Graphics.HCENTER|Graphics.TOP);

              //back Button
                g.drawImage(ImageScaler.backButtonImage,(screenWidth-ImageScaler.backButtonImage.getWidth()),
                                (screenHeight-ImageScaler.backButtonImage.getHeight()), g.TOP|g.LEFT);
              try {
                // Only one marker is drawn per paint. A selected bar item gets a yellow bar only
                // when its image exists; every other case, including a selected bar item with no
                // image, underlines the link in the current colour.
                if((AdController.bottomAdImage != null)&& (selectedItem == 0)){
                g.setColor(246, 234, 46);                
                g.fillRect(0,50-AdController.adOffset,screenWidth,2);
                return;
                }
                else if((AdController.topAdImage != null)&& (selectedItem == itemCount+1)){
                    g.setColor(246, 234, 46);
                    g.fillRect(0,screenHeight-50-2+AdController.adOffset,screenWidth,2);
                return;
                }else{
                g.fillRect(screenWidth/2-aboutFont.stringWidth( "Read Privacy policy")/2,
                            (screenHeight-50-5), aboutFont.stringWidth( "Read Privacy policy"), 2);
                return;
                }

              } catch (Exception ex) {}
	}
	protected final void handleKey( int keyCode ){
    switch ( keyCode ){

        case -5: {//fire
        //open URL
                if(selectedItem == 0){
                        try {
                            owner.midlet.platformRequest(AdController.topAdUrl);
                        } catch (Exception ex) {
                            System.out.println("Add");
                        }
                    }else if(selectedItem == 1){
                         try {
                            owner.midlet.platformRequest(Screen.privacyPolicyUrl);
                        } catch (Exception ex) {
                            System.out.println("Add");
                        }
                    }else if(selectedItem == itemCount+1){
                        try {
                            owner.midlet.platformRequest(AdController.bottomAdUrl);
                        } catch (Exception ex) {
                            System.out.println("Add");
                        }

                    }
    }
    break;

    case -2: { // DOWN KEY
        // Down wraps from lastItem to firstItem, so from 2 it goes to 0.
        selectedItem++;
        if( selectedItem > lastItem )
            selectedItem = firstItem;
    }
    break;

    case -1: {//UP key pressed move to upper object
        // Up wraps from firstItem to lastItem, so from 0 it goes to 2.
        selectedItem--;
        if( selectedItem < firstItem )
            selectedItem =lastItem;
    }
    break;
    case -7:
        {
            AdController.currentState = AdController.stateMenu;
            break;
        }
    case -6:
    break;
    default: {
    }

    }
}

    protected final void handlePointer(int x, int y){
     // Touches use the same zones as the help page, plus a band one line high just above the
     // bottom strip for the link. Every zone sends fire, which opens the URL of the item currently
     // selected rather than the zone that was touched.
     if(((x>0&&x<screenWidth)&& (y>screenHeight-AdController.bottomAdImage.getHeight() &&
                    y<screenHeight-ImageScaler.backButtonImage.getHeight()))||((x>0&&x<screenWidth-ImageScaler.backButtonImage.getWidth())
                && (y>screenHeight-AdController.bottomAdImage.getHeight()&&y<screenHeight))){
          handleKey(-5);
     }else if((y>=(screenHeight-AdController.bottomAdImage.getHeight()-(aboutFont.getHeight()+5))
                && y<(screenHeight-AdController.bottomAdImage.getHeight())) ){
                handleKey(-5);
     }else if((x>0&&x<screenWidth)&&(y>0&&y<AdController.bottomAdImage.getHeight())){
                handleKey(-5);
     } else if((x>screenWidth-ImageScaler.backButtonImage.getWidth())&&(y>screenHeight-ImageScaler.backButtonImage.getHeight())){
                AdController.currentState = AdController.stateMenu;
                }
     
    }
 }
