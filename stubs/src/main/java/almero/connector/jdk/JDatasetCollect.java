package almero.connector.jdk;

import java.util.Iterator;
import almero.connector.source.*;

// SDK stand-in.
public abstract class JDatasetCollect {
    public abstract Iterator<SourcePath> doInventory();
    public abstract Iterable<SourceItem> doExtractItems(ZeePath path);
}
