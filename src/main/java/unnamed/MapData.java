/*
 * Parses a packed map blob into an image and a list of tile rectangles, each with two extra short
 * values, and records the largest tile width and height.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class MapData {
  private Image image;
  private Rect [] tiles;
  private int [][] extras;
  private int tileCount;
  public int maxWidth = 0;
  public int maxHeight = 0;
  public byte[] rawData;
  
  /**
   * Layout: a 4-byte image length, that many image bytes (copied to rawData and decoded with
   * Image.createImage), a 4-byte tile count, then 12 bytes per tile as six shorts: x, y, w, h and
   * two extras. Example: 3 tiles after a 500-byte image span 4+500+4+36 = 544 bytes.
   */
  public MapData(byte [] data){
    int remember_pos = 0;
    int bytesUsed = ByteUtil.readInt(data,remember_pos);
    remember_pos +=4;
    rawData = new byte[bytesUsed];
    System.arraycopy(data,remember_pos,rawData,0,bytesUsed);
    image = Image.createImage(data,remember_pos, bytesUsed);
    remember_pos = remember_pos + bytesUsed;
    tileCount = ByteUtil.readInt(data,remember_pos);
    remember_pos +=4;
    tiles = new Rect[tileCount];
    extras = new int[tileCount][];
    
    //init extras
    for (int i=0;i<tileCount;i++){
      extras[i] = new int[2];
    }
    
    for (int i=0;i<tileCount;i++){
      short x = ByteUtil.readShort(data,remember_pos);
      remember_pos +=2;
      short y = ByteUtil.readShort(data,remember_pos);
      remember_pos +=2;
      short w = ByteUtil.readShort(data,remember_pos);
      remember_pos +=2;
      short h = ByteUtil.readShort(data,remember_pos);
      remember_pos +=2;
      short t1 = ByteUtil.readShort(data,remember_pos);
      remember_pos +=2;
      short t2 = ByteUtil.readShort(data,remember_pos);
      remember_pos +=2;
      
       tiles[i] = new Rect();
      tiles[i].x = x;
      tiles[i].y = y;
      tiles[i].width  = w;
        if (maxWidth <w){
          maxWidth = w;
        }
      tiles[i].height = h;
        if (maxHeight <h){
          maxHeight = h;
        }
      extras[i][0]  = t1;
      extras[i][1] = t2;
    }
  }
  
  public Image getImage(){
    return image;
  }
  
  public Rect[] getTiles(){
    return tiles;
  }
  
  public int[][] getExtras(){
    return extras;
  }
  
}
