package almero.connector.commons.util;

// SDK stand-in.
public class StringUtil {
    public static boolean isEmpty(String text) { return text == null || text.isEmpty(); }
}
