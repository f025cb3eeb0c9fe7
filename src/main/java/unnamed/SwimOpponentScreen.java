/*
 * Lets the player pick one of four swimming opponents from a panel that lists each with a box
 * image, a name and a gold amount. A mirrored girl figure and a speed readout for the selected row
 * are drawn beside the panel. Up and down keys or taps move selected. Confirming spends 20 energy,
 * writes the opponent index to record 5 of the main store, saves PlayerData and navigates on.
 * While MapScreen.levelIndex is below 4, each command first goes through GameData2.checkScoreRule,
 * which may replace it with a story message box.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SwimOpponentScreen extends BaseScreen implements CommandListener {
	private int selected;
	private int girlX;
	private int girlY;
	private int centerX;
	private int topY;
	private Image bodyImage;
	private Image headImage;
	private Image fontImage;
	private Image background;
	private Image moneyIcon;
	private Image textImage;
	private Image[] boxImages;
	private String titleText = "BƠI LỘI";
	private String chooseText = "Chọn Đối Thủ";
	private String speedText = "Tốc Độ : ";
	private String costText = "Tiêu hao: 20";
	private Rect titleRect;
	private TextStyle titleFont;
	private TextStyle labelFont;
	private TextStyle activeFont;
	private TextStyle normalFont;
	private int[] iconX;
	private int[] iconY;
	private int[] prices;
	private int[] basePrices;
	private int[] displayValues;
	private String[] opponentNames;
	PlayerData playerData;
       SoftKeyBar panel;

	public SwimOpponentScreen() {
		this.opponentNames = new String[] { "Trẻ Em", "Nghiệp Dư", "Chuyên Nghiêp", "Siêu Sao" };
		this.loadImages();
		this.playerData = new PlayerData();
		this.playerData.load();
		this.opaque = true;
		this.titleFont = new TextStyle(36287);
		this.normalFont = new TextStyle(14079);
		this.activeFont = new TextStyle(16711680);
		this.labelFont = new TextStyle();
		this.centerX = (this.screenWidth - this.background.getWidth()) / 2;
		this.topY = 0;
		// Gold amounts shown per row come from goldRewards; basePrices only feeds the speed values
		// below.
		this.prices = ShopTable.goldRewards;
		this.basePrices = ShopTable.prices;
		this.displayValues = new int[4];
		for (int i = 0; i < this.displayValues.length; ++i) {
			// Shown speed is the table value plus 3, so 5 shows as 8; rows line up with
			// opponentNames and boxImages.
			this.displayValues[i] = this.basePrices[i] + 3;
		}
		// Title box is the text width plus 20 pixels, centered horizontally.
		this.titleRect = new Rect((this.screenWidth - (this.titleFont.stringWidth(this.titleText) + 20)) / 2,
				this.topY + 10, this.titleFont.stringWidth(this.titleText) + 20, this.fontImage.getHeight());
		this.panel = new SoftKeyBar(
				new Rect((this.screenWidth - 190) / 2, this.topY + 87, 190, 165));
		this.iconX = new int[4];
		this.iconY = new int[4];
		for (int i = 0; i < this.iconX.length; ++i) {
			this.iconX[i] = this.panel.bounds.x + 3;
		}
		for (int i = 0; i < this.iconY.length; ++i) {
			// Rows start 10 pixels into the panel and share the rest of its height; with height
			// 165, i * 155 is divided by 4, giving offsets 10, 48, 87 and 126.
			this.iconY[i] = this.panel.bounds.y + 10 + i * (this.panel.bounds.height - 10) / 4;
		}
		this.girlY = this.screenHeight - this.bodyImage.getHeight();
		// The figure is right-aligned and runs 20 pixels past the screen's right edge.
		this.girlX = this.screenWidth - this.bodyImage.getWidth() + 20;
		this.setCommandListener(null);
		this.setLeftCommand(new Command2(1, MapScreen.backIconSmall, MapScreen.backIcon));
		this.setCenterCommand(new Action("     ", 0));
		this.setRightCommand(new Command2(0, MapScreen.yesIconSmall, MapScreen.yesIcon));
		this.setCommandListener(this);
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
		this.background = ImageLoader.loadImage("/graphics/menu/bg");
		this.bodyImage = ImageLoader.loadImage("/graphics/girl/g0/body2_0");
		this.headImage = ImageLoader.loadImage("/graphics/girl/g0/head1_0");
		this.fontImage = ImageLoader.loadImage("/graphics/text/f4");
		this.moneyIcon = ImageLoader.loadImage("/graphics/map/iconmoney");
		this.boxImages = new Image[4];
		this.boxImages[0] = ImageLoader.loadImage("/graphics/bx/c");
		this.boxImages[1] = ImageLoader.loadImage("/graphics/bx/b");
		this.boxImages[2] = ImageLoader.loadImage("/graphics/bx/a");
		this.boxImages[3] = ImageLoader.loadImage("/graphics/bx/s");
		this.textImage = ImageLoader.loadImage("/graphics/text/txten");
	}

	@Override
	public void paintBackground(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(this.background, this.centerX, this.topY, 20);
		// Tiles fontImage across the title box, stepping the image width minus 4, with every tile
		// after the first mirrored; no clip is set here.
		for (int i = 0; i < this.titleRect.width / (this.fontImage.getWidth() - 4); ++i) {
			if (i != 0) {
                            g.drawRegion(this.fontImage, 0, 0, this.fontImage.getWidth(), this.fontImage.getHeight(),
                                    2, this.titleRect.x + i * (this.fontImage.getWidth() - 4), this.titleRect.y, 20);
			} else {
                            g.drawImage(this.fontImage, this.titleRect.x, this.titleRect.y, 20);
			}
		}
                // A last mirrored tile aligned to the box's right edge closes the title box off.
                g.drawRegion(this.fontImage, 0, 0, this.fontImage.getWidth(), this.fontImage.getHeight(), 2,
                        this.titleRect.x + this.titleRect.width - this.fontImage.getWidth(), this.titleRect.y, 20);

		this.panel.paint(g);
		// The highlight bar is filled after the panel, so it shows over the panel but under the
		// row text that paint draws.
		g.setColor(52735);
		g.fillRect(this.iconX[this.selected] - 1, this.iconY[this.selected] - 2, this.panel.bounds.width - 4, 34);
		// Both girl images use transform 2, so the figure is drawn mirrored, with the head
		// directly above the body.
		g.drawRegion(this.bodyImage, 0, 0, this.bodyImage.getWidth(), this.bodyImage.getHeight(), 2, this.girlX,
				this.girlY, 20);
		g.drawRegion(this.headImage, 0, 0, this.headImage.getWidth(), this.headImage.getHeight(), 2, this.girlX,
				this.girlY - this.headImage.getHeight(), 20);
	}

	@Override
	public void paint(Graphics g) {
		this.paintBackground(g);
		TextRenderer.drawText(g, this.titleFont, this.titleText, this.titleRect.x,
				this.titleRect.y + (this.titleRect.height - this.titleFont.getHeight()) / 2, this.titleRect.width,
				this.titleRect.height, 1);
		TextRenderer.drawText(g, this.normalFont, this.chooseText, this.panel.bounds.x,
				this.panel.bounds.y - this.normalFont.getHeight(), this.panel.bounds.width,
				this.normalFont.getHeight(), 1);
		// Drawing the same text again one pixel to the right thickens the strokes; the gold
		// amounts and speed value below use the same double draw.
		TextRenderer.drawText(g, this.normalFont, this.chooseText, this.panel.bounds.x + 1,
				this.panel.bounds.y - this.normalFont.getHeight(), this.panel.bounds.width,
				this.normalFont.getHeight(), 1);
		for (int i = 0; i < this.boxImages.length; ++i) {
			g.drawImage(this.boxImages[i], this.iconX[i] + 10, this.iconY[i], 20);
			TextRenderer.drawText(g, this.labelFont, this.opponentNames[i], this.iconX[i] + 10,
					this.iconY[i] + this.boxImages[i].getHeight(), this.panel.bounds.width,
					this.labelFont.getHeight(), 0);
			g.drawImage(this.moneyIcon, this.panel.bounds.x + this.panel.bounds.width / 2, this.iconY[i], 20);
			TextRenderer.drawText(g, this.activeFont, new StringBuffer(" ")
					.append(GameData2.formatWithCommas(this.prices[i])).toString(), this.panel.bounds.x
					+ this.panel.bounds.width / 2 + this.moneyIcon.getWidth(), this.iconY[i], this.panel.bounds.width,
					this.panel.bounds.height, 0);
			TextRenderer.drawText(g, this.activeFont, new StringBuffer(" ")
					.append(GameData2.formatWithCommas(this.prices[i])).toString(), this.panel.bounds.x
					+ this.panel.bounds.width / 2 + this.moneyIcon.getWidth() + 1, this.iconY[i],
					this.panel.bounds.width, this.panel.bounds.height, 0);
		}
		// The amount in costText matches the 20 energy that onCommand subtracts, so change both
		// together.
		TextRenderer.drawText(g, this.normalFont, this.costText, this.panel.bounds.x,
				this.panel.bounds.y + this.panel.bounds.height + 2, this.panel.bounds.width, 20, 0);
		// textImage is placed right after the cost text, using its measured width.
		g.drawImage(this.textImage, this.panel.bounds.x + this.normalFont.stringWidth(this.costText),
				this.panel.bounds.y + this.panel.bounds.height + 2, 20);
		TextRenderer.drawText(g, this.normalFont, this.speedText, this.panel.bounds.x,
				this.panel.bounds.y + this.panel.bounds.height + 10 + this.normalFont.getHeight(),
				this.panel.bounds.width, this.normalFont.getHeight(), 0);
		TextRenderer.drawText(g, this.activeFont, new StringBuffer(String.valueOf(this.displayValues[this.selected]))
				.toString(),
				this.panel.bounds.x + this.normalFont.stringWidth(this.speedText),
				this.panel.bounds.y + this.panel.bounds.height + 10 + this.normalFont.getHeight(),
				this.panel.bounds.width, this.normalFont.getHeight(), 0);
		TextRenderer.drawText(g, this.activeFont, new StringBuffer(String.valueOf(this.displayValues[this.selected]))
				.toString(),
				this.panel.bounds.x + this.normalFont.stringWidth(this.speedText) + 1,
				this.panel.bounds.y + this.panel.bounds.height + 10 + this.normalFont.getHeight(),
				this.panel.bounds.width, this.normalFont.getHeight(), 0);
	}

	@Override
	public void update() {
	}

	@Override
	public void handleKey(int key) {
		switch (key) {
		case 99: {
			// Key 99 steps back and 98 forward, wrapping over the four rows, so from 0 a step back
			// gives 3; no letter keys are mapped here.
			this.selected = (this.selected - 1 + 4) % 4;
			break;
		}
		case 98: {
			this.selected = (this.selected + 1 + 4) % 4;
			break;
		}
		}
	}

	@Override
	public void onPointerPressed(int x, int y) {
		for (int i = 0; i < this.iconY.length; ++i) {
			// Each row's hit box spans the panel width and covers the box image plus one label
			// line.
			final Rect touchArea = new Rect(this.iconX[i], this.iconY[i], this.panel.bounds.width,
					this.boxImages[i].getHeight() + this.labelFont.getHeight());
			if (touchArea.contains(x, y)) {
				// A tap on the selected row confirms; a tap on any other row only selects it.
				if (i == this.selected) {
					this.onCommand(0, 0);
				} else {
					this.selected = i;
				}
				break;
			}
		}
	}

	@Override
	public void onCommand(int msgId, int command) {
		int index = -1;
		// On early levels every command is checked first; command 25 is the OK button of the story
		// dialog and only closes it.
		if (MapScreen.levelIndex < 4) {
			if (command == 25) {
				ScreenManager.getInstance().closeDialog();
				return;
			}
			// A non-negative index picks a story line for this level; the dialog is shown and the
			// original command is dropped.
			index = GameData2.checkScoreRule(command, this.getScreenId(), MapScreen.levelIndex, this.selected);
			if (index >= 0) {
				final MessageBox dialog = new MessageBox(1, "Chú ý",
						GameTables.storyLines[MapScreen.levelIndex][index]);
				dialog.setCommandListener(this);
				dialog.setCenterCommand(new Command2(25, MapScreen.yesIconSmall, MapScreen.yesIcon));
				ScreenManager.getInstance().show(dialog);
				return;
			}
		}
		switch (command) {
		case 1: {
			ScreenManager.getInstance().navigate(19, 6);
			break;
		}
		case 0: {
			// The opponent index is stored as record 5, then 20 energy is taken and the data saved
			// before navigating.
			final byte[] data = ByteUtil.toBytes(this.selected);
			RecordStore2.writeRecord(GameData.mainStore, 5, data);
			this.playerData.setEnergy(this.playerData.getEnergy() - 20);
			this.playerData.save();
			ScreenManager.getInstance().navigate(19, 17);
			break;
		}
		}
	}
}
