package almero.connector.source;

// Host SDK stand-in.
public class PasswordSourceConnectionConfigurationProperty extends SourceProperty<String> {
}
