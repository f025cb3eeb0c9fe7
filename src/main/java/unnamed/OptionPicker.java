/*
 * Shows one option at a time from an array and steps through it with keys, without wrapping.
 * updateLayout turns the current index into the scroll flags that handleKey checks.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class OptionPicker extends ScrollableTextPanel {   
    public int index = 0;
    public String[] options;
    
    public OptionPicker(String title, String[] options, int x, int y, int align)
    {
        // options must be non-empty, since its first entry is the initial message.
        super(title, options[0], x, y, align);
        this.options = options;
        updateLayout();
    }
    
    public void updateLayout()
    {
        // Returns early until options is assigned; the constructor calls this again afterwards.
        if(options == null)
            return;
        canScrollDown = false;
        canScrollUp = false;
        if(index < options.length - 1)
        {
            canScrollDown = true;
            fitsWithoutScroll = false;
        }
        if(index == options.length - 1)
        {
            fitsWithoutScroll = true;
        }
        if(index > 0)
        {
            canScrollUp = true;
        }
        setDirty(true);
    }
    
    public void handleKey(int keyCode)
    {
        switch(keyCode)
        {
            case 98:
                if(canScrollDown)
                {
                    index++;
                }
                break;
                
            case 99:
                if(canScrollUp)
                {
                    index--;
                }
                break;
        }
        // Re-wraps the option at the current index even when the key moved nothing.
        textLines = wrapText(options[index], textRect.width, textStyle);
        updateLayout();
    }
    
    protected void paintArrows(Graphics g) { }
}
