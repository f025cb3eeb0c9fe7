/*
 * Builds an opponent whose stats come from CombatTuning arrays indexed by its type, and runs it as
 * a state machine layered on Fighter. Fighter.update calls setReady(true) when an animation ends,
 * and the override here picks the next state by random roll: a follow-up attack, a fresh attack, a
 * combo chain once health is low, or idle. Lethal damage switches to state 14, which moves the
 * sprite and then runs an on-screen countdown that ends in state 15 or in death. Empty overrides
 * of moveForState and positionAttack keep Fighter's stamina cost and movement out of these states.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Enemy extends Fighter
{
	public int type;
	public int baseDefense;
	public int attackChance;
	public int counterChance;
	public int baseAttack;
	public int chainChance;
	public int evadeAttackChance;
	public int comboChance;
	public int[] comboSequence;
	public int comboIndex;
	public int idleTime = 0;
	public int blinkTimer;
	public int blinkInterval = 15;
	public boolean casting = false;
	public boolean countdownActive = false;
	public int[] chargeFrames;
	public int[] spitFrames;
	public int[] rushFrames;
	public int[] riseFrames;
	public int[] vanishFrames;
	public int targetX;
	public int targetY;
	public int warmupLimit = 7;
	public int cooldown = 25;
	public int deathCount;
	public Rect spawnArea;
	public boolean aggressive = false;
	public boolean chargeActive = false;
	public int chargeDuration = 50;
	public int chargeTimer;
	public int chargeStep;
	public int[] attackVariants = new int[] { 0, Sprite.TRANS_MIRROR };
	private Image countdownImage;
	private int countdownFrame = 1;
	private int countdownInterval = 15;
	private int countdownTimer = 1;
	private Image shadowImage;

	public Enemy(String animationName, int enemyIndex, PlayerData controller)
	{
		super(animationName, controller);
		type = enemyIndex;
		maxHealth = CombatTuning.maxHealths[type];
		health = maxHealth;
		level = CombatTuning.strengths[type];
		baseDefense = CombatTuning.intervals[type];
		attackChance = CombatTuning.attackChances[type];
		counterChance = CombatTuning.counterChances[type];
		baseAttack = CombatTuning.delays[type];
		chainChance = CombatTuning.chainChances[type];
		comboChance = CombatTuning.comboChances[type];
		evadeAttackChance = CombatTuning.evadeAttackChances[type];
		setHitFrames(new int[] { 5 });
		// Integer math gives 30% of maxHealth, rounded down: 500 gives 150 and 7 gives 2.
		chainThreshold = (maxHealth * 3 / 10);
		this.loop = false;
	}

	public void setSpawnArea(Rect value)
	{
		spawnArea = value;
	}

	protected void loadAnimation(String name)
	{
		super.loadAnimation(name);
		countdownImage = ImageLoader.loadImage("/graphics/text/nbcount");
		shadowImage = ImageLoader.loadImage("/graphics/menu/shadow");
	}

	public void shake() {
		blinkTimer++;
		if(blinkTimer >= blinkInterval) {
			blinkTimer = 0;
		}
	}

	/**
	 * Stores the point so update can repeat the same 1x1 test with it on every frame.
	 */
	public boolean hitTestAt(int targetX, int targetY) {
		this.targetX = targetX;
		this.targetY = targetY;
		return hitTest(this.targetX, this.targetY, 1, 1);
	}

	/**
	 * Runs from the Fighter constructor and replaces its frame tables; states 10 to 15 switch to
	 * the arrays that are set only here.
	 */
	public void initFrames()
	{
		idleFrames = new int[] { 0, 1, 2, 3 };
		strikeFrames = new int[] { 5 };
		slashFrames = new int[] { 5 };
		thrustFrames = new int[] { 5 };
		dodgeFrames = new int[] { 12, 12 };
		rollFrames = new int[] { 12, 12 };
		pounceFrames = new int[] { 12, 12 };
		throwFrames = new int[] { 6, 6 };
		rushFrames = new int[] { 4 };
		chargeFrames = new int[] { 4 };
		spitFrames = new int[] { 4 };
		castFrames = throwFrames;
		deathFrames = new int[] { 7, 7 };
		riseFrames = new int[] { 12, 8, 9, 10 };
		vanishFrames = new int[] { 11, 11, 11, 11, 11 };
	}

	public void moveTo(int targetX, int targetY) {
		super.moveTo(targetX, targetY);
		this.targetX = targetX;
		this.targetY = targetY;
	}

	public void update()
	{
		super.update();
		hitTestAt(targetX, targetY);
		// States 10 to 12 shake and then fall through into the default branch, so they also
		// advance an active combo.
		switch (state) {
			case 7:
			case 8:
			case 9:
				updateSpecial();
				break;
			case 10:
			case 11:
			case 12:
				shake();
			default:
				if(chaining) advanceCombo();
				break;
			case 14:
				updateRising();
				break;
			case 15:
				if(curFrame == totalFrames - 1 && animDelay == elepsedTime) setState(0);
				break;
		}
		// chargeActive is set by states 4 to 6 and lapses after chargeDuration updates, 50 by
		// default.
		if(chargeActive) {
			chargeTimer++;
			if(chargeTimer >= chargeDuration) {
				chargeActive = false;
				chargeTimer = 0;
				chargeStep = 0;
			}
		}
	}

	public void updateSpecial() {
		if (curFrame == totalFrames - 1 && animDelay == elepsedTime) chooseAttack();
	}

	/**
	 * Each frame of the rise animation nudges the sprite on every update spent on it, and frame 3
	 * snaps y to 185 above the spawn area top. When the last frame finishes, the current position
	 * becomes the target and the countdown starts.
	 */
	public void updateRising() {
		switch (curFrame) {
			case 0:
				moveTo(getX(), getY() - 10);
				break;
			case 1:
				moveTo(getX() + 5, getY() - 20);
				break;
			case 2:
				moveTo(getX(), getY() + 25);
				break;
			case 3:
				moveTo(getX(), spawnArea.y - 185);
				break;
		}
		if (curFrame == totalFrames - 1 && animDelay == elepsedTime) {
			targetX = x;
			targetY = y;
			countdownActive = true;
		}
		// The countdown steps one digit every countdownInterval updates and plays sound 3 on each
		// step. Reaching 6 with health above 0 leaves for state 15, and reaching 10 sets health to
		// 0 and dead.
		if(countdownActive) {
			countdownTimer++;
			if(countdownTimer >= countdownInterval) {
				countdownTimer = 1;
				countdownFrame++;
				SoundManager.playSound(3);
				if(countdownFrame == 6) {
					if(health > 0) {
						countdownFrame = 1;
						countdownActive = false;
						setState(15);
					}
				}
				if(countdownFrame >= 10) {
					countdownFrame = 1;
					countdownActive = false;
					health = 0;
					dead = true;
				}
			}
		}
	}

	/**
	 * Fighter.update calls this with true when an animation finishes. Nothing is chosen while
	 * chaining, because advanceCombo drives those states.
	 */
	public void setReady(boolean value)
	{
		ready = value;
		if ((chaining) || (!ready)) return;
		int roll = RandomUtil.nextInt(100);
		// At or below the chain threshold, a successful roll starts a combo chain.
		if ((health <= chainThreshold) && (roll <= chainChance))
		{
			setChaining(true);
			return;
		}
		switch (state) {
			case 4:
			case 5:
			case 6:
				if(roll <= evadeAttackChance) {
					chooseAttack();
				} else
				{
					setState(0);
				}
				break;
			case 10:
				// Follow-ups map 10 to 2, 11 to 3 and 12 to 1. A roll below comboChance leaves the
				// state as it is.
				if (roll >= comboChance) setState(2);
				break;
			case 11:
				if (roll >= comboChance) setState(3);
				break;
			case 12:
				if (roll >= comboChance) setState(1);
				break;
			case 14:
			case 15:
				break;
			default:
				// An attack needs both the aggressive flag and a roll at or below attackChance;
				// otherwise the enemy returns to idle.
				if (roll <= attackChance && aggressive) {
					chooseAttack();
				} else
				{
					setState(0);
				}
			break;
		}
	}

	public void chooseAttack() {
		setState((RandomUtil.nextInt(10, 12)));
	}

	/**
	 * Each call with ready set moves one step. An attack state 10, 11 or 12 goes to its follow-up
	 * 2, 3 or 1 and consumes one entry; otherwise the current entry picks the attack, with codes
	 * 1, 2 and 3 meaning 12, 10 and 11. For type 1, {2,3} runs 10, 2, 11, 3, and then the chain
	 * ends.
	 */
	public void advanceCombo()
	{
		if ((comboSequence == null) || (comboIndex >= comboSequence.length)) {
			setChaining(false);
			return;
		}
		if (!ready) return;
		switch (state) {
			case 10:
				setState(2);
				comboIndex += 1;
				return;
			case 11:
				setState(3);
				comboIndex += 1;
				return;
			case 12:
				setState(1);
				comboIndex += 1;
				return;
		}
		switch (comboSequence[comboIndex])
		{
			case 1:
				setState(12);
				break;
			case 2:
				setState(10);
				break;
			case 3:
				setState(11);
				break;
		}
	}

	/**
	 * Left empty, so states 7 to 9 neither move an Enemy nor spend its stamina.
	 */
	public void moveForState(int state) {

	}

	public void positionAttack() {

	}

	/**
	 * Setting the current state again is ignored, so the running animation is not restarted.
	 * Fighter.setState runs first and resets rotation, loop and frames, and the cases below then
	 * override them.
	 */
	public void setState(int value)
	{
		if(state == value) return;
		super.setState(value);
		casting = false;
		switch (state) {
			case 0:
				rotation = attackVariants[RandomUtil.nextInt(0, 1)];
				loop = true;
				// Idle picks a random facing and a new target x inside spawnArea, and keeps the
				// stored targetY.
				hitTestAt(RandomUtil.nextInt(spawnArea.x, spawnArea.x + spawnArea.width),targetY);
				break;
			case 4:
			case 5:
			case 6:
				casting = true;
				chargeActive = true;
				break;
			case 9:
				rotation = 0;
				break;
			case 10:
				setFrames(chargeFrames);
				break;
			case 11:
				setFrames(spitFrames);
				break;
			case 12:
				setFrames(rushFrames);
				break;
			case 14:
				loop = false;
				setFrames(riseFrames);
				break;
			case 15:
				loop = false;
				setFrames(vanishFrames);
				break;
		}
	}

	/**
	 * Unlike Fighter, lethal damage does not set dead here; it counts a death and starts state 14,
	 * whose countdown decides the outcome.
	 */
	public void takeDamage(int value)
	{
		health = health - value;
		if (health <= 0)
		{
			health = 0;
			ready = true;
			deathCount += 1;
			setState(14);
		}
	}

	public void setChaining(boolean value)
	{
		super.setChaining(value);
		if(chaining){
			comboIndex = 0;
			// Type 0 gets no sequence, so advanceCombo ends the chain on its first call.
			switch (type) {
				case 0:
					comboSequence = null;
					break;
				case 1:
					comboSequence = new int[]{2,3};
					break;
				case 2:
					comboSequence = new int[]{2,3,1};
					break;
				case 3:
					comboSequence = new int[]{2,2,3,3,1,1};
					break;

			}
		}
	}
	
	public void handleKey(int key)
	{
		switch (key)
		{
		case 99: 
			setState(4);
			break;
		case 97: 
			setState(5);
			break;
		case 96: 
			setState(6);
			break;
		case 95: 
			setState(14);
			break;
		}
	}
	
	public void draw(Graphics g, int offsetX, int offsetY)
	{
		if(state != 14 && state != 15) {
			// The shadow is centred under the sprite and aligned with its bottom edge, and it
			// moves 15 pixels left when the sprite is mirrored.
			if (rotation == 0) g.drawImage(shadowImage, getX() + (getWidth() - shadowImage.getWidth()) / 2 + offsetX, y + getHeight() - shadowImage.getHeight() + offsetY, Graphics.TOP | Graphics.LEFT);
			else g.drawImage(shadowImage, getX() + (getWidth() - shadowImage.getWidth()) / 2 + offsetX - 15, y + getHeight() - shadowImage.getHeight() + offsetY, Graphics.TOP | Graphics.LEFT);
		}
		super.draw(g, offsetX, offsetY);
		// The digit shows only during the first half of each countdown step, so it blinks. The
		// strip is cut into 10 equal cells and cell countdownFrame is drawn, so a 200-wide strip
		// at frame 3 draws x 60 to 80. It sits at a fixed screen point and ignores the camera
		// offset.
		if((countdownActive) && (countdownTimer < countdownInterval / 2)) {
			g.drawRegion(countdownImage, countdownFrame * countdownImage.getWidth() / 10, 0, (countdownImage.getWidth() / 10), countdownImage.getHeight(), 0, Config.screenWidth / 2, Config.screenHeight / 3, Graphics.LEFT | Graphics.TOP);
		}
		renderHut(g);
		renderPacc(g);
	}

	public void renderHut(Graphics g) {
		if(hitFlash)
			g.drawImage(hutImage, hutX, hutY, Graphics.TOP | Graphics.LEFT);
	}

	public void renderPacc(Graphics g) {
		if(parried)
			g.drawImage(paccImage, paccX, paccY, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Left empty, so Fighter's marker and hit effects are never drawn for enemies, even though
	 * Fighter.draw still calls this.
	 */
	public void renderEffects(Graphics g) {

	}
}
