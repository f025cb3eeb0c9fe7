/*
 * An integer rectangle given by its top-left corner and size.
 */
package unnamed;

public class Rect {
    public int x, y, width, height;

    public Rect() {
    }

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Left and top edges count as inside, right and bottom edges do not; a zero or negative size
     * contains no point.
     */
    public boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }
}
