package almero.connector.source;

// Host SDK stand-in.
public record ConnectorId(String id) {}
