/*
 * Defines the two string technical metadata entries, Bucket and Scope, each with a fixed UUID. The
 * factory declares both, and the connector fills them from each extracted dataset's reference.
 */
package almero.connector.couchbase;

import java.util.UUID;

import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceTechnicalMetadata;

public final class CouchbaseMetadata {

    public static final StringSourceTechnicalMetadata BUCKET_NAME = ConnectorBuilders.stringData(
            UUID.fromString("4169f4ac-846b-4e7f-a0c0-36a2e32228c8"),
            "Bucket"
    );

    public static final StringSourceTechnicalMetadata SCOPE_NAME = ConnectorBuilders.stringData(
            UUID.fromString("80dbe258-e9b5-469c-a198-e65f68981ca2"),
            "Scope"
    );

}
