/*
 * Pairs a collection reference with its inferred fields; its name is the collection name alone,
 * and its description is always null.
 */
package almero.connector.couchbase.client;

import java.util.List;

@lombok.Getter
@lombok.AllArgsConstructor
public class Dataset {
    private final ItemRef reference;
    private final List<Field> fields;

    public String getName() { return reference.getCollectionName(); }
    public String getDescription() { return null; }
}
