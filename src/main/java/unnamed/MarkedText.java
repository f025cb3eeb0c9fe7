/*
 * Builds a scrollable text panel whose message, if it starts with "!", has that mark removed and
 * is wrapped again, with mode set to 2; other messages leave mode at 0.
 */
package unnamed;

public class MarkedText extends ScrollableTextPanel {
    
    public int mode;
    
    public MarkedText(String title, String msg, int x, int y, int align)
    {
        super(title, msg, x, y, align);
        if(msg.startsWith("!"))
        {
            mode = 2;
            message = "";
            for(int i = 1; i < msg.length(); i++)
            {
                message = message + String.valueOf(msg.charAt(i));
            }
            textLines = wrapText(message, textRect.width,
                    textStyle);
        }
        updateLayout();
    }
    
}
