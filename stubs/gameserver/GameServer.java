// Stand-in for the game's server (not part of this build): a plain HTTP server on 127.0.0.1. Each request is a
// POST to /<feature> with {"feature": ..., "args": [...]}; it answers {"code": 0 or an error, "value": n,
// "data": ...} from the request and from what earlier requests stored (coins, ranks, levels, user data, CD keys).
// Start: java -cp <classes + android-all> gameserver.GameServer [port] [data dir]
package gameserver;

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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameServer {
    private final HttpServer server;
    private final Path dataDir;
    private final Set<String> usedKeys = new HashSet<>();
    private final Map<String, Integer> ranks = new HashMap<>();
    private final Map<String, String> stored = new HashMap<>();
    private int coins;

    public GameServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/gameserver/data");
        GameServer server = new GameServer(port, data);
        server.start();
        System.out.println("game server on 127.0.0.1:" + server.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String feature = exchange.getRequestURI().getPath().substring(1);
        if (feature.startsWith("download/")) {
            Path file = dataDir.resolve(feature);
            byte[] bytes = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
            System.out.println("server " + feature + " " + bytes.length + " bytes");
            exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(bytes);
            }
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("server " + feature + " " + body);
        JSONObject answer = new JSONObject();
        int status = 200;
        try {
            JSONArray args = body.isEmpty() ? new JSONArray() : new JSONObject(body).optJSONArray("args");
            answer(feature, args == null ? new JSONArray() : args, answer);
        } catch (JSONException e) {
            status = 400;
            answer = new JSONObject();
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private synchronized void answer(String feature, JSONArray args, JSONObject answer) throws JSONException, IOException {
        int code = 0;
        int value = 0;
        Object data = new JSONObject().put("feature", feature).put("args", args);
        switch (feature) {
            case "netCashAwardCoins":
                coins += args.optInt(0);
                data = String.valueOf(coins);
                break;
            case "netCashGetCoins":
                data = String.valueOf(coins);
                break;
            case "sumbitRankData":
                ranks.put(args.optString(0), args.optInt(1));
                value = ranks.size();
                break;
            case "openRank":
                data = rankList();
                break;
            case "gameSystemReport":
                stored.put("level", String.valueOf(args.optInt(3)));
                break;
            case "getAccountLevel":
                data = stored.getOrDefault("level", "0");
                break;
            case "reportUserData":
                stored.put("userData", args.optString(0));
                break;
            case "getReportUserData":
                data = stored.getOrDefault("userData", "");
                break;
            case "useCDKey":
                String key = args.optString(0);
                if (!lines("cdkeys.txt").contains(key) || !usedKeys.add(key)) {
                    code = 1;
                }
                break;
            case "getVerForNet":
            case "getUpdateInfo":
                data = new JSONObject(read("update.json"));
                break;
            case "wordFilterUpdate":
                data = new JSONArray(lines("words.txt"));
                break;
            default:
                break;
        }
        answer.put("code", code).put("value", value).put("data", data);
    }

    private JSONArray rankList() {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(ranks.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> entry : entries) {
            list.put(entry.getKey() + ":" + entry.getValue());
        }
        return list;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8);
    }

    private List<String> lines(String name) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : read(name).split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }
}
