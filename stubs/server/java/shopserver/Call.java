// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request to an endpoint: its parameters, files and session, plus the reply helpers. */
public class Call {

    /** An uploaded multipart file. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public final Db db;
    public final String baseUrl;
    /** The JSESSIONID the request sent (or the one signIn made), or null. */
    public String session;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, List<Upload>> files = new HashMap<>();
    final List<String> setCookies = new ArrayList<>();

    private Call(Db db, String baseUrl) {
        this.db = db;
        this.baseUrl = baseUrl;
    }

    static Call read(ShopServer server, HttpExchange ex) throws IOException {
        Call c = new Call(server.db, server.baseUrl());
        c.session = cookie(ex.getRequestHeaders().getFirst("Cookie"));
        c.form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            c.multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
        } else if (body.length > 0) {
            c.form(new String(body, StandardCharsets.UTF_8));
        }
        return c;
    }

    /** The parameter (query, form or multipart field), or null. */
    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The first file sent under the field name, or null. */
    public Upload file(String name) {
        List<Upload> list = files.get(name);
        return list == null ? null : list.get(0);
    }

    /** All files sent under the field name (several parts may share one name). */
    public List<Upload> files(String name) {
        List<Upload> list = files.get(name);
        return list == null ? Collections.<Upload>emptyList() : list;
    }

    /** The signed-in member, or null. */
    public Db.Member member() {
        Integer id = session == null ? null : db.sessions.get(session);
        return id == null ? null : db.member(id);
    }

    /** Starts a new session for the member and sets its cookie on the reply. */
    public void signIn(Db.Member m) {
        session = String.format("%016x%016x", RANDOM.nextLong(), RANDOM.nextLong());
        db.sessions.put(session, m.member_id);
        setCookies.add("JSESSIONID=" + session + "; Path=/");
    }

    /** Keeps the file; returns the absolute URL it is served back under (img/up/N.ext). */
    public String save(Upload f) {
        String ext = f.fileName != null && f.fileName.contains(".")
                ? f.fileName.substring(f.fileName.lastIndexOf('.') + 1).toLowerCase() : "jpg";
        String name = (db.uploads.size() + 1) + "." + ext;
        db.uploads.put(name, f.bytes);
        return baseUrl + "img/up/" + name;
    }

    /** An absolute URL for a seed path such as "img/goods1.png"; absolute URLs are kept. */
    public String url(String path) {
        return path == null || path.startsWith("http") ? path : baseUrl + path;
    }

    public JsonObject ok(String msg, Object detail) {
        return reply(1, msg, detail);
    }

    public JsonObject fail(String msg) {
        return reply(0, msg, null);
    }

    public JsonObject reply(int code, String msg, Object detail) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (detail != null) {
            o.add("detail", detail instanceof JsonElement ? (JsonElement) detail : ShopServer.GSON.toJsonTree(detail));
        }
        return o;
    }

    private static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith("JSESSIONID=")) {
                return p.substring("JSESSIONID=".length());
            }
        }
        return null;
    }

    private void form(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!params.containsKey(k)) {
                params.put(k, v);
            }
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");

    /** Splits the body on the boundary; bytes are kept 1:1 by reading it as ISO-8859-1. */
    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String data = part.substring(split + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            Matcher name = NAME.matcher(head);
            if (!name.find()) {
                continue;
            }
            Matcher file = FILE_NAME.matcher(head);
            if (file.find()) {
                Matcher type = TYPE.matcher(head);
                Upload u = new Upload(name.group(1), file.group(1), type.find() ? type.group(1) : null,
                        data.getBytes(StandardCharsets.ISO_8859_1));
                if (!files.containsKey(u.field)) {
                    files.put(u.field, new ArrayList<Upload>());
                }
                files.get(u.field).add(u);
            } else if (!params.containsKey(name.group(1))) {
                params.put(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
