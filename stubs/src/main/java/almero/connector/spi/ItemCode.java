package almero.connector.spi;

// SDK stand-in.
public record ItemCode(String code) {
    public static ItemCode datasetCode() { return new ItemCode("dataset"); }
}
