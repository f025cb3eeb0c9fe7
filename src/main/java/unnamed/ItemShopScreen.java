/*
 * Shows a row of item icons, each loaded from /graphics/shop/ plus its id, with the owned count
 * under each and a selection frame over the chosen one. Counts are indexed by item id, not by
 * position in the row, so every id must lie in 0 to 5. They load once in the constructor, and each
 * change through consumeSelected or addToSelected rewrites the whole record at once. Keys and taps
 * change selectedIndex and rebuild the frame, which relayout advances and paintBox draws before
 * the icons.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Row of items with their owned counts. The counts persist as six 4-byte ints in record 1 of
 * GameData.mainStore.
 */
public class ItemShopScreen extends MessageBox {
    public int[] itemIds;
    private int[] itemCounts;
    private Image[] itemImages;
    private int[] itemX;
    private int[] itemY;
    public int selectedIndex;
    SelectionFrame cursor;

    public ItemShopScreen(int[] itemIds2, int x, int y) {
        super(1);
        this.x = x;
        this.y = y;
        this.itemIds = itemIds2;
        this.itemImages = new Image[this.itemIds.length];
        for (int i = 0; i < this.itemImages.length; i++) {
            this.itemImages[i] = ImageLoader.loadImage(new StringBuffer().append("/graphics/shop/").append(itemIds2[i]).toString());
        }
        // With no record 1 every count stays 0; otherwise the record must hold at least 24 bytes,
        // read as six ints in order.
        this.itemCounts = new int[6];
        if (RecordStore2.hasRecord(GameData.mainStore, 1)) {
            byte[] data = RecordStore2.readRecord(GameData.mainStore, 1);
            int o = 0;
            for (int i2 = 0; i2 < this.itemCounts.length; i2++) {
                this.itemCounts[i2] = ByteUtil.readInt(data, o);
                o += 4;
            }
        }
        this.width = Config.screenWidth;
        this.height = Config.screenHeight / 4;
        this.itemX = new int[this.itemIds.length];
        for (int i3 = 0; i3 < this.itemX.length; i3++) {
            // Icons start one width of the last icon right of x and spread over the width left
            // after three icon widths, with gaps of that span divided by (count - 1), so the row
            // needs two or more items. Example: width 240, icon 30, four items gives span 150 and
            // step 50, so x+30, x+80, x+130, x+180.
            this.itemX[i3] = x + this.itemImages[itemIds2.length - 1].getWidth() + ((i3 * (this.width - (this.itemImages[itemIds2.length - 1].getWidth() * 3))) / (this.itemX.length - 1));
        }
        this.itemY = new int[itemIds2.length];
        for (int i4 = 0; i4 < this.itemY.length; i4++) {
            this.itemY[i4] = y + 10;
        }
        // The frame always takes the first icon's size, whichever item it sits on.
        this.cursor = new SelectionFrame(this.itemX[this.selectedIndex], this.itemY[this.selectedIndex], this.itemImages[0].getWidth(), this.itemImages[0].getHeight());
        setCommandListener(null);
    }

    @Override
    protected void relayout() {
        super.relayout();
        this.cursor.update();
    }

    @Override
    public void paintBox(Graphics g) {
        super.paintBox(g);
        this.cursor.render(g);
        for (int i = 0; i < this.itemImages.length; i++) {
            g.drawImage(this.itemImages[i], this.itemX[i], this.itemY[i], 20);
            TextRenderer.drawText(g, TextRenderer.defaultFont, new StringBuffer().append("x").append(this.itemCounts[this.itemIds[i]]).toString(), this.itemX[i], this.itemY[i] + this.itemImages[i].getHeight() + 7, this.width, this.height, 0);
        }
    }

    public void saveCounts() {
        // Only the first b bytes, 24 for six counts, are written to the record.
        byte[] arr = new byte[999];
        int b = 0;
        for (int i = 0; i < this.itemCounts.length; i++) {
            System.arraycopy(ByteUtil.toBytes(this.itemCounts[i]), 0, arr, b, 4);
            b += 4;
        }
        RecordStore2.writeRecord(GameData.mainStore, 1, arr, 0, b);
        RecordStore2.commit(GameData.mainStore);
    }

    public void handleKey(int key) {
        switch (key) {
            case 96:
                // Key 96 moves right and 97 left, wrapping at both ends; with 3 items, index 2
                // goes to 0, and index 0 goes back to 2. Any other key keeps the index but still
                // rebuilds the frame.
                this.selectedIndex = ((this.selectedIndex + 1) + this.itemIds.length) % this.itemIds.length;
                break;
            case 97:
                this.selectedIndex = ((this.selectedIndex - 1) + this.itemIds.length) % this.itemIds.length;
                break;
        }
        this.cursor = new SelectionFrame(this.itemX[this.selectedIndex], this.itemY[this.selectedIndex], this.itemImages[0].getWidth(), this.itemImages[0].getHeight());
    }

    public int getSelectedCount() {
        return this.itemCounts[this.itemIds[this.selectedIndex]];
    }

    public boolean consumeSelected() {
        // Returns false without saving when the selected item has none left, so this path never
        // takes a count below 0.
        if (this.itemCounts[this.itemIds[this.selectedIndex]] <= 0) {
            return false;
        }
        this.itemCounts[this.itemIds[this.selectedIndex]]--;
        saveCounts();
        return true;
    }

    public void addToSelected(int count) {
        // No bound is checked here, and a negative count lowers the stored value.
        this.itemCounts[this.itemIds[this.selectedIndex]] += count;
        saveCounts();
    }

    public int getSelectedItemId() {
        return this.itemIds[this.selectedIndex];
    }

    public void onPointerPressed(int x, int y) {
        if (this.itemIds != null) {
            for (int i = 0; i < this.itemIds.length; i++) {
                // Only the first icon under the point is picked; a miss leaves the selection as it
                // was.
                if (new Rect(this.itemX[i], this.itemY[i], this.itemImages[i].getWidth(), this.itemImages[i].getHeight()).contains(x, y)) {
                    this.selectedIndex = i;
                    this.cursor = new SelectionFrame(this.itemX[this.selectedIndex], this.itemY[this.selectedIndex], this.itemImages[0].getWidth(), this.itemImages[0].getHeight());
                    return;
                }
            }
        }
    }
}
