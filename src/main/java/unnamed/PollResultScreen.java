/*
 * Shows audience-poll results as four coloured bars labelled A to D in a fixed 230 by 96 box
 * centred on screen; percents must hold at least four values.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class PollResultScreen extends MessageBox   {
	int[] colors;
	int[] barY;
	int[] percents;
	int barMaxWidth = 180;
	String[] labels;
	public PollResultScreen(int[] percents)
	{
		super(1,"Ý Kiến Của Khán Giả"," ");		
		
		width = 230;
		height = 96;
		
		x = (Config.screenWidth - width) / 2;
		y = (Config.screenHeight - height) / 2;
		
		textRect = new Rect(x + 5,y + 5,width - 10,height - 10);		
		
		colors = new int[4];	
		colors[0] = 0xf9a2ff;
		colors[1] = 0xa2b3ff;
		colors[2] = 0xa2ffa2;
		colors[3] = 0xffbfa2;
		
		barY = new int[4];
		for (int i=0; i < 4; i++)
		{
			// Rows are 15 pixels apart, starting 30 pixels below the top of the box.
			barY[i] = 30 + i*15 + y;
		}
						
		// Labels
		labels = new String[4];
		
		labels[0] = "A. ";
		labels[1] = "B. ";
		labels[2] = "C. ";
		labels[3] = "D. ";
		
		
		// Percents
		this.percents = percents;		
	}
	
	
	public void paint(Graphics g) {
		super.paint(g);
		
		TextRenderer.drawLines(g, titleStyle, titleLines, 0, titleLines.length, textRect.x, textRect.y, textRect.width, textRect.height, 1);
		
		for (int i=0; i<4; i++)
		{
			TextRenderer.drawText(g, textStyle, labels[i], textRect.x, barY[i], textRect.width, 20, 0);
			
			g.setColor(colors[i]);
			// The bar length scales the percent to barMaxWidth, so 50 gives 90 pixels.
			g.fillRoundRect(textRect.x + 20, barY[i], percents[i] * barMaxWidth / 100, 12, 5, 360);
			
			TextRenderer.drawText(g, textStyle, " " + percents[i] + "%", textRect.x , barY[i], textRect.width, 10, 2);						
		}
	}
}
