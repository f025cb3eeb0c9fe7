/*
 * Lets the player name a character and spread points over three stats before saving. The
 * constructor loads the stored PlayerData, lays out a name field and three ScrollPanel rows, and
 * fills the rows from the stored stats. handleKey, the pointer methods and selectStat move focus
 * between the name field and the rows, and keep points in step with the row values. pendingText
 * holds digits that have been typed but not yet charged. onCommand checks the name and the
 * remaining points, then runs SaveCharacterTask on a new thread. paintContents redraws the whole
 * screen and update ticks the input widgets.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CharacterCreateScreen extends BaseScreen implements CommandListener {

    public Image bgImage;
    public Image textImage;
    public Image frameImage;
    /**
     * Bounds of the title strip that paintBackground tiles with textImage and paintContents writes
     * the title into.
     */
    public Rect infoRect;
    public String[] labels;
    public ScrollPanel[] statRows;
    public FramedPanel nameField;
    public Image bodyIcon;
    public Image shadowImage;
    /**
     * Left edge of the centred background image; the icon and stat panel positions are offsets
     * from it.
     */
    public int panelX;
    public int panelY;
    public int iconX;
    public int iconY;
    public int[] labelX;
    public int[] rowY;
    /**
     * Working copies of the three stats; each is read back from its row's text before it is
     * changed.
     */
    public int[] statValues;
    PlayerData playerData;
    public TextStyle pointsFont;
    public TextStyle valueFont;
    public TextStyle nameFont;
    private TextStyle titleFont;
    /**
     * Unspent points. While pendingText is not "0" this also holds the selected row's refunded
     * value, so the true remainder is points minus pendingText.
     */
    int points;
    public String[] descriptions;
    public String[] descLines;
    /**
     * Index of the focused stat row, or -1 when no row is selected and the name field takes the
     * input.
     */
    public int selected = -1;
    public String titleText;
    public String nameLabel;
    public String statLabel;
    /**
     * Digits typed into the selected row but not yet charged to points; "0" means nothing is
     * pending. selectStat and the increment and decrement keys settle it and reset it to "0".
     */
    public String pendingText = "0";
    SoftKeyBar statPanel;
    SoftKeyBar namePanel;
    /**
     * Set just before the save thread starts; paintContents then covers the screen in white.
     */
    public boolean saving = false;
    /**
     * Started on a new Thread by onCommand once the name and the points are accepted.
     */
    Runnable saveTask = new SaveCharacterTask(this);

    public CharacterCreateScreen() {
        playerData = new PlayerData();
        // The stored stats and character type come from here, so load has to run before the rows
        // are filled below.
        playerData.load();
        titleText = "THÔNG TIN";
        nameLabel = "Tên Nhân Vật";
        statLabel = "Tăng Điểm";
        points = 27;
        bgImage = ImageLoader.loadImage("/graphics/menu/bg");
        textImage = ImageLoader.loadImage("/graphics/text/f4");
        bodyIcon = ImageLoader.loadImage("/graphics/iconplayer/bodyicon");
        shadowImage = ImageLoader.loadImage("/graphics/menu/shadow");
        frameImage = ImageLoader.loadImage("/graphics/text/f5");
        pointsFont = new TextStyle(16711680);
        valueFont = new TextStyle(16711680);
        titleFont = new TextStyle(41727);
        nameFont = new TextStyle(14079);
        panelX = (screenWidth - bgImage.getWidth()) / 2;
        panelY = 0;
        iconX = panelX + 158;
        iconY = panelY + 120;
        // The strip is centred on the plain title width but sized to the title with "20" appended,
        // so it is a little wider than the text drawn in it.
        infoRect = new Rect((screenWidth - TextRenderer.defaultFont.stringWidth(titleText)) / 2, panelY + 10, TextRenderer.defaultFont.stringWidth(new StringBuffer(String.valueOf(titleText)).append(20).toString()), textImage.getHeight());
        labels = GameTables.attributeLabels;
        descriptions = GameTables.statItemDescriptions;
        statPanel = new SoftKeyBar(new Rect(panelX + 8, 119 + panelY, 140, 126));
        labelX = new int[3];
        rowY = new int[3];
        for (int i = 0; i < labelX.length; i++)
            labelX[i] = statPanel.bounds.x + 5;

        // Rows are 27 px apart, starting 14 px into the stat panel. Example: a panel top of 119
        // puts the rows at 133, 160 and 187.
        for (int i = 0; i < rowY.length; i++)
            rowY[i] = statPanel.bounds.y + 14 + i * 27;

        // Each row is a 55 by 21 input box placed 75 px into the panel and 4 px above its label's
        // y, so each box lines up beside its label.
        statRows = new ScrollPanel[3];
        for (int i = 0; i < statRows.length; i++) {
            statRows[i] = new ScrollPanel();
            ((Component) statRows[i]).setInputType(4);
            ((Component) statRows[i]).setY(rowY[i] - 4);
            ((Component) statRows[i]).setWidth(55);
            ((Component) statRows[i]).setHeight(21);
            ((Component) statRows[i]).setX(statPanel.bounds.x + 75);
        }

        statValues = new int[3];
        statValues[0] = playerData.getStrength();
        statValues[1] = playerData.getIntelligence();
        statValues[2] = playerData.getCharm();
        // From here on the row text is the value that handleKey, onCommand and SaveCharacterTask
        // read back, not statValues.
        for (int i = 0; i < statRows.length; i++)
            ((Component) statRows[i]).setText((new StringBuffer()).append(statValues[i]).toString());

        // selected is still -1 here, so nothing is wrapped yet; the first row selection fills
        // descLines.
        updateDescription();
        // The name panel sits 60 px below the top of the background, above the stat panel. The
        // field inside it is inset 10 px on each side and 5 px from the top.
        namePanel = new SoftKeyBar(new Rect(statPanel.bounds.x, panelY + 60, 148, frameImage.getHeight()));
        nameField = new FramedPanel();
        ((Component) nameField).setMaxLength(15);
        nameField.setFramed(false);
        ((Component) nameField).setBounds(namePanel.bounds.x + 10, namePanel.bounds.y + 5, namePanel.bounds.width - 20, 18);
        ((Component) nameField).setFocused(true);
        SoundManager.resumeMusic();
        // Command 0 on the left asks onCommand to validate and save; command 1 on the right goes
        // back.
        setLeftCommand(new Command2(0, MapScreen.yesIconSmall, MapScreen.yesIcon));
        setRightCommand(new Command2(1, MapScreen.backIconSmall, MapScreen.backIcon));
        setCommandListener(this);
    }

    public void onShow() {
        super.onShow();
        SoundManager.resumeMusic();
    }

    public void onHide() {
        super.onHide();
        SoundManager.pauseSounds();
    }

    /**
     * Wraps the selected stat's description to the background width minus 10; with no row
     * selected, descLines is left as it was.
     */
    public void updateDescription() {
        if (selected >= 0)
            descLines = TextRenderer.wrap(descriptions[selected], bgImage.getWidth() - 10, TextRenderer.defaultFont);
    }

    /**
     * Draws the static frame: the background, the title strip, both panels and the name caption
     * just above the name panel.
     */
    public void paintBackground(Graphics g) {
        g.drawImage(bgImage, panelX, panelY, 20);
        // Clipping to infoRect keeps tiles that run past the strip from showing.
        ClipUtil.setClip(g, infoRect);
        // Tiles overlap by 4 px. The first tile is drawn as is and the rest are drawn mirrored
        // through drawRegion transform 2, with a final mirrored tile flush to the right edge.
        // Example: a 100 px strip with 24 px tiles draws tiles at offsets 0, 20, 40, 60 and 80,
        // then the end tile at 76.
        for (int i = 0; i < infoRect.width / (textImage.getWidth() - 4); i++)
            if (i == 0)
                g.drawImage(textImage, infoRect.x + (textImage.getWidth() - 4) * i, infoRect.y, 20);
            else
                g.drawRegion(textImage, 0, 0, textImage.getWidth(), textImage.getHeight(), 2, infoRect.x + (textImage.getWidth() - 4) * i, infoRect.y, 20);

        g.drawRegion(textImage, 0, 0, textImage.getWidth(), textImage.getHeight(), 2, infoRect.x + infoRect.width - textImage.getWidth(), infoRect.y, 20);
        // Restores the full-screen clip before the panels and caption are drawn.
        ClipUtil.setClip(g, ClipUtil.screenClip);
        statPanel.paint(g);
        namePanel.paint(g);
        TextRenderer.drawText(g, nameFont, nameLabel, namePanel.bounds.x, namePanel.bounds.y - nameFont.getHeight(), width, height, 0);
    }

    /**
     * Paints back to front, so the white overlay drawn last while saving hides everything beneath
     * it.
     */
    public void paintContents(Graphics g) {
        paintBackground(g);
        ((Component) nameField).paint(g);
        TextRenderer.drawText(g, titleFont, titleText, infoRect.x + 5, infoRect.y + (infoRect.height - titleFont.getHeight()) / 2, infoRect.width - 10, infoRect.height, 1);
        TextRenderer.drawText(g, nameFont, statLabel, statPanel.bounds.x, statPanel.bounds.y - valueFont.getHeight(), width, height, 0);
        for (int i = 0; i < statRows.length; i++)
            TextRenderer.drawText(g, TextRenderer.defaultFont, labels[i], labelX[i], rowY[i], statPanel.bounds.width, statPanel.bounds.height, 0);

        // Shows the raw points field, so while digits are pending the number includes the selected
        // row's refund. It sits 40 px below the last label.
        TextRenderer.drawText(g, pointsFont, (new StringBuffer("Điểm: ")).append(points).toString(), statPanel.bounds.x, rowY[2] + 40, statPanel.bounds.width, statPanel.bounds.height, 2);
        for (int i = 0; i < statRows.length; i++)
            ((Component) statRows[i]).paint(g);

        // bodyIcon is a strip of four equal frames, and getCharacterType() picks one, so it must be
        // 0..3. The shadow is centred under that frame and sits half below its foot. Example: a
        // 160 px strip gives 40 px frames, and version 2 starts at x 80.
        g.drawImage(shadowImage, iconX + (bodyIcon.getWidth() / 4 - shadowImage.getWidth()) / 2, iconY + bodyIcon.getHeight() - shadowImage.getHeight() / 2, 20);
        g.drawRegion(bodyIcon, playerData.getCharacterType() * (bodyIcon.getWidth() / 4), 0, bodyIcon.getWidth() / 4, bodyIcon.getHeight(), 0, iconX, iconY, 20);
        // descLines stays null until a row is first selected. The text starts 20 px under the stat
        // panel.
        if (descLines != null)
            TextRenderer.drawLines(g, valueFont, descLines, 0, descLines.length, panelX + 5, statPanel.bounds.y + statPanel.bounds.height + 20, bgImage.getWidth(), bgImage.getHeight(), 1);
        if (saving)
            ClipUtil.fillRect(g, 0xffffff, 0, 0, width, height);
    }

    /**
     * Releases go to the selected row and, separately, to the name field when it has focus.
     */
    public void onKeyReleased(int keyCode) {
        if (selected >= 0)
            statRows[selected].onKeyReleased(keyCode);
        if (((Component) nameField).isFocused())
            ((Component) nameField).onKeyReleased(keyCode);
    }

    /**
     * The name field receives every key first. The switch then maps keys 148..157 to digits 0..9
     * and handles the row commands; any other key stops there.
     */
    public void handleKey(int keyCode) {
        // digit stays 0 unless a digit key matched. Only the digit cases fall out of the switch;
        // every other case returns.
        int digit = 0;
        if (((Component) nameField).isFocused())
            ((Component) nameField).onKeyPressed(keyCode);
        switch (keyCode) {
            case 148: // '\224'
                digit = 0;
                break;

            case 149: // '\225'
                digit = 1;
                break;

            case 150: // '\226'
                digit = 2;
                break;

            case 151: // '\227'
                digit = 3;
                break;

            case 152: // '\230'
                digit = 4;
                break;

            case 153: // '\231'
                digit = 5;
                break;

            case 154: // '\232'
                digit = 6;
                break;

            case 155: // '\233'
                digit = 7;
                break;

            case 156: // '\234'
                digit = 8;
                break;

            case 157: // '\235'
                digit = 9;
                break;

            case 96: // '`'
                // Increment is allowed only while the true remainder, points minus pending, is
                // positive. The row already shows the pending number, so adding 1 and charging 1 +
                // pending settles both. Example: points 8, pending 4 and row 4 give row 5 and
                // points 3.
                if (selected != -1 && points - Integer.parseInt(pendingText) > 0) {
                    statValues[selected] = Integer.parseInt(((Component) statRows[selected]).getText());
                    statValues[selected]++;
                    points -= 1 + Integer.parseInt(pendingText);
                    pendingText = "0";
                    ((Component) statRows[selected]).setText((new StringBuffer()).append(statValues[selected]).toString());
                    statRows[selected].onRightKey(keyCode);
                }
                return;

            // Decrement stops at 0. points gains the 1 back but gives up the pending amount
            // already shown in the row. Example: points 8, pending 4 and row 4 give row 3 and
            // points 5.
            case 97: // 'a'
                if (selected != -1) {
                    statValues[selected] = Integer.parseInt(((Component) statRows[selected]).getText());
                    if (statValues[selected] > 0) {
                        statValues[selected]--;
                        points += 1 - Integer.parseInt(pendingText);
                        ((Component) statRows[selected]).setText((new StringBuffer()).append(statValues[selected]).toString());
                        statRows[selected].onLeftKey(keyCode);
                        pendingText = "0";
                    }
                }
                return;

            case 98: // 'b'
                // Moves to the next row with wraparound. From -1 (the name field) it lands on row
                // 0, and from row 2 back on row 0.
                selectStat((selected + 1 + statRows.length) % statRows.length);
                return;

            case 99: // 'c'
                // Moves to the previous row. From row 0 the index becomes -1: focus returns to the
                // name field, and selectStat(-1) unfocuses every row. From -1 the index becomes -2
                // and wraps to the last row.
                int idx = selected - 1;
                if (idx == -1) {
                    ((Component) nameField).setFocused(true);
                    ((Component) statRows[idx + 1]).setFocused(false);
                } else
                if (idx == -2)
                    idx = statRows.length - 1;
                selectStat(idx);
                return;

            // When the name field has focus, key 95 is handed to it here as well as at the top of
            // the method.
            case 95: // '_'
                if (((Component) nameField).isFocused()) {
                    ((Component) nameField).onKeyPressed(keyCode);
                    return;
                }
                return;

            default:
                return;
        }
        // The first digit kept refunds the row's current value to points. A digit is kept only if the
        // resulting number is at most points. Example: row 3 with points 5 becomes 8 available,
        // and typing 4 shows 4.
        if (selected >= 0 && selected < 3 && ((Component) statRows[selected]).isFocused()) {
            // The refund happens only at the first digit, while pendingText is still "0". Later
            // digits are checked against the same enlarged total.
            if (pendingText.equals("0"))
                points += Integer.parseInt(((Component) statRows[selected]).getText());
            // The candidate is pendingText with the new digit appended, and parseInt drops the
            // leading "0": "0" then 4 gives 4, and a further 2 gives 42. If the candidate exceeds
            // points while nothing is pending, the refund is taken back, so a rejected first digit
            // leaves points and the row unchanged.
            if (Integer.parseInt((new StringBuffer(String.valueOf(pendingText))).append(digit).toString()) <= points) {
                pendingText = (new StringBuffer(String.valueOf(pendingText))).append(digit).toString();
                int intStr = Integer.parseInt(pendingText);
                ((Component) statRows[selected]).setText((new StringBuffer(String.valueOf(intStr))).toString());
            } else if (pendingText.equals("0"))
                points -= Integer.parseInt(((Component) statRows[selected]).getText());
        }
    }

    /**
     * Selecting a row commits any pending digits: points loses the pending number, which the row
     * already shows. Example: points 8 with pending 4 becomes 4. Only a real row index commits and
     * takes focus from the name field; -1 unfocuses every row and leaves pendingText as it is.
     */
    public void selectStat(int index) {
        selected = index;
        for (int i = 0; i < statRows.length; i++)
            if (i == index) {
                ((Component) statRows[i]).setFocused(true);
                points -= Integer.parseInt(pendingText);
                pendingText = "0";
                ((Component) nameField).setFocused(false);
                updateDescription();
            } else {
                ((Component) statRows[i]).setFocused(false);
            }

    }

    /**
     * Checked row by row, and the first hit wins. The inner area selects the row, and the arrows
     * select it and act like the decrement and increment keys.
     */
    public void onPointerPressed(int x, int y) {
        for (int i = 0; i < statRows.length; i++) {
            if (statRows[i].isInInnerArea(x, y)) {
                selectStat(i);
                ((Component) nameField).setFocused(false);
                return;
            }
            // selectStat runs before handleKey, so pending digits are committed and the one-step
            // change starts from a settled value.
            if (statRows[i].isInLeftHalf(x, y)) {
                selectStat(i);
                handleKey(97);
                ((Component) nameField).setFocused(false);
                return;
            }
            if (statRows[i].isInRightHalf(x, y)) {
                selectStat(i);
                handleKey(96);
                ((Component) nameField).setFocused(false);
                return;
            }
        }

        // Reached only when no row was hit.
        if (((Component) nameField).isInInnerArea(x, y)) {
            ((Component) nameField).setFocused(true);
            return;
        } else {
            return;
        }
    }

    public void onPointerReleased(int x, int y) {
        // Stops at the first row that reports the release as handled.
        for (int i = 0; i < statRows.length; i++)
            if (statRows[i].onPointerReleased(x, y))
                return;

    }

    public void update() {
        for (int i = 0; i < statRows.length; i++)
            statRows[i].tick();

        ((Component) nameField).tick();
    }

    /**
     * Handles command 0 (confirm), 9 (close a warning) and 1 (back, through navigate(31, 30));
     * other ids do nothing.
     */
    public void onCommand(int screenId, int cmd) {
        switch (cmd) {
            case 0: // '\0'
                // An empty name blocks the save with a warning whose command 9 comes back here to
                // close it.
                if (((Component) nameField).getText().equals("")) {
                    MessageBox dialog = new MessageBox(new Command2(9, MapScreen.playIconSmall, MapScreen.playIcon), "Bạn chưa đặt tên cho nhân vật.", 1, "Chú ý");
                    dialog.setCommandListener(this);
                    ScreenManager.getInstance().show(dialog);
                    return;
                }
                // Sums the row texts rather than statValues, so typed digits that are not yet
                // committed count too. A total of exactly 30 clears points, so a pending refund
                // cannot block the save. Example: rows 12, 10 and 8 pass even if points still
                // holds a refund.
                int total = 0;
                for (int i = 0; i < labels.length; i++)
                    total += Integer.parseInt(((Component) statRows[i]).getText());

                if (total == 30)
                    points = 0;
                // Only a positive remainder blocks the save; zero or less lets it go ahead.
                if (points > 0) {
                    MessageBox dialog = new MessageBox(new Command2(9, MapScreen.playIconSmall, MapScreen.playIcon), "Bạn chưa hoàn thành việc tạo nhận vật.", 1, "Chú ý");
                    dialog.setCommandListener(this);
                    ScreenManager.getInstance().show(dialog);
                    return;
                }
                // saving turns on the white overlay. The loading screen is shown before the thread
                // starts, and SaveCharacterTask ends with closeDialog.
                saving = true;
                SoundManager.pauseSounds();
                LoadingScreen loading = new LoadingScreen("0%");
                ScreenManager.getInstance().show(loading);
                (new Thread(saveTask)).start();
                return;

            case 9: // '\t'
                ScreenManager.getInstance().closeDialog();
                return;

            case 1: // '\001'
                ScreenManager.getInstance().navigate(31, 30);
                return;
        }
    }
}
