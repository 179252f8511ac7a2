package almero.connector.jdk;

import java.util.UUID;
import almero.connector.config.ConfigPropertyKey;
import almero.connector.source.*;
import almero.connector.spi.SourceConnectorConfiguration;
import almero.connector.spi.SourceConnectorConfiguration.*;

// SDK stand-in.
@lombok.experimental.UtilityClass
public class ConnectorBuilders {
    <P extends SourceProperty<?>> P property(P property, UUID id, ConfigPropertyKey key, String label, boolean required) {
        property.id = id; property.key = key; property.label = label; property.required = required;
        return property;
    }
    public StringSourceConnectionConfigurationProperty requiredStringConfig(UUID id, ConfigPropertyKey key, String label) { return property(new StringSourceConnectionConfigurationProperty(), id, key, label, true); }
    public StringSourceConnectionConfigurationProperty stringConfig(UUID id, ConfigPropertyKey key, String label) { return property(new StringSourceConnectionConfigurationProperty(), id, key, label, false); }
    public PasswordSourceConnectionConfigurationProperty passwordConfig(UUID id, ConfigPropertyKey key, String label) { return property(new PasswordSourceConnectionConfigurationProperty(), id, key, label, false); }
    public NumberSourceConnectionConfigurationProperty numberConfig(UUID id, ConfigPropertyKey key, String label) { return property(new NumberSourceConnectionConfigurationProperty(), id, key, label, false); }
    public StringSourceTechnicalMetadata stringData(UUID id, String label) { return property(new StringSourceTechnicalMetadata(), id, null, label, false); }
    public SourceItem.SourceItemBuilder sourceDataset(String name) { return SourceItem.builder().name(name); }
    public SourceField.SourceFieldBuilder sourceField(String name) { return SourceField.builder().name(name); }
    public SourceConnectorConfigurationBuilder sourceConnectorConfiguration(ConnectorId id) { return SourceConnectorConfiguration.builder().connectorId(id); }
    public Form.FormBuilder sourcePropertyForm(UUID id) { return Form.builder().id(id); }
    public Section.SectionBuilder sourceSection(String label) { return Section.builder().label(label); }
}
