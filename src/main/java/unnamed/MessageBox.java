/*
 * A dialog that wraps a title and a message to the screen width, centres the box vertically and
 * paints it as a rounded panel with image corners. The three-argument constructor does all the
 * layout. The other constructors chain through it, then add an icon or replace the soft-key
 * commands. The message is split at line breaks by wrapText before each piece is wrapped, and
 * paintBox draws both texts inside a clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MessageBox extends Dialog {
	private Image borderImage;
	private Image iconImage;
	protected TextStyle textStyle, titleStyle;
	protected String textLines[], titleLines[];
	protected Rect textRect, boxRect;
	public String message;
	protected int textHeight;
	public MessageBox(int id){
		super(id);
		loadBorder();
		textStyle = new TextStyle();
		titleStyle = new TextStyle(0xee0711);
	}
	public void loadBorder(){
		borderImage = ImageLoader.loadImage("/graphics/menu/cn");
	}

	public MessageBox(int id, String title, String message){
		this(id);
		this.message = message;
		// Leaves 24 pixels of margin, so a 240-wide screen gives 216.
		int contentWidth = screenWidth - 3 *  8;
		textLines = wrapText(message, contentWidth , textStyle);
		// Three line heights are added on top of the message lines to make room for the title and
		// spacing; 5 lines at height 16 give 8 × 16 = 128.
		textHeight = (textLines.length * textStyle.getHeight() + 3 * textStyle.getHeight());
		x = 0;
		// Centred vertically only; x stays 0, so the box starts at the left edge.
		y = (screenHeight - textHeight) / 2;
		titleLines = TextRenderer.wrap(title, contentWidth, textStyle);
		textRect = new Rect(x + 12, y + 15, contentWidth, textHeight - 5);
		boxRect = new Rect(x +  6, y + 6, contentWidth + 8, textHeight + 8);
		this.height = boxRect.height;
		// All three soft keys start with empty labels and id -11; the later constructors replace
		// some of them.
		setRightCommand(new Action("",-11));
		setLeftCommand(new Action("",-11));
		setCenterCommand(new Action("",-11));
		setCommandListener(null);
	}
	// Splits the text at line breaks, then wraps every line to the given width.
	public String[] wrapText(String _value, int mwidth, TextStyle state){
		String[] rs = null;

		// A null message returns null rather than an empty array.
		if (_value == null) {
			return null;
		}
		// len counts pieces and starts at 1, so text with no breaks gives one piece; "a\nb" gives
		// "a" and "b", and a trailing '\n' leaves an empty last piece.
		int len = 1;
		int it = 0;
		String[] tmp = new String[99];
		tmp[0] = "";
		for(int i = 0; i < _value.length() ; ++i)
		if(_value.charAt(i) == '\n') {
			len++;
			tmp[len - 1 ] = "";
		}
		else
			tmp[len - 1] = tmp[len - 1] + _value.charAt(i);
		// Wrapped lines from every piece are gathered in order into rs, then copied into an array
		// of exactly rslen entries.
		rs = new String[99];
		int rslen = 0 ;
		for(int i = 0; i < len; ++i){
			String[] st = TextRenderer.wrap(tmp[i],
					mwidth, state);
			System.arraycopy(st, 0, rs, rslen, st.length);
			rslen += st.length;
		}
		tmp = new String[rslen];
		System.arraycopy(rs, 0, tmp, 0, rslen);
		rs = tmp;
		tmp = null;
		return rs;
	}
	protected void relayout(){
		super.relayout();
	}
	public MessageBox(Image icon,String message, String title, int id){
		this(id, title, message);
		this.iconImage = icon;
		// The icon is drawn below the text at y + textHeight, so the box grows by its height.
		this.height +=iconImage.getHeight();		
	}
	public MessageBox(Action left, Action right, String message, int id, String title){
		this(id, title, message);
		setLeftCommand(left);
		setRightCommand(right);
	}
	public MessageBox(Action middle, String message, int id, String title){
		this(id,  title, message );
		setCenterCommand(middle);
	}
	public void paintBox(Graphics g){
		g.setColor(0xa2ff);
		// The two overlapping fills make a cross whose 5-pixel corners are left for the border
		// image. The inner fills at insets 1 and 2 leave a one-pixel ring of each colour.
		g.fillRect(x, y + 5, width, height - 10);
		g.fillRect(x + 5, y, width - 10, height);
		g.setColor(0xbaff);
		g.fillRect(x + 1, y + 1, width - 2, height - 2 );
		g.setColor(0xffffff);
		g.fillRect(x + 2, y + 2, width - 4, height - 4);
		if(textRect != null){
			// Clipped to textRect so text cannot spill past the box; the clip is reset to the
			// whole screen afterwards.
			ClipUtil.setClip(g, textRect);
			TextRenderer.drawLines(g,titleStyle,titleLines,0, titleLines.length,textRect.x,
					textRect.y,textRect.width,textRect.height,1);
			TextRenderer.drawLines(g,textStyle,textLines,0, textLines.length,textRect.x + 1,
					textRect.y +textStyle.getHeight() + 5,textRect.width,textRect.height,1);
		   ClipUtil.setClip(g, ClipUtil.screenClip);
		}
		if(iconImage != null )
			g.drawImage(iconImage, (width - iconImage.getWidth()) / 2, y + textHeight, Graphics.LEFT | Graphics.TOP);
		// The corner image is drawn with Sprite transform values: 2 mirrors it for the top-left, 0
		// keeps it as loaded for the top-right, and 4 and 1 turn it for the bottom corners.
		g.drawRegion(borderImage, 0, 0, borderImage.getWidth(), borderImage.getHeight(), 2, x, y , Graphics.LEFT | Graphics.TOP);
		g.drawRegion(borderImage, 0, 0, borderImage.getWidth(), borderImage.getHeight(), 0, x + width - borderImage.getWidth(), y , Graphics.LEFT | Graphics.TOP);
		g.drawRegion(borderImage, 0, 0, borderImage.getWidth(), borderImage.getHeight(), 4, x, y + height - borderImage.getHeight(), Graphics.LEFT | Graphics.TOP);
		g.drawRegion(borderImage, 0, 0, borderImage.getWidth(), borderImage.getHeight(), 1, x + width - borderImage.getWidth(), y + height - borderImage.getHeight(), Graphics.LEFT | Graphics.TOP);
	}
}
