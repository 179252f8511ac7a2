package almero.connector.source;

// Host SDK stand-in.
public class StringSourceConnectionConfigurationProperty extends SourceProperty<String> {
}
