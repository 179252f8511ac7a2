package almero.connector.jdk;

import java.util.*;
import almero.connector.ConnectorConfigurationException;
import almero.connector.source.SourceProperty;

// SDK stand-in.
public record PropertyValueMap(Map<UUID, Object> values) {
    public static PropertyValueMap create() { return new PropertyValueMap(new HashMap<>()); }
    public <T> PropertyValueMap put(SourceProperty<T> property, T value) { values.put(property.id, value); return this; }
    public <T> Optional<T> get(SourceProperty<T> property) { return Optional.ofNullable((T) values.get(property.id)); }
    public <T> T getRequired(SourceProperty<T> property) { return get(property).orElseThrow(() -> new ConnectorConfigurationException("missing " + property.key)); }
}
