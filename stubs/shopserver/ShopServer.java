/*
 * Stand-in for the shop's server (android_affiliate_marketing/*.php), which can't be had.
 * It serves the category list and the products of one category from a catalogue file
 * (catalogue.json beside this file) in the JSON that ShoppingResponseListener and
 * ProductListResponseListener parse. Start it by hand from the repository root:
 *   java -cp <android-all jar, for org.json> stubs/shopserver/ShopServer.java
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ShopServer {

    public static final int PORT = 8765;
    public static final String BASE_PATH = "/android_affiliate_marketing/";

    public static void main(String[] args) throws IOException, JSONException {
        String catalogue = args.length > 0 ? args[0] : "stubs/shopserver/catalogue.json";
        start(PORT, catalogue);
        System.out.println("Shop server on http://localhost:" + PORT + BASE_PATH);
    }

    /** Starts serving the given catalogue file on localhost:port; stop it with stop(0). */
    public static HttpServer start(int port, String cataloguePath) throws IOException, JSONException {
        final JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get(cataloguePath)), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(BASE_PATH, exchange -> {
            String endpoint = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
            String query = exchange.getRequestURI().getQuery();
            try {
                if (endpoint.equals("get_product_category.php")) {
                    answer(exchange, 200, new JSONObject().put("error", false).put("product_cat", catalogue.getJSONArray("categories")));
                } else if (endpoint.equals("get_product_list.php") && categoryOf(query) != null) {
                    int categoryId = categoryOf(query);
                    JSONArray all = catalogue.getJSONArray("products");
                    JSONArray products = new JSONArray();
                    for (int i = 0; i < all.length(); i++) {
                        if (all.getJSONObject(i).getInt("product_cat_id") == categoryId) {
                            products.put(all.getJSONObject(i));
                        }
                    }
                    answer(exchange, 200, new JSONObject().put("error", false).put("product_list", products));
                } else {
                    // the listeners read this form from an answered request; an unknown page is a 404
                    int status = endpoint.equals("get_product_list.php") ? 200 : 404;
                    answer(exchange, status, new JSONObject().put("error", true).put("message", "Bad request: " + exchange.getRequestURI()));
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
        return server;
    }

    /** The number given as product_cat_id in the query, or null when there is none. */
    private static Integer categoryOf(String query) {
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            if (parameter.matches("product_cat_id=\\d{1,9}")) {
                return Integer.valueOf(parameter.substring("product_cat_id=".length()));
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
