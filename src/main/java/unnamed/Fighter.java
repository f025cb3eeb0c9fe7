/*
 * Base combatant: an animated sprite with health, stamina and a numbered state that selects its
 * frame table, rotation and looping. Input through handleKey, or AI through setReady, calls
 * setState. update plays frames and regenerates stamina, and when an animation ends it returns the
 * fighter to the home position posX/posY and state 0. resolveAttack compares this fighter's state
 * and hit frame with a target's state to classify an exchange and place hit effects.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Fighter extends ResourceAnimation
{
	public int state = -1;
	public boolean dead = false;
	protected boolean chaining = false;
	protected int health;
	protected int chainThreshold;
	protected int level;
	public boolean ready = true;
	public boolean hitFlash = false;
	public boolean showMarker = false;
	public boolean parried = false;
	public int[] idleFrames;
	public int[] strikeFrames;
	public int[] slashFrames;
	public int[] thrustFrames;
	public int[] dodgeFrames;
	public int[] rollFrames;
	public int[] pounceFrames;
	public int[] throwFrames;
	public int[] castFrames;
	public int[] deathFrames;
	public int[] hitFrames;
	public int posX;
	public int posY;
	public int bopX;
	public int bopY;
	public int bopFrame;
	public int hitX;
	public int hitY;
	public final int maxStamina = 100;
	public final int barWidth = 10;
	public final int barHeight = 10;
	public int stamina;
	public int regenInterval = 25;
	public int regenTimer;
	public int shakeStep = 2;
	public int hutX;
	public int hutY;
	public int paccX;
	public int paccY;
	public int flashTimer;
	public int shakeTimer;
	public int shakeInterval = 10;
	public int maxHealth;
	PlayerData game;
	protected Image hutImage;
	protected Image paccImage;
	protected Image hitEffectImage;
	protected Image[] bopImages;
	public int comboState = 0;
	public int comboTimer;
	public int comboDuration = 50;
	public boolean comboActive = false;
	
	public Fighter(String animationName, PlayerData controller)
	{
		// hutImage is read a few lines below, so loadAnimation must already have loaded it by this
		// point. initFrames is dispatched to subclasses here, before their field initializers run,
		// so a subclass must not also give initializers to the arrays it sets there.
		super(animationName);
		initFrames();
		setFrameDelay(3);		
		maxHealth = 500;
		health = maxHealth;
		game = controller;
		level = controller.getStrength();
		stamina = maxStamina;		
		hutX = (Config.screenWidth - hutImage.getWidth()) / 2;
		hutY = ((Config.screenHeight - hutImage.getHeight()) / 2) - 30;		
		paccX = (Config.screenWidth - hutImage.getWidth()) / 2;
		paccY = ((Config.screenHeight - hutImage.getHeight()) / 2) + 10;		
		setHitFrames(new int[] { 2, 4 });	
	}

	protected void loadAnimation(String name)
	{
		super.loadAnimation(name);
		hutImage = ImageLoader.loadImage("/graphics/bx/hut");
		bopImages = new Image[] { ImageLoader.loadImage("/graphics/bx/bop"),
				ImageLoader.loadImage("/graphics/bx/bupp") };
		paccImage = ImageLoader.loadImage("/graphics/bx/pacc");
		hitEffectImage = ImageLoader.loadImage("/graphics/bx/efhit");
	}

	public void setHitFrames(int[] value)
	{
		hitFrames = value;
	}

	public void setPosition(int x, int y)
	{
		posX = x;
		posY = y;
	}

	public void update()
	{
		if (dead)
			return;
		// An animation counts as finished on the last tick of its last frame. setReady(true) then
		// returns the fighter home and to state 0.
		if(curFrame >= totalFrames - 1 && animDelay == elepsedTime) {
			setReady(true);
		}

		regenTimer++;
		// Stamina regains 10 every regenInterval updates and is capped at maxStamina, so 95
		// becomes 100, not 105.
		if(regenTimer >= regenInterval) {
			stamina += 10;
			regenTimer = 0;
			if(stamina >= maxStamina) stamina = maxStamina;
		}
		super.update();
		
		switch (state) {
			case 0:
			case 7:
			case 8:
			case 9:
				shake();
				break;
		}
		// hitFlash and parried each clear after more than 5 updates, counted on the shared
		// flashTimer.
		if(hitFlash) {
			flashTimer++;
			if(flashTimer > 5) {
				flashTimer = 0;
				hitFlash = false;
			}
		}
		if(parried) {
			flashTimer++;
			if(flashTimer > 5) {
				flashTimer = 0;
				parried = false;
			}
		}
		if(comboActive) {
			comboTimer++;
			if(comboTimer >= comboDuration) {
				comboActive = false;
				comboState = 0;
				comboTimer = 0;
			}
		}
	}

	/**
	 * Every shakeInterval updates y moves by shakeStep and the step flips sign, so y alternates
	 * between two values 2 pixels apart.
	 */
	public void shake() {
		shakeTimer++;
		if(shakeTimer >= shakeInterval) {
			y += shakeStep;
			shakeStep = -shakeStep;
			shakeTimer = 0;

		}
	}

	/**
	 * Passing true also moves the fighter to posX/posY and enters idle. Passing false only clears
	 * the flag, and setState relies on that.
	 */
	public void setReady(boolean value)
	{
		ready = value;
		if (!ready)
			return;
		moveTo(posX, posY);
		setState(0);
	}

	public void setChaining(boolean value)
	{
		chaining = value;
	}

	/**
	 * Costs 10 stamina. State 1 lunges 20 right and states 2 and 3 rise 15, both measured from the
	 * home position.
	 */
	public void positionAttack() {
		spendStamina(10);
		switch (state) {
			case 1:
				moveTo(posX + 20, posY);
				break;
			case 2:
			case 3:
				moveTo(posX, posY - 15);
				break;
		}
	}

	public void spendStamina(int value) {
		stamina -= value;
		if(stamina < 0) stamina = 0;
	}

	/**
	 * State 7 costs 5 stamina and drops 20 below home. States 8 and 9 drop 20 as well and step 50
	 * left or right.
	 */
	public void moveForState(int state) {
		switch (state) {
			case 7:
				spendStamina(5);
				moveTo(posX, posY + 20);
				break;
			case 8:
				moveTo(posX - 50, posY + 20);
				break;
			case 9:
				moveTo(posX + 50, posY + 20);
				break;
		}
	}
	
	/**
	 * Leaving an attack state 1 to 3 hides the hit marker. Each change restarts at frame 0, clears
	 * ready, and resets loop and rotation before the case applies its own values.
	 */
	public void setState(int value)
	{
		if(state == 1 || state == 2 || state == 3) showMarker = false;
		state = value;
		curFrame = 0;
		setReady(false);
		loop = true;
		rotation = 0;
		switch (state) {
			case 0:
				setFrames(idleFrames);
				break;
			case 1:
				positionAttack();
				setFrames(strikeFrames);
				loop = false;
				break;
			case 2:
				positionAttack();
				setFrames(slashFrames);
				loop = false;
				break;
			case 3:
				positionAttack();
				rotation = Sprite.TRANS_MIRROR;
				setFrames(thrustFrames);
				loop = false;
				break;
			case 4:
				setFrames(dodgeFrames);
				break;
			case 5:
				setFrames(rollFrames);
				break;
			case 6:
				rotation = Sprite.TRANS_MIRROR;
				setFrames(pounceFrames);
				break;
			case 7:
				moveForState(state);
				setFrames(throwFrames);
				break;
			case 8:
				moveForState(state);
				setFrames(castFrames);
				break;
			case 9:
				rotation = Sprite.TRANS_MIRROR;
				moveForState(state);
				setFrames(castFrames);
				break;
		}
	}

	public void initFrames()
	{
		idleFrames = new int[] { 0, 0 };
		strikeFrames = new int[] { 3, 4 };
		slashFrames = new int[] { 2, 2 };
		thrustFrames = new int[] { 2, 2 };
		dodgeFrames = new int[] { 1, 1 };
		rollFrames = new int[] { 1, 1 };
		pounceFrames = new int[] { 1, 1 };
		throwFrames = new int[] { 5, 5, 5 };
		castFrames = new int[] { 0, 0, 0 };
		deathFrames = new int[] { 0, 0, 0 };
	}

	/**
	 * Codes 95 and 99 attack only when at least 10 stamina remain: comboState 2 forces state 1,
	 * otherwise state 2 or 3 at random. State 7 needs any stamina above 0. With useLetterKeys set,
	 * the mapped letter is handled in a second switch after the first.
	 */
	public void handleKey(int key)
	{
		switch (key) {
			case 95:
			case 99:
				if(stamina < 10) break;
				if(comboState == 2) {
					setState(1);
					break;
				}
				setState(RandomUtil.nextInt(2, 3));
				break;
			case 97:
				setState(8);
				break;
			case 96:
				setState(9);
				break;
			case 98:
				if(stamina <= 0) break;
				setState(7);
				break;
		}
		if(Config.useLetterKeys) {
			switch (KeyMapper.map(key)) {
				case 'w':
					if(stamina < 10) break;
					if(comboState == 2) {
						setState(1);
						break;
					}
					setState(RandomUtil.nextInt(2, 3));
					break;
				case 'a':
					setState(8);
					break;
				case 'd':
					setState(9);
					break;
			}
		}
	}

	public void takeDamage(int value)
	{
		health = health - value;
		if (health <= 0)
		{
			health = 0;
			dead = true;
		}
	}

	public int getLevel()
	{
		return level;
	}

	public int getHealth()
	{
		return health;
	}

	public void setHealth(int value)
	{
		health = value;
	}

	/**
	 * Returns -1 when the target is in states 4 to 6 or nothing lands. Returns 0 when an attack
	 * meets target state 7, and sets parried if this is a hit frame. Returns 2 on a hit frame
	 * against state 8 from attack 1 or 2, or against state 9 from attack 1 or 3, and 1 for any
	 * other hit frame. For example, attack 3 against state 8 returns 1.
	 */
	public int resolveAttack(Fighter target) {
		if (target.state == 4 || target.state == 5 || target.state == 6) {
			return -1;
		}
		if (
				(
						(
								state == 1 || state == 2 || state == 3
						) && target.state == 7
				)
		) {
			if(isHitFrame()) parried = true;
			return 0;
		}
		if (
				(
						(
								(state == 2 || state == 1) && target.state == 8
						) || (
								(state == 3 || state == 1) && target.state == 9
						)
				) && isHitFrame()
		) {
			markHit();
			return 2;
		}
		else if (isHitFrame()) {
			// Places the spark and the bop image relative to the attacker for its attack state;
			// any other state keeps the previous positions.
			switch (state) {
				case 1:
					hitX = x + 20;
					hitY = y + 20;
					bopX = x + 20;
					bopY = y - 60;
					break;
				case 2:
					hitX = x + 20;
					hitY = y + 20;
					bopX = x + 60;
					bopY = y - 20;
					break;
				case 3:
					hitX = x + 50;
					hitY = y + 20;
					bopX = x + 60;
					bopY = y - 20;
					break;
			}
			return 1;
		}
		return -1;
	}

	public void markHit() {
		if(isHitFrame()) hitFlash = true;
	}

	/**
	 * True only on the last tick of a frame whose sprite index is listed in hitFrames. With the
	 * default {2, 4} and strikeFrames {3, 4}, only the second strike frame counts.
	 */
	public boolean isHitFrame()
	{
		for (int i = 0; i < hitFrames.length; i++)
		{
			if (hitFrames[i] == animFrames[curFrame] && animDelay == elepsedTime)
				return true;
		}
		return false;
	}

	public void draw(Graphics g, int offsetX, int offsetY)
	{
		renderEffects(g);
		super.draw(g, offsetX, offsetY);
	}

	/**
	 * Drawn before the sprite, so the effects sit beneath it, and skipped while hitFlash is set.
	 */
	public void renderEffects(Graphics g) {
		if(!showMarker || hitFlash) return;
		g.drawImage(bopImages[bopFrame], bopX, bopY, Graphics.TOP | Graphics.LEFT);
		g.drawImage(hitEffectImage, hitX, hitY, Graphics.TOP | Graphics.LEFT);
	}


}
