package net.nordetec.tulecar2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * The stand-in server for tests: started once (per test class loader, so once per JVM with one
 * Robolectric sandbox) on a free port, with "tulecar.server" set before Constant loads. Call
 * {@link #ensureStarted()} from a static initializer or @BeforeClass. Users made here are real
 * users of that server, with unique phones and password {@link #PASSWORD}.
 */
public final class TestServer {
    public static final String PASSWORD = "123456";
    private static final AtomicInteger PHONES = new AtomicInteger((int) Math.floorMod(System.nanoTime(), 1000L) * 10000);
    private static String url;

    public static synchronized String ensureStarted() {
        if (url == null) {
            // started from a daemon thread, so the server's threads are daemons and the test JVM can end
            Thread starter = new Thread(() -> {
                try {
                    url = StandInServer.start(0);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("tulecar.server", url);
        }
        return url;
    }

    /** A new phone number, registered with nobody. */
    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    /** The SMS code the server made for a phone (it prints it instead of sending it). */
    public static String smsCode(String phone) {
        synchronized (Store.DB) {
            return Store.DB.smsCodes.get(phone);
        }
    }

    /** Registers a user (Hebei / Shijiazhuang, first model of the car list) and returns the phone. */
    public static String newUser() {
        String phone = newPhone();
        call(null, "userRegister", "phoneNum", phone, "pwd", PASSWORD, "provinceId", "13", "cityId", "1301",
                "carType", "101", "plateNumber", "冀A" + phone.substring(6), "isChinaPhoneNum", "1");
        return phone;
    }

    /** Logs the user in and posts the action as that user; returns the reply. */
    public static String as(String phone, String action, String... fields) {
        String[] cookie = new String[1];
        call(cookie, "login", "loginId", phone, "loginPwd", PASSWORD);
        return call(cookie, action, fields);
    }

    /** A form POST to /action/NAME, keeping the session cookie in cookie[0] when given. */
    private static String call(String[] cookie, String action, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(ensureStarted() + "/ridersfamily/action/" + action)
                    .openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (cookie != null && cookie[0] != null) c.setRequestProperty("Cookie", cookie[0]);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            String set = c.getHeaderField("Set-Cookie");
            if (cookie != null && set != null) cookie[0] = set.split(";")[0];
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
