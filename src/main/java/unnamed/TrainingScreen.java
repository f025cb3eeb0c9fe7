/*
 * Lets the player choose among activities drawn as icons. For the selected one it shows a label, a
 * cost and a wrapped description from GameTables.activities and the prices array. Keys, letter
 * keys and taps change the selection through selectIndex, which also moves the selection frame and
 * rewraps the description. While MapScreen.levelIndex is below 4, confirming first lets
 * GameData2.checkScoreRule interrupt with a story message. After that it checks energy, and for
 * index 2 also CalendarScreen.isSunday(levelIndex + 1), before navigating. Low energy plays sound
 * 5 and opens a dimmed notice instead. Back saves the player and leaves.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TrainingScreen extends BaseScreen implements CommandListener {

    private Image bgImage;
    private Image barImage;
    private Image mapIcon;
    private Image textImage;
    private int bgX;
    private int bgY;
    
    private int[] iconX;
    private int[] iconY;
    private int[] prices;
    private int selectedIndex;
    /**
     * Gap in pixels between each icon and the screen's vertical centre line.
     */
    private int iconSpacing = 30;
    private Image[] icons;
    
    SelectionFrame selector;
    private String title;
    private String[][] charInfo;// mang luu thong tin
    /**
     * The selected activity's description, wrapped to the box width. paint draws it, so it must be
     * set before the first paint.
     */
    private String[] descLines;
    
    private Rect titleRect;
    private TextStyle font;
    private TextStyle fontColor;
    private TextStyle descColor;
    private TextStyle warnColor;
    
    private PlayerData player;
    /**
     * While set, update counts transitionCounter past transitionFrames and then closes the current
     * dialog.
     */
    private boolean transitioning = false;
    private int transitionFrames = 25;
    private int transitionCounter;
    private CharacterPart menuButton;
    private SoftKeyBar softKeyBar;
    
    /**
     * While true, keys, taps and any command that gets past the score rule check are ignored, and
     * update moves the popup upward each tick.
     */
    private boolean popupVisible = false;
    private int popupX;
    private int popupY;
    private int popupSpeed;
    private int popupTargetY;
    private NumberDisplay levelBadge;
    private Image popupIcon;
    private Image popupLabelImage;
    private EnergyBar energyBar;
    
    /**
     * Set while the low-energy notice is open and cleared by command 9. While it is set, paint
     * adds a final ClipUtil.fillRect over the whole screen.
     */
    private boolean dimmed = false;

    public TrainingScreen() {
        player = new PlayerData();
        player.load();
        loadImages();
        
        energyBar = new EnergyBar(player, mapIcon.getWidth() - 7 + 4, 7);
        // Price for each activity index. The energy checks in onCommand require the same amounts:
        // 20, 20 and 50.
        prices = new int[]{20, 20, 50};
        
        charInfo = GameTables.activities;
        
        font = new TextStyle(0x8CBF);
        fontColor = new TextStyle(0x36FF);
        descColor = new TextStyle();
        warnColor = new TextStyle(0xff0000);
        
        title = "   THI ĐẤU   ";
        bgX = (screenWidth-bgImage.getWidth())/2;
        bgY = (screenHeight-bgImage.getHeight())/2;
        // titleRect spans exactly the title text and starts 30 px below the background's top.
        titleRect = new Rect((screenWidth - font.stringWidth(title)) / 2, bgY + 30, font.stringWidth(title), barImage.getHeight());

        // A 170 px wide box, centred horizontally and 170 px below the background's top, holds the
        // activity text.
        softKeyBar = new SoftKeyBar(new Rect((screenWidth - 170)/2, bgY + 170, 170, 100));
        
        iconX = new int[2];
        // The icons are placed symmetrically about the centre with a 30 px gap on each side. On a
        // 240 px screen with 50 px icons, x is 40 and 150.
        iconX[0] = screenWidth / 2 - iconSpacing - icons[0].getWidth();
        iconX[1] = screenWidth / 2 + iconSpacing;
        
        iconY = new int[2];
        for (int i=0; i<iconY.length; i++){
            iconY[i] = bgY + 80;
        }
        
        // The frame is created before selectIndex(0) runs, because selectIndex moves it and fills
        // descLines.
        selector = new SelectionFrame(iconX[selectedIndex], iconY[selectedIndex], icons[0].getWidth(), icons[0].getHeight());
        selectIndex(0);
        
        setCommandListener(null);
        setRightCommand(new Command2(1, MapScreen.backIconSmall, MapScreen.backIcon));
        setLeftCommand(new Command2(0, MapScreen.yesIconSmall, MapScreen.yesIcon));
        setCenterCommand(new Command2("  ", 0, true));
        setCommandListener(this);

        menuButton = new CharacterPart(0, 2, 1, 0);
        // Right-aligns the sprite to a 240 px column centred on the screen and rests it on the
        // bottom edge; on a 240 px screen, that is the screen's right edge.
        menuButton.setPosition((screenWidth -240)/2+240 - menuButton.bodyImage.getWidth(), this.screenHeight - menuButton.bodyImage.getHeight());
        menuButton.transform = 2;
        
        SoundManager.resumeMusic();
    }

    /**
     * Music resumes whenever the screen is shown, and sounds pause when it is hidden, on top of
     * the base behaviour.
     */
    public void onShow() {
        super.onShow();
        SoundManager.resumeMusic();
    }
    
    public void onHide() {
        super.onHide();
        SoundManager.pauseSounds();
    }

    public void loadImages() {
        bgImage = ImageLoader.loadImage("/graphics/menu/bg");

        icons = new Image[2];
        icons[0] = ImageLoader.loadImage("/graphics/trainning/icon_0");
        icons[1] = ImageLoader.loadImage("/graphics/trainning/icon_1");
        
        barImage = ImageLoader.loadImage("/graphics/text/f4");
        
        mapIcon = ImageLoader.loadImage("/graphics/map/iconen");
        popupLabelImage = ImageLoader.loadImage("/graphics/text/addyello");
        textImage = ImageLoader.loadImage("/graphics/text/txten");
    }

    public void paintScene(Graphics paramGraphics) {
        paramGraphics.setColor(0);
        paramGraphics.fillRect(0, 0, screenWidth, this.screenHeight);

        paramGraphics.drawImage(bgImage, bgX, bgY, 20);

        energyBar.paint(paramGraphics);
        paramGraphics.drawImage(mapIcon, 4, 2, 20);
        menuButton.draw(paramGraphics);
        
        
        ClipUtil.setClip(paramGraphics, titleRect);
        // Tiles the bar across titleRect: a plain first copy, mirrored copies every bar width
        // minus 3 px, and a mirrored cap right-aligned at the end, all clipped to the rect. A 90
        // px rect with a 30 px bar gives tiles at 0, 27 and 54, and the cap at 60.
        for(int i = 0; i < titleRect.width / (this.barImage.getWidth() - 3); i++) {
            if(i == 0) {
                paramGraphics.drawImage(this.barImage, titleRect.x, titleRect.y, 20);
            } else {
                paramGraphics.drawRegion(this.barImage, 0, 0, this.barImage.getWidth(), this.barImage.getHeight(), 2, titleRect.x + i * (this.barImage.getWidth() - 3), titleRect.y, 20);
            }
        }
        paramGraphics.drawRegion(this.barImage, 0, 0, this.barImage.getWidth(), this.barImage.getHeight(), 2, titleRect.x + titleRect.width - this.barImage.getWidth(), titleRect.y, 20);
        
        // The clip is restored before the box is painted, so the box is not cut to the title.
        ClipUtil.setClip(paramGraphics, ClipUtil.screenClip);
        softKeyBar.paint(paramGraphics);
    }

    public void paint(Graphics paramGraphics) {
        this.paintScene(paramGraphics);
        
        selector.render(paramGraphics);
        for (int i=0; i<icons.length; i++){
            paramGraphics.drawImage(icons[i], iconX[i], iconY[i], 20);
        }
        
        TextRenderer.drawText(paramGraphics, font, title, titleRect.x, this.titleRect.y + (barImage.getHeight() - font.getHeight())/2, titleRect.width, titleRect.height, 1);
        
        // The label is drawn twice, 1 px apart, to thicken it, with its top one text height above
        // the box.
        TextRenderer.drawText(paramGraphics, fontColor, charInfo[selectedIndex][0], softKeyBar.bounds.x + 5, softKeyBar.bounds.y - (fontColor.getHeight()), softKeyBar.bounds.width, descColor.getHeight(), 0);
        TextRenderer.drawText(paramGraphics, fontColor, charInfo[selectedIndex][0], softKeyBar.bounds.x + 5+1, softKeyBar.bounds.y - (fontColor.getHeight()), softKeyBar.bounds.width, descColor.getHeight(), 0);
        TextRenderer.drawText(paramGraphics, warnColor, charInfo[selectedIndex][1] + " " + prices[selectedIndex], softKeyBar.bounds.x + 5, softKeyBar.bounds.y + 5, softKeyBar.bounds.width, warnColor.getHeight(), 0);
        
        // textImage follows the price text. Its x comes from measuring that same string with
        // warnColor.
        paramGraphics.drawImage(textImage, softKeyBar.bounds.x + 5 + warnColor.stringWidth(charInfo[selectedIndex][1] + " " + prices[selectedIndex]), softKeyBar.bounds.y + 5, 20);
        
        TextRenderer.drawLines(paramGraphics, descColor, descLines, 0, descLines.length, softKeyBar.bounds.x + 5, softKeyBar.bounds.y + descColor.getHeight() * 2, softKeyBar.bounds.width, softKeyBar.bounds.height, 0);
        
        if(popupVisible) {
            // The popup draws a full-screen fill, then the icon, the label image and levelBadge,
            // left to right from popupX, popupY.
            ClipUtil.fillRect(paramGraphics, 0xffffff, 0, 0, screenWidth, this.screenHeight);
            paramGraphics.drawImage(popupIcon, popupX, popupY, 20);
            paramGraphics.drawImage(popupLabelImage,
                popupX + popupIcon.getWidth() + 5, popupY + 6, 20);
            levelBadge.paint(paramGraphics,
                popupX + popupIcon.getWidth() + 5 + popupLabelImage.getWidth(),
                popupY + 3);
        }
        
        if(dimmed) {
            ClipUtil.fillRect(paramGraphics, 0xffffff, 0, 0, screenWidth, this.screenHeight);
        }
    }

    public void handleKey(int keyCode) {
        if (popupVisible)
            return;
		
        switch(keyCode) {
            case 96:
                // Adding icons.length keeps the operand non-negative before %. With two icons,
                // going back from 0 gives (0 - 1 + 2) % 2 = 1, and going forward from 1 gives (1 +
                // 1 + 2) % 2 = 0.
                selectedIndex = (selectedIndex + 1 + icons.length) % icons.length;
                break;
            case 97:
                selectedIndex = (selectedIndex - 1 + icons.length) % icons.length;
                break;
            default:
        }
        
        // With letter keys on, 'a' and 'd' do the same as 97 and 96, as mapped by KeyMapper.map.
        if (Config.useLetterKeys) {
            switch(KeyMapper.map(keyCode)) {
				case 'a':
					selectedIndex = (selectedIndex - 1 + icons.length) % icons.length;
					break;
				case 'd':
					selectedIndex = (selectedIndex + 1 + icons.length) % icons.length;
					break;
			}
        }
        
        // Runs even when nothing changed, rewrapping the description for the same index.
        selectIndex(selectedIndex);
    }
    
    public void onPointerPressed(int x, int y) {
        if (popupVisible)
            return;
		
        for (int i=0; i<icons.length; i++){
            // A tap on the icon that is already selected confirms it as command 0; a tap on
            // another icon only selects it. The first hit ends the loop.
            Rect rect = new Rect(iconX[i], iconY[i], icons[i].getWidth(), icons[i].getHeight());
            if (rect.contains(x, y)){
                if (i==selectedIndex)
                    onCommand(getScreenId(), 0);
                else 
                    selectIndex(i);
                
                break;
            }
        }
    }
    
    public void selectIndex(int index) {
        // An out-of-range index is logged and ignored, leaving the selection, the frame and the
        // text as they were.
        if(index < 0 || index >= icons.length) {
            System.out.println("=========================gia tri khong hop le");
            return;
        }        
        selectedIndex = index;
        selector.setPosition(iconX[selectedIndex], iconY[selectedIndex]);
        descLines = TextRenderer.wrap(charInfo[selectedIndex][2], softKeyBar.bounds.width - 10, descColor);
    }
    
    public void update() {
        selector.update();
        
        if(this.transitioning) {
            transitionCounter++;
            // Fires once the counter exceeds transitionFrames, which is the 26th tick with the
            // default of 25, then resets.
            if(transitionCounter > transitionFrames) {
                transitionCounter = 0;
                transitioning = false;
                ScreenManager.getInstance().closeDialog();
            }
        }
        
        if(popupVisible) {
            // The popup rises at a speed that grows by 1 each tick up to 3; from speed 0 it moves
            // 0, 1, 2, 3, 3 px and so on. It hides once popupY reaches popupTargetY.
            popupY -= popupSpeed;
            popupSpeed++;
            if(popupSpeed > 3) {
                popupSpeed = 3;
            }
            
            if(popupY <= popupTargetY) {
                popupVisible = false;
            }
        }
    }
    
    public void onCommand(int srcId, int command) {        
        if (MapScreen.levelIndex<4){
            // Command 25 comes from the story message below and is handled first, so closing that
            // message does not run the rule check again.
            if (command==25){
                ScreenManager.getInstance().closeDialog();
                return;
            }
            // checkScoreRule returns either a row index into this level's storyLines or a negative
            // value. Any non-negative result shows that line and ends the command.
            int id = GameData2.checkScoreRule(command, getScreenId(), MapScreen.levelIndex, selectedIndex);
            if (id>=0) {
                MessageBox dialog = new MessageBox(1, "Chú ý", GameTables.storyLines[MapScreen.levelIndex][id]);
                dialog.setCommandListener(this);
                dialog.setCenterCommand(new Command2(25, MapScreen.yesIconSmall, MapScreen.yesIcon));
                ScreenManager.getInstance().show(dialog);
                return;
            }
        }
        
        // This guard comes after the score rule check, so story messages can still open while the
        // popup is visible.
        if(popupVisible) {
            return;
        }
        
        switch(command) {
        case 0: // yes
            switch(selectedIndex) {
            case 0:
                // Indices 0 and 1 need 20 energy. Index 2 needs 50 energy and also a true
                // isSunday(levelIndex + 1) from a new CalendarScreen; its notice uses command 9,
                // like the low-energy notice.
                if(player.getEnergy() >= 20) {
                    ScreenManager.getInstance().navigate(14, 1);
                } else {
                    showLowEnergyDialog();
                }
                break;
            case 1:
                if(player.getEnergy() >= 20) {
                    ScreenManager.getInstance().navigate(getScreenId(), 19);
                } else {
                    showLowEnergyDialog();
                }                
                break;
            case 2:
                boolean checkCalendar = new CalendarScreen().isSunday(MapScreen.levelIndex + 1);
                if (!checkCalendar){
                    MessageBox dialog = new MessageBox(1, "Chú ý", "Bạn chỉ đươc tham dự vào ngày chủ nhật.");
                    dialog.setCommandListener(this);
                    dialog.setCenterCommand(new Command2(9, MapScreen.yesIconSmall, MapScreen.yesIcon));
                    ScreenManager.getInstance().show(dialog);
                } else{
                    if (player.getEnergy() >= 50) {
                        ScreenManager.getInstance().navigate(getScreenId(), 36);
                    } else {
                        showLowEnergyDialog();
                    }
                }
                break;
            }
            break;
        case 1: // back
            // The player data loaded in the constructor is saved before navigate(14, 6).
            player.save();
            ScreenManager.getInstance().navigate(14, 6);
            break;
        case 9:
            // Command 9 closes either notice. It also clears dimmed, which only the low-energy
            // notice sets.
            dimmed = false;
            ScreenManager.getInstance().closeDialog();
            break;
        }        
    }
    
    public void showLowEnergyDialog() {
        // Plays sound 5, dims the screen, then shows a notice whose only command is 9.
        SoundManager.playSound(5);
        dimmed = true;
        MessageBox dialog = new MessageBox(new Command2(9, MapScreen.yesIconSmall, MapScreen.yesIcon), "Bạn không đủ năng lượng để thực hiện. Bạn có thể về nhà nghỉ ngơi hoặc sử dụng bánh kẹp để phục hồi năng lượng.", 1, "Chú ý");
        dialog.setCommandListener(this);
        ScreenManager.getInstance().show(dialog);
    }
}
