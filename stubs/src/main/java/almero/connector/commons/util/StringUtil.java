package almero.connector.commons.util;

// Host SDK stand-in.
public class StringUtil {
    public static boolean isEmpty(String text) { return text == null || text.isEmpty(); }
}
