/*
 * Fills a rectangle with black and scatters two layers of tiles from one image over it at random
 * points: still sparks, with animated embers drawn above them. The constructor builds both grids
 * once, and update animates only the embers.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SparkEffect
{
	private int originX;
	private int originY;
	private int width;
	private int height;
	
	private TileAnimation[][] sparkGrid;
	private TileAnimation[][] emberGrid;
	
	private int sparkCellWidth = 20;
	private int sparkCellHeight = 30;
	
	private int emberCellWidth = 80;
	private int emberCellHeight = 60;
	
	
	public SparkEffect(int x, int y, int width, int height){
		originX = x;
		originY = y;
		this.width = width;
		this.height = height;
		
		try
		{
			Image sparkImage2 = ImageLoader.loadImage("/graphics/effect/start2");
			
			// One spark per 20x30 cell, although each is placed at a random point in the whole
			// area; 240 by 120 gives 4 rows of 12.
			sparkGrid = new TileAnimation[this.height / sparkCellHeight][this.width / sparkCellWidth];
			for(int i = 0; i < sparkGrid.length; i++){
				for(int i2 = 0; i2 < sparkGrid[i].length; i2++){
					TileAnimation tempSpark = new TileAnimation(sparkImage2, 1, 9);
					
					// Every fourth column takes a frame from RandomUtil.nextInt(0, 3), and the
					// rest use a one-element array holding 0.
					if(i2 % 4 == 0)
						tempSpark.setFrames(new int[]{ RandomUtil.nextInt(0, 3) });
					else
						tempSpark.setFrames(new int[1]);
					
					tempSpark.setPosition(this.originX + RandomUtil.nextInt(this.width),this.originY + RandomUtil.nextInt(this.height));
					
					sparkGrid[i][i2] = tempSpark;
				}
			}
			
			// The +1 keeps at least one ember per axis even when the area is smaller than an 80x60
			// cell; 240 by 120 gives 3 rows of 4.
			emberGrid = new TileAnimation[this.height / emberCellHeight + 1][this.width / emberCellWidth + 1];
			for(int i = 0; i < emberGrid.length; i++){
				for(int i2 = 0; i2 < emberGrid[i].length; i2++){
					TileAnimation tempEmber = new TileAnimation(sparkImage2, 1, 9);
					
					tempEmber.setFrames(new int[] { 4, 5, 6, 7, 8, 8, 7, 6, 5, 4 });
					// A random delay and a random starting frame keep the embers from pulsing in
					// step.
					tempEmber.setDelay(RandomUtil.nextInt(7, 15));
					tempEmber.setPosition(this.originX + RandomUtil.nextInt(this.width),this.originY + RandomUtil.nextInt(this.height));
					tempEmber.curFrame = RandomUtil.nextInt(tempEmber.frameIndices.length - 1);
					
					
					emberGrid[i][i2] = tempEmber;
				}
			}
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		}		
	}
	
	public void update(){
		for(int i = 0; i < emberGrid.length; i++){
			for(int i2 = 0; i2 < emberGrid[i].length; i2++){
				emberGrid[i][i2].update();
			}
		}
	}
	
	public void render(Graphics g){
		g.setColor(0x00000000);
		g.fillRect(originX, originY, width, height);
		
		for(int i = 0; i < sparkGrid.length; i++){	
			for(int i2 = 0; i2 < sparkGrid[i].length; i2++){	
				// Offsets are 0 because tile positions already include the origin.
				sparkGrid[i][i2].draw(g, 0, 0);
			}
		}
		
		for(int i = 0; i < emberGrid.length; i++){
			for(int i2 = 0; i2 < emberGrid[i].length; i2++){
				emberGrid[i][i2].draw(g, 0, 0);
			}
		}		
	}
}
