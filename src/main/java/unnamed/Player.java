/*
 * Animated player sprite whose movement speed comes from the strength in a PlayerData it creates
 * and loads on construction. setState switches between the idle and hit frame sets, resetting
 * speed from strength or zeroing it. Key code 142, or the mapped letter 'u' when letter keys are
 * enabled, counts a hit and requests a boost that multiplies speed by four. update advances the
 * animation and ends a boost after 100 calls.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Player extends ResourceAnimation {
    public int speed;
    private PlayerData data;
    public int state;
    public int[] idleFrames;
    public int[] hitFrames;
    private final int jumpHeight = 10;
    private int hits = 0;
    private final int maxHealth = 100;
    private int boostTimer;
    private boolean boosted;
    public final int tier;
    public int step;

    public Player(String address) {
        super(address);
        this.boosted = false;
        this.tier = 1;
        this.data = new PlayerData();
        this.data.load();
        this.loop = true;
        initFrames();
        setFrameDelay(1);
    }

    /**
     * A boost is refused once more than 10 hits have been counted or while one is already active.
     * Ending a boost divides whatever speed is current by 4, so a speed set by setState during the
     * boost is divided as it stands.
     */
    private void setBoosted(boolean boost) {
        if ((boost && this.hits > 10) || (boost && this.boosted)) {
            return;
        }
        this.boosted = boost;
        if (this.boosted) {
            this.boostTimer = 0;
            this.speed *= 4;
            return;
        }
        this.speed /= 4;
    }

    /**
     * The boost counter counts calls to update, so a boost lasts 100 of them whatever their
     * timing.
     */
    public void update() {
        super.update();
        if (this.boosted) {
            this.boostTimer++;
            if (this.boostTimer >= 100) {
                setBoosted(false);
                this.boostTimer = 0;
            }
        }
    }

    public void initFrames() {
        this.idleFrames = new int[]{0, 1, 2};
        this.hitFrames = new int[2];
    }

    public void setState(int index) {
        this.state = index;
        this.curFrame = 0;
        switch (this.state) {
            case 0:
                setFrames(this.idleFrames);
                computeSpeed();
                return;
            case 2:
                setFrames(this.hitFrames);
                this.speed = 0;
                return;
            default:
                return;
        }
    }

    /**
     * Speed is strength / 40, rounded down, plus one: strength 1 gives 1, and strength 85 gives 2
     * + 1 = 3.
     */
    public void computeSpeed() {
        this.speed = this.data.getStrength() / 40;
        this.speed++;
    }

    /**
     * topY is kept 40 pixels above the given y.
     */
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        this.topY = y - 40;
    }

    /**
     * Code 142 and the letter 'u' both count a hit. The letter only counts when
     * Config.useLetterKeys is set. A key that is 142 and also maps to 'u' counts twice.
     */
    public void onKeyPressed(int keyCode) {
        switch (keyCode) {
            case 142:
                this.hits++;
                setBoosted(true);
                break;
        }
        if (!Config.useLetterKeys) {
            return;
        }
        switch (KeyMapper.map(keyCode)) {
            case 'u':
                this.hits++;
                setBoosted(true);
                return;
            default:
                return;
        }
    }

    public void draw(Graphics g, int x, int y) {
        super.draw(g, x, y);
    }
}
