// Stand-in for the HTTP side of the app's backend (api.diary.example and attachments.diary.example): one request
// as the handlers see it (path parameters, query, JSON, form and multipart bodies) and the JSON reply.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A reply other than 200, or a body the handler builds itself. */
    static final class Reply extends RuntimeException {
        final int status;
        final Object body;
        final String contentType;

        Reply(int status, Object body) { this(status, body, "application/json; charset=utf-8"); }

        Reply(int status, Object body, String contentType) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    record Part(String name, String fileName, String contentType, byte[] data) {}

    final HttpExchange exchange;
    final String method;
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, String> query;
    final byte[] body;
    Long userId;
    Runnable afterReply; // run once the handler has left the school's lock, before the reply is sent

    Http(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getRawPath();
        this.query = decodeForm(exchange.getRequestURI().getRawQuery());
        this.body = exchange.getRequestBody().readAllBytes();
    }

    String header(String name) { return exchange.getRequestHeaders().getFirst(name); }

    String param(String name) { return params.get(name); }

    long longParam(String name) {
        try {
            return Long.parseLong(params.get(name));
        } catch (NumberFormatException e) {
            throw new Reply(400, Json.error("BadRequest", "Not a number: " + name));
        }
    }

    Long longQuery(String name) {
        String v = query.get(name);
        if (v == null || v.isEmpty()) return null;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new Reply(400, Json.error("BadRequest", "Not a number: " + name));
        }
    }

    JsonObject json() {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        throw new Reply(400, Json.error("BadRequest", "A JSON object was expected"));
    }

    Map<String, String> form() { return decodeForm(new String(body, StandardCharsets.ISO_8859_1)); }

    /** The parts of a multipart/form-data body. */
    List<Part> parts() {
        String type = header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) throw new Reply(400, Json.error("BadRequest", "A multipart body was expected"));
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = null, fileName = null, contentType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                }
            }
            parts.add(new Part(name, fileName, contentType, data));
            pos = next;
        }
        return parts;
    }

    /** The uploaded file: the first part that carries a file name, else the first part. */
    Part file() {
        List<Part> parts = parts();
        for (Part p : parts) if (p.fileName() != null) return p;
        if (parts.isEmpty()) throw new Reply(400, Json.error("BadRequest", "No file part"));
        return parts.get(0);
    }

    void send(int status, Object reply, String contentType) throws IOException {
        byte[] out;
        if (reply instanceof byte[] bytes) out = bytes;
        else if (reply instanceof String s && !contentType.startsWith("application/json")) out = s.getBytes(StandardCharsets.UTF_8);
        else out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

}
