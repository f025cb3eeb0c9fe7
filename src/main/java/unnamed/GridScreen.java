package unnamed;

import com.mg.smsgame.main.CommandListener;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen of closed boxes to open. The subclass loads the images (loadImages: closeImage,
 * openImage and recordImages, one per prize) and places the cells (initLayout: cellX, cellY, and
 * neighbors, where row i names the cells above, right of, below and left of cell i, -1 at an
 * edge). The arrows move between cells; fire, or a tap on the chosen cell, opens it and shows the
 * prize found in it, drawn at random from prizeNames. Up to picks boxes can be opened. The right
 * soft key goes back to screen backId. sceneLayer lists the prizes; it opens on entry while
 * Config.introEnabled is set.
 */
public class GridScreen extends BaseScreen implements CommandListener {
    private static final int BACK = 1, CLOSE_LIST = 2;

    protected Image closeImage;
    protected Image openImage;
    protected Image[] recordImages;
    protected int[][] neighbors;
    protected int[] cellX;
    protected int[] cellY;
    /** The screen's origin, where its layers start. */
    protected int posX;
    protected int posY;
    /** The box that lists the prizes. */
    protected InfoBox sceneLayer;

    private final Vector layers = new Vector();
    private final int backId;
    private final String[] prizeNames;
    private int picksLeft;
    private int selected;
    /** The prize in each cell, -1 while the cell is closed. */
    private int[] prizes;

    public GridScreen(int backId, String[] prizeNames, int picks) {
        this.backId = backId;
        this.prizeNames = prizeNames;
        this.picksLeft = picks;
        loadImages();
        initLayout();
        prizes = new int[cellX.length];
        for (int i = 0; i < prizes.length; i++) {
            prizes[i] = -1;
        }
        sceneLayer = new InfoBox("", prizeNames);
        sceneLayer.setCenterCommand(new Action("Đóng", CLOSE_LIST));
        sceneLayer.setCommandListener(this);
        setRightCommand(new Command2(BACK, MapScreen.backIconSmall, MapScreen.backIcon));
        setCommandListener(this);
    }

    /** Loads closeImage, openImage and recordImages. */
    protected void loadImages() {
    }

    /** Sets cellX, cellY and neighbors. */
    protected void initLayout() {
    }

    /** Adds art under the cells; the layers are updated and painted in the order added. */
    public void addLayer(Backdrop layer) {
        layers.addElement(layer);
    }

    public void onShow() {
        if (Config.introEnabled) {
            ScreenManager.getInstance().show(sceneLayer);
        }
    }

    public void update() {
        for (int i = 0; i < layers.size(); i++) {
            ((Backdrop) layers.elementAt(i)).update();
        }
    }

    public void paintBackground(Graphics g) {
        for (int i = 0; i < layers.size(); i++) {
            ((Backdrop) layers.elementAt(i)).paint(g);
        }
    }

    public void paintContents(Graphics g) {
        for (int i = 0; i < cellX.length; i++) {
            Image box = prizes[i] < 0 ? closeImage : openImage;
            if (box != null) {
                g.drawImage(box, cellX[i], cellY[i], Graphics.TOP | Graphics.LEFT);
            }
            if (prizes[i] >= 0 && recordImages[prizes[i]] != null) {
                g.drawImage(recordImages[prizes[i]], cellX[i] + cellWidth() / 2, cellY[i] + cellHeight() / 2,
                        Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        g.setColor(0xffffff);
        g.drawRect(cellX[selected] - 2, cellY[selected] - 2, cellWidth() + 3, cellHeight() + 3);
        if (prizes[selected] >= 0) {
            TextStyle style = InfoBox.WHITE_TEXT;
            TextRenderer.drawText(g, style, prizeNames[prizes[selected]], 0, cellY[0] - style.getHeight() - 4,
                    screenWidth, style.getHeight(), 1);
        }
    }

    private int cellWidth() {
        return closeImage != null ? closeImage.getWidth() : 0;
    }

    private int cellHeight() {
        return closeImage != null ? closeImage.getHeight() : 0;
    }

    /** Opens the chosen cell if it is closed and a pick is left. */
    private void open() {
        if (prizes[selected] < 0 && picksLeft > 0) {
            prizes[selected] = RandomUtil.nextInt(prizeNames.length);
            picksLeft--;
        }
    }

    public void handleKey(int key) {
        int direction = -1;
        if (key == KeyMapper.UP) {
            direction = 0;
        } else if (key == KeyMapper.RIGHT) {
            direction = 1;
        } else if (key == KeyMapper.DOWN) {
            direction = 2;
        } else if (key == KeyMapper.LEFT) {
            direction = 3;
        } else if (key == KeyMapper.FIRE) {
            open();
        }
        if (direction >= 0 && neighbors[selected][direction] >= 0) {
            selected = neighbors[selected][direction];
        }
    }

    public void onPointerPressed(int px, int py) {
        for (int i = 0; i < cellX.length; i++) {
            if (px >= cellX[i] && px < cellX[i] + cellWidth() && py >= cellY[i] && py < cellY[i] + cellHeight()) {
                if (i == selected) {
                    open();
                }
                selected = i;
                return;
            }
        }
    }

    public void onCommand(int source, int id) {
        if (id == BACK) {
            ScreenManager.getInstance().navigate(getScreenId(), backId);
        } else if (id == CLOSE_LIST) {
            ScreenManager.getInstance().closeDialog();
        }
    }
}
