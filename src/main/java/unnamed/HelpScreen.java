/*
 * Shows the help background with a character sprite. A few ticks after the screen opens, it shows
 * a menu of help topics; picking one opens a picker with that topic's text from
 * GameTables.statHelpTexts. screenRect, the part of the background that is on screen, places the
 * sprite, the menu and the picker. Every dialog reports to onCommand. onCommand either passes key
 * 98 to the picker until its text fits, closes a dialog, or returns to screen 6.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HelpScreen extends BaseScreen implements CommandListener {
    
    private int tickCount;
    private int tickLimit = 10;
    CharacterPart menuButton;

    private Image bgImage = ImageLoader.loadImage("/graphics/menu/bg");
    /**
     * bgX centres the background and goes negative when the image is wider than the screen.
     */
    private int bgX = (screenWidth - this.bgImage.getWidth()) / 2;
    private int bgY = 0;

    private Rect screenRect = new Rect();

    TextMenu dialog;
    OptionPicker choiceDialog;
    
    public HelpScreen() {
        // screenRect is the background clamped to the screen. On a 240 px screen, a 200 px image
        // gives x 20 and width 200, while a 260 px image gives x 0 and width 240.
        if(bgImage.getWidth() > screenWidth) {
            screenRect.x = 0;
            screenRect.width = screenWidth;
        } else {
            screenRect.x = bgX;
            screenRect.width = bgImage.getWidth();
        }

        if(bgImage.getHeight() > screenHeight) {
            screenRect.y = 0;
            screenRect.height = screenHeight;
        } else {
            screenRect.y = bgY;
            screenRect.height = bgImage.getHeight();
        }

        menuButton = new CharacterPart(2, 1, 1, 0);
        // Placed so the sprite's bottom rests on the bottom edge of screenRect.
        menuButton.setPosition(screenRect.x, screenRect.y + screenRect.height - menuButton.bodyImage.getHeight());

        SoundManager.playMusicFor(getScreenId());
        SoundManager.resumeMusic();
        
        // All soft commands are cleared before this screen registers as its own listener; the menu
        // and picker carry their own commands.
        setLeftCommand(null);
        setRightCommand(null);
        setCenterCommand(null);
        setCommandListener(null);

        setCommandListener(this);        
    }

    public void paint(Graphics paramGraphics) {
        paramGraphics.drawImage(bgImage, bgX, bgY, 20);
        this.menuButton.draw(paramGraphics);
    }

    public void update() {
        // Counts update calls. When the count reaches tickLimit (10), it resets and a new topic
        // menu is shown 98 px above the bottom of screenRect.
        this.tickCount++;
        if(this.tickCount >= this.tickLimit) {
            this.tickCount = 0;
            dialog = new TextMenu("", "1. Nhân vật. @2. Rèn luyện. @3. Kiếm tiền.", this.screenRect.x, this.screenRect.height - 98, 0);
            dialog.setCommandListener(this);
            dialog.setLeftCommand(new Command2(0, MapScreen.yesIconSmall, MapScreen.yesIcon));
            dialog.setCenterCommand(new Command2("   ", 0, true));
            dialog.setRightCommand(new Command2(1, MapScreen.backIconSmall, MapScreen.backIcon));
            ScreenManager.getInstance().show(dialog);
        }
    }

    public void onCommand(int srcId, int command) {  
        switch(command) {
        case 0:
            // dialog.getSelected() indexes statHelpTexts, so this relies on the menu built in
            // update. The picker's left and centre commands both send 2; the right one sends 3.
            choiceDialog = new OptionPicker(" ", GameTables.statHelpTexts[dialog.getSelected()], this.screenRect.x, this.screenRect.height - 98, 0);                        
            choiceDialog.setLeftCommand(new Command2(2, MapScreen.yesIconSmall, MapScreen.yesIcon));
            choiceDialog.setCenterCommand(new Command2("   ", 2, true));
            choiceDialog.setRightCommand(new Command2(3, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
            choiceDialog.setCommandListener(this);
            ScreenManager.getInstance().show(choiceDialog);                       
            break;
        case 2:
            // Confirming closes the picker only once its text fits without scrolling; otherwise
            // key 98 is passed to the picker.
            if(choiceDialog.fitsWithoutScroll) {
                ScreenManager.getInstance().closeDialog();
            } else {
                choiceDialog.handleKey(98);
            }
            break;
        case 3:
            ScreenManager.getInstance().closeDialog();
            break;
        case 1:
            // Back closes the menu first, then leaves for screen 6.
            ScreenManager.getInstance().closeDialog();
            ScreenManager.getInstance().navigate(getScreenId(), 6);
            break;
        }
    }
}
