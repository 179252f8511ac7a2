package almero.connector.source;

// Host SDK stand-in.
public class StringSourceTechnicalMetadata extends SourceProperty<String> {
}
