package almero.connector.source;

import java.util.UUID;
import almero.connector.config.ConfigPropertyKey;

// SDK stand-in.
public class SourceProperty<T> {
    public UUID id; public ConfigPropertyKey key; public String label; public boolean required;

    public T read(String text) { return (T) text; }
}
