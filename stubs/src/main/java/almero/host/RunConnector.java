package almero.host;

import java.io.PrintStream;
import java.nio.file.Path;
import org.pf4j.JarPluginManager;
import almero.connector.jdk.*;
import almero.connector.source.SourceProperty;

/** Stand-in for the host, as an example. Arguments: folder key=value... */
public class RunConnector {
    public static void main(String[] args) { run(System.out, args); }

    public static void run(PrintStream out, String... args) {
        var plugins = new JarPluginManager(Path.of(args[0]));
        plugins.loadPlugins();
        plugins.startPlugins();
        var factory = plugins.getExtensions(JConnectorFactory.class, plugins.getStartedPlugins().get(0).getPluginId()).get(0);
        var configuration = factory.configuration();
        var values = PropertyValueMap.create();
        for (var section : configuration.dataStorageForm().sections()) {
            out.println(section.label());
            for (var property : section.properties()) {
                out.println("  " + property.label + " (" + property.key.key() + ")");
                for (var argument : args) {
                    if (argument.startsWith(property.key.key() + "=")) {
                        values.put((SourceProperty<Object>) property, property.read(argument.substring(argument.indexOf('=') + 1)));
                    }
                }
            }
        }
        var connector = factory.newConnector(values, "example");
        connector.doInventory().forEachRemaining(path -> connector.doExtractItems(path).forEach(item -> {
            out.print("Dataset " + item.nativePath());
            configuration.technicalMetadatas().forEach(data -> out.print(", " + data.label + " " + item.technicalMetadata().get(data).get()));
            item.fields().forEach(f -> out.print("\n  " + f.name() + " " + f.nativeType() + " " + f.dataType()
                    + (f.nullable() ? " nullable" : "") + (f.multivalued() ? " multivalued" : "")));
            out.println();
        }));
    }
}
