package almero.connector.commons.api;

import java.security.KeyStore;
import java.util.UUID;
import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.*;
import almero.connector.source.SourceProperty;

// SDK stand-in.
@lombok.Getter
public class TrustStoreConfig {
    public static final SourceProperty<String> TLS_TRUSTSTORE_PATH_CONF = property("truststore.path"),
            TLS_TRUSTSTORE_PASSWORD_CONF = property("truststore.password"), TLS_TRUSTSTORE_TYPE_CONF = property("truststore.type");
    private String path, password, type;

    static SourceProperty<String> property(String name) {
        return ConnectorBuilders.stringConfig(UUID.nameUUIDFromBytes(name.getBytes()), ConfigPropertyKey.of("tls." + name), name);
    }

    <C> C read(PropertyValueMap values, String store) {
        path = values.get(property(store + ".path")).orElse(null);
        password = values.get(property(store + ".password")).orElse("");
        type = values.get(property(store + ".type")).orElse(KeyStore.getDefaultType());
        return path == null ? null : (C) this;
    }

    public static TrustStoreConfig of(PropertyValueMap values) { return new TrustStoreConfig().read(values, "truststore"); }
}
