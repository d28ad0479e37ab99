/*
 * Backend stand-in (stubs/server): the data of the replacement backend. It loads the files of the
 * data folder (dates in them are written relative to today, e.g. ${date:+30d}) and keeps in memory
 * what the jobs change: users and sessions, SMS codes, likes, favourites, seat locks that expire,
 * orders, card balances, bound cards and coupons, refunds.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

final class Store {
    static final long LOCK_MINUTES = 15;

    /** A show, made from a template of schedules.json for one day and time. */
    static final class Show {
        JsonObject json;
        long start;
        JsonObject cinema;
        JsonObject film;
        JsonObject hall;

        String id() {
            return s(json, "foretellId");
        }

        int price() {
            return BackendServer.parseInt(s(json, "price"), 0);
        }

        /** Sales stop timeOut minutes before the start. */
        boolean closed() {
            return System.currentTimeMillis() > start - 60000L * BackendServer.parseInt(s(json, "timeOut"), 30);
        }
    }

    /** Seats held for an owner until they are paid or the lock expires. */
    static final class Lock {
        String orderId;
        String uniqueKey;
        String owner;
        String mobile = "";
        Show show;
        List<String> seats = new ArrayList<String>();
        long expires;
    }

    /** An order; view is what the order lists show. Paying runs onPaid, a refund runs onRefund. */
    static final class Order {
        String orderId;
        String owner;
        JsonObject view = new JsonObject();
        Lock lock;
        List<Runnable> onPaid = new ArrayList<Runnable>();
        List<Runnable> onRefund = new ArrayList<Runnable>();
    }

    final String base;
    final JsonArray cities;
    final JsonArray cinemas;
    final JsonArray films;
    final JsonArray goods;
    final JsonArray deals;
    final JsonArray memberCards;
    final JsonArray coupons;
    final JsonObject misc;
    final int maxCoupons;
    private final JsonArray templates;
    private final PrivateKey rsaKey;

    final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    final Map<String, String> sessions = new HashMap<String, String>();
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, Set<String>> collected = new HashMap<String, Set<String>>();
    final Map<String, String> filmVotes = new HashMap<String, String>();
    final Map<String, Set<String>> feedLikes = new HashMap<String, Set<String>>();
    final Map<String, Lock> locks = new HashMap<String, Lock>();
    final Map<String, Set<String>> sold = new HashMap<String, Set<String>>();
    final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    final Map<String, Order> tuanOrders = new LinkedHashMap<String, Order>();
    final Map<String, byte[]> headImages = new HashMap<String, byte[]>();
    /** Discount quota held per order id, with the holder and the expiry. */
    final Map<String, String[]> discountHolds = new HashMap<String, String[]>();
    int discountUsed;
    int tracks;

    final Map<String, Show> shows = new LinkedHashMap<String, Show>();
    private String scheduleDay = "";
    private final Random random = new Random();
    private int seq;

    Store(File dir, String base) throws IOException {
        this.base = base;
        cities = load(dir, "cities.json").getAsJsonArray();
        cinemas = load(dir, "cinemas.json").getAsJsonArray();
        films = load(dir, "films.json").getAsJsonArray();
        goods = load(dir, "goods.json").getAsJsonArray();
        deals = load(dir, "deals.json").getAsJsonArray();
        templates = load(dir, "schedules.json").getAsJsonArray();
        misc = load(dir, "misc.json").getAsJsonObject();
        JsonObject cards = load(dir, "cards.json").getAsJsonObject();
        memberCards = cards.getAsJsonArray("memberCards");
        coupons = cards.getAsJsonArray("coupons");
        maxCoupons = cards.get("maxCouponsPerUser").getAsInt();
        for (JsonElement e : load(dir, "users.json").getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            users.put(s(u, "userId"), u);
        }
        rsaKey = readKey(new File(dir, "rsa_private_key.pem"));
        tick();
    }

    // ---------------------------------------------------------------- loading

    private static final Pattern TOKEN = Pattern.compile("\\$\\{(date|datetime|ms|sec):([+-]\\d+)([dhm])\\}");

    /** Reads a data file; its comments are skipped and its date tokens filled in. */
    private JsonElement load(File dir, String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        text = text.replace("${base}", base);
        Matcher m = TOKEN.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long n = Long.parseLong(m.group(2).replace("+", ""));
            long unit = "d".equals(m.group(3)) ? 86400000L : "h".equals(m.group(3)) ? 3600000L : 60000L;
            long t = System.currentTimeMillis() + n * unit;
            String v;
            if ("date".equals(m.group(1))) {
                v = fmt("yyyy-MM-dd", t);
            } else if ("datetime".equals(m.group(1))) {
                v = fmt("yyyy-MM-dd HH:mm:ss", t);
            } else if ("ms".equals(m.group(1))) {
                v = String.valueOf(t);
            } else {
                v = String.valueOf(t / 1000);
            }
            m.appendReplacement(sb, v);
        }
        m.appendTail(sb);
        JsonReader reader = new JsonReader(new StringReader(sb.toString()));
        reader.setLenient(true);
        return JsonParser.parseReader(reader);
    }

    private static PrivateKey readKey(File f) throws IOException {
        String pem = new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII);
        pem = pem.substring(pem.indexOf("-----BEGIN PRIVATE KEY-----") + 27, pem.indexOf("-----END"));
        try {
            byte[] der = Base64.getMimeDecoder().decode(pem);
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IOException("bad key " + f, e);
        }
    }

    /** Decrypts what the app's AppUtils.rsaEncrypt sent (RSA PKCS#1 v1.5, base64); null if it can't. */
    String rsaDecrypt(String b64) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsaKey);
            byte[] in = Base64.getMimeDecoder().decode(BackendServer.decode(b64).replace(' ', '+'));
            return new String(c.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- time and schedule

    /** Called before each request: drops expired locks and makes the shows of today and the next days. */
    void tick() {
        long now = System.currentTimeMillis();
        for (Iterator<Lock> it = locks.values().iterator(); it.hasNext();) {
            if (it.next().expires < now) {
                it.remove();
            }
        }
        for (Iterator<String[]> it = discountHolds.values().iterator(); it.hasNext();) {
            if (Long.parseLong(it.next()[1]) < now) {
                it.remove();
            }
        }
        String today = fmt("yyyy-MM-dd", now);
        if (!today.equals(scheduleDay)) {
            scheduleDay = today;
            makeShows();
        }
    }

    private void makeShows() {
        shows.clear();
        for (int t = 0; t < templates.size(); t++) {
            JsonObject tpl = templates.get(t).getAsJsonObject();
            JsonObject cinema = find(cinemas, "cinemaID", s(tpl, "cinemaID"));
            JsonObject film = find(films, "filmID", s(tpl, "filmID"));
            JsonObject hall = find(cinema.getAsJsonArray("halls"), "hallId", s(tpl, "hallId"));
            for (JsonElement day : tpl.getAsJsonArray("days")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, day.getAsInt());
                JsonArray times = tpl.getAsJsonArray("times");
                for (int i = 0; i < times.size(); i++) {
                    String hhmm = times.get(i).getAsString();
                    c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
                    c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(2)));
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    Show show = new Show();
                    show.start = c.getTimeInMillis();
                    show.cinema = cinema;
                    show.film = film;
                    show.hall = hall;
                    // The id is made of the date, the template and the time, so it stays the same
                    // for the same show.
                    String id = fmt("yyMMdd", show.start) + String.format("%02d%d", t, i);
                    JsonObject f = new JsonObject();
                    f.addProperty("foretellId", id);
                    f.addProperty("cityId", s(cinema, "cityId"));
                    f.addProperty("cinemaId", s(cinema, "cinemaID"));
                    f.addProperty("filmId", s(film, "filmID"));
                    f.addProperty("filmName", s(film, "filmName"));
                    f.addProperty("hallId", s(hall, "hallId"));
                    f.addProperty("hallName", s(hall, "hallName"));
                    f.addProperty("showDate", fmt("yyyy-MM-dd", show.start));
                    f.addProperty("showTime", hhmm);
                    f.addProperty("duration", s(film, "length"));
                    for (String k : new String[] { "language", "dimensional", "price", "feeincome", "marketPrice", "realTicketType" }) {
                        f.addProperty(k, s(tpl, k));
                    }
                    f.addProperty("timeOut", "30");
                    f.addProperty("maxSaleCount", "4");
                    f.addProperty("saleFlag", "1");
                    f.addProperty("displayFlag", "1");
                    f.addProperty("sectionId", "1");
                    f.addProperty("offerId", "0");
                    f.addProperty("offerForetellId", "0");
                    show.json = f;
                    shows.put(id, show);
                }
            }
        }
    }

    /** Shows still on sale, optionally of one cinema, film and date ("" = any). */
    List<Show> openShows(String cinemaId, String filmId, String date) {
        List<Show> list = new ArrayList<Show>();
        for (Show sh : shows.values()) {
            if (sh.closed()) {
                continue;
            }
            if ((cinemaId.length() == 0 || cinemaId.equals(s(sh.json, "cinemaId")))
                    && (filmId.length() == 0 || filmId.equals(s(sh.json, "filmId")))
                    && (date.length() == 0 || date.equals(s(sh.json, "showDate")))) {
                list.add(sh);
            }
        }
        Collections.sort(list, new Comparator<Show>() {
            public int compare(Show a, Show b) {
                return Long.compare(a.start, b.start);
            }
        });
        return list;
    }

    /** The seats of a show that are sold or held by a lock, as "rowId:columnId". */
    Set<String> taken(Show show, Lock except) {
        Set<String> set = new HashSet<String>();
        Set<String> s = sold.get(show.id());
        if (s != null) {
            set.addAll(s);
        }
        for (Lock l : locks.values()) {
            if (l.show == show && l != except) {
                set.addAll(l.seats);
            }
        }
        return set;
    }

    /** The seat map of a hall: rowId, columnId, grid position, couple-seat index and damage. */
    static List<JsonObject> seats(JsonObject hall) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        JsonArray rows = hall.getAsJsonArray("rows");
        for (int r = 0; r < rows.size(); r++) {
            String row = rows.get(r).getAsString();
            int no = 0;
            for (int c = 0; c < row.length(); c++) {
                char ch = row.charAt(c);
                if (ch == '_') {
                    continue;
                }
                no++;
                JsonObject seat = new JsonObject();
                seat.addProperty("rowId", String.valueOf(r + 1));
                seat.addProperty("columnId", String.valueOf(no));
                seat.addProperty("rowNum", String.valueOf(r + 1));
                seat.addProperty("columnNum", String.valueOf(c + 1));
                seat.addProperty("sectionId", "1");
                seat.addProperty("loveIndex", ch == 'L' ? "1" : ch == 'R' ? "2" : "0");
                seat.addProperty("damagedFlag", ch == 'X' ? "Y" : "N");
                list.add(seat);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- users and sessions

    /**
     * Who makes a request: the user id of a live session; "dev:" + the id for a guest (an empty
     * session key, the id then being the device id); null for a dead session.
     */
    String who(String userId, String sessionKey) {
        if (sessionKey == null || sessionKey.length() == 0) {
            return userId == null || userId.length() == 0 ? null : "dev:" + userId;
        }
        String owner = sessions.get(sessionKey);
        return owner != null && (userId == null || userId.length() == 0 || owner.equals(userId)) ? owner : null;
    }

    /** The user of a live session, or null. */
    JsonObject user(String userId, String sessionKey) {
        String who = who(userId, sessionKey);
        return who == null ? null : users.get(who);
    }

    JsonObject userByLogin(String name) {
        for (JsonObject u : users.values()) {
            if (name.equals(s(u, "mobile")) || name.equalsIgnoreCase(s(u, "email")) || name.equals(s(u, "userId"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject newUser(String mobile, String password) {
        String id = String.valueOf(50001 + users.size());
        while (users.containsKey(id)) {
            id = String.valueOf(Integer.parseInt(id) + 1);
        }
        JsonObject u = new JsonObject();
        u.addProperty("userId", id);
        u.addProperty("mobile", mobile);
        u.addProperty("email", "");
        u.addProperty("password", password);
        u.addProperty("nickName", mobile.length() >= 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        u.addProperty("yinHuaCount", 0);
        u.addProperty("payPassFlag", "0");
        u.addProperty("alipayAccessToken", "");
        users.put(id, u);
        return u;
    }

    /** A new session for the user. */
    String login(JsonObject u) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, s(u, "userId"));
        return key;
    }

    /** The password check: the app sends md5 hex of the password; plain data passwords are hashed here. */
    static boolean passwordMatches(JsonObject u, String sent) {
        String stored = s(u, "password");
        return sent.length() > 0 && (sent.equalsIgnoreCase(md5(stored)) || sent.equalsIgnoreCase(stored));
    }

    /** The user as the app reads it (both programs' field names). */
    JsonObject userJson(JsonObject u, String sessionKey) {
        String id = s(u, "userId");
        JsonObject o = new JsonObject();
        o.addProperty("userId", id);
        o.addProperty("sessionKey", sessionKey);
        o.addProperty("nickName", s(u, "nickName"));
        o.addProperty("userNickName", s(u, "nickName"));
        o.addProperty("userName", s(u, "mobile").length() > 0 ? s(u, "mobile") : s(u, "email"));
        o.addProperty("email", s(u, "email"));
        o.addProperty("mobile", s(u, "mobile"));
        o.addProperty("payPassFlag", s(u, "payPassFlag"));
        o.addProperty("headImgPath", s(u, "headImgPath"));
        o.addProperty("alipayAccessToken", s(u, "alipayAccessToken"));
        o.addProperty("yinHuaCount", u.get("yinHuaCount").getAsInt());
        o.addProperty("yinhua", String.valueOf(u.get("yinHuaCount").getAsInt() / 100)); // the older program counts 枚 (1 yuan each)
        int cards = 0;
        for (JsonElement c : memberCards) {
            cards += id.equals(s(c.getAsJsonObject(), "owner")) ? 1 : 0;
        }
        int cc = 0;
        for (JsonElement c : coupons) {
            cc += id.equals(s(c.getAsJsonObject(), "owner")) ? 1 : 0;
        }
        o.addProperty("belsalixCardCount", String.valueOf(cards));
        o.addProperty("cashCardCount", String.valueOf(cc));
        return o;
    }

    void addStamps(JsonObject u, int n) {
        u.addProperty("yinHuaCount", u.get("yinHuaCount").getAsInt() + n);
    }

    // ---------------------------------------------------------------- member cards

    /**
     * The member card a request names: type "1" = the encrypted QR code, "2" = the encrypted
     * "number|md5(password)" (PayActivity joins them with ':'). Returns the card, or puts the
     * reason in why.
     */
    JsonObject card(String type, String content, StringBuilder why) {
        String plain = rsaDecrypt(content);
        if (plain == null) {
            why.append("卡信息解密失败");
            return null;
        }
        if ("1".equals(type)) {
            JsonObject c = find(memberCards, "cardCode", plain);
            if (c == null) {
                why.append("无效的卡");
            }
            return c;
        }
        int i = Math.max(plain.lastIndexOf('|'), plain.lastIndexOf(':'));
        JsonObject c = i < 0 ? null : find(memberCards, "cardNum", plain.substring(0, i));
        if (c == null || !plain.substring(i + 1).equalsIgnoreCase(md5(s(c, "password")))) {
            why.append("卡号或密码错误");
            return null;
        }
        return c;
    }

    /** The card as the app reads it: without the password, with its goods under goodsSet too. */
    static JsonObject cardJson(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("password");
        o.remove("owner");
        o.addProperty("showCardNum", s(c, "cardNum"));
        o.addProperty("bindCardFlag", s(c, "bindCardFlag").length() > 0 ? s(c, "bindCardFlag") : "0");
        JsonObject set = new JsonObject();
        set.add("goodsInfo", c.getAsJsonArray("goodsInfo").deepCopy());
        o.add("goodsSet", set);
        return o;
    }

    /** Why the card can't pay at the cinema for the goods, or null when it can. */
    String cardProblem(JsonObject c, String cinemaId, String goodsId) {
        if (!"1".equals(s(c, "cardStatus"))) {
            return "该卡无法使用";
        }
        if (s(c, "deadLine").compareTo(fmt("yyyy-MM-dd", System.currentTimeMillis())) < 0) {
            return "该卡已过期";
        }
        if ("-1".equals(s(c, "goodCinemaID"))) {
            return "该卡不可使用";
        }
        JsonArray g = c.getAsJsonArray("goodsInfo");
        if (!"2".equals(s(c, "cardType")) && g.size() > 0 && find(g, "goodsID", goodsId) == null) {
            return "该卡不适用于此商品";
        }
        if (!"0".equals(s(c, "goodCinemaID")) && s(c, "goodCinemaID").length() > 0
                && !("," + s(c, "goodCinemaID") + ",").contains("," + cinemaId + ",")) {
            return "该卡不适用于此影院";
        }
        return null;
    }

    static int ticketsLeft(JsonObject c) {
        return BackendServer.parseInt(s(c, "cardCount"), 0) - BackendServer.parseInt(s(c, "cardUsedCount"), 0);
    }

    static void add(JsonObject o, String key, int n) {
        o.addProperty(key, String.valueOf(BackendServer.parseInt(s(o, key), 0) + n));
    }

    // ---------------------------------------------------------------- helpers

    String newOrderId() {
        seq = (seq + 1) % 1000;
        return fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + String.format("%03d", seq);
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    static String fmt(String pattern, long t) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A member as a string: "" when absent or null; numbers as text. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static JsonObject find(JsonArray array, String key, String value) {
        if (array == null || value == null) {
            return null;
        }
        for (JsonElement e : array) {
            if (e.isJsonObject() && value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }
}
