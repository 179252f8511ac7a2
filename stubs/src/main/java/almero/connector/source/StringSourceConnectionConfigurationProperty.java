package almero.connector.source;

// SDK stand-in.
public class StringSourceConnectionConfigurationProperty extends SourceProperty<String> {
}
