/*
 * Loads images and raw bytes from resources in one of two layouts, chosen by the static
 * usePngFormat flag. One layout is plain .png files. The other is fileExtension files whose first
 * four bytes give the total length and are overwritten with the four pngHeader bytes before
 * decoding. loadImage and readBytes dispatch on the flag, while loadMgImage and readMgBytes always
 * use the length-prefixed layout. Failures are printed and returned as null.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class ImageLoader {
	public static boolean usePngFormat;
	public static String fileExtension;
	private static byte[] pngHeader;

	// The first four bytes of an .mg file hold the total length; they are replaced by the PNG signature.
	private static Image readMgImage(String path) {
		String fullPath = new StringBuffer(String.valueOf(path)).append(fileExtension).toString();
		try {
			InputStream stream = "".getClass().getResourceAsStream(fullPath);
			byte[] buffer = new byte[4];
			stream.read(buffer, 0, buffer.length);
			int dataLength = ByteUtil.readInt(buffer, 0);
			byte[] data = new byte[dataLength];
			// The buffer is filled from index pngHeader.length on, leaving room for the header
			// bytes copied in below.
			RecordStoreHelper.readFully(stream, data, pngHeader.length);
			stream.close();
			stream = null;
			for (int i = 0; i < pngHeader.length; ++i) {
				data[i] = pngHeader[i];
			}
			return decodeImageRange(data, 0, data.length);
		} catch (Exception e) {
			System.out.println(new StringBuffer("[ERROR] Create image: ").append(fullPath).toString());
			e.printStackTrace();
			return null;
		}
	}

	private static Image readPngImage(String path) {
		String fullPath = new StringBuffer(String.valueOf(path)).append(".png").toString();
		try {
			return Image.createImage(fullPath);
		} catch (Throwable e) {
			System.out.println(new StringBuffer("[ERROR] Create image: ").append(fullPath).toString());
			e.printStackTrace();
			return null;
		}

	}

	public static byte[] readBytes(String path) {
		if (usePngFormat) {
			return readPngBytes(path);
		}
		return readMgBytes(path);
	}

	public static byte[] readPngBytes(String path) {
		String fullPath = new StringBuffer(String.valueOf(path)).append(".png").toString();
		return readResource(fullPath, false);
	}

	public static byte[] readMgBytes(String path) {
		String fullPath = new StringBuffer(String.valueOf(path)).append(fileExtension).toString();
		return readResource(fullPath, true);
	}

	public static byte[] readResource(String path, boolean isCompressed) {
		byte[] data = null;
		try {
			InputStream stream = "".getClass().getResourceAsStream(path);
			int offset = 0;
			// Same layout as readMgImage, but the header bytes are copied before the read and
			// reading starts at offset 4.
			if (isCompressed) {
				byte[] lengthBytes = new byte[4];
				stream.read(lengthBytes, 0, lengthBytes.length);
				int dataLength = ByteUtil.readInt(lengthBytes, 0);
				data = new byte[dataLength];
				for (int i = 0; i < pngHeader.length; ++i) {
					data[i] = pngHeader[i];
				}
				offset = 4;
			} else {
				// Plain files are sized from stream.available() and read from offset 0.
				data = new byte[stream.available()];
			}
			RecordStoreHelper.readFully(stream, data, offset);
			stream.close();
			stream = null;
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	public static Image decodeImage(byte[] data) {
		if (data == null) {
			return null;
		}
		return decodeImageRange(data, 0, data.length);
	}

	/**
	 * Any decode error is printed and yields null instead of propagating.
	 */
	public static Image decodeImageRange(byte[] data, int offset, int length) {
		if (data == null) {
			return null;
		}
		try {
			return Image.createImage(data, offset, length);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Image loadMgImage(String path) {
		return readMgImage(path);
	}

	public static Image loadImage(String path) {
		if (usePngFormat) {
			return readPngImage(path);
		}
		return readMgImage(path);
	}

	static {
		// The defaults select the length-prefixed .mg layout.
		ImageLoader.usePngFormat = false;
		ImageLoader.fileExtension = ".mg";
		ImageLoader.pngHeader = new byte[] { -119, 80, 78, 71 };
	}
}
