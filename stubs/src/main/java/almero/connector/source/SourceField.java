package almero.connector.source;

// SDK stand-in.
@lombok.Builder
public record SourceField(String name, String key, int nativeIndex, String nativeType, DataType dataType, String description,
        boolean nullable, boolean multivalued) {
    public enum DataType { STRING, LONG, DOUBLE, BOOLEAN, STRUCT, UNKNOWN }
}
