/*
 * Declares the four settings of a Couchbase connection (server URL, username, password and
 * schema-analysis sample size), each built once as a static property with a fixed UUID, a config
 * key and a label. The factory puts all four in its Connection section and reads them back when it
 * builds a client.
 */
package almero.connector.couchbase;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.NumberSourceConnectionConfigurationProperty;
import almero.connector.source.PasswordSourceConnectionConfigurationProperty;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

public class CouchbaseConfiguration {

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private CouchbaseConfiguration() {
    }

    /**
     * Of these four, only the URL is built as required.
     */
    public static final StringSourceConnectionConfigurationProperty URL = ConnectorBuilders.requiredStringConfig(
            UUID.fromString("e4f5b56a-9fd9-4f05-957c-50d18a72922a"),
            ConfigPropertyKey.of("connection.url"),
            "Server URL");

    /**
     * Optional here; the factory demands a username only when no key store is configured.
     */
    public static final StringSourceConnectionConfigurationProperty USERNAME = ConnectorBuilders.stringConfig(
            UUID.fromString("af34960d-9eec-4644-be0c-68d5957c75fe"),
            ConfigPropertyKey.of("connection.username"),
            "Username"
        );

    public static final PasswordSourceConnectionConfigurationProperty PASSWORD = ConnectorBuilders.passwordConfig(
            UUID.fromString("7e4489f1-bbe3-4902-b487-4d8dfe95140c"),
            ConfigPropertyKey.of("connection.password"),
            "Password"
        );

    /**
     * When unset, the factory falls back to a sample size of 1000.
     */
    public static final NumberSourceConnectionConfigurationProperty SAMPLE_SIZE = ConnectorBuilders.numberConfig(
            UUID.fromString("4e8c28e4-8f73-4d3c-b217-e1f905eb0b8d"),
            ConfigPropertyKey.of("schema_analysis.sample.size"),
            "Schema Analysis - Sample Size"
    );
}
