package almero.connector.source;

// SDK stand-in.
public class PasswordSourceConnectionConfigurationProperty extends SourceProperty<String> {
}
