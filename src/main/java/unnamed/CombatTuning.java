/*
 * Static combat tuning tables, each with four entries so that one index reads a matching column
 * across all of them; noEffects is the exception and is empty. Strengths, health, scores and most
 * chances rise with the index. Delays, intervals and comboChances fall, with comboChances going
 * from 30 down to 5.
 */
package unnamed;

public class CombatTuning {

	public static final int strengths[] ={40, 100,150,250};
	public static final int maxHealths[] ={300, 500,1000,1500};
	public static final int delays[] = {
			40, 37, 25,25
	};
	public static final int intervals[] = {
			20, 12, 10,7
	};
	public static final int attackChances[] ={
		25,	30,35,50
	};
	public static final int counterChances[] = {
			20,30,40,50
	};
	public static final int evadeAttackChances[] = {
			10,30, 40,60
	};
	public static final int chainChances[] = {
			0,30, 60,60
	};
	public static final int comboChances[] = {
			30,15,10,5
	};
	public static final int noEffects[] = {};
	public static final int scores [] = {700,1500,2500,3500};
	/**
	 * Four tips, one for each column of the tables above.
	 */
	public static final String tips[] = {
			"b\u1ea1n c\u00f3 th\u1ec3 t\u1ea5n c\u00f4ng ",
			"\u0111\u1ed1i th\u1ee7 t\u1ea5n c\u00f4ng tr\u01b0\u1edbc m\u1eb7t, nh\u00e2n down phong th\u1ee7",
			"t\u1ea5n c\u00f4ng tr\u00e1i, nh\u1ea5n left de tr\u00e1nh",
			"t\u1ea5n c\u00f4ng ph\u1ea3i , nh\u1ea5m right de tr\u00e1nh"
	};

}
