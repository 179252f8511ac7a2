package almero.connector.config;

// SDK stand-in.
public record ConfigPropertyKey(String key) {
    public static ConfigPropertyKey of(String key) { return new ConfigPropertyKey(key); }
}
