/* The host app's stand-in for the quote server: answers GET /quotes?goods=... from a JSON quote table. */
package host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuoteServer {

    private final ObjectMapper mapper = new ObjectMapper();
    /** Quotes keyed "partnerId_goodsId". */
    private final Map<String, JsonNode> quotes = new HashMap<String, JsonNode>();
    private final List<String> requests = new ArrayList<String>();
    private HttpServer server;

    /** Reads the quote table, e.g. new File("stubs/host/quotes.json"). */
    public QuoteServer(File file) {
        try {
            for (Map.Entry<String, JsonNode> entry : mapper.readTree(file).properties()) {
                quotes.put(entry.getKey(), entry.getValue());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts listening on a free local port and returns the base URL, "http://127.0.0.1:port". */
    public String start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/quotes", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The goods parameter of each answered request, in order ("" when it was missing). */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String goods = queryParameter(exchange.getRequestURI().getRawQuery(), "goods");
        String request = goods == null ? "" : goods;
        synchronized (requests) {
            requests.add(request);
        }
        System.out.println("quote request: goods=" + request);

        ObjectNode root = mapper.createObjectNode();
        root.put("retCode", 200);
        root.put("retDesc", "");
        ArrayNode ret = root.putArray("ret");
        if (goods != null && !goods.isEmpty()) {
            for (String signature : goods.split(",")) {
                JsonNode quote = quotes.get(signature);
                if (quote != null) {
                    ret.add(quote);
                } else {
                    ret.addNull();
                }
            }
        }

        byte[] body = mapper.writeValueAsBytes(root);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String queryParameter(String rawQuery, String name) throws IOException {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(URLDecoder.decode(key, "UTF-8"))) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }
}
