package unnamed;

public class StageData {

    public Skeleton header;
    public int index;

    public Segment[] cells;
    public CharacterInfo[] lines;
    public CharacterPart[] blocks;

    public ItemSlot footer;
    public int spare;

    /**
     * The arrays are stored as passed in. spare is not set here and stays 0.
     */
    public StageData(int level, Skeleton skeleton, CharacterPart[] charBlocks, Segment[] lineSegments, CharacterInfo[] linePairs, ItemSlot export) {
        index = level;
        header = skeleton;
        blocks = charBlocks;
        cells = lineSegments;
        lines = linePairs;
        footer = export;
    }
}
