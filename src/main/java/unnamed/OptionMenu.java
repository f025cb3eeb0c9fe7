/*
 * A soft-key command that also owns a popup list of up to ten Command2 items. addItem hands each
 * item this menu's fonts, widens the panel to fit the widest label and re-centres it. Keys 98 and
 * 99 move the selection, and a touch on a row selects it. paintMenu draws the panel, the centred
 * labels, the selected label in its own font and a heart on both sides of that row. It only draws
 * while visible is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OptionMenu extends Command2 {
	private Command2 items[] ;
	private int count,selected ;
	private int menuX, menuY;
	private int menuWidth, contentHeight;
	private int rowHeight = 18;
	private boolean visible = false;
	private int padding = 10;
	private int buttonHeight = 5;
	private Image buttonImage, heartImage;
	public OptionMenu(int id,Image key_down, Image key_on){
		super(id, key_down, key_on);
		items = new Command2[10];
		count = 0;
		selected = 0;
		width = key_down.getWidth();
		buttonImage = ImageLoader.loadImage("/graphics/softkey/skcn");
		heartImage = ImageLoader.loadImage("/graphics/map/life");
		// Padding is two heart widths, so the hearts drawn beside the selected row sit clear of
		// the widest label.
		padding = 2*heartImage.getWidth();
		buttonHeight = buttonImage.getHeight();
		// These fonts are copied into each item by addItem, so they must exist before any item is
		// added.
		selectedFont = new TextStyle(0xff0000);
		normalFont = new TextStyle(0x348ee4);
	}
	public void setLabel(String label){
			items[selected].setLabel(label);
	}
	public void update(){
		super.update();
	}
	/**
	 * visible flips whatever the parent returns; the return value only passes on the parent's
	 * result.
	 */
	public boolean toggleVisible(){
		if(super.toggleVisible()){
			visible = !visible;
			return true;
		}
		visible = !visible;
		return false;
	}
	public boolean isVisible(){
		return visible;
	}
	public void setVisible(boolean visible){
		this.visible = visible;
	}
	public void addItem(Command2 item){
		item.selectedFont = selectedFont;
		item.normalFont = normalFont;
		for(int i = 0; i< count; ++i)
		if(items[i] == null){
			items[i] = item;
			break;
		}
		// Each item takes the next slot, and the panel grows by one 18-pixel row.
		items[count++] = item;
		contentHeight +=rowHeight;
		// The panel only ever widens: it becomes the widest label plus padding on both sides.
		if(menuWidth < item.getWidth() + 2 * padding)
			menuWidth = item.getWidth() + 2 * padding;
		// keep the menu centred on screen
		menuX = (Config.screenWidth - menuWidth) / 2;
		// Three items make contentHeight 54; on a 320-high screen that gives menuY = (320 - 54) /
		// 2 = 133.
		menuY = (Config.screenHeight - contentHeight) / 2;
	}
	public void handleKey(int m){
		switch (m) {
		case 98:
			// Wraps around: with 3 items, key 98 moves index 2 to 0 and key 99 moves index 0 to 2.
			selected = (selected + count + 1) % count;
			break;
		case 99:
			selected = (selected + count - 1) % count;
			break;
		}
	}
	public boolean handlePointer(int x, int y){
		if(visible)
			for(int i = 0; i< items.length; ++i)
			{
				// Row rectangles start buttonHeight below menuY, matching where paintMenu draws
				// the labels. All ten slots are tested, but only a filled slot can be selected.
				Rect itemRect = new Rect(menuX, menuY + i * rowHeight + buttonHeight, menuWidth, rowHeight);
				if(itemRect.contains(x, y))
				{
					if(items[i] != null){
						selected = i;
						// A hit on a row returns false without passing the touch to the parent.
						return false;
					}
				}
			}
		return super.handlePointer(x, y);
	}
	public int getSelectedId(){
		return items[selected].getId();
	}
	public void paintMenu(Graphics g){
		super.paintMenu(g);
		if(visible){
			// Background
			g.setColor(0xa2ff);
			// Two overlapping blue fills form a cross and leave the corners for the image. The
			// white fill then covers everything except a 2-pixel border.
			g.fillRect(menuX, menuY + buttonImage.getHeight() , menuWidth, contentHeight);
			g.fillRect(menuX + buttonImage.getHeight() , menuY,
					menuWidth - 2 * buttonImage.getHeight() , contentHeight + 2 * buttonImage.getHeight() );
			// draw content
			g.setColor(0xffffff);
			g.fillRect(menuX +2 , menuY +2 , menuWidth -4, contentHeight - 4 + 2 * buttonImage.getHeight() );
			// corners
			g.drawRegion(buttonImage, 0, 0, buttonImage.getWidth(), buttonImage.getHeight(), 2, menuX, menuY , Graphics.LEFT | Graphics.TOP);
			g.drawRegion(buttonImage, 0, 0, buttonImage.getWidth(), buttonImage.getHeight(), 0, menuX + menuWidth - buttonImage.getWidth(), menuY , Graphics.LEFT | Graphics.TOP);
			g.drawRegion(buttonImage, 0, 0, buttonImage.getWidth(), buttonImage.getHeight(), 3, menuX, menuY + contentHeight - buttonImage.getHeight() + 2 * buttonHeight , Graphics.LEFT | Graphics.TOP);
			g.drawRegion(buttonImage, 0, 0, buttonImage.getWidth(), buttonImage.getHeight(), 5, menuX + menuWidth - buttonImage.getHeight(), menuY + contentHeight - buttonImage.getWidth() + 2 * buttonHeight , Graphics.LEFT | Graphics.TOP);
			// Text
			for(int i = 0; i < count; ++i)
			{
				if(items[i] != null)
				items[i].drawLabel(g, menuX +  (menuWidth - items[i].getWidth()) / 2, menuY + i * rowHeight + buttonHeight, items[i].normalFont);
			}
			// The selected label is drawn a second time, over its normal-font copy, in the
			// selected font.
			items[selected].drawLabel(g, menuX +  (menuWidth - items[selected].getWidth()) / 2, menuY + selected * rowHeight + buttonHeight, items[selected].selectedFont);
			// indicator
			g.drawImage(heartImage, menuX + 4, menuY + selected * rowHeight + buttonHeight, Graphics.LEFT | Graphics.TOP );
			g.drawImage(heartImage, menuX + menuWidth - 4 - heartImage.getWidth(), menuY + selected * rowHeight + buttonHeight, Graphics.LEFT | Graphics.TOP );
		}
	}
}
