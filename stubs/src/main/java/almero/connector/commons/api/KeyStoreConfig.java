package almero.connector.commons.api;

import almero.connector.jdk.*;
import almero.connector.spi.SourceConnectorConfiguration.Section;

// SDK stand-in.
public class KeyStoreConfig extends TrustStoreConfig {
    public static KeyStoreConfig of(PropertyValueMap values) { return new KeyStoreConfig().read(values, "keystore"); }
    public static Section section() {
        return ConnectorBuilders.sourceSection("TLS Key Store").property(property("keystore.path")).property(property("keystore.password")).property(property("keystore.type")).build();
    }
}
