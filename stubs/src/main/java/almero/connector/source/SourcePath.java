package almero.connector.source;

// SDK stand-in.
public class SourcePath extends ZeePath {
    public SourcePath(String... segments) { super(segments); }
}
