/*
 * Shows the chosen girl with a carousel of six dating destinations, each with a name and a price,
 * plus the player's animated gold total. Left and right keys or the arrow sprites cycle selected
 * through the six entries. Confirming checks in order that the destination is in the unlock
 * pattern for the girl's progress and that its price is affordable, and opens a message box if
 * either check fails. A purchase deducts gold, writes the destination index to record 6 of the
 * main store, saves PlayerData and navigates on. update animates the arrows and eases the shown
 * gold toward the stored value.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DestinationSelectScreen extends BaseScreen implements CommandListener {
	private Image[] datingIcons;
	private Image bodyImage;
	private Image headImage;
	private Image moneyIcon;
	/**
	 * Price per destination, indexed by selected in step with datingIcons and destinationNames;
	 * paint shows index 1 as 2500$.
	 */
	public static final int[] prices = { 1000, 2500, 3000, 3500, 4000, 5000 };
	private String[] destinationNames;
	public final int destinationCount = 6;
	private PlayerData playerData;
	private int girlIndex;
	private int bodyX;
	private int bodyY;
	private int iconX;
	private int iconY;
	private int moneyX;
	private int moneyY;
	private Image backgroundImage;
	private int bgX;
	private int bgY;
	private int selected = 0;
	private int[] unlockedIndices;
	private Command2 confirmCommand;
	private TextStyle font;
	private TileAnimation leftArrow;
	private TileAnimation rightArrow;
	SmoothValue moneyDisplay;

	public DestinationSelectScreen() {
		SoundManager.resumeMusic();
		this.loadImages();
		this.font = new TextStyle(798372);
		this.loadImages();
		this.bgX = (this.screenWidth - this.backgroundImage.getWidth()) / 2;
		this.bgY = 0;
		this.playerData = new PlayerData();
		this.playerData.load();
		this.girlIndex = this.playerData.selectedIndex;
		// Paths are built from the girl index: index 3 gives /graphics/girl/g3/body2_3 here and
		// /graphics/girl/g3/head1_3 below.
		this.bodyImage = ImageLoader
				.loadImage(new StringBuffer("/graphics/girl/g").append(this.girlIndex).append("/body").append(2)
						.append("_").append(this.girlIndex).toString());
		this.headImage = ImageLoader
				.loadImage(new StringBuffer("/graphics/girl/g").append(this.girlIndex).append("/head").append(1)
						.append("_").append(this.girlIndex).toString());
		this.moneyX = 0;
		this.moneyY = 0;
		// Destination indices the player may choose for this girl; isUnlocked searches this list.
		this.unlockedIndices = GameData2.getPattern(this.playerData.getProgress(this.girlIndex));
		this.destinationNames = new String[] { "RẠP CHIÊU PHIM ", "NHÀ HÀNG", "SUỐI TIÊN", "ĐÀ LẠT ", "NHA TRANG",
				"LONDON" };
		this.bodyX = (this.screenWidth - this.bodyImage.getWidth()) / 2;
		// Body is centered and bottom-aligned, and paint places the head directly above it.
		this.bodyY = this.screenHeight - this.bodyImage.getHeight();
		this.iconY = 40;
		this.iconX = (this.screenWidth - this.datingIcons[0].getWidth()) / 2;
		this.leftArrow = new TileAnimation(ImageLoader.loadImage("/graphics/school/arrow"), 2, 1);
		this.leftArrow.setTransform(5);
		// The arrows are rotated (transforms 5 and 6), so frame height is their on-screen width.
		// The left arrow sits that far left of the icon and the right one just past its right
		// edge, both centered vertically on the icon.
		this.leftArrow.setPosition(this.iconX - this.leftArrow.getFrameHeight(),
				this.iconY + (this.datingIcons[0].getHeight() - this.leftArrow.getFrameHeight()) / 2);
		this.rightArrow = new TileAnimation(ImageLoader.loadImage("/graphics/school/arrow"), 2, 1);
		this.rightArrow.setTransform(6);
		this.rightArrow.setPosition(this.iconX + this.datingIcons[0].getWidth(),
				this.iconY + (this.datingIcons[0].getHeight() - this.leftArrow.getFrameHeight()) / 2);
		this.leftArrow.setDelay(5);
		this.rightArrow.setDelay(5);
		this.confirmCommand = new Command2(0, MapScreen.yesIconSmall, MapScreen.yesIcon);
		// Starts from the saved gold; update and command 2 move its target when gold changes.
		this.moneyDisplay = new SmoothValue(100, this.playerData.getGold());
		this.setCommandListener(null);
		this.setRightCommand(this.confirmCommand);
		this.setCenterCommand(new Action("", 0));
		this.setLeftCommand(new Command2(1, MapScreen.backIconSmall, MapScreen.backIcon));
		this.setCommandListener(this);
	}

	public void loadImages() {
		this.backgroundImage = ImageLoader.loadImage("/graphics/school/bgschool");
		this.datingIcons = new Image[6];
		for (int i = 0; i < 6; ++i) {
			this.datingIcons[i] = ImageLoader.loadImage(new StringBuffer("/graphics/dating/icon").append(i).toString());
		}
		this.moneyIcon = ImageLoader.loadImage("/graphics/map/iconmoney");
	}

	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, this.screenWidth, this.screenHeight);
		g.drawImage(this.backgroundImage, this.bgX, this.bgY, 20);
		g.drawImage(this.bodyImage, this.bodyX, this.bodyY, 20);
		g.drawImage(this.headImage, this.bodyX, this.bodyY - this.headImage.getHeight(), 20);
		g.drawImage(this.datingIcons[this.selected], this.iconX, this.iconY, 20);
		TextRenderer.drawText(g, this.font, this.destinationNames[this.selected], this.iconX,
				this.iconY - this.font.getHeight(), this.datingIcons[this.selected].getWidth(), 20, 1);
		this.leftArrow.draw(g, 0, 0);
		this.rightArrow.draw(g, 0, 0);
		g.drawImage(this.moneyIcon, this.moneyX, this.moneyY, 20);
		TextRenderer.drawText(g, TextRenderer.defaultFont,
				GameData2.formatWithCommas(this.moneyDisplay.getCurrent()), this.moneyX + this.moneyIcon.getWidth(),
				this.moneyY + (this.moneyIcon.getHeight() - TextRenderer.defaultFont.getHeight()),
				this.screenWidth, TextRenderer.defaultFont.getHeight(), 0);
		TextRenderer.drawText(g, TextRenderer.defaultFont,
				new StringBuffer(String.valueOf(DestinationSelectScreen.prices[this.selected])).append("$").toString(),
				this.iconX, this.iconY + this.datingIcons[this.selected].getHeight(),
				this.datingIcons[this.selected].getWidth(), this.datingIcons[this.selected].getHeight(), 1);
	}

	public void handleKey(int key) {
		switch (key) {
		case 97: {
			// Wraps over the six destinations: from 0, a step back gives (0 - 1 + 6) % 6 = 5.
			this.selected = (this.selected - 1 + 6) % 6;
			break;
		}
		case 96: {
			this.selected = (this.selected + 1 + 6) % 6;
			break;
		}
		}
		if (Config.useLetterKeys) {
			char c = KeyMapper.map(key);
			switch (c) {
			case 'a': {
				this.selected = (this.selected - 1 + 6) % 6;
				break;
			}
			case 'd': {
				this.selected = (this.selected + 1 + 6) % 6;
				break;
			}
			}
		}
	}

	public void onPointerPressed(int x, int y) {
		// Arrow taps reuse the key handler, a tap on the current icon confirms, and any other tap
		// is ignored.
		if (this.leftArrow.contains(x, y)) {
			this.handleKey(97);
		} else if (this.rightArrow.contains(x, y)) {
			this.handleKey(96);
		} else if (new Rect(this.iconX, this.iconY, this.datingIcons[this.selected].getWidth(),
				this.datingIcons[this.selected].getHeight()).contains(x, y)) {
			this.onCommand(0, 0);
		}
	}

	public void update() {
		this.leftArrow.update();
		this.rightArrow.update();
		this.moneyDisplay.advance();
		// Retargets only when stored gold differs, so a running animation is not restarted every
		// frame.
		if (this.moneyDisplay.getTarget() != this.playerData.getGold()) {
			this.moneyDisplay.setTarget(this.playerData.getGold());
		}
	}

	public void onCommand(int msgId, int command) {
		switch (command) {
		// Commands 8 and 3 are the dismiss buttons of the two message boxes built below.
		case 8: 
		case 3: {
			ScreenManager.getInstance().closeDialog();
			break;
		}
		case 1: {
			ScreenManager.getInstance().navigate(11, 6);
			break;
		}
		case 0: {
			// The lock check runs before the price check, so a locked destination shows the lock
			// message even when the player cannot afford it.
			if (!this.isUnlocked()) {
				SoundManager.playSound(5);
				final MessageBox dialog = new MessageBox(new Command2(8, MapScreen.playIconSmall, MapScreen.playIcon),
						ChatData.visitReplies[this.selected], 1, "Chú ý");
				dialog.setCommandListener(this);
				ScreenManager.getInstance().show(dialog);
			} else if (DestinationSelectScreen.prices[this.selected] > this.playerData.getGold()) {
				SoundManager.playSound(5);
				final MessageBox dialog = new MessageBox(new Command2(2, MapScreen.yesIconSmall, MapScreen.yesIcon),
						new Command2(3, MapScreen.cancelIconSmall, MapScreen.cancelIcon),
						"Không đủ tiền để mua đồ, bạn có muốn nạp thêm tiền không? Tham khảo giá tại: http://pricing.example",
						1, "Chú ý");
				dialog.setCommandListener(this);
				ScreenManager.getInstance().show(dialog);
			} else {
				// Gold is deducted only after both checks pass; the index is then written to
				// record 6 before saving and navigating.
				this.playerData.setGold(this.playerData.getGold() - DestinationSelectScreen.prices[this.selected]);
				final byte[] data = ByteUtil.toBytes(this.selected);
				RecordStore2.writeRecord(GameData.mainStore, 6, data);
				this.playerData.save();
				ScreenManager.getInstance().navigate(11, 12);
			}
			break;
		}
		case 2: {
			// Yes button of the low-gold dialog; after scheduleBonus the money display is
			// retargeted so any gold change animates in.
			this.playerData.scheduleBonus();
			ScreenManager.getInstance().closeDialog();
			this.moneyDisplay.setTarget(this.playerData.getGold());
			break;
		}
		}
	}

	public boolean isUnlocked() {
		// Linear search; an empty pattern leaves every destination locked.
		for (int i = 0; i < this.unlockedIndices.length; ++i) {
			if (this.selected == this.unlockedIndices[i]) {
				return true;
			}
		}
		return false;
	}
}
