/*
 * Shows a box of wrapped content above a vertical list of option buttons, chosen by keys or
 * pointer. The constructor sizes the box from the center art and works out each button's position
 * once. paint draws the tiled box and buttons first, then the title, content and button labels on
 * top. The caller reads the choice through getSelectedIndex.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class OptionListPanel extends MessageBox {
	private Image upImage;
	private Image centerImage;
	private Image itemImage;
	private Image selectedImage;

	private int[] itemX;
	private int[] itemY;

	// Strings for display
	private String[] items;

	// Current Selected index
	private int selectedIndex;

	// Constructor
	public OptionListPanel(int mode, String title, String content, String[] items) {
		super(mode, title, content);

		this.items = items;

		// Content
		textStyle = new TextStyle(0xffffff);
		titleStyle = new TextStyle(0);

		// Rectangles
		x = (Config.screenWidth - centerImage.getWidth ()) / 2;
		y = 55;
		width = centerImage.getWidth();
		// The content is 24 pixels narrower than the box and starts 5 pixels in from its left
		// edge.
		int textWidth=width - 24;
		// Fixed box height
		textHeight = 110;
			
		// Wrap the text to the box width
		textLines =wrapText(content, textWidth, textStyle);
			
		textRect = new Rect(x + 5, y, textWidth, textHeight - 5);
		boxRect = new Rect(x, y, width, textHeight);
		height = boxRect.height;
		
			
			// Buttons
			itemX = new int[items.length];
			for (int i = 0; i < itemX.length; i++) {
				// Every button is centred horizontally.
				itemX[i] = (Config.screenWidth - itemImage.getWidth()) / 2;
			}

			itemY = new int[itemX.length];
			for (int i = 0; i < itemY.length; i++) {
				// Buttons stack from 50 pixels below mid-screen with a 2-pixel gap; a
				// 320-pixel-high screen with 20-pixel buttons gives y 210, 232 and 254.
				itemY[i] = Config.screenHeight / 2 + 50 + i * (itemImage.getHeight() + 2);
			}
		}

		// load images
		public void loadBorder() {
			super.loadBorder();
			
			upImage = ImageLoader.loadImage("/graphics/text/up");
			centerImage = ImageLoader.loadImage("/graphics/text/center");
			itemImage = ImageLoader.loadImage("/graphics/text/1");
			selectedImage = ImageLoader.loadImage("/graphics/text/2");
		}

		// paint box
		public void paint(Graphics g) {
			// Text is painted after the art so the labels sit on the buttons.
			paintItems(g);
			paintHeader(g);
		}

		// paint items
		private void paintItems(Graphics g) {
			// Box middle
			ClipUtil.setClip(g, boxRect);
			// Tiles start below the top border, with one more than fit whole in height to cover
			// the remainder; the clip trims the overflow.
			for (int i = 0; i < height / centerImage.getHeight() + 1; i++) {
				g.drawImage(centerImage, boxRect.x, boxRect.y + upImage.getHeight() + i
						* centerImage.getHeight(), 20);
			}
			ClipUtil.setClip(g, ClipUtil.screenClip);

			// Up border
			g.drawImage(upImage, boxRect.x, boxRect.y, 20);

			// Down border
			g.drawRegion(upImage, 0, 0, upImage.getWidth(), upImage.getHeight(),
					Sprite.TRANS_ROT180, boxRect.x, boxRect.y + height, 20);

			for (int i = 0; i < items.length; i++) {
				if (selectedIndex == i) {
					// Item background
					g.drawImage(selectedImage, itemX[i], itemY[i], 20);

				} else {
					// Item background
					g.drawImage(itemImage, itemX[i], itemY[i], 20);
				}
			}
		}

		// paint header
		private void paintHeader(Graphics g) {
			if (textRect != null) {
				TextRenderer.drawLines(g, TextRenderer.defaultFont, titleLines, 0, titleLines.length,
						textRect.x, textRect.y + 5, textRect.width, textRect.height, 1);
				TextRenderer.drawLines(g, textStyle, textLines, 0, textLines.length,
						textRect.x + 1, textRect.y + textStyle.getHeight() + 5, textRect.width, textRect.height, 0);
			}

			for (int i = 0; i < items.length; i++) {
				TextRenderer.drawText(g, textStyle, items[i], itemX[i] + 10, itemY[i]
						+ (itemImage.getHeight() - textStyle.getHeight()) / 2, itemImage
						.getWidth(), itemImage.getHeight(), 0);
			}
		}

		// move selection
		public void handleKey(int keyCode) {
			switch (keyCode) {
			case 99:
				// Moves up with wrap-around, so in a 3-item list it goes from 0 to 2. items must
				// not be empty, since its length is the divisor.
				selectedIndex = (selectedIndex - 1 + items.length)
						% items.length;
				break;

			case 98:
				// Moving down wraps from the last item to 0.
				selectedIndex = (selectedIndex + 1 + items.length)
						% items.length;
				break;
			}
		}
		
		// select by pointer
		public void onPointerPressed(int scrX, int scrY) {
			for (int i = 0; i < items.length; i++) {
				// The first button whose rectangle holds the point wins; a miss keeps the
				// selection.
				if (new Rect(itemX[i], itemY[i], itemImage
						.getWidth(), itemImage.getHeight())
						.contains(scrX, scrY)) {
					selectedIndex = i;
					return;
				}
			}
		}

		// getters
		public int getSelectedIndex() {
			return selectedIndex;
		}
	}
