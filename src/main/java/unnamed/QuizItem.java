/*
 * Shows a question with up to four answer rows, the selected one on a white bar, and lets keys or
 * taps move the selection. isCorrect compares the selected option with the stored answer. After
 * either hint method runs, painting shows only a random reply from ChatData in place of the
 * question.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class QuizItem extends ScrollableTextPanel {
    
    private String text;
    private String[] lines;
    private String[] hintLines;
    private String[] options;
    private int textX;
    private int[] rowY;
    private int contentX;
    private int contentY;
    
    private boolean loading = true;
    private boolean showingHint = false;
    private int selected = 0;   
    private String answer = "";
    
    private TextStyle lightFont;
    private TextStyle darkFont;
    
    private String currentHint = "";
    
    public QuizItem(int x, int y, String text,
        String answer, String[] options)
    {
        super(" ", "", x, y, 2);
        lightFont = new TextStyle(0xffffff);
        darkFont = new TextStyle(0x000000);
        
        contentX = textRect.x;
        contentY = textRect.y + 3;
        
        this.text = text;
        this.answer = answer;
        
        // Wrapped to the panel width with darkFont, though paintBox draws these lines with
        // lightFont.
        lines = TextRenderer.wrap(this.text, width, darkFont);
        // The caller's array replaces the new one; it must hold at most four entries, since rowY
        // has four.
        this.options = new String[4];
        this.options = options;
        
        loading = false;
        this.text = "";
        
        textX = 30 + textRect.x;
        
        rowY = new int[4];
        // Row i sits one default-font line below contentY plus i light-font lines; with both
        // heights 12 and contentY 50, rows are at 62, 74, 86 and 98.
        for(int i = 0; i < rowY.length; i++)
            rowY[i] = contentY + TextRenderer.defaultFont.getHeight()
                + lightFont.getHeight() * i;
        
        // The box ends 20 pixels below the last row, measured from y.
        this.height = rowY[3] + 20 - y;
        selected = 0;       
        setRightCommand(null);
    }
    
    public void paintBox(Graphics g)
    {
        super.paintBox(g);
        
        if(loading)
            return;
       
        if(!showingHint)
        {
            // Choice area
            g.setColor(0xFFFFFF);
            // White bar behind the selected row.
            g.fillRoundRect(textRect.x, 
                rowY[selected] - 1, 
                textRect.width, 
                textStyle.getHeight() + 1, 
                5, 360);
       
            TextRenderer.drawLines(g, lightFont, lines, 0, lines.length,
                contentX,
                contentY,
                width,
                this.height,
                0);
        
            // Text and choice
            for(int i = 0; i < options.length; i++)
            {
                // Each option is drawn in lightFont; the selected one is redrawn in darkFont so it
                // reads dark on the white bar.
                lightFont.drawString(g, options[i], textX, rowY[i], 0);
            // Text and selected choice
                if(i == selected)
                    darkFont.drawString(g, options[i], textX, rowY[i], 0);
            }
        } else {
            // hintLines is set by showPrimaryHint or showSecondaryHint, the only places that turn
            // showingHint on.
            TextRenderer.drawLines(g, lightFont, hintLines, 0, hintLines.length, contentX,
                contentY, width, this.height,
                0);
        }
    }
    
    protected void paintArrows(Graphics g) {        
    }
    
    protected void relayout() {
        super.relayout();
    }
    
    public boolean isCorrect()
    {
        if(options[selected].equals(answer))
            return true;
        return false;
    }
    
    /**
     * Picks an entry of correctAnswerReplies by RandomUtil.nextInt(length - 1) and wraps it to the
     * text width.
     */
    public void showPrimaryHint() {
        showingHint = true;
        currentHint =
                ChatData.correctAnswerReplies[RandomUtil.nextInt(ChatData.correctAnswerReplies.length - 1)];
        hintLines = wrapText(currentHint, textRect.width, textStyle);
        
        setDirty(true);
    }
    
    public void showSecondaryHint() {
        showingHint = true;
        currentHint =
                ChatData.wrongAnswerReplies[RandomUtil.nextInt(ChatData.wrongAnswerReplies.length - 1)];
        hintLines = wrapText(currentHint, textRect.width, textStyle);
        
        setDirty(true);
    }
    
    /**
     * Both key pairs cycle with wrap: with four options, moving forward from 3 gives 0 and moving
     * back from 0 gives 3.
     */
    public void handleKey(int keyCode)
    {
        setDirty(true);
        switch(keyCode)
        {
            case 96:
            case 98:
                selected++;
                if(selected >= options.length)
                    selected = 0;
                break;
            case 97:
            case 99:
                selected--;
                if(selected < 0)
                    selected = options.length - 1;
                break;   
        }
    }
    
    /**
     * Each option's hit box starts at textX with its darkFont text width; the first hit wins, and
     * a miss keeps the selection.
     */
    public void onPointerPressed(int x, int y)
    {
        setDirty(true);
        for(int i = 0; i < options.length; i++)
        {
            Rect r = new Rect(textX,
                rowY[i], 
                darkFont.stringWidth(options[i]),
                darkFont.getHeight());
            if(r.contains(x, y))
            {
                selected = i;
                return;
            }
        }
    }
}
