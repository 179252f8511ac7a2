package almero.connector.source;

// Host SDK stand-in.
public enum ConnectorType {
    DATASET;
    public static ConnectorType dataset() { return DATASET; }
}
