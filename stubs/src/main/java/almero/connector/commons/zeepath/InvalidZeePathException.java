package almero.connector.commons.zeepath;

// Host SDK stand-in.
public class InvalidZeePathException extends Exception {
    public InvalidZeePathException(String message) { super(message); }
}
