// Stand-in backend (the app's server, not available here): the wallet area - balances, recharge
// orders (WeChat/Alipay/UnionPay answer unpaid until a test calls completeRecharge), bank cards
// with a card-BIN lookup, the pay password, withdrawals, deposit unlock requests, money records,
// coupons (owned, claimable, campaign coupons, the shake draw), campaigns, invoices and the
// real-name documents. Seeded from seed_wallet.json.
//
// Money of a user lives on the users record: surplusmoney = the wallet balance (what other areas
// spend), givemoney = the gift part of it (spent first, never withdrawn), lockmoney = the rental
// deposit (outside the balance), score = points. rechargemoney (withdrawable) is derived:
// surplusmoney - givemoney. Other areas may use debit()/credit()/record() below.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WalletArea {

    // record types (PayInfo.pay_info_type)
    public static final int TYPE_RENT = 1;
    public static final int TYPE_TRIP = 2;
    public static final int TYPE_CHARGE = 3;
    public static final int TYPE_RESERVE = 4;
    public static final int TYPE_RECHARGE = 5;
    public static final int TYPE_CARD_RECHARGE = 6;
    public static final int TYPE_CARD_CHARGE = 7;
    public static final int TYPE_WITHDRAW = 8;
    public static final int TYPE_WITHDRAW_BACK = 9;

    /** Pay-password grants live this long after an SMS check or an old-password check. */
    private static final long GRANT_MILLIS = 30 * 60 * 1000L;

    private final Store store;
    /** phone -> time a pay-password change was allowed (DetectionRand / ChangePayPsw success). */
    private final Map<String, Long> payPwdGrants = new HashMap<>();

    public WalletArea(Store store) {
        this.store = store;
        loadSeed();
    }

    private void loadSeed() {
        JSONObject seed = Store.readSeed("/seed_wallet.json");
        synchronized (store) {
            for (String section : seed.keySet()) {
                if (section.startsWith("_") || "userFunds".equals(section)) continue;
                JSONArray arr = seed.getJSONArray(section);
                for (int i = 0; i < arr.size(); i++) store.list(section).add(arr.getJSONObject(i));
            }
            // money parts of the seed users (kept when the user record already has them)
            JSONArray funds = seed.getJSONArray("userFunds");
            for (int i = 0; funds != null && i < funds.size(); i++) {
                JSONObject f = funds.getJSONObject(i);
                JSONObject user = store.userById(f.getString("t_user_id"));
                if (user == null) continue;
                for (String k : f.keySet()) {
                    if (!"t_user_id".equals(k) && !user.containsKey(k)) user.put(k, f.get(k));
                }
            }
        }
    }

    public void register(Router r) {
        r.add("api/Users/getMoneyByUserId", this::memberFund);
        r.add("api/Users/getAllInfoByUid", this::payInfos);
        // recharge
        r.add("api/Activity/GetButtonByType", this::rechargeButtons);
        r.add("api/Echarg/recharge2", this::createRecharge);
        r.add("api/WeiXin/rechargeAppPrePay3", this::weixinPrepay);
        r.add("api/Alipay/rechargeAppPrePay", this::alipayPrepay);
        r.add("api/Unionpay/rechargeAppPrePay", this::unionpayPrepay);
        // bank cards
        r.add("api/AppUser/getBankInfo", this::bankInfo);
        r.add("api/AppUser/UserBankCard", this::addBankCard);
        r.add("api/AppUser/getUserBankCards", this::bankCards);
        r.add("api/AppUser/delUserBankCards", this::deleteBankCard);
        // pay password
        r.add("api/SendMsg/appPayReg", this::sendPayCode);
        r.add("api/AppUser/DetectionRand", this::checkPayCode);
        r.add("api/AppUser/SetPayPsw", this::setPayPassword);
        r.add("api/AppUser/ChangePayPsw", this::checkPayPassword);
        // withdrawals
        r.add("api/Moneywith/addmoneydra", this::addWithdrawal);
        r.add("api/Moneywith/getmoneydra", this::withdrawals);
        r.add("api/Moneywith/getmoneydradetails", this::withdrawalDetail);
        // deposit
        r.add("api/UnlockAmount/getUidselectAll", this::unlockRequests);
        r.add("api/UnlockAmount/addmoneydra", this::addUnlockRequest);
        r.add("api/UnlockAmount/UnlockAmoutexamine", this::cancelUnlockRequest);
        // coupons and campaigns
        r.add("api/Coupon/getWaitUseCoupon", req -> userCoupons(req, "wait"));
        r.add("api/Coupon/getUsedCoupon", req -> userCoupons(req, "used"));
        r.add("api/Coupon/getPastDueCoupon", req -> userCoupons(req, "pastDue"));
        r.add("api/Coupon/getUserNeedCoupon", this::claimableCoupons);
        r.add("api/Coupon/getAPPActivityCoupon", this::activityCoupons);
        r.add("api/Coupon/addCouponUser", this::claimCoupon);
        r.add("api/Coupon/getAppCouponActivity", this::activities);
        r.add("api/Coupon/addCouponActivity", this::shake);
        // invoices
        r.add("api/Invoice/getRentNoInvoice", this::rentNoInvoice);
        r.add("api/Invoice/getChargeNoInvoice", this::chargeNoInvoice);
        r.add("api/Invoice/applyInvoice", this::applyInvoice);
        r.add("api/Invoice/getInvoices", this::invoices);
        // identity
        r.add("api/AppUser/realName", this::realName);
    }

    // =====================================================================================
    // money helpers (also for other areas and tests)
    // =====================================================================================

    static double round2(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** The gift part of the balance (never more than the balance). */
    public static double giveMoney(JSONObject user) {
        return round2(Math.max(0, Math.min(user.getDoubleValue("givemoney"), user.getDoubleValue("surplusmoney"))));
    }

    /** An unused, valid coupon of the user that the amount reaches, or null. */
    static JSONObject usableCoupon(Store store, JSONObject user, String couponId, double amount) {
        if (couponId == null || couponId.isEmpty()) return null;
        JSONObject c = store.find("userCoupons", "t_coupon_id", couponId);
        if (c == null || !user.getString("t_user_id").equals(c.getString("t_user_id")) || c.getIntValue("status") != 0) return null;
        if (RentArea.parseTime(c.getString("end_at")) > 0 && RentArea.parseTime(c.getString("end_at")) < store.millis()) return null;
        if (amount < c.getDoubleValue("concredit_star")) return null;
        return c;
    }

    /** Discounts chosen (points, gift money, coupon) and what is left to pay. */
    static class Split {
        double amount, scoreMoney, score, gift, coupon, pay;
        JSONObject couponRecord;
    }

    /**
     * 100 points = 1 yuan; points up to what the user holds and the amount; gift money (the gift
     * part of the balance, WalletArea) up to what is left. pay = the rest, taken from the balance.
     */
    static Split split(Store store, JSONObject user, double amount, Req req) {
        Split s = new Split();
        s.amount = amount;
        double wantScore = Math.max(0, req.doubleParam("score", 0));
        s.score = Math.min(Math.floor(wantScore), Math.min(user.getIntValue("score"), Math.floor(amount * 100)));
        s.scoreMoney = Store.round2(s.score / 100.0);
        s.couponRecord = usableCoupon(store, user, req.param("coupon_id"), amount);
        s.coupon = s.couponRecord == null ? 0 : s.couponRecord.getDoubleValue("discount");
        double rest = Math.max(0, amount - s.scoreMoney - s.coupon);
        s.gift = Store.round2(Math.min(Math.max(0, req.doubleParam("givemoney", 0)), Math.min(giveMoney(user), rest)));
        s.pay = Store.round2(Math.max(0, rest - s.gift));
        return s;
    }

    /** What the user may take off an order's amount (the pay screens' OpenIntegralBean). */
    static JSONObject benefit(Store store, JSONObject user, double amount, Req req) {
        Split s = split(store, user, amount, req);
        double usableScore = Math.min(user.getIntValue("score"), Math.floor(amount * 100));
        JSONObject b = new JSONObject(true);
        b.put("total_money", amount);
        b.put("real_money", amount);
        b.put("discount_money", s.coupon);
        b.put("total_score", user.getIntValue("score"));
        b.put("usable_score", usableScore);
        b.put("score_money", round2(usableScore / 100.0));
        b.put("total_givemoney", giveMoney(user));
        b.put("usable_givemoney", round2(Math.min(giveMoney(user), amount)));
        b.put("get_score", Math.floor(s.pay));
        return b;
    }

    /** The user's coupons usable on an order's amount. */
    static List<JSONObject> couponsFor(Store store, JSONObject user, double amount) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.userCoupons) {
            if (usableCoupon(store, user, c.getString("t_coupon_id"), amount) != null) out.add(c);
        }
        return out;
    }

    /** The withdrawable part of the balance. */
    public static double rechargeMoney(JSONObject user) {
        return round2(Math.max(0, user.getDoubleValue("surplusmoney") - giveMoney(user)));
    }

    /** The user's fund as the app's MemberFund. */
    public static JSONObject fund(JSONObject user) {
        JSONObject o = new JSONObject(true);
        o.put("e_memberfund_id", "F" + user.getString("t_user_id"));
        o.put("t_user_id", user.getString("t_user_id"));
        o.put("surplusmoney", round2(user.getDoubleValue("surplusmoney")));
        o.put("rechargemoney", rechargeMoney(user));
        o.put("givemoney", giveMoney(user));
        o.put("lockmoney", round2(user.getDoubleValue("lockmoney")));
        o.put("score", user.getIntValue("score"));
        o.put("isvalid", 1);
        return o;
    }

    /** Adds to the balance; gift money also counts into the gift part. */
    public static void credit(JSONObject user, double money, double gift) {
        user.put("surplusmoney", round2(user.getDoubleValue("surplusmoney") + money + gift));
        if (gift > 0) user.put("givemoney", round2(giveMoney(user) + gift));
    }

    /**
     * Spends from the balance, gift part first; false (nothing changed) when the balance is too
     * small.
     */
    public static boolean debit(JSONObject user, double money) {
        double surplus = user.getDoubleValue("surplusmoney");
        if (money < 0 || money > surplus + 0.000001) return false;
        double give = giveMoney(user);
        user.put("givemoney", round2(Math.max(0, give - money)));
        user.put("surplusmoney", round2(surplus - money));
        return true;
    }

    /** Appends a money record (PayInfo): payType -1 out, 1 in. */
    public static JSONObject record(Store store, String uid, int type, int payType, double fee) {
        JSONObject p = new JSONObject(true);
        p.put("t_pay_info_id", store.newId());
        p.put("t_user_id", uid);
        p.put("pay_info_type", type);
        p.put("pay_type", payType);
        p.put("real_fee", round2(fee));
        p.put("created_at", store.now());
        store.list("payInfos").add(p);
        return p;
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02X", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The session's user, unless a sent user id names somebody else (then null too). */
    private JSONObject user(Req req, String uidParam) {
        JSONObject user = store.userBySession(req.sessionKey());
        if (user == null) return null;
        String uid = uidParam == null ? null : req.param(uidParam);
        if (uid != null && !uid.isEmpty() && !uid.equals(user.getString("t_user_id"))) return null;
        return user;
    }

    private JSONObject noUser(Req req) {
        return store.userBySession(req.sessionKey()) == null ? Reply.badSession() : Reply.fail("用户信息不符");
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list, final String field) {
        list.sort(new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return String.valueOf(b.getString(field)).compareTo(String.valueOf(a.getString(field)));
            }
        });
        return list;
    }

    // =====================================================================================
    // balance and records
    // =====================================================================================

    private Object memberFund(Req req) {
        JSONObject user = user(req, "t_user_id");
        if (user == null) return noUser(req);
        return Reply.ok(fund(user));
    }

    /** info = comma list of record types ("0" = none, repeats allowed); newest first, paged. */
    private Object payInfos(Req req) {
        JSONObject user = user(req, "uid");
        if (user == null) return noUser(req);
        Set<Integer> types = new LinkedHashSet<>();
        for (String t : req.param("info", "").split(",")) {
            try {
                if (!t.trim().isEmpty()) types.add((int) Double.parseDouble(t.trim()));
            } catch (NumberFormatException ignored) {
                // not a type
            }
        }
        String uid = user.getString("t_user_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : store.list("payInfos")) {
            if (uid.equals(p.getString("t_user_id")) && types.contains(p.getIntValue("pay_info_type"))) out.add(p);
        }
        return Reply.okList(newestFirst(out, "created_at"), req);
    }

    // =====================================================================================
    // recharge
    // =====================================================================================

    private Object rechargeButtons(Req req) {
        int type = req.intParam("type", 1);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : store.list("rechargeButtons")) {
            if (b.getIntValue("type") == type) out.add(b);
        }
        out.sort(Comparator.comparingInt(b -> b.getIntValue("button_sequence")));
        return Reply.okList(out, req);
    }

    /** user_id, payment (whole yuan, 1..10000), app_type, lat, lng -> unpaid recharge order. */
    private Object createRecharge(Req req) {
        JSONObject user = user(req, "user_id");
        if (user == null) return noUser(req);
        double payment = req.doubleParam("payment", -1);
        if (payment <= 0) return Reply.fail("请输入正确的充值金额");
        if (payment > 10000) return Reply.fail("单次充值金额不能超过10000元");
        JSONObject o = new JSONObject(true);
        o.put("t_recharge_id", store.newId());
        o.put("t_user_id", user.getString("t_user_id"));
        o.put("payment", round2(payment));
        o.put("create_at", store.now());
        o.put("paytype", 0);
        o.put("paystatus", 0);
        o.put("pay_at", "");
        o.put("paydetail", "");
        o.put("app_type", req.intParam("app_type", 1));
        o.put("lat", req.doubleParam("lat", 0));
        o.put("lng", req.doubleParam("lng", 0));
        store.list("recharges").add(o);
        return Reply.ok("下单成功", o);
    }

    /** The user's unpaid recharge order rid, or an error answer in err[0]. */
    private JSONObject payableRecharge(Req req, Object[] err) {
        JSONObject user = user(req, null);
        if (user == null) {
            err[0] = Reply.badSession();
            return null;
        }
        JSONObject o = store.find("recharges", "t_recharge_id", req.param("rid"));
        if (o == null || !user.getString("t_user_id").equals(o.getString("t_user_id"))) {
            err[0] = Reply.fail("充值订单不存在");
            return null;
        }
        if (o.getIntValue("paystatus") == 1) {
            err[0] = Reply.fail(1032, "该订单已支付");
            return null;
        }
        return o;
    }

    /** WeChat PayReq fields for order rid (the WeChat app, not installed here, would pay it). */
    private Object weixinPrepay(Req req) {
        Object[] err = new Object[1];
        JSONObject o = payableRecharge(req, err);
        if (o == null) return err[0];
        o.put("paytype", 1);
        String ts = String.valueOf(store.millis() / 1000);
        String nonce = md5(o.getString("t_recharge_id") + ts).substring(0, 16);
        JSONObject pay = new JSONObject(true);
        // In this stub the appid and partnerid are fixed, the prepayid is built locally, and the
        // sign is an MD5 of these fields alone. WeChat Pay works differently: the prepayid comes
        // back from WeChat's unified order call, and the MD5 sign string ends with the merchant's
        // API key.
        pay.put("appid", "wx0standin0000000");
        pay.put("partnerid", "1900000001");
        pay.put("prepayid", "wx" + ts + o.getString("t_recharge_id"));
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", nonce);
        pay.put("timestamp", ts);
        pay.put("sign", md5("appid=wx0standin0000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000001"
                + "&prepayid=" + pay.getString("prepayid") + "&timestamp=" + ts));
        return Reply.ok(pay);
    }

    /** data = the signed Alipay order string for rid. */
    private Object alipayPrepay(Req req) {
        Object[] err = new Object[1];
        JSONObject o = payableRecharge(req, err);
        if (o == null) return err[0];
        o.put("paytype", 2);
        String biz = "{\"out_trade_no\":\"" + o.getString("t_recharge_id") + "\",\"total_amount\":\""
                + String.format("%.2f", o.getDoubleValue("payment")) + "\",\"subject\":\"钱包充值\"}";
        String order = "app_id=2016000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&timestamp=" + store.now();
        // In this stub the sign is an MD5 of the unencoded order text. Alipay's app payment
        // instead expects an RSA or RSA2 signature made with the merchant's private key, a
        // sign_type field, and URL-encoded parameter values.
        return Reply.ok(order + "&sign=" + md5(order));
    }

    /** data = the UnionPay transaction number (tn) for rid. */
    private Object unionpayPrepay(Req req) {
        Object[] err = new Object[1];
        JSONObject o = payableRecharge(req, err);
        if (o == null) return err[0];
        o.put("paytype", 3);
        // In this stub the tn is made up locally from the clock and the order id. UnionPay instead
        // issues the tn in its answer to the merchant's consume request.
        String tn = String.valueOf(store.millis()) + o.getString("t_recharge_id");
        o.put("tn", tn);
        return Reply.ok(tn);
    }

    /**
     * Test hook (the billing service reporting a payment): marks recharge order orderId paid,
     * adds payment plus the matching button's gift to the balance, writes a type-5 record and
     * grants the "app_user_recharge" coupons. False when the order is unknown or already paid.
     */
    public static boolean completeRecharge(Store store, String orderId) {
        synchronized (store) {
            JSONObject o = store.find("recharges", "t_recharge_id", orderId);
            if (o == null || o.getIntValue("paystatus") == 1) return false;
            JSONObject user = store.userById(o.getString("t_user_id"));
            if (user == null) return false;
            double payment = o.getDoubleValue("payment");
            double gift = 0;
            for (JSONObject b : store.list("rechargeButtons")) {
                if (b.getIntValue("type") == 1 && Math.abs(b.getDoubleValue("money") - payment) < 0.001) {
                    gift = b.getDoubleValue("give");
                }
            }
            o.put("paystatus", 1);
            o.put("pay_at", store.now());
            o.put("givemoney", gift);
            credit(user, payment, gift);
            record(store, user.getString("t_user_id"), TYPE_RECHARGE, 1, payment);
            store.grantCoupons(user, "app_user_recharge");
            return true;
        }
    }

    /** Test hook: the newest recharge order of a user (or null). */
    public static JSONObject lastRecharge(Store store, String uid) {
        synchronized (store) {
            JSONObject last = null;
            for (JSONObject o : store.list("recharges")) {
                if (uid.equals(o.getString("t_user_id"))) last = o;
            }
            return last;
        }
    }

    // =====================================================================================
    // bank cards
    // =====================================================================================

    private JSONObject binOf(String cardNo) {
        if (cardNo == null || cardNo.length() < 6) return null;
        return store.find("bankBins", "bin", cardNo.substring(0, 6));
    }

    static boolean luhnValid(String no) {
        if (no == null || !no.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = no.length() - 1, j = 0; i >= 0; i--, j++) {
            int d = no.charAt(i) - '0';
            if (j % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** bankkey = the first 6 digits -> list [BankCardBin], empty when the bank is not supported. */
    private Object bankInfo(Req req) {
        if (store.userBySession(req.sessionKey()) == null) return Reply.badSession();
        List<JSONObject> out = new ArrayList<>();
        JSONObject bin = binOf(req.param("bankkey", "").trim());
        if (bin != null) {
            JSONObject o = new JSONObject(true);
            o.put("bank_name", bin.getString("bank_name"));
            o.put("bank_code", bin.getString("bank_code"));
            out.add(o);
        }
        return Reply.okList(out, req);
    }

    private static JSONObject cardView(JSONObject c) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"t_card_id", "t_user_id", "cardname", "bank_name", "bank_code", "account_no",
                "account_type", "province", "city", "created_at"}) {
            o.put(k, c.get(k));
        }
        return o;
    }

    private Object addBankCard(Req req) {
        JSONObject user = user(req, "userid");
        if (user == null) return noUser(req);
        String name = req.param("cardname", "").trim();
        String no = req.param("account_no", "").trim();
        if (name.isEmpty()) return Reply.fail("请输入持卡人姓名");
        if (!luhnValid(no)) return Reply.fail("银行卡号不合法");
        JSONObject bin = binOf(no);
        if (bin == null) return Reply.fail("对不起，不支持该银行卡");
        String uid = user.getString("t_user_id");
        for (JSONObject c : store.list("bankCards")) {
            if (uid.equals(c.getString("t_user_id")) && no.equals(c.getString("account_no"))) {
                return Reply.fail("该银行卡已绑定");
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("t_card_id", store.newId());
        c.put("t_user_id", uid);
        c.put("cardname", name);
        c.put("province", req.param("province", ""));
        c.put("city", req.param("city", ""));
        // the bank comes from the card's BIN, whatever the client sent
        c.put("bank_name", bin.getString("bank_name"));
        c.put("bank_code", bin.getString("bank_code"));
        c.put("account_no", no);
        c.put("account_type", req.param("account_type", "00"));
        c.put("created_at", store.now());
        store.list("bankCards").add(c);
        return Reply.ok("绑定成功", cardView(c));
    }

    private Object bankCards(Req req) {
        JSONObject user = user(req, "uid");
        if (user == null) return noUser(req);
        String uid = user.getString("t_user_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.list("bankCards")) {
            if (uid.equals(c.getString("t_user_id"))) out.add(cardView(c));
        }
        return Reply.okList(out, req);
    }

    private Object deleteBankCard(Req req) {
        JSONObject user = user(req, null);
        if (user == null) return Reply.badSession();
        JSONObject c = store.find("bankCards", "t_card_id", req.param("t_card_id"));
        if (c == null || !user.getString("t_user_id").equals(c.getString("t_user_id"))) {
            return Reply.fail("银行卡不存在");
        }
        for (JSONObject w : store.list("withdrawals")) {
            if (c.getString("t_card_id").equals(w.getString("t_card_id"))
                    && (w.getIntValue("status") == 0 || w.getIntValue("status") == 1)) {
                return Reply.fail("该银行卡有处理中的提现，暂不能解绑");
            }
        }
        store.list("bankCards").remove(c);
        return Reply.ok("解绑成功", null);
    }

    // =====================================================================================
    // pay password
    // =====================================================================================

    /** phone, send_by (no sessionKey) -> a code for a registered phone (Store.smsCode reads it). */
    private Object sendPayCode(Req req) {
        String phone = req.param("phone", "").trim();
        if (!AccountArea.validPhone(phone)) return Reply.fail("手机号码格式不正确");
        if (store.userByPhone(phone) == null) return Reply.fail("该手机号未注册");
        store.smsCodes.put(phone, AccountArea.codeFor(phone));
        return Reply.ok("验证码发送成功", null);
    }

    private Object checkPayCode(Req req) {
        String phone = req.param("phone", "").trim();
        String rand = req.param("rand", "").trim();
        String sent = store.smsCodes.get(phone);
        if (sent == null || !sent.equals(rand)) return Reply.fail("验证码错误");
        store.smsCodes.remove(phone);
        payPwdGrants.put(phone, store.millis());
        return Reply.ok("验证成功", null);
    }

    /** The session user when phone is theirs. */
    private JSONObject phoneUser(Req req) {
        JSONObject user = store.userBySession(req.sessionKey());
        if (user == null) return null;
        String phone = req.param("phone", "").trim();
        return phone.equals(user.getString("mobile")) ? user : null;
    }

    /** phone, extendone (6 digits): allowed right after an SMS check or an old-password check. */
    private Object setPayPassword(Req req) {
        JSONObject user = phoneUser(req);
        if (user == null) return store.userBySession(req.sessionKey()) == null ? Reply.badSession() : Reply.fail("手机号与当前用户不符");
        String pwd = req.param("extendone", "");
        if (!pwd.matches("\\d{6}")) return Reply.fail("支付密码须为6位数字");
        String phone = user.getString("mobile");
        Long granted = payPwdGrants.get(phone);
        if (granted == null || store.millis() - granted > GRANT_MILLIS) return Reply.fail("请先完成身份验证");
        payPwdGrants.remove(phone);
        user.put("extendone", pwd);
        return Reply.ok("支付密码设置成功", null);
    }

    /** phone, extendone -> code 1 iff it is the current pay password (also allows a change). */
    private Object checkPayPassword(Req req) {
        JSONObject user = phoneUser(req);
        if (user == null) return store.userBySession(req.sessionKey()) == null ? Reply.badSession() : Reply.fail("手机号与当前用户不符");
        String current = user.getString("extendone");
        if (current == null || current.isEmpty()) return Reply.fail("您还未设置支付密码");
        if (!current.equals(req.param("extendone", ""))) return Reply.fail("支付密码错误");
        payPwdGrants.put(user.getString("mobile"), store.millis());
        return Reply.ok("支付密码正确", null);
    }

    // =====================================================================================
    // withdrawals
    // =====================================================================================

    /** A withdrawal rule from the banners (call_index -> event_data number). */
    private double rule(String callIndex, double def) {
        JSONObject b = store.find("banners", "call_index", callIndex);
        if (b == null) return def;
        try {
            return Double.parseDouble(b.getString("event_data").trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The fee of a withdrawal: money * service_charge % + fixed_service_charge. */
    public double withdrawalFee(double money) {
        return round2(money * rule("service_charge", 0) / 100 + rule("fixed_service_charge", 0));
    }

    /** JSON MoneyWithdra {t_user_id, money, surplusmoney, t_card_id} -> status 0, money taken off the balance. */
    private Object addWithdrawal(Req req) {
        JSONObject user = user(req, "t_user_id");
        if (user == null) return noUser(req);
        double money = round2(req.doubleParam("money", 0));
        double min = rule("minimum_money", 0);
        if (money <= 0) return Reply.fail("请输入提现金额");
        if (money < min) return Reply.fail("最低提现金额为" + BigDecimal.valueOf(min).stripTrailingZeros().toPlainString() + "元");
        if (money > rechargeMoney(user) + 0.000001) return Reply.fail("可提现余额不足");
        if (money <= withdrawalFee(money)) return Reply.fail("提现金额不足以支付手续费");
        JSONObject card = store.find("bankCards", "t_card_id", req.param("t_card_id"));
        String uid = user.getString("t_user_id");
        if (card == null || !uid.equals(card.getString("t_user_id"))) return Reply.fail("请选择银行卡");
        double before = rechargeMoney(user);
        // the withdrawable part only: the gift part is left untouched
        user.put("surplusmoney", round2(user.getDoubleValue("surplusmoney") - money));
        JSONObject w = new JSONObject(true);
        w.put("t_moneywithdra_id", store.newId());
        w.put("t_user_id", uid);
        w.put("t_card_id", card.getString("t_card_id"));
        w.put("money", money);
        w.put("fee", withdrawalFee(money));
        w.put("surplusmoney", before);
        w.put("status", 0);
        w.put("status_remark", "");
        w.put("created_at", store.now());
        w.put("status_at", "");
        store.list("withdrawals").add(w);
        record(store, uid, TYPE_WITHDRAW, -1, money);
        return Reply.ok("提现申请已提交", withdrawalView(w));
    }

    private JSONObject withdrawalView(JSONObject w) {
        JSONObject o = new JSONObject(true);
        o.putAll(w);
        JSONObject card = store.find("bankCards", "t_card_id", w.getString("t_card_id"));
        o.put("t_bank_card", card == null ? null : cardView(card));
        return o;
    }

    private Object withdrawals(Req req) {
        JSONObject user = user(req, "uid");
        if (user == null) return noUser(req);
        String uid = user.getString("t_user_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : store.list("withdrawals")) {
            if (uid.equals(w.getString("t_user_id"))) out.add(withdrawalView(w));
        }
        return Reply.okList(newestFirst(out, "created_at"), req);
    }

    /** tid -> data the card (object), list [the withdrawal]. */
    private Object withdrawalDetail(Req req) {
        JSONObject user = user(req, null);
        if (user == null) return Reply.badSession();
        JSONObject w = store.find("withdrawals", "t_moneywithdra_id", req.param("tid"));
        if (w == null || !user.getString("t_user_id").equals(w.getString("t_user_id"))) return Reply.fail("提现记录不存在");
        JSONObject card = store.find("bankCards", "t_card_id", w.getString("t_card_id"));
        List<JSONObject> list = new ArrayList<>();
        list.add(withdrawalView(w));
        JSONObject o = Reply.envelope(Reply.OK, "操作成功", card == null ? new JSONObject() : cardView(card), list);
        return o;
    }

    /**
     * Test hook (the administrator and the bank): moves withdrawal id to status 1 (approved),
     * 2 (paid out), 3 (bank failed) or -1 (refused); 3 and -1 give the money back (record type 9).
     */
    public static boolean reviewWithdrawal(Store store, String id, int status) {
        synchronized (store) {
            JSONObject w = store.find("withdrawals", "t_moneywithdra_id", id);
            if (w == null) return false;
            int old = w.getIntValue("status");
            boolean open = old == 0 || old == 1;
            boolean allowed = (old == 0 && (status == 1 || status == -1)) || (old == 1 && (status == 2 || status == 3));
            if (!open || !allowed) return false;
            w.put("status", status);
            w.put("status_at", store.now());
            if (status == 3 || status == -1) {
                JSONObject user = store.userById(w.getString("t_user_id"));
                if (user != null) {
                    credit(user, w.getDoubleValue("money"), 0);
                    record(store, user.getString("t_user_id"), TYPE_WITHDRAW_BACK, 1, w.getDoubleValue("money"));
                }
            }
            return true;
        }
    }

    // =====================================================================================
    // deposit unlock requests (status 0 refused, 1 waiting, 2 approved, 3 cancelled)
    // =====================================================================================

    private Object unlockRequests(Req req) {
        JSONObject user = user(req, "tuid");
        if (user == null) return noUser(req);
        String uid = user.getString("t_user_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : store.list("unlockAmounts")) {
            if (uid.equals(u.getString("t_user_id"))) out.add(u);
        }
        return Reply.okList(newestFirst(out, "created_at"), req);
    }

    /** The user's waiting unlock request, or null (rent areas may refuse rentals while one waits: code 1085). */
    public static JSONObject pendingUnlock(Store store, String uid) {
        synchronized (store) {
            for (JSONObject u : store.list("unlockAmounts")) {
                if (uid.equals(u.getString("t_user_id")) && u.getIntValue("status") == 1) return u;
            }
            return null;
        }
    }

    /** JSON UnlockAmount {t_user_id, money, lockmoney, status 1} -> a waiting request. */
    private Object addUnlockRequest(Req req) {
        JSONObject user = user(req, "t_user_id");
        if (user == null) return noUser(req);
        double deposit = round2(user.getDoubleValue("lockmoney"));
        if (deposit <= 0) return Reply.fail("您暂无押金");
        String uid = user.getString("t_user_id");
        if (pendingUnlock(store, uid) != null) return Reply.fail("您已有待审核的解冻申请");
        double money = round2(req.doubleParam("money", deposit));
        if (money <= 0 || money > deposit + 0.000001) return Reply.fail("解冻金额不正确");
        JSONObject u = new JSONObject(true);
        u.put("t_unlockamount_id", store.newId());
        u.put("t_user_id", uid);
        u.put("money", money);
        u.put("lockmoney", deposit);
        u.put("status", 1);
        u.put("created_at", store.now());
        u.put("status_at", "");
        store.list("unlockAmounts").add(u);
        return Reply.ok("申请成功", u);
    }

    /** aid (query) -> the waiting request is cancelled (status 3). */
    private Object cancelUnlockRequest(Req req) {
        JSONObject user = user(req, null);
        if (user == null) return Reply.badSession();
        JSONObject u = store.find("unlockAmounts", "t_unlockamount_id", req.param("aid"));
        if (u == null || !user.getString("t_user_id").equals(u.getString("t_user_id"))) return Reply.fail("解冻申请不存在");
        if (u.getIntValue("status") != 1) return Reply.fail("该申请已处理，不能取消");
        u.put("status", 3);
        u.put("status_at", store.now());
        return Reply.ok("取消成功", null);
    }

    /**
     * Test hook (the administrator): approves (status 2: the deposit goes back into the balance)
     * or refuses (status 0) waiting unlock request id.
     */
    public static boolean reviewUnlock(Store store, String id, boolean approve) {
        synchronized (store) {
            JSONObject u = store.find("unlockAmounts", "t_unlockamount_id", id);
            if (u == null || u.getIntValue("status") != 1) return false;
            u.put("status", approve ? 2 : 0);
            u.put("status_at", store.now());
            if (approve) {
                JSONObject user = store.userById(u.getString("t_user_id"));
                if (user != null) {
                    double money = Math.min(u.getDoubleValue("money"), user.getDoubleValue("lockmoney"));
                    user.put("lockmoney", round2(user.getDoubleValue("lockmoney") - money));
                    credit(user, money, 0);
                }
            }
            return true;
        }
    }

    // =====================================================================================
    // coupons and campaigns
    // =====================================================================================

    private boolean expired(String endAt) {
        return endAt != null && !endAt.isEmpty() && endAt.compareTo(store.now()) < 0;
    }

    private JSONObject couponView(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.putAll(c);
        o.remove("valid_days");
        o.put("company", store.companyName(c.getString("t_company_id")));
        return o;
    }

    /** kind: wait (unused, valid), used, pastDue (unused, expired); newest first, paged. */
    private Object userCoupons(Req req, String kind) {
        JSONObject user = user(req, "uid");
        if (user == null) return noUser(req);
        String uid = user.getString("t_user_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : store.userCoupons) {
            if (!uid.equals(c.getString("t_user_id"))) continue;
            boolean used = c.getIntValue("status") == 1;
            boolean late = expired(c.getString("end_at"));
            boolean take = "used".equals(kind) ? used : "pastDue".equals(kind) ? (!used && late) : (!used && !late);
            if (take) out.add(couponView(c));
        }
        return Reply.okList(newestFirst(out, "created_at"), req);
    }

    private boolean holds(String uid, String templateId) {
        for (JSONObject c : store.userCoupons) {
            if (uid.equals(c.getString("t_user_id")) && templateId.equals(c.getString("template_id"))) return true;
        }
        return false;
    }

    /** A template as a claimable row: t_user_id = the user when already held, else "". */
    private JSONObject claimRow(JSONObject t, String uid) {
        JSONObject o = couponView(t);
        o.put("t_user_id", holds(uid, t.getString("t_coupon_id")) ? uid : "");
        return o;
    }

    private Object claimableCoupons(Req req) {
        JSONObject user = user(req, "uid");
        if (user == null) return noUser(req);
        String uid = user.getString("t_user_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : store.couponTemplates) {
            if ("app_get_coupon".equals(t.getString("call_index")) && !expired(t.getString("end_at"))) {
                out.add(claimRow(t, uid));
            }
        }
        return Reply.okList(out, req);
    }

    private JSONObject activity(String id) {
        return store.find("activities", "activity_id", id);
    }

    /** -1 not started, 0 running, 1 over. */
    private int activityState(JSONObject a) {
        String now = store.now();
        if (now.compareTo(a.getString("star_at")) < 0) return -1;
        if (now.compareTo(a.getString("end_at")) <= 0) return 0;
        return 1;
    }

    private Object activityCoupons(Req req) {
        JSONObject user = user(req, "uid");
        if (user == null) return noUser(req);
        JSONObject a = activity(req.param("activity_id"));
        if (a == null) return Reply.fail("活动不存在");
        if (activityState(a) != 0) return Reply.fail(activityState(a) < 0 ? "活动还未开始" : "活动已经结束");
        String uid = user.getString("t_user_id");
        List<JSONObject> out = new ArrayList<>();
        JSONArray ids = a.getJSONArray("coupon_ids");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject t = store.find("couponTemplates", "t_coupon_id", ids.getString(i));
            if (t != null) out.add(claimRow(t, uid));
        }
        return Reply.okList(out, req);
    }

    /** A template may be claimed when it is a claimable one or belongs to a running type-1 campaign. */
    private boolean claimable(JSONObject t) {
        String id = t.getString("t_coupon_id");
        if ("app_get_coupon".equals(t.getString("call_index"))) return !expired(t.getString("end_at"));
        for (JSONObject a : store.list("activities")) {
            JSONArray ids = a.getJSONArray("coupon_ids");
            if (a.getIntValue("activity_type") == 1 && activityState(a) == 0 && ids != null && ids.contains(id)) return true;
        }
        return false;
    }

    /** A user coupon copied from template t (the template's stock goes down by one). */
    private JSONObject giveCoupon(JSONObject t, String uid) {
        JSONObject c = new JSONObject(true);
        c.putAll(t);
        c.remove("valid_days");
        c.put("t_coupon_id", store.newId());
        c.put("template_id", t.getString("t_coupon_id"));
        c.put("t_user_id", uid);
        c.put("couponnum", 1);
        c.put("status", 0);
        c.put("created_at", store.now());
        c.put("star_at", store.now());
        String end = Store.format(store.millis() + t.getIntValue("valid_days") * 24L * 3600 * 1000);
        String templateEnd = t.getString("end_at");
        // valid_days from now, but never past the template's own end
        if (templateEnd != null && !templateEnd.isEmpty() && templateEnd.compareTo(end) < 0) end = templateEnd;
        c.put("end_at", end);
        store.userCoupons.add(c);
        t.put("couponnum", Math.max(0, t.getIntValue("couponnum") - 1));
        return c;
    }

    /** tcouponid (template), tuserid -> the user gets one coupon of it. */
    private Object claimCoupon(Req req) {
        JSONObject user = user(req, "tuserid");
        if (user == null) return noUser(req);
        JSONObject t = store.find("couponTemplates", "t_coupon_id", req.param("tcouponid"));
        if (t == null || !claimable(t)) return Reply.fail("优惠券不存在或已过期");
        String uid = user.getString("t_user_id");
        if (holds(uid, t.getString("t_coupon_id"))) return Reply.fail("您已领取过该优惠券");
        if (t.getIntValue("couponnum") <= 0) return Reply.fail("优惠券已被抢光");
        return Reply.ok("领取成功", couponView(giveCoupon(t, uid)));
    }

    /** All campaigns with the server time: running first, then coming, then past. */
    private Object activities(Req req) {
        if (store.userBySession(req.sessionKey()) == null) return Reply.badSession();
        String now = store.now();
        List<JSONObject> out = new ArrayList<>();
        for (int state : new int[]{0, -1, 1}) {
            for (JSONObject a : store.list("activities")) {
                if (activityState(a) != state) continue;
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"activity_id", "activity_type", "activity_name", "star_at", "end_at", "img1"}) {
                    o.put(k, a.get(k));
                }
                o.put("sys_time", now);
                out.add(o);
            }
        }
        return Reply.okList(out, req);
    }

    private JSONObject shakeRecord(String activityId, String uid) {
        for (JSONObject s : store.list("activityShakes")) {
            if (activityId.equals(s.getString("activity_id")) && uid.equals(s.getString("t_user_id"))) return s;
        }
        JSONObject s = new JSONObject(true);
        s.put("activity_id", activityId);
        s.put("t_user_id", uid);
        s.put("used", 0);
        store.list("activityShakes").add(s);
        return s;
    }

    /**
     * activityid, tuserid -> one shake of a running type-2 campaign. The user's n-th shake draws
     * pool[n % pool size] ("" = no prize; a sold-out coupon is no prize either). total_count =
     * shakes left; code 1 + data coupon on a prize.
     */
    private Object shake(Req req) {
        JSONObject user = user(req, "tuserid");
        if (user == null) return noUser(req);
        JSONObject a = activity(req.param("activityid"));
        if (a == null || a.getIntValue("activity_type") != 2) return Reply.fail("活动不存在");
        if (activityState(a) != 0) return Reply.fail(activityState(a) < 0 ? "活动还未开始" : "活动已经结束");
        String uid = user.getString("t_user_id");
        JSONObject s = shakeRecord(a.getString("activity_id"), uid);
        int times = a.getIntValue("shake_times");
        int used = s.getIntValue("used");
        if (used >= times) {
            JSONObject o = Reply.fail("您的摇一摇次数已用完");
            o.put("total_count", 0);
            return o;
        }
        s.put("used", used + 1);
        int left = times - used - 1;
        JSONArray pool = a.getJSONArray("pool");
        String pick = pool == null || pool.isEmpty() ? "" : pool.getString(used % pool.size());
        JSONObject t = pick == null || pick.isEmpty() ? null : store.find("couponTemplates", "t_coupon_id", pick);
        JSONObject o;
        if (t == null || t.getIntValue("couponnum") <= 0) {
            o = Reply.fail("很遗憾，没有摇到优惠券");
        } else {
            o = Reply.ok("恭喜您摇到优惠券", couponView(giveCoupon(t, uid)));
        }
        o.put("total_count", left);
        return o;
    }

    // =====================================================================================
    // invoices (apply_status -1 refused, 0 waiting, 1 approved/to be posted, 2 posted)
    // =====================================================================================

    private static JSONObject rentRequest(JSONObject order) {
        JSONObject r = order.getJSONObject("request");
        return r != null ? r : order;
    }

    /**
     * Finished (status 4) rental orders of uid that no invoice covers yet: for the list, those
     * with invoice_status 0; for an application, those without an invoice id.
     */
    private List<JSONObject> invoiceableRent(String uid, boolean forApply) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : store.rentOrders) {
            JSONObject r = rentRequest(o);
            if (uid.equals(r.getString("t_user_id")) && r.getIntValue("status") == 4
                    && (forApply ? isEmpty(r.getString("t_invoice_id")) : r.getIntValue("invoice_status") == 0)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Paid charge orders of uid (status 3, as the charge area keeps them) that no invoice covers yet. */
    private List<JSONObject> invoiceableCharge(String uid, boolean forApply) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : store.chargeOrders) {
            boolean paid = o.getIntValue("status") == 3 && o.getDoubleValue("real_fee") > 0;
            boolean open = forApply ? isEmpty(o.getString("t_invoice_id")) : o.getIntValue("invoice_status") == 0;
            if (uid.equals(o.getString("t_user_id")) && paid && open) out.add(o);
        }
        return out;
    }

    private Object rentNoInvoice(Req req) {
        JSONObject user = user(req, "uid");
        if (user == null) return noUser(req);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : invoiceableRent(user.getString("t_user_id"), false)) {
            JSONObject r = rentRequest(o);
            JSONObject car = o.getJSONObject("car");
            JSONObject v = new JSONObject(true);
            v.put("t_rent_request_id", r.getString("t_rent_request_id"));
            v.put("real_fee", r.getDoubleValue("real_fee"));
            v.put("created_at", r.getString("created_at") != null ? r.getString("created_at") : r.getString("lease_at"));
            v.put("car_no", car != null ? car.getString("car_no") : r.getString("car_no"));
            v.put("car_name", car != null ? car.getString("car_name") : r.getString("car_name"));
            out.add(v);
        }
        return Reply.okList(newestFirst(out, "created_at"), req);
    }

    private Object chargeNoInvoice(Req req) {
        JSONObject user = user(req, "uid");
        if (user == null) return noUser(req);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : invoiceableCharge(user.getString("t_user_id"), false)) {
            JSONObject v = new JSONObject(true);
            for (String k : new String[]{"e_charge_request_id", "trade_no", "real_fee", "created_at", "end_at", "pay_at",
                    "estationname", "status", "paystatus"}) {
                v.put(k, o.get(k));
            }
            out.add(v);
        }
        return Reply.okList(newestFirst(out, "created_at"), req);
    }

    /**
     * JSON InvoiceParameter (sessionKey in the query): the orders named by ids (of buss_type 1
     * rent or 3 charge) must be the user's and not invoiced yet; the amount is their fee sum (a
     * different invoice_money is refused). Creates an application (apply_status 0).
     */
    private Object applyInvoice(Req req) {
        JSONObject answer = doApplyInvoice(req);
        if (answer.getIntValue("code") != Reply.OK && req.json != null && req.json.getJSONArray("ids") != null) {
            // another area may have marked the orders before handing on: a refused application
            // leaves every order that no invoice covers open again
            JSONArray ids = req.json.getJSONArray("ids");
            for (int i = 0; i < ids.size(); i++) {
                JSONObject c = store.find("chargeOrders", "e_charge_request_id", ids.getString(i));
                if (c != null && isEmpty(c.getString("t_invoice_id"))) c.put("invoice_status", 0);
                for (JSONObject o : store.rentOrders) {
                    JSONObject r = rentRequest(o);
                    if (ids.getString(i).equals(r.getString("t_rent_request_id")) && isEmpty(r.getString("t_invoice_id"))) {
                        r.put("invoice_status", 0);
                    }
                }
            }
        }
        return answer;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private JSONObject doApplyInvoice(Req req) {
        JSONObject user = user(req, "use_id");
        if (user == null) return noUser(req);
        String uid = user.getString("t_user_id");
        int bussType = req.intParam("buss_type", 0);
        if (bussType != 1 && bussType != 3) return Reply.fail("业务类型不正确");
        List<String> ids = new ArrayList<>();
        JSONArray sent = req.json == null ? null : req.json.getJSONArray("ids");
        for (int i = 0; sent != null && i < sent.size(); i++) ids.add(sent.getString(i));
        if (ids.isEmpty()) return Reply.fail("请选择需要开票的订单");
        String title = req.param("title", "").trim();
        if (title.isEmpty()) return Reply.fail("请填写发票抬头");
        for (String f : new String[]{"consignee", "link_phone", "province", "city", "area", "address"}) {
            if (req.param(f, "").trim().isEmpty()) return Reply.fail("请填写完整的邮寄信息");
        }
        int invoiceType = req.intParam("invoice_type", 0);
        if (invoiceType == 1) {
            for (String f : new String[]{"taxpayer_id", "company_address", "company_phone", "bank_name", "bank_account",
                    "license_url", "qualification_url"}) {
                if (req.param(f, "").trim().isEmpty()) return Reply.fail("请填写完整的专用发票信息");
            }
        }
        List<JSONObject> open = bussType == 1 ? invoiceableRent(uid, true) : invoiceableCharge(uid, true);
        List<JSONObject> chosen = new ArrayList<>();
        double sum = 0;
        for (String id : new LinkedHashSet<>(ids)) {
            JSONObject hit = null;
            for (JSONObject o : open) {
                String oid = bussType == 1 ? rentRequest(o).getString("t_rent_request_id") : o.getString("e_charge_request_id");
                if (id.equals(oid)) hit = o;
            }
            if (hit == null) return Reply.fail("订单" + id + "不能开具发票");
            chosen.add(hit);
            sum += (bussType == 1 ? rentRequest(hit) : hit).getDoubleValue("real_fee");
        }
        sum = round2(sum);
        if (sum <= 0) return Reply.fail("开具发票的金额为0");
        if (req.has("invoice_money") && Math.abs(req.doubleParam("invoice_money", sum) - sum) > 0.005) {
            return Reply.fail("发票金额与订单金额不符");
        }
        JSONObject inv = new JSONObject(true);
        String id = store.newId();
        inv.put("t_invoice_id", id);
        inv.put("t_user_id", uid);
        inv.put("invoice_num", "FP" + store.now().substring(0, 10).replace("-", "") + id);
        inv.put("invoice_money", sum);
        inv.put("invoice_type", invoiceType);
        inv.put("buss_type", bussType);
        inv.put("ids", new ArrayList<>(new LinkedHashSet<>(ids)));
        for (String f : new String[]{"title", "taxpayer_id", "consignee", "link_phone", "province", "city", "area",
                "address", "company_address", "company_phone", "bank_name", "bank_account", "license_url",
                "qualification_url"}) {
            inv.put(f, req.param(f, ""));
        }
        inv.put("apply_status", 0);
        inv.put("created_at", store.now());
        inv.put("expresscom", "");
        inv.put("expressno", "");
        store.list("invoices").add(inv);
        for (JSONObject o : chosen) {
            JSONObject target = bussType == 1 ? rentRequest(o) : o;
            target.put("invoice_status", 1);
            target.put("t_invoice_id", id);
        }
        return Reply.ok("提交成功", inv);
    }

    private Object invoices(Req req) {
        JSONObject user = user(req, "uid");
        if (user == null) return noUser(req);
        String uid = user.getString("t_user_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject i : store.list("invoices")) {
            if (uid.equals(i.getString("t_user_id"))) out.add(i);
        }
        return Reply.okList(newestFirst(out, "created_at"), req);
    }

    /**
     * Test hook (the administrator and the courier): sets an application's apply_status (1
     * approved, 2 posted with the courier's name and number, -1 refused: its orders may be
     * invoiced again).
     */
    public static boolean reviewInvoice(Store store, String id, int status, String expresscom, String expressno) {
        synchronized (store) {
            JSONObject inv = store.find("invoices", "t_invoice_id", id);
            if (inv == null) return false;
            inv.put("apply_status", status);
            if (status == 2) {
                inv.put("expresscom", expresscom == null ? "" : expresscom);
                inv.put("expressno", expressno == null ? "" : expressno);
            }
            if (status == -1) {
                for (JSONObject o : store.rentOrders) {
                    JSONObject r = rentRequest(o);
                    if (id.equals(r.getString("t_invoice_id"))) r.put("invoice_status", 0);
                }
                for (JSONObject o : store.chargeOrders) {
                    if (id.equals(o.getString("t_invoice_id"))) o.put("invoice_status", 0);
                }
            }
            return true;
        }
    }

    // =====================================================================================
    // identity (is_realname 0 none, 1 approved, 2 in review, 3 refused with extendtwo the reason)
    // =====================================================================================

    /** JSON LogonUserBean (sessionKey in the query) -> the documents are stored, is_realname 2. */
    private Object realName(Req req) {
        JSONObject user = user(req, "t_user_id");
        if (user == null) return noUser(req);
        String name = req.param("name", "").trim();
        String idCard = req.param("id_card", "").trim().toUpperCase();
        if (name.isEmpty()) return Reply.fail("请输入姓名");
        if (!idCard.matches("\\d{15}|\\d{17}[0-9X]")) return Reply.fail("身份证号码格式不正确");
        for (String f : new String[]{"id_url", "id_url_back", "licenseurl", "licenseurl_back"}) {
            if (req.param(f, "").trim().isEmpty()) return Reply.fail("请上传完整的证件照片");
        }
        if (user.getIntValue("is_realname") == 1) return Reply.fail("您已通过实名认证");
        user.put("name", name);
        user.put("id_card", idCard);
        for (String f : new String[]{"id_url", "id_url_back", "licenseurl", "licenseurl_back"}) {
            user.put(f, req.param(f).trim());
        }
        user.put("is_realname", 2);
        user.put("extendtwo", "");
        return Reply.ok("提交成功，请等待审核", store.logonUser(user));
    }

    /** Test hook (the auditor): approves (is_realname 1) or refuses (3, reason in extendtwo) a user's documents. */
    public static boolean reviewRealName(Store store, String uid, boolean approve, String reason) {
        synchronized (store) {
            JSONObject user = store.userById(uid);
            if (user == null || user.getIntValue("is_realname") != 2) return false;
            user.put("is_realname", approve ? 1 : 3);
            user.put("extendtwo", approve ? "" : (reason == null ? "" : reason));
            return true;
        }
    }
}
