package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A column of sprite items, such as the main menu's labels. Up and down move the selection (past
 * the ends it goes round when wrap is set); fire, or a tap on an item, picks it and tells the
 * listener. The selected item is drawn selected (BaseSprite.setSelected).
 */
public class MenuList {
    private final boolean wrap;
    private BaseSprite[] items = new BaseSprite[0];
    private int selected;
    private MenuListener listener;

    public MenuList(boolean wrap) {
        this.wrap = wrap;
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    /** Shows items, with the item at selected chosen. */
    public void setItems(BaseSprite[] items, int selected) {
        this.items = items;
        select(selected);
    }

    private void select(int index) {
        if (index < 0 || index >= items.length) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            items[i].setSelected(i == index);
        }
        selected = index;
    }

    private void pick(int index) {
        select(index);
        if (listener != null) {
            listener.onItemSelected(null, index);
        }
    }

    /** Takes the game key codes: up (99), down (98) and fire (95). */
    public void handleKey(int key) {
        if (items.length == 0) {
            return;
        }
        if (key == KeyMapper.UP) {
            select(selected > 0 ? selected - 1 : (wrap ? items.length - 1 : 0));
        } else if (key == KeyMapper.DOWN) {
            select(selected < items.length - 1 ? selected + 1 : (wrap ? 0 : selected));
        } else if (key == KeyMapper.FIRE) {
            pick(selected);
        }
    }

    /** Picks the item under the point, if any. */
    public void handlePointer(int x, int y) {
        for (int i = 0; i < items.length; i++) {
            BaseSprite item = items[i];
            int left = item.x;
            int top = item.y;
            if ((item.anchor & Graphics.HCENTER) != 0) {
                left -= item.maxWidth / 2;
            } else if ((item.anchor & Graphics.RIGHT) != 0) {
                left -= item.maxWidth;
            }
            if ((item.anchor & Graphics.VCENTER) != 0) {
                top -= item.maxHeight / 2;
            } else if ((item.anchor & Graphics.BOTTOM) != 0) {
                top -= item.maxHeight;
            }
            if (x >= left && x < left + item.maxWidth && y >= top && y < top + item.maxHeight) {
                pick(i);
                return;
            }
        }
    }

    /** Called once a frame; the list has no animation of its own. */
    public void update() {
    }

    public void paint(Graphics g) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].visible) {
                items[i].drawAt(g, 0, 0);
            }
        }
    }
}
