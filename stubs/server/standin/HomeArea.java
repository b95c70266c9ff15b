// Stand-in backend (the app's server, not available here): the home screen's calls
// (banners and news, the user's current rent/charge/reservation/trip orders, server time,
// the new-user coupon popup, the message list).
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HomeArea {

    private final Store store;

    public HomeArea(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.add("api/Advert/GetAdvertBannern", this::banners);
        r.add("api/RentCar/getCurrentRequest", this::currentRentOrder);
        r.add("api/RentCar/getSysTime", this::sysTime);
        r.add("api/Echarg/getCurRequestByUser", this::currentChargeOrders);
        r.add("api/Echarg/getCurPreRequestByUser", this::currentReservation);
        r.add("api/tripRequest/getCustRequest", this::currentTrip);
        r.add("api/tripRequest/getDriverOrderRequest", this::driverOrders);
        r.add("api/Coupon/CheckUserNewCoupon", this::newUserCoupon);
        r.add("api/Umeng/GetMessageList", this::messages);
    }

    /** call_index (one or a comma list) -> banners and news items of those call_indexes, seed order. */
    private Object banners(Req req) {
        String callIndex = req.param("call_index");
        if (callIndex == null || callIndex.trim().isEmpty()) return Reply.fail("缺少参数call_index");
        Set<String> wanted = new LinkedHashSet<>();
        for (String c : callIndex.split(",")) {
            if (!c.trim().isEmpty()) wanted.add(c.trim());
        }
        List<JSONObject> out = new ArrayList<>();
        for (List<JSONObject> source : Arrays.asList(store.banners, store.news)) {
            for (JSONObject b : source) {
                if (wanted.contains(b.getString("call_index"))) out.add(b);
            }
        }
        return Reply.okList(out, req);
    }

    /** The user's open rent order in data (or null); list = return places (rent area). */
    private Object currentRentOrder(Req req) {
        JSONObject user = store.userBySession(req.sessionKey());
        if (user == null) return Reply.badSession();
        String uid = user.getString("t_user_id");
        for (JSONObject o : store.rentOrders) {
            if (uid.equals(Store.rentOwner(o)) && Store.isRentOpen(o)) {
                return Reply.ok(o);
            }
        }
        return Reply.ok(null);
    }

    /** data = server time in millis as a JSON string (the app does Long.parseLong). */
    private Object sysTime(Req req) {
        return Reply.ok(String.valueOf(store.millis()));
    }

    private Object currentChargeOrders(Req req) {
        JSONObject user = store.userBySession(req.sessionKey());
        if (user == null) return Reply.badSession();
        String uid = user.getString("t_user_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : store.chargeOrders) {
            if (uid.equals(o.getString("t_user_id")) && Store.isChargeRunning(o)) out.add(o);
        }
        return Reply.okList(out, req);
    }

    /** The open reservation, or code 1016 with data null when there is none. */
    private Object currentReservation(Req req) {
        JSONObject user = store.userBySession(req.sessionKey());
        if (user == null) return Reply.badSession();
        String uid = user.getString("t_user_id");
        for (JSONObject o : store.reservations) {
            if (uid.equals(o.getString("t_user_id")) && Store.isReservationOpen(o)) return Reply.ok(o);
        }
        return Reply.fail(1016, "暂无预约订单");
    }

    /** The passenger's current trip, or an object with an empty t_trip_request_id. */
    private Object currentTrip(Req req) {
        JSONObject user = store.userBySession(req.sessionKey());
        if (user == null) return Reply.badSession();
        String uid = user.getString("t_user_id");
        for (JSONObject t : store.tripRequests) {
            if (uid.equals(t.getString("t_user_id")) && Store.isTripOpen(t)) return Reply.ok(t);
        }
        JSONObject none = new JSONObject(true);
        none.put("t_trip_request_id", "");
        return Reply.ok(none);
    }

    /** Open trips where the driver (did, default the session user) drives. */
    private Object driverOrders(Req req) {
        JSONObject user = store.userBySession(req.sessionKey());
        if (user == null) return Reply.badSession();
        String did = req.param("did", user.getString("t_user_id"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : store.tripRequests) {
            if (did.equals(t.getString("t_driver_id")) && Store.isTripOpen(t)) out.add(t);
        }
        return Reply.okList(out, req);
    }

    /**
     * A coupon granted to the user (e.g. at registration) and not yet announced: answered once,
     * then data null. call_index, when sent, picks the granting event.
     */
    private Object newUserCoupon(Req req) {
        JSONObject user = store.userBySession(req.sessionKey());
        if (user == null) user = store.userById(req.param("uid"));
        if (user == null) return Reply.badSession();
        List<JSONObject> pending = store.pendingCoupons.get(user.getString("t_user_id"));
        String callIndex = req.param("call_index");
        if (pending != null) {
            for (JSONObject c : pending) {
                if (callIndex == null || callIndex.isEmpty() || callIndex.equals(c.getString("call_index"))) {
                    pending.remove(c);
                    return Reply.ok(c);
                }
            }
        }
        return Reply.ok(null);
    }

    /** The user's messages and those for everyone, newest first, paged when page/page_index is sent. */
    private Object messages(Req req) {
        JSONObject user = store.userBySession(req.sessionKey());
        if (user == null) return Reply.badSession();
        String uid = user.getString("t_user_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : store.messages) {
            String to = m.getString("t_user_id");
            if (to == null || to.isEmpty() || uid.equals(to)) out.add(m);
        }
        out.sort(new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return String.valueOf(b.getString("created_at")).compareTo(String.valueOf(a.getString("created_at")));
            }
        });
        return Reply.okList(out, req);
    }
}
