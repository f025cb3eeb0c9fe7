/*
 * Shows a message in a scrollable panel, wrapped with its own default TextStyle, whose right
 * command (id 7) closes the dialog, as id 1 also does. refresh wraps the lines first, then updates
 * the layout.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;

public class MessageScreen extends ScrollableTextPanel implements CommandListener{
    
    private TextStyle font;
    
    public MessageScreen(int x, int y, String message)
    {
        // Starts with a one-space title and an empty message; the real message is set and wrapped
        // below.
        super(" ", "", x, y, 2);
        width = boxRect.width;
        font = new TextStyle();
        this.message = message;
        refresh();
        setRightCommand(new Command2(7,
               MapScreen.playIconSmall, MapScreen.playIcon));
        setCommandListener(this);
    }
    
    public void layoutText()
    {
        textLines = wrapText(message, textRect.width, font);
        setAlignmentAndLoad(2, 6);
    }
    
    public void refresh()
    {
        layoutText();
        updateLayout();
    }
    
    public void onCommand(int cmd, int id)
    {
        
        setDirty(true);
        switch (id)
        {
            case 1:
                ScreenManager.getInstance().closeDialog();
                break;
            case 7:
                ScreenManager.getInstance().closeDialog();
                break;
        }
    }
}
