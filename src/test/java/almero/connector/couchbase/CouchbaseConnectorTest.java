/*
 * Runs the connector plugin from the target folder through RunConnector against a local
 * QueryService. That service serves files under stubs/data and accepts only the credentials u:p.
 * The tests check the printed form, the refused configurations and the fields inferred for each
 * collection.
 */
package almero.connector.couchbase;

import static almero.connector.couchbase.CouchbaseConfiguration.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Path;
import java.util.stream.Stream;
import org.junit.jupiter.api.*;
import almero.connector.ConnectorConfigurationException;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.ZeePath;
import almero.host.RunConnector;
import couchbase.standin.QueryService;

class CouchbaseConnectorTest {
    static String url;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port; url keeps the whole key=value argument.
        url = "connection.url=http://localhost:" + QueryService.start(0, Path.of("stubs/data"), "u:p").getAddress().getPort();
    }

    static String run(String... values) {
        var out = new ByteArrayOutputStream();
        // Later arguments with the same key are put after these in RunConnector's loop and so
        // override them.
        var args = Stream.concat(Stream.of("target", url, "connection.username=u", "connection.password=p"), Stream.of(values));
        RunConnector.run(new PrintStream(out), args.toArray(String[]::new));
        return out.toString();
    }

    @Test
    void hostShowsTheFormAndFillsItByKey() {
        assertTrue(run().startsWith("Connection\n  Server URL (connection.url)\n"));
    }

    @Test
    void newConnectionRefusesUnusableValues() {
        for (var value : new String[] {"connection.url=http://a b", "connection.username=", "connection.password=", "tls.keystore.path=k"}) {
            assertThrows(ConnectorConfigurationException.class, () -> run(value));
        }
        // A wrong password gets the service's Authentication failed error, and query throws an
        // IllegalStateException whose logged text carries it.
        assertTrue(assertThrows(IllegalStateException.class, () -> run("connection.password=x")).getMessage().contains("Authentication failed"));
    }

    @Test
    void inventoryAndExtractionDescribeEachCollection() {
        var log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log));
        // With at most three hotel documents sampled: code held strings and numbers, so it is
        // UNKNOWN; fax held only nulls, so its native type prints as null; open was missing or
        // null in some document, so it is nullable.
        assertTrue(run("schema_analysis.sample.size=3").endsWith("\nDataset travel/inventory/airline, Bucket travel, Scope inventory\n"
                + "  name string STRING\nDataset travel/inventory/hotel, Bucket travel, Scope inventory\n  name string STRING\n  stars number LONG\n"
                + "  price number DOUBLE\n  tags string STRING multivalued\n  geo object STRUCT\n  code string|number UNKNOWN\n"
                + "  fax null UNKNOWN nullable\n  open boolean BOOLEAN nullable\n"));
        // SimpleLogger joins the code, the context and the key=value pairs, and writes them to
        // standard error, which this test captures.
        assertTrue(log.toString().contains("inventory_end inventory example count=2"));
    }

    @Test
    void otherPathsGiveNoItem() {
        // substring(15) drops the connection.url= prefix and leaves the bare URL.
        var connector = new CouchbaseConnectorFactory().newConnector(PropertyValueMap.create().put(URL, url.substring(15)).put(USERNAME, "u").put(PASSWORD, "p"), "test");
        assertFalse(connector.doExtractItems(new ZeePath("travel", "inventory")).iterator().hasNext());
        assertFalse(connector.doExtractItems(new ZeePath("travel", "inventory", "none")).iterator().hasNext());
    }
}
