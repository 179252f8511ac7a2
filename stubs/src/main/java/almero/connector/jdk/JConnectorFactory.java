package almero.connector.jdk;

import org.pf4j.ExtensionPoint;
import almero.connector.spi.SourceConnectorConfiguration;

// SDK stand-in.
public abstract class JConnectorFactory implements ExtensionPoint {
    public abstract SourceConnectorConfiguration configuration();
    public abstract JDatasetCollect newConnector(PropertyValueMap values, String code);
}
