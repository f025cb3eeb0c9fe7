/*
 * Static lookup tables of differing lengths: kinds and widths have six entries, spans and hitAreas
 * four, bonuses five, and the non-final thresholds seven.
 */
package unnamed;

public class LevelTable {
	public static final int kinds[] ={
			1,0,1,0,2,2
	};
	public static final int widths[] ={
			20,10,20,30,10,30
	};
	public static final int spans[] ={
			70,85,70,70
	};
	public static final int bonuses[] ={
			0,5,10,20,30
	};
	public static final Rect hitAreas[] = {
		new Rect(5, 11, 36, 36 ),
		new Rect(66, 11, 36, 36),
		new Rect(119, 12, 36, 36),
		new Rect(176, 13, 36, 36),
	};
	public static int thresholds[] = {0, 0, 0, 10, 17, 30, 50};
}
