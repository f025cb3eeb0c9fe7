/*
 * A grid screen of eight cells, two columns by four rows, over a static backdrop, with prize names
 * taken from GameTables and record images from /graphics/record. initLayout gives each cell its
 * position and its neighbours for directional moves, and the backdrop reads the screen origin
 * through the static accessors.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class PrizeBoxScreen extends GridScreen {
    public PrizeBoxScreen(int backId) {
        super(backId, GameTables.prizeNames, 3);
        // Config.introEnabled is cleared before the backdrop is built; the backdrop is both added
        // as a layer and set on the scene layer.
        Config.introEnabled = false;
        PrizeBoxBackground background = new PrizeBoxBackground(this);
        addLayer(background);
        this.sceneLayer.setCommandListener(null);
        this.sceneLayer.setBackdrop(background);
        SoundManager.resumeMusic();
    }

    protected void loadImages() {
        this.recordImages = new Image[4];
        // A load failure is printed, and the images not yet loaded stay null.
        try {
            this.closeImage = ImageLoader.loadImage("/graphics/record/close");
            this.openImage = ImageLoader.loadImage("/graphics/record/open");
            for (int i = 0; i < this.recordImages.length; i++) {
                this.recordImages[i] = ImageLoader.loadImage(new StringBuffer().append("/graphics/record/").append(i + 1).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initLayout() {
        // Neighbour entries are ordered up, right, down, left, with -1 where no cell lies that
        // way; cell 0, top left, has only right 1 and down 2.
        this.neighbors = new int[][]{new int[4], new int[4], new int[4], new int[4], new int[4], new int[4], new int[4], new int[4]};
        this.neighbors[0] = new int[]{-1, 1, 2, -1};
        this.neighbors[1] = new int[]{-1, -1, 3, 0};
        this.neighbors[2] = new int[]{0, 3, 4, -1};
        this.neighbors[3] = new int[]{1, -1, 5, 2};
        this.neighbors[4] = new int[]{2, 5, 6, -1};
        this.neighbors[5] = new int[]{3, -1, 7, 4};
        this.neighbors[6] = new int[]{4, 7, -1, -1};
        this.neighbors[7] = new int[]{5, -1, -1, 6};
        int colSpacing = 40;
        int xOffset = 10;
        int rowSpacing = 49;
        int x1 = 70 + Config.gridOffsetX;
        // The right column is 98 pixels right of the left one (40 plus 58); rows are 49 apart
        // starting 10 below y, giving y+10, y+59, y+108 and y+157.
        int x2 = colSpacing + x1 + 58;
        int y = 70 + Config.gridOffsetY;
        this.cellX = new int[]{x1, x2, x1, x2, x1, x2, x1, x2};
        this.cellY = new int[]{y + xOffset, y + xOffset, y + rowSpacing + xOffset, y + rowSpacing + xOffset, y + (rowSpacing * 2) + xOffset, y + (rowSpacing * 2) + xOffset, y + (rowSpacing * 3) + xOffset, y + (rowSpacing * 3) + xOffset};
    }

    /**
     * Lets PrizeBoxBackground read the screen origin.
     */
    static int getPosX(PrizeBoxScreen screen) {
        return screen.posX;
    }

    static int getPosY(PrizeBoxScreen screen) {
        return screen.posY;
    }
}
