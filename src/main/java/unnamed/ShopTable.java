/*
 * Static shop tables: four prices, four gold rewards and four rows of three chance values.
 */
package unnamed;

public class ShopTable {
	public static final int prices [] ={
		50,120,200,270
	};
	public static final int goldRewards [] = {
			500, 1000,2000,3000
	};
	public static final int chances [][]= {
			{50, 20, 10},
			{45,35,15},
			{40,30, 30},
			{35,25, 40},
	};
}
