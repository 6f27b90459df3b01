// Stand-in backend (the app's server is not available): in-memory state loaded from /backend-seed.json, plus JSON helpers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The whole state is the seed's JSON tree: one array per table ("users", "consults", ...). Seed times written as
 * "+30m", "-3d 14:20" (m/h/d from now, optional time of day) become "yyyy-MM-dd HH:mm:ss" at load; every
 * "/file/x.png|jpg" the seed names (avatars, splash, chat images) is drawn into the files directory, and the version's
 * file is a placeholder of a few bytes.
 * Seed consultant: phone 13800138000, password 123456 (the seed holds its MD5, as the app sends it).
 */
class Store {
    static final String DATE = "yyyy-MM-dd HH:mm:ss";
    static final String DEFAULT_AVATAR = "ic_defult_avatar.png";
    private static final Pattern REL = Pattern.compile("([+-]\\d+)([mhd])(?: (\\d{1,2}):(\\d{2}))?");
    private static final Pattern IMG = Pattern.compile("/file/([\\w.-]+\\.(png|jpg))");

    final JsonObject db;
    final Path files;
    private int nextId = 100000;

    Store(Path files) throws IOException {
        this.files = files;
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/backend-seed.json"), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(r).getAsJsonObject();
        }
        db.remove("_comment");
        resolve(db);
        for (JsonObject a : all("availability")) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, i(a, "monthOffset"));
            c.set(Calendar.DATE, Math.min(i(a, "day"), c.getActualMaximum(Calendar.DATE)));
            a.addProperty("date", new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(c.getTime()));
            a.addProperty("createTime", now());
            a.remove("monthOffset");
            a.remove("day");
        }
        draw(DEFAULT_AVATAR);
        String apk = db.getAsJsonObject("version").get("url").getAsString();
        Files.write(files.resolve(apk.substring(apk.lastIndexOf('/') + 1)), "placeholder apk".getBytes(StandardCharsets.UTF_8));
    }

    /** Replaces relative seed times in place and draws the pictures the seed names. */
    private JsonElement resolve(JsonElement e) throws IOException {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(resolve(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) {
                a.set(k, resolve(a.get(k)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            Matcher m = REL.matcher(s);
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                int n = Integer.parseInt(m.group(1));
                c.add(m.group(2).equals("m") ? Calendar.MINUTE : m.group(2).equals("h") ? Calendar.HOUR_OF_DAY : Calendar.DATE, n);
                if (m.group(3) != null) {
                    c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(3)));
                    c.set(Calendar.MINUTE, Integer.parseInt(m.group(4)));
                    c.set(Calendar.SECOND, 0);
                }
                return new JsonPrimitive(format(c.getTime()));
            }
            Matcher f = IMG.matcher(s);
            if (f.matches()) {
                draw(f.group(1));
            }
        }
        return e;
    }

    /** A plain picture for a seed image: a coloured disc (avatars) or a gradient card (splash, content, chat). */
    private void draw(String name) throws IOException {
        Path p = files.resolve(name);
        if (Files.exists(p)) {
            return;
        }
        boolean avatar = name.startsWith("avatar") || name.equals(DEFAULT_AVATAR);
        int w = avatar ? 160 : name.startsWith("splash") ? 360 : 480;
        int h = avatar ? 160 : name.startsWith("splash") ? 640 : 320;
        Color c = name.equals(DEFAULT_AVATAR) ? new Color(0xB0B0B0) : Color.getHSBColor((name.hashCode() & 0xFF) / 255f, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (avatar) {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.setColor(c);
            g.fillOval(0, 0, w, h);
            g.setColor(Color.WHITE);
            g.fillOval(w / 3, h / 5, w / 3, h / 3);
            g.fillOval(w / 5, h * 3 / 5, w * 3 / 5, h / 2);
        } else {
            g.setPaint(new java.awt.GradientPaint(0, 0, c, w, h, c.darker()));
            g.fillRect(0, 0, w, h);
        }
        g.dispose();
        ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", p.toFile());
    }

    // ---- tables ----

    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : table(name)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    JsonObject get(String name, String key, int id) {
        for (JsonObject o : all(name)) {
            if (i(o, key) == id) {
                return o;
            }
        }
        return null;
    }

    JsonObject user(int userId) {
        return get("users", "userId", userId);
    }

    int newId() {
        return nextId++;
    }

    // ---- JSON helpers ----

    static String now() {
        return format(new Date());
    }

    static String format(Date d) {
        return new SimpleDateFormat(DATE).format(d);
    }

    static long millis(String date) {
        try {
            return new SimpleDateFormat(DATE).parse(date).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) {
                a.add(json(x));
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    /** {k1: v1, k2: v2, ...}; null values are left out (Gson then reads null / 0). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            JsonElement v = json(kv[k + 1]);
            if (v != null) {
                o.add((String) kv[k], v);
            }
        }
        return o;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src != null && src.has(k) && !src.get(k).isJsonNull()) {
                o.add(k, src.get(k).deepCopy());
            }
        }
        return o;
    }

    static boolean hasInt(JsonObject o, String arrayKey, int v) {
        if (o.has(arrayKey)) {
            for (JsonElement e : o.getAsJsonArray(arrayKey)) {
                if (e.getAsInt() == v) {
                    return true;
                }
            }
        }
        return false;
    }

    static Set<Integer> ints(String csv, Set<Integer> into) {
        for (String p : (csv == null ? "" : csv).split(",")) {
            try {
                into.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException ignored) {
                // not a number: left out
            }
        }
        return into;
    }

    /** Orders by a field (numbers as numbers, strings as text), newest / largest first. */
    static List<JsonObject> desc(List<JsonObject> l, final String key) {
        l.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                JsonElement x = a.get(key), y = b.get(key);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : 1) : -1;
                }
                return x.getAsJsonPrimitive().isNumber() ? Integer.compare(y.getAsInt(), x.getAsInt()) : y.getAsString().compareTo(x.getAsString());
            }
        });
        return l;
    }

    static List<JsonObject> asc(List<JsonObject> l, String key) {
        List<JsonObject> d = desc(l, key);
        java.util.Collections.reverse(d);
        return d;
    }

    /** Page pageIndex (from 1) of pageSize items. */
    static List<JsonObject> page(List<JsonObject> l, int pageIndex, int pageSize) {
        int from = Math.max(0, (Math.max(pageIndex, 1) - 1) * Math.max(pageSize, 0));
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + Math.max(pageSize, 0), l.size())));
    }

    /** flag "1": the first pageSize items; flag "2": the pageSize items after the one whose key is id (list sorted desc by key). */
    static List<JsonObject> cursor(List<JsonObject> sortedDesc, String key, String flag, String id, int pageSize) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : sortedDesc) {
            if (!"2".equals(flag) || i(o, key) < num(id)) {
                l.add(o);
            }
        }
        return page(l, 1, pageSize <= 0 ? 10 : pageSize);
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            a.add(o);
        }
        return a;
    }
}
