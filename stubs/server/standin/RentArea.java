// Stand-in backend (the app's server, which commands the rental cars, is not available here):
// car rental. Rental places and their free cars with distances from the position sent, fee
// rules per company (price per minute and per km for each hour of the day, minimum, daily cap,
// discount, monthly price), orders moving through their states on the server's clock, remote car
// commands that change the car's lock state, return places, bills computed from the rental time
// and the fee rule, payment from the wallet balance (WalletArea's money model; WeChat / Alipay /
// UnionPay only hand out their order data), the order history and bill, violations, the car's
// Bluetooth credentials (a StandInCar with the same values answers the app's frames) and the
// car status the app uploads. Seed: /seed_rent.json, added to the store's sections.
//
// Order status (request.status): 0 waiting for pick-up (closed by the server after 15 minutes),
// 1 in use, 3 returned and to be paid, 4 finished, -1 closed. Car status: 2 free, 3 reserved by
// an order, 4 in use, 1 out of service. Codes: 1 success; 1050 not real-named; 1059 balance below
// the car's deposit; 1085 a deposit unlock request is waiting; 1032 already paid.
// getSysTime answers seconds (RentOrderActivity multiplies by 1000).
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

public class RentArea {

    /** Order states. */
    public static final int WAITING = 0, IN_USE = 1, TO_PAY = 3, FINISHED = 4, CLOSED = -1;
    /** Car states. */
    public static final int CAR_OUT_OF_SERVICE = 1, CAR_FREE = 2, CAR_RESERVED = 3, CAR_IN_USE = 4;

    static final int NOT_REAL_NAMED = 1050;
    static final int BALANCE_BELOW_DEPOSIT = 1059;
    static final int UNLOCK_WAITING = 1085;
    static final int ALREADY_PAID = 1032;

    /** A new order waits this long for its car; a picked-up order may be cancelled as long. */
    static final long PICKUP_MILLIS = 15 * 60 * 1000L;
    static final int COLLECT_CAR = 3;

    private final Store store;
    public final List<JSONObject> places;
    public final List<JSONObject> cars;
    public final List<JSONObject> fees;
    public final List<JSONObject> violations;
    public final List<JSONObject> vehicles;
    public final List<JSONObject> collects;
    public final List<JSONObject> offices;

    public RentArea(Store store) {
        this(store, true);
    }

    /** seed false: an area over a store that already holds the rental sections (test hooks). */
    private RentArea(Store store, boolean seed) {
        this.store = store;
        if (seed) {
            store.addSections(Store.readSeed("/seed_rent.json"));
        }
        places = store.list("rentPlaces");
        cars = store.list("rentCars");
        fees = store.list("rentFees");
        violations = store.list("violations");
        vehicles = store.list("violationVehicles");
        collects = store.list("collects");
        offices = store.list("officeStations");
    }

    public void register(Router r) {
        // clock and the current order
        r.add("api/RentCar/getSysTime", this::sysTime);
        r.add("api/RentCar/getCurrentRequest", this::currentOrder);
        // places and cars
        r.add("api/RentPalce/getAllPlace", this::allPlaces);
        r.add("api/RentPalce/getNearbyPlace", this::nearbyPlaces);
        r.add("api/RentPalce/getEstationByLngLat", this::searchPlaces);
        r.add("api/RentPalce/getPlaceByid", this::placeById);
        r.add("api/RentPalce/GetNearAndCarbyPlace2", this::nearestPlaceAndCars);
        r.add("api/Cars/getAppRentCars2", this::carsAtPlace);
        wrap(r, "api/OfficeStation/getAppAllEstation", req -> req.intParam("office_type", 0) == 1, this::officeStations);
        // collected cars (collect_type 3)
        wrap(r, "api/Collect/AddCollect", req -> req.intParam("collect_type", 0) == COLLECT_CAR, this::addCollect);
        wrap(r, "api/Collect/DelCollect", req -> req.intParam("collect_type", 0) == COLLECT_CAR, this::delCollect);
        r.add("api/Collect/GetCar", this::collectedCars);
        // fee rules
        r.add("api/Fee/getFeeSetByCom", this::feeRule);
        r.add("api/RentCar/GetRentCartSartTime", this::rentStartTime);
        r.add("api/RentCar/getEstimatedFee", this::estimatedFee);
        r.add("api/Company/GetPanyParamAll", this::companyParams);
        // orders
        r.add("api/RentCar/creatRequest", this::createOrder);
        r.add("api/RentCar/changeCar", this::changeCar);
        r.add("api/RentCar/getConfirmRequest", this::confirmPickup);
        r.add("api/RentCar/getRequest", this::requestOf);
        r.add("api/RentCar/getCostForRequest", this::costOf);
        r.add("api/RentRequest/ChackEndRentRequest", this::checkEnd);
        r.add("api/RentCar/returnCar", this::notifyReturn);
        r.add("api/RentCar/returnConfirmForAdmin", this::confirmReturn);
        r.add("api/RentCar/closeRequest", this::closeOrder);
        // the car
        r.add("api/RentCar/getobdbycar", this::obdOfCar);
        r.add("api/RentCar/car_command2", this::carCommand);
        r.add("api/RentCar/carcommand", this::carCommand);
        r.add("api/RentCar/getBleMac", this::bleCredentials);
        r.add("api/RentCar/uploadCarStatus", this::carStatus);
        // paying, bills, history
        r.add("api/RentCar/rentCarAppPrePay", this::payByBalance);
        for (final String ch : new String[]{"WeiXin", "Alipay", "Unionpay"}) {
            r.add("api/" + ch + ("WeiXin".equals(ch) ? "/rentCarAppPrePay3" : "/rentCarAppPrePay"), req -> prePay(req, ch));
        }
        wrap(r, "api/Users/getBenefit", this::isRentBusType, this::benefit);
        wrap(r, "api/Coupon/getCouponForPay", this::isRentBusType, this::couponsForPay);
        r.add("api/RentCar/getRequestById", this::bill);
        r.add("api/RentCar/getRequests", this::history);
        // violations
        r.add("api/CarViolation/getAllCarViolation", this::carViolations);
    }

    // =====================================================================================
    // helpers
    // =====================================================================================

    private boolean isRentBusType(Req req) {
        return "1".equals(req.param("bus_type", ""));
    }

    /** The session user; some rental calls send the key as "sessionkey". */
    private JSONObject user(Req req) {
        String key = req.param("sessionKey");
        if (key == null || key.isEmpty()) key = req.param("sessionkey");
        return store.userBySession(key);
    }

    private static String uid(JSONObject user) {
        return user.getString("t_user_id");
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static long parseTime(String s) {
        if (s == null || s.trim().isEmpty()) return 0;
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setLenient(false);
                return f.parse(s.trim()).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return 0;
    }

    /** The coordinate sent, or null when missing or not a number. */
    private static Double coord(Req req, String name) {
        String v = req.param(name);
        if (v == null || v.trim().isEmpty()) return null;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s.trim());
    }

    private String tradeNo(String id) {
        return "R" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(store.millis()) + id;
    }

    private static String addMonth(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.add(Calendar.MONTH, 1);
        return Store.format(c.getTimeInMillis());
    }

    public JSONObject place(String id) {
        return id == null ? null : store.find("rentPlaces", "t_rent_place_id", id);
    }

    public JSONObject car(String id) {
        return id == null ? null : store.find("rentCars", "t_car_id", id);
    }

    static JSONObject request(JSONObject order) {
        JSONObject r = order.getJSONObject("request");
        return r != null ? r : order;
    }

    /** The order with this request id, or null. */
    public JSONObject order(String rid) {
        if (isEmpty(rid)) return null;
        for (JSONObject o : store.rentOrders) {
            if (rid.equals(request(o).getString("t_rent_request_id"))) return o;
        }
        return null;
    }

    /** The user's order with this id, or null. */
    private JSONObject userOrder(JSONObject user, String rid) {
        JSONObject o = order(rid);
        return o != null && uid(user).equals(request(o).getString("t_user_id")) ? o : null;
    }

    static boolean isOpen(JSONObject order) {
        int s = request(order).getIntValue("status");
        return s != CLOSED && s != FINISHED;
    }

    private JSONObject openOrder(String uid) {
        for (JSONObject o : store.rentOrders) {
            if (uid.equals(request(o).getString("t_user_id")) && isOpen(o)) return o;
        }
        return null;
    }

    static boolean isMonthly(JSONObject r) {
        return r.getIntValue("rent_type") == 2;
    }

    static boolean isMonthlyPayFirst(JSONObject r) {
        return isMonthly(r) && r.getIntValue("monthly_rent_type") == 1;
    }

    /** Closes the orders whose 15 minutes to pick the car up are over (on the server's clock). */
    private void tick() {
        long now = store.millis();
        for (JSONObject o : store.rentOrders) {
            JSONObject r = request(o);
            if (r.getIntValue("status") != WAITING) continue;
            long created = parseTime(r.getString("created_at"));
            if (created > 0 && now - created >= PICKUP_MILLIS) {
                r.put("status", CLOSED);
                r.put("closed_at", store.now());
                r.put("detail", "超时未取车，订单已自动关闭");
                freeCar(car(r.getString("t_car_id")), null);
            }
        }
    }

    private void freeCar(JSONObject car, JSONObject atPlace) {
        if (car == null) return;
        car.put("status", CAR_FREE);
        car.remove("t_rent_request_id");
        if (atPlace != null) {
            car.put("t_rent_place_id", atPlace.getString("t_rent_place_id"));
            car.put("t_company_id", car.getString("t_company_id"));
            car.put("lat", atPlace.getDoubleValue("lat"));
            car.put("lng", atPlace.getDoubleValue("lng"));
        }
    }

    private boolean isCollected(String userId, String carId) {
        if (userId == null) return false;
        for (JSONObject c : collects) {
            if (c.getIntValue("collect_type") == COLLECT_CAR && userId.equals(c.getString("t_user_id"))
                    && carId.equals(c.getString("data_id"))) return true;
        }
        return false;
    }

    /** The user has a monthly rent of this car that runs on past now: renting again continues it. */
    private JSONObject monthlyToContinue(String userId, String carId) {
        if (userId == null) return null;
        JSONObject best = null;
        for (JSONObject o : store.rentOrders) {
            JSONObject r = request(o);
            if (!userId.equals(r.getString("t_user_id")) || !carId.equals(r.getString("t_car_id")) || !isMonthly(r)) continue;
            if (r.getIntValue("status") != FINISHED) continue;
            long end = parseTime(r.getString("monthly_rent_end_time"));
            if (end > store.millis() && (best == null || end > parseTime(request(best).getString("monthly_rent_end_time")))) best = o;
        }
        return best;
    }

    // =====================================================================================
    // fee rules and bills
    // =====================================================================================

    /** The fee rule of a company for a car model / brand: the most specific match, else the company's. */
    public JSONObject feeRuleOf(String companyId, String modelId, String brandId) {
        JSONObject best = null;
        int bestScore = -1;
        for (JSONObject f : fees) {
            if (f.getIntValue("status") != 1 || !str(companyId).equals(f.getString("t_company_id"))) continue;
            String m = f.getString("t_car_model_id");
            String b = f.getString("t_car_brand_id");
            if (!isEmpty(m) && !m.equals(modelId)) continue;
            if (!isEmpty(b) && !b.equals(brandId)) continue;
            int score = (isEmpty(m) ? 0 : 2) + (isEmpty(b) ? 0 : 1);
            if (score > bestScore) {
                best = f;
                bestScore = score;
            }
        }
        return best;
    }

    private JSONObject ruleOfCar(JSONObject car) {
        if (car == null) return null;
        return feeRuleOf(car.getString("t_company_id"), car.getString("t_car_model_id"), car.getString("t_car_brand_id"));
    }

    private static double slot(JSONObject rule, String field, int hour) {
        JSONArray a = rule.getJSONArray(field);
        return a == null || a.size() < 24 ? 0 : a.getDoubleValue(hour % 24);
    }

    /** Per-hour price of the day (60 x the mean price per minute). */
    private static double hourPrice(JSONObject rule) {
        double sum = 0;
        for (int h = 0; h < 24; h++) sum += slot(rule, "minute_prices", h);
        return round2(sum / 24 * 60);
    }

    /** An amount with a discount in percent taken off (0 or 100: none). */
    static double discounted(double amount, int percent) {
        return percent > 0 && percent < 100 ? round2(amount * percent / 100.0) : amount;
    }

    static double discountFactor(JSONObject rule) {
        int d = rule == null ? 100 : rule.getIntValue("discount");
        return d > 0 && d < 100 ? d / 100.0 : 1.0;
    }

    /** Price of the minutes from start to end: each minute at its hour's price, each 24 hours capped. */
    static double timeFee(JSONObject rule, long start, long end) {
        if (rule == null || end <= start) return 0;
        long minutes = Math.max(1, (end - start + 59999) / 60000);
        double cap = rule.getDoubleValue("daily_cap");
        Calendar c = Calendar.getInstance();
        double total = 0, day = 0;
        for (long m = 0; m < minutes; m++) {
            if (m > 0 && m % (24 * 60) == 0) {
                total += cap > 0 ? Math.min(day, cap) : day;
                day = 0;
            }
            c.setTimeInMillis(start + m * 60000);
            day += slot(rule, "minute_prices", c.get(Calendar.HOUR_OF_DAY));
        }
        total += cap > 0 ? Math.min(day, cap) : day;
        return round2(Math.max(total, rule.getDoubleValue("minimums")));
    }

    /**
     * The bill of an order returned at end to returnPlaceId: time (or the month's price), km
     * driven, cross-place return, discount.
     */
    private JSONObject computeBill(JSONObject order, long end, String returnPlaceId) {
        JSONObject r = request(order);
        JSONObject car = car(r.getString("t_car_id"));
        JSONObject rule = feeRuleOf(r.getString("t_company_id"), car == null ? null : car.getString("t_car_model_id"),
                car == null ? null : car.getString("t_car_brand_id"));
        long start = parseTime(r.getString("lease_at"));
        double km = car == null ? 0 : Math.max(0, car.getDoubleValue("mileage") - r.getDoubleValue("mileage_start"));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(end);
        double kmPrice = rule == null ? 0 : slot(rule, "km_prices", c.get(Calendar.HOUR_OF_DAY));
        double mileageFee;
        double base;
        if (isMonthly(r)) {
            base = r.getDoubleValue("total_fee");
            // only the km over the month's allowance are paid
            double over = Math.max(0, km - r.getDoubleValue("monthly_rent_mileage"));
            mileageFee = r.getDoubleValue("monthly_rent_mileage") > 0 ? round2(over * kmPrice) : 0;
        } else {
            base = timeFee(rule, start, end);
            mileageFee = round2(km * kmPrice);
        }
        double cross = 0;
        String lease = r.getString("t_lease_place_id");
        if (!isEmpty(returnPlaceId) && !isEmpty(lease) && !returnPlaceId.equals(lease) && rule != null) {
            cross = rule.getDoubleValue("cross_return_fee");
        }
        // the order amount before the discount; the discount (percent, as the bill reads it) comes
        // off when paying
        JSONObject b = new JSONObject(true);
        b.put("time_fee", base);
        b.put("mileage", round2(km));
        b.put("mileage_fee", mileageFee);
        b.put("cross_return_fee", round2(cross));
        b.put("discount", isMonthly(r) ? 100 : (int) Math.round(discountFactor(rule) * 100));
        b.put("total_fee", round2(base + mileageFee + cross));
        return b;
    }

    /** The running cost: what the bill would be if the car were returned now (monthly: the month's price). */
    private double runningCost(JSONObject order) {
        JSONObject r = request(order);
        int s = r.getIntValue("status");
        if (s == TO_PAY || s == FINISHED) return payableAmount(r);
        if (s != IN_USE) return 0;
        JSONObject b = computeBill(order, store.millis(), r.getString("t_lease_place_id"));
        return discounted(b.getDoubleValue("total_fee"), b.getIntValue("discount"));
    }

    /** The fee rule as the app's RentFee (48 RentFeeSet: 24 per minute, 24 per km). */
    private JSONObject rentFeeView(JSONObject rule, JSONObject car, int rentType) {
        JSONObject o = new JSONObject(true);
        o.put("t_fee_id", rule.getString("t_fee_id"));
        o.put("t_company_id", rule.getString("t_company_id"));
        o.put("t_car_brand_id", car != null ? car.getString("t_car_brand_id") : rule.getString("t_car_brand_id"));
        o.put("t_car_model_id", car != null ? car.getString("t_car_model_id") : rule.getString("t_car_model_id"));
        o.put("status", rule.getIntValue("status"));
        o.put("timeq", rule.getIntValue("timeq"));
        o.put("activityprice", rule.getDoubleValue("activityprice"));
        o.put("minimums", rule.getDoubleValue("minimums"));
        double deposit = rule.getDoubleValue("deposit");
        if (car != null) deposit = rentType == 2 ? car.getDoubleValue("yz_deposit") : car.getDoubleValue("sz_deposit");
        o.put("deposit", Math.max(0, deposit));
        o.put("discount", rule.getIntValue("discount"));
        double month = car != null && car.getDoubleValue("monthprice") > 0 ? car.getDoubleValue("monthprice") : rule.getDoubleValue("monthprice");
        o.put("monthprice", month);
        o.put("dayprice", rule.getDoubleValue("daily_cap"));
        o.put("hourprice", hourPrice(rule));
        o.put("extendone", "");
        o.put("extendtwo", "");
        JSONArray limits = new JSONArray();
        if (rule.getDoubleValue("daily_cap") > 0) {
            JSONObject l = new JSONObject(true);
            l.put("t_fee_limit_id", rule.getString("t_fee_id") + "-1");
            l.put("t_fee_id", rule.getString("t_fee_id"));
            l.put("start_at", 0);
            l.put("end_at", 24);
            l.put("fee_limit", rule.getDoubleValue("daily_cap"));
            l.put("cross_day", 1);
            l.put("fee_index", 1);
            limits.add(l);
        }
        o.put("t_fee_limit", limits);
        JSONArray sets = new JSONArray();
        for (int type = 1; type <= 2; type++) {
            for (int t = 1; t <= 24; t++) {
                JSONObject s = new JSONObject(true);
                s.put("t_fee_set_id", rule.getString("t_fee_id") + "-" + type + "-" + t);
                s.put("t_fee_id", rule.getString("t_fee_id"));
                s.put("t_fee_type", type);
                s.put("t_fee_set_time", t);
                // slot t = the hour from t o'clock (24 = midnight)
                s.put("t_fee_value", slot(rule, type == 1 ? "minute_prices" : "km_prices", t % 24));
                sets.add(s);
            }
        }
        o.put("t_fee_set", sets);
        return o;
    }

    // =====================================================================================
    // views (the field names the app's beans read)
    // =====================================================================================

    private String companyName(String companyId) {
        return store.companyName(companyId);
    }

    private int freeCarCount(String placeId) {
        int n = 0;
        for (JSONObject c : cars) {
            if (placeId.equals(c.getString("t_rent_place_id")) && c.getIntValue("status") == CAR_FREE) n++;
        }
        return n;
    }

    /** A place as RentcarBean.RentCompanyBean / ReturnCarBean.RentPlaceBean / TRentPlace. */
    private JSONObject placeView(JSONObject p, Double lat, Double lng, boolean statusAsText) {
        JSONObject o = new JSONObject(true);
        String id = p.getString("t_rent_place_id");
        o.put("t_rent_place_id", id);
        o.put("name", p.getString("name"));
        o.put("address", p.getString("address"));
        o.put("lat", p.getDoubleValue("lat"));
        o.put("lng", p.getDoubleValue("lng"));
        double dist = lat != null && lng != null ? round2(distanceKm(lat, lng, p.getDoubleValue("lat"), p.getDoubleValue("lng"))) : 0;
        o.put("dist", dist);
        o.put("carcount", freeCarCount(id));
        o.put("is_open", p.getIntValue("is_open"));
        o.put("status", statusAsText ? String.valueOf(p.getIntValue("status")) : (Object) p.getIntValue("status"));
        o.put("t_company_id", p.getString("t_company_id"));
        o.put("t_company_name", companyName(p.getString("t_company_id")));
        o.put("telephone", p.getString("telephone"));
        for (int i = 1; i <= 5; i++) o.put("img" + i, str(p.getString("img" + i)));
        JSONObject company = new JSONObject(true);
        company.put("t_company_id", p.getString("t_company_id"));
        company.put("company", companyName(p.getString("t_company_id")));
        o.put("t_company", company);
        return o;
    }

    /** A car as the app's CarBean / TCar (lists, one-key rent, collections). */
    private JSONObject carListView(JSONObject c, String userId) {
        JSONObject o = new JSONObject(true);
        String id = c.getString("t_car_id");
        for (String k : new String[]{"t_car_id", "car_no", "car_name", "color", "t_company_id", "t_rent_place_id",
                "t_car_brand_id", "t_car_model_id", "brand_name", "model_name", "describe"}) {
            o.put(k, str(c.getString(k)));
        }
        o.put("pic", str(c.getString("model_pic")));
        o.put("model_pic", str(c.getString("model_pic")));
        o.put("big_model_pic", str(c.getString("model_pic")));
        o.put("brand_pic", str(c.getString("brand_pic")));
        o.put("status", c.getIntValue("status"));
        o.put("soon", c.getIntValue("soon"));
        o.put("uantityof", c.getIntValue("uantityof"));
        o.put("range", c.getDoubleValue("range"));
        o.put("lat", c.getDoubleValue("lat"));
        o.put("lng", c.getDoubleValue("lng"));
        o.put("deposit", c.getDoubleValue("deposit"));
        o.put("sz_deposit", c.getDoubleValue("sz_deposit"));
        o.put("yz_deposit", c.getDoubleValue("yz_deposit"));
        o.put("monthly_rent_type", c.getIntValue("monthly_rent_type"));
        o.put("monthly_rent_mileage", c.getIntValue("monthly_rent_mileage"));
        o.put("monthprice", c.getDoubleValue("monthprice"));
        JSONObject rule = ruleOfCar(c);
        o.put("hourprice", rule == null ? 0 : hourPrice(rule));
        o.put("dayprice", rule == null ? 0 : rule.getDoubleValue("daily_cap"));
        o.put("timeq", rule == null ? 0 : rule.getIntValue("timeq"));
        int count = 0;
        for (JSONObject other : cars) {
            if (str(other.getString("t_rent_place_id")).equals(c.getString("t_rent_place_id"))
                    && str(other.getString("t_car_model_id")).equals(c.getString("t_car_model_id"))
                    && other.getIntValue("status") == CAR_FREE) count++;
        }
        o.put("count", count);
        o.put("company", companyName(c.getString("t_company_id")));
        JSONObject p = place(c.getString("t_rent_place_id"));
        o.put("is_open", p == null ? 1 : p.getIntValue("is_open"));
        o.put("is_collect", isCollected(userId, id) ? 1 : 0);
        o.put("is_continue_rent", monthlyToContinue(userId, id) != null ? 1 : 0);
        o.put("is_rent", c.getIntValue("status") == CAR_FREE ? 0 : 1);
        return o;
    }

    /** A car as CarOrderBean.CarBean. */
    private JSONObject carOrderView(JSONObject c) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"t_car_id", "car_no", "car_name", "color", "carcase", "engineno", "t_company_id",
                "t_rent_place_id", "t_car_brand_id", "t_car_model_id"}) {
            o.put(k, str(c.getString(k)));
        }
        o.put("soon", c.getIntValue("soon"));
        o.put("uantityof", c.getIntValue("uantityof"));
        o.put("range", c.getDoubleValue("range"));
        o.put("lat", c.getDoubleValue("lat"));
        o.put("lng", c.getDoubleValue("lng"));
        o.put("status", c.getIntValue("status"));
        o.put("is_rent", c.getIntValue("status") == CAR_FREE ? 0 : 1);
        o.put("check", 0);
        JSONObject brand = new JSONObject(true);
        brand.put("t_car_brand_id", str(c.getString("t_car_brand_id")));
        brand.put("brand_name", str(c.getString("brand_name")));
        brand.put("pic", str(c.getString("brand_pic")));
        o.put("t_car_brand", brand);
        JSONObject model = new JSONObject(true);
        model.put("t_car_model_id", str(c.getString("t_car_model_id")));
        model.put("t_car_brand_id", str(c.getString("t_car_brand_id")));
        model.put("model_name", str(c.getString("model_name")));
        model.put("pic", str(c.getString("model_pic")));
        o.put("t_car_model", model);
        return o;
    }

    /** The request part of an order as the app reads it (used km of a monthly rent kept current). */
    private JSONObject requestView(JSONObject order) {
        JSONObject r = request(order);
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : r.entrySet()) {
            if (!e.getKey().startsWith("_")) o.put(e.getKey(), e.getValue());
        }
        // the discount in percent (orders kept without one had none)
        if (o.getIntValue("discount") <= 0) o.put("discount", 100);
        if (r.getIntValue("status") == IN_USE) {
            JSONObject car = car(r.getString("t_car_id"));
            if (car != null) {
                o.put("monthly_rent_used_mileage", round2(Math.max(0, car.getDoubleValue("mileage") - r.getDoubleValue("mileage_start"))));
            }
        }
        return o;
    }

    /** An order as the app's CarOrderBean. */
    private JSONObject orderView(JSONObject order) {
        JSONObject r = request(order);
        JSONObject car = car(r.getString("t_car_id"));
        JSONObject o = new JSONObject(true);
        o.put("request", requestView(order));
        o.put("car", car != null ? carOrderView(car) : order.getJSONObject("car"));
        if (car != null && (car.getIntValue("has_obd") == 1 || car.getJSONObject("ble") != null)) {
            JSONObject d = new JSONObject(true);
            JSONObject ble = car.getJSONObject("ble");
            d.put("t_device_id", "D" + car.getString("t_car_id"));
            d.put("device_code", ble != null ? ble.getString("devId") : "OBD" + car.getString("t_car_id"));
            d.put("device_sn", ble != null ? ble.getString("devId") : "OBD" + car.getString("t_car_id"));
            d.put("t_car_id", car.getString("t_car_id"));
            d.put("t_company_id", car.getString("t_company_id"));
            o.put("device", d);
        } else {
            o.put("device", null);
        }
        JSONObject rule = ruleOfCar(car);
        if (rule != null) {
            JSONObject fee = new JSONObject(true);
            fee.put("t_fee_id", rule.getString("t_fee_id"));
            fee.put("t_company_id", rule.getString("t_company_id"));
            fee.put("t_car_brand_id", car.getString("t_car_brand_id"));
            fee.put("t_car_model_id", car.getString("t_car_model_id"));
            fee.put("deposit", r.getDoubleValue("deposit"));
            fee.put("dayprice", rule.getDoubleValue("daily_cap"));
            fee.put("hourprice", hourPrice(rule));
            fee.put("status", 1);
            fee.put("timeq", rule.getIntValue("timeq"));
            o.put("fee", fee);
            o.put("pre_fee", isMonthly(r) ? r.getDoubleValue("total_fee") : rule.getDoubleValue("minimums"));
        } else {
            o.put("fee", null);
            o.put("pre_fee", 0);
        }
        o.put("fee_sets", new JSONArray());
        o.put("company", companyName(r.getString("t_company_id")));
        return o;
    }

    /** Where the order's car may be returned: the open places of its company (RPlaceBean). */
    private List<JSONObject> returnPlaces(JSONObject order) {
        String company = request(order).getString("t_company_id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : places) {
            if (str(company).equals(p.getString("t_company_id")) && p.getIntValue("status") == 1) {
                JSONObject o = new JSONObject(true);
                o.put("t_rent_place_id", p.getString("t_rent_place_id"));
                o.put("name", p.getString("name"));
                o.put("address", p.getString("address"));
                o.put("lat", p.getDoubleValue("lat"));
                o.put("lng", p.getDoubleValue("lng"));
                o.put("status", 1);
                out.add(o);
            }
        }
        return out;
    }

    private boolean isReturnPlace(JSONObject order, String placeId) {
        for (JSONObject p : returnPlaces(order)) {
            if (p.getString("t_rent_place_id").equals(placeId)) return true;
        }
        return false;
    }

    // =====================================================================================
    // clock, current order
    // =====================================================================================

    /** data = the server's time in seconds, as text. */
    private Object sysTime(Req req) {
        return Reply.ok(String.valueOf(store.millis() / 1000));
    }

    /** data = the user's open order (CarOrderBean) or null; list = its return places. */
    private Object currentOrder(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        tick();
        JSONObject o = openOrder(uid(user));
        if (o == null) return Reply.ok(null);
        return Reply.envelope(Reply.OK, "操作成功", orderView(o), returnPlaces(o));
    }

    // =====================================================================================
    // places and cars
    // =====================================================================================

    private List<JSONObject> placesByDistance(Req req, boolean statusAsText, Predicate<JSONObject> keep) {
        final Double lat = coord(req, "lat"), lng = coord(req, "lng");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : places) {
            if (p.getIntValue("status") == 1 && keep.test(p)) out.add(placeView(p, lat, lng, statusAsText));
        }
        if (lat != null && lng != null) {
            out.sort(new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Double.compare(a.getDoubleValue("dist"), b.getDoubleValue("dist"));
                }
            });
        }
        return out;
    }

    /** All places (map markers), with distances from lat/lng. */
    private Object allPlaces(Req req) {
        if (user(req) == null) return Reply.badSession();
        tick();
        final Double lat = coord(req, "lat"), lng = coord(req, "lng");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : places) out.add(placeView(p, lat, lng, false));
        return Reply.okList(out, req);
    }

    /** Open places nearest first (lat/lng may be empty: then no distances). */
    private Object nearbyPlaces(Req req) {
        if (user(req) == null) return Reply.badSession();
        tick();
        return Reply.okList(placesByDistance(req, true, p -> true), req);
    }

    /** Open places whose name or address holds the keyword, nearest first. */
    private Object searchPlaces(Req req) {
        if (user(req) == null) return Reply.badSession();
        tick();
        final String keyword = req.param("keyword", "").trim();
        return Reply.okList(placesByDistance(req, true, p -> keyword.isEmpty()
                || str(p.getString("name")).contains(keyword) || str(p.getString("address")).contains(keyword)), req);
    }

    private Object placeById(Req req) {
        if (user(req) == null) return Reply.badSession();
        JSONObject p = place(req.param("id"));
        if (p == null) return Reply.fail("租赁点不存在");
        return Reply.ok(placeView(p, coord(req, "lat"), coord(req, "lng"), false));
    }

    /** One-key rent: the nearest open place with a free car (else the nearest) and its free cars. */
    private Object nearestPlaceAndCars(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        tick();
        Double lat = coord(req, "lat"), lng = coord(req, "lng");
        if (lat == null || lng == null) return Reply.fail("缺少位置信息");
        List<JSONObject> near = placesByDistance(req, false, p -> true);
        if (near.isEmpty()) return Reply.fail("附近暂无租赁点");
        JSONObject chosen = near.get(0);
        for (JSONObject p : near) {
            if (p.getIntValue("carcount") > 0) {
                chosen = p;
                break;
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : cars) {
            if (chosen.getString("t_rent_place_id").equals(c.getString("t_rent_place_id")) && c.getIntValue("status") == CAR_FREE) {
                list.add(carListView(c, uid(user)));
            }
        }
        return Reply.envelope(Reply.OK, "操作成功", chosen, list);
    }

    /** GET: the cars at a place in the status asked for (2 = free). */
    private Object carsAtPlace(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        tick();
        String placeId = req.param("place_id", "");
        if (place(placeId) == null) return Reply.fail("租赁点不存在");
        int status = req.intParam("status", CAR_FREE);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : cars) {
            if (placeId.equals(c.getString("t_rent_place_id")) && c.getIntValue("status") == status) {
                out.add(carListView(c, uid(user)));
            }
        }
        return Reply.okList(out, req);
    }

    /** Rental office points (office_type 1). */
    private Object officeStations(Req req) {
        if (user(req) == null) return Reply.badSession();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : offices) {
            if (o.getIntValue("office_type") == 1) out.add(o);
        }
        return Reply.okList(out, req);
    }

    // ---- collected cars ----

    private JSONObject findCollect(String userId, String carId) {
        for (JSONObject c : collects) {
            if (c.getIntValue("collect_type") == COLLECT_CAR && userId.equals(c.getString("t_user_id"))
                    && carId.equals(c.getString("data_id"))) return c;
        }
        return null;
    }

    /** JSON body {t_user_id, data_id, collect_type 3}, sessionKey in the query. */
    private Object addCollect(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        String carId = req.param("data_id", "");
        if (car(carId) == null) return Reply.fail("车辆不存在");
        if (findCollect(uid(user), carId) == null) {
            JSONObject c = new JSONObject(true);
            c.put("t_collect_id", store.newId());
            c.put("collect_type", COLLECT_CAR);
            c.put("t_user_id", uid(user));
            c.put("data_id", carId);
            c.put("created_at", store.now());
            collects.add(c);
        }
        return Reply.ok("收藏成功", null);
    }

    private Object delCollect(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        JSONObject c = findCollect(uid(user), req.param("data_id", ""));
        if (c == null) return Reply.fail("未收藏该车辆");
        collects.remove(c);
        return Reply.ok("取消收藏成功", null);
    }

    /** GET: the user's collected cars, newest collection first. */
    private Object collectedCars(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        String userId = req.param("t_user_id", uid(user));
        if (!userId.equals(uid(user))) return Reply.fail("用户信息不符");
        List<JSONObject> out = new ArrayList<>();
        for (int i = collects.size() - 1; i >= 0; i--) {
            JSONObject c = collects.get(i);
            if (c.getIntValue("collect_type") != COLLECT_CAR || !userId.equals(c.getString("t_user_id"))) continue;
            JSONObject car = car(c.getString("data_id"));
            if (car != null) out.add(carListView(car, userId));
        }
        return Reply.okList(out, req);
    }

    // =====================================================================================
    // fee rules
    // =====================================================================================

    /** cid, mid, bid, t_rent_place_id, rent_type -> the RentFee of that company's cars of that model. */
    private Object feeRule(Req req) {
        if (user(req) == null) return Reply.badSession();
        String cid = req.param("cid", ""), mid = req.param("mid", ""), bid = req.param("bid", "");
        int rentType = req.intParam("rent_type", 1);
        JSONObject rule = feeRuleOf(cid, mid, bid);
        if (rule == null) return Reply.fail("暂无计费规则");
        // a car of this model at the place tells the deposits and the monthly price
        JSONObject car = null;
        String placeId = req.param("t_rent_place_id", "");
        for (JSONObject c : cars) {
            if (str(c.getString("t_car_model_id")).equals(mid) && str(c.getString("t_company_id")).equals(cid)
                    && (placeId.isEmpty() || placeId.equals(c.getString("t_rent_place_id")))) {
                car = c;
                break;
            }
        }
        return Reply.ok(rentFeeView(rule, car, rentType));
    }

    /**
     * The start of a monthly rent of a car: the end of the user's month on this car that is still
     * running (a renewal), else now.
     */
    private Object rentStartTime(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        String carId = req.param("t_car_id", "");
        if (car(carId) == null) return Reply.fail("车辆不存在");
        JSONObject o = monthlyToContinue(req.param("t_user_id", uid(user)), carId);
        return Reply.ok(o != null ? request(o).getString("monthly_rent_end_time") : store.now());
    }

    /** start, end ("yyyy-MM-dd HH:mm[:ss]"), com_id, model_id -> data = the time fee of that span. */
    private Object estimatedFee(Req req) {
        if (user(req) == null) return Reply.badSession();
        long start = parseTime(req.param("start"));
        long end = parseTime(req.param("end"));
        if (start == 0 || end == 0 || end <= start) return Reply.fail("请选择正确的租车时间");
        JSONObject rule = feeRuleOf(req.param("com_id", ""), req.param("model_id", ""), "");
        if (rule == null) return Reply.fail("暂无计费规则");
        return Reply.ok(money(round2(timeFee(rule, start, end) * discountFactor(rule))));
    }

    /** pid = a company -> its rental parameters (cross-place return fee). */
    private Object companyParams(Req req) {
        if (user(req) == null) return Reply.badSession();
        JSONObject rule = feeRuleOf(req.param("pid", ""), "", "");
        List<JSONObject> out = new ArrayList<>();
        if (rule != null) {
            JSONObject p = new JSONObject(true);
            p.put("t_company_id", rule.getString("t_company_id"));
            p.put("cross_return_fee", rule.getDoubleValue("cross_return_fee"));
            out.add(p);
        }
        return Reply.okList(out, req);
    }

    // =====================================================================================
    // orders
    // =====================================================================================

    /**
     * sessionkey, uid, t_car_id (or place_id + t_car_model_id: the first free car of that model
     * there), rent_type 1 hourly / 2 monthly, pre_at, pre_end_at -> a new order waiting for pick-up.
     */
    private Object createOrder(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        tick();
        String userId = uid(user);
        if (user.getIntValue("is_realname") != 1) return Reply.fail(NOT_REAL_NAMED, "未实名认证，请前往实名认证");
        if (WalletArea.pendingUnlock(store, userId) != null) return Reply.fail(UNLOCK_WAITING, "您的押金解冻申请正在处理中，暂不能租车");
        if (openOrder(userId) != null) return Reply.fail("您有未完成的租车订单");
        int rentType = req.intParam("rent_type", 0);
        if (rentType != 1 && rentType != 2) return Reply.fail("请选择租车方式");
        JSONObject car = car(req.param("t_car_id"));
        if (car == null && req.has("place_id")) {
            for (JSONObject c : cars) {
                if (req.param("place_id").equals(c.getString("t_rent_place_id")) && c.getIntValue("status") == CAR_FREE
                        && (!req.has("t_car_model_id") || req.param("t_car_model_id").equals(c.getString("t_car_model_id")))) {
                    car = c;
                    break;
                }
            }
            if (car == null) return Reply.fail("该租赁点暂无可租车辆");
        }
        if (car == null) return Reply.fail("车辆不存在");
        if (car.getIntValue("status") != CAR_FREE) return Reply.fail("该车已被其他用户使用，请选择其他车辆");
        if (rentType == 2 && car.getDoubleValue("yz_deposit") < 0) return Reply.fail("该车辆暂不支持月租");
        double deposit = rentType == 2 ? car.getDoubleValue("yz_deposit") : car.getDoubleValue("sz_deposit");
        if (user.getDoubleValue("surplusmoney") < deposit) {
            return Reply.fail(BALANCE_BELOW_DEPOSIT, "您的账户余额少于租车违章保证金(" + money(deposit) + "元)，请及时充值");
        }
        JSONObject rule = ruleOfCar(car);

        String id = store.newId();
        JSONObject r = new JSONObject(true);
        r.put("t_rent_request_id", id);
        r.put("trade_no", tradeNo(id));
        r.put("t_user_id", userId);
        r.put("t_car_id", car.getString("t_car_id"));
        r.put("t_company_id", car.getString("t_company_id"));
        r.put("t_lease_place_id", car.getString("t_rent_place_id"));
        r.put("t_return_place_id", "");
        r.put("status", WAITING);
        r.put("rent_type", rentType);
        r.put("monthly_rent_type", rentType == 2 ? car.getIntValue("monthly_rent_type") : 0);
        r.put("monthly_rent_pay", 0);
        r.put("monthly_rent_mileage", rentType == 2 ? car.getDoubleValue("monthly_rent_mileage") : 0);
        r.put("monthly_rent_used_mileage", 0);
        r.put("monthly_rent_end_time", "");
        r.put("created_at", store.now());
        r.put("pre_at", req.param("pre_at", ""));
        r.put("pre_end_at", req.param("pre_end_at", ""));
        r.put("lease_at", "");
        r.put("return_at", "");
        r.put("pay_at", "");
        r.put("paytype", 0);
        r.put("deposit", deposit);
        double month = car.getDoubleValue("monthprice") > 0 ? car.getDoubleValue("monthprice")
                : rule == null ? 0 : rule.getDoubleValue("monthprice");
        r.put("total_fee", rentType == 2 ? month : 0.0);
        r.put("real_fee", 0.0);
        r.put("discount", 100);
        r.put("cross_return_fee", 0.0);
        r.put("mileage", 0.0);
        r.put("mileage_fee", 0.0);
        r.put("mileage_start", 0.0);
        r.put("mileage_end", 0.0);
        r.put("frozen_fee", 0.0);
        r.put("givemoney_fee", 0.0);
        r.put("score_fee", 0.0);
        r.put("coupon_fee", 0.0);
        r.put("score", 0);
        r.put("extendone", "");
        r.put("extendtwo", "");
        r.put("detail", "");
        r.put("invoice_status", 0);
        r.put("t_invoice_id", "");
        r.put("return_notice", 0);
        JSONObject order = new JSONObject(true);
        order.put("request", r);
        order.put("car", carOrderView(car));
        store.rentOrders.add(order);
        car.put("status", CAR_RESERVED);
        car.put("t_rent_request_id", id);
        return Reply.ok("下单成功", orderView(order));
    }

    /** request_id, t_car_id: a waiting order takes another free car of the same place. */
    private Object changeCar(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        tick();
        JSONObject o = userOrder(user, req.param("request_id"));
        if (o == null) return Reply.fail("订单不存在");
        JSONObject r = request(o);
        if (r.getIntValue("status") != WAITING) return Reply.fail("已取车的订单不能更换车辆");
        JSONObject next = car(req.param("t_car_id"));
        if (next == null) return Reply.fail("车辆不存在");
        if (next.getString("t_car_id").equals(r.getString("t_car_id"))) return Reply.ok("操作成功", orderView(o));
        if (next.getIntValue("status") != CAR_FREE || !str(next.getString("t_rent_place_id")).equals(r.getString("t_lease_place_id"))) {
            return Reply.fail("该车辆不可更换，请选择本租赁点的空闲车辆");
        }
        if (isMonthly(r) && next.getDoubleValue("yz_deposit") < 0) return Reply.fail("该车辆暂不支持月租");
        freeCar(car(r.getString("t_car_id")), null);
        next.put("status", CAR_RESERVED);
        next.put("t_rent_request_id", r.getString("t_rent_request_id"));
        r.put("t_car_id", next.getString("t_car_id"));
        r.put("t_company_id", next.getString("t_company_id"));
        o.put("car", carOrderView(next));
        return Reply.ok("更换车辆成功", orderView(o));
    }

    /**
     * request_id, lat, lng [, pre_at for a monthly rent]: picks the car up (status 0 -> 1; a monthly
     * rent runs a month from pre_at or now). Orders already in use answer as they are. list = the
     * return places.
     */
    private Object confirmPickup(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        tick();
        JSONObject o = userOrder(user, req.param("request_id"));
        if (o == null) return Reply.fail("订单不存在");
        JSONObject r = request(o);
        int status = r.getIntValue("status");
        if (status == CLOSED) return Reply.fail("订单已关闭");
        if (status == FINISHED) return Reply.fail("订单已完成");
        if (status == WAITING) {
            JSONObject car = car(r.getString("t_car_id"));
            long now = store.millis();
            r.put("status", IN_USE);
            r.put("lease_at", Store.format(now));
            r.put("confirmed_at", Store.format(now));
            r.put("mileage_start", car == null ? 0 : car.getDoubleValue("mileage"));
            Double lat = coord(req, "lat"), lng = coord(req, "lng");
            if (lat != null && lng != null) {
                r.put("confirm_lat", lat);
                r.put("confirm_lng", lng);
            }
            if (isMonthly(r)) {
                long start = parseTime(req.param("pre_at"));
                if (start < now) start = now;
                r.put("pre_at", Store.format(start));
                r.put("monthly_rent_end_time", addMonth(start));
            }
            if (car != null) car.put("status", CAR_IN_USE);
        }
        return Reply.envelope(Reply.OK, "取车成功", orderView(o), returnPlaces(o));
    }

    /** rid -> data = the order's request (RequestBean). */
    private Object requestOf(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        tick();
        JSONObject o = userOrder(user, req.param("rid"));
        if (o == null) return Reply.fail("订单不存在");
        return Reply.ok(requestView(o));
    }

    /** rid -> data = the cost so far ("12.50"). */
    private Object costOf(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        JSONObject o = userOrder(user, req.param("rid"));
        if (o == null) return Reply.fail("订单不存在");
        return Reply.ok(money(runningCost(o)));
    }

    /**
     * id, place_id: may the order end here? A car in use must be locked; a place given must be one
     * of the order's return places. (The app asks this before returning and before cancelling.)
     */
    private Object checkEnd(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        tick();
        JSONObject o = userOrder(user, req.param("id"));
        if (o == null) return Reply.fail("订单不存在");
        JSONObject r = request(o);
        int status = r.getIntValue("status");
        if (status == WAITING) return Reply.ok("可以取消订单", null);
        if (status != IN_USE) return Reply.fail("订单当前状态不能还车");
        String placeId = req.param("place_id", "");
        if (!placeId.isEmpty() && !isReturnPlace(o, placeId)) return Reply.fail("该地点不能还车，请选择本公司的还车点");
        JSONObject car = car(r.getString("t_car_id"));
        if (car != null && !car.getBooleanValue("locked")) return Reply.fail("车门未锁，请先锁车后再还车");
        return Reply.ok("可以还车", null);
    }

    /** rid, place_id: the user asks an administrator to take the car back there. */
    private Object notifyReturn(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        JSONObject o = userOrder(user, req.param("rid"));
        if (o == null) return Reply.fail("订单不存在");
        JSONObject r = request(o);
        if (r.getIntValue("status") != IN_USE) return Reply.fail("订单当前状态不能还车");
        String placeId = req.param("place_id", "");
        if (!isReturnPlace(o, placeId)) return Reply.fail("请选择还车点");
        r.put("return_notice", 1);
        r.put("return_notice_at", store.now());
        r.put("t_return_place_id", placeId);
        return Reply.ok("还车请求通知成功", null);
    }

    /** request_id, place_id: the car is back (cars that need an administrator excepted). */
    private Object confirmReturn(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        JSONObject o = userOrder(user, req.param("request_id"));
        if (o == null) return Reply.fail("订单不存在");
        JSONObject r = request(o);
        if (r.getIntValue("status") != IN_USE) return Reply.fail("订单当前状态不能还车");
        JSONObject car = car(r.getString("t_car_id"));
        if (car != null && car.getIntValue("soon") == 0) return Reply.fail("该车辆需通知管理员还车");
        String placeId = req.param("place_id", "");
        if (isEmpty(placeId)) placeId = r.getString("t_lease_place_id");
        if (car != null && car.getIntValue("soon") == 2 && !isReturnPlace(o, placeId)) return Reply.fail("该地点不能还车");
        if (car != null && !car.getBooleanValue("locked")) return Reply.fail("车门未锁，请先锁车后再还车");
        finishReturn(o, placeId);
        return Reply.ok("还车成功", null);
    }

    /** Ends the use: bill, car back at the place. A prepaid month is finished at once, others await payment. */
    private void finishReturn(JSONObject o, String placeId) {
        JSONObject r = request(o);
        long now = store.millis();
        JSONObject b = computeBill(o, now, placeId);
        JSONObject car = car(r.getString("t_car_id"));
        r.put("return_at", Store.format(now));
        r.put("t_return_place_id", placeId);
        r.put("mileage", b.getDoubleValue("mileage"));
        r.put("mileage_end", car == null ? 0 : car.getDoubleValue("mileage"));
        r.put("mileage_fee", b.getDoubleValue("mileage_fee"));
        r.put("cross_return_fee", b.getDoubleValue("cross_return_fee"));
        r.put("discount", b.getIntValue("discount"));
        r.put("monthly_rent_used_mileage", isMonthly(r) ? b.getDoubleValue("mileage") : 0);
        if (isMonthlyPayFirst(r) && r.getIntValue("monthly_rent_pay") == 1) {
            // the month is paid in advance and covers the whole use: nothing more to pay
            r.put("mileage_fee", 0.0);
            r.put("cross_return_fee", 0.0);
            r.put("status", FINISHED);
        } else {
            r.put("total_fee", b.getDoubleValue("total_fee"));
            r.put("real_fee", payableAmount(r));
            r.put("status", TO_PAY);
        }
        freeCar(car, place(placeId));
    }

    /**
     * Test hook: the administrator takes the car of an order in use back (at the place the user
     * asked for with api/RentCar/returnCar, else its lease place); the order then awaits payment.
     */
    public static boolean adminConfirmReturn(Store store, String rid) {
        RentArea area = new RentArea(store, false);
        synchronized (store) {
            JSONObject o = area.order(rid);
            if (o == null || request(o).getIntValue("status") != IN_USE) return false;
            String placeId = request(o).getString("t_return_place_id");
            area.finishReturn(o, isEmpty(placeId) ? request(o).getString("t_lease_place_id") : placeId);
            return true;
        }
    }

    /**
     * request_id: closes an order waiting for pick-up, or one picked up less than 15 minutes ago
     * (free of charge); the car is free again.
     */
    private Object closeOrder(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        tick();
        JSONObject o = userOrder(user, req.param("request_id"));
        if (o == null) return Reply.fail("订单不存在");
        JSONObject r = request(o);
        int status = r.getIntValue("status");
        if (status == CLOSED) return Reply.fail("订单已关闭");
        if (status == IN_USE) {
            if (isMonthlyPayFirst(r) && r.getIntValue("monthly_rent_pay") == 1) return Reply.fail("月租已支付，请还车结束订单");
            if (store.millis() - parseTime(r.getString("lease_at")) > PICKUP_MILLIS) {
                return Reply.fail("取车已超过15分钟，请还车后结算");
            }
        } else if (status != WAITING) {
            return Reply.fail("订单当前状态不能取消");
        }
        r.put("status", CLOSED);
        r.put("closed_at", store.now());
        r.put("detail", "用户取消订单");
        freeCar(car(r.getString("t_car_id")), null);
        return Reply.ok("取消订单成功", null);
    }

    // =====================================================================================
    // the car
    // =====================================================================================

    /** The user's order holding this car (waiting or in use), or null. */
    private JSONObject orderOfCar(JSONObject user, String carId) {
        for (JSONObject o : store.rentOrders) {
            JSONObject r = request(o);
            int s = r.getIntValue("status");
            if (uid(user).equals(r.getString("t_user_id")) && str(carId).equals(r.getString("t_car_id"))
                    && (s == WAITING || s == IN_USE)) return o;
        }
        return null;
    }

    /**
     * The trip car (seed section tripCars) with this id when the user drives it (their own car, or
     * the car of a trip they drive), else null.
     */
    private JSONObject tripCarOf(JSONObject user, String carId) {
        JSONObject car = store.find("tripCars", "carId", carId);
        if (car == null) return null;
        for (JSONObject d : store.list("tripDrivers")) {
            if (uid(user).equals(d.getString("t_user_id")) && carId.equals(d.getString("t_car_id"))) return car;
        }
        for (JSONObject t : store.tripRequests) {
            if (uid(user).equals(t.getString("t_driver_id")) && carId.equals(t.getString("t_car_id"))) return car;
        }
        return null;
    }

    /** t_car_id -> data "1" when the car has a remote box, else "0". */
    private Object obdOfCar(Req req) {
        if (user(req) == null) return Reply.badSession();
        JSONObject car = car(req.param("t_car_id"));
        if (car == null) return Reply.fail("车辆不存在");
        return Reply.ok(car.getIntValue("has_obd") == 1 ? "1" : "0");
    }

    private static String commandAnswer(int result, String message) {
        JSONObject c = new JSONObject(true);
        c.put("result", result);
        c.put("message", message);
        JSONArray list = new JSONArray();
        list.add(c);
        JSONObject o = new JSONObject(true);
        o.put("list", list);
        return o.toJSONString();
    }

    /**
     * t_car_id, command (5 open, 4 lock, 1004 horn), trade_no -> data = the car's answer as JSON
     * text {"list":[{"result":0,"message":...}]}. Only the renter of a car in use may command it (a
     * trip car: its driver, without trade_no); a car whose box is offline answers result 1.
     */
    private Object carCommand(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        JSONObject car = car(req.param("t_car_id"));
        if (car == null) {
            // a trip car (api/RentCar/carcommand from the driver's page): its driver commands it
            JSONObject tripCar = tripCarOf(user, req.param("t_car_id"));
            if (tripCar == null) {
                return Reply.fail(store.find("tripCars", "carId", req.param("t_car_id")) == null ? "车辆不存在" : "您不是该车辆的司机");
            }
            if (tripCar.containsKey("online") && !tripCar.getBooleanValue("online")) return Reply.ok(commandAnswer(1, "车辆不在线"));
            return Reply.ok(command(tripCar, req.intParam("command", 0)));
        }
        JSONObject o = orderOfCar(user, car.getString("t_car_id"));
        if (o == null) return Reply.fail("您没有使用该车辆的订单");
        JSONObject r = request(o);
        if (r.getIntValue("status") != IN_USE) return Reply.fail("请先确认取车");
        String tradeNo = req.param("trade_no", "");
        if (!tradeNo.isEmpty() && !tradeNo.equals(r.getString("trade_no"))) return Reply.fail("订单号不符");
        if (car.getIntValue("has_obd") != 1) return Reply.fail("该车辆不支持远程控制");
        if (!car.getBooleanValue("online")) return Reply.ok(commandAnswer(1, "车辆不在线"));
        return Reply.ok(command(car, req.intParam("command", 0)));
    }

    /** The car's box carries out a command (5 open, 4 lock, 1004 horn): the answer as JSON text. */
    private String command(JSONObject car, int command) {
        switch (command) {
            case 5:
                car.put("locked", false);
                car.put("locked_at", store.now());
                return commandAnswer(0, "开门成功");
            case 4:
                car.put("locked", true);
                car.put("locked_at", store.now());
                return commandAnswer(0, "锁门成功");
            case 1004:
                car.put("horn_at", store.now());
                return commandAnswer(0, "鸣笛成功");
            default:
                return commandAnswer(32, "不支持的指令");
        }
    }

    /**
     * t_car_id -> the car's Bluetooth credentials (not in the envelope): {status 0, data {devId,
     * devType, bt {btName, btMac, btSecretKey, btAuthCode}, veh {...}, sysTime, fixed, time}}.
     * Only for the renter of the car or the driver of a trip car; status 1 = no Bluetooth box, 2 =
     * not allowed.
     */
    private Object bleCredentials(Req req) {
        JSONObject user = user(req);
        JSONObject car = car(req.param("t_car_id"));
        if (user != null && car != null && orderOfCar(user, car.getString("t_car_id")) == null) car = null;
        // a trip car: for its driver
        if (user != null && car == null) car = tripCarOf(user, req.param("t_car_id"));
        JSONObject o = new JSONObject(true);
        if (user == null || car == null) {
            o.put("status", 2);
            o.put("message", user == null ? Reply.BAD_SESSION_MSG : "无权获取该车辆的蓝牙信息");
            o.put("data", null);
            return o;
        }
        JSONObject ble = car.getJSONObject("ble");
        long seconds = store.millis() / 1000;
        JSONObject d = new JSONObject(true);
        d.put("devId", ble == null ? "" : ble.getString("devId"));
        d.put("devType", ble == null ? "" : ble.getString("devType"));
        if (ble != null) {
            JSONObject bt = new JSONObject(true);
            bt.put("btName", ble.getString("btName"));
            bt.put("btMac", ble.getString("btMac"));
            bt.put("btSecretKey", ble.getString("btSecretKey"));
            bt.put("btAuthCode", ble.getString("btAuthCode"));
            d.put("bt", bt);
        } else {
            d.put("bt", null);
        }
        JSONObject veh = new JSONObject(true);
        veh.put("acc", 0);
        veh.put("lfdOpened", 0);
        veh.put("rfdOpened", 0);
        veh.put("lrdOpened", 0);
        veh.put("rrdOpened", 0);
        veh.put("trunkOpened", 0);
        veh.put("doorLocked", car.getBooleanValue("locked") ? 1 : 0);
        veh.put("fcs", 0);
        veh.put("ecs", 0);
        d.put("veh", veh);
        d.put("sysTime", seconds);
        d.put("fixed", 1);
        d.put("time", seconds);
        o.put("status", ble == null ? 1 : 0);
        o.put("message", ble == null ? "该车辆没有蓝牙设备" : "ok");
        o.put("data", d);
        return o;
    }

    /** POST t_car_id, data (the car's status frame in hex, read over Bluetooth) -> kept on the car. */
    private Object carStatus(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        JSONObject car = car(req.param("t_car_id"));
        if (car == null) return Reply.fail("车辆不存在");
        String hex = req.param("data", "").trim();
        if (hex.isEmpty() || !hex.matches("[0-9A-Fa-f]+")) return Reply.fail("状态数据不正确");
        car.put("ble_status", hex.toUpperCase(Locale.ROOT));
        car.put("ble_status_at", store.now());
        return Reply.ok("上传成功", null);
    }

    // =====================================================================================
    // paying
    // =====================================================================================

    /** What the order asks to be paid now: a returned order's bill less its discount, or an unpaid prepaid month. */
    private static double payableAmount(JSONObject r) {
        return discounted(r.getDoubleValue("total_fee"), r.getIntValue("discount"));
    }

    /** null when the order can be paid now, else the answer that says why not. */
    private static JSONObject notPayable(JSONObject r) {
        int s = r.getIntValue("status");
        if (s == FINISHED || (isMonthlyPayFirst(r) && r.getIntValue("monthly_rent_pay") == 1 && s != TO_PAY)) {
            return Reply.fail(ALREADY_PAID, "订单已支付");
        }
        if (s == TO_PAY) return null;
        if (isMonthlyPayFirst(r) && (s == WAITING || s == IN_USE)) return null;
        return Reply.fail("订单当前状态不能支付");
    }

    /** POST rid, score, givemoney, coupon_id: pays from the wallet balance. */
    private Object payByBalance(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        JSONObject o = userOrder(user, req.param("rid"));
        if (o == null) return Reply.fail("订单不存在");
        JSONObject r = request(o);
        JSONObject no = notPayable(r);
        if (no != null) return no;
        WalletArea.Split s = WalletArea.split(store, user, payableAmount(r), req);
        if (!WalletArea.debit(user, round2(s.pay + s.gift))) return Reply.fail("余额不足，请先充值");
        user.put("score", (int) (user.getIntValue("score") - s.score + Math.floor(s.pay)));
        if (s.couponRecord != null) {
            s.couponRecord.put("status", 1);
            s.couponRecord.put("used_at", store.now());
        }
        r.put("paytype", 3);
        r.put("pay_at", store.now());
        r.put("real_fee", s.pay);
        r.put("score_fee", s.scoreMoney);
        r.put("coupon_fee", s.coupon);
        r.put("givemoney_fee", s.gift);
        r.put("score", (int) Math.floor(s.pay));
        if (r.getIntValue("status") == TO_PAY) {
            r.put("status", FINISHED);
        } else {
            r.put("monthly_rent_pay", 1);
        }
        WalletArea.record(store, uid(user), WalletArea.TYPE_RENT, -1, round2(s.pay + s.gift));
        return Reply.ok("支付成功", null);
    }

    /** WeChat / Alipay / UnionPay: only the channel's order data; the order stays unpaid. */
    private Object prePay(Req req, String channel) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        JSONObject o = userOrder(user, req.param("rid"));
        if (o == null) return Reply.fail("订单不存在");
        JSONObject r = request(o);
        JSONObject no = notPayable(r);
        if (no != null) return no;
        WalletArea.Split s = WalletArea.split(store, user, payableAmount(r), req);
        String tradeNo = r.getString("trade_no");
        String fen = String.valueOf(Math.round(s.pay * 100));
        // Every channel answer below is built locally from trade_no and the amount in fen. The
        // WeChat sign is the upper-case hex of a Java string hash, not a signature made with a
        // merchant key as WeChat Pay requires. The Alipay order string carries no sign. The
        // UnionPay tn is made here rather than issued by UnionPay.
        if ("WeiXin".equals(channel)) {
            JSONObject w = new JSONObject(true);
            w.put("appid", "wx0000000000000000");
            w.put("partnerid", "1900000109");
            w.put("prepayid", "wx" + tradeNo);
            w.put("package", "Sign=WXPay");
            w.put("noncestr", Integer.toHexString(tradeNo.hashCode()));
            w.put("timestamp", String.valueOf(store.millis() / 1000));
            w.put("sign", Integer.toHexString((tradeNo + fen).hashCode()).toUpperCase(Locale.ROOT));
            return Reply.ok(w);
        }
        if ("Alipay".equals(channel)) {
            return Reply.ok("app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + tradeNo
                    + "&subject=租车费用&total_amount=" + money(s.pay));
        }
        return Reply.ok("tn" + tradeNo + fen);
    }

    /** bus_type 1: what the user may take off a rental's amount (OpenIntegralBean). */
    private Object benefit(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        JSONObject o = userOrder(user, req.param("rid"));
        if (o == null) return Reply.fail("订单不存在");
        double amount = payableAmount(request(o));
        return Reply.ok(WalletArea.benefit(store, user, amount, req));
    }

    /** bus_type 1: the user's coupons usable on a rental's amount. */
    private Object couponsForPay(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        JSONObject o = userOrder(user, req.param("rid"));
        if (o == null) return Reply.fail("订单不存在");
        double amount = payableAmount(request(o));
        return Reply.okList(WalletArea.couponsFor(store, user, amount), req);
    }

    // =====================================================================================
    // bill and history
    // =====================================================================================

    private JSONObject placeOfBill(String placeId) {
        JSONObject p = place(placeId);
        if (p == null) return null;
        JSONObject o = new JSONObject(true);
        o.put("t_rent_place_id", p.getString("t_rent_place_id"));
        o.put("t_company_id", p.getString("t_company_id"));
        o.put("name", p.getString("name"));
        o.put("address", p.getString("address"));
        o.put("lat", String.valueOf(p.getDoubleValue("lat")));
        o.put("lng", String.valueOf(p.getDoubleValue("lng")));
        o.put("status", String.valueOf(p.getIntValue("status")));
        return o;
    }

    /** request_id -> the order's bill (IndentDetailBean: the request with its car and places). */
    private Object bill(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        JSONObject o = userOrder(user, req.param("request_id"));
        if (o == null) return Reply.fail("订单不存在");
        JSONObject r = request(o);
        JSONObject v = requestView(o);
        JSONObject live = car(r.getString("t_car_id"));
        JSONObject snap = o.getJSONObject("car");
        JSONObject c = new JSONObject(true);
        JSONObject src = live != null ? live : snap != null ? snap : new JSONObject();
        for (String k : new String[]{"t_car_id", "t_company_id", "t_car_brand_id", "t_car_model_id", "t_rent_place_id", "car_no", "car_name"}) {
            c.put(k, str(src.getString(k)));
        }
        c.put("status", String.valueOf(src.getIntValue("status")));
        String companyId = !isEmpty(r.getString("t_company_id")) ? r.getString("t_company_id") : src.getString("t_company_id");
        JSONObject company = new JSONObject(true);
        company.put("t_company_id", str(companyId));
        company.put("company", companyName(companyId));
        c.put("t_company", company);
        v.put("t_car", c);
        v.put("t_rent_place", placeOfBill(r.getString("t_lease_place_id")));
        v.put("t_return_place", placeOfBill(r.getString("t_return_place_id")));
        return Reply.ok(v);
    }

    /** uid, page_index -> the user's orders, newest first (HistoryBean), 10 a page. */
    private Object history(Req req) {
        JSONObject user = user(req);
        if (user == null) return Reply.badSession();
        tick();
        String userId = req.param("uid", uid(user));
        if (!userId.equals(uid(user))) return Reply.fail("用户信息不符");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : store.rentOrders) {
            if (userId.equals(request(o).getString("t_user_id"))) out.add(requestView(o));
        }
        out.sort(new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return str(b.getString("created_at")).compareTo(str(a.getString("created_at")));
            }
        });
        return Reply.okList(out, req);
    }

    // =====================================================================================
    // violations
    // =====================================================================================

    private static String plate(String s) {
        return s == null ? "" : s.replaceAll("\\s+", "").toUpperCase(Locale.ROOT);
    }

    private static boolean endsWith(String full, String tail) {
        return full != null && !tail.isEmpty() && full.toUpperCase(Locale.ROOT).endsWith(tail.toUpperCase(Locale.ROOT));
    }

    /**
     * car_no (province + plate), frameno and engineno (their last six characters) -> the car's
     * violations, newest first. A known car must match both numbers.
     */
    private Object carViolations(Req req) {
        if (user(req) == null) return Reply.badSession();
        String carNo = plate(req.param("car_no"));
        String frame = req.param("frameno", "").trim();
        String engine = req.param("engineno", "").trim();
        if (carNo.length() < 3 || frame.isEmpty() || engine.isEmpty()) return Reply.fail("请输入完整的车辆信息");
        JSONObject vehicle = null;
        for (List<JSONObject> source : java.util.Arrays.asList(cars, vehicles)) {
            for (JSONObject v : source) {
                if (carNo.equals(plate(v.getString("car_no")))) vehicle = v;
            }
        }
        if (vehicle != null && (!endsWith(vehicle.getString("carcase"), frame) || !endsWith(vehicle.getString("engineno"), engine))) {
            return Reply.fail("车架号或发动机号与车牌不符");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : violations) {
            if (carNo.equals(plate(v.getString("car_no")))) out.add(v);
        }
        out.sort(new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return str(b.getString("time")).compareTo(str(a.getString("time")));
            }
        });
        return Reply.okList(out, req);
    }
}
