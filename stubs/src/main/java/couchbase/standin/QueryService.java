package couchbase.standin;

import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Pattern;
import javax.net.ssl.SSLContext;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.*;

/** Small working replacement for Couchbase Server's Query service. Arguments: port data [user:password] */
public class QueryService {
    static final ObjectMapper JSON = new ObjectMapper();

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), Path.of(args[1]), args.length > 2 ? args[2] : null);
    }

    public static HttpServer start(int port, Path data, String credentials) throws Exception {
        var address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        var server = System.getProperty("javax.net.ssl.keyStore") == null ? HttpServer.create(address, 0) : HttpsServer.create(address, 0);
        if (server instanceof HttpsServer https) https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()) {
            public void configure(HttpsParameters parameters) {
                var ssl = getSSLContext().getDefaultSSLParameters();
                ssl.setNeedClientAuth(true);
                parameters.setSSLParameters(ssl);
            }
        });
        var authorization = "Basic " + Base64.getEncoder().encodeToString(String.valueOf(credentials).getBytes());
        server.createContext("/query/service", exchange -> {
            var request = JSON.readTree(exchange.getRequestBody());
            var statement = request.path("statement").asText();
            var sample = Pattern.compile("SELECT RAW d FROM `(.+)`\\.`(.+)`\\.`(.+)` AS d LIMIT \\$(\\w+)").matcher(statement);
            var file = sample.matches() ? data.resolve(sample.group(1) + "/" + sample.group(2) + "/" + sample.group(3) + ".json") : null;
            var results = new ArrayList<>();
            // Only two statements are answered. The system:keyspaces listing is built from the
            // folder tree data/bucket/scope/collection.json, whatever its WHERE clause, and the
            // sampling SELECT is answered with its LIMIT parameter. Any other statement is refused
            // with code 3000, unlike Couchbase Server, whose Query service runs general SQL++
            // statements.
            int code = credentials != null && !authorization.equals(exchange.getRequestHeaders().getFirst("Authorization")) ? 10000
                    : statement.contains(" FROM system:keyspaces ") ? 0 : file == null ? 3000 : Files.exists(file) ? 0 : 12003;
            if (code == 0 && file == null) {
                for (var keyspace : Files.find(data, 3, (path, attributes) -> data.relativize(path).getNameCount() == 3).sorted().toList()) {
                    var names = data.relativize(keyspace).toString().replace(".json", "").split("[/\\\\]");
                    results.add(Map.of("bucket", names[0], "scope", names[1], "name", names[2]));
                }
            } else if (code == 0) {
                JSON.readTree(file.toFile()).forEach(results::add);
                results.subList(Math.min(request.path("$" + sample.group(4)).asInt(), results.size()), results.size()).clear();
            }
            var body = JSON.writeValueAsBytes(code == 0 ? Map.of("status", "success", "results", results) : Map.of("status", "fatal",
                    "errors", List.of(Map.of("code", code, "msg", code == 10000 ? "Authentication failed" : code == 3000 ? "Unsupported" : "Keyspace not found"))));
            exchange.sendResponseHeaders(code == 0 ? 200 : code == 10000 ? 401 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
