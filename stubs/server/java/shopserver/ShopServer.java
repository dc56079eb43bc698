// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * HTTP server on 127.0.0.1. "/app/shop/NAME.do" goes to the handler registered under NAME.do
 * (see {@link #on}), or answers HTTP 500 while NAME.do is in {@link Db#failing}; "/img/NAME.png"
 * is a generated solid-colour picture; "/img/up/FILE" is an uploaded file. Each server holds its
 * own fresh copy of the seed state ({@link Db}).
 */
public class ShopServer {

    /** One endpoint: computes the reply from the call and the state. */
    public interface Handler {
        JsonObject handle(Call c);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    volatile Db db = Db.load();
    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();

    private ShopServer(HttpServer http) {
        this.http = http;
    }

    /** Starts a server on the port (0 = a free port) with fresh seed state. */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            MemberApi.register(s);
            GoodsApi.register(s);
            OrderApi.register(s);
            BusinessApi.register(s);
            WalletApi.register(s);
            MineApi.register(s);
            CommentApi.register(s);
            s.http.createContext("/", s::serve);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    /** Registers the handler for "/app/shop/" + name, e.g. on("member!login.do", MemberApi::login). */
    public void on(String name, Handler h) {
        handlers.put(name, h);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops all state and starts again from the seed (tests call it before each test). */
    public void reset() {
        db = Db.load();
    }

    /** The current state, for tests to check what a call changed. */
    public Db db() {
        return db;
    }

    /** The last SMS code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (db) {
            return db.smsCodes.get(phone);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String endpoint = path.startsWith("/app/shop/") ? path.substring("/app/shop/".length()) : null;
            Handler h = endpoint != null ? handlers.get(endpoint) : null;
            if (h != null && db.failing.contains(endpoint)) {
                send(ex, 500, "text/plain;charset=UTF-8", ("Failing: " + endpoint).getBytes(StandardCharsets.UTF_8));
            } else if (h != null) {
                JsonObject reply;
                Call c;
                synchronized (db) {
                    c = Call.read(this, ex);
                    reply = h.handle(c);
                }
                for (String cookie : c.setCookies) {
                    ex.getResponseHeaders().add("Set-Cookie", cookie);
                }
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/up/") && upload(path.substring("/img/up/".length())) != null) {
                String name = path.substring("/img/up/".length());
                send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", upload(name));
            } else if (path.equals("/vstore-detail.html")) {
                send(ex, 200, "text/html;charset=UTF-8", BusinessApi.detailPage(db, ex.getRequestURI().getRawQuery()));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring("/img/".length())));
            } else {
                send(ex, 404, "text/plain;charset=UTF-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private byte[] upload(String name) {
        synchronized (db) {
            return db.uploads.get(name);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A 64x64 PNG of one colour, picked from the name's hash. */
    static byte[] png(String name) throws IOException {
        int size = 64;
        int hash = name.hashCode();
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(pixels);
        for (int y = 0; y < size; y++) {
            z.write(0);
            for (int x = 0; x < size; x++) {
                z.write(0x40 | (hash >> 16) & 0xbf);
                z.write(0x40 | (hash >> 8) & 0xbf);
                z.write(0x40 | hash & 0xbf);
            }
        }
        z.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
