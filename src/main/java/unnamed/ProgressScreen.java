package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ProgressScreen extends ProgressBase {
	Image tileImage;
	Image tileImage2;
	
	int barX;
	int barY;
	
	LoadingScreen percentLabel;

	public int stage;
	public int code;
	
	// hides the whole screen
	private boolean hidden = false;
	
	public ProgressScreen()
	{

		tileImage2 = ImageLoader.loadImage("/graphics/menu/tile2");
		tileImage = ImageLoader.loadImage("/graphics/menu/tile");
		
		progress = 0;
		
		barX = (width - tileImage2.getWidth()) / 2; 
		barY = (height - tileImage2.getHeight()) / 2;
		
		percentLabel = new LoadingScreen(new StringBuffer().append(progress).append("%").toString());
		ScreenManager.getInstance().show(percentLabel);
		
	}
	
	public void reset() {
		EventTracker.finishGame();

		// When both codes are known, the screen is hidden and paint draws nothing.
		if (GameData2.isKnownCode(stage) && GameData2.isKnownCode(code))
		{
			hidden = true;
		}
		else
		{
			if (
					(stage == 2 && code == 9) || 
					(code == 2) ||
					(code == 15) || (code == 14) ||
					stage == 31 || stage == 30
			) {
				hidden = false;
				EventTracker.grantItems(code);
			} else {
				hidden = false;
				EventTracker.resetAll();
				EventTracker.recordEvent(code);

			}
		}

		// Code 114 resets and records the event whichever branch ran above.
		if (code == 114) {
			EventTracker.resetAll();
			EventTracker.recordEvent(code);
		}

		super.reset();	
		
		// Rebuilt after super.reset() so the label shows the reset progress.
		percentLabel = new LoadingScreen(new StringBuffer().append(progress).append("%").toString());
	}
	
	public void update() {
		super.update();
	
		switch (stage) {
			case 2:case 3: case 6: case 31:
				percentLabel.update();
				percentLabel.wrapText((new StringBuffer().append(progress).append("%")).toString());
				break;
		}
	}
	
	public void paint(Graphics g) {

		if(hidden) {
			return;
		}

		// Stages 2, 3, 6 and 31 show a white shade with the percent label; all others show the
		// bar.
		switch (stage) {
		case 2:
		case 3:
		case 6:
		case 31:
			ClipUtil.fillRect(g, 0xffffff, 0, 0, width, height);
			percentLabel.paint(g);
			break;
		default:
			// Reset screen
			g.setColor(0);
			g.fillRect(0, 0, width, height);

			// Draw progress bar
			g.drawImage(tileImage2, barX, barY, 20);
			// The fill width is proportional to progress (0 to 100). For example, 50% of a 200 px
			// bar gives 100 px.
			g.drawRegion(tileImage, 0, 0, progress * tileImage2.getWidth() / 100, tileImage2.getHeight(), 0, barX, barY, 20);
		}
	}
}
