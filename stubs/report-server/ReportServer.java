// Stand-in for the quiz site's mistake-report server, which can't be had here.
// Run: java stubs/report-server/ReportServer.java PORT FILE   (PORT 0 takes a free port)
// POST /android/submit_app_mistake.php with a form of name, question, answer, table, comments and
// application: the report is appended to FILE as one line of tab-separated key=value pairs, and the
// reply is {"success":1}; a request missing a field, or one that can't be written, gets {"success":0}.
// The app reaches it through the JVM's proxy setting: http.proxyHost=127.0.0.1, http.proxyPort=PORT.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class ReportServer {

    static final String[] FIELDS = {"name", "question", "answer", "table", "comments", "application"};

    public static void main(String[] args) throws IOException {
        Path file = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            // Through a proxy the request line carries the absolute URL: route on its path.
            if (!exchange.getRequestURI().getPath().equals("/android/submit_app_mistake.php")) {
                reply(exchange, 404, "{\"success\":0}");
            } else if (!exchange.getRequestMethod().equals("POST")) {
                reply(exchange, 405, "{\"success\":0}");
            } else {
                reply(exchange, 200, "{\"success\":" + (record(file, exchange) ? 1 : 0) + "}");
            }
        });
        server.start();
        System.out.println("Report server listening on " + server.getAddress().getPort());
    }

    static synchronized boolean record(Path file, HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        StringBuilder line = new StringBuilder();
        for (String field : FIELDS) {
            if (!form.containsKey(field)) {
                return false;
            }
            line.append(line.length() == 0 ? "" : "\t").append(field).append('=')
                    .append(form.get(field).replaceAll("[\t\r\n]", " "));
        }
        try {
            Files.writeString(file, line + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
