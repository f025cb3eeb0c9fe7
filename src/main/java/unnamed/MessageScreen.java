package unnamed;

import com.mg.smsgame.main.CommandListener;

public class MessageScreen extends ScrollableTextPanel implements CommandListener{
    
    private TextStyle font;
    
    public MessageScreen(int x, int y, String message)
    {
        super(" ", "", x, y, 2);
        // Width is measured after super has built the panel.
        width = measureWidth();
        font = new TextStyle();
        this.message = message;
        // message is set before refresh so that the new text is what gets wrapped.
        refresh();
        setRightCommand(new Command2(7,
               MapScreen.playIconSmall, MapScreen.playIcon));
        setCommandListener(this);
    }
    
    public void layoutText()
    {
        textLines = wrapText(message, contentArea.width, font);
        setAlignmentAndLoad(2, 6);
    }
    
    public void refresh()
    {
        // Lines are rebuilt before updateLayout runs.
        layoutText();
        updateLayout();
    }
    
    /**
     * Ids 1 and 7 both close the active screen. The dirty flag is set first.
     */
    public void handleCommand(int cmd, int id)
    {
        
        setDirty(true);
        switch (id)
        {
            case 1:
                ScreenManager.getActive().closeScreen();
                break;
            case 7:
                ScreenManager.getActive().closeScreen();
                break;
        }
    }
}
