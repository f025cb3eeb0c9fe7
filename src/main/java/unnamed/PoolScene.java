/*
 * Renders a pool stage: a world built from edge images framing a 320-pixel-wide water area, seen
 * through a camera rectangle that follows a target animation. update advances the target and each
 * listed object, then re-centres the camera. render paints the fill, edges, background image,
 * target and objects, each offset by the origin minus the camera position. Objects come and go
 * through addObject and remove, and null list entries are skipped.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PoolScene {
    /**
     * View in world coordinates, screen-sized unless the screen is larger than the world, in which
     * case it shrinks to the world's size.
     */
    public Rect camera;
    private Image poolLeftImage;
    private Image poolRightImage;
    private Image poolUpImage;
    private Image poolDownImage;
    private Image bgPoolImage;
    protected int areaX;
    protected int areaY;
    protected int scrollX;
    protected int scrollY;
    public int[] xPositions;
    public int[] yPositions;
    public ResourceAnimation target;
    public int originX;
    public int originY;
    public int worldWidth;
    public int worldHeight;
    public Rect areaBounds;
    private int bgX;
    private int bgY;
    public ObjectList objects;

    public PoolScene(int originX, int originY) {
        // reset runs first, so target starts null and the camera is not centred until setTarget.
        reset();
        this.originX = originX;
        this.originY = originY;
        this.poolLeftImage = ImageLoader.loadImage("/graphics/sw/poolleft");
        this.poolRightImage = ImageLoader.loadImage("/graphics/sw/poolright");
        this.poolUpImage = ImageLoader.loadImage("/graphics/sw/poolup");
        this.poolDownImage = ImageLoader.loadImage("/graphics/sw/pooldown");
        this.bgPoolImage = ImageLoader.loadImage("/graphics/sw/bgpool");
        // Image sizes are read here, so every image must load; for example, 40-pixel edges on both
        // sides give a world 400 wide.
        this.worldWidth = 320 + this.poolLeftImage.getWidth() + this.poolRightImage.getWidth();
        this.worldHeight = 320;
        this.xPositions = new int[]{originX + 60, originX + 60, originX + 60};
        this.yPositions = new int[]{originY + 53, originY + 122, originY + 200};
        this.areaX = originX + this.poolLeftImage.getWidth();
        // The 126-pixel-tall area is centred vertically: (320 - 126) / 2 = 97.
        this.areaY = (this.worldHeight - 126) / 2;
        this.scrollX = 0;
        this.scrollY = 0;
        this.areaBounds = new Rect(this.areaX, this.areaY, this.worldWidth - (this.poolLeftImage.getWidth() + this.poolRightImage.getWidth()), 126);
        this.bgX = originX + 78;
        this.bgY = originY + 256;
        this.camera = new Rect(0, 0, ScreenManager.getInstance().canvas.getWidth(), ScreenManager.getInstance().canvas.getHeight());
        this.objects = new ObjectList();
        // Without this, clampCamera could set camera.x to worldWidth - camera.width, which is
        // negative when the screen is wider than the world.
        if (ScreenManager.getInstance().canvas.getWidth() > this.worldWidth) {
            this.camera.width = this.worldWidth;
        }
        if (ScreenManager.getInstance().canvas.getHeight() > this.worldHeight) {
            this.camera.height = this.worldHeight;
        }
    }

    // Centres the camera on the target while keeping it inside the world.
    private void clampCamera() {
        if (this.target == null) {
            return;
        }
        // Example on x: world 400 wide, camera 240 wide, target centre at 350. Since 350 + 120 >
        // 400, camera.x becomes 160. The low edge clamps to originX, but the high edge clamps to
        // worldWidth without adding originX.
        if (this.target.getX() + (this.target.getWidth() / 2) - (this.camera.width / 2) < this.originX) {
            this.camera.x = this.originX;
        } else if (this.target.getX() + (this.target.getWidth() / 2) + (this.camera.width / 2) > this.worldWidth) {
            this.camera.x = this.worldWidth - this.camera.width;
        } else {
            this.camera.x = (this.target.getX() + (this.target.getWidth() / 2)) - (this.camera.width / 2);
        }
        if (this.target.getY() + (this.target.getHeight() / 2) - (this.camera.height / 2) < this.originY) {
            this.camera.y = this.originY;
        } else if (this.target.getY() + (this.target.getHeight() / 2) + (this.camera.height / 2) > this.worldHeight) {
            this.camera.y = this.worldHeight - this.camera.height;
        } else {
            this.camera.y = (this.target.getY() + (this.target.getHeight() / 2)) - (this.camera.height / 2);
        }
    }

    public void setTarget(ResourceAnimation target) {
        this.target = target;
        clampCamera();
    }

    public void addObject(ResourceAnimation object) {
        this.objects.add(object);
    }

    /** Takes an object added with addObject out of the scene again. */
    public void remove(ResourceAnimation object) {
        this.objects.remove(object);
    }

    public void update() {
        if (this.target != null) {
            this.target.update();
        }
        for (int i = 0; i < this.objects.size(); i++) {
            if (this.objects.get(i) != null) {
                ((ResourceAnimation) this.objects.get(i)).update();
            }
        }
        clampCamera();
    }

    public void render(Graphics g) {
        g.setColor(6278399);
        g.fillRect(this.originX, this.originY, this.worldWidth, this.worldHeight);
        // Only whole tiles are drawn: worldWidth / tile width rounds down, so any leftover strip
        // keeps the fill colour.
        for (int i = 0; i < this.worldWidth / this.poolDownImage.getWidth(); i++) {
            // Anchor 20 is Graphics.TOP | Graphics.LEFT, so each position is the image's top-left
            // corner.
            g.drawImage(this.poolDownImage, ((this.originX + (this.poolDownImage.getWidth() * i)) - this.camera.x) + 0, ((this.originY + this.worldHeight) - this.poolDownImage.getHeight()) - this.camera.y, 20);
            g.drawImage(this.poolUpImage, ((this.originX + (this.poolUpImage.getWidth() * i)) - this.camera.x) + 0, (this.originY - this.camera.y) + 0, 20);
        }
        g.drawImage(this.poolLeftImage, (this.originX - this.camera.x) + 0, (this.originY - this.camera.y) + 0, 20);
        g.drawImage(this.poolRightImage, (((this.originX + this.worldWidth) - this.poolRightImage.getWidth()) - this.camera.x) + 0, (this.originY - this.camera.y) + 0, 20);
        g.drawImage(this.bgPoolImage, (this.bgX - this.camera.x) + 0, (this.bgY - this.camera.y) + 0, 20);
        // Drawn after the scenery, so the target appears on top of it and the objects on top of
        // the target.
        if (this.target != null) {
            this.target.draw(g, (this.originX - this.camera.x) + 0, (this.originY - this.camera.y) + 0);
        }
        for (int i2 = 0; i2 < this.objects.size(); i2++) {
            if (this.objects.get(i2) != null) {
                ((ResourceAnimation) this.objects.get(i2)).draw(g, (this.originX - this.camera.x) + 0, (this.originY - this.camera.y) + 0);
            }
        }
    }

    /**
     * Drops the target reference and asks the VM to collect garbage; the images and object list
     * stay.
     */
    public void reset() {
        this.target = null;
        System.gc();
    }
}
