/*
 * Robolectric tests of `TimeDivisionNewActivity`, where the user sees fees for a chosen car and
 * rent type and then creates the order. `feePage` builds the `CarBean` from the car's record in
 * `store` the way the car list would, and the hourly test also reaches the page through the real
 * car list. `confirmOrder` taps 确认, checks the 15-minute pickup warning and confirms. The server
 * then either creates the order and the page starts `OrderDetailActivity`, or answers with a
 * blocking dialog. One test reaches each dialog: no real-name check, balance below the deposit, or
 * a deposit unlock still pending.
 */
package cn.priderex.ebusbaipao.rent;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.CarBean;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.bean.RentcarBean;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationActivity;
import cn.priderex.ebusbaipao.ui.main.RechargeWalletActivity;
import cn.priderex.ebusbaipao.ui.rentacar.CarListActivity;
import cn.priderex.ebusbaipao.ui.rentacar.OrderDetailActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentTimePriceActivity;
import cn.priderex.ebusbaipao.ui.rentacar.TimeDivisionNewActivity;
import cn.priderex.ebusbaipao.ui.wallet.UnlockAmountListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job "Choose the rent type, see the fee rules, create the order" (TimeDivisionNewActivity). */
public class RentOrderCreateTest extends RentTestBase {

    /** The car as the car list hands it on (CarBean), with the rent type chosen. */
    private TimeDivisionNewActivity feePage(String carId, int rentType) {
        // Only these fields are copied into the bean, and they are what the fee page reads from a
        // car.
        JSONObject car = record("rentCars", "t_car_id", carId);
        CarBean bean = new CarBean();
        bean.setT_car_id(carId);
        bean.setT_company_id(car.getString("t_company_id"));
        bean.setT_car_model_id(car.getString("t_car_model_id"));
        bean.setT_car_brand_id(car.getString("t_car_brand_id"));
        bean.setT_rent_place_id(car.getString("t_rent_place_id"));
        bean.setMonthly_rent_type(car.getIntValue("monthly_rent_type"));
        bean.setMonthly_rent_mileage(car.getIntValue("monthly_rent_mileage"));
        bean.setMonthprice(car.getDoubleValue("monthprice"));
        Intent intent = new Intent();
        intent.putExtra("carBean", bean);
        // Rent type 1 is hourly (the 时租 choice) and 2 is monthly, as used by the tests below.
        intent.putExtra("rent_type", rentType);
        TimeDivisionNewActivity page = start(TimeDivisionNewActivity.class, intent);
        // The confirm button appears only once the fee rules are loaded.
        waitFor(() -> page.findViewById(R.id.tv_confirm).isShown());
        return page;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 确认 and the dialog's 确定: the order is sent. */
    private static void confirmOrder(TimeDivisionNewActivity page) {
        page.findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both lines of the dialog are checked so that a different dialog is not confirmed by
        // mistake.
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("您的租车订单即将生成", "请在15分钟内取车，否则订单将被关闭")));
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void hourlyRentShowsTheFeeRulesAndCreatesTheOrder() {
        RentcarBean.RentCompanyBean place = new RentcarBean.RentCompanyBean();
        // The place bean needs only its id for the car list to load the cars at 8001.
        place.setT_rent_place_id("8001");
        Intent toList = new Intent();
        toList.putExtra("rentCompanyBean", place);
        CarListActivity list = start(CarListActivity.class, toList);
        RecyclerView cars = list.findViewById(R.id.recyclerView);
        waitFor(() -> cars.getChildCount() == 2);
        // The first row is car 9701, which the created order is checked against below.
        cars.getChildAt(0).findViewById(R.id.llRoot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm1).performClick(); // 时租
        Intent toFees = nextStarted(list);
        assertEquals(1, toFees.getIntExtra("rent_type", 0));

        TimeDivisionNewActivity page = start(TimeDivisionNewActivity.class, toFees);
        // The hourly page shows a minimum price of 10.00 and a deposit of 50.00 for this car.
        waitFor(() -> page.findViewById(R.id.tv_confirm).isShown() && "10.00".equals(text(page, R.id.tv_minprice)));
        assertEquals("50.00", text(page, R.id.tv_deposit));
        page.findViewById(R.id.tv_time_count1).performClick();
        // The price list is started as a separate activity from the intent the fee page sent, and
        // the fee page stays usable afterwards.
        RentTimePriceActivity prices = start(RentTimePriceActivity.class, nextStarted(page));
        RecyclerView grid = prices.findViewById(R.id.rv_list);
        // There is one row per hour of the day, so 24 rows.
        waitFor(() -> grid.getChildCount() == 24);
        // For example, 08:00-09:00 costs 0.50 and 00:00-01:00 costs 0.15.
        assertTrue(texts(grid).containsAll(Arrays.asList("08:00-09:00", "0.50", "00:00-01:00", "0.15")));

        confirmOrder(page);
        Intent[] next = new Intent[1];
        // The order is created on the server, and the page then hands a `CarOrderBean` to
        // `OrderDetailActivity`.
        waitFor(() -> (next[0] = nextStarted(page)) != null);
        assertEquals(OrderDetailActivity.class.getName(), next[0].getComponent().getClassName());
        CarOrderBean order = (CarOrderBean) next[0].getSerializableExtra("carOrderBean");
        assertEquals("9701", order.getCar().getT_car_id());
        JSONObject stored = order(order.getRequest().getT_rent_request_id());
        // A new order starts at status 0 (not yet picked up) with the chosen rent type 1.
        assertEquals(0, stored.getIntValue("status"));
        assertEquals(1, stored.getIntValue("rent_type"));
    }

    @Test
    public void monthlyRentShowsTheMonthsTerms() {
        TimeDivisionNewActivity page = feePage("9703", 2);
        // The monthly terms load as two remark lines, and the test waits for both before reading
        // the other fields.
        waitFor(() -> texts(page.findViewById(R.id.llMonthRemarkText)).size() == 2);
        assertEquals("2800.00", text(page, R.id.tv_month_amount));
        assertEquals("300.00", text(page, R.id.tv_month_deposit));
        assertEquals("（先付费后租车）", text(page, R.id.tv_month_type));
        assertEquals(Arrays.asList("月租先付后租：取车后先支付月租金", "月租到期前可在车辆详情中续租"),
                texts(page.findViewById(R.id.llMonthRemarkText)));
    }

    @Test
    public void userWithoutRealNameIsSentToIdentification() {
        // This second user has no real-name check, so the order is refused before any payment
        // check.
        logIn("13800000002", "654321");
        TimeDivisionNewActivity page = feePage("9702", 1);
        confirmOrder(page);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("未实名认证请前往实名认证"));
        ShadowDialog.getLatestDialog().findViewById(R.id.mOkAction).performClick();
        assertEquals(AutonymIdentificationActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void balanceBelowTheDepositAsksToRecharge() {
        synchronized (store) {
            // A balance of 20.0 is below the deposit, which triggers the recharge dialog.
            store.userByPhone(PHONE).put("surplusmoney", 20.0);
        }
        TimeDivisionNewActivity page = feePage("9702", 1);
        confirmOrder(page);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的账户余额少于租车违章保证金，请及时充值"));
        ShadowDialog.getLatestDialog().findViewById(R.id.mOkAction).performClick();
        assertEquals(RechargeWalletActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void pendingDepositUnlockLeadsToTheUnlockRequests() {
        synchronized (store) {
            JSONObject unlock = new JSONObject();
            unlock.put("t_unlockamount_id", "9399");
            unlock.put("t_user_id", "10001");
            unlock.put("money", 100.0);
            // A pending unlock for user 10001 with status 1 blocks the new order and leads to the
            // unlock records.
            unlock.put("status", 1);
            store.list("unlockAmounts").add(unlock);
        }
        TimeDivisionNewActivity page = feePage("9702", 1);
        confirmOrder(page);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("查看解冻记录"));
        // Here the way forward is `tv_confirm1` rather than `mOkAction`.
        View open = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm1);
        open.performClick();
        assertEquals(UnlockAmountListActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }
}
