package almero.connector.config;

// Host SDK stand-in.
public record ConfigPropertyKey(String key) {
    public static ConfigPropertyKey of(String key) { return new ConfigPropertyKey(key); }
}
