package almero.connector.commons.zeepath;

// SDK stand-in.
public class InvalidZeePathException extends Exception {
    public InvalidZeePathException(String message) { super(message); }
}
