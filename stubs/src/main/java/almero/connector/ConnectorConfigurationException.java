package almero.connector;

// SDK stand-in.
public class ConnectorConfigurationException extends RuntimeException {
    public ConnectorConfigurationException(String message) { super(message); }
}
