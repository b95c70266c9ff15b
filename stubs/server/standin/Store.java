// Stand-in backend (the app's server, not available here): in-memory state, seeded from
// seed.json (one section per area: {"users":[...],"banners":[...],...}). Records are fastjson
// JSONObjects with the field names the app's beans read. Requests are handled while holding
// this object's lock; a test touching the lists directly should hold it too
// (synchronized (store) {...}); the public methods below take it themselves.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public final JSONObject seed;
    private final Map<String, List<JSONObject>> sections = new LinkedHashMap<>();

    public final List<JSONObject> users;
    public final List<JSONObject> companies;
    public final List<JSONObject> banners;
    /** News items (call_index "app_news"), answered by GetAdvertBannern like banners. */
    public final List<JSONObject> news;
    /** Coupon templates; call_index names the event that grants one (e.g. "app_user_register"). */
    public final List<JSONObject> couponTemplates;
    /** Coupons owned by users (Coupon fields + t_user_id, status 0 = unused). */
    public final List<JSONObject> userCoupons;
    /** Messages (t_user_id; empty t_user_id = for everyone). */
    public final List<JSONObject> messages;
    /** CarOrderBean-shaped: {request:{t_rent_request_id, t_user_id, status, ...}, car:{...}, fee:{...}}. */
    public final List<JSONObject> rentOrders;
    /** ChargeOrder records (t_user_id, status 1 charging, 2 ended/unpaid, 3 ...). */
    public final List<JSONObject> chargeOrders;
    /** PreChargOrder records (t_user_id, status, paystatus, spokeexeflag). */
    public final List<JSONObject> reservations;
    /** CreateOrderBean records (t_user_id passenger, t_driver_id, cust_status, driver_status). */
    public final List<JSONObject> tripRequests;

    /** sessionKey -> t_user_id. */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** phone -> last SMS code sent to it (api/SendMsg/appReg). */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** t_user_id -> user coupons granted but not yet announced by api/Coupon/CheckUserNewCoupon. */
    public final Map<String, List<JSONObject>> pendingCoupons = new LinkedHashMap<>();
    /** Uploaded files by name ("1.png") -> bytes; served at upload/<name>. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    /** Added to the wall clock for every server time (tests may move time on). */
    public long clockOffsetMillis;
    private int seq = 20000;
    private int uploadSeq = 0;

    public Store(String seedJson) {
        seed = JSON.parseObject(seedJson, Feature.OrderedField);
        users = list("users");
        companies = list("companies");
        banners = list("banners");
        news = list("news");
        couponTemplates = list("couponTemplates");
        userCoupons = list("userCoupons");
        messages = list("messages");
        rentOrders = list("rentOrders");
        chargeOrders = list("chargeOrders");
        reservations = list("reservations");
        tripRequests = list("tripRequests");
    }

    /** A fresh store from /seed.json on the class path. */
    public static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the class path");
            return new Store(new String(Req.readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    /** An area's seed file on the class path (e.g. "/seed_charge.json"), its sections in file order. */
    public static JSONObject readSeed(String resource) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException(resource + " not on the class path");
            return JSON.parseObject(new String(Req.readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    /** Adds the records of every list section of an area's seed to the store's sections. */
    public synchronized void addSections(JSONObject areaSeed) {
        for (Map.Entry<String, Object> e : areaSeed.entrySet()) {
            if (!(e.getValue() instanceof JSONArray)) continue;
            JSONArray arr = (JSONArray) e.getValue();
            List<JSONObject> section = list(e.getKey());
            for (int i = 0; i < arr.size(); i++) section.add(arr.getJSONObject(i));
        }
    }

    /** The mutable list of one seed section (created empty when the seed has none). */
    public synchronized List<JSONObject> list(String section) {
        List<JSONObject> l = sections.get(section);
        if (l == null) {
            l = new ArrayList<>();
            JSONArray arr = seed.getJSONArray(section);
            if (arr != null) {
                for (int i = 0; i < arr.size(); i++) l.add(arr.getJSONObject(i));
            }
            sections.put(section, l);
        }
        return l;
    }

    /** First record of a section whose field equals value (as text), or null. */
    public synchronized JSONObject find(String section, String field, String value) {
        if (value == null) return null;
        for (JSONObject o : list(section)) {
            if (value.equals(o.getString(field))) return o;
        }
        return null;
    }

    /** A new unique numeric id (as text). */
    public synchronized String newId() {
        return String.valueOf(++seq);
    }

    synchronized String newUploadName() {
        return (++uploadSeq) + ".png";
    }

    // ---- time ----

    public long millis() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    public String now() {
        return format(millis());
    }

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- helpers shared by the areas ----

    public static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** Great-circle distance in km. */
    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    // ---- users and sessions ----

    public synchronized JSONObject userByPhone(String phone) {
        return find("users", "mobile", phone);
    }

    public synchronized JSONObject userById(String id) {
        return find("users", "t_user_id", id);
    }

    /** The user of a session key, or null when missing or unknown. */
    public synchronized JSONObject userBySession(String sessionKey) {
        if (sessionKey == null || sessionKey.isEmpty()) return null;
        return userById(sessions.get(sessionKey));
    }

    public synchronized String openSession(JSONObject user) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, user.getString("t_user_id"));
        return key;
    }

    /** Test hook: a session for phone/password as api/AppUser/Login2 would give, or null. */
    public synchronized String login(String phone, String password) {
        JSONObject user = userByPhone(phone);
        if (user == null || password == null || !password.equals(user.getString("password"))) return null;
        return openSession(user);
    }

    public synchronized void closeSession(String sessionKey) {
        if (sessionKey != null) sessions.remove(sessionKey);
    }

    /** Test hook: the SMS code last sent to phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The user as the app's LoginBean.LogonUserBean (no password). */
    public synchronized JSONObject logonUser(JSONObject user) {
        JSONObject o = new JSONObject(true);
        String[] fields = {"t_user_id", "name", "mobile", "img_url", "sex", "is_realname", "extendone", "extendtwo",
                "id_card", "id_url", "id_url_back", "licenseurl", "licenseurl_back"};
        for (String f : fields) {
            Object v = user.get(f);
            o.put(f, v == null ? "" : v);
        }
        o.put("sex", user.getIntValue("sex"));
        o.put("is_realname", user.getIntValue("is_realname"));
        return o;
    }

    public synchronized String companyName(String companyId) {
        JSONObject c = find("companies", "t_company_id", companyId);
        return c == null ? "" : c.getString("company");
    }

    // ---- coupons ----

    /**
     * Gives the user one coupon of every template whose call_index is callIndex (e.g.
     * "app_user_register") and queues it for api/Coupon/CheckUserNewCoupon. Returns the new coupons.
     */
    public synchronized List<JSONObject> grantCoupons(JSONObject user, String callIndex) {
        List<JSONObject> granted = new ArrayList<>();
        String uid = user.getString("t_user_id");
        for (JSONObject t : couponTemplates) {
            if (!callIndex.equals(t.getString("call_index"))) continue;
            JSONObject c = new JSONObject(true);
            c.putAll(t);
            c.remove("valid_days");
            c.put("t_coupon_id", newId());
            c.put("template_id", t.getString("t_coupon_id"));
            c.put("t_user_id", uid);
            c.put("status", 0);
            c.put("created_at", now());
            c.put("star_at", now());
            c.put("end_at", format(millis() + t.getIntValue("valid_days") * 24L * 3600 * 1000));
            userCoupons.add(c);
            List<JSONObject> pending = pendingCoupons.get(uid);
            if (pending == null) {
                pending = new ArrayList<>();
                pendingCoupons.put(uid, pending);
            }
            pending.add(c);
            granted.add(c);
        }
        return granted;
    }

    // ---- open orders ----

    /** Reservation still open: not cancelled (-1) and not yet turned into a charge (spokeexeflag 0). */
    public static boolean isReservationOpen(JSONObject r) {
        return r.getIntValue("status") != -1 && r.getIntValue("spokeexeflag") == 0;
    }

    /** Trip still current: not cancelled (-1) by either side and not closed by the passenger (cust_status 2). */
    public static boolean isTripOpen(JSONObject t) {
        int cust = t.getIntValue("cust_status");
        int driver = t.getIntValue("driver_status");
        return cust != -1 && cust != 2 && driver != -1;
    }
}
