package unnamed;

/**
 * Stands in for the maker's unpacking of the images that GameData2.loadImage and loadScaledImage
 * read (the small soft key icons with code 35, the large cancel icon with code 80). It leaves the
 * bytes as they are, so they decode as the plain image file.
 */
public class ImageDecoder {
    /** Leaves data unchanged; code is not used. */
    public static void unpack(byte[] data, int code) {
    }

    /** Leaves data unchanged; code is not used. */
    public static void unpackScaled(byte[] data, int code) {
    }
}
