/*
 * Null-tolerant string helpers: blank and empty tests, a case-insensitive compare, encoding and
 * decoding that default to UTF-8, and in-order replacement of a repeated token.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

public class StringUtil {
    /**
     * Both are created once when the class loads, so now holds that moment and is not refreshed.
     */
    public static Date now = new Date();
    public static Calendar calendar = Calendar.getInstance();

    private static String[] dateParts = { "dd", "MM", "yyyy", "hh", "mm", "ss" };

    public static boolean isBlank(String text) {
        if (text == null) {
            return true;
        }
        // trim removes leading and trailing characters up to and including the space character, so
        // "  " counts as blank.
        String trimmed = text.trim();
        return trimmed == null || trimmed.length() == 0;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // Null on either side gives false, even when both are null.
        if (a == null || b == null) {
            return false;
        }
        if (a.toUpperCase().equals(b.toUpperCase())) {
            return true;
        }
        return false;
    }

    public static byte[] toBytes(String text) throws UnsupportedEncodingException {
        return toBytesCharset(text, null);
    }

    public static byte[] toBytesCharset(String text, String charsetCodeName) throws UnsupportedEncodingException {
        if (charsetCodeName == null) {
            charsetCodeName = "UTF-8";
        }
        // Null or empty text yields null rather than an empty array; an unknown charset name
        // throws UnsupportedEncodingException.
        if (isEmpty(text)) {
            return null;
        }
        return text.getBytes(charsetCodeName);
    }

    public static String decodeString(byte[] data, int offset, int length, String charsetCodeName) {
        if (data == null) {
            return null;
        } else if (length <= 0) {
            return "";
        }
        // If the named charset fails for any reason, or none is given, the bytes are decoded with
        // the platform default encoding. An invalid offset or length fails again in that fallback
        // and throws.
        try {
            if (charsetCodeName != null) {
                return new String(data, offset, length, charsetCodeName);
            }
        } catch (Throwable e) {
            // ignore
        }
        return new String(data, offset, length);
    }

    public static String decodeUtf8(byte[] data, int offset, int length) {
        return decodeString(data, offset, length, "UTF-8");
    }

    public static String decodeWhole(byte[] data) {
        if (data == null) {
            return null;
        }
        return decodeUtf8(data, 0, data.length);
    }

    public static String replaceSequential(String source, String token, String[] replacements) {
        int start = 0, length = 0;
        int index, i = 0;
        StringBuffer buffer = new StringBuffer();

        // Each match takes the next replacement in order, and the loop stops once they run out,
        // leaving later tokens as they are: "a?b?c?" with "?" and {"1", "2"} gives "a1b2c?".
        while ((index = source.indexOf(token, start)) >= 0) {
            buffer.append(source.substring(start, index));
            buffer.append(replacements[i++]);

            start = index + token.length();
            if (i >= replacements.length) {
                break;
            }
        }

        buffer.append(source.substring(start));
        return buffer.toString();
    }
}
