/*
 * Stand-in for the game's online score server, for trying the hall of fame and score submission
 * on this machine. It listens on 127.0.0.1 (port 8480 unless one is given) and keeps the submitted
 * scores in memory while it runs:
 *   /wapsite/SubmitScore.asp?game=G&name=N&score=S&series=R stores one entry;
 *   /wapsite/ShowScore.asp?game=G&series=R&top=N answers the best N entries of that game and
 *   series, highest first, as "name~~score~~" pairs, or "null~~null" when it holds none.
 * Start it with: java stubs/server/scores/ScoreServer.java [port]
 */
package scores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    /** Entries of each game and series, best first; each is {name, score}. */
    private final Map<String, List<String[]>> tables = new HashMap<String, List<String[]>>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8480);
    }

    public static HttpServer start(int port) throws IOException {
        final ScoreServer scores = new ScoreServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wapsite/", exchange -> scores.handle(exchange));
        server.start();
        System.out.println("score server on 127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String table = query.get("game") + "/" + query.get("series");
        StringBuilder reply = new StringBuilder();
        int status = 200;
        synchronized (tables) {
            List<String[]> entries = tables.computeIfAbsent(table, key -> new ArrayList<String[]>());
            if (path.endsWith("/SubmitScore.asp") && query.containsKey("name") && query.containsKey("score")) {
                int score = Integer.parseInt(query.get("score").trim());
                int rank = 0;
                while (rank < entries.size() && Integer.parseInt(entries.get(rank)[1]) >= score) {
                    rank++;
                }
                entries.add(rank, new String[] {query.get("name"), String.valueOf(score)});
                reply.append("ok");
            } else if (path.endsWith("/ShowScore.asp")) {
                int top = query.containsKey("top") ? Integer.parseInt(query.get("top")) : 10;
                for (int i = 0; i < entries.size() && i < top; i++) {
                    reply.append(entries.get(i)[0]).append("~~").append(entries.get(i)[1]).append("~~");
                }
                if (reply.length() == 0) {
                    reply.append("null~~null");
                }
            } else {
                status = 404;
            }
        }
        byte[] body = reply.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
