/*
 * Draws text aligned in a box with a TextStyle, and breaks strings into lines that fit a pixel
 * width by measuring each growing prefix with the style's font. wrap produces the String[] of
 * which drawLines draws a slice, each row one font height below the last. defaultFont is one
 * shared style that callers can measure with.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Draws and wraps text in a TextStyle.
 */
public class TextRenderer {
    public static TextStyle defaultFont = new TextStyle();

    /**
     * Draws text in the box x, y, width, height: align 0 is left, 1 centred, 2 right.
     */
    public static void drawText(Graphics g, TextStyle style, String text, int x, int y, int width, int height, int align) {
        if (text == null) {
            return;
        }
        // Any align other than 1 or 2, 0 or a stray 5 alike, falls through to left alignment; the
        // TOP anchor makes y the top of the text.
        if (align == 1) {
            style.drawString(g, text, x + width / 2, y, Graphics.TOP | Graphics.HCENTER);
        } else if (align == 2) {
            style.drawString(g, text, x + width, y, Graphics.TOP | Graphics.RIGHT);
        } else {
            style.drawString(g, text, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Draws lines from up to (not including) to, one line height apart. */
    public static void drawLines(Graphics g, TextStyle style, String[] lines, int from, int to, int x, int y, int width, int height, int align) {
        if (lines == null) {
            return;
        }
        // Stopping at lines.length as well makes a to past the end harmless, and from >= to draws
        // nothing.
        for (int i = from; i < to && i < lines.length; i++) {
            drawText(g, style, lines[i], x, y + (i - from) * style.getHeight(), width, height, align);
        }
    }

    /** Breaks text into lines no wider than width, at spaces where it can. */
    public static String[] wrap(String text, int width, TextStyle style) {
        Vector lines = new Vector();
        if (text != null) {
            int start = 0;
            while (start < text.length()) {
                int end = start;
                int lastSpace = -1;
                // Grows end one character at a time while start..end+1 still fits, so end stops at
                // the first character that does not fit, at a newline, or at the end of the text.
                while (end < text.length() && text.charAt(end) != '\n'
                        && style.stringWidth(text.substring(start, end + 1)) <= width) {
                    if (text.charAt(end) == ' ') {
                        lastSpace = end;
                    }
                    end++;
                }
                // Breaks at the last space only when the scan stopped inside the text: for "ab cd"
                // with room for four characters, end stops at 4, lastSpace is 2 and the line is
                // "ab". A space at start itself is ignored, so this never yields an empty line.
                if (end < text.length() && text.charAt(end) != '\n' && lastSpace > start) {
                    end = lastSpace;
                } else if (end == start && text.charAt(end) != '\n') {
                    end++;
                }
                lines.addElement(text.substring(start, end));
                start = end;
                // Only one space or newline is dropped at the break, so a second space begins the
                // next line.
                if (start < text.length() && (text.charAt(start) == ' ' || text.charAt(start) == '\n')) {
                    start++;
                }
            }
        }
        // Null or empty text still gives one empty line, so callers always get at least one row.
        if (lines.isEmpty()) {
            lines.addElement("");
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
