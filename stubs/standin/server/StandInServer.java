/*
 * Routes each action request in a fixed order: the query string is parsed, then the body (as
 * multipart or as a form), then the session is read from the JSESSIONID cookie. The non-private
 * Actions method named by the path segment is then found by reflection and called while holding
 * the Store monitor. A normal return is wrapped with resultType "1" and code "100000". A thrown
 * Fail gives resultType "0" with its code and message, and drops the queued hooks, which otherwise
 * run only after the monitor is released. A String result is sent as HTML instead of that JSON
 * wrapper. start seeds the Store only on its first call, while no upload root is set.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server (the "ridersfamily" web application at Constant.APP_IP),
 * which cannot be had: a small working replacement on the JDK's HTTP server. It serves
 * /ridersfamily/action/NAME (the endpoints, in {@link Actions}), /ridersfamily/upload/... (the stored
 * files) and the chat service at /chat, all over one in-memory {@link Store}.
 * Run by itself: main [port] (default 8088) on 127.0.0.1; tests call {@link #start(int)}.
 */
public class StandInServer {
    public static final String CONTEXT = "/ridersfamily";
    static final String COOKIE = "JSESSIONID";

    public static void main(String[] args) throws Exception {
        System.out.println("Stand-in server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8088));
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free one) and returns its base URL. */
    public static synchronized String start(int port) throws Exception {
        if (Store.DB.uploadRoot == null) {
            String up = System.getProperty("tulecar.upload");
            Path root = up != null ? Paths.get(up) : Files.createTempDirectory("tulecar-upload");
            Store.DB.seed(root, System.getProperty("tulecar.regions", "src/main/assets/tule.db"));
            ChatService.onMemberJoined = (groupId, user) -> {
                synchronized (Store.DB) {
                    Store.Group g = Store.DB.groups.get(groupId);
                    if (g != null && Store.DB.users.containsKey(user)) g.members.add(user);
                }
            };
        }
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext(CONTEXT + "/action/", StandInServer::action);
        s.createContext(CONTEXT + "/upload/", ex -> serve(ex, ex.getRequestURI().getPath().substring(CONTEXT.length())));
        s.createContext("/chat", ChatService::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        return "http://127.0.0.1:" + s.getAddress().getPort();
    }

    /** A request: its fields, its uploaded files (stored, as "/upload/..." paths) and its session. */
    static class Req {
        final HttpExchange ex;
        final Map<String, String> f = new HashMap<>();
        final Map<String, List<String>> files = new HashMap<>();
        final List<Runnable> hooks = new ArrayList<>();
        String session, setCookie;

        Req(HttpExchange ex) {
            this.ex = ex;
        }

        /** A field, "" when absent. */
        String p(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }

        String file(String k) {
            List<String> l = files.get(k);
            return l == null || l.isEmpty() ? null : l.get(0);
        }

        /** A call to the chat service, made once the store is released. */
        void hook(Runnable r) {
            hooks.add(r);
        }
    }

    /** A refused request: resultType "0" with a code and a readable message. */
    static class Fail extends RuntimeException {
        final String code;
        final Object result;

        Fail(String code, String desc, Object result) {
            super(desc);
            this.code = code;
            this.result = result;
        }
    }

    static void action(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring((CONTEXT + "/action/").length());
            Req r = new Req(ex);
            parseForm(r, ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(r, body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
            } else {
                parseForm(r, new String(body, StandardCharsets.UTF_8));
            }
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) r.session = kv[1];
            }
            if (name.equals("acquireUploadImage")) {
                serve(ex, r.p("imagePath"));
                return;
            }
            Method m;
            try {
                m = Actions.class.getDeclaredMethod(name, Req.class);
                if (Modifier.isPrivate(m.getModifiers())) throw new NoSuchMethodException(name);
            } catch (NoSuchMethodException e) {
                send(ex, 404, "text/plain", ("no action " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject reply = new JSONObject(true);
            Object result;
            synchronized (Store.DB) {
                try {
                    result = m.invoke(null, r);
                    reply.put("resultType", "1");
                    reply.put("resultCode", "100000");
                    reply.put("resultDesc", "成功");
                } catch (InvocationTargetException e) {
                    if (!(e.getCause() instanceof Fail)) throw e;
                    Fail f = (Fail) e.getCause();
                    // Several readers skip the resultType check and dereference the result or its data.
                    result = f.result != null ? f.result : new JSONObject(Map.of("data", List.of()));
                    reply.put("resultType", "0");
                    reply.put("resultCode", f.code);
                    reply.put("resultDesc", f.getMessage());
                    r.hooks.clear();
                }
            }
            for (Runnable h : r.hooks) h.run();
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
            if (result instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) result).getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply.put("result", result);
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Streams a stored file given its "/upload/..." path. */
    static void serve(HttpExchange ex, String path) throws IOException {
        Path root = Store.DB.uploadRoot;
        Path f = path.startsWith("/upload/") ? root.resolve(path.substring(8)).normalize() : null;
        if (f == null || !f.startsWith(root) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String n = f.toString().toLowerCase();
        send(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream", Files.readAllBytes(f));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    static void parseForm(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            r.f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** multipart/form-data: text parts become fields, file parts are stored under the upload folder. */
    static void parseMultipart(Req r, byte[] body, String boundary) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null && filename != null) {
                if (data.length > 0) {
                    int dot = filename.lastIndexOf('.');
                    String path = "/upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
                            + UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? filename.substring(dot) : "");
                    r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(Store.DB.write(path, data));
                }
            } else if (name != null) {
                r.f.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = head.indexOf('"', i) + 1;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
