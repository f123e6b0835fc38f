// Stand-in for the media cloud server (the real one can't be had here). Run: java stubs/CmsServer.java
// On 127.0.0.1:8765 it answers from stubs/cms-data.tsv: /news?menuid=N (404 for a menu without news),
// /important?start=T (the news after time T, counted in no_view_count), /notice; /img/NAME serves stubs/img/.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

public class CmsServer {
    public static void main(String[] args) throws IOException {
        Path dir = Path.of("stubs");
        List<String[]> rows = Files.readAllLines(dir.resolve("cms-data.tsv")).stream()
                .filter(line -> !line.startsWith("#")).map(line -> line.split("\t")).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            String param = query.substring(query.indexOf('=') + 1);
            Path file = dir.resolve(path.substring(1));
            if (path.equals("/news") || path.equals("/important")) {
                boolean news = path.equals("/news");
                List<String> titles = rows.stream().filter(row -> news ? row[0].equals("news") && row[1].equals(param)
                        : row[0].equals("important") && Long.parseLong(row[1]) > Long.parseLong(param))
                        .map(row -> "{\"title\":" + quote(row[2]) + "}").collect(Collectors.toList());
                String json = "{\"list\":[" + String.join(",", titles) + "]" + (news ? "" : ",\"no_view_count\":" + titles.size()) + "}";
                send(exchange, news && titles.isEmpty() ? 404 : 200, json.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/notice")) {
                String notice = rows.stream().filter(row -> row[0].equals("notice")).map(row -> row[1]).findFirst().orElse("");
                send(exchange, 200, ("{\"destroy_notice\":" + quote(notice) + "}").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, ("no " + path).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("CmsServer on http://127.0.0.1:8765/");
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
