/*
 * Draws an integer with thousands commas, using a digit strip image that holds the glyphs 0 to 9
 * side by side, each one tenth of its width, plus a separate comma image. setNumber formats the
 * value through GameData2.formatWithCommas and stores its characters, and paint lays them out from
 * left to right.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class NumberDisplay {
    public int width;
    char[] chars;
	Image digits;
	Image comma = ImageLoader.loadImage("/graphics/text/p");

	public NumberDisplay(int number, Image digits) {
		this.digits = digits;
		this.setNumber(number);
                // width counts every character, commas included, as one glyph cell of a tenth of
                // the strip width.
                width = chars.length * this.digits.getWidth() / 10;
                
	}
              
	public void setNumber(int i) {
		String text = GameData2.formatWithCommas(i);
                chars  = new char[text.length()];
                for (int j = 0; j < text.length(); j++) {
                    chars[j] = text.charAt(j);
                }
                width = chars.length * this.digits.getWidth() / 10;
	}

	/**
	 * Only digits and commas are handled; a minus sign from a negative number reaches
	 * Integer.parseInt, which throws NumberFormatException.
	 */
	public void paint(Graphics g, int x, int y) {
                int comma_index = 0;
		for (int i = 0; i < chars.length; i++) {
                    if(chars[i] != ','){
 			// After commas, digits shift so that each comma takes its own image width instead of
 			// one glyph cell.
 			if (comma_index != 0) {
                            g.drawRegion(digits,
                                            Integer.parseInt(chars[i]
                                                            + "") * (digits.getWidth() / 10),
                                            0, digits.getWidth() / 10, digits.getHeight(),
                                            Sprite.TRANS_NONE, x + comma_index * comma.getWidth()
                                                            + (i-comma_index)* digits.getWidth() / 10, y,
                                            Graphics.TOP | Graphics.LEFT);
 			}else{
                            g.drawRegion(digits,
                                    Integer.parseInt(chars[i]
                                                    + "") * (digits.getWidth() / 10),
                                    0, digits.getWidth() / 10, digits.getHeight(),
                                    Sprite.TRANS_NONE, x + i * digits.getWidth() / 10, y,
                                    Graphics.TOP | Graphics.LEFT);  
                        }
                    }else{
                            // Each character sits at x plus the commas so far times the comma
                            // width plus the other characters so far times the glyph width. With
                            // 8-pixel glyphs and a 4-pixel comma, "1,234" puts 1 at x, the comma
                            // at x+8 and 2 at x+12. The comma's top is set at the glyph height
                            // minus half its own height, so half of it hangs below the glyphs.
                            g.drawImage(comma, x + comma_index * comma.getWidth() + (i - comma_index) * digits.getWidth() / 10, y
                                                                    + digits.getHeight()
                                                                    - comma.getHeight() / 2,
                                                                    Graphics.TOP | Graphics.LEFT);
                            comma_index++;
                    }
		}
                
       
	}
        
        public int getNumberWidth(){
           return width;
        }

}
