// Part of the backend stand-in (stubs/server): the server's in-memory records (users, the SMS outbox,
// uploaded files, and a named table per area: friends, groups, posts, orders, ...).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** All records of one server run. Handlers run one at a time (the server locks the Store around each). */
public final class Store {

    /** A registered user. Fields are never null. */
    public static final class User {
        public final String id;
        public String mobile = "";
        public String countryCode = "";
        public String password = "";
        public String nickname = "";
        public String avatar = "";
        /** "1" = male. */
        public String sex = "1";
        public String age = "";
        public String signature = "";
        /** The custom id a user sets once (api/user/setSpecificId). */
        public String specificId = "";
        /** The one balance (wallet and live), in yuan. */
        public BigDecimal money = BigDecimal.ZERO;
        public long charm;
        public long regal;
        public String rank = "1";
        public int isVip;
        public String vipEndDate = "";
        /** The API token of the current session, "" after logout. */
        public String token = "";
        /** "<id>:<random hex>", the RongCloud connect token. */
        public String rongToken = "";
        /** Ids of the users this user follows. */
        public final Set<String> following = new LinkedHashSet<>();
        /** Last login report (api/user/updateLogin): client, version, deviceId. */
        public final Map<String, String> device = new HashMap<>();

        User(String id) {
            this.id = id;
        }

        /** The profile as both clients read it (dapi nickname/portraitUri, boboshow username/image); no secrets. */
        public JSONObject json(Store store) {
            JSONObject o = new JSONObject(true);
            o.put("id", id);
            o.put("mobile", mobile);
            o.put("username", nickname);
            o.put("nickname", nickname);
            o.put("image", avatar);
            o.put("portraitUri", avatar);
            o.put("sex", sex);
            o.put("age", age);
            o.put("signature", signature);
            o.put("specific_id", specificId);
            o.put("money", money.setScale(0, RoundingMode.DOWN).toPlainString());
            o.put("charm_value", String.valueOf(charm));
            o.put("regal_value", String.valueOf(regal));
            o.put("rank", rank);
            o.put("is_vip", isVip);
            o.put("vip_end_date", vipEndDate);
            o.put("atten_num", String.valueOf(following.size()));
            o.put("fancy_num", String.valueOf(store.fansOf(id).size()));
            return o;
        }
    }

    /** A text message the server "sent" to a phone. */
    public static final class Sms {
        public final String mobile;
        public final String countryCode;
        public final String code;
        /** Set once a register or reset used the code: a code works once. */
        public boolean used;

        Sms(String mobile, String countryCode, String code) {
            this.mobile = mobile;
            this.countryCode = countryCode;
            this.code = code;
        }
    }

    /** An uploaded file part (kept in memory). */
    public static final class Upload {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;
        /** Whether it came over the stub's https:// side ({@link Tls}). */
        public boolean secure;

        public Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private long lastId = 100000;
    private final Map<String, User> users = new LinkedHashMap<>();
    /** Every SMS sent, oldest first: a run or a test reads the codes here, as one reads a phone. */
    public final List<Sms> outbox = Collections.synchronizedList(new ArrayList<Sms>());
    private final Map<String, Upload> files = new HashMap<>();
    private final Map<String, List<?>> tables = new HashMap<>();

    /** A new record id ("100001", "100002", ...), unique across all records. */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** "n" random hex digits. */
    public static String randomHex(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }

    public User addUser(String mobile, String countryCode, String password, String nickname) {
        User u = new User(nextId());
        u.mobile = mobile;
        u.countryCode = countryCode;
        u.password = password;
        u.nickname = nickname;
        users.put(u.id, u);
        return u;
    }

    /** The user with this id, or null. */
    public User user(String id) {
        return id == null ? null : users.get(id);
    }

    /** The user registered with this mobile, or null. */
    public User userByMobile(String mobile) {
        return first(users.values(), u -> u.mobile.equals(mobile));
    }

    public List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The users who follow this one. */
    public List<User> fansOf(String id) {
        List<User> fans = new ArrayList<>();
        for (User u : users.values()) {
            if (u.following.contains(id)) {
                fans.add(u);
            }
        }
        return fans;
    }

    /** "Sends" a new random 6-digit code to a phone: it goes into the outbox (and the console, for a run by hand). */
    public Sms sendCode(String mobile, String countryCode) {
        Sms sms = new Sms(mobile, countryCode, String.format("%06d", RANDOM.nextInt(1000000)));
        outbox.add(sms);
        System.out.println("stub server: SMS to +" + countryCode + " " + mobile + ": your code is " + sms.code);
        return sms;
    }

    /** The last SMS sent to this mobile, or null. */
    public Sms lastSms(String mobile) {
        synchronized (outbox) {
            for (int i = outbox.size() - 1; i >= 0; i--) {
                if (outbox.get(i).mobile.equals(mobile)) {
                    return outbox.get(i);
                }
            }
        }
        return null;
    }

    /** The code of the last SMS sent to this mobile, or null (what a test "reads on the phone"). */
    public String lastCode(String mobile) {
        Sms sms = lastSms(mobile);
        return sms == null ? null : sms.code;
    }

    /** Keeps an upload and returns the URL it is served back at ("<base>files/<id>/<name>"). */
    public String saveFile(Upload upload) {
        String name = upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "files/" + nextId() + "/" + (name.isEmpty() ? "file" : name);
        files.put(path, upload);
        StubServer server = StubServer.get();
        return (server == null ? "/" : server.baseUrl()) + path;
    }

    /** An uploaded file by its path ("files/<id>/<name>"), or null. */
    public Upload file(String path) {
        return files.get(path);
    }

    /**
     * The records of an area, by name ("friends", "groups", "posts", "events", "orders",
     * "redpackets", "transfers", "rooms", "gifts", ...); created empty on first use. The area chooses the
     * element type (its own record class, or a fastjson JSONObject).
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> table(String name) {
        List<?> t = tables.get(name);
        if (t == null) {
            tables.put(name, t = new ArrayList<T>());
        }
        return (List<T>) t;
    }

    /** The first record of a table that matches, or null. */
    public synchronized <T> T find(String table, Predicate<T> match) {
        return first(this.<T>table(table), match);
    }

    /** The first item that matches, or null. */
    static <T> T first(Iterable<T> items, Predicate<T> match) {
        for (T item : items) {
            if (match.test(item)) {
                return item;
            }
        }
        return null;
    }

    /** Page p (from 1; below 1 is page 1) of a list, size items a page; past the end it is empty. */
    static <T> List<T> page(List<T> all, String p, int size) {
        int from = Math.min(all.size(), (Math.max(1, Integer.parseInt(p)) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
