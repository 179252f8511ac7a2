package almero.connector.source;

import java.util.List;

// SDK stand-in.
public class ZeePath {
    public final List<String> segments;

    public ZeePath(String... segments) { this.segments = List.of(segments); }
    public String toString() { return String.join("/", segments); }
}
