package almero.connector.source;

import java.math.BigDecimal;

// SDK stand-in.
public class NumberSourceConnectionConfigurationProperty extends SourceProperty<BigDecimal> {
    public BigDecimal read(String text) { return new BigDecimal(text); }
}
