package almero.connector.spi;

// Host SDK stand-in.
public record ItemCode(String code) {
    public static ItemCode datasetCode() { return new ItemCode("dataset"); }
}
