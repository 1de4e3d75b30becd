// Stand-in for the integrated OpManager server: answers its remote office and device APIs from a JSON data file.
package standin;

import com.me.rmm.common.RmmProductLoader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpManagerStandIn {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("OpManager stand-in on port " + server.getAddress().getPort());
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        RmmProductLoader paths = RmmProductLoader.getInstance();
        server.createContext(paths.getValue("OpManager.GET_REMOTE_OFFICE"), exchange -> reply(exchange, probe(data, query(exchange))));
        server.createContext(paths.getValue("OpManager.MONITORING_DEVICE_API"), exchange -> reply(exchange, devices(data, query(exchange))));
        server.start();
        return server;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], "UTF-8"));
        }
        return query;
    }

    private static JSONObject probe(JSONObject data, Map<String, String> query) {
        for (Object probe : data.getJSONArray("probes")) {
            if (((JSONObject) probe).optString("probeName").equals(query.get("probeName"))) {
                return new JSONObject().put("PRIMARY", probe);
            }
        }
        return new JSONObject();
    }

    private static JSONArray devices(JSONObject data, Map<String, String> query) {
        String[] keys = query.getOrDefault("searchKey", "").split(",");
        String[] values = query.getOrDefault("searchValue", "").split(",");
        List<JSONObject> found = new ArrayList<>();
        for (Object item : data.getJSONArray("devices")) {
            JSONObject device = (JSONObject) item;
            boolean matches = device.opt("CustomerID").toString().equals(query.get("CustomerID"));
            for (int i = 0; i < keys.length; i++) {
                matches &= keys[i].isEmpty() || device.optString(keys[i]).toLowerCase().contains(i < values.length ? values[i].toLowerCase() : "");
            }
            if (matches) {
                found.add(device);
            }
        }
        String sortColumn = query.getOrDefault("sortColumn", "");
        if (!sortColumn.isEmpty()) {
            found.sort(Comparator.comparing(device -> device.optString(sortColumn)));
            if ("desc".equals(query.get("sortOrder"))) {
                Collections.reverse(found);
            }
        }
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "10"));
        int from = Math.min(found.size(), (Integer.parseInt(query.getOrDefault("pageNo", "1")) - 1) * pageSize);
        return new JSONArray(found.subList(from, Math.min(found.size(), from + pageSize)));
    }

    private static void reply(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
