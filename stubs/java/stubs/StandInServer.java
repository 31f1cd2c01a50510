// Stand-in for the YouTube Data API's search (GET <root>youtube/v3/search over stubs/videos.tsv) and for
// ip-api's GET /json (country by client address, from stubs/geoip.properties), on one local HTTP server.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class StandInServer {
    /**
     * Starts the server on a free local port, accepting only the given API keys, and points
     * youtube.rootUrl and the JVM's HTTP proxy (which ip-api.com goes through) at it.
     */
    public static HttpServer start(final Collection<String> keys) throws IOException {
        final List<String> videos = Files.readAllLines(Paths.get("stubs/videos.tsv"), StandardCharsets.UTF_8);
        final Properties geoip = new Properties();
        try (FileReader reader = new FileReader("stubs/geoip.properties")) {
            geoip.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/youtube/v3/search", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
            // Any key not listed gets 403 here; the real API answers an invalid key with 400.
            if (!keys.contains(query.get("key"))) {
                reply(exchange, 403, "{\"error\":{\"code\":403,\"message\":\"The API key is not allowed.\",\"errors\":[{\"message\":\"The API key is not allowed.\",\"domain\":\"global\",\"reason\":\"forbidden\"}]}}");
                return;
            }
            // The part and type parameters are ignored; every match always carries both id and
            // snippet.
            int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
            List<String> items = new ArrayList<>();
            for (String line : videos) {
                if (items.size() == max) {
                    break;
                }
                String[] video = line.split("\t");
                String text = (video[1] + " " + video[2]).toLowerCase();
                boolean all = true;
                // A video matches only when every query word appears in its title or description,
                // and matches keep file order; the real search orders by relevance.
                for (String word : query.getOrDefault("q", "").toLowerCase().split("\\s+")) {
                    all &= text.contains(word);
                }
                if (all) {
                    items.add(String.format("{\"kind\":\"youtube#searchResult\",\"id\":{\"kind\":\"youtube#video\",\"videoId\":%s},"
                                    + "\"snippet\":{\"title\":%s,\"description\":%s,\"thumbnails\":{\"default\":{\"url\":%s}}}}",
                            JSONObject.quote(video[0]), JSONObject.quote(video[1]), JSONObject.quote(video[2]),
                            JSONObject.quote("https://i.ytimg.com/vi/" + video[0] + "/default.jpg")));
                }
            }
            reply(exchange, 200, "{\"kind\":\"youtube#searchListResponse\",\"items\":[" + String.join(",", items) + "]}");
        });
        server.createContext("/json", exchange -> {
            String address = exchange.getRemoteAddress().getAddress().getHostAddress();
            String country = geoip.getProperty(address);
            reply(exchange, 200, country == null
                    ? "{\"status\":\"fail\",\"message\":\"reserved range\",\"query\":" + JSONObject.quote(address) + "}"
                    : "{\"status\":\"success\",\"countryCode\":" + JSONObject.quote(country) + ",\"query\":" + JSONObject.quote(address) + "}");
        });
        server.start();
        String port = String.valueOf(server.getAddress().getPort());
        System.setProperty("youtube.rootUrl", "http://127.0.0.1:" + port + "/");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        return server;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
