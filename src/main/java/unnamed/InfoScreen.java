/*
 * Builds a read-only profile page from a freshly loaded PlayerData. The page shows a name bar, a
 * character frame, energy, three attributes, gold, three affection levels with wrapped level
 * names, and a calendar badge showing MapScreen.levelIndex + 1. The constructor works out every
 * coordinate and string once, from image sizes and two panel rectangles, and paint only draws from
 * those fields, so shown values change only when a new instance is built. The calendar icon opens
 * a CalendarScreen by key 135 or by a tap. Commands 0 and 1 both call navigate(18, 6).
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InfoScreen extends BaseScreen implements CommandListener {

    public PlayerData player;
    
    private Image bgImage;
    private Image subIcon;    
    private Image girlAvatar;
    private Image calendarIcon;
    private Image labelImage;
    private Image lifeIcon;
    private Image moneyIcon;
    
    private Image barImage;
    
    public int[] itemLabelX;
    public int[] itemLabelY;
    public int[] girlX;
    public int[] girlY;
    public int[] itemValueX;
    public int[] itemValueY;
    public int[] girlLevels;
    
    public Rect titleRect;
    public int screenX;
    public int screenY;
    public int infoX;
    public int infoY;
    public int labelX;
    public int labelY;
    public int calendarX;
    public int calendarY;
    
    public String[] itemNames;
    public String[] itemValues;
    public String[] levelNames;
    public String[][] girlDescLines;
    
    SoftKeyBar statPanel;
    SoftKeyBar girlPanel;
    
    NumberDisplay calendarNumber;
    
    private String title = "THÔNG TIN";
    private TextStyle font;
    private TextStyle redColor;
    private TextStyle textColor;
    
    public InfoScreen() {
        // The whole setup runs inside one try. An exception partway through is printed and leaves
        // every later field at its default, which is null for images and arrays.
        try
        {
        player = new PlayerData();
        player.load();
        title = player.getPlayerName();
        
        loadImages();
        
        screenX = (screenWidth - bgImage.getWidth())/2;
        screenY = 0;
        
        // x centres the title text alone, but the width adds 20 px, so the bar runs 20 px past the
        // text's right end. A 100 px title on a 240 px screen gives x 70 and width 120.
        titleRect = new Rect((screenWidth - TextRenderer.defaultFont.stringWidth(title))/2, screenY + 10, TextRenderer.defaultFont.stringWidth(title) + 20, barImage.getHeight());        
        
        // Both panels take the background's width minus 5 px on each side. The stat rows are laid
        // out from statPanel.bounds and the affection grid from girlPanel.bounds.
        statPanel = new SoftKeyBar(new Rect(screenX + 5, screenY + 50, bgImage.getWidth() - 10, 100));
        girlPanel = new SoftKeyBar(new Rect(screenX + 5, screenY + 165, bgImage.getWidth() - 10, 114));
        
        infoX = statPanel.bounds.x + 11;
        infoY = statPanel.bounds.y + 11;
        
        labelX = infoX;
        // The energy label sits 5 px below the character frame drawn at infoX, infoY.
        labelY = infoY + subIcon.getHeight() + 5;
        
        // Puts the calendar icon 5 px in from the background's right edge, at the top.
        calendarX = screenX + (bgImage.getWidth() - calendarIcon.getWidth() - 5);
        calendarY = screenY;
        
        Image tmp = ImageLoader.loadImage("/graphics/map/number");
        calendarNumber = new NumberDisplay(MapScreen.levelIndex + 1, tmp);
        
        itemLabelX = new int[3];
        itemLabelY = new int[3];
        itemValueX = new int[3];
        itemValueY = new int[3];
        
        for (int i=0; i<itemLabelX.length; i++){
            itemLabelX[i] = statPanel.bounds.x + 73;
        }
        
        for (int i=0; i<itemLabelY.length; i++){
            // Rows start 11 px below the panel top and are 17 px apart, at y + 11, y + 28 and y +
            // 45. Each value shares its label's row.
            itemLabelY[i] = statPanel.bounds.y + 11 + i*17;
            itemValueY[i] = itemLabelY[i];
        }
        
        for (int i=0; i<itemValueX.length; i++){
            // Labels start 73 px into the panel. Values start at the panel's left edge but are
            // drawn in paint with alignment 2 and a width 5 px smaller.
            itemValueX[i] = statPanel.bounds.x;
        }
        
        font = new TextStyle(0x0000);
        redColor = new TextStyle(0xff0000);
        textColor = new TextStyle();
        
        itemNames = GameTables.attributeLabels;
        
        itemValues = new String[3];
        // Each attribute is formatted once here, so later changes to the player are not shown
        // until the screen is rebuilt.
        itemValues[0] = new StringBuffer().append(GameData2.formatWithCommas(player.getStrength())).toString();
        itemValues[1] = new StringBuffer().append(GameData2.formatWithCommas(player.getIntelligence())).toString();
        itemValues[2] = new StringBuffer().append(GameData2.formatWithCommas(player.getCharm())).toString();
        
        girlLevels = new int[3];        
        levelNames = new String[3];
        
        // Assumes getLevels() has at most 3 entries, the size of girlLevels and levelNames. More
        // entries would overflow those arrays.
        for(int i = 0; i < player.getLevels().length; i++) {            
            girlLevels[i] = player.getLevels()[i];
            // getProgress(i) picks this slot's displayed name from ChatData.levelNames.
            levelNames[i] = ChatData.levelNames[player.getProgress(i)];
        }        
        
        girlDescLines = new String[4][];        
        for(int i = 0; i < levelNames.length; i++) {            
            // Each name is wrapped to a third of the panel width, the same width paint gives each
            // cell's text.
            girlDescLines[i] = TextRenderer.wrap(levelNames[i], (this.girlPanel.bounds.width)/3, textColor);
        }        
        
        girlX = new int[3];
        girlY = new int[3];
        
        // Three cells: slot 0 at top left, slot 1 on the same row 116 px to the right, and slot 2
        // below slot 0, 66 px from the panel top.
        girlX[0] = girlPanel.bounds.x + 10;
        girlY[0] = girlPanel.bounds.y + 22;        
        girlX[2] = girlX[0];
        girlY[2] = girlPanel.bounds.y + 66;        
        girlX[1] = girlX[0] + 116;
        girlY[1] = girlY[0];        
        
        SoundManager.resumeMusic();
        
        // The listener is cleared, the centre command is set, and only then does this screen
        // register itself.
        setCommandListener(null);

        setCenterCommand(new Command2(0, MapScreen.yesIconSmall, MapScreen.yesIcon));
        setCommandListener(this);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void loadImages() {
        bgImage = ImageLoader.loadImage("/graphics/menu/bg");
        subIcon = ImageLoader.loadImage("/graphics/iconplayer/subicon");
        
        girlAvatar = ImageLoader.loadImage("/graphics/girl/girlavatar");
        
        calendarIcon = ImageLoader.loadImage("/graphics/map/iconcalender");
        labelImage = ImageLoader.loadImage("/graphics/text/txten");
        
        lifeIcon = ImageLoader.loadImage("/graphics/map/life");
        barImage = ImageLoader.loadImage("/graphics/text/f4");
        
        moneyIcon = ImageLoader.loadImage("/graphics/map/iconmoney");
    }    

    public void paintScene(Graphics paramGraphics) 
    {
        paramGraphics.setColor(0);
        paramGraphics.fillRect(0, 0, screenWidth, screenHeight);

        paramGraphics.drawImage(bgImage, screenX, screenY, 20);
        
        this.statPanel.paint(paramGraphics);
        this.girlPanel.paint(paramGraphics);
        
        ClipUtil.setClip(paramGraphics, titleRect);
        // The title bar is tiled. The first copy is drawn plain; later copies are mirrored
        // (transform 2) every bar width minus 4 px, so neighbours overlap, and a mirrored cap is
        // right-aligned at the end. The clip keeps any overhang inside titleRect. For a 120 px
        // rect and a 30 px bar, tiles go at 0, 26, 52 and 78, and the cap at 90.
        for(int i = 0; i < titleRect.width / (this.barImage.getWidth() - 4); i++) {
            if(i == 0) {
                paramGraphics.drawImage(this.barImage, titleRect.x, titleRect.y, 20);
            } else {
                paramGraphics.drawRegion(this.barImage, 0, 0, this.barImage.getWidth(), this.barImage.getHeight(), 2, titleRect.x + i * (this.barImage.getWidth() - 4), titleRect.y, 20);
            }
        }
        paramGraphics.drawRegion(this.barImage, 0, 0, this.barImage.getWidth(), this.barImage.getHeight(), 2, titleRect.x + titleRect.width - this.barImage.getWidth(), titleRect.y, 20);
        TextRenderer.drawText(paramGraphics, TextRenderer.defaultFont, title, titleRect.x, titleRect.y + (barImage.getHeight() - TextRenderer.defaultFont.getHeight())/2, titleRect.width, titleRect.height, 1);
        // The clip goes back to the full screen so that later drawing in paint is not cut to the
        // title bar.
        ClipUtil.setClip(paramGraphics, ClipUtil.screenClip);
    }

    public void paint(Graphics paramGraphics) {
        this.paintScene(paramGraphics);
        
        // subIcon holds 4 frames side by side, and getCharacterType picks one. For example, a 200 px
        // image with version 2 gives source x 100 and width 50.
        paramGraphics.drawRegion(subIcon, player.getCharacterType()*subIcon.getWidth()/4, 0, subIcon.getWidth()/4, subIcon.getHeight(), 0, infoX, infoY, 20);
        
        paramGraphics.drawImage(labelImage, labelX, labelY, 20);
        // The energy text is drawn twice, 1 px apart horizontally, to thicken it; the gold amount
        // below uses the same trick.
        TextRenderer.drawText(paramGraphics, textColor, " " + player.getEnergy(), labelX + labelImage.getWidth(), labelY, statPanel.bounds.width, 10, 0);
        TextRenderer.drawText(paramGraphics, textColor, " " + player.getEnergy(), labelX + labelImage.getWidth() + 1, labelY, statPanel.bounds.width, 10, 0);
        
        for (int i=0; i<itemNames.length; i++){
            TextRenderer.drawText(paramGraphics, textColor, itemNames[i], itemLabelX[i], itemLabelY[i],  statPanel.bounds.width,  statPanel.bounds.height, 0);
            TextRenderer.drawText(paramGraphics, redColor, itemValues[i], itemValueX[i], itemValueY[i],  statPanel.bounds.width - 5,  statPanel.bounds.height, 2);
        }
        
        // Anchor 24 is TOP|RIGHT, so the money icon's right edge sits 10 px inside the panel. The
        // gold text's x subtracts the text's own width, so the text ends one pixel before the
        // icon.
        paramGraphics.drawImage(moneyIcon, statPanel.bounds.x + statPanel.bounds.width - 10, labelY, 24);
        TextRenderer.drawText(paramGraphics, textColor, GameData2.formatWithCommas(player.getGold()) + " ", 
                statPanel.bounds.x + statPanel.bounds.width - 11 - moneyIcon.getWidth() - textColor.stringWidth(GameData2.formatWithCommas(player.getGold()) + " "), labelY, statPanel.bounds.width - 5, statPanel.bounds.height, 0);
        TextRenderer.drawText(paramGraphics, textColor, GameData2.formatWithCommas(player.getGold()) + " ", 
                statPanel.bounds.x + statPanel.bounds.width - 10 - moneyIcon.getWidth() - textColor.stringWidth(GameData2.formatWithCommas(player.getGold()) + " "), labelY, statPanel.bounds.width - 5, statPanel.bounds.height, 0);
            

        
        TextRenderer.drawText(paramGraphics, font, "Mức Tình Cảm", this.girlPanel.bounds.x, this.girlPanel.bounds.y + 7, this.girlPanel.bounds.width, this.girlPanel.bounds.height, 1);
        
        for(int i = 0; i < this.girlX.length; i++) {
            // girlAvatar holds four frames side by side and slot i uses frame i, so only the first
            // three frames appear.
            paramGraphics.drawRegion(this.girlAvatar, i * (this.girlAvatar.getWidth()/4), 0, this.girlAvatar.getWidth()/4, this.girlAvatar.getHeight(), 0, this.girlX[i], this.girlY[i], 20);
        }
        
        for(int i = 0; i < this.girlX.length; i++) {
            // In each cell, the life icon sits 5 px after the avatar frame, and the level number
            // starts 4 px past the icon.
            paramGraphics.drawImage(lifeIcon, this.girlX[i] + (this.girlAvatar.getWidth()/4) + 5, this.girlY[i] + 3, 20);
            TextRenderer.drawText(paramGraphics, redColor, GameData2.formatWithCommas(girlLevels[i]), this.girlX[i] + (this.girlAvatar.getWidth()/4) + lifeIcon.getWidth() + 9, this.girlY[i] + 3, this.girlPanel.bounds.width, this.girlPanel.bounds.height, 0);
        }
        
        for(int i = 0; i < 3; i++) {
            // Each wrapped name starts 7 px below the life icon, 4 px after the avatar frame, in a
            // box half the panel's height.
            TextRenderer.drawLines(paramGraphics, textColor, this.girlDescLines[i], 0, this.girlDescLines[i].length, this.girlX[i] + (this.girlAvatar.getWidth()/4) + 4, this.girlY[i] + lifeIcon.getHeight() + 7, (this.girlPanel.bounds.width)/3, this.girlPanel.bounds.height/2, 0);            
        }
        
        paramGraphics.drawImage(calendarIcon, this.calendarX, this.calendarY, 20);
        // The badge is centred on the icon and drawn 18 px below its top.
        calendarNumber.paint(paramGraphics, this.calendarX + (this.calendarIcon.getWidth() - calendarNumber.width)/2 , this.calendarY + 18);
    }

    /**
     * Nothing animates on this screen, so there is no per-frame state.
     */
    public void update() {
        
    }

    public void handleKey(int keyCode) 
    {
        switch(keyCode) {
        // 135 is the calendar action; it shows a new CalendarScreen over this screen.
        case 135: // calendar
            CalendarScreen calendarScreen = new CalendarScreen();            
            ScreenManager.getInstance().show(calendarScreen);
            break;
        }
    }
    
    public void onPointerPressed(int x, int y) {
        // Taps inside the calendar icon's bounds go through handleKey(135), so keys and taps share
        // one path; all other taps are ignored.
        Rect rect = new Rect(this.calendarX, this.calendarY, this.calendarIcon.getWidth(), this.calendarIcon.getHeight());
        if(rect.contains(x, y)) {
            handleKey(135);
            return;
        }        
    }

    public void onCommand(int srcId, int command) {
        switch(command) {
        case 0:
            // Commands 0 and 1 take the same route; only 0 is bound, to the centre key.
            ScreenManager.getInstance().navigate(18, 6);
            break;
        case 1:
            ScreenManager.getInstance().navigate(18, 6);
            break;
        default:
        }
    }
}
