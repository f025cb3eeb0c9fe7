package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ProgressScreen extends ProgressBase {
	Image tileImage;
	Image tileImage2;
	
	int barX;
	int barY;
	
	LoadingScreen percentLabel;

	public int fromId;
	public int toId;
	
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
		SoundManager.pauseSounds();

		// When both screen ids are known, the screen is hidden and paint draws nothing.
		if (GameData2.isKnownCode(fromId) && GameData2.isKnownCode(toId))
		{
			hidden = true;
		}
		else
		{
			if (
					(fromId == 2 && toId == 9) || 
					(toId == 2) ||
					(toId == 15) || (toId == 14) ||
					fromId == 31 || fromId == 30
			) {
				hidden = false;
				SoundManager.loadSounds(toId);
			} else {
				hidden = false;
				SoundManager.resetAll();
				SoundManager.playMusicFor(toId);

			}
		}

		// Id 114 resets and records the event whichever branch ran above.
		if (toId == 114) {
			SoundManager.resetAll();
			SoundManager.playMusicFor(toId);
		}

		super.reset();	
		
		// Rebuilt after super.reset() so the label shows the reset progress.
		percentLabel = new LoadingScreen(new StringBuffer().append(progress).append("%").toString());
	}
	
	public void update() {
		super.update();
	
		switch (fromId) {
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

		// A change from screen 2, 3, 6 or 31 shows a white shade with the percent label; all
		// others show the bar.
		switch (fromId) {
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
