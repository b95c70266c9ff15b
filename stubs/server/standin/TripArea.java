// Stand-in backend (the app's server, not available here): the trip area (enterprise car
// service). Companies and their departments, the passenger's company authentication, driver
// registrations and audit states, trip orders moving through (audit, passenger, driver) states as
// the passenger and the driver act, the steps no button drives moved by the server's own rules
// (company review, order audit, dispatch, company settlement - each after a delay on the store
// clock), fees computed from the distance (haversine) and the minutes, reviews, trip history.
// Seed: /seed_trip.json (sections companyAuthDepts, departments, users, tripCars, tripDrivers, carBrands, carModels,
// banners, tripRequests; object tripRates).
package standin;

import static standin.Store.round2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TripArea {

    /** Company review of a passenger's company authentication (then approved). */
    public static long COMPANY_REVIEW_MS = 5000;
    /** Review of a driver registration (then approved, or rejected when the licence is invalid). */
    public static long DRIVER_REVIEW_MS = 5000;
    /** From creation to the company's audit of a trip order. */
    public static long AUDIT_DELAY_MS = 3000;
    /** From the audit to sending a driver (who then waits at the pick-up point: driver status 3). */
    public static long DISPATCH_DELAY_MS = 3000;
    /** From arrival to the company paying the trip, unless the passenger paid first. */
    public static long SETTLE_DELAY_MS = 10000;

    /** The passenger has no current trip (GET getRequestInfo). */
    public static final int NO_ORDER = 1151;
    /** Self-drive order without driver authentication. */
    public static final int NEED_DRIVER_AUTH = 1146;

    public static final String SEED = "/seed_trip.json";

    private final Store store;
    private final List<JSONObject> trips;
    private final List<JSONObject> departments;
    private final List<JSONObject> drivers;
    private final List<JSONObject> cars;
    private final List<JSONObject> brands;
    private final List<JSONObject> models;
    private double startFee = 8.0;
    private double kmFee = 2.0;
    private double minuteFee = 0.5;
    private double speedKmh = 30.0;

    public TripArea(Store store) {
        this.store = store;
        trips = store.list("tripRequests");
        departments = store.list("departments");
        drivers = store.list("tripDrivers");
        cars = store.list("tripCars");
        brands = store.list("carBrands");
        models = store.list("carModels");
        loadSeed();
    }

    private void loadSeed() {
        JSONObject seed = Store.readSeed(SEED);
        for (String section : new String[]{"departments", "users", "tripCars", "tripDrivers", "carBrands",
                "carModels", "banners", "tripRequests"}) {
            JSONArray arr = seed.getJSONArray(section);
            if (arr == null) continue;
            List<JSONObject> target = store.list(section);
            for (int i = 0; i < arr.size(); i++) target.add(arr.getJSONObject(i));
        }
        // departments of seed users whose company authentication names none
        JSONArray depts = seed.getJSONArray("companyAuthDepts");
        for (int i = 0; depts != null && i < depts.size(); i++) {
            JSONObject u = store.userById(depts.getJSONObject(i).getString("t_user_id"));
            if (u != null && isBlank(u.getString("t_dept_id"))) u.put("t_dept_id", depts.getJSONObject(i).getString("t_dept_id"));
        }
        JSONObject rates = seed.getJSONObject("tripRates");
        if (rates != null) {
            startFee = rates.getDoubleValue("start_fee");
            kmFee = rates.getDoubleValue("km_fee");
            minuteFee = rates.getDoubleValue("minute_fee");
            speedKmh = rates.getDoubleValue("speed_kmh") > 0 ? rates.getDoubleValue("speed_kmh") : 30.0;
        }
        long now = store.millis();
        for (JSONObject t : trips) {
            if (!t.containsKey("status_ms")) t.put("status_ms", now);
        }
    }

    public void register(Router r) {
        // companies, departments, authentication
        r.add("api/Company/getAllCompany", this::companies);
        r.add("api/Dept/GetDeptByCompany", this::departmentsOf);
        r.add("api/tripRequest/authCompanyUser", this::authCompanyUser);
        r.add("api/AuthMsg/getUserAuthMsg", this::authMsg);
        r.add("api/AuthMsg/getUserAuthStatus", this::authStatus);
        r.add("api/tripRequest/authCompanyDriver", this::authCompanyDriver);
        r.add("api/tripRequest/getDriver", this::driverRegistrations);
        r.add("api/AppUser/getUserInfoapp", this::userInfo);
        r.add("api/CarBrand/getAllCarBrandByFirst", this::carBrands);
        r.add("api/CarModel/GetCarModelByBrandId", this::carModels);
        // orders
        r.add("api/tripRequest/createRequest", this::createRequest);
        r.add("api/tripRequest/getRequestInfo", this::requestInfo);
        r.add("api/tripRequest/cancelRequest", this::cancelRequest);
        r.add("api/tripRequest/updateStatus", this::updateStatus);
        r.add("api/tripRequest/finishTrip", this::finishTrip);
        r.add("api/tripRequest/rateRequest", this::rateRequest);
        r.add("api/tripRequest/custReview", this::custReview);
        r.add("api/tripRequest/driverReview", this::driverReview);
        r.add("api/tripRequest/getNearbyDrivers", this::nearbyDrivers);
        r.add("api/tripRequest/updatelocation", this::updateLocation);
        r.add("api/tripRequest/GetUserRequests", this::history);
        r.add("api/tripRequest/getTripPayOverRequest", this::payState);
        r.add("api/tripRequest/tripAppPrePay", this::payByBalance);
        // refined from HomeArea: the server's rules run first, answers carry the computed fields
        r.add("api/tripRequest/getCustRequest", this::currentTrip);
        r.add("api/tripRequest/getDriverOrderRequest", this::driverOrders);
    }

    // ------------------------------------------------------------------ helpers

    private static String fmt(long millis) {
        return Store.format(millis);
    }

    /** "2018-3-5 9:30:00", "2018-03-05 09:30:00" or "2018-03-05 09:30" -> millis, or -1. */
    static long parseTime(String s) {
        if (s == null || s.trim().isEmpty()) return -1;
        String[] patterns = {"yyyy-M-d H:m:s", "yyyy-M-d H:m"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                Date d = f.parse(s.trim());
                return d.getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    private JSONObject sessionUser(Req req) {
        return store.userBySession(req.sessionKey());
    }

    private JSONObject trip(String id) {
        if (id == null || id.isEmpty()) return null;
        for (JSONObject t : trips) {
            if (id.equals(t.getString("t_trip_request_id"))) return t;
        }
        return null;
    }

    private JSONObject car(String carId) {
        return carId == null ? null : store.find("tripCars", "carId", carId);
    }

    private JSONObject registrationOf(String uid) {
        JSONObject best = null;
        for (JSONObject d : drivers) {
            if (!uid.equals(d.getString("t_user_id"))) continue;
            // an approved registration wins over a pending or rejected one
            if (best == null || d.getIntValue("driver_stauts") == 2) best = d;
        }
        return best;
    }

    private void setStatus(JSONObject t, String field, int value) {
        t.put(field, value);
        t.put("status_ms", store.millis());
    }

    // ------------------------------------------------------------------ the server's own rules

    /** Moves every pending review and order as far as the store clock allows. */
    private void advance() {
        long now = store.millis();
        for (JSONObject u : store.users) {
            if (u.getIntValue("company_auth_status") == 0 && u.containsKey("company_auth_ms")
                    && now - u.getLongValue("company_auth_ms") >= COMPANY_REVIEW_MS) {
                JSONObject dept = store.find("departments", "t_dept_id", u.getString("t_dept_id"));
                boolean ok = dept != null && dept.getString("t_company_id").equals(u.getString("t_company_id"));
                u.put("company_auth_status", ok ? 1 : 2);
                u.put("company_auth_result_at", fmt(now));
            }
        }
        for (JSONObject d : drivers) {
            if (d.getIntValue("driver_stauts") == 1 && now - d.getLongValue("submitted_ms") >= DRIVER_REVIEW_MS) {
                long licensed = parseTime(d.getString("licensedate"));
                boolean ok = licensed > 0 && licensed <= now && !isBlank(d.getString("licenseno"))
                        && !isBlank(d.getString("licenseurl")) && !isBlank(d.getString("licenseurl_back"));
                d.put("driver_stauts", ok ? 2 : 0);
                d.put("status", ok ? 1 : 2);
                d.put("is_work", ok ? 1 : 0);
                d.put("pro_at", fmt(now));
                if (!ok) d.put("audit_reason", "驾驶证信息有误，请重新提交");
            }
        }
        for (JSONObject t : trips) {
            advanceTrip(t, now);
        }
    }

    /**
     * Applies each due step in turn; a step takes effect at the time it fell due (not when it is
     * seen), so a later read finds the order where the clock says it should be.
     */
    private void advanceTrip(JSONObject t, long now) {
        while (t.getIntValue("cust_status") == 1) {
            int audit = t.getIntValue("audit_status");
            int driver = t.getIntValue("driver_status");
            long last = t.getLongValue("status_ms");
            if (audit == 0) {
                long due = last + AUDIT_DELAY_MS;
                if (now < due) return;
                // the company audits: approved while the passenger is still authenticated with it
                JSONObject user = store.userById(t.getString("t_user_id"));
                boolean ok = user != null && user.getIntValue("company_auth_status") == 1;
                t.put("audit_status", ok ? 1 : 2);
                t.put("status_ms", due);
                t.put("audit_at", fmt(due));
                if (!ok) t.put("audit_reason", "企业认证未通过，订单被驳回");
            } else if (audit == 1 && driver == 0) {
                long due = last + DISPATCH_DELAY_MS;
                if (now < due) return;
                // an order that waited for a free driver is dispatched when one is found
                long at = t.getBooleanValue("dispatch_waiting") ? now : due;
                if (!dispatch(t, at)) {
                    t.put("dispatch_waiting", true);
                    return;
                }
                t.remove("dispatch_waiting");
            } else if (audit == 1 && driver == 5 && t.getIntValue("pay_status") == 0) {
                long due = t.getLongValue("arrive_ms") + SETTLE_DELAY_MS;
                if (now < due) return;
                // the company settles the trip
                t.put("pay_status", 1);
                t.put("paytype", "0");
                t.put("pay_at", fmt(due));
                t.put("cust_status", 2);
                t.put("status_ms", due);
            } else {
                return;
            }
        }
    }

    /**
     * Sends a working driver of the order's company (the passenger himself for a self-drive
     * order); false when nobody is free.
     */
    private boolean dispatch(JSONObject t, long at) {
        JSONObject chosen = null;
        String passenger = t.getString("t_user_id");
        if (t.getIntValue("is_no_driver") == 0) {
            chosen = registrationOf(passenger);
        } else {
            int bestLoad = Integer.MAX_VALUE;
            for (JSONObject d : drivers) {
                if (d.getIntValue("driver_stauts") != 2 || d.getIntValue("is_work") != 1) continue;
                if (passenger.equals(d.getString("t_user_id"))) continue;
                if (!String.valueOf(d.getString("t_company_id")).equals(t.getString("t_company_id"))) continue;
                int load = 0;
                for (JSONObject o : trips) {
                    if (d.getString("t_user_id").equals(o.getString("t_driver_id")) && o.getIntValue("cust_status") == 1
                            && o.getIntValue("driver_status") >= 3 && o.getIntValue("driver_status") <= 4) load++;
                }
                if (load < bestLoad) {
                    bestLoad = load;
                    chosen = d;
                }
            }
        }
        if (chosen == null) return false; // nobody free: the order waits (state "等待接驾")
        JSONObject user = store.userById(chosen.getString("t_user_id"));
        String carId = chosen.getString("t_car_id");
        if (carId == null || car(carId) == null) {
            // a shared car of the company
            for (JSONObject c : cars) {
                if (c.getIntValue("carCategory") == 0 && String.valueOf(c.getString("t_company_id")).equals(t.getString("t_company_id"))) {
                    carId = c.getString("carId");
                    break;
                }
            }
        }
        JSONObject c = car(carId);
        t.put("t_driver_id", chosen.getString("t_user_id"));
        t.put("driver_name", chosen.getString("name"));
        t.put("driver_mobile", user == null ? chosen.getString("mobile") : user.getString("mobile"));
        t.put("driver_img", user == null ? chosen.getString("img_url") : user.getString("img_url"));
        t.put("t_car_id", carId);
        t.put("car_no", c == null ? "" : c.getString("carNo"));
        t.put("car_name", c == null ? "" : c.getString("brandName") + c.getString("modelName"));
        t.put("color", c == null ? "" : c.getString("color"));
        t.put("d_confirm_at", fmt(at));
        t.put("driver_status", 3);
        t.put("status_ms", at);
        return true;
    }

    private static String firstOf(String a, String b) {
        return a != null ? a : (b == null ? "" : b);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    // ------------------------------------------------------------------ views of an order

    private double distanceKm(JSONObject t) {
        return t.getDoubleValue("request_dist") / 1000.0;
    }

    private int planMinutes(JSONObject t) {
        return (int) Math.max(1, Math.round(distanceKm(t) / speedKmh * 60));
    }

    /** Fees and progress: planned before pick-up, running during the trip, final after arrival. */
    private JSONObject payInfo(JSONObject t) {
        double dist = distanceKm(t);
        int plan = planMinutes(t);
        int driver = t.getIntValue("driver_status");
        double km;
        int minutes;
        double surplusKm;
        int surplusMin;
        if (driver == 4) {
            long elapsed = Math.max(0, store.millis() - t.getLongValue("pickup_ms"));
            minutes = (int) (elapsed / 60000);
            km = Math.min(dist, elapsed / 3600000.0 * speedKmh);
            surplusKm = dist - km;
            surplusMin = Math.max(0, plan - minutes);
        } else if (driver == 5) {
            km = dist;
            minutes = t.containsKey("trip_minutes") ? t.getIntValue("trip_minutes") : plan;
            surplusKm = 0;
            surplusMin = 0;
        } else {
            km = dist;
            minutes = plan;
            surplusKm = dist;
            surplusMin = plan;
        }
        double mileageFee = round2(km * kmFee);
        double timeFee = round2(minutes * minuteFee);
        double total = round2(startFee + mileageFee + timeFee);
        JSONObject p = new JSONObject(true);
        p.put("distance", round2(dist));
        p.put("totalMilleage", round2(km));
        p.put("tripTime", minutes);
        p.put("planTime", plan);
        p.put("surplusMilleage", round2(surplusKm));
        p.put("surplusMinmute", surplusMin);
        p.put("mileageFee", mileageFee);
        p.put("timeFee", timeFee);
        p.put("totalFee", total);
        p.put("realFee", total);
        return p;
    }

    private String[] statusTexts(JSONObject t) {
        int audit = t.getIntValue("audit_status");
        int cust = t.getIntValue("cust_status");
        int driver = t.getIntValue("driver_status");
        if (cust == -1) return new String[]{"行程已取消", "您已取消本次行程"};
        if (audit == 0) return new String[]{"订单已提交", "正在等待企业审核，审核通过后为您派车"};
        if (audit == 2) return new String[]{"订单被驳回", t.getString("audit_reason")};
        switch (driver) {
            case 0:
                return new String[]{"审核已通过", "正在为您安排司机，请耐心等待"};
            case 3:
                return new String[]{"司机已到达上车点", "请尽快前往上车点上车"};
            case 4:
                return new String[]{"行程中", "预计" + payInfo(t).getIntValue("surplusMinmute") + "分钟后到达目的地"};
            case 5:
                return cust == 2 ? new String[]{"行程已完成", "1".equals(t.getString("paytype")) ? "您已使用余额支付" : "费用已由企业支付"}
                        : new String[]{"已到达目的地", "等待企业结算费用"};
            default:
                return new String[]{"派车中", "司机正在前往上车点"};
        }
    }

    private JSONObject driverView(JSONObject t) {
        String did = t.getString("t_driver_id");
        if (isBlank(did)) return null;
        JSONObject reg = registrationOf(did);
        JSONObject d = new JSONObject(true);
        d.put("driverUserId", did);
        // a record that names only the driver's id (e.g. a seed trip) takes the rest from his registration
        d.put("driverName", firstOf(t.getString("driver_name"), reg == null ? null : reg.getString("name")));
        d.put("driverMobile", firstOf(t.getString("driver_mobile"), reg == null ? null : reg.getString("mobile")));
        d.put("image", firstOf(t.getString("driver_img"), reg == null ? null : reg.getString("img_url")));
        d.put("score", reg == null ? 5.0 : round2(reg.getDoubleValue("score")));
        return d;
    }

    private JSONObject carView(JSONObject t) {
        JSONObject c = car(t.getString("t_car_id"));
        if (c == null) return null;
        JSONObject o = new JSONObject(true);
        o.put("carId", c.getString("carId"));
        o.put("carNo", c.getString("carNo"));
        o.put("color", c.getString("color"));
        o.put("brandName", c.getString("brandName"));
        o.put("modelName", c.getString("modelName"));
        o.put("carCategory", c.getIntValue("carCategory"));
        return o;
    }

    private static boolean canCancel(JSONObject t) {
        return t.getIntValue("cust_status") == 1 && t.getIntValue("driver_status") < 4;
    }

    /** The passenger's view (OrderSuccessEntity). */
    private JSONObject passengerView(JSONObject t) {
        String[] texts = statusTexts(t);
        JSONObject o = new JSONObject(true);
        o.put("rid", t.getString("t_trip_request_id"));
        o.put("canCancel", canCancel(t));
        o.put("auditStatus", t.getIntValue("audit_status"));
        o.put("custStatus", t.getIntValue("cust_status"));
        o.put("driverStatus", t.getIntValue("driver_status"));
        o.put("payStatus", t.getIntValue("pay_status"));
        o.put("originalPlace", t.getString("src_address"));
        o.put("destination", t.getString("dest_address"));
        o.put("preBeginTime", t.getString("pre_at"));
        o.put("preEndTime", t.getString("pre_at_end"));
        o.put("srcLat", t.getString("src_lat"));
        o.put("srcLng", t.getString("src_lng"));
        o.put("destLat", t.getString("dest_lat"));
        o.put("destLng", t.getString("dest_lng"));
        o.put("statusInfo", texts[0]);
        o.put("statusSubInfo", texts[1]);
        o.put("driver", driverView(t));
        o.put("car", carView(t));
        o.put("payInfo", payInfo(t));
        return o;
    }

    /** The driver's view (DriverOrderStatusDataEntity). */
    private JSONObject driverOrderView(JSONObject t) {
        String[] texts = statusTexts(t);
        JSONObject user = store.userById(t.getString("t_user_id"));
        JSONObject p = new JSONObject(true);
        p.put("userId", t.getString("t_user_id"));
        p.put("image", user == null ? "" : user.getString("img_url"));
        p.put("name", t.getString("cust_name"));
        p.put("department", t.getString("dept_name"));
        p.put("mobile", t.getString("cust_mobile"));
        JSONObject o = new JSONObject(true);
        o.put("rid", t.getString("t_trip_request_id"));
        o.put("car", carView(t));
        o.put("passenger", p);
        o.put("payInfo", payInfo(t));
        o.put("auditStatus", t.getIntValue("audit_status"));
        o.put("custStatus", t.getIntValue("cust_status"));
        o.put("driverStatus", t.getIntValue("driver_status"));
        o.put("payStatus", t.getIntValue("pay_status"));
        o.put("originalPlace", t.getString("src_address"));
        o.put("destination", t.getString("dest_address"));
        o.put("srcLat", t.getDoubleValue("src_lat"));
        o.put("srcLng", t.getDoubleValue("src_lng"));
        o.put("destLat", t.getDoubleValue("dest_lat"));
        o.put("destLng", t.getDoubleValue("dest_lng"));
        o.put("preBeginTime", t.getString("pre_at"));
        o.put("preEndTime", t.getString("pre_at_end"));
        o.put("statusInfo", texts[0]);
        o.put("statusSubInfo", texts[1]);
        return o;
    }

    /** The record as CreateOrderBean (snake_case) with the computed fee fields filled in. */
    private JSONObject createOrderView(JSONObject t) {
        JSONObject o = new JSONObject(true);
        o.putAll(t);
        JSONObject d = driverView(t);
        if (d != null) {
            // a record that names only the driver's id (e.g. a seed trip)
            if (!o.containsKey("driver_name")) o.put("driver_name", d.getString("driverName"));
            if (!o.containsKey("driver_mobile")) o.put("driver_mobile", d.getString("driverMobile"));
            if (!o.containsKey("driver_img")) o.put("driver_img", d.getString("image"));
        }
        JSONObject p = payInfo(t);
        int driver = t.getIntValue("driver_status");
        o.put("cur_fee", String.valueOf(p.getDoubleValue("totalFee")));
        o.put("total_fee", driver == 5 ? String.valueOf(p.getDoubleValue("totalFee")) : "0");
        o.put("real_fee", driver == 5 ? p.getDoubleValue("realFee") : 0.0);
        return o;
    }

    /** The passenger's current trip: an active one, else a finished one not yet rated. */
    private JSONObject currentOf(String uid) {
        JSONObject finished = null;
        for (int i = trips.size() - 1; i >= 0; i--) {
            JSONObject t = trips.get(i);
            if (!uid.equals(t.getString("t_user_id"))) continue;
            int cust = t.getIntValue("cust_status");
            if (cust == 1) return t;
            if (cust == 2 && !t.getBooleanValue("rated") && finished == null) finished = t;
        }
        return finished;
    }

    private static boolean isActive(JSONObject t) {
        return t.getIntValue("cust_status") == 1;
    }

    // ------------------------------------------------------------------ companies and authentication

    private Object companies(Req req) {
        if (sessionUser(req) == null) return Reply.badSession();
        return Reply.okList(new ArrayList<>(store.companies), req);
    }

    private Object departmentsOf(Req req) {
        if (sessionUser(req) == null) return Reply.badSession();
        String cid = req.param("companyid", req.param("companyId", ""));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : departments) {
            if (cid.equals(d.getString("t_company_id"))) out.add(d);
        }
        return Reply.okList(out, req);
    }

    /** uid, cid, did, name -> the user's company authentication, pending review. */
    private Object authCompanyUser(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        if (req.has("uid") && !req.param("uid").equals(user.getString("t_user_id"))) return Reply.fail("用户信息不符");
        String cid = req.param("cid", "");
        String did = req.param("did", "");
        String name = req.param("name", "").trim();
        JSONObject company = store.find("companies", "t_company_id", cid);
        if (company == null) return Reply.fail("请选择公司");
        JSONObject dept = store.find("departments", "t_dept_id", did);
        if (dept == null || !cid.equals(dept.getString("t_company_id"))) return Reply.fail("请选择部门");
        if (name.isEmpty()) return Reply.fail("请输入姓名");
        if (user.getIntValue("company_auth_status") == 0 && user.containsKey("company_auth_ms")) {
            return Reply.fail("您的企业认证正在审核中");
        }
        user.put("t_company_id", cid);
        user.put("t_dept_id", did);
        user.put("company_user_name", name);
        user.put("company_auth_status", 0);
        user.put("company_auth_ms", store.millis());
        user.put("company_auth_at", store.now());
        return Reply.ok("提交认证成功", null);
    }

    /** id (user), auth_type 3 -> the company authentication (CompanyAuth); status -1 when none. */
    private Object authMsg(Req req) {
        JSONObject me = sessionUser(req);
        if (me == null) return Reply.badSession();
        advance();
        int type = req.intParam("auth_type", 3);
        if (type != 3) return Reply.fail("不支持的认证类型");
        JSONObject user = req.has("id") ? store.userById(req.param("id")) : me;
        if (user == null) return Reply.fail("用户不存在");
        int status = user.containsKey("company_auth_status") ? user.getIntValue("company_auth_status") : -1;
        if (status != -1 && isBlank(user.getString("t_company_id"))) status = -1;
        JSONObject o = new JSONObject(true);
        o.put("t_user_id", user.getString("t_user_id"));
        o.put("status", status);
        o.put("t_company_id", status == -1 ? "" : user.getString("t_company_id"));
        o.put("company_name", status == -1 ? "" : store.companyName(user.getString("t_company_id")));
        JSONObject dept = store.find("departments", "t_dept_id", user.getString("t_dept_id"));
        o.put("t_dept_id", status == -1 || dept == null ? "" : dept.getString("t_dept_id"));
        o.put("dept_name", status == -1 || dept == null ? "" : dept.getString("deptname"));
        String name = user.getString("company_user_name");
        o.put("user_name", status == -1 ? "" : (isBlank(name) ? user.getString("name") : name));
        o.put("pro_result", status == 1 ? 1 : (status == 2 ? 2 : 0));
        return Reply.ok(o);
    }

    /** Driver, company and real-name states: 0 none, 1 pending, 2 done, 3 rejected. */
    private Object authStatus(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        advance();
        JSONObject o = new JSONObject(true);
        o.put("driverStatus", driverStatusOf(user));
        int company = user.containsKey("company_auth_status") ? user.getIntValue("company_auth_status") : -1;
        o.put("companyStatus", company == 1 ? 2 : company == 0 ? 1 : company == 2 ? 3 : 0);
        int real = user.getIntValue("is_realname");
        o.put("realNameStatus", real == 1 ? 2 : real == 2 ? 1 : real == 3 ? 3 : 0);
        return Reply.ok(o);
    }

    /** From the driver registration, else from a real-name check that carries a driving licence. */
    private int driverStatusOf(JSONObject user) {
        JSONObject reg = registrationOf(user.getString("t_user_id"));
        if (reg != null) {
            int s = reg.getIntValue("driver_stauts");
            return s == 2 ? 2 : s == 1 ? 1 : 3;
        }
        if (!isBlank(user.getString("licenseurl"))) {
            int real = user.getIntValue("is_realname");
            return real == 1 ? 2 : real == 2 ? 1 : real == 3 ? 3 : 0;
        }
        return 0;
    }

    /** sessionKey in the query, JSON DriverAuthBean -> a driver registration, pending review. */
    private Object authCompanyDriver(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        String uid = user.getString("t_user_id");
        if (req.has("t_user_id") && !req.param("t_user_id").equals(uid)) return Reply.fail("用户信息不符");
        if (isBlank(req.param("name"))) return Reply.fail("姓名不能为空");
        if (isBlank(req.param("licenseno"))) return Reply.fail("驾驶证号不能为空");
        if (parseTime(req.param("licensedate")) < 0) return Reply.fail("领证日期不能为空");
        if (isBlank(req.param("licenseurl")) || isBlank(req.param("licenseurl_back"))) return Reply.fail("请上传驾驶证照片");
        JSONObject existing = registrationOf(uid);
        if (existing != null && existing.getIntValue("driver_stauts") == 1) return Reply.fail("您的司机认证正在审核中");
        JSONObject d = new JSONObject(true);
        d.put("t_auth_id", store.newId());
        d.put("t_user_id", uid);
        String cid = req.param("t_company_id", "");
        if (cid.isEmpty() && req.json != null && req.json.getJSONObject("companyBean") != null) {
            cid = req.json.getJSONObject("companyBean").getString("t_company_id");
        }
        d.put("t_company_id", isBlank(cid) ? user.getString("t_company_id") : cid);
        d.put("t_dept_id", req.param("t_dept_id", ""));
        d.put("name", req.param("name").trim());
        d.put("mobile", user.getString("mobile"));
        d.put("img_url", user.getString("img_url"));
        d.put("licenseno", req.param("licenseno"));
        d.put("licensedate", fmt(parseTime(req.param("licensedate"))));
        d.put("licenseurl", req.param("licenseurl"));
        d.put("licenseurl_back", req.param("licenseurl_back"));
        d.put("drivingdate", req.param("drivingdate", ""));
        d.put("drilicense", req.param("drilicense", ""));
        d.put("drilicense_back", req.param("drilicense_back", ""));
        d.put("belong", req.param("belong", ""));
        d.put("car_no", req.param("car_no", ""));
        d.put("vehicle_brand", req.param("vehicle_brand", ""));
        d.put("t_car_brand_id", req.param("t_car_brand_id", ""));
        d.put("t_car_model_id", req.param("t_car_model_id", ""));
        d.put("color", req.param("color", ""));
        d.put("driver_type", req.intParam("driver_type", 2));
        d.put("auth_type", 1);
        d.put("status", 0);
        d.put("driver_stauts", 1);
        d.put("is_work", 0);
        d.put("score", 5.0);
        d.put("rating_count", 0);
        d.put("submitted_ms", store.millis());
        d.put("created_at", store.now());
        if (!isBlank(req.param("car_no"))) {
            // an own car registered with the driver
            JSONObject c = new JSONObject(true);
            c.put("carId", store.newId());
            c.put("carNo", req.param("car_no"));
            c.put("color", req.param("color", ""));
            JSONObject brand = store.find("carBrands", "t_car_brand_id", req.param("t_car_brand_id"));
            JSONObject model = store.find("carModels", "t_car_model_id", req.param("t_car_model_id"));
            c.put("brandName", brand == null ? "" : brand.getString("brand_name"));
            c.put("modelName", model == null ? "" : model.getString("model_name"));
            c.put("carCategory", 1);
            c.put("t_company_id", d.getString("t_company_id"));
            cars.add(c);
            d.put("t_car_id", c.getString("carId"));
        }
        drivers.add(d);
        return Reply.ok("提交认证成功", null);
    }

    /** uid -> the user's driver registrations (AudiBean: is_work, auth_type, status, driver_stauts...). */
    private Object driverRegistrations(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        advance();
        String uid = req.param("uid", user.getString("t_user_id"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : drivers) {
            if (uid.equals(d.getString("t_user_id"))) out.add(d);
        }
        return Reply.okList(out, req);
    }

    private Object userInfo(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        JSONObject u = req.has("uid") ? store.userById(req.param("uid")) : user;
        if (u == null) return Reply.fail("用户不存在");
        return Reply.ok(store.logonUser(u));
    }

    /** data = {"A":[{t_car_brand_id, brand_name}], "B":[...]} (letters in order). */
    private Object carBrands(Req req) {
        if (sessionUser(req) == null) return Reply.badSession();
        Map<String, List<JSONObject>> byLetter = new LinkedHashMap<>();
        List<JSONObject> sorted = new ArrayList<>(brands);
        sorted.sort(Comparator.comparing(b -> b.getString("letter")));
        for (JSONObject b : sorted) {
            JSONObject o = new JSONObject(true);
            o.put("t_car_brand_id", b.getString("t_car_brand_id"));
            o.put("brand_name", b.getString("brand_name"));
            byLetter.computeIfAbsent(b.getString("letter"), k -> new ArrayList<>()).add(o);
        }
        JSONObject data = new JSONObject(true);
        data.putAll(byLetter);
        return Reply.ok(data);
    }

    private Object carModels(Req req) {
        if (sessionUser(req) == null) return Reply.badSession();
        String brandId = req.param("brandid", "");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : models) {
            if (brandId.equals(m.getString("t_car_brand_id"))) out.add(m);
        }
        return Reply.okList(out, req);
    }

    // ------------------------------------------------------------------ orders

    /** sessionKey in the query, JSON order -> a new order (audit 0, passenger 1, driver 0). */
    private Object createRequest(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        advance();
        String uid = user.getString("t_user_id");
        if (user.getIntValue("company_auth_status") != 1 || isBlank(user.getString("t_company_id"))) {
            return Reply.fail("您还未完成企业认证");
        }
        String src = req.param("src_address", "").trim();
        String dest = req.param("dest_address", "").trim();
        if (src.isEmpty()) return Reply.fail("请选择起点");
        if (dest.isEmpty()) return Reply.fail("请选择终点");
        double srcLat = req.doubleParam("src_lat", Double.NaN);
        double srcLng = req.doubleParam("src_lng", Double.NaN);
        double destLat = req.doubleParam("dest_lat", Double.NaN);
        double destLng = req.doubleParam("dest_lng", Double.NaN);
        if (Double.isNaN(srcLat) || Double.isNaN(srcLng) || Double.isNaN(destLat) || Double.isNaN(destLng)) {
            return Reply.fail("起终点坐标有误");
        }
        long start = parseTime(req.param("pre_at"));
        long end = parseTime(req.param("pre_at_end"));
        if (start < 0) return Reply.fail("请选择上车时间");
        if (end < 0) return Reply.fail("请选择下车时间");
        if (end <= start) return Reply.fail("下车时间必须大于上车时间");
        int noDriver = req.intParam("is_no_driver", 1);
        if (noDriver == 0 && driverStatusOf(user) != 2) {
            return Reply.fail(NEED_DRIVER_AUTH, "您未选择司机, 自己开车, 需要完成司机身份认证");
        }
        for (JSONObject t : trips) {
            if (uid.equals(t.getString("t_user_id")) && isActive(t)) return Reply.fail("您还有未完成的行程");
        }
        JSONObject dept = store.find("departments", "t_dept_id", user.getString("t_dept_id"));
        String id = store.newId();
        long now = store.millis();
        JSONObject t = new JSONObject(true);
        t.put("t_trip_request_id", id);
        t.put("trade_no", "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + id);
        t.put("t_user_id", uid);
        String name = user.getString("company_user_name");
        t.put("cust_name", isBlank(name) ? user.getString("name") : name);
        t.put("cust_mobile", user.getString("mobile"));
        t.put("cust_img", user.getString("img_url"));
        t.put("t_company_id", user.getString("t_company_id"));
        t.put("company", store.companyName(user.getString("t_company_id")));
        t.put("t_dept_id", user.getString("t_dept_id"));
        t.put("dept_name", dept == null ? "" : dept.getString("deptname"));
        t.put("request_type", req.param("request_type", "6"));
        t.put("src_address", src);
        t.put("src_lat", String.valueOf(srcLat));
        t.put("src_lng", String.valueOf(srcLng));
        t.put("dest_address", dest);
        t.put("dest_lat", String.valueOf(destLat));
        t.put("dest_lng", String.valueOf(destLng));
        t.put("trip_reason", req.param("trip_reason", ""));
        t.put("pre_at", fmt(start));
        t.put("pre_at_end", fmt(end));
        t.put("is_aduit", req.intParam("is_aduit", 0));
        t.put("is_freefee", req.intParam("is_freefee", 0));
        t.put("is_conver", req.intParam("is_conver", 0));
        t.put("is_return", req.intParam("is_return", 0));
        t.put("is_no_driver", noDriver);
        t.put("people_number", Math.max(1, req.intParam("people_number", 1)));
        t.put("created_at", fmt(now));
        t.put("audit_status", 0);
        t.put("cust_status", 1);
        t.put("driver_status", 0);
        t.put("pay_status", 0);
        t.put("paytype", "");
        t.put("request_dist", Math.round(Store.distanceKm(srcLat, srcLng, destLat, destLng) * 1000));
        t.put("rated", false);
        t.put("status_ms", now);
        trips.add(t);
        return Reply.ok("创建订单成功", passengerView(t));
    }

    /**
     * GET (passenger): rid -> that order, rid "" -> the current order, none -> 1151.
     * POST (driver): the orders the session user drives (driver status 3, 4, 5 until settled).
     */
    private Object requestInfo(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        advance();
        String uid = user.getString("t_user_id");
        if ("POST".equals(req.method)) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : trips) {
                if (!uid.equals(t.getString("t_driver_id"))) continue;
                int cust = t.getIntValue("cust_status");
                int driver = t.getIntValue("driver_status");
                if (cust == -1 || driver < 3 || (driver == 5 && cust == 2)) continue;
                out.add(driverOrderView(t));
            }
            out.sort(Comparator.comparing(o -> String.valueOf(o.getString("preBeginTime"))));
            return Reply.okList(out, req);
        }
        String rid = req.param("rid", "");
        JSONObject t;
        if (!rid.isEmpty()) {
            t = trip(rid);
            if (t == null || !uid.equals(t.getString("t_user_id"))) return Reply.fail(NO_ORDER, "订单不存在");
        } else {
            t = currentOf(uid);
            if (t == null) return Reply.fail(NO_ORDER, "暂无行程");
        }
        return Reply.ok(passengerView(t));
    }

    /** rid (lat, lng, reason) -> the passenger cancels while the driver has not picked him up. */
    private Object cancelRequest(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        advance();
        JSONObject t = trip(req.param("rid"));
        if (t == null || !user.getString("t_user_id").equals(t.getString("t_user_id"))) return Reply.fail("订单不存在");
        if (!canCancel(t)) return Reply.fail("行程已经开始，不可以取消!");
        t.put("c_cancel_at", store.now());
        t.put("cancel_reason", req.param("reason", ""));
        // the driver and the car are released (the driver id stays, so his app learns of the cancel)
        t.put("driver_status", 0);
        for (String f : new String[]{"driver_name", "driver_mobile", "driver_img", "t_car_id", "car_no",
                "car_name", "color"}) {
            t.remove(f);
        }
        setStatus(t, "cust_status", -1);
        return Reply.ok("取消订单成功", null);
    }

    /**
     * Driver: rid, status 4 (passenger on board) or 5 (arrived). Passenger (type 2): tid, status 2
     * (paid), accepted once the trip is paid.
     */
    private Object updateStatus(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        advance();
        String uid = user.getString("t_user_id");
        int status = req.intParam("status", -99);
        if (req.intParam("type", 1) == 2) {
            JSONObject t = trip(req.param("tid", req.param("rid")));
            if (t == null || !uid.equals(t.getString("t_user_id"))) return Reply.fail("订单不存在");
            if (status != 2) return Reply.fail("订单状态有误");
            if (t.getIntValue("pay_status") != 1) return Reply.fail("订单未支付");
            if (t.getIntValue("cust_status") != 2) setStatus(t, "cust_status", 2);
            return Reply.ok("更新订单成功", null);
        }
        JSONObject t = trip(req.param("rid"));
        if (t == null || !uid.equals(t.getString("t_driver_id"))) return Reply.fail("订单不存在");
        if (t.getIntValue("cust_status") == -1) return Reply.fail("乘客已取消行程");
        int driver = t.getIntValue("driver_status");
        if (status == driver) return Reply.ok("更新订单成功", null);
        if (status == 4 && driver == 3) {
            t.put("pickup_ms", store.millis());
            t.put("d_pickup_at", store.now());
            setStatus(t, "driver_status", 4);
            return Reply.ok("更新订单成功", null);
        }
        if (status == 5 && driver == 4) {
            arrive(t);
            return Reply.ok("更新订单成功", null);
        }
        return Reply.fail("订单状态有误");
    }

    /** Ends the trip: final minutes and fees, driver status 5. */
    private void arrive(JSONObject t) {
        long now = store.millis();
        t.put("arrive_ms", now);
        t.put("d_dest_at", fmt(now));
        t.put("trip_minutes", (int) Math.max(1, (now - t.getLongValue("pickup_ms")) / 60000));
        setStatus(t, "driver_status", 5);
        JSONObject p = payInfo(t);
        t.put("total_fee", String.valueOf(p.getDoubleValue("totalFee")));
        t.put("real_fee", p.getDoubleValue("realFee"));
    }

    private Object finishTrip(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        advance();
        JSONObject t = trip(req.param("rid"));
        if (t == null || !user.getString("t_user_id").equals(t.getString("t_driver_id"))) return Reply.fail("订单不存在");
        int driver = t.getIntValue("driver_status");
        if (driver == 5) return Reply.ok("行程已结束", payInfo(t));
        if (driver != 4) return Reply.fail("乘客尚未上车");
        arrive(t);
        return Reply.ok("行程已结束", payInfo(t));
    }

    /** A finished (paid) trip rated by its passenger; the driver's score is the mean of all. */
    private Object rate(JSONObject user, String rid, int score, String comment) {
        JSONObject t = trip(rid);
        if (t == null || !user.getString("t_user_id").equals(t.getString("t_user_id"))) return Reply.fail("订单不存在");
        if (t.getIntValue("cust_status") != 2) return Reply.fail("行程尚未完成");
        if (t.getBooleanValue("rated")) return Reply.fail("您已评价过该行程");
        if (score < 1 || score > 5) return Reply.fail("最低选择一颗星");
        t.put("rated", true);
        t.put("cust_rating", score);
        t.put("cust_comment", comment == null ? "" : comment);
        JSONObject reg = registrationOf(String.valueOf(t.getString("t_driver_id")));
        if (reg != null) {
            int n = reg.getIntValue("rating_count");
            reg.put("score", round2((reg.getDoubleValue("score") * n + score) / (n + 1)));
            reg.put("rating_count", n + 1);
        }
        return Reply.ok("评价成功", null);
    }

    /** sessionKey in the query, JSON {rid, score}. */
    private Object rateRequest(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        advance();
        return rate(user, req.param("rid"), req.intParam("score", 0), "");
    }

    private Object custReview(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        advance();
        return rate(user, req.param("rid"), req.intParam("rating", 0), req.param("comment", ""));
    }

    /** The driver rates the passenger of a trip he drove to its end. */
    private Object driverReview(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        JSONObject t = trip(req.param("rid"));
        if (t == null || !user.getString("t_user_id").equals(t.getString("t_driver_id"))) return Reply.fail("订单不存在");
        if (t.getIntValue("driver_status") != 5) return Reply.fail("行程尚未完成");
        int rating = req.intParam("rating", 0);
        if (rating < 1 || rating > 5) return Reply.fail("最低选择一颗星");
        t.put("driver_rating", rating);
        t.put("driver_comment", req.param("comment", ""));
        return Reply.ok("评价成功", null);
    }

    /** lat, lng, range (km, default 3) -> positions of working drivers within range. */
    private Object nearbyDrivers(Req req) {
        if (sessionUser(req) == null) return Reply.badSession();
        double lat = req.doubleParam("lat", Double.NaN);
        double lng = req.doubleParam("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) return Reply.fail("缺少位置");
        double range = req.doubleParam("range", 3);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : drivers) {
            if (d.getIntValue("driver_stauts") != 2 || d.getIntValue("is_work") != 1) continue;
            if (Store.distanceKm(lat, lng, d.getDoubleValue("lat"), d.getDoubleValue("lng")) <= range) {
                JSONObject o = new JSONObject(true);
                o.put("lat", d.getDoubleValue("lat"));
                o.put("lng", d.getDoubleValue("lng"));
                out.add(o);
            }
        }
        return Reply.okList(out, req);
    }

    /** sessionKey in the query, JSON {t_trip_id, lat, lng}: the driver's position. */
    private Object updateLocation(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        double lat = req.doubleParam("lat", Double.NaN);
        double lng = req.doubleParam("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) return Reply.fail("缺少位置");
        JSONObject reg = registrationOf(user.getString("t_user_id"));
        if (reg == null) return Reply.fail("您不是司机");
        reg.put("lat", lat);
        reg.put("lng", lng);
        JSONObject t = trip(req.param("t_trip_id"));
        if (t != null && user.getString("t_user_id").equals(t.getString("t_driver_id"))) {
            t.put("driver_lat", String.valueOf(lat));
            t.put("driver_lng", String.valueOf(lng));
        }
        return Reply.ok(null);
    }

    /** PageIndex (1-based, 10 a page) -> the user's trips, as passenger and as driver, newest first. */
    private Object history(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        advance();
        String uid = user.getString("t_user_id");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject t : trips) {
            if (uid.equals(t.getString("t_user_id")) || uid.equals(t.getString("t_driver_id"))) mine.add(t);
        }
        mine.sort((a, b) -> String.valueOf(b.getString("created_at")).compareTo(String.valueOf(a.getString("created_at"))));
        int size = 10;
        int page = Math.max(1, req.intParam("PageIndex", req.intParam("page_index", 1)));
        int total = mine.size();
        int from = Math.min((page - 1) * size, total);
        int to = Math.min(from + size, total);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : mine.subList(from, to)) {
            boolean asPassenger = uid.equals(t.getString("t_user_id"));
            JSONObject o = new JSONObject(true);
            o.put("requestId", t.getString("t_trip_request_id"));
            o.put("tradeNo", t.getString("trade_no"));
            o.put("category", asPassenger ? 0 : 1);
            o.put("hasDriver", t.getIntValue("is_no_driver") == 1 ? 1 : 0);
            o.put("auditStatus", t.getIntValue("audit_status"));
            o.put("custStuatus", t.getIntValue("cust_status"));
            o.put("driverStatus", t.getIntValue("driver_status"));
            o.put("srcAddress", t.getString("src_address"));
            o.put("destAddress", t.getString("dest_address"));
            boolean done = t.getIntValue("driver_status") == 5;
            o.put("startTime", done && !isBlank(t.getString("d_pickup_at")) ? t.getString("d_pickup_at") : t.getString("pre_at"));
            o.put("endTime", done && !isBlank(t.getString("d_dest_at")) ? t.getString("d_dest_at") : t.getString("pre_at_end"));
            o.put("statusInfo", statusTexts(t)[0]);
            o.put("driver", driverView(t));
            o.put("car", carView(t));
            o.put("payInfo", payInfo(t));
            out.add(o);
        }
        JSONObject reply = Reply.envelope(Reply.OK, "操作成功", null, out);
        reply.put("total_page", (total + size - 1) / size);
        reply.put("total_count", total);
        reply.put("current_page_index", page);
        return reply;
    }

    /** trip_id -> {paystatus, paytype}. */
    private Object payState(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        advance();
        JSONObject t = trip(req.param("trip_id"));
        if (t == null || !user.getString("t_user_id").equals(t.getString("t_user_id"))) return Reply.fail("订单不存在");
        JSONObject o = new JSONObject(true);
        o.put("paystatus", t.getIntValue("pay_status"));
        String type = t.getString("paytype");
        o.put("paytype", isBlank(type) ? 0 : Integer.parseInt(type));
        return Reply.ok(o);
    }

    /** rid -> pays an arrived trip from the wallet balance (surplusmoney). */
    private Object payByBalance(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        advance();
        JSONObject t = trip(req.param("rid"));
        if (t == null || !user.getString("t_user_id").equals(t.getString("t_user_id"))) return Reply.fail("订单不存在");
        if (t.getIntValue("driver_status") != 5) return Reply.fail("行程尚未结束");
        if (t.getIntValue("pay_status") == 1) return Reply.fail("订单已支付");
        double fee = payInfo(t).getDoubleValue("realFee");
        double balance = user.getDoubleValue("surplusmoney");
        if (balance < fee) return Reply.fail("余额不足，请先充值");
        user.put("surplusmoney", round2(balance - fee));
        t.put("pay_status", 1);
        t.put("paytype", "1");
        t.put("pay_at", store.now());
        setStatus(t, "cust_status", 2);
        JSONObject o = new JSONObject(true);
        o.put("paystatus", 1);
        o.put("paytype", 1);
        o.put("fee", fee);
        o.put("surplusmoney", user.getDoubleValue("surplusmoney"));
        return Reply.ok("支付成功", o);
    }

    /** cid (default the session user) -> the current trip as CreateOrderBean, or an empty id. */
    private Object currentTrip(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        advance();
        String cid = req.param("cid", user.getString("t_user_id"));
        for (int i = trips.size() - 1; i >= 0; i--) {
            JSONObject t = trips.get(i);
            if (cid.equals(t.getString("t_user_id")) && Store.isTripOpen(t)) return Reply.ok(createOrderView(t));
        }
        JSONObject none = new JSONObject(true);
        none.put("t_trip_request_id", "");
        return Reply.ok(none);
    }

    /** did (default the session user) -> the open trips he drives, as CreateOrderBean. */
    private Object driverOrders(Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) return Reply.badSession();
        advance();
        String did = req.param("did", user.getString("t_user_id"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : trips) {
            if (did.equals(t.getString("t_driver_id")) && Store.isTripOpen(t)) out.add(createOrderView(t));
        }
        return Reply.okList(out, req);
    }
}
