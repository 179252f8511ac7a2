package almero.connector.source;

// SDK stand-in.
public record ConnectorId(String id) {}
