/*
 * Infers a top-level field from sampled JSON values. Arrays set multivalued and are sampled
 * element by element, and JSON nulls set nullable. Any other value adds its lower-case node type
 * name, and a non-integral number clears whole. getDataType maps exactly one seen type to a
 * DataType and anything else to UNKNOWN.
 */
package almero.connector.couchbase.client;

import java.util.*;
import com.fasterxml.jackson.databind.JsonNode;
import static almero.connector.source.SourceField.DataType.*;
import almero.connector.source.SourceField.DataType;
import lombok.Getter;

/** A top-level field, inferred from its sampled values. */
public class Field {
    @Getter private final String name;
    private final Set<String> types = new LinkedHashSet<>();
    private boolean whole = true;
    @Getter private boolean multivalued;
    @Getter boolean nullable;

    Field(String name) { this.name = name; }

    /** An array's elements stand for it. */
    void sample(JsonNode value) {
        if (value.isArray()) {
            multivalued = true;
            value.forEach(this::sample);
        } else if (value.isNull()) {
            nullable = true;
        } else {
            types.add(value.getNodeType().name().toLowerCase(Locale.ROOT));
            whole &= value.isIntegralNumber() || !value.isNumber();
        }
    }

    public String getNativeType() { return types.isEmpty() ? null : String.join("|", types); }
    public String getDescription() { return null; }

    public DataType getDataType() {
        // Values 3 and 4.5 give number DOUBLE; a string and a number give string|number UNKNOWN;
        // only nulls leave the native type null and give UNKNOWN.
        return types.size() != 1 ? UNKNOWN : switch (types.iterator().next()) {
            case "string" -> STRING;
            case "number" -> whole ? LONG : DOUBLE;
            case "boolean" -> BOOLEAN;
            default -> STRUCT;
        };
    }
}
