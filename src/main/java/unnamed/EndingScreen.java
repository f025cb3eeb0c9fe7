/*
 * Shows a closing screen: a black background, sparkle effects over the top half of the screen, and
 * two images anchored at the bottom left. update advances every effect and counts ticks. After
 * popupDelay ticks it opens a modal yes/cancel dialog, and that dialog's commands come back to
 * onCommand. Both answers restart the level and clear MapScreen.debugMode. Yes then closes the
 * dialog and opens a web address through the MIDlet; cancel leaves through navigate(getScreenId(),
 * -100003).
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import com.mg.smsgame.main.MGMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class EndingScreen extends BaseScreen implements CommandListener {

    SparkEffect topPanel;    
    private Image coendImage;
    private Image endImage;
    private int coendX;
    private int coendY;
    private int endX;
    private int endY;
    
    int popupDelay = 250;
    int popupTimer;
    
    SparkEffect[] leftPanels;
    SparkEffect[] rightPanels;
    
    public EndingScreen() {
        // One effect covers the whole top half; the two arrays below cover its left and right
        // quarters.
        topPanel = new SparkEffect(0, 0, screenWidth, this.screenHeight/2);
        
        coendImage = ImageLoader.loadImage("/graphics/effect/coend");
        endImage = ImageLoader.loadImage("/graphics/effect/end");
        
        coendX = 0;
        // coend sits flush with the bottom edge, and end sits directly on top of it, shifted 81 px
        // right. With a 320 px screen, a 60 px coend and a 40 px end, coendY is 260 and endY is
        // 220.
        coendY = screenHeight - coendImage.getHeight();        
        endX = coendX + 81;
        endY = coendY - endImage.getHeight();        
        
        // Both effects on a side share identical bounds, so each quarter gets two overlapping
        // effects, drawn in turn.
        leftPanels = new SparkEffect[2];
        for(int i = 0; i < leftPanels.length; i++) {
            leftPanels[i] = new SparkEffect(0, 0, screenWidth/2, this.screenHeight/2);
        }
        
        rightPanels = new SparkEffect[2];
        for(int i = 0; i < rightPanels.length; i++) {
            rightPanels[i] = new SparkEffect(screenWidth/2, 0, screenWidth/2, this.screenHeight/2);
        }
            
        // The screen itself takes no commands; only the dialog built in update reports to
        // onCommand.
        setCommandListener(null);
    }

    public void paint(Graphics paramGraphics) {
        paramGraphics.setColor(0);
        paramGraphics.fillRect(0, 0, screenWidth, this.screenHeight);      
        
        topPanel.render(paramGraphics);
        
        for(int i = 0; i < leftPanels.length; i++) {
            leftPanels[i].render(paramGraphics);
        }
        for(int i = 0; i < rightPanels.length; i++) {
            rightPanels[i].render(paramGraphics);
        }
        
        // Anchor 20 is TOP|LEFT, so the coordinates are each image's top-left corner.
        paramGraphics.drawImage(coendImage, coendX, coendY, 20);
        paramGraphics.drawImage(endImage, endX, endY, 20);
    }

    public void update() {    
        topPanel.update();
        
        for(int i = 0; i < leftPanels.length; i++) {
            leftPanels[i].update();
        }
        for(int i = 0; i < rightPanels.length; i++) {
            rightPanels[i].update();
        }         
        
        // The timer resets when it fires, so a new dialog is built every 250 ticks for as long as
        // update keeps being called.
        popupTimer++;
        if(popupTimer >= popupDelay) {
            popupTimer = 0;
            MessageBox dialog = new MessageBox(1, "Chú ý", "Chúc mừng bạn đã chiến thắng trò chơi, bạn có muốn chơi game khác không?");
            dialog.setModal(true);
            dialog.setCommandListener(this);
            dialog.setLeftCommand(new Command2(2, MapScreen.yesIconSmall, MapScreen.yesIcon));
            dialog.setRightCommand(new Command2(3, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
            ScreenManager.getInstance().show(dialog);
        }
    }

    public void onCommand(int srcId, int command) {
        switch(command) {
        case 2:
            GameSetup.restartLevel();
            // The restarted game's map no longer leads here (debugMode is set at day 100).
            MapScreen.debugMode = false;
            // Failures from closing the dialog or opening the address are printed and swallowed;
            // by then the level has already been restarted.
            try {
                ScreenManager.getInstance().closeDialog();
                MGMIDlet.getInstance().openUrl("http://portal.example");
            }catch(Exception ex)
            {
                ex.printStackTrace();
            }
            break;
        case 3:
            GameSetup.restartLevel();
            MapScreen.debugMode = false;
            // Unlike the yes path, cancel leaves through in-game navigation instead of the
            // address.
            ScreenManager.getInstance().closeDialog();
            ScreenManager.getInstance().navigate(getScreenId(), -100003);
            break;
        }
    }
}
