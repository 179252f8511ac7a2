/*
 * Reads Couchbase metadata only by POSTing JSON statements to the Query service path
 * /query/service. The constructor fixes one request template (URL, JSON content type, optional
 * Basic credentials) and one HttpClient, which gets its own SSL context only when a key or trust
 * store is given. getItemRefs lists the keyspaces that have a bucket, and getDataset samples up to
 * samplingSize documents of one collection and folds their top-level members into Field objects.
 * Both go through query.
 */
package almero.connector.couchbase.client;

import java.io.IOException;
import java.net.URI;
import java.net.http.*;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.stream.*;
import javax.net.ssl.*;
import com.fasterxml.jackson.databind.*;
import almero.connector.ConnectorConfigurationException;
import almero.connector.commons.api.*;
import almero.connector.commons.log.*;

/** Reads Couchbase through the REST API of its Query service. */
public class CouchbaseClient {
    private static final SimpleLogger log = SimpleLogger.of(CouchbaseClient.class);
    private static final ObjectMapper mapper = new ObjectMapper();

    private final HttpRequest.Builder request;
    private final HttpClient httpClient;
    private final int samplingSize;

    /**
     * No static builder() is generated, so builder(ctx) below is the entry point; it presets the
     * context that setup errors are logged with.
     */
    @lombok.Builder(builderMethodName = "")
    private CouchbaseClient(TracingContext ctx, String url, String username, String password, KeyStoreConfig keyStoreConfig,
            TrustStoreConfig trustStoreConfig, int samplingSize) {
        request = HttpRequest.newBuilder(URI.create(url).resolve("/query/service")).header("Content-Type", "application/json");
        if (username != null) {
            request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes()));
        }
        var builder = HttpClient.newBuilder();
        if (keyStoreConfig != null || trustStoreConfig != null) try {
            var keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            var trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            if (keyStoreConfig != null) {
                keys.init(load(keyStoreConfig), keyStoreConfig.getPassword().toCharArray());
            }
            // A null KeyStore makes the factory use the JDK default trust store, so a key store
            // alone still trusts the usual authorities.
            trust.init(trustStoreConfig == null ? null : load(trustStoreConfig));
            var context = SSLContext.getInstance("TLS");
            context.init(keyStoreConfig == null ? null : keys.getKeyManagers(), trust.getTrustManagers(), null);
            builder.sslContext(context);
        } catch (IOException | GeneralSecurityException e) {
            // A missing store file, a wrong store password or an unknown store type ends here as a
            // ConnectorConfigurationException.
            throw log.entry("couchbase_tls_setup_failed").context(ctx).with("error", e).error(ConnectorConfigurationException::new);
        }
        this.httpClient = builder.build();
        this.samplingSize = samplingSize;
    }

    public static CouchbaseClientBuilder builder(TracingContext ctx) { return new CouchbaseClientBuilder().ctx(ctx); }

    private static KeyStore load(TrustStoreConfig config) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance(config.getType());
        try (var in = Files.newInputStream(Path.of(config.getPath()))) {
            store.load(in, config.getPassword().toCharArray());
        }
        return store;
    }

    public Stream<ItemRef> getItemRefs(TracingContext ctx) {
        // Rows without a bucket member are dropped, so each ItemRef gets three names.
        JsonNode keyspaces = query(ctx, Map.of("statement", "SELECT k.`bucket`, k.`scope`, k.name FROM system:keyspaces AS k WHERE k.`bucket` IS NOT MISSING"));
        return StreamSupport.stream(keyspaces.spliterator(), false)
                .map(k -> new ItemRef(k.path("bucket").asText(), k.path("scope").asText(), k.path("name").asText()));
    }

    /** Null when the collection does not exist. */
    public Dataset getDataset(TracingContext ctx, ItemRef ref) {
        // The sample size goes as the named parameter $sample and is not spliced into the
        // statement text.
        JsonNode documents = query(ctx, Map.of("$sample", samplingSize, "statement", String.format(
                "SELECT RAW d FROM `%s`.`%s`.`%s` AS d LIMIT $sample", ref.getBucketName(), ref.getScopeName(), ref.getCollectionName())));
        if (documents == null) {
            return null;
        }
        List<JsonNode> objects = StreamSupport.stream(documents.spliterator(), false).filter(JsonNode::isObject).toList();
        Map<String, Field> fields = new LinkedHashMap<>();
        // Fields keep first-seen order: documents {a:1} then {b:x, a:2} give a, b, with a sampled
        // twice.
        objects.forEach(object -> object.fields().forEachRemaining(value -> fields.computeIfAbsent(value.getKey(), Field::new).sample(value.getValue())));
        // A field absent from any sampled object is nullable too: open present in only two of
        // three documents is nullable even without a JSON null.
        fields.values().forEach(field -> field.nullable |= objects.stream().anyMatch(object -> !object.has(field.getName())));
        return new Dataset(ref, List.copyOf(fields.values()));
    }

    private JsonNode query(TracingContext ctx, Map<String, Object> statement) {
        JsonNode answer;
        try {
            var body = HttpRequest.BodyPublishers.ofString(mapper.writeValueAsString(statement));
            // copy() keeps the shared template free of a body, so every call starts from the same
            // request.
            answer = mapper.readTree(httpClient.send(request.copy().POST(body).build(), HttpResponse.BodyHandlers.ofString()).body());
        } catch (IOException | InterruptedException e) {
            throw log.entry("couchbase_query_failed").context(ctx).with("error", e).error(IllegalStateException::new);
        }
        // Success is read from the JSON status member, not from the HTTP status code.
        if (answer.path("status").asText().equals("success")) {
            return answer.path("results");
        }
        // findValues searches the errors at any depth, and one 12003 code among several gives
        // null, which getDataset passes on for a missing collection.
        if (answer.path("errors").findValues("code").stream().anyMatch(code -> code.asInt() == 12003)) {
            return null;
        }
        throw log.entry("couchbase_query_refused").context(ctx).with("errors", answer.path("errors")).error(IllegalStateException::new);
    }
}
