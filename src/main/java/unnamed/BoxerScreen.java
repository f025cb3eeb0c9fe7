/*
 * Runs a boxing bout: a countdown, then a fight in which each update moves the player, resolves
 * hits both ways and switches to a victory or defeat state once either fighter is dead. The state
 * field drives update and paint through the same four cases, and setState primes the flags, sounds
 * and banner positions each state needs. Victory plays an effect whose near-final frame pays gold
 * through a dialog, while defeat slides a banner together, drops its letters and charges gold.
 * Dialog commands return through onCommand, which spends energy, may grant an item kept in record
 * 1 or 17, and navigates away. Item counts live in an int array read from and written to record 1
 * of the main store.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import com.mg.smsgame.main.MGMIDlet;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoxerScreen extends BaseScreen implements CommandListener {

	public BoxerScreen() {
		this.animSequence = new int[] { 0, 1, 2, 3 };
		this.sequenceIndex = 0;
		this.healing = false;
		this.roundsLeft = 3;
		this.finishing = false;
		this.loseVelocity = 20;
		loadImages();
		this.initialized = true;
		// playerData is loaded before loadBoxer runs, because the Enemy is built from it.
		this.playerData = new PlayerData();
		this.playerData.load();
		this.iconX = 0;
		this.iconY = 0;
		this.portraitX = width;
		this.portraitY = 0;
		// loadBoxer must run before the health copy further down, which reads boxer.getHealth().
		loadBoxer();
		this.subIconImage = ImageLoader.loadImage("/graphics/iconplayer/subicon");
		this.player = new Fighter("/graphics/bx/boxer", playerData);
		// Centres the player horizontally, with its bottom edge 55 px above the screen's bottom
		// edge.
		this.player.moveTo((width - this.player.getWidth()) / 2, this.screenHeight - this.player.getHeight() - 55);
		this.player.setPosition(this.player.getX(), this.player.getY());
		this.player.setState(0);
		this.player.setFrameDelay(3);
		this.effect = new TileAnimation(ImageLoader.loadImage("/graphics/effect/st"), 6, 1);
		this.effect.setPosition((screenWidth - this.effect.getFrameWidth()) / 2, (this.screenHeight - this.effect.getFrameHeight()) / 2);
		this.effect.setFrames(new int[] { 0, 1, 2, 3, 2, 3, 4, 4, 5, 5, 5, 5 });
		this.effect.setDelay(2);
		this.effect.setLoop(false);
		setCommandListener(null);
		setCommandListener(this);
		if (Config.tutorialMode)
			helpShown = true;
		loadProgress();
		// The player starts with the opponent's health, and that value becomes maxHealth, the
		// denominator of the player's HUD bar.
		player.setHealth(boxer.getHealth());
		player.maxHealth = player.getHealth();
		// Four slices of the defeat banner, each 49 px high, starting at x 0, 35, 81 and 128; they
		// become the falling pieces once the banner has finished sliding.
		this.hitBoxes = new Rect[4];
		this.hitBoxes[0] = new Rect(0, 0, 35, 49);
		this.hitBoxes[1] = new Rect(35, 0, 47, 49);
		this.hitBoxes[2] = new Rect(81, 0, 47, 49);
		this.hitBoxes[3] = new Rect(128, 0, 51, 49);
		// Starting fall speed of each slice, one entry per hit box.
		this.bounceSpeed = new int[] { 3, 5, 2, 4 };
		setState(STATE_COUNTDOWN);
		SoundManager.resumeMusic();
	}

	/**
	 * The opponent index comes from the first four bytes of record 4, and the record is deleted
	 * after reading, so it picks the opponent once; with no record the index stays 0. The index
	 * selects the boxer sprite, the portrait icon and the enemy's type.
	 */
	public void loadBoxer() {
		Image bgImg = ImageLoader.loadImage("/graphics/bx/bgbx");
		this.backdrop = new Camera(bgImg, 0, 0, bgImg.getWidth(), bgImg.getHeight());
		int opponentIndex = 0;
		if (RecordStore2.hasRecord(GameData.mainStore, 4)) {
			byte[] data = RecordStore2.readRecord(GameData.mainStore, 4);
			opponentIndex = ByteUtil.readInt(data, 0);
			RecordStore2.deleteRecord(GameData.mainStore, 4);
		}
		this.boxer = new Enemy("/graphics/bx/boxer" + opponentIndex, opponentIndex, this.playerData);
		this.backdrop.setTarget(this.boxer);
		this.boxer.setSpawnArea(new Rect(this.backdrop.minX + 100, this.backdrop.minY + 280, 30, 30));
		// Puts the boxer's bottom edge on the vertical middle of its spawn area.
		this.boxer.moveTo(this.boxer.spawnArea.x, this.boxer.spawnArea.y + this.boxer.spawnArea.height / 2 - this.boxer.getHeight());
		this.boxIconImage = ImageLoader.loadImage("/graphics/bx/icon" + opponentIndex);
		this.boxer.setState(0);
		this.boxer.setFrameDelay(5);
	}

	public void onShow() {
		super.onShow();
		SoundManager.pauseSounds();
	}

	public void onHide() {
		super.onHide();
		SoundManager.resumeMusic();
	}

	public void loadImages() {
		this.iconImage = ImageLoader.loadImage("/graphics/bx/icon");
		this.hpBarImage = ImageLoader.loadImage("/graphics/bx/hp");
		this.enBarImage = ImageLoader.loadImage("/graphics/bx/en");
		this.coinImage = ImageLoader.loadImage("/graphics/shop/s5");
		this.countImage = ImageLoader.loadImage("/graphics/text/nbcount");
		this.iconEnImage = ImageLoader.loadImage("/graphics/bx/iconen");
		this.loseImage = ImageLoader.loadImage("/graphics/bx/lose");
	}

	/**
	 * Reads six ints, four bytes each, at offsets 0, 4, 8, 12, 16 and 20; if record 1 is absent
	 * every count stays 0. Index 5 is the count that healing spends and the HUD shows beside the
	 * coin.
	 */
	public void loadProgress() {
		this.progress = new TextStyle();
		this.items = new int[6];
		if (RecordStore2.hasRecord(GameData.mainStore, 1)) {
			byte[] data = RecordStore2.readRecord(GameData.mainStore, 1);
			int offset = 0;
			for (int i = 0; i < this.items.length; i++) {
				this.items[i] = ByteUtil.readInt(data, offset);
				offset += 4;
			}
		}
	}

	/**
	 * Only the first offset bytes of the buffer are written, which is 24 for six items, so the
	 * rest of the 999-byte buffer is never stored.
	 */
	public void saveProgress() {
		byte[] data = new byte[999];
		int offset = 0;
		for (int i = 0; i < this.items.length; i++) {
			byte[] itemData = ByteUtil.toBytes(this.items[i]);
			System.arraycopy(itemData, 0, data, offset, 4);
			offset += 4;
		}
		RecordStore2.writeRecord(GameData.mainStore, 1, data, 0, offset);
		RecordStore2.commit(GameData.mainStore);
	}

	/**
	 * COUNTDOWN has no case here and only sets the field; the other three states also set flags
	 * and play a sound.
	 */
	public void setState(int newState) {
		this.state = newState;
		switch (this.state) {
		case STATE_FIGHT:
			this.defeatShown = false;
			this.victoryShown = false;
			SoundManager.playSound(14);
			break;
		case STATE_VICTORY:
			this.victoryShown = true;
			SoundManager.playSound(16);
			break;
		case STATE_DEFEAT:
			this.defeatShown = true;
			// The left half starts half its width off the left edge, and the right half starts at the
			// right edge.
			this.loseX = -(this.loseImage.getWidth() / 2);
			this.loseRightX = this.screenWidth;
			this.loseCenterX = this.screenWidth / 2;
			// With top-left anchoring, the banner's bottom edge sits on the screen's vertical
			// centre.
			this.loseBaseY = this.screenHeight / 2 - this.loseImage.getHeight();
			this.bounceY = new int[] { this.loseBaseY, this.loseBaseY,
					this.loseBaseY, this.loseBaseY };
			SoundManager.playSound(10);
			break;
		}
	}

	public void updateEffect() {
		this.effect.update();
		// The payout happens when the effect reaches the frame before its last; the frame list has
		// twelve entries and does not loop.
		if (this.effect.curFrame == this.effect.lastFrame - 1) {
			awardMoney();
			this.effect.setActive(false);
		}
	}

	public void updateLoseAnimation() {
		// After the halves have met, the letters fall apart and drop off screen
		if (this.finishing) {
			for (int i = 0; i < this.bounceY.length; i++) {
				this.bounceY[i] += this.bounceSpeed[i];
				this.bounceSpeed[i]++;
			}
			if (this.bounceY[0] > this.screenHeight + 50) {
				chargeMoney();
			}
			return;
		}
		// Slide both halves of the banner towards the centre
		this.loseX += this.loseVelocity;
		this.loseRightX -= this.loseVelocity;
		this.loseVelocity++;
		// Once the halves meet, this stays true on every later tick, so they are snapped back to
		// the centre each tick and roundCount counts those ticks. After ten, the banner breaks
		// into pieces.
		if ((this.loseX > this.loseCenterX - this.loseImage.getWidth() / 2)
				|| (this.loseRightX < this.loseCenterX)) {
			this.loseX = (this.loseCenterX - this.loseImage.getWidth() / 2);
			this.loseRightX = (this.loseCenterX);
			// Each piece starts where its slice sits inside the joined banner.
			this.bounceX = new int[] { this.loseX + this.hitBoxes[0].x, this.loseX + this.hitBoxes[1].x,
					this.loseX + this.hitBoxes[2].x, this.loseX + this.hitBoxes[3].x };
			this.roundCount++;
			if (this.roundCount >= 10) this.finishing = true;
		}
	}

	/**
	 * Adds the score for this opponent type; the dialog's command 8 comes back to onCommand.
	 */
	public void awardMoney() {
		playerData.setGold(playerData.getGold() + CombatTuning.scores[this.boxer.type]);
		MessageBox dialog = new MessageBox(new Command2(8,
				MapScreen.yesIconSmall, MapScreen.yesIcon), "Bạn vừa nhận được số tiền là : "
				+ GameData2.formatWithCommas(CombatTuning.scores[this.boxer.type]), 1,
				"Chú ý");
		ScreenManager.getInstance().show(dialog);
		dialog.setCommandListener(this);
	}

	public void chargeMoney() {
		// The charge is half the score, with integer division, so a score of 75 costs 37.
		playerData.setGold(playerData.getGold() - CombatTuning.scores[this.boxer.type] / 2);
		MessageBox dialog = new MessageBox(new Command2(8,
				MapScreen.yesIconSmall, MapScreen.yesIcon), "Bạn đã không hoàn thành nhiệm vụ, bạn bi mất tiền viện phí :"
				+ GameData2.formatWithCommas(CombatTuning.scores[this.boxer.type] / 2), 1,
				"Chú ý");
		ScreenManager.getInstance().show(dialog);
		dialog.setCommandListener(this);
	}

	/**
	 * Draws back to front: a black clear, the backdrop, the HUD, the player, then the overlay for
	 * the current state.
	 */
	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, this.screenWidth, this.screenHeight);
		paintBackground(g);
		paintHud(g);
		this.player.draw(g, 0, 0);
		switch (this.state) {
		case STATE_FIGHT:
			if (this.hitFlash) {
				g.setColor(16711680);
				ClipUtil.fillRect(g, 16711680, 0, 0, this.screenWidth, this.screenHeight);
			}
			break;
		case STATE_VICTORY:
			paintEffect(g);
			break;
		case STATE_DEFEAT:
			if (!this.finishing) {
				g.drawRegion(this.loseImage, 0, 0, this.loseImage.getWidth() / 2, this.loseImage.getHeight(), 0, this.loseX, this.loseBaseY, 20);
				g.drawRegion(this.loseImage, this.loseImage.getWidth() / 2, 0, this.loseImage.getWidth() / 2, this.loseImage.getHeight(), 0, this.loseRightX, this.loseBaseY, 20);
			}
			else {
				for (int i = 0; i < this.hitBoxes.length; i++) {
					g.drawRegion(this.loseImage, this.hitBoxes[i].x, this.hitBoxes[i].y, this.hitBoxes[i].width, this.hitBoxes[i].height, 0, this.bounceX[i], this.bounceY[i], 20);
				}
			}
			break;
		case STATE_COUNTDOWN:
			if (this.countdownTick < 4) {
				// countImage is read as a strip of ten equal digit cells, and roundsLeft picks the
				// cell: a 100 px strip with roundsLeft 3 draws x 30 to 40. The digit shows only
				// for the first four of each 26 ticks.
				g.drawRegion(this.countImage, this.roundsLeft * this.countImage.getWidth() / 10, 0, this.countImage.getWidth() / 10, this.countImage.getHeight(), 0, this.screenWidth / 2, this.screenHeight / 3, 20);
			}
			break;
		}
	}

	public void paintEffect(Graphics g) {
		this.effect.draw(g, 0, 0);
	}

	public void paintHud(Graphics g) {
		// The player's portrait comes from one cell of the subicon sheet, chosen by character
		// type.
		g.drawRegion(this.subIconImage, LevelTable.hitAreas[this.playerData.getCharacterType()].x, LevelTable.hitAreas[this.playerData.getCharacterType()].y, LevelTable.hitAreas[this.playerData.getCharacterType()].width, LevelTable.hitAreas[this.playerData.getCharacterType()].height, 0, this.iconX, this.iconY, 20);
		g.drawImage(this.iconImage, this.iconX, this.iconY, 20);
		g.drawImage(this.iconEnImage, this.iconX + 36, this.iconY + 27, 20);
		if (this.healing) {
			g.drawRegion(this.hpBarImage, 0, 0, this.healProgress * this.hpBarImage.getWidth() / this.player.maxHealth, this.hpBarImage.getHeight(), 0, this.iconX + 36, this.iconY + 3, 20);
		}
		else {
			// The bar width scales with health: 50 of 100 on a 72 px bar draws 36 px. maxHealth
			// must not be zero. While healing, healProgress is drawn instead, so the bar grows
			// step by step although health is already full.
			g.drawRegion(this.hpBarImage, 0, 0, this.player.getHealth() * this.hpBarImage.getWidth() / this.player.maxHealth, this.hpBarImage.getHeight(), 0, this.iconX + 36, this.iconY + 3, 20);
		}
		g.drawRegion(this.enBarImage, 0, 0, this.player.stamina * this.enBarImage.getWidth() / this.player.maxStamina, this.enBarImage.getHeight(), 0, this.iconX + 36, this.iconY + 27, 20);
		// The opponent block uses anchor 24 (top and right) at the right edge and transform 2
		// (mirror), so it mirrors the player's block on the left.
		g.drawRegion(this.boxIconImage, 0, 0, 36, 36, 0, this.portraitX, this.portraitY, 24);
		g.drawRegion(this.iconImage, 0, 0, this.iconImage.getWidth(), this.iconImage.getHeight(), 2, this.portraitX, this.portraitY, 24);
		// The opponent's bar is mirrored and ends 36 px left of the screen edge, so it shrinks
		// toward the right.
		g.drawRegion(this.hpBarImage, 0, 0, this.boxer.getHealth() * this.hpBarImage.getWidth() / this.boxer.maxHealth, this.hpBarImage.getHeight(), 2, this.portraitX - 36, this.iconY + 3, 24);
		g.drawImage(this.coinImage, this.iconX, this.iconY + this.iconImage.getHeight() + 2, 20);
		TextRenderer.drawText(g, TextRenderer.defaultFont, "x " + this.items[5], this.iconX + this.coinImage.getWidth(), this.iconY + this.iconImage.getHeight() + 3, this.screenWidth, 20, 0);
	}

	public void paintBackground(Graphics g) {
		this.backdrop.render(g);
	}

	public void handleKey(int key) {
		// Keys act only while fighting with neither the victory nor the defeat display shown.
		if (this.defeatShown || this.victoryShown || this.state != STATE_FIGHT) {
			return;
		}
		if (this.tipsPending)
		{
			ScreenManager.getInstance().clearDialogs();
		}
		// The player sees every key before this screen's heal keys are checked.
		this.player.handleKey(key);
		switch (key) {
		case 142:
			// Healing sets health to full at once and starts healProgress at the old health for
			// the HUD ramp; one item from index 5 is spent and saved at once.
			if (this.items[5] > 0) {
				this.healing = true;
				this.healProgress = this.player.getHealth();
				this.player.setHealth(this.player.maxHealth);
				this.items[5] -= 1;
				saveProgress();
			}
			break;
		}
		if (Config.useLetterKeys) {
			int logicalKey = KeyMapper.map(key);
			switch (logicalKey) {
			case 117:
				if (this.items[5] > 0) {
					this.healing = true;
					this.healProgress = this.player.getHealth();
					this.player.setHealth(this.player.maxHealth);
					this.items[5] -= 1;
					saveProgress();
				}
				break;
			}
		}
	}

	public void onPointerPressed(int x, int y) {
		if (this.defeatShown || this.victoryShown) {
			return;
		}
		// The bottom-centre 40x40 zone sends UP, the bottom-left 40x10 zone LEFT and the
		// bottom-right 40x40 zone RIGHT.
		Rect special = new Rect(this.screenWidth / 2 - 20, this.screenHeight - 40, 40, 40);
		if (special.contains(x, y)) {
			this.player.handleKey(KeyMapper.UP);
			return;
		}
		Rect dodge = new Rect(0, this.screenHeight - 40, 40, 10);
		if (dodge.contains(x, y)) {
			this.player.handleKey(KeyMapper.LEFT);
			return;
		}
		Rect block = new Rect(this.screenWidth - 40, this.screenHeight - 40, 40, 40);
		if (block.contains(x, y)) {
			this.player.handleKey(KeyMapper.RIGHT);
			return;
		}
	}

	public void onPointerDragged(int dx, int dy) {
		// Any downward drag sends FIRE.
		if (dy > 0) {
			this.player.handleKey(KeyMapper.FIRE);
			return;
		}
	}

	/**
	 * Runs once per tick; what it does depends on the current state.
	 */
	public void update() {
		switch (this.state) {
		case STATE_FIGHT:
			this.backdrop.update();
			if (this.hitFlash) {
				this.flashTimer++;
				if (this.flashTimer >= this.flashDuration) {
					this.flashTimer = 0;
					this.hitFlash = false;
				}
			}
			if (this.defeatShown || this.victoryShown) {
				return;
			}
			// Only the player is updated here; hits are then resolved both ways, with the boxer as
			// the first attacker.
			this.player.update();
			resolveHit(this.boxer, this.player);
			resolveHit(this.player, this.boxer);
			if (this.boxer.dead) {
				setState(STATE_VICTORY);
			}
			// If both fighters die in the same tick, DEFEAT is set last and wins.
			if (this.player.dead) {
				setState(STATE_DEFEAT);
			}
			if (this.healing) {
				// healStep rises by 1 each tick up to 3. From 40 health, with the step starting at
				// 0, the bar shows 40, 41, 43, 46, 49 and so on until it reaches health, which
				// ends the heal.
				this.healProgress += this.healStep;
				this.healStep++;
				if (this.healStep > 3) {
					this.healStep = 3;
				}
				if ((this.healProgress >= this.player.getHealth()) || (this.healProgress >= this.player.maxHealth)) {
					this.healProgress = this.player.getHealth();
					this.healing = false;
					this.healProgress = 0;
				}
			}
			showNextTip();
			break;
		case STATE_VICTORY:
			updateEffect();
			break;
		case STATE_DEFEAT:
			updateLoseAnimation();
			break;
		// Each 26 ticks roundsLeft counts down with a sound: 3 shows for 26 ticks, then 2, then 1,
		// and on the next 26th tick the fight starts with the boxer set aggressive.
		case STATE_COUNTDOWN:
			this.backdrop.update();
			this.countdownTick++;
			if (this.countdownTick >= 26) {
				this.countdownTick = 0;
				if (this.roundsLeft <= 1) {
					this.boxer.aggressive = true;
					setState(STATE_FIGHT);
				}
				else {
					this.roundsLeft -= 1;
					SoundManager.playSound(3);
				}
			}
			break;
		}
	}

	/**
	 * Each call while tips are pending and the boxer is ready shows the next tip and puts the
	 * boxer in the matching state from animSequence; after all four, pending is cleared.
	 */
	public void showNextTip() {
		if (this.tipsPending && this.boxer.ready) {
			if (this.sequenceIndex >= this.animSequence.length) {
				this.tipsPending = false;
				return;
			}
			MessageBox dialog = new MessageBox(new Command2(7,
					MapScreen.playIconSmall, MapScreen.playIcon), CombatTuning.tips[this.sequenceIndex], 1, "Chú ý");
			dialog.setCommandListener(this);
			ScreenManager.getInstance().show(dialog);
			this.boxer.setState(this.animSequence[this.sequenceIndex]);
			this.sequenceIndex++;
		}
	}

	/**
	 * The attacker's resolveAttack result picks the case: 0 is a miss, 1 a hit and 2 only plays a
	 * sound. Targets in state 14 or 15 can't be hit.
	 */
	public void resolveHit(Fighter attacker, Fighter target) {
		if ((attacker == null) || (target == null)) {
			return;
		}
		if ((target.state == 15) || (target.state == 14)) {
			return;
		}
		int result = attacker.resolveAttack(target);
		switch (result) {
		case 0:
			if ((attacker instanceof Enemy)) {
				if (attacker.parried) {
					SoundManager.playSound(4);
					// A parried enemy attack still costs the player a third of the enemy's level,
					// with integer division: level 10 gives 3.
					target.takeDamage(attacker.getLevel() / 3);
				}
			}
			break;
		case 1:
			if ((attacker instanceof Enemy)) {
				this.hitFlash = true;
				MGMIDlet.getInstance().display.vibrate(10);
				MGMIDlet.getInstance().display.flashBacklight(5);
			}
			else if ((target instanceof Enemy)) {
				// An enemy in punch state 1, 2 or 3 takes no damage from the player's hit.
				if ((target.state == 1 || target.state == 2) || target.state == 3) {
					return;
				}
				int roll = RandomUtil.nextInt(100);
				// A roll at or below the boxer's counterChance makes the boxer counter instead of
				// taking damage. The counter state (7, 8 or 9) follows the player's punch state
				// (1, 2 or 3).
				if (roll <= ((Enemy)target).counterChance) {
					SoundManager.playSound(11);
					switch (attacker.state) {
					case 1:
						target.setState(7);
						break;
					case 2:
						target.setState(8);
						break;
					case 3:
						target.setState(9);
						break;
					}
					return;
				}
				// A clean hit on the boxer picks one of two bop frames and sounds, shows the
				// marker and adds to the player's combo count.
				attacker.bopFrame = RandomUtil.nextInt(0, 1);
				attacker.showMarker = true;
				attacker.comboActive = true;
				attacker.comboState++;
				if (attacker.bopFrame == 0) {
					SoundManager.playSound(7);
				}
				else {
					SoundManager.playSound(8);
				}
			}
			target.takeDamage(attacker.getLevel());
			// The third combo hit puts the target in state 14, which the check at the top of this
			// method makes immune to hits. Otherwise a living target reacts with state 4, 5 or 6,
			// matching the attacker's punch state 1, 2 or 3.
			if (attacker.comboState == 3) {
				target.setState(14);
			}
			else if (target.getHealth() > 0) {
				switch (attacker.state) {
				case 1:
					target.setState(4);
					break;
				case 2:
					target.setState(5);
					break;
				case 3:
					target.setState(6);
					break;
				}
			}
			break;
		case 2:
			SoundManager.playSound(11);
			break;
		}
	}

	public void onCommand(int option, int command) {
		// Any open dialogs are closed first, so each command starts from the bare screen.
		ScreenManager.getInstance().clearDialogs();
		switch (command) {
		case 8:
			// Command 8 comes from the payout and charge dialogs; every closed fight costs 20
			// energy, saved at once.
			playerData.setEnergy(playerData.getEnergy() - 20);
			playerData.save();
			// victoryShown is set only by the victory state, so the item roll happens only after a
			// win.
			if (this.victoryShown) {
				SoundManager.playSound(6);
				int tier = GameData2.rollPercentTier();
				switch (tier) {
				case 6:
					if (GameData.getFreeSlots() >= 0) { 
						RecordStore2.writeRecord(GameData.mainStore, 17, new byte[2]);
						RecordStore2.commit(GameData.mainStore);
						SoundManager.playSound(2);
						MessageBox dialog = new MessageBox(1, "Vật phẩm", "Bạn đã nhận được 1 vật phẩm. Bạn có muốn mở vật phẩm ngay không? (Tham khảo giá tại http://items.example.)");
						dialog.setCommandListener(this);
						dialog.setLeftCommand(new Command2(-10, MapScreen.yesIconSmall, MapScreen.yesIcon));
						dialog.setCenterCommand(new Command2("    ", -10, true));
						dialog.setRightCommand(new Command2(-12, MapScreen.cancelIconSmall, MapScreen.cancelIcon));
						ScreenManager.getInstance().show(dialog);
					} 
					return;
				case 3:
				case 4:
				case 5:
					// items is read again from record 1 before the increment, so what is saved is
					// the stored counts plus one at index tier.
					loadProgress();
					this.items[tier] += 1;
					saveProgress();
					RecordStore2.writeRecord(GameData.mainStore, 17, new byte[2]);
					RecordStore2.commit(GameData.mainStore);
					SoundManager.playSound(2);
					MessageBox dialog = new MessageBox(ImageLoader.loadImage("/graphics/shop/" + tier), "Bạn nhận được một món quà", "Chú ý", 1);
					dialog.setCommandListener(this);
					dialog.setCenterCommand(new Command2(-12, MapScreen.yesIconSmall, MapScreen.yesIcon));
					ScreenManager.getInstance().show(dialog);
					return;
				default:
					ScreenManager.getInstance().navigate(16, 6);
					return;
				}
			}
			ScreenManager.getInstance().navigate(16, 6);
			break;
		// -12 and -10 come from the item dialogs built above.
		case -12:
			ScreenManager.getInstance().navigate(16, 6);
			break;
		case -10:
			ScreenManager.getInstance().navigate(16, -100004);
			break;
		default:
			break;
		}
	}

	/**
	 * Values of state, used by setState, update and paint.
	 */
	public static final int STATE_FIGHT = 0;
	public static final int STATE_VICTORY = 1;
	public static final int STATE_DEFEAT = 2;
	public static final int STATE_COUNTDOWN = 3;
	Camera backdrop;
	protected Enemy boxer;
	protected Fighter player;
	PlayerData playerData;
	public boolean victoryShown = false;
	public boolean defeatShown = false;
	public boolean helpShown = false;
	public boolean hitFlash = false;
	/**
	 * Number of ticks the red hit flash stays up.
	 */
	public int flashDuration = 10;
	public int flashTimer;
	private Image iconImage;
	private Image hpBarImage;
	private Image enBarImage;
	private Image subIconImage;
	protected Image boxIconImage;
	private Image coinImage;
	private Image iconEnImage;
	private int iconX;
	private int iconY;
	private int portraitX;
	private int portraitY;
	public int state;
	public boolean tipsPending = false;
	public int[] animSequence;
	public int[] items;
	public int sequenceIndex;
	TextStyle progress;
	public boolean healing;
	/**
	 * The health value shown on the HUD bar while a heal ramps up.
	 */
	private int healProgress;
	private int healStep;
	private int roundCount;
	private int countdownTick;
	/**
	 * The digit the countdown shows; it starts at 3.
	 */
	private int roundsLeft;
	private Image countImage;
	private Image loseImage;
	private boolean finishing;
	private int loseX;
	/**
	 * Pixels each banner half moves per tick; it grows by 1 each tick.
	 */
	private int loseVelocity;
	private int loseRightX;
	private int loseCenterX;
	private int[] bounceX;
	private int loseBaseY;
	/**
	 * Top y of each falling piece, indexed like hitBoxes and bounceSpeed.
	 */
	private int[] bounceY;
	private int[] bounceSpeed;
	private Rect[] hitBoxes;
	TileAnimation effect;
	/** Set by the constructor; nothing in this code reads it. */
	boolean initialized;
}
