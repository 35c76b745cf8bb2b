/*
 * Keeps users, models, cards, praises, comments, groups and applies in insertion-ordered maps
 * keyed by id, and hands out new ids from one counter that starts after 1000, so the first id is
 * 1001. seed must run before write, since write resolves paths against uploadRoot. seed writes
 * one-colour PNGs for the brands, the guide pages and the splash screen, numbers models so that
 * carId is 100 plus moid, and reads provinces and cities from the given SQLite file. User.car
 * gives the car whose carNow is "1", else the first car, or null when there are none.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The stand-in server's one in-memory store (part of the stand-in for the app's backend). It holds
 * what a fresh install needs (car brands and models, the regions of assets/tule.db, the welcome
 * images) and everything the app saves. Actions run under its monitor ({@code synchronized (Store.DB)}).
 */
public class Store {
    public static final Store DB = new Store();

    public static class User {
        public String loginId, phone, pwd, userIndex, userName = "", userIcon = "", gender = "", birthDay = "";
        public String provinceId = "", cityId = "", registrationId = "";
        public Double lat, lon;
        public final List<Car> cars = new ArrayList<>();
        public final Set<String> friends = new LinkedHashSet<>(), forums = new LinkedHashSet<>(),
                cardConcern = new LinkedHashSet<>(), praiseConcern = new LinkedHashSet<>();
        public final Map<String, String> notes = new HashMap<>();

        public Car car() {
            for (Car c : cars) if ("1".equals(c.carNow)) return c;
            return cars.isEmpty() ? null : cars.get(0);
        }
    }

    public static class Car {
        public String carId, carNo, carNow = "0", isAuth = "0";
        public final List<String> authImages = new ArrayList<>();
    }

    /** A car model; its forum id (moid) is the forum of the model. */
    public static class Model {
        public String carId, moid, name, brand, img;
        public final Set<String> admins = new LinkedHashSet<>();
    }

    public static class Card {
        public String id, forumId, loginId, title, content, time;
        public String[] images = new String[3];
        public boolean top;
    }

    public static class Praise {
        public String id, forumId, loginId, carId, time;
        public final Map<String, String> f = new HashMap<>();
        public final List<String> images = new ArrayList<>();
        public int look, thumb;
    }

    public static class Comment {
        public String id, objId, type, loginId, content, time;
        public final List<Reply> replies = new ArrayList<>();
    }

    public static class Reply {
        public String id, loginId, byLoginId, content, time;
    }

    /** A chat group; families have {@code family} "p" (province), "c" (city) or "3"/"4"/"5" (lucky plate). */
    public static class Group {
        public String groupId, rlGroupId, name, desc = "", icon = "", provinceId = "", cityId = "", owner, time,
                family = "", key = "";
        public Double lat, lon;
        public final Set<String> members = new LinkedHashSet<>(), admins = new LinkedHashSet<>();
    }

    public static class Apply {
        public String id, from, to, status = "0";
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> sessions = new HashMap<>(), smsCodes = new HashMap<>();
    public final Map<String, Model> models = new LinkedHashMap<>(), forums = new LinkedHashMap<>();
    /** brand name to its models, in the order of FIRST_LETTER */
    public final Map<String, List<Model>> brands = new LinkedHashMap<>();
    public final Map<String, String> brandLetters = new HashMap<>();
    public final Map<String, String> provinces = new LinkedHashMap<>();
    /** cityId to {cityName, provinceId} */
    public final Map<String, String[]> cities = new LinkedHashMap<>();
    public final Map<String, Card> cards = new LinkedHashMap<>();
    public final Map<String, Praise> praises = new LinkedHashMap<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    public final Map<String, Apply> applies = new LinkedHashMap<>();
    public final List<Map<String, String>> reports = new ArrayList<>(), moderatorApplies = new ArrayList<>();
    public final List<String> guideImages = new ArrayList<>();
    public String splashImage;
    public Path uploadRoot;
    private int seq = 1000;

    public String next() {
        return String.valueOf(++seq);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    public User user(String loginId) {
        return loginId == null ? null : users.get(loginId);
    }

    public User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public String modelName(String carId) {
        Model m = models.get(carId);
        return m == null ? "" : m.brand + m.name;
    }

    /** Seeds what a fresh install needs; the regions come from the app's bundled tule.db. */
    void seed(Path uploadRoot, String regionDb) throws Exception {
        this.uploadRoot = uploadRoot;
        String[][] seedBrands = {
                {"A", "奥迪", "A4L,A6L,Q5L"}, {"B", "宝马", "3系,5系,X3"}, {"B", "本田", "雅阁,思域,CR-V"},
                {"B", "比亚迪", "汉,秦PLUS,宋PLUS"}, {"D", "大众", "朗逸,帕萨特,途观L"},
                {"F", "丰田", "卡罗拉,凯美瑞,RAV4荣放"}, {"J", "吉利", "帝豪,博越,星越L"}, {"R", "日产", "轩逸,天籁,奇骏"}};
        int[] colours = {0xB0281E, 0x1E5AB4, 0xC8463C, 0x3C8C46, 0x28326E, 0x8C1E28, 0x28648C, 0x6E6E78};
        int n = 0;
        for (int b = 0; b < seedBrands.length; b++) {
            String img = "/upload/car/brand" + (b + 1) + ".png";
            write(img, png(colours[b]));
            List<Model> list = new ArrayList<>();
            for (String name : seedBrands[b][2].split(",")) {
                Model m = new Model();
                n++;
                m.moid = String.valueOf(n);
                m.carId = String.valueOf(100 + n);
                m.name = name;
                m.brand = seedBrands[b][1];
                m.img = img;
                models.put(m.carId, m);
                forums.put(m.moid, m);
                list.add(m);
            }
            brands.put(seedBrands[b][1], list);
            brandLetters.put(seedBrands[b][1], seedBrands[b][0]);
        }
        int[] guide = {0x2E7D32, 0x1565C0, 0xEF6C00};
        for (int i = 0; i < guide.length; i++) {
            guideImages.add(write("/upload/welcome/guide" + (i + 1) + ".png", png(guide[i])));
        }
        splashImage = write("/upload/welcome/splash.png", png(0x37474F));
        try (Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + regionDb, new Properties())) {
            ResultSet p = c.createStatement().executeQuery(
                    "SELECT provinceId, provinceName FROM common_province ORDER BY provinceId");
            while (p.next()) provinces.put(p.getString(1), p.getString(2));
            ResultSet ci = c.createStatement().executeQuery(
                    "SELECT cityId, cityName, provinceId FROM common_city ORDER BY cityId");
            while (ci.next()) cities.put(ci.getString(1), new String[]{ci.getString(2), ci.getString(3)});
        }
    }

    /** Writes bytes under the upload folder and returns the path the clients use ("/upload/..."). */
    public String write(String path, byte[] bytes) throws IOException {
        Path f = uploadRoot.resolve(path.substring("/upload/".length()));
        Files.createDirectories(f.getParent());
        Files.write(f, bytes);
        return path;
    }

    /** A 16x16 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 16; y++) {
                z.write(0);
                for (int x = 0; x < 16; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        d.writeInt(data.length);
        d.write(type.getBytes());
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** Ids from a comma list, empty parts dropped ("a,b," gives a and b). */
    public static Set<String> ids(String list) {
        Set<String> s = new LinkedHashSet<>();
        if (list != null) for (String p : list.split(",")) if (!p.trim().isEmpty()) s.add(p.trim());
        return s;
    }
}
