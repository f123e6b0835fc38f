// Stand-in for the media cloud server (the real one can't be had here). Run: java stubs/CmsServer.java
// Answers on 127.0.0.1:8765 from stubs/cms-data.tsv and serves the placeholder images in stubs/img/:
//   GET /news?menuid=N     the news titles of menu N (404 for a menu it has no news for)
//   GET /important?start=T the important news after time T (ms), counted in no_view_count
//   GET /notice            the cancel notice
//   GET /img/NAME          an image file
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class CmsServer {
    public static void main(String[] args) throws IOException {
        Path dir = Path.of(args.length > 0 ? args[0] : "stubs");
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(dir.resolve("cms-data.tsv"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isBlank()) {
                rows.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            String param = query == null ? "" : query.substring(query.indexOf('=') + 1);
            if (path.equals("/news")) {
                List<String> titles = new ArrayList<>();
                for (String[] row : rows) {
                    if (row[0].equals("news") && row[1].equals(param)) {
                        titles.add(row[2]);
                    }
                }
                send(exchange, titles.isEmpty() ? 404 : 200, "application/json", json(titles, "").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/important")) {
                long start = Long.parseLong(param);
                List<String> titles = new ArrayList<>();
                for (String[] row : rows) {
                    if (row[0].equals("important") && Long.parseLong(row[1]) > start) {
                        titles.add(row[2]);
                    }
                }
                send(exchange, 200, "application/json", json(titles, ",\"no_view_count\":" + titles.size()).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/notice")) {
                String notice = "";
                for (String[] row : rows) {
                    if (row[0].equals("notice")) {
                        notice = row[1];
                    }
                }
                send(exchange, 200, "application/json", ("{\"destroy_notice\":" + quote(notice) + "}").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && Files.isRegularFile(dir.resolve(path.substring(1)))) {
                send(exchange, 200, "image/png", Files.readAllBytes(dir.resolve(path.substring(1))));
            } else {
                send(exchange, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("CmsServer on http://127.0.0.1:8765/");
    }

    private static String json(List<String> titles, String more) {
        StringBuilder json = new StringBuilder("{\"list\":[");
        for (int i = 0; i < titles.size(); i++) {
            json.append(i > 0 ? "," : "").append("{\"title\":").append(quote(titles.get(i))).append('}');
        }
        return json.append(']').append(more).append('}').toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
