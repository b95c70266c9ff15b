// Stand-in backend (the app's server, not available here): the home screen's calls
// (banners and news, the new-user coupon popup, the message list); the current orders and the
// server time are answered by the rent, charge and trip areas.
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
