/*
 * Computer-controlled swimmer whose speed and random stroke bonus come from the ShopTable rows for
 * its level.
 */
package unnamed;

public class RivalSwimmer extends Player {
    public int level;
    public int count;
    public int[] thresholds;

    public RivalSwimmer(String file, int level) {
        super(file);
        this.level = level;
        this.thresholds = ShopTable.chances[this.level];
        computeSpeed();
    }

    /**
     * Rolls once and tests thresholds from index 2 downward. Example: roll 15 against {60, 30, 10}
     * adds 10, so step is speed + 13 and count is steps / step.
     */
    public void computeSteps(int steps) {
        int chance = RandomUtil.nextInt(100);
        int add = 0;
        if (chance <= this.thresholds[2]) {
            add = 20;
        } else if (chance <= this.thresholds[1]) {
            add = 10;
        } else if (chance <= this.thresholds[0]) {
            add = 4;
        } else {
            add = 4;
        }
        this.step = this.speed + add + 3;
        this.count = steps / this.step;
    }

    public void computeSpeed() {
        this.speed = ShopTable.prices[this.level] / 40;
    }
}
