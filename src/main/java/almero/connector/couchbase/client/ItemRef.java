/*
 * Names a collection by its bucket, scope and collection, kept as the three segments of a
 * SourcePath. of accepts only exactly three non-empty segments, so travel/inventory, or a path
 * with an empty segment, throws InvalidZeePathException.
 */
package almero.connector.couchbase.client;

import almero.connector.commons.log.TracingContext;
import almero.connector.commons.zeepath.InvalidZeePathException;
import almero.connector.source.SourcePath;
import almero.connector.source.ZeePath;

public class ItemRef extends SourcePath {
    ItemRef(String... names) { super(names); }

    public static ItemRef of(TracingContext ctx, ZeePath path) throws InvalidZeePathException {
        if (path.segments.size() != 3 || path.segments.contains("")) {
            throw new InvalidZeePathException("not a collection: " + path);
        }
        return new ItemRef(path.segments.toArray(String[]::new));
    }

    public String getBucketName() { return segments.get(0); }
    public String getScopeName() { return segments.get(1); }
    public String getCollectionName() { return segments.get(2); }
    public SourcePath toSourcePath() { return this; }
}
