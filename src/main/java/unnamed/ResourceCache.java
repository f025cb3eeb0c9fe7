/*
 * Static cache of MapData keyed by string in parallel lists, plus a reader that loads a whole
 * classpath resource into bytes. Callers check get, read and build on a miss, then put.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ResourceCache {
	private static ObjectList keys = new ObjectList();
	private static ObjectList values = new ObjectList();
    private static ObjectList paths = new ObjectList();

    public static MapData get(final String key){
		try {
            // This is a linear search where the first equal key wins. put adds entries without
            // checking, so get never returns a later entry for the same key.
            for(int i = 0; i < keys.size(); i ++)
                if(keys.get(i).equals(key)) return (MapData)values.get(i);
        } catch (Exception e) {
				e.printStackTrace();
		}
		return null;
	}
	public static void put(final String key,final String path ,final MapData dat){
        keys.add(key);
        values.add(dat);
        paths.add(path);
    }
    public static byte[] readResource(final Class thisclass,
                                      final String resource){
        byte b[], tmp[];
        int offset, actual_read;
        InputStream i = thisclass.getResourceAsStream(resource);
        if (i == null)
        {
            return null;
        }
        try{
            // The buffer starts one byte past available(), so a stream of exactly that length ends
            // without a resize.
            b = new byte[i.available() + 1];
            offset = 0;
            while ((actual_read = i.read(b, offset, b.length - offset)) != -1) {
                offset += actual_read;
                // When the buffer is full, it grows by 4096 bytes and reading continues until read
                // returns -1.
                if (offset == b.length) {
                    tmp = new byte[b.length + 4 * 1024];
                    System.arraycopy(b, 0, tmp, 0, offset);
                    b = tmp;
                }
            }
            i.close();
            return b;
        }catch(Exception ex){
            ex.printStackTrace();
            try {
                i.close();
            } catch (IOException ex1) {
                ex1.printStackTrace();
            }
            return null;
        }

    }
}
