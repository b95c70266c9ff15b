// Stand-in backend (the app's server, which commands the charging piles, is not available here):
// EV charging. Stations with distances from the position sent, piles and guns with their states,
// office (consulting) points, reservations, a charging session from ask to close with a bill
// that grows with the time charged, payment of charges and reservation fees (wallet balance for
// real, in WalletArea's money model; WeChat / Alipay / UnionPay only hand out their order data),
// charge cards with balances and passwords, collected stations, charge history and the
// parking-voucher printer. (Invoices of charges: WalletArea, over store.chargeOrders.)
// Seed: /seed_charge.json, added to the store's sections.
//
// Codes: 1 success; charging and reservation commands answer 3000 on success (as the app reads
// them); 1016 = no open reservation; 1032 = already paid.
// bus_type of getBenefit / getCouponForPay: "3" charge order, "4" reservation fee; other values
// (and other collect / office types) go to the area registered before this one.
package standin;

import static standin.Router.wrap;
import static standin.Store.distanceKm;
import static standin.Store.round2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class ChargeArea {

    /** Gun states. */
    static final int FREE = 0, CHARGING = 1, RESERVED = 2, OFFLINE = 3, FAULT = 4, MAINTENANCE = 5;
    /** Charge order states: 1 charging, 2 ended (to pay), 3 paid, -1 closed. */
    static final int ORDER_CHARGING = 1, ORDER_ENDED = 2, ORDER_PAID = 3;

    static final int CMD_OK = 3000;
    static final int NO_RESERVATION = 1016;
    static final int ALREADY_PAID = 1032;

    /** Battery the stand-in car brings: capacity and state of charge at the start. */
    static final double BATTERY_KWH = 60.0;
    static final int START_SOC = 20;

    private final Store store;
    public final List<JSONObject> stations;
    public final List<JSONObject> piles;
    public final List<JSONObject> offices;
    public final List<JSONObject> cards;
    public final List<JSONObject> cardRecharges;
    public final List<JSONObject> collects;
    public final List<JSONObject> printers;

    public ChargeArea(Store store) {
        this.store = store;
        store.addSections(Store.readSeed("/seed_charge.json"));
        stations = store.list("chargeStations");
        piles = store.list("chargePiles");
        offices = store.list("officeStations");
        cards = store.list("chargeCards");
        cardRecharges = store.list("chargeCardRecharges");
        collects = store.list("collects");
        printers = store.list("printers");
    }

    public void register(Router r) {
        // stations
        r.add("api/Estation/getAllEstation", req -> stationList(req, false));
        r.add("api/Estation/getAllEstationFree", req -> stationList(req, true));
        r.add("api/Estation/searchEstation", this::searchStations);
        r.add("api/Estation/getEstationById", this::stationById);
        r.add("api/Epile/getEpilesByStation", this::pilesByStation);
        wrap(r, "api/OfficeStation/getAppAllEstation", req -> req.intParam("office_type", 0) == 2, this::officeStations);
        r.add("Content/html/app_office_station.html", this::officePage);
        // collected stations
        r.add("api/Collect/GetChargStation", this::collectedStations);
        wrap(r, "api/Collect/AddCollect", req -> req.intParam("collect_type", 0) == 2, this::addCollect);
        wrap(r, "api/Collect/DelCollect", req -> req.intParam("collect_type", 0) == 2, this::delCollect);
        // charging
        r.add("api/Echarg/getEpilepoint", this::gunsOfPile);
        r.add("api/Echarg/chargAsk", this::chargAsk);
        r.add("api/Echarg/getChargeBill", this::chargeBill);
        r.add("api/Echarg/chargClose", this::chargClose);
        r.add("api/Echarg/getCurRequestByUser", this::currentOrders);
        // reservations
        r.add("api/Echarg/svrSpoke", this::reserve);
        r.add("api/Echarg/getPreChargeById", this::reservationById);
        r.add("api/Echarg/svrSpokeCancel", this::cancelReservation);
        r.add("api/Echarg/getCurPreRequestByUser", this::currentReservation);
        // orders, payment, voucher
        r.add("api/Echarg/getChargeRequestByUser", this::orderHistory);
        r.add("api/Echarg/getChargeRequestById", this::orderById);
        r.add("api/Echarg/chargeAppPrePay", req -> payByBalance(req, false));
        r.add("api/Echarg/preChargeAppPrePay", req -> payByBalance(req, true));
        for (String channel : new String[]{"WeiXin", "Alipay", "Unionpay"}) {
            final String ch = channel;
            r.add("api/" + ch + "/chargeAppPrePay", req -> prePay(req, ch, false));
            r.add("api/" + ch + "/preChargeAppPrePay", req -> prePay(req, ch, true));
            r.add("api/" + ch + "/rechargeCardPrePay", req -> cardPrePay(req, ch));
        }
        wrap(r, "api/Users/getBenefit", this::isChargeBusType, this::benefit);
        wrap(r, "api/Coupon/getCouponForPay", this::isChargeBusType, this::couponsForPay);
        r.add("api/Printer/scanlogin", this::scanLogin);
        // charge cards
        r.add("api/Echarg/getUserECard", this::userCards);
        r.add("api/Echarg/addUserECard", this::addCard);
        r.add("api/Echarg/updateStatus", this::reportCardLost);
        r.add("api/ChargingCard/UnbindingCard", this::unbindCard);
        r.add("api/Echarg/restPsw", this::cardPassword);
        r.add("api/Echarg/cdrecharge", this::cardRecharge);
    }

    private boolean isChargeBusType(Req req) {
        String t = req.param("bus_type", "");
        return "3".equals(t) || "4".equals(t);
    }

    // ---- common ----

    private static String uid(JSONObject user) {
        return user.getString("t_user_id");
    }

    private JSONObject sessionUser(Req req) {
        return store.userBySession(req.sessionKey());
    }

    static long parseTime(String s) {
        if (s == null || s.isEmpty()) return 0;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private String tradeNo(String prefix, String id) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(store.millis()) + id;
    }

    private static JSONObject copy(JSONObject o) {
        JSONObject c = new JSONObject(true);
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) c.put(e.getKey(), e.getValue());
        }
        return c;
    }

    // ---- stations, piles, guns ----

    JSONObject station(String id) {
        return store.find("chargeStations", "e_chargstation_id", id);
    }

    JSONObject pileByCode(String code) {
        return store.find("chargePiles", "epilecode", code);
    }

    List<JSONObject> guns(JSONObject pile) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray arr = pile.getJSONArray("guns");
        if (arr != null) {
            for (int i = 0; i < arr.size(); i++) out.add(arr.getJSONObject(i));
        }
        return out;
    }

    JSONObject gun(JSONObject pile, String point) {
        for (JSONObject g : guns(pile)) {
            if (g.getString("epilepoint").equals(point)) return g;
        }
        return null;
    }

    /** The pile a gun (by its e_epile_id) belongs to, or null. */
    JSONObject pileOfGun(String gunId) {
        if (gunId == null) return null;
        for (JSONObject p : piles) {
            for (JSONObject g : guns(p)) {
                if (gunId.equals(g.getString("e_epile_id"))) return p;
            }
        }
        return null;
    }

    JSONObject gunById(String gunId) {
        JSONObject pile = pileOfGun(gunId);
        if (pile == null) return null;
        for (JSONObject g : guns(pile)) {
            if (gunId.equals(g.getString("e_epile_id"))) return g;
        }
        return null;
    }

    static boolean isDc(JSONObject pile) {
        return pile.getIntValue("epiletype") >= 2;
    }

    static boolean usable(int gunState) {
        return gunState != OFFLINE && gunState != FAULT && gunState != MAINTENANCE;
    }

    /** The pile as the app's Eplie: A/B gun states, overall state (free when a gun is free). */
    JSONObject eplieView(JSONObject pile) {
        JSONObject o = copy(pile);
        o.remove("guns");
        o.remove("power_kw");
        List<JSONObject> gs = guns(pile);
        int a = gs.isEmpty() ? OFFLINE : gs.get(0).getIntValue("state");
        int b = gs.size() > 1 ? gs.get(1).getIntValue("state") : a;
        o.put("astate", a);
        o.put("bstate", b);
        int state = a;
        for (JSONObject g : gs) {
            if (g.getIntValue("state") == FREE) state = FREE;
        }
        o.put("epilestate", state);
        o.put("epilepoint", gs.size() > 1 ? "" : "00");
        JSONObject st = station(pile.getString("e_chargstation_id"));
        if (st != null) {
            o.put("gpslatitude", st.getDoubleValue("gpslatitude"));
            o.put("gpslongitude", st.getDoubleValue("gpslongitude"));
        }
        return o;
    }

    /** One gun as an Eplie (the bill's and the order's e_epile). */
    JSONObject gunView(JSONObject pile, JSONObject gun) {
        JSONObject o = eplieView(pile);
        o.put("e_epile_id", gun.getString("e_epile_id"));
        o.put("epilepoint", gun.getString("epilepoint"));
        o.put("epilestate", gun.getIntValue("state"));
        return o;
    }

    /** One gun as the scanner's ChargingPile (states and flags as text). */
    JSONObject chargingPileView(JSONObject pile, JSONObject gun) {
        JSONObject st = station(pile.getString("e_chargstation_id"));
        JSONObject o = new JSONObject(true);
        o.put("e_epile_id", gun.getString("e_epile_id"));
        o.put("station_name", st == null ? "" : st.getString("estationname"));
        o.put("e_chargstation_id", pile.getString("e_chargstation_id"));
        o.put("epilecode", pile.getString("epilecode"));
        o.put("epilename", pile.getString("epilename"));
        o.put("epilepoint", gun.getString("epilepoint"));
        o.put("epiletype", pile.getIntValue("epiletype"));
        o.put("epilestate", String.valueOf(gun.getIntValue("state")));
        o.put("fastorslowflag", String.valueOf(pile.getIntValue("fastorslowflag")));
        o.put("chargrate", pile.getString("chargrate"));
        o.put("epilepointnum", guns(pile).size());
        o.put("gpslatitude", st == null ? 0.0 : st.getDoubleValue("gpslatitude"));
        o.put("gpslongitude", st == null ? 0.0 : st.getDoubleValue("gpslongitude"));
        return o;
    }

    /** A station as the app's Chargstation, counts from its guns, distance from lat/lng when sent. */
    JSONObject stationView(JSONObject st, Double lat, Double lng, String userId) {
        JSONObject o = copy(st);
        String id = st.getString("e_chargstation_id");
        int count = 0, free = 0, dc = 0, dcFree = 0, ac = 0, acFree = 0;
        int acPiles = 0, dcPiles = 0, acOnline = 0, dcOnline = 0;
        for (JSONObject p : piles) {
            if (!id.equals(p.getString("e_chargstation_id"))) continue;
            boolean isDc = isDc(p);
            boolean online = false;
            for (JSONObject g : guns(p)) {
                int s = g.getIntValue("state");
                count++;
                if (isDc) dc++; else ac++;
                if (s == FREE) {
                    free++;
                    if (isDc) dcFree++; else acFree++;
                }
                if (usable(s)) online = true;
            }
            if (isDc) {
                dcPiles++;
                if (online) dcOnline++;
            } else {
                acPiles++;
                if (online) acOnline++;
            }
        }
        o.put("epile_count", count);
        o.put("epile_free_count", free);
        o.put("count", count);
        o.put("free", free);
        o.put("epile1_count", dc);
        o.put("epile1_free_count", dcFree);
        o.put("epile2_count", ac);
        o.put("epile2_free_count", acFree);
        o.put("aCcount", acPiles);
        o.put("dCcount", dcPiles);
        o.put("online_aCcount", acOnline);
        o.put("online_dCcount", dcOnline);
        JSONObject company = new JSONObject(true);
        company.put("t_company_id", st.getString("t_company_id"));
        company.put("company", store.companyName(st.getString("t_company_id")));
        o.put("t_company", company);
        double dist = 0;
        if (lat != null && lng != null) {
            dist = round2(distanceKm(lat, lng, st.getDoubleValue("gpslatitude"), st.getDoubleValue("gpslongitude")));
        }
        o.put("dist", dist);
        o.put("is_collect", userId != null && findCollect(userId, id) != null ? 1 : 0);
        return o;
    }

    private static Double coord(Req req, String name) {
        String v = req.param(name);
        if (v == null || v.trim().isEmpty() || "null".equals(v)) return null;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Views of the given stations, nearest first when a position was sent. */
    private List<JSONObject> views(List<JSONObject> source, Req req, String userId) {
        expireReservations();
        Double lat = coord(req, "lat"), lng = coord(req, "lng");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject st : source) out.add(stationView(st, lat, lng, userId));
        if (lat != null && lng != null) {
            out.sort(Comparator.comparingDouble(o -> o.getDoubleValue("dist")));
        }
        return out;
    }

    private String optionalUid(Req req) {
        JSONObject user = sessionUser(req);
        return user == null ? null : uid(user);
    }

    /** All stations (free: open stations with a free gun). */
    private Object stationList(Req req, boolean freeOnly) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : views(stations, req, optionalUid(req))) {
            if (freeOnly && (v.getIntValue("esationstate") != 1 || v.getIntValue("epile_free_count") == 0)) continue;
            out.add(v);
        }
        return Reply.okList(out, req);
    }

    /** Stations whose name or address contains the keyword. */
    private Object searchStations(Req req) {
        String keyword = req.param("keyword", "").trim();
        if (keyword.isEmpty()) return Reply.fail("请输入搜索条件");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject st : stations) {
            if (st.getString("estationname").contains(keyword) || st.getString("estationaddress").contains(keyword)) found.add(st);
        }
        return Reply.okList(views(found, req, optionalUid(req)), req);
    }

    private Object stationById(Req req) {
        JSONObject st = station(req.param("id"));
        if (st == null) return Reply.fail("充电站不存在");
        expireReservations();
        String userId = req.param("uid", optionalUid(req));
        return Reply.ok(stationView(st, coord(req, "lat"), coord(req, "lng"), userId));
    }

    /** Piles of a station, paged; epiletype "2,3" (DC) or "0,1" (AC) filters. */
    private Object pilesByStation(Req req) {
        String stationId = req.param("station_id", "");
        List<String> types = new ArrayList<>();
        for (String t : req.param("epiletype", "").split(",")) {
            if (!t.trim().isEmpty()) types.add(t.trim());
        }
        expireReservations();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : piles) {
            if (!stationId.equals(p.getString("e_chargstation_id"))) continue;
            if (!types.isEmpty() && !types.contains(String.valueOf(p.getIntValue("epiletype")))) continue;
            out.add(eplieView(p));
        }
        return Reply.okList(out, req);
    }

    // ---- office points ----

    private Object officeStations(Req req) {
        int type = req.intParam("office_type", 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : offices) {
            if (type == 0 || o.getIntValue("office_type") == type) out.add(copy(o));
        }
        return Reply.okList(out, req);
    }

    /** The office point's page (the map's info window opens it). */
    private Object officePage(Req req) {
        JSONObject o = store.find("officeStations", "t_office_station_id", req.param("t_office_station_id"));
        if (o == null) return Reply.html("服务网点", "<p>网点不存在</p>");
        return Reply.html(o.getString("estationname"),
                "<p>地址：" + o.getString("estationaddress") + "</p><p>" + o.getString("estationdesc") + "</p>"
                        + "<p>联系人：" + o.getString("eusers") + "</p><p>电话：" + o.getString("etelephone") + "</p>");
    }

    // ---- collected stations ----

    private JSONObject findCollect(String userId, String stationId) {
        return findCollect(userId, 2, stationId);
    }

    private JSONObject findCollect(String userId, int type, String dataId) {
        for (JSONObject c : collects) {
            if (c.getIntValue("collect_type") == type && userId.equals(c.getString("t_user_id"))
                    && dataId.equals(c.getString("data_id"))) return c;
        }
        return null;
    }

    private Object collectedStations(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        String userId = uid(user);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject c : collects) {
            if (c.getIntValue("collect_type") != 2 || !userId.equals(c.getString("t_user_id"))) continue;
            JSONObject st = station(c.getString("data_id"));
            if (st != null) mine.add(st);
        }
        // 0.0 / 0.0 is sent when the screen has no position: no distances then
        Double lat = coord(req, "lat"), lng = coord(req, "lng");
        if (lat != null && lng != null && lat == 0.0 && lng == 0.0) {
            req.params.remove("lat");
            req.params.remove("lng");
        }
        return Reply.okList(views(mine, req, userId), req);
    }

    /**
     * JSON body {collect_type, t_user_id, data_id}; sessionKey in the query. Type 2 = a charging
     * station (must exist); other types are kept as sent when no other area serves them.
     */
    private Object addCollect(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        int type = req.intParam("collect_type", 2);
        String dataId = req.param("data_id", "");
        if (type == 2 && station(dataId) == null) return Reply.fail("充电站不存在");
        if (dataId.isEmpty()) return Reply.fail("缺少参数data_id");
        if (findCollect(uid(user), type, dataId) == null) {
            JSONObject c = new JSONObject(true);
            c.put("t_collect_id", store.newId());
            c.put("collect_type", type);
            c.put("t_user_id", uid(user));
            c.put("data_id", dataId);
            c.put("created_at", store.now());
            collects.add(c);
        }
        return Reply.ok("收藏成功", null);
    }

    private Object delCollect(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        JSONObject c = findCollect(uid(user), req.intParam("collect_type", 2), req.param("data_id", ""));
        if (c == null) return Reply.fail("未收藏");
        collects.remove(c);
        return Reply.ok("取消收藏成功", null);
    }

    // ---- charging session ----

    /** The live figures of an order: what it has charged by now (or by its end). */
    static class Live {
        double kwh, elec, service, delay, powerW, volts, amps;
        int soc, minutes;
        double rate;
    }

    /** Price per kWh by the hour the charge started: peak 8-11, 18-21; valley 23-7; flat else. */
    static double tariff(JSONObject st, long startMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startMillis);
        int h = c.get(Calendar.HOUR_OF_DAY);
        if ((h >= 8 && h < 11) || (h >= 18 && h < 21)) return st.getDoubleValue("height_fee");
        if (h >= 23 || h < 7) return st.getDoubleValue("low_fee");
        return st.getDoubleValue("level_fee");
    }

    Live live(JSONObject order) {
        Live l = new Live();
        long start = order.getLongValue("_start_millis");
        if (start == 0) start = parseTime(order.getString("created_at"));
        long end = order.getIntValue("status") == ORDER_CHARGING ? store.millis() : order.getLongValue("_end_millis");
        if (end == 0) end = parseTime(order.getString("end_at"));
        long elapsed = Math.max(0, end - start);
        double powerKw = order.getDoubleValue("_power_kw");
        double capacity = BATTERY_KWH * (100 - START_SOC) / 100.0;
        double hours = elapsed / 3600000.0;
        l.kwh = Math.min(capacity, powerKw * hours);
        l.rate = order.getDoubleValue("_rate");
        l.elec = round2(l.kwh * l.rate);
        l.service = round2(l.kwh * order.getDoubleValue("_service_fee"));
        // delay fee: per minute plugged in after the battery is full, beyond the free minutes
        if (powerKw > 0) {
            double fullAfterMin = capacity / powerKw * 60.0;
            double over = elapsed / 60000.0 - fullAfterMin - order.getDoubleValue("_free_minutes");
            l.delay = over > 0 ? round2(Math.floor(over) * order.getDoubleValue("_delay_fee")) : 0;
        }
        l.kwh = round2(l.kwh);
        l.soc = (int) Math.min(100, START_SOC + Math.floor(l.kwh / BATTERY_KWH * 100));
        boolean full = l.soc >= 100;
        l.volts = order.getBooleanValue("_dc") ? 500 : 220;
        l.powerW = order.getIntValue("status") == ORDER_CHARGING && !full ? powerKw * 1000 : 0;
        l.amps = round2(l.powerW / l.volts);
        l.minutes = (int) Math.ceil(elapsed / 60000.0);
        return l;
    }

    /** The order as the app's ChargeOrder: live fees while charging, its gun as e_epile. */
    JSONObject orderView(JSONObject order) {
        JSONObject o = copy(order);
        if (order.getIntValue("status") == ORDER_CHARGING) {
            Live l = live(order);
            o.put("epower", l.kwh);
            o.put("total_fee", l.elec);
            o.put("echargepower", l.elec);
            o.put("esvrmoney", l.service);
            o.put("epilecapital", l.delay);
        }
        JSONObject pile = pileOfGun(order.getString("epile_id"));
        JSONObject gun = gunById(order.getString("epile_id"));
        if (pile != null && gun != null) o.put("e_epile", gunView(pile, gun));
        return o;
    }

    /** Freezes the fees of a charge that stops now. */
    private void endCharge(JSONObject order) {
        long now = store.millis();
        order.put("_end_millis", now);
        order.put("status", ORDER_ENDED);
        Live l = live(order);
        order.put("end_at", Store.format(now));
        order.put("epower", l.kwh);
        order.put("total_fee", l.elec);
        order.put("echargepower", l.elec);
        order.put("esvrmoney", l.service);
        order.put("epilecapital", l.delay);
        order.put("real_fee", round2(l.elec + l.service + l.delay));
        JSONObject gun = gunById(order.getString("epile_id"));
        if (gun != null && gun.getIntValue("state") == CHARGING) gun.put("state", FREE);
    }

    /** epilecode -> its guns as ChargingPile (empty list for an unknown code). */
    private Object gunsOfPile(Req req) {
        JSONObject pile = pileByCode(req.param("epilecode", "").trim());
        List<JSONObject> out = new ArrayList<>();
        if (pile != null) {
            expireReservations();
            for (JSONObject g : guns(pile)) out.add(chargingPileView(pile, g));
        }
        return Reply.okList(out, req);
    }

    /**
     * Starts charging on epilecode_in / epilepoint_in for the session user; controlType_in "02"
     * with prerequest_id uses the user's paid reservation of that gun.
     */
    private Object chargAsk(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        String userId = uid(user);
        expireReservations();
        JSONObject pile = pileByCode(req.param("epilecode_in", "").trim());
        if (pile == null) return Reply.fail(3006, "电桩不存在");
        JSONObject gun = gun(pile, req.param("epilepoint_in", "00"));
        if (gun == null) return Reply.fail(3006, "充电枪不存在");
        for (JSONObject o : store.chargeOrders) {
            if (!userId.equals(o.getString("t_user_id"))) continue;
            if (o.getIntValue("status") == ORDER_CHARGING) return Reply.fail(3010, "您有正在充电的订单");
            if (o.getIntValue("status") == ORDER_ENDED) return Reply.fail(3012, "您有未支付的充电订单，请先支付");
        }
        int state = gun.getIntValue("state");
        if (state == OFFLINE) return Reply.fail(3006, "电桩离线，请更换电桩");
        if (state == FAULT || state == MAINTENANCE) return Reply.fail(3008, "电桩故障或维护中，请更换电桩");
        if (state == CHARGING) return Reply.fail(1051, "该充电枪正在使用中");
        JSONObject reservation = null;
        String preId = req.param("prerequest_id", "");
        if (!preId.isEmpty()) {
            reservation = store.find("reservations", "e_precharge_request_id", preId);
            if (reservation == null || !userId.equals(reservation.getString("t_user_id"))
                    || !Store.isReservationOpen(reservation)) {
                return Reply.fail(1051, "预约订单不存在或已失效");
            }
            if (!gun.getString("e_epile_id").equals(reservation.getString("epile_id"))) {
                return Reply.fail(1051, "预约的不是该充电枪");
            }
            if (reservation.getIntValue("paystatus") != 1) return Reply.fail(1051, "请先支付预约费用");
        } else if (state == RESERVED) {
            reservation = openReservationOfGun(gun.getString("e_epile_id"));
            if (reservation == null || !userId.equals(reservation.getString("t_user_id"))
                    || reservation.getIntValue("paystatus") != 1) {
                return Reply.fail(1051, "该充电枪已被预约");
            }
        }
        JSONObject st = station(pile.getString("e_chargstation_id"));
        long now = store.millis();
        String id = store.newId();
        JSONObject o = new JSONObject(true);
        o.put("e_charge_request_id", id);
        o.put("trade_no", tradeNo("CD", id));
        o.put("t_user_id", userId);
        o.put("status", ORDER_CHARGING);
        o.put("paystatus", 0);
        o.put("request_type", reservation != null ? 2 : 1);
        o.put("pre_request_id", reservation != null ? reservation.getString("e_precharge_request_id") : "");
        o.put("epile_id", gun.getString("e_epile_id"));
        o.put("epilecode", pile.getString("epilecode"));
        o.put("epilepoint", gun.getString("epilepoint"));
        o.put("e_chargstation_id", pile.getString("e_chargstation_id"));
        o.put("estationname", st.getString("estationname"));
        o.put("company_name", store.companyName(st.getString("t_company_id")));
        o.put("etelephone", st.getString("etelephone"));
        o.put("created_at", Store.format(now));
        o.put("end_at", "");
        o.put("pay_at", "");
        o.put("paytype", 0);
        for (String f : new String[]{"epower", "total_fee", "echargepower", "esvrmoney", "epilecapital", "real_fee",
                "coupon_fee", "score_fee", "givemoney_fee", "prepay"}) {
            o.put(f, 0.0);
        }
        o.put("prepay", reservation != null ? reservation.getDoubleValue("total_fee") : 0.0);
        o.put("extendone", "");
        o.put("extendtwo", "");
        o.put("invoiced", 0);
        o.put("_start_millis", now);
        o.put("_power_kw", pile.getDoubleValue("power_kw"));
        o.put("_dc", isDc(pile));
        o.put("_rate", tariff(st, now));
        o.put("_service_fee", st.getDoubleValue("service_fee"));
        o.put("_free_minutes", st.getDoubleValue("efreetimes"));
        o.put("_delay_fee", st.getDoubleValue("delaysvrs"));
        store.chargeOrders.add(o);
        gun.put("state", CHARGING);
        if (reservation != null) {
            reservation.put("spokeexeflag", 1);
            reservation.put("spokeexedate", Store.format(now));
        }
        JSONObject data = new JSONObject(true);
        data.put("e_charge_request_id", id);
        return Reply.envelope(CMD_OK, "充电指令已下发", data, null);
    }

    /** The bill of the user's charge (running or awaiting payment) on gun eid. */
    private Object chargeBill(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        String userId = req.param("uid", uid(user));
        String gunId = req.param("eid", "");
        JSONObject order = null;
        for (JSONObject o : store.chargeOrders) {
            int s = o.getIntValue("status");
            if ((s == ORDER_CHARGING || s == ORDER_ENDED) && userId.equals(o.getString("t_user_id"))
                    && gunId.equals(o.getString("epile_id"))) {
                order = o;
            }
        }
        if (order == null) return Reply.fail("暂无充电账单");
        Live l = live(order);
        JSONObject view = orderView(order);
        JSONObject pile = pileOfGun(gunId);
        JSONObject gun = gunById(gunId);
        JSONObject heart = new JSONObject(true);
        heart.put("e_epile_id", gunId);
        heart.put("esoc", l.soc);
        heart.put("echargemoney", l.elec);
        heart.put("echargepower", l.elec);
        heart.put("esvrmoney", l.service);
        heart.put("epilecapital", l.delay);
        heart.put("echargenum", l.kwh);
        heart.put("eelectric", l.amps);
        heart.put("evoltage", l.volts);
        heart.put("epower", l.powerW);
        heart.put("etimes", l.minutes);
        heart.put("erate", l.rate);
        heart.put("credate", store.now());
        JSONObject bill = new JSONObject(true);
        bill.put("e_charge_request_id", order.getString("e_charge_request_id"));
        bill.put("trade_no", order.getString("trade_no"));
        bill.put("echargemoney", l.elec);
        bill.put("esvrmoney", l.service);
        bill.put("ebegintimes", order.getString("created_at"));
        bill.put("eendtimes", order.getIntValue("status") == ORDER_CHARGING ? store.now() : order.getString("end_at"));
        bill.put("charg_request", view);
        bill.put("epile", pile == null || gun == null ? null : gunView(pile, gun));
        bill.put("heart", heart);
        return Reply.ok(bill);
    }

    /** rid -> the charge stops (3000); an already stopped one answers the same. */
    private Object chargClose(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        JSONObject order = store.find("chargeOrders", "e_charge_request_id", req.param("rid"));
        if (order == null || !uid(user).equals(order.getString("t_user_id"))) return Reply.fail("充电订单不存在");
        int s = order.getIntValue("status");
        if (s == ORDER_CHARGING) {
            endCharge(order);
        } else if (s != ORDER_ENDED) {
            return Reply.fail(3010, "该充电订单已结束");
        }
        return Reply.envelope(CMD_OK, "停止充电成功", null, null);
    }

    /** The user's charges running (1) or awaiting payment (2). */
    private Object currentOrders(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        String userId = req.param("uid", uid(user));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : store.chargeOrders) {
            int s = o.getIntValue("status");
            if (userId.equals(o.getString("t_user_id")) && (s == ORDER_CHARGING || s == ORDER_ENDED)) out.add(orderView(o));
        }
        return Reply.okList(out, req);
    }

    // ---- reservations ----

    /** Reservation fee by its minutes: 10 min free, 20 min 5.00, 30 min 10.00. */
    static double reservationFee(int minutes) {
        return minutes <= 10 ? 0.0 : minutes <= 20 ? 5.0 : 10.0;
    }

    private JSONObject openReservationOfGun(String gunId) {
        for (JSONObject r : store.reservations) {
            if (gunId.equals(r.getString("epile_id")) && Store.isReservationOpen(r)) return r;
        }
        return null;
    }

    /** Open reservations past their minutes close (-1) and free their gun. */
    void expireReservations() {
        long now = store.millis();
        for (JSONObject r : store.reservations) {
            if (!Store.isReservationOpen(r)) continue;
            long until = parseTime(r.getString("created_at")) + r.getIntValue("spokemin") * 60000L;
            if (now >= until) {
                r.put("status", -1);
                JSONObject gun = gunById(r.getString("epile_id"));
                if (gun != null && gun.getIntValue("state") == RESERVED) gun.put("state", FREE);
            }
        }
    }

    /** Reserves a free gun for eSpokeminute minutes (3000 + the PreChargOrder). */
    private Object reserve(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        String userId = uid(user);
        expireReservations();
        for (JSONObject r : store.reservations) {
            if (userId.equals(r.getString("t_user_id")) && Store.isReservationOpen(r)) {
                return Reply.fail(3011, "您已有一个预约订单");
            }
        }
        JSONObject pile = pileByCode(req.param("epilecode_in", "").trim());
        if (pile == null) return Reply.fail(3006, "电桩不存在");
        JSONObject gun = gun(pile, req.param("epilepoint_in", "00"));
        if (gun == null) return Reply.fail(3006, "充电枪不存在");
        int minutes = req.intParam("eSpokeminute", 0);
        if (minutes != 10 && minutes != 20 && minutes != 30) return Reply.fail("预约时长只能为10、20或30分钟");
        if (gun.getIntValue("state") != FREE) return Reply.fail(1051, "该充电枪当前不可预约");
        JSONObject st = station(pile.getString("e_chargstation_id"));
        String id = store.newId();
        double fee = reservationFee(minutes);
        JSONObject r = new JSONObject(true);
        r.put("e_precharge_request_id", id);
        r.put("trade_no", tradeNo("YY", id));
        r.put("t_user_id", userId);
        r.put("status", 1);
        r.put("paystatus", fee == 0 ? 1 : 0);
        r.put("spokeexeflag", 0);
        r.put("created_at", store.now());
        r.put("spokemin", minutes);
        r.put("total_fee", fee);
        r.put("real_fee", 0.0);
        r.put("paytype", 0);
        r.put("pay_at", "");
        r.put("epile_id", gun.getString("e_epile_id"));
        r.put("epilecode", pile.getString("epilecode"));
        r.put("epilepoint", gun.getString("epilepoint"));
        r.put("epile_name", pile.getString("epilename"));
        r.put("epiletype", pile.getIntValue("epiletype"));
        r.put("fastorslowflag", pile.getIntValue("fastorslowflag"));
        r.put("epower", pile.getString("chargrate"));
        r.put("e_chargstation_id", st.getString("e_chargstation_id"));
        r.put("estationname", st.getString("estationname"));
        r.put("estationaddress", st.getString("estationaddress"));
        r.put("etelephone", st.getString("etelephone"));
        r.put("gpslatitude", st.getDoubleValue("gpslatitude"));
        r.put("gpslongitude", st.getDoubleValue("gpslongitude"));
        store.reservations.add(r);
        gun.put("state", RESERVED);
        return Reply.envelope(CMD_OK, "预约成功", copy(r), null);
    }

    private Object reservationById(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        expireReservations();
        JSONObject r = store.find("reservations", "e_precharge_request_id", req.param("rid"));
        if (r == null || !uid(user).equals(r.getString("t_user_id"))) return Reply.fail("预约订单不存在");
        return Reply.ok(copy(r));
    }

    private Object cancelReservation(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        expireReservations();
        JSONObject r = store.find("reservations", "e_precharge_request_id", req.param("rid"));
        if (r == null || !uid(user).equals(r.getString("t_user_id"))) return Reply.fail("预约订单不存在");
        if (!Store.isReservationOpen(r)) return Reply.fail("预约订单已失效");
        r.put("status", -1);
        JSONObject gun = gunById(r.getString("epile_id"));
        if (gun != null && gun.getIntValue("state") == RESERVED) gun.put("state", FREE);
        return Reply.envelope(CMD_OK, "取消预约成功", null, null);
    }

    /** The open reservation, or code 1016 with data null when there is none. */
    private Object currentReservation(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        expireReservations();
        String userId = req.param("uid", uid(user));
        for (JSONObject r : store.reservations) {
            if (userId.equals(r.getString("t_user_id")) && Store.isReservationOpen(r)) return Reply.ok(copy(r));
        }
        return Reply.fail(NO_RESERVATION, "暂无预约订单");
    }

    // ---- orders ----

    /** All the user's charges, newest first, paged by page_index. */
    private Object orderHistory(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        String userId = req.param("uid", uid(user));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : store.chargeOrders) {
            if (userId.equals(o.getString("t_user_id"))) out.add(orderView(o));
        }
        out.sort((a, b) -> String.valueOf(b.getString("created_at")).compareTo(String.valueOf(a.getString("created_at"))));
        return Reply.okList(out, req);
    }

    private Object orderById(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        JSONObject o = store.find("chargeOrders", "e_charge_request_id", req.param("id"));
        if (o == null || !uid(user).equals(o.getString("t_user_id"))) return Reply.fail("充电订单不存在");
        return Reply.ok(orderView(o));
    }

    /** The order or reservation a pay call is for, when it is the user's. */
    private JSONObject payable(JSONObject user, String rid, boolean reservation) {
        JSONObject o = reservation ? store.find("reservations", "e_precharge_request_id", rid)
                : store.find("chargeOrders", "e_charge_request_id", rid);
        return o != null && uid(user).equals(o.getString("t_user_id")) ? o : null;
    }

    /** Amount before discounts: a charge's fees, or a reservation's fee. */
    static double amountOf(JSONObject o, boolean reservation) {
        if (reservation) return o.getDoubleValue("total_fee");
        return round2(o.getDoubleValue("total_fee") + o.getDoubleValue("esvrmoney") + o.getDoubleValue("epilecapital"));
    }

    static boolean isPaid(JSONObject o, boolean reservation) {
        return reservation ? o.getIntValue("paystatus") == 1 : o.getIntValue("status") == ORDER_PAID;
    }

    /** Pays from the wallet (gift money and cash both leave surplusmoney); the order is paid. */
    private Object payByBalance(Req req, boolean reservation) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        JSONObject o = payable(user, req.param("rid"), reservation);
        if (o == null) return Reply.fail("订单不存在");
        if (isPaid(o, reservation)) return Reply.fail(ALREADY_PAID, "订单已支付");
        if (!reservation && o.getIntValue("status") != ORDER_ENDED) return Reply.fail("请先结束充电");
        if (reservation && !Store.isReservationOpen(o)) return Reply.fail("预约订单已失效");
        WalletArea.Split s = WalletArea.split(store, user, amountOf(o, reservation), req);
        if (!WalletArea.debit(user, round2(s.pay + s.gift))) return Reply.fail("余额不足，请先充值");
        user.put("score", (int) (user.getIntValue("score") - s.score + Math.floor(s.pay)));
        if (s.couponRecord != null) {
            s.couponRecord.put("status", 1);
            s.couponRecord.put("used_at", store.now());
        }
        markPaid(o, reservation, s, 3);
        WalletArea.record(store, uid(user), reservation ? WalletArea.TYPE_RESERVE : WalletArea.TYPE_CHARGE, -1,
                round2(s.pay + s.gift));
        return Reply.ok("支付成功", null);
    }

    private void markPaid(JSONObject o, boolean reservation, WalletArea.Split s, int payType) {
        o.put("paystatus", 1);
        o.put("paytype", payType);
        o.put("pay_at", store.now());
        o.put("real_fee", s.pay);
        o.put("coupon_fee", s.coupon);
        o.put("score_fee", s.scoreMoney);
        o.put("givemoney_fee", s.gift);
        if (!reservation) {
            o.put("status", ORDER_PAID);
            JSONObject st = station(o.getString("e_chargstation_id"));
            // a parking voucher can be printed at stations that offer one
            o.put("extendtwo", st != null && st.getIntValue("park_voucher") == 1 ? "1" : "");
        }
    }

    /**
     * WeChat / Alipay / UnionPay: the channel's order data (the payment itself happens in their
     * app, which is not here: the order stays unpaid).
     */
    private Object prePay(Req req, String channel, boolean reservation) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        JSONObject o = payable(user, req.param("rid"), reservation);
        if (o == null) return Reply.fail("订单不存在");
        if (isPaid(o, reservation)) return Reply.fail(ALREADY_PAID, "订单已支付");
        WalletArea.Split s = WalletArea.split(store, user, amountOf(o, reservation), req);
        return channelAnswer(channel, o.getString("trade_no"), s.pay);
    }

    private Object channelAnswer(String channel, String tradeNo, double pay) {
        String fen = String.valueOf(Math.round(pay * 100));
        if ("WeiXin".equals(channel)) {
            JSONObject w = new JSONObject(true);
            w.put("appid", "wx0000000000000000");
            w.put("partnerid", "1900000109");
            w.put("prepayid", "wx" + tradeNo);
            w.put("package", "Sign=WXPay");
            w.put("noncestr", Integer.toHexString(tradeNo.hashCode()));
            w.put("timestamp", String.valueOf(store.millis() / 1000));
            // This sign is a string hash of the trade number and the amount in fen; WeChat Pay
            // checks a sign made over the request fields with the merchant key, so here the field
            // is only filled.
            w.put("sign", Integer.toHexString((tradeNo + fen).hashCode()).toUpperCase(Locale.ROOT));
            return Reply.ok(w);
        }
        if ("Alipay".equals(channel)) {
            // This order string carries no sign and no biz_content, both of which Alipay's app
            // payment needs, so it only names the order and the amount.
            return Reply.ok("app_id=2016000000000000&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                    + "&total_amount=" + String.format(Locale.US, "%.2f", pay));
        }
        // Here tn is built from the trade number and the amount, whereas UnionPay issues the tn
        // from its own server.
        return Reply.ok("tn" + tradeNo + fen);
    }

    // ---- benefits and coupons for the pay screens ----

    private Object benefit(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        boolean reservation = "4".equals(req.param("bus_type"));
        JSONObject o = payable(user, req.param("rid"), reservation);
        if (o == null) return Reply.fail("订单不存在");
        double amount = amountOf(o, reservation);
        return Reply.ok(WalletArea.benefit(store, user, amount, req));
    }

    private Object couponsForPay(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        boolean reservation = "4".equals(req.param("bus_type"));
        JSONObject o = payable(user, req.param("rid"), reservation);
        if (o == null) return Reply.fail("订单不存在");
        double amount = amountOf(o, reservation);
        return Reply.okList(WalletArea.couponsFor(store, user, amount), req);
    }

    // ---- the parking voucher ----

    /**
     * The station's printer (sn, or scanned text ending in ":sn") prints the parking voucher of
     * the user's paid charge there; data = the message shown.
     */
    private Object scanLogin(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        String sn = req.param("sn", "").trim();
        JSONObject printer = null;
        for (JSONObject p : printers) {
            String psn = p.getString("sn");
            if (psn.equals(sn) || sn.endsWith(":" + psn)) printer = p;
        }
        if (printer == null) return Reply.fail("无效的打印机二维码");
        JSONObject order = null;
        for (JSONObject o : store.chargeOrders) {
            if (uid(user).equals(o.getString("t_user_id")) && o.getIntValue("status") == ORDER_PAID
                    && "1".equals(o.getString("extendtwo"))
                    && printer.getString("e_chargstation_id").equals(o.getString("e_chargstation_id"))) {
                order = o;
            }
        }
        if (order == null) return Reply.fail("暂无可领取的停车券");
        order.put("extendtwo", "2");
        order.put("voucher_at", store.now());
        return Reply.ok("停车券打印中，请在" + printer.getString("name") + "领取", "停车券打印中，请在打印机出口领取");
    }

    // ---- charge cards ----

    private JSONObject card(String id) {
        return store.find("chargeCards", "e_cardrecharge_id", id);
    }

    private Object userCards(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        String userId = req.param("uid", uid(user));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : cards) {
            if (userId.equals(c.getString("t_user_id"))) {
                JSONObject v = copy(c);
                v.remove("cardpwd");
                out.add(v);
            }
        }
        return Reply.okList(out, req);
    }

    /** Binds a card to the user when number and password match and nobody holds it. */
    private Object addCard(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        JSONObject c = store.find("chargeCards", "cardcode", req.param("cardcode", "").trim());
        if (c == null) return Reply.fail("卡号不存在");
        if (!req.param("cardpwd", "").equals(c.getString("cardpwd"))) return Reply.fail("卡密码错误");
        String holder = c.getString("t_user_id");
        if (holder != null && !holder.isEmpty()) {
            return Reply.fail(holder.equals(uid(user)) ? "您已绑定该充电卡" : "该充电卡已被绑定");
        }
        if ("3".equals(c.getString("cardstate"))) return Reply.fail("该充电卡已挂失");
        c.put("t_user_id", uid(user));
        return Reply.ok("绑定成功", null);
    }

    /** status "3" = reported lost. */
    private Object reportCardLost(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        JSONObject c = card(req.param("card_id"));
        if (c == null || !uid(user).equals(c.getString("t_user_id"))) return Reply.fail("充电卡不存在");
        String status = req.param("status", "");
        if (status.isEmpty()) return Reply.fail("缺少参数status");
        c.put("cardstate", status);
        return Reply.ok("操作成功", null);
    }

    private Object unbindCard(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        String userId = req.param("uid", uid(user));
        JSONObject c = store.find("chargeCards", "cardcode", req.param("cardcode", ""));
        if (c == null || !userId.equals(c.getString("t_user_id"))) return Reply.fail("充电卡不存在");
        c.put("t_user_id", "");
        return Reply.ok("解绑成功", null);
    }

    private Object cardPassword(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        JSONObject c = card(req.param("card_id"));
        if (c == null || !uid(user).equals(c.getString("t_user_id"))) return Reply.fail("充电卡不存在");
        if (!req.param("old_psw", "").equals(c.getString("cardpwd"))) return Reply.fail("原密码错误");
        String pwd = req.param("new_psw", "");
        if (pwd.length() < 6) return Reply.fail("新密码至少6位");
        c.put("cardpwd", pwd);
        return Reply.ok("修改密码成功", null);
    }

    /** A recharge order for a card (unpaid until a channel pays it). */
    private Object cardRecharge(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        JSONObject c = store.find("chargeCards", "cardcode", req.param("cardcode", ""));
        if (c == null || !uid(user).equals(c.getString("t_user_id"))) return Reply.fail("充电卡不存在");
        if ("3".equals(c.getString("cardstate"))) return Reply.fail("该充电卡已挂失");
        double payment = req.doubleParam("payment", 0);
        if (payment <= 0) return Reply.fail("请输入充值金额");
        String id = store.newId();
        JSONObject o = new JSONObject(true);
        o.put("t_recharge_id", id);
        o.put("trade_no", tradeNo("CZ", id));
        o.put("card_id", c.getString("e_cardrecharge_id"));
        o.put("cardcode", c.getString("cardcode"));
        o.put("payment", String.valueOf(payment));
        o.put("paytype", req.intParam("paytype", 1));
        o.put("paystatus", 0);
        o.put("admin_id", req.param("admin_id", ""));
        o.put("address", req.param("address", ""));
        o.put("t_user_id", uid(user));
        o.put("create_at", store.now());
        o.put("pay_at", "");
        cardRecharges.add(o);
        return Reply.ok(o);
    }

    private Object cardPrePay(Req req, String channel) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        JSONObject o = store.find("chargeCardRecharges", "t_recharge_id", req.param("rid"));
        if (o == null || !uid(user).equals(o.getString("t_user_id"))) return Reply.fail("充值订单不存在");
        if (o.getIntValue("paystatus") == 1) return Reply.fail(ALREADY_PAID, "订单已支付");
        double pay = 0;
        try {
            pay = Double.parseDouble(o.getString("payment"));
        } catch (NumberFormatException ignored) {
            // stays 0
        }
        return channelAnswer(channel, o.getString("trade_no"), pay);
    }
}
