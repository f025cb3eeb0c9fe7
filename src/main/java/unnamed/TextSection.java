package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One block of an InfoBox: rows of text, the first a heading when headed is set, each wrapped to
 * the box and aligned by align (0 left, 1 centre, 2 right, as in TextRenderer.drawText).
 */
public class TextSection {
    /** The space the block takes; -1 for no fixed height: it takes the height of its lines. */
    public int height;
    private final String[] rows;
    private final boolean headed;
    private final int align;
    private String[][] lines;

    public TextSection(String[] rows, boolean headed, int align) {
        this.rows = rows;
        this.headed = headed;
        this.align = align;
    }

    /** Wraps the rows to width and returns the space the block takes. */
    int layout(int width) {
        TextStyle style = TextRenderer.defaultFont;
        lines = new String[rows.length][];
        int count = 0;
        for (int i = 0; i < rows.length; i++) {
            lines[i] = TextRenderer.wrap(rows[i], width, style);
            count += lines[i].length;
        }
        return height >= 0 ? height : count * style.getHeight() + style.getHeight() / 2;
    }

    /** Draws the block with its top at y; layout must have run. The heading is underlined. */
    void paint(Graphics g, int x, int y, int width) {
        TextStyle style = InfoBox.WHITE_TEXT;
        for (int i = 0; i < lines.length; i++) {
            TextRenderer.drawLines(g, style, lines[i], 0, lines[i].length, x, y, width, lines[i].length * style.getHeight(), align);
            y += lines[i].length * style.getHeight();
            if (i == 0 && headed) {
                g.setColor(style.color);
                g.drawLine(x, y - 1, x + width, y - 1);
            }
        }
    }
}
