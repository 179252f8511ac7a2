/*
 * Registers the Couchbase connector as a pf4j extension. configuration() describes the form users
 * fill in and the bucket and scope metadata that items carry. newConnector() reads those values
 * back, checks them and builds the CouchbaseClient that a CouchbaseConnector wraps. Authentication
 * takes one of two routes: without a key store, both username and password are required; with a
 * key store, a trust store must also be present. Invalid settings are logged and thrown as
 * ConnectorConfigurationException.
 */
package almero.connector.couchbase;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.pf4j.Extension;

import almero.connector.ConnectorConfigurationException;
import almero.connector.commons.api.KeyStoreConfig;
import almero.connector.commons.api.TrustStoreConfig;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.StringUtil;
import almero.connector.couchbase.client.CouchbaseClient;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.jdk.JConnectorFactory;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.ConnectorId;
import almero.connector.source.ConnectorType;
import almero.connector.spi.ItemCode;
import almero.connector.spi.SourceConnectorConfiguration;

@Extension
public class CouchbaseConnectorFactory extends JConnectorFactory {

    private static final ConnectorId CONNECTOR_ID = new ConnectorId("couchbase");
    private static final SimpleLogger log = SimpleLogger.of(CouchbaseConnectorFactory.class);

    @NotNull
    @Override
    public SourceConnectorConfiguration configuration() {
        // The form has three sections: the four connection settings, the trust store properties
        // listed one by one, and a key store section that comes prebuilt from KeyStoreConfig.
        return ConnectorBuilders.sourceConnectorConfiguration(CONNECTOR_ID)
                .connectorType(ConnectorType.dataset())
                .connectorClass(CouchbaseConnector.class)
                .dataStorageForm(ConnectorBuilders
                        .sourcePropertyForm(UUID.fromString("a888dd59-4b65-468e-ab19-63e52ceb8e83"))
                        .label("Parameters")
                        .section(ConnectorBuilders.sourceSection("Connection")
                                .property(CouchbaseConfiguration.URL)
                                .property(CouchbaseConfiguration.USERNAME)
                                .property(CouchbaseConfiguration.PASSWORD)
                                .property(CouchbaseConfiguration.SAMPLE_SIZE)
                                .build())
                        .section(ConnectorBuilders.sourceSection("TLS Trust Store")
                                .property(TrustStoreConfig.TLS_TRUSTSTORE_PATH_CONF)
                                .property(TrustStoreConfig.TLS_TRUSTSTORE_PASSWORD_CONF)
                                .property(TrustStoreConfig.TLS_TRUSTSTORE_TYPE_CONF)
                                .build())
                        .section(KeyStoreConfig.section())
                        .build())
                .technicalMetadata(CouchbaseMetadata.BUCKET_NAME)
                .technicalMetadata(CouchbaseMetadata.SCOPE_NAME)
                .itemCode(ItemCode.datasetCode().code())
                .build();
    }

    @Override
    public CouchbaseConnector newConnector(@NotNull PropertyValueMap configuration, @NotNull String connectionCode) {
        TracingContext ctx = TracingContext.newConnector(connectionCode);
        log.entry("couchbase_new_connector")
                .context(ctx)
                .info();

        // A missing sample size defaults to 1000; intValue later drops any fraction, so 12.7
        // becomes 12.
        BigDecimal sampleSize = configuration.get(CouchbaseConfiguration.SAMPLE_SIZE).orElse(BigDecimal.valueOf(1000));

        // The URL is parsed before the credentials, so a malformed URL fails before any username
        // or password check.
        URI serverURL = getUri(ctx, configuration);

        KeyStoreConfig keyStoreConfig = KeyStoreConfig.of(configuration);
        TrustStoreConfig trustStoreConfig = TrustStoreConfig.of(configuration);

        // Absent credentials become null rather than failing here, because whether they are needed
        // depends on the key store check below.
        String username = configuration.get(CouchbaseConfiguration.USERNAME).orElse(null);
        String password = configuration.get(CouchbaseConfiguration.PASSWORD).orElse(null);

        // Without a key store, username and password are the only way to authenticate, so an empty
        // value for either is rejected.
        if (keyStoreConfig == null) {

            if (StringUtil.isEmpty(username)) {
                // The log entry's error call supplies the ConnectorConfigurationException that is
                // thrown here.
                throw log.entry("couchbase_connection_username_property_missing").context(ctx).error(ConnectorConfigurationException::new);
            }
            if (StringUtil.isEmpty(password)) {
                throw log.entry("couchbase_connection_password_property_missing").context(ctx).error(ConnectorConfigurationException::new);
            }
        } else {

            // With a key store, a trust store is required as well, while username and password may
            // be absent and are passed on as null.
            if (trustStoreConfig == null ) {
                throw log.entry("couchbase_connection_truststore_properties_missing").context(ctx).error(ConnectorConfigurationException::new);
            }
        }

        // The client receives every setting as it stands, including any null credentials or store
        // configs; the URI goes in as its string form.
        CouchbaseClient client = CouchbaseClient.builder(ctx)
                .url(serverURL.toString())
                .username(username)
                .password(password)
                .keyStoreConfig(keyStoreConfig)
                .trustStoreConfig(trustStoreConfig)
                .samplingSize(sampleSize.intValue())
                .build();

        return new CouchbaseConnector(connectionCode, client);
    }

    /**
     * Reads the required URL and parses it; on a syntax error the log entry records the raw value,
     * or "undefined" if none was read, before the exception is thrown.
     */
    private URI getUri(TracingContext ctx, PropertyValueMap configuration) {
        try {
            return new URI(configuration.getRequired(CouchbaseConfiguration.URL));
        } catch (URISyntaxException e) {
            throw log.entry("couchbase_connection_url_property_invalid")
                    .context(ctx)
                    .with("url", configuration.get(CouchbaseConfiguration.URL).orElse("undefined"))
                    .error(ConnectorConfigurationException::new);
        }
    }
}
