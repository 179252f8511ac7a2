package almero.connector.source;

// SDK stand-in.
public class StringSourceTechnicalMetadata extends SourceProperty<String> {
}
