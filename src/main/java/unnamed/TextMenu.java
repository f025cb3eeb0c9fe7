/*
 * Scrollable single-choice menu built on MarkedText. The constructor parses the message into lines
 * with an arrow mark per line, then places them at fixed spacing in a box three lines tall.
 * handleKey moves a wrapping selection and shifts every line so the selection stays visible, and
 * onPointerPressed selects by touch. paintText clips to the box and draws a white highlight behind
 * the selected line. It then draws all lines and their arrow icons, and the selected line again in
 * the selectedColor style.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextMenu extends MarkedText {
    private int selected;
    private int textX;
    private int[] lineY;
    private String[] lines;
    private TextStyle selectedColor;
    private TextStyle textColor;
    int lineCount = 1;
    Image arrowIcon;
    boolean[] hasMark;

    public TextMenu(String title, String text, int x, int y, int width) {
        super(title, text, x, y, width);
        this.mode = 1;
        this.selectedColor = new TextStyle(0);
        this.textColor = new TextStyle(16777215);
        this.arrowIcon = ImageLoader.loadImage("/graphics/text/txten");
        // Lines are separated by '@'; a '$' marks the line with the arrow icon.
        for (int i = 0; i < this.message.length(); i++) {
            if (this.message.charAt(i) == '@') {
                this.lineCount++;
            }
        }
        String[] tmp = new String[this.lineCount];
        tmp[0] = "";
        this.hasMark = new boolean[this.lineCount];
        for (int i2 = 0; i2 < this.hasMark.length; i2++) {
            this.hasMark[i2] = false;
        }
        this.lines = new String[this.lineCount];
        // The first pass counted lines, e.g. "Yes@No" gives 2. lineCount is reset here and reused
        // as the fill position, ending at the same count, and '$' never reaches the text.
        this.lineCount = 1;
        for (int i3 = 0; i3 < this.message.length(); i3++) {
            if (this.message.charAt(i3) == '@') {
                tmp[this.lineCount] = "";
                this.lineCount++;
            } else if (this.message.charAt(i3) == '$') {
                this.hasMark[this.lineCount - 1] = true;
            } else {
                tmp[this.lineCount - 1] = new StringBuffer(String.valueOf(tmp[this.lineCount - 1])).append(String.valueOf(this.message.charAt(i3))).toString();
            }
        }
        System.arraycopy(tmp, 0, this.lines, 0, this.lineCount);
        this.textX = this.textRect.x;
        this.lineY = new int[tmp.length];
        Rect rect = this.textRect;
        // rect is textRect itself, so textRect moves down 5 pixels before the line positions are
        // computed.
        rect.y += 5;
        for (int i4 = 0; i4 < this.lineY.length; i4++) {
            // Line i sits at textRect.y + 1 + i * (h + 2): with h = 12, that is y + 1, y + 15 and
            // y + 29.
            this.lineY[i4] = this.textRect.y + 1 + (i4 * (this.textStyle.getHeight() + 2));
        }
        // The box fits three lines plus padding, 2 + 3 * 12 + 6 = 44 for h = 12. Later lines start
        // below it and are scrolled in by handleKey.
        this.textRect.height = 2 + (this.textStyle.getHeight() * 3) + 6;
    }

    public void handleKey(int keyCode) {
        // Every key marks the menu dirty, including keys other than 98 and 99.
        setDirty(true);
        switch (keyCode) {
            case 98:
                // Wraps around: with 4 lines, moving on from 3 gives 0, and moving back from 0
                // gives 3.
                this.selected = (this.selected + 1 + this.lineCount) % this.lineCount;
                break;
            case 99:
                this.selected = (this.selected - 1 + this.lineCount) % this.lineCount;
                break;
        }
        // When the line after the selection would reach the box bottom, every line shifts up by
        // the selection's distance from the top plus the box height.
        if (this.selected < this.lineCount - 1 && this.lineY[this.selected + 1] + this.textStyle.getHeight() + 2 >= this.textRect.y + this.textRect.height) {
            int offset = (this.lineY[this.selected] - this.textRect.y) + this.textRect.height;
            for (int i = 0; i < this.lineY.length; i++) {
                this.lineY[i] = this.lineY[i] - offset;
            }
        }
        // For the last line, the shift is measured from the line two above it, which assumes at
        // least three lines.
        if (this.selected == this.lineCount - 1 && this.lineY[this.selected] + this.textStyle.getHeight() + 2 >= this.textRect.y + this.textRect.height) {
            int offset2 = (this.lineY[this.selected - 2] - this.textRect.y) + this.textRect.height;
            for (int i2 = 0; i2 < this.lineY.length; i2++) {
                this.lineY[i2] = this.lineY[i2] - offset2;
            }
        }
        // When the selection is above the box, for example after wrapping to 0, the lines shift
        // down so it sits at textRect.y + 1, its starting place.
        if (this.lineY[this.selected] < this.textRect.y) {
            int offset3 = (-this.lineY[this.selected]) + this.textRect.y;
            for (int i3 = 0; i3 < this.lineY.length; i3++) {
                this.lineY[i3] = this.lineY[i3] + offset3 + 1;
            }
        }
    }

    public void onPointerPressed(int x, int y) {
        for (int i = 0; i < this.lineY.length; i++) {
            // The hit area is 10 pixels tall from each line's y and as wide as the box; the first
            // matching line wins.
            if (new Rect(this.textX, this.lineY[i], this.textRect.width, 10).contains(x, y) && i < this.lineCount) {
                this.selected = i;
                setDirty(true);
                return;
            }
        }
    }

    public String getSelectedText() {
        return this.lines[this.selected];
    }

    public int getSelected() {
        return this.selected;
    }

    /**
     * Overridden to draw nothing.
     */
    protected void paintArrows(Graphics g) {
    }

    public void paintText(Graphics g) {
        if (this.textRect != null) {
            ClipUtil.setClip(g, this.textRect);
            g.setColor(16777215);
            // The highlight goes down before the text, so the selected line's second draw lands on
            // top of it.
            g.fillRoundRect(this.textRect.x, this.lineY[this.selected] - 1, this.textRect.width, this.textStyle.getHeight() + 1, 5, 360);
            for (int i = 0; i < this.lines.length; i++) {
                TextRenderer.drawText(g, this.textColor, this.lines[i], this.textX + 5, this.lineY[i], this.textRect.width, this.textRect.height, 0);
                if (this.hasMark[i]) {
                    g.drawImage(this.arrowIcon, this.textX + 5 + this.textColor.stringWidth(this.lines[i]), this.lineY[i] - 1, 20);
                }
                if (i == this.selected) {
                    TextRenderer.drawText(g, this.selectedColor, this.lines[i], this.textX + 5, this.lineY[i], this.textRect.width, this.textRect.height, 0);
                }
            }
            // Restores the full-screen clip so later drawing is not confined to the box.
            ClipUtil.setClip(g, ClipUtil.screenClip);
        }
    }
}
