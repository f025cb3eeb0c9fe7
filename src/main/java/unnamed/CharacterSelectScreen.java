/*
 * Lets the player pick one of four characters and saves the choice to PlayerData. The screen shows
 * a grayed strip of head icons with the chosen head in color, a full body figure, a star rating
 * for each attribute and a wrapped description. The constructor must call loadImages before
 * building titleRect, because loadImages sets originX/originY, creates the panel and wraps the
 * first description. Keys and taps change selected, and each change goes through updateDescription
 * so descLines matches the drawn character. Confirming stores the character type, saves and
 * navigates away; the back command navigates without saving.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CharacterSelectScreen extends BaseScreen implements CommandListener {
	public Image background;
	private Image headIcons;
	private Image bodyIcons;
	private Image grayHeadIcons;
	private Image fontImage;
	private String[] labels;
	private String[] descriptions;
	private String[] descLines;
	private Rect descRect;
	private int originX;
	private int originY;
	private int bodyX;
	private int bodyY;
	private int panelX;
	private int panelY;
	private int[] iconX;
	private int[] iconY;
	private int[] rateX;
	private int[] rateY;
	private int[] labelX;
	private int[] labelY;
	private int selected = 0;
	private PlayerData playerData;
	private TextStyle descFont;
	private TextStyle titleFont;
	/**
	 * Star counts per character (row, indexed by selected) and per attribute (column, matching the
	 * three rateX/rateY rows), each out of three; row 1 {3,1,1} gives the first attribute three
	 * full stars.
	 */
	public int[][] stars = new int[][] {
            new int[] {2, 2, 2},
            new int[] {3, 1, 1},
            new int[] {2, 1, 3},
            new int[] {1, 3, 2}
	};
	public Image starFull;
	public Image starEmpty;
	public Image shadowImage;
	public String title;
	public Rect titleRect;
       SoftKeyBar panel;

	public CharacterSelectScreen() {
		opaque = true;
		descFont = new TextStyle(16711680);
		titleFont = new TextStyle(41727);
		loadImages();
		setCommandListener(this);
		title = "CHỌN NHÂN VẬT";
		playerData = new PlayerData();
		playerData.load();
		// Needs panel and originY from loadImages. The width is the title text width plus one
		// fontImage width, so the tiled backdrop reaches past the text.
		titleRect = new Rect((screenWidth - panel.bounds.width) / 2, originY + 10,
				titleFont.stringWidth(title) + fontImage.getWidth(), fontImage.getHeight());
		this.setLeftCommand(new Command2(1, MapScreen.backIconSmall, MapScreen.backIcon));
		this.setRightCommand(new Command2(0, MapScreen.yesIconSmall, MapScreen.yesIcon));
		this.setCenterCommand(new Action("    ", 0));
		SoundManager.resumeMusic();
	}

	public void onShow() {
		super.onShow();
		SoundManager.resumeMusic();
	}

	public void onHide() {
		super.onHide();
		SoundManager.pauseSounds();
	}

	public void loadImages() {
		try {
			background = ImageLoader.loadImage("/graphics/menu/bg");
			headIcons = ImageLoader.loadImage("/graphics/iconplayer/subicon");
			bodyIcons = ImageLoader.loadImage("/graphics/iconplayer/bodyicon");
			starFull = ImageLoader.loadImage("/graphics/menu/star1");
			starEmpty = ImageLoader.loadImage("/graphics/menu/star2");
			shadowImage = ImageLoader.loadImage("/graphics/menu/shadow");
			fontImage = ImageLoader.loadImage("/graphics/text/f4");
			// The head icon image is a horizontal strip of four equal frames, one per character;
			// paint and onPointerPressed slice it by width / 4.
			int width = headIcons.getWidth();
			int height = headIcons.getHeight();
			int[] pixelsArgb = new int[width * height];
			int[] grayPixels = new int[width * height];
			int pixel = 0;
			headIcons.getRGB(pixelsArgb, 0, width, 0, 0, width, height);
                        // Build an opaque grayscale copy of the non-transparent pixels
                        for (int row = 0; row < height; ++row) {
                            for (int col = 0; col < width; ++col) {
                                pixel = col + row * width;
                                // Pixels with zero alpha are skipped and stay 0 in grayPixels, so
                                // they remain transparent; any nonzero alpha, even partial, ends
                                // up fully opaque.
                                if (pixelsArgb[pixel] >>> 24 != 0) {
                                    grayPixels[pixel] = pixelsArgb[pixel];
                                    // Averages the red, green and blue bytes, each shift pair
                                    // isolating one byte; 0xFF306090 gives (48 + 96 + 144) / 3 =
                                    // 96.
                                    int gray = (pixelsArgb[pixel] << 8 >>> 24) + (pixelsArgb[pixel] << 16 >>> 24)
                                            + (pixelsArgb[pixel] << 24 >>> 24);
                                    gray /= 3;
                                    // Rebuilds the pixel as opaque gray with the same value in all
                                    // three channels, so 96 yields 0xFF606060.
                                    grayPixels[pixel] = -16777216 | gray;
                                    grayPixels[pixel] += gray << 8;
                                    grayPixels[pixel] += gray << 16;
                                }
                            }
                        }

			grayHeadIcons = Image.createRGBImage(grayPixels, width, height, true);
			this.originX = (this.screenWidth - background.getWidth()) / 2;
			this.originY = (this.screenHeight - background.getHeight()) / 2;
			panelX = 16 + originX;
			panelY = 60 + originY;
			panel = new SoftKeyBar(new Rect(this.panelX, this.panelY, 142, 139));
			bodyX = originX + 160;
			bodyY = originY + 70;
			iconX = new int[4];
			iconY = new int[4];
			labelX = new int[3];
			labelY = new int[3];
			for (int i = 0; i < this.iconX.length; ++i) {
				// Spaces the icons one frame width apart and centers the strip on the background.
				// A 240-wide background with a 200-wide strip gives 50-wide frames and icons at
				// originX + 20, 70, 120 and 170.
				this.iconX[i] = this.originX + i * this.headIcons.getWidth() / 4
						+ (this.background.getWidth() - this.grayHeadIcons.getWidth()) / 2;
				this.iconY[i] = this.originY + 220;
			}
			this.rateX = new int[3];
			this.rateY = new int[3];
			for (int i = 0; i < this.rateX.length; ++i) {
				this.rateX[i] = this.panelX + 75;
				// Attribute rows start 15 pixels into the panel and sit 23 apart (panelY + 15, +
				// 38, + 61); labelY copies these so each label lines up with its stars.
				this.rateY[i] = this.panelY + 15 + i * 23;
			}
			for (int i = 0; i < this.labelX.length; ++i) {
				this.labelX[i] = this.panelX + 5;
			}
			for (int i = 0; i < this.labelY.length; ++i) {
				this.labelY[i] = this.rateY[i];
			}
			this.labels = GameTables.attributeLabels;
			this.descriptions = GameTables.characterDescriptions;
			// Description box is inset 8 pixels on each side, 90 pixels down the panel and 46
			// high; its width is the wrap width used by updateDescription.
			this.descRect = new Rect(this.panelX + 8, this.panelY + 90, this.panel.bounds.width - 16, 46);
			// Wraps the initial description so descLines is set before the first paint.
			this.updateDescription();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void update() {
	}

	public void updateDescription() {
		// Rewraps the selected character's description to descRect's width; paint draws descLines,
		// so this must follow every change to selected.
		this.descLines = TextRenderer.wrap(this.descriptions[this.selected], this.descRect.width, this.descFont);
	}

	public void paintBackground(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
		g.drawImage(this.background, this.originX, this.originY, 20);
		this.panel.paint(g);
		// Resets to the full-screen clip, then narrows it to titleRect so the tiled backdrop
		// cannot spill outside the title box.
		ClipUtil.setClip(g, ClipUtil.screenClip);
		ClipUtil.setClip(g, this.titleRect);
		// Covers titleRect with one more fontImage tile than fits. The first tile is drawn as is
		// and the rest mirrored (transform 2), stepping the image width minus 3 so tiles overlap.
		for (int i = 0; i < this.titleRect.width / this.fontImage.getWidth() + 1; ++i) {
			if (i != 0) {
                            g.drawRegion(this.fontImage, 0, 0, this.fontImage.getWidth(), this.fontImage.getHeight(), 2,
                                    this.titleRect.x + i * (this.fontImage.getWidth() - 3), this.titleRect.y, 20);
			} else {
                            g.drawImage(this.fontImage, this.titleRect.x + i * (this.fontImage.getWidth() - 4),
                                    this.titleRect.y, 20);
			}
		}
                // A last mirrored tile aligned to the right edge closes the box with a whole tile
                // whatever its width.
                g.drawRegion(this.fontImage, 0, 0, this.fontImage.getWidth(), this.fontImage.getHeight(), 2,
                        this.titleRect.x + this.titleRect.width - this.fontImage.getWidth(), this.titleRect.y, 20);
		ClipUtil.setClip(g, ClipUtil.screenClip);
	}

	public void paint(Graphics g) {
		this.paintBackground(g);
		for (int i = 0; i < this.labels.length; ++i) {
			TextRenderer.drawText(g, TextRenderer.defaultFont, this.labels[i], this.labelX[i], this.labelY[i],
					this.panel.bounds.width, this.panel.bounds.height, 0);
		}
		// All four heads are drawn from the gray strip first; the selected one is then redrawn
		// from the color strip at the same spot, covering its gray version.
		for (int i = 0; i < this.iconX.length; ++i) {
			g.drawRegion(this.grayHeadIcons, i * this.grayHeadIcons.getWidth() / 4, 0,
					this.grayHeadIcons.getWidth() / 4, this.grayHeadIcons.getHeight(), 0, this.iconX[i], this.iconY[i],
					20);
		}
		g.drawRegion(this.headIcons, this.selected * this.grayHeadIcons.getWidth() / 4, 0,
				this.grayHeadIcons.getWidth() / 4, this.grayHeadIcons.getHeight(), 0, this.iconX[this.selected],
				this.iconY[this.selected], 20);
		// Shadow is centered under one body frame and straddles the frame's bottom edge by half
		// its height.
		g.drawImage(this.shadowImage,
				this.bodyX + (this.bodyIcons.getWidth() / 4 - this.shadowImage.getWidth()) / 2,
				this.bodyY + this.bodyIcons.getHeight() - this.shadowImage.getHeight() / 2, 20);
		g.drawRegion(this.bodyIcons, this.selected * this.bodyIcons.getWidth() / 4, 0,
				this.bodyIcons.getWidth() / 4, this.bodyIcons.getHeight(), 0, this.bodyX, this.bodyY, 20);
		for (int i = 0; i < this.rateX.length; ++i) {
			// Three empty stars are drawn per attribute, then stars[selected][i] full stars over
			// the leftmost of them, spaced the image width plus 4.
			for (int j = 0; j < 3; ++j) {
				g.drawImage(this.starEmpty, this.rateX[i] + 2 + j * (this.starEmpty.getWidth() + 4),
						this.rateY[i] - 3, 20);
			}
			for (int j = 0; j < this.stars[this.selected][i]; ++j) {
				g.drawImage(this.starFull, this.rateX[i] + 2 + j * (this.starFull.getWidth() + 4), this.rateY[i] - 3,
						20);
			}
		}
		TextRenderer.drawLines(g, this.descFont, this.descLines, 0, this.descLines.length, this.descRect.x, this.descRect.y, this.descRect.width,
				this.descRect.height, 1);
		TextRenderer.drawText(g, this.titleFont, this.title, this.titleRect.x,
				this.titleRect.y + (this.titleRect.height - this.titleFont.getHeight()) / 2, this.titleRect.width,
				this.titleRect.height, 1);
	}

	public void handleKey(int key) {
		switch (key) {
		case 97: {
			// Adding the length before the modulo keeps the result non-negative: from 0, a step
			// back gives (0 - 1 + 4) % 4 = 3.
			this.selected = (this.selected - 1 + this.iconX.length) % this.iconX.length;
			break;
		}
		case 96: {
			this.selected = (this.selected + 1 + this.iconX.length) % this.iconX.length;
			break;
		}
		}
		// With letter keys enabled, the mapped 'a' and 'd' repeat the same back and forward steps.
		if (Config.useLetterKeys) {
			char c = KeyMapper.map(key);
			switch (c) {
			case 'a': {
				this.selected = (this.selected - 1 + this.iconX.length) % this.iconX.length;
				break;
			}
			case 'd': {
				this.selected = (this.selected + 1 + this.iconX.length) % this.iconX.length;
				break;
			}
			}
		}
		this.updateDescription();
	}

	public void onPointerPressed(int x, int y) {
		// Loops over descriptions.length while indexing iconX and iconY, so the description table
		// must have no more entries than the four icon positions.
		for (int i = 0; i < this.descriptions.length; ++i) {
			if (x >= this.iconX[i] && x <= this.iconX[i] + this.grayHeadIcons.getWidth() / 4 && y >= this.iconY[i]
					&& y <= this.iconY[i] + this.headIcons.getHeight()) {
				// A tap on the already selected icon confirms, like the right command; a tap on
				// another icon only selects it.
				if (this.selected == i) {
					this.onCommand(0, 0);
					break;
				}
				this.selected = i;
				this.updateDescription();
				break;
			}
		}
	}

	/**
	 * Command 1 comes from the left command and 0 from the right command or a repeat tap; 2 closes
	 * the current dialog.
	 */
	public void onCommand(int msgId, int command) {
		switch (command) {
		case 1: {
			ScreenManager.getInstance().navigate(30, -100003);
			break;
		}
		case 0: {
			// The choice is stored and saved before navigating, so the next screen loads the new
			// character type.
			this.playerData.setCharacterType(this.selected);
			this.playerData.save();
			ScreenManager.getInstance().navigate(30, 31);
			break;
		}
		case 2: {
			ScreenManager.getInstance().closeDialog();
			break;
		}
		}
	}
}
