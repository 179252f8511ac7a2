package almero.connector.source;

import java.time.Instant;
import java.util.List;
import almero.connector.jdk.PropertyValueMap;

// SDK stand-in.
@lombok.Builder
public record SourceItem(String name, ZeePath nativePath, List<SourceField> fields, String description,
        PropertyValueMap technicalMetadata, Instant updateTime) {}
