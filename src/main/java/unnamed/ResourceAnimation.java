package unnamed;

public class ResourceAnimation extends SpriteAnimation {
	/** this will load animation data from resources, caching it so
	 * that it can be shared by several instances.
	 */
	
	/** Initiate and load animation data */
	public ResourceAnimation(final String infoFile){
		super();
		loadAnimation(infoFile);
		// Three zero entries, so all three frames show rectangle 0.
		setFrames(new int[3]);
	}
	/** Load animation data */
	protected void loadAnimation(final String infoFile){
		MapData mapData = null;
		String infoName =infoFile + ".opl";
		try{
			// Parsed data is cached under the file name plus ".opl", so instances share one
			// MapData.
			mapData = ResourceCache.get(infoName);
			if (mapData ==null){
				byte [] data = ResourceCache.readResource(this.getClass(),infoName);
				mapData = new MapData(data);
				ResourceCache.put(infoName, null, mapData);
			}
			load(mapData.getImage(),
					mapData.getTiles(),
					mapData.getExtras(),
					true);
		}
		catch (Exception e) {
			System.out.println("Exception" + "    ===  "
                    + infoName + ",  "
                    );
			e.printStackTrace();
		}
	}
}
