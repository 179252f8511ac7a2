/*
 * Turns what a CouchbaseClient returns into the connector framework's source model. Inventory
 * lists each non-null item reference as a SourcePath. Extraction parses a ZeePath back into an
 * ItemRef, loads that dataset and builds one SourceItem with its fields and its bucket and scope
 * metadata. The connection code and client are fixed at construction and shared by both
 * operations, and each operation opens its own tracing context for its log entries.
 */
package almero.connector.couchbase;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.zeepath.InvalidZeePathException;
import almero.connector.couchbase.client.CouchbaseClient;
import almero.connector.couchbase.client.Dataset;
import almero.connector.couchbase.client.Field;
import almero.connector.couchbase.client.ItemRef;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.jdk.JDatasetCollect;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.libs.time.TimeKeeper;
import almero.connector.source.SourceField;
import almero.connector.source.SourceItem;
import almero.connector.source.SourcePath;
import almero.connector.source.ZeePath;

public class CouchbaseConnector extends JDatasetCollect {
    private static final SimpleLogger log = SimpleLogger.of(CouchbaseConnector.class);

    /**
     * Used only to build the tracing context of each operation.
     */
    @NotNull
    private final String connectionCode;

    @NotNull
    private final CouchbaseClient client;

    /**
     * Create the connector.
     *
     * @param connectionCode connection code of the Connection.
     * @param client         client to access Couchbase
     */
    public CouchbaseConnector(
            @NotNull final String connectionCode,
            @NotNull final CouchbaseClient client) {
        // Null checks fail at construction instead of at the first inventory or extraction.
        this.connectionCode = Objects.requireNonNull(connectionCode);
        this.client = Objects.requireNonNull(client);
    }

    @NotNull
    @Override
    public Iterator<SourcePath> doInventory() {
        TracingContext ctx = TracingContext.inventory(this.connectionCode);
        log.entry("couchbase_inventory_start")
                .context(ctx)
                .info();

        // Counts the mapped references so the end log can report a total; for three references
        // where one is null, it ends at 2.
        AtomicLong index = new AtomicLong();

        Stream<SourcePath> sourcePathStream = this.client.getItemRefs(ctx)
                .filter(Objects::nonNull)
                .map(elt -> {
                    index.incrementAndGet();
                    return elt.toSourcePath();
                })
                .onClose(() -> log.entry("couchbase_inventory_end")
                        .context(ctx)
                        .with("count", index.get())
                        .info());

        // Closing the stream after toList has drained it fires the onClose hook, so the count is
        // logged once all references are read. The list is fully built first, so the returned
        // iterator does not depend on the closed stream.
        try (sourcePathStream) {
            return sourcePathStream.toList().iterator();
        }
    }

    @NotNull
    @Override
    public Iterable<SourceItem> doExtractItems(@NotNull ZeePath path) {
        TracingContext ctx = TracingContext.extractItem(this.connectionCode, path);
        log.entry("couchbase_extract_item_start")
                .context(ctx)
                .debug();

        // zeepath to the item ref
        ItemRef datasetKey;
        try {
            // A path that cannot be parsed into an ItemRef gives an empty result instead of an
            // exception, and nothing is logged for it.
            datasetKey = ItemRef.of(ctx, path);
        } catch (InvalidZeePathException e) {
            return Collections.emptyList();
        }

        Dataset dataset = this.client.getDataset(ctx, datasetKey);
        // A missing dataset is logged as a warning and also gives an empty list, so callers see
        // zero items for both a bad path and an unknown dataset.
        if (dataset == null) {
            log.entry("couchbase_item_not_found")
                    .context(ctx)
                    .with("datasetRef", datasetKey)
                    .warn();
            return Collections.emptyList();
        }

        // Bucket and scope come from the dataset's reference and fill the two metadata entries the
        // factory declares.
        PropertyValueMap technicalMetaDatas = PropertyValueMap.create()
                .put(CouchbaseMetadata.BUCKET_NAME, dataset.getReference().getBucketName())
                .put(CouchbaseMetadata.SCOPE_NAME, dataset.getReference().getScopeName());

        // At most one item is returned per path, and its update time is the moment of extraction
        // rather than a value read from Couchbase.
        return Collections.singletonList(ConnectorBuilders
                .sourceDataset(dataset.getName())
                .nativePath(path)
                .fields(getSourceFields(ctx, dataset.getFields()))
                .description(dataset.getDescription())
                .technicalMetadata(technicalMetaDatas)
                .updateTime(TimeKeeper.now())
                .build()
        );
    }


    /**
     * Maps client fields to SourceFields in list order, skipping nulls; each field's name is used
     * as both its label and its key.
     */
    private List<SourceField> getSourceFields(TracingContext ctx, List<Field> fields) {
        log.entry("couchbase_extract_item_start")
                .context(ctx)
                .debug();
        // The filter runs before the map, so the indices count only non-null fields: for [a, null,
        // b] they are 0 and 1.
        AtomicInteger index = new AtomicInteger();
        return fields.stream().filter(Objects::nonNull)
                .map(field -> ConnectorBuilders
                        .sourceField(field.getName())
                        .key(field.getName())
                        .nativeIndex(index.getAndIncrement())
                        .nativeType(field.getNativeType())
                        .dataType(field.getDataType())
                        .description(field.getDescription())
                        .nullable(field.isNullable())
                        .multivalued(field.isMultivalued())
                        .build())
                .collect(Collectors.toList());
    }
}
