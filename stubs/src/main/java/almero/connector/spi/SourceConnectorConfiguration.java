package almero.connector.spi;

import java.util.*;
import almero.connector.source.*;
import lombok.*;

// SDK stand-in.
@Builder
public record SourceConnectorConfiguration(ConnectorId connectorId, ConnectorType connectorType, Class<?> connectorClass,
        Form dataStorageForm, @Singular("technicalMetadata") List<SourceProperty<?>> technicalMetadatas, String itemCode) {
    @Builder
    public record Form(UUID id, String label, @Singular List<Section> sections) {}

    @Builder
    public record Section(String label, @Singular List<SourceProperty<?>> properties) {}
}
