/*
 * Stand-in for the servers the app talks to, which cannot be reached here: the church's blog feed
 * (RSS) and photo list, the YouTube Data API's video search, the radio's live-info, and the Gmail
 * API's users.messages.send. It serves them on localhost from the data files beside it.
 *
 *   java stubs/server/StubServer.java [port] [data folder]      (port 0 picks a free one)
 *
 * Its first line of output is its base URL; the app is pointed at it with
 * -Dcoza.server.url=<that URL>. Every "{base}" in a data file is replaced by that URL.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class StubServer {

    private static Path data;
    private static String base;
    private static int sent = 0;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println(base);
        System.out.flush();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        System.out.flush();
        try {
            if (path.equals("/feed/")) {
                reply(exchange, 200, "application/rss+xml", text("feed.xml").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/photos")) {
                int count = Integer.parseInt(query.getOrDefault("limit", "10"));
                int page = Integer.parseInt(query.getOrDefault("page", "1"));
                String json = "{\"data\":[" + String.join(",", page(lines("photos.jsonl"), count, page))
                        + "],\"paging\":{\"next\":\"\",\"previous\":\"\",\"cursors\":{\"after\":\"\",\"before\":\"\"}}}";
                reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/search")) {
                int count = Integer.parseInt(query.getOrDefault("maxResults", "5"));
                int page = Integer.parseInt(query.getOrDefault("page", "1"));
                List<String> videos = lines("videos.jsonl");
                String json = "{\"kind\":\"youtube#searchListResponse\",\"etag\":\"stub\",\"nextPageToken\":\"\","
                        + "\"pageInfo\":{\"totalResults\":" + videos.size() + ",\"resultsPerPage\":" + count + "},"
                        + "\"items\":[" + String.join(",", page(videos, count, page)) + "]}";
                reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/live-info")) {
                reply(exchange, 200, "application/json", liveInfo().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/")) {
                reply(exchange, 200, "image/png", Files.readAllBytes(data.resolve("image.png")));
            } else if (path.matches("/gmail/v1/users/[^/]+/messages/send") && exchange.getRequestMethod().equals("POST")) {
                InputStream body = exchange.getRequestBody();
                if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    body = new GZIPInputStream(body);
                }
                reply(exchange, 200, "application/json", send(read(body)).getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            // A route that fails on its input, such as a non-numeric limit or a mail without raw,
            // gets a 400 with the exception's text as plain text, whereas Google's APIs answer
            // errors with a JSON body.
            reply(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The radio plays radio.jsonl's items in a loop that starts at midnight GMT; the item playing
     * now is current, with the one before and the one after it.
     */
    private static String liveInfo() throws IOException {
        List<String> items = lines("radio.jsonl");
        long[] lengths = new long[items.size()];
        long cycle = 0;
        Pattern length = Pattern.compile("\"length\"\\s*:\\s*\"(\\d+):(\\d+):(\\d+)\"");
        for (int i = 0; i < items.size(); i++) {
            Matcher m = length.matcher(items.get(i));
            if (!m.find()) {
                throw new IllegalStateException("radio item without a length: " + items.get(i));
            }
            lengths[i] = ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1000;
            cycle += lengths[i];
        }
        long now = System.currentTimeMillis();
        long offset = now % (24L * 3600 * 1000) % cycle;
        int current = 0;
        while (offset >= lengths[current]) {
            offset -= lengths[current];
            current++;
        }
        long start = now - offset;
        int previous = (current + items.size() - 1) % items.size();
        int next = (current + 1) % items.size();
        return "{\"schedulerTime\":\"" + gmt(now) + "\","
                + "\"previous\":" + scheduled(items.get(previous), start - lengths[previous], start) + ","
                + "\"current\":" + scheduled(items.get(current), start, start + lengths[current]) + ","
                + "\"next\":" + scheduled(items.get(next), start + lengths[current], start + lengths[current] + lengths[next]) + "}";
    }

    private static String scheduled(String item, long starts, long ends) {
        return "{\"starts\":\"" + gmt(starts) + "\",\"ends\":\"" + gmt(ends) + "\"," + item.trim().substring(1);
    }

    private static String gmt(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }

    /**
     * Keeps the mail (decoded from its base64url "raw" field) and prints its headers and parts.
     */
    private static synchronized String send(String body) {
        Matcher raw = Pattern.compile("\"raw\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        if (!raw.find()) {
            throw new IllegalArgumentException("no raw message");
        }
        String mail = new String(Base64.getUrlDecoder().decode(raw.group(1)), StandardCharsets.UTF_8);
        // Ids are a running count from 1 for as long as the server runs, while the Gmail API gives
        // out its own message ids.
        String id = String.valueOf(++sent);
        System.out.println("== mail " + id);
        for (String header : new String[] {"To", "From", "Subject"}) {
            Matcher m = Pattern.compile("(?m)^" + header + ": (.*)$").matcher(mail);
            System.out.println(header + ": " + (m.find() ? m.group(1).trim() : ""));
        }
        Matcher boundary = Pattern.compile("boundary=\"?([^\"\\s;]+)\"?").matcher(mail);
        if (boundary.find()) {
            String[] parts = mail.split("--" + Pattern.quote(boundary.group(1)));
            for (int i = 1; i < parts.length; i++) {
                String part = parts[i];
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4).trim();
                Matcher type = Pattern.compile("(?im)^Content-Type: ([^;\\r\\n]+)").matcher(headers);
                Matcher name = Pattern.compile("(?i)filename=\"?([^\"\\r\\n]+)\"?").matcher(headers);
                if (name.find()) {
                    int size = Base64.getMimeDecoder().decode(content).length;
                    System.out.println("part: " + (type.find() ? type.group(1) : "") + ", attachment " + name.group(1) + " (" + size + " bytes)");
                } else {
                    System.out.println("part: " + (type.find() ? type.group(1) : "") + ": " + content);
                }
            }
        }
        System.out.flush();
        return "{\"id\":\"" + id + "\",\"threadId\":\"" + id + "\",\"labelIds\":[\"SENT\"]}";
    }

    private static List<String> page(List<String> items, int count, int page) {
        int from = Math.min(items.size(), Math.max(0, (page - 1) * count));
        return items.subList(from, Math.min(items.size(), from + Math.max(0, count)));
    }

    private static List<String> lines(String file) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : text(file).split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static String text(String file) throws IOException {
        return new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8).replace("{base}", base);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
