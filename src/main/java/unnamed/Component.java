package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line text field placed at x, y with a width and height. While it has focus and is
 * selectable, the keys typed into it are added to its text as letters or digits (KeyMapper.map),
 * up to maxLength characters, and a caret blinks after the text. Subclasses draw a frame
 * (paintFrame), the text (paintTitle) and anything else (paintContent).
 */
public class Component {
    /** inputType that takes digits only; any other type takes letters and digits. */
    public static final int NUMERIC = 4;

    private int x, y, width, height;
    private String text = "";
    private int maxLength = Integer.MAX_VALUE;
    private int inputType;
    private boolean focused;
    private boolean selectable = true;
    /** Counts frames for the caret: shown in the first half of every 10 frames. */
    private int blinkTick;
    public boolean visible = true;
    public TextStyle font = TextRenderer.defaultFont;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /** A component that is not selectable takes no typed keys and shows no caret. */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /** True when (px, py) falls inside the component. */
    public boolean isInInnerArea(int px, int py) {
        return new Rect(x, y, width, height).contains(px, py);
    }

    /** Called once a frame: moves the caret blink on. */
    public void tick() {
        blinkTick = (blinkTick + 1) % 10;
    }

    /**
     * Adds the key's letter or digit to the text while the component has focus, if the input
     * type allows it and the text is shorter than maxLength. True when the component took the key.
     */
    public boolean onKeyPressed(int key) {
        if (!focused || !selectable) {
            return false;
        }
        char c = KeyMapper.map(key);
        if (c == 0 || (inputType == NUMERIC && (c < '0' || c > '9'))) {
            return false;
        }
        if (text.length() < maxLength) {
            text = text + c;
        }
        return true;
    }

    /** A release changes nothing; true when the component has focus. */
    public boolean onKeyReleased(int key) {
        return focused;
    }

    /** True when the release falls inside the component. */
    public boolean onPointerReleased(int px, int py) {
        return isInInnerArea(px, py);
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        paintFrame(g, x, y);
        paintTitle(g, x, y);
        paintContent(g, x, y);
    }

    protected void paintFrame(Graphics g, int x, int y) {
    }

    /** Draws the text left-aligned and centred vertically, with the caret after it. */
    protected void paintTitle(Graphics g, int x, int y) {
        int textY = y + (height - font.getHeight()) / 2;
        TextRenderer.drawText(g, font, text, x + 2, textY, width, height, 0);
        if (focused && selectable && blinkTick < 5) {
            int caretX = x + 2 + font.stringWidth(text) + 1;
            g.setColor(font.color);
            g.drawLine(caretX, textY, caretX, textY + font.getHeight() - 1);
        }
    }

    protected void paintContent(Graphics g, int x, int y) {
    }
}
