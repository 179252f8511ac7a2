package almero.connector.source;

// SDK stand-in.
public enum ConnectorType {
    DATASET;
    public static ConnectorType dataset() { return DATASET; }
}
