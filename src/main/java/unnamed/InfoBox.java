package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A box of text over the screen: a title, then lines of text or TextSections, scrolled with up
 * and down or by dragging. Its backdrop, when set, is painted first, so the box shows over that
 * art rather than over the screen's own items. Its commands go to its listener; commands without
 * an icon show their labels in the bottom corners.
 */
public class InfoBox extends Dialog {
    private static final int MARGIN = 10;
    /** Room kept below the box for the soft keys. */
    private static final int KEYS_HEIGHT = 30;
    /** White text, like the border, on the box's dark shade; also for GridScreen's prize names. */
    static final TextStyle WHITE_TEXT = new TextStyle(0xffffff);

    private final String title;
    private String[] lines;
    private TextSection[] sections;
    private int[] sectionHeights;
    private Backdrop backdrop;
    private int contentHeight;
    private int scrollY;

    private InfoBox(String title) {
        this.title = title;
        x = MARGIN;
        y = MARGIN;
        width = Config.screenWidth - 2 * MARGIN;
        height = Config.screenHeight - MARGIN - KEYS_HEIGHT;
        opaque = true;
    }

    public InfoBox(String title, String[] lines) {
        this(title);
        this.lines = lines;
        contentHeight = lines.length * TextRenderer.defaultFont.getHeight();
    }

    public InfoBox(String title, TextSection[] sections) {
        this(title);
        this.sections = sections;
        sectionHeights = new int[sections.length];
        for (int i = 0; i < sections.length; i++) {
            sectionHeights[i] = sections[i].layout(textWidth());
            contentHeight += sectionHeights[i];
        }
    }

    private static int textWidth() {
        return Config.screenWidth - 4 * MARGIN;
    }

    /**
     * Lays out marked-up text as lines for InfoBox(title, lines). The text is the number of
     * entries, then each entry as '#', a three-letter style code and the entry's text; the count
     * and the codes are not shown. Entries whose code starts with 'h' are measured in headStyle,
     * the others in bodyStyle, and each is wrapped to area's width (the box's text width when
     * area is null). icons are not used: this mark-up has no place for them.
     */
    public static String[] formatText(String text, Image[] icons, Rect area, TextStyle bodyStyle, TextStyle headStyle) {
        int width = area != null ? area.width : textWidth();
        Vector result = new Vector();
        int mark = text.indexOf('#');
        while (mark >= 0 && mark + 4 <= text.length()) {
            int next = text.indexOf('#', mark + 1);
            String entry = text.substring(mark + 4, next < 0 ? text.length() : next);
            TextStyle style = text.charAt(mark + 1) == 'h' ? headStyle : bodyStyle;
            String[] wrapped = TextRenderer.wrap(entry, width, style);
            for (int i = 0; i < wrapped.length; i++) {
                result.addElement(wrapped[i]);
            }
            mark = next;
        }
        String[] out = new String[result.size()];
        result.copyInto(out);
        return out;
    }

    public void setBackdrop(Backdrop backdrop) {
        this.backdrop = backdrop;
    }

    public void update() {
        if (backdrop != null) {
            backdrop.update();
        }
        super.update();
    }

    public void paintBackground(Graphics g) {
        if (backdrop != null) {
            backdrop.paint(g);
        }
    }

    public void paintBox(Graphics g) {
        TextStyle style = WHITE_TEXT;
        ClipUtil.fillRect(g, 0x000000, x, y, width, height);
        g.setColor(0xffffff);
        g.drawRect(x, y, width - 1, height - 1);
        TextRenderer.drawText(g, style, title, x, y + MARGIN / 2, width, style.getHeight(), 1);
        int top = textTop();
        ClipUtil.setClip(g, new Rect(x + MARGIN, top, textWidth(), areaHeight()));
        int lineY = top - scrollY;
        if (lines != null) {
            TextRenderer.drawLines(g, style, lines, 0, lines.length, x + MARGIN, lineY, textWidth(), contentHeight, 0);
        } else {
            for (int i = 0; i < sections.length; i++) {
                sections[i].paint(g, x + MARGIN, lineY, textWidth());
                lineY += sectionHeights[i];
            }
        }
        ClipUtil.setClip(g, ClipUtil.screenClip);
    }

    private int textTop() {
        return y + MARGIN / 2 + TextRenderer.defaultFont.getHeight() + MARGIN / 2;
    }

    private int areaHeight() {
        return y + height - MARGIN / 2 - textTop();
    }

    private void scrollBy(int dy) {
        int max = Math.max(0, contentHeight - areaHeight());
        scrollY = Math.max(0, Math.min(max, scrollY + dy));
    }

    public void handleKey(int key) {
        if (key == KeyMapper.UP) {
            scrollBy(-TextRenderer.defaultFont.getHeight());
        } else if (key == KeyMapper.DOWN) {
            scrollBy(TextRenderer.defaultFont.getHeight());
        }
    }

    public void onPointerDragged(int dx, int dy) {
        scrollBy(-dy);
    }

    /** Labels of the commands that have no icon, then the icon commands as every screen has them. */
    public void paintCommands(Graphics g) {
        TextStyle style = WHITE_TEXT;
        int keyY = screenHeight - 2;
        if (leftCommand != null && !(leftCommand instanceof Command2)) {
            style.drawString(g, leftCommand.label, 2, keyY, Graphics.LEFT | Graphics.BOTTOM);
        }
        if (centerCommand != null && !(centerCommand instanceof Command2)) {
            style.drawString(g, centerCommand.label, screenWidth / 2, keyY, Graphics.HCENTER | Graphics.BOTTOM);
        }
        if (rightCommand != null && !(rightCommand instanceof Command2)) {
            style.drawString(g, rightCommand.label, screenWidth - 2, keyY, Graphics.RIGHT | Graphics.BOTTOM);
        }
        super.paintCommands(g);
    }
}
