/*
 * Modal shop dialog with six items in a grid of two rows by three columns. Keys and taps move a
 * SelectionFrame cursor through selectItem, which also rewraps the description and offers a use
 * command for slot 3 when one is owned. Buying goes through a confirmation MessageBox whose
 * answers return to onCommand as commands 23 and 24; a purchase deducts the price and adds
 * grantAmounts to owned. Owned counts are read from record 1 of GameData.mainStore at start and
 * written back on close, and the slot 3 use count lives in record 16. goldDisplay animates the
 * gold figure, and relayout keeps it aimed at the player's gold.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShopScreen extends Dialog implements CommandListener {

        // UI graphics
        private Image bgImage;
        private Image textImage;
        private Image moneyIcon;
        /**
         * Left edge of the centred background image; originY is fixed at 0.
         */
        private int originX;
        private int originY;

        // Item data arrays
        public Image[] itemIcons;
        /**
         * One row per slot: name in column 0, price text in column 1, description in column 2.
         */
        public String[][] itemTexts;
        private String[] descLines;
        private String titleText;

        /**
         * Selected slot, 0 to 5; slots 0 to 2 form the top row and 3 to 5 the bottom row.
         */
        public int selected;
        // how many items of slot 3 were used; limited to one
        public int riceCakesUsed;
        /**
         * Count held for each slot, drawn as "X<n>" under its icon.
         */
        public int[] owned;
        public int[] itemX;
        public int[] itemY;
        public int[] itemCodes;

        /**
         * Quantity added to owned per purchase, by slot; shared by every instance.
         */
        public static int[] grantAmounts = GameTables.quantities;

        private Rect descBox;
        private TextStyle descFont;
        private PlayerData playerData;
        private SelectionFrame cursor;
        private TextStyle titleFont;
        private TextStyle nameFont;
        private TextStyle priceFont;
        private CharacterPart buttons;
        Rect titleBox;
        /**
         * Centre command shown only while slot 3 is selected and at least one is owned.
         */
        Command2 useCommand;
        /**
         * True while a buy prompt or warning opened from onCommand is showing; paintContents then
         * fills the screen white.
         */
        public boolean confirming = false;
        /**
         * Cleared while a level message from onCommand is up, and set again by the next command
         * that gets past that check.
         */
        public boolean canClose = true;
        /**
         * Gold figure shown on screen; it moves toward playerData's gold as relayout advances it.
         */
        private SmoothValue goldDisplay;
        private SoftKeyBar panel;

        public ShopScreen(PlayerData playerData) {
            super(1);
            modal = true;
            this.playerData = playerData;
            titleText = "   CỬA HÀNG   ";
            titleFont = new TextStyle(36031);
            nameFont = new TextStyle(14079);
            priceFont = new TextStyle(16711680);
            descFont = new TextStyle();
            // Order matters: loadImages creates itemIcons and a zeroed owned array, layoutItems
            // needs the icon width, and refreshDescription needs descBox.
            loadImages();
            layoutItems();
            refreshDescription();
            setRightCommand(new Command2(1, MapScreen.backIconSmall, MapScreen.backIcon));
            setLeftCommand(new Command2(5, MapScreen.buyIconSmall, MapScreen.buyIcon));
            useCommand = new Command2(6, MapScreen.yesIconSmall, MapScreen.yesIcon);
            itemCodes = new int[6];
            for (int i = 0; i < 6; i++)
                itemCodes[i] = 10 + i;

            // The cursor starts on slot 0, the default value of selected, and is sized to the
            // first icon.
            cursor = new SelectionFrame(itemX[selected], itemY[selected], itemIcons[0].getWidth(), itemIcons[0].getHeight());
            titleBox = new Rect((width - titleFont.stringWidth(titleText)) / 2, originY + 10, titleFont.stringWidth(titleText), textImage.getHeight());
            buttons = new CharacterPart(0, 2, 1, 0);
            // Places the character part at the bottom, flush with the right edge of a 240 px area
            // centred on the dialog.
            buttons.setPosition((width - 240) / 2 + 240 - buttons.bodyImage.getWidth(), height - buttons.bodyImage.getHeight());
            buttons.transform = 2;
            setCommandListener(null);
            setCommandListener(this);
            // Runs after loadImages, so stored counts replace the zeroed array; with no record 1
            // the zeros stay.
            loadOwned();
            goldDisplay = new SmoothValue(200, playerData.getGold());
            SoundManager.resumeMusic();
        }

        public void loadImages() {
            bgImage = ImageLoader.loadImage("/graphics/menu/bg");
            textImage = ImageLoader.loadImage("/graphics/text/f4");
            moneyIcon = ImageLoader.loadImage("/graphics/map/iconmoney");
            originX = (screenWidth - bgImage.getWidth()) / 2;
            originY = 0;
            itemIcons = new Image[6];
            for (int i = 0; i < itemIcons.length; i++)
                itemIcons[i] = ImageLoader.loadImage((new StringBuffer("/graphics/shop/")).append(i).toString());

            itemTexts = GameTables.shopItems;
            owned = new int[6];
        }

        public void layoutItems() {
            itemX = new int[6];
            itemY = new int[6];
            // two rows of three items
            for (int i = 0; i < 3; i++) {
                // The top row is at 50 px and the bottom row 60 px lower, at 110.
                itemY[i] = originY + 50;
                itemY[i + 3] = originY + 50 + 60;
            }

            // Columns are 40 px apart. Example: width 240 with 40 px icons gives x 20, 100 and
            // 180.
            itemX[1] = itemX[4] = width / 2 - 20;
            itemX[2] = itemX[5] = width / 2 + 20 + itemIcons[0].getWidth();
            itemX[0] = itemX[3] = itemX[1] - itemIcons[0].getWidth() - 40;
            // The description box is 170 by 100 and starts 170 px down; panel frames it.
            descBox = new Rect(originX + (width - 170) / 2, originY + 170, 170, 100);
            panel = new SoftKeyBar(descBox);
        }

        public void saveOwned() {
            byte data[] = new byte[999];
            int offset = 0;
            // four bytes per item count
            for (int i = 0; i < owned.length; i++) {
                // Each count is written as four bytes in slot order, the layout loadOwned reads
                // back. Only the first offset bytes go into record 1: 24 of the 999-byte buffer
                // for six slots.
                System.arraycopy(ByteUtil.toBytes(owned[i]), 0, data, offset, 4);
                offset += 4;
            }

            RecordStore2.writeRecord(GameData.mainStore, 1, data, 0, offset);
            RecordStore2.commit(GameData.mainStore);
        }

        public void loadOwned() {
            if (RecordStore2.hasRecord(GameData.mainStore, 1)) {
                byte[] data = RecordStore2.readRecord(GameData.mainStore, 1);
                int offset = 0;
                owned = new int[6];
                for (int i = 0; i < owned.length; i++) {
                    owned[i] = ByteUtil.readInt(data, offset);
                    offset += 4;
                }

            }
            if (RecordStore2.hasRecord(GameData.mainStore, 16)) {
                // Record 16 holds the slot 3 use count as one four-byte int at offset 0.
                riceCakesUsed = ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 16), 0);
            }
        }

        /**
         * Clears to white, then draws the background and the title strip. Tiles overlap by 4 px,
         * all but the first are mirrored, and a mirrored end tile sits flush right.
         */
        public void paintBackground(Graphics g) {
            g.setColor(0xffffff);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(bgImage, originX, originY, 20);
            ClipUtil.setClip(g, titleBox);
            for (int i = 0; i < titleBox.width / (textImage.getWidth() - 4); i++)
                if (i == 0) {
                    g.drawImage(textImage, titleBox.x, titleBox.y, 20);
                } else {
                    g.drawRegion(textImage, 0, 0, textImage.getWidth(), textImage.getHeight(), 2, titleBox.x + i * (textImage.getWidth() - 4), titleBox.y, 20);
                }

            g.drawRegion(textImage, 0, 0, textImage.getWidth(), textImage.getHeight(), 2, titleBox.x + titleBox.width - textImage.getWidth(), titleBox.y, 20);
            ClipUtil.setClip(g, ClipUtil.screenClip);
            TextRenderer.drawText(g, titleFont, titleText, titleBox.x, titleBox.y + (titleBox.height - titleFont.getHeight()) / 2, titleBox.width, titleBox.height, 1);
            buttons.draw(g);
            panel.paint(g);
        }

        public void paintContents(Graphics g) {
            paintBackground(g);
            // Each icon has its count drawn below it, at the icon's left edge.
            for (int i = 0; i < 6; i++) {
                g.drawImage(itemIcons[i], itemX[i], itemY[i], 20);
                TextRenderer.defaultFont.drawString(g, (new StringBuffer("X")).append(owned[i]).toString(), itemX[i], itemY[i] + itemIcons[i].getHeight(), 0);
            }

            // The name and price lines are stacked one priceFont height apart, and the wrapped
            // description starts two nameFont heights down.
            TextRenderer.drawText(g, nameFont, itemTexts[selected][0], descBox.x + 5, descBox.y + 5, descBox.width, descBox.height, 0);
            TextRenderer.drawText(g, priceFont, itemTexts[selected][1], descBox.x + 5, descBox.y + 5 + priceFont.getHeight(), descBox.width, descBox.height, 0);
            TextRenderer.drawLines(g, descFont, descLines, 0, descLines.length, descBox.x + 5, descBox.y + 5 + 2 * nameFont.getHeight(), descBox.width - 10, descBox.height - 10, 0);
            cursor.render(g);
            // The readout shows goldDisplay's current value formatted with commas, not the
            // player's gold directly, so it trails a purchase until relayout catches it up.
            g.drawImage(moneyIcon, 0, 0, 20);
            TextRenderer.drawText(g, TextRenderer.defaultFont, GameData2.formatWithCommas(goldDisplay.getCurrent()), moneyIcon.getWidth(), moneyIcon.getHeight() - TextRenderer.defaultFont.getHeight(), width, height, 0);
            if (confirming)
                ClipUtil.fillRect(g, 0xffffff, 0, 0, width, height);
        }

        /**
         * Left and right step through all six slots with wraparound; up and down jump by three,
         * switching rows in the same column. Example: slot 4 plus 3 is 7, which wraps to 1.
         */
        public void handleKey(int keyCode) {
            switch (keyCode) {
                case 96: // '`'
                    selected = (selected + 1 + 6) % 6;
                    break;

                case 97: // 'a'
                    selected = (selected - 1 + 6) % 6;
                    break;

                case 98: // 'b'
                    selected += 3;
                    if (selected >= 6)
                        selected -= 6;
                    break;

                case 99: // 'c'
                    selected -= 3;
                    if (selected < 0)
                        selected += 6;
                    break;
            }
            // With Config.useLetterKeys set, the key mapped by KeyMapper is checked as well, after
            // the raw code.
            if (Config.useLetterKeys) {
                switch (KeyMapper.map(keyCode)) {
                    case 97: // 'a'
                        selected = (selected - 1 + 6) % 6;
                        break;

                    case 100: // 'd'
                        selected = (selected + 1 + 6) % 6;
                        break;

                    case 119: // 'w'
                        selected -= 3;
                        if (selected < 0)
                            selected += 6;
                        break;

                    case 115: // 's'
                        selected += 3;
                        if (selected >= 6)
                            selected -= 6;
                        break;
                }
            }
            // selectItem runs for every key, including keys that moved nothing.
            selectItem(selected);
        }

        /**
         * The parameter shadows the field and is copied into it first. The cursor, the use command
         * and the description then follow the new slot.
         */
        public void selectItem(int selected) {
            this.selected = selected;
            cursor.setPosition(itemX[selected], itemY[selected]);
            if (selected == 3 && owned[3] > 0)
                setCenterCommand(useCommand);
            else
                setCenterCommand(null);
            refreshDescription();
            updateAction();
        }

        /**
         * Builds each icon's bounds and stops at the first hit. A tap on the slot already selected
         * sends buy command 5; a tap on any other slot only selects it.
         */
        public void onPointerPressed(int x, int y) {
            for (int i = 0; i < 6; i++) {
                Rect bounds = new Rect(itemX[i], itemY[i], itemIcons[i].getWidth(), itemIcons[i].getHeight());
                if (!bounds.contains(x, y))
                    continue;
                if (selected == i)
                    onCommand(0, 5);
                else
                    selectItem(i);
                return;
            }

        }

        /**
         * Wraps column 2 of the selected row to the box width minus 10, the same inset used when
         * it is drawn.
         */
        public void refreshDescription() {
            descLines = TextRenderer.wrap(itemTexts[selected][2], descBox.width - 10, descFont);
        }

        public void onCommand(int i, int j) {

            // Below level index 4, every command except the dialog answers 2, 23, 3 and 24 first
            // goes to GameData2.checkScoreRule. A non-negative result picks a GameTables.storyLines
            // line for the level, shows it and drops the command. Command 25 closes that message.
            if (MapScreen.levelIndex < 4) {
                if (j == 25) {
                    ScreenManager.getInstance().closeDialog();
                    return;
                }
                if (j != 2 && j != 23 && j != 3 && j != 24) {
                    int message = GameData2.checkScoreRule(j, 6, MapScreen.levelIndex, selected);
                    if (message >= 0) {
                        MessageBox ms2 = new MessageBox(1, "Chú ý", GameTables.storyLines[MapScreen.levelIndex][message]);
                        ms2.setCommandListener(this);
                        ms2.setCenterCommand(new Command2(25, MapScreen.yesIconSmall, MapScreen.yesIcon));
                        ScreenManager.getInstance().show(ms2);
                        canClose = false;
                        return;
                    }
                }

            }
            // Any command that reaches here turns canClose back on.
            canClose = true;
            switch (j) {

                case 1: // '\001'
                    saveOwned();
                    ScreenManager.getInstance().closeDialog();
                    break;

                case 5: // '\005'
                    // Short of gold, it shows a prompt answered by commands 2 and 3. Otherwise it
                    // shows a confirmation with 23 on the left and centre and 24 on the right.
                    // Both cases set confirming for the white overlay.
                    if (playerData.getGold() < GameTables.prices[selected]) {
                        confirming = true;
                        MessageBox ms2 = new MessageBox(new Command2(2, MapScreen.yesIconSmall, MapScreen.yesIcon), new Command2(3, MapScreen.cancelIconSmall, MapScreen.cancelIcon), "Không đủ tiền để mua đồ, bạn có muốn nạp thêm tiền không? Tham khảo giá tại: http://portal.example", 1, "Chú ý");
                        ms2.setCommandListener(this);
                        ScreenManager.getInstance().show(ms2);
                    } else {
                        confirming = true;
                        MessageBox ms2 = new MessageBox(1, "Chú ý", "Bạn có chắc chắn là muốn mua món đồ này không?");
                        ms2.setCommandListener(this);
                        ms2.setLeftCommand(new Command2(23, MapScreen.yesIconSmall, MapScreen.yesIcon));
                        ms2.setCenterCommand(new Command2("   ", 23, true));
                        ms2.setRightCommand(new Command2(24, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
                        ScreenManager.getInstance().show(ms2);
                    }
                    break;

                case 6: // '\006'
                    // Once riceCakesUsed reaches 1, a warning answered by command 9 is shown
                    // instead. A use counts only on slot 3. It writes the new count to record 16
                    // and commits it at once, while the lower owned count waits for saveOwned.
                    if (riceCakesUsed >= 1) {
                        confirming = true;
                        MessageBox ms2 = new MessageBox(1, "Chú ý", "Một ngày bạn chỉ dùng được 1 bánh kẹp. ");
                        ms2.setCenterCommand(new Command2(9, MapScreen.playIconSmall, MapScreen.playIcon));
                        ms2.setCommandListener(this);
                        ScreenManager.getInstance().show(ms2);
                    } else if (selected == 3) {
                        riceCakesUsed++;
                        RecordStore2.writeRecord(GameData.mainStore, 16, ByteUtil.toBytes(riceCakesUsed));
                        RecordStore2.commit(GameData.mainStore);
                        owned[3]--;
                        playerData.setEnergy(100);
                    }
                    break;

                case 2: // '\002'
                    confirming = false;
                    // Command 2 calls playerData.scheduleBonus and closes the prompt.
                    playerData.scheduleBonus();
                    ScreenManager.getInstance().closeDialog();
                    break;

                case 23: // '\027'
                    ScreenManager.getInstance().closeDialog();
                    confirming = false;
                    // Confirmed purchase: the price is deducted, goldDisplay is retargeted and
                    // owned grows by the slot's grant amount. Example: gold 120 and price 50 leave
                    // 70. The new count reaches storage only when command 1 calls saveOwned.
                    playerData.setGold(playerData.getGold() - GameTables.prices[selected]);
                    goldDisplay.setTarget(playerData.getGold());
                    switch (selected) {
                        default:
                            owned[selected] += grantAmounts[selected];
                            break;
                    }
                    break;

                case 3: // '\003'
                case 24: // '\030'
                case 9: // '\t'
                    confirming = false;
                    ScreenManager.getInstance().closeDialog();
                    break;
            }
            // Rechecks the use command, so it appears after slot 3 is bought and disappears when
            // the last one is used.
            updateAction();
        }

        public void updateAction() {
            if (selected == 3 && owned[3] > 0)
                setCenterCommand(useCommand);
            else
                setCenterCommand(null);
        }

        /**
         * Each call advances the cursor and the gold animation. It retargets goldDisplay whenever
         * playerData's gold differs from the current target.
         */
        protected void relayout() {
            super.relayout();
            cursor.update();
            goldDisplay.advance();
            if (goldDisplay.getTarget() != playerData.getGold())
                goldDisplay.setTarget(playerData.getGold());

        }

}
