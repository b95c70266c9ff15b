/*
 * Shows a rescue screen with a list of districts, a list of rescue hotlines and several fixed
 * phone numbers, and dials a chosen number after the user confirms. initData fills both lists from
 * hard-coded beans and then attaches listeners. Tapping a district makes it the only checked row,
 * and a hotline's call action passes that entry's number to callPhone. Every dialing path goes
 * through callPhone, which shows a confirm dialog and, on confirm, asks for the CALL_PHONE
 * permission before starting the call.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.AreaAdapter;
import cn.priderex.ebusbaipao.adapter.SosPhoneAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.AreaBean;
import cn.priderex.ebusbaipao.bean.SosPhoneBean;
import cn.priderex.ebusbaipao.widget.ChargeDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

//一键救援
public class OneKeySosActivity extends BaseActivity {


    @BindView(R.id.lv_list1)
    ListView lv_list1;
    @BindView(R.id.lv_list2)
    ListView lv_list2;
    @BindView(R.id.tv_phone_bsb)
    TextView tv_phone_bsb;
    @BindView(R.id.tv_phone_112)
    TextView tv_phone_112;
    @BindView(R.id.tv_phone_120)
    TextView tv_phone_120;
    @BindView(R.id.tv_phone_110)
    TextView tv_phone_110;
    @BindView(R.id.tv_phone_119)
    TextView tv_phone_119;

    /**
     * Backs lv_list1: a check of 1 marks the selected district and 0 marks the rest, and the item
     * listener keeps exactly one row at 1.
     */
    private List<AreaBean> areaList = new ArrayList<>();
    /**
     * Backs lv_list2; the position given by the adapter's call callback is used as an index into
     * this list.
     */
    private List<SosPhoneBean> sosPhoneList = new ArrayList<>();
    private AreaAdapter areaAdapter;
    private SosPhoneAdapter sosPhoneAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_one_key_sos;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        CustomDialog dialog = new CustomDialog.Builder(context).setTitle("一键救援").build();
        // The hotline is shown over two lines; the newline is removed again before dialing.
        tv_phone_bsb.setText("40012\n" + "34567");
        // populateData must run before bindListeners, because the hotline listener is set only
        // when sosPhoneAdapter already exists.
        populateData();
        bindListeners();
    }


    /**
     * 填充区域和救援电话数据
     */
    private void populateData() {
        AreaBean areaBean = new AreaBean();
        areaBean.setAreaName("福田区");
        // The first district starts checked, so one row is selected before any tap.
        areaBean.setCheck(1);

        AreaBean areaBean1 = new AreaBean();
        areaBean1.setAreaName("龙华区");

        AreaBean areaBean2 = new AreaBean();
        areaBean2.setAreaName("罗湖区");
        AreaBean areaBean3 = new AreaBean();
        areaBean3.setAreaName("南山区");
        AreaBean areaBean4 = new AreaBean();
        areaBean4.setAreaName("坪山区");
        AreaBean areaBean5 = new AreaBean();
        areaBean5.setAreaName("西乡区");

        areaList.add(areaBean);
        areaList.add(areaBean1);
        areaList.add(areaBean2);
        areaList.add(areaBean3);
        areaList.add(areaBean4);
        areaList.add(areaBean5);

        areaAdapter = new AreaAdapter(context, areaList);
        lv_list1.setAdapter(areaAdapter);

        SosPhoneBean sosPhoneBean = new SosPhoneBean();
        sosPhoneBean.setSosName("太平洋车险救援");
        sosPhoneBean.setPhone("95500");
        // Only getPhone is read when dialing; phone1 is never passed to callPhone.
        sosPhoneBean.setPhone1("转3转3");

        SosPhoneBean sosPhoneBean1 = new SosPhoneBean();
        sosPhoneBean1.setSosName("人寿车险救援");
        sosPhoneBean1.setPhone("95518");
        sosPhoneBean1.setPhone1("转9");

        SosPhoneBean sosPhoneBean2 = new SosPhoneBean();
        sosPhoneBean2.setSosName("平安车险救援");
        sosPhoneBean2.setPhone("95511");
        sosPhoneBean2.setPhone1("转5转2");

        SosPhoneBean sosPhoneBean3 = new SosPhoneBean();
        sosPhoneBean3.setSosName("大陆汽车救援");
        sosPhoneBean3.setPhone("4008181010");
        sosPhoneBean3.setPhone1("");

        SosPhoneBean sosPhoneBean4 = new SosPhoneBean();
        sosPhoneBean4.setSosName("中石化救援");
        sosPhoneBean4.setPhone("95105988");
        sosPhoneBean4.setPhone1("转7");


        sosPhoneList.add(sosPhoneBean);
        sosPhoneList.add(sosPhoneBean1);
        sosPhoneList.add(sosPhoneBean2);
        sosPhoneList.add(sosPhoneBean3);
        sosPhoneList.add(sosPhoneBean4);

        sosPhoneAdapter = new SosPhoneAdapter(context, sosPhoneList);
        lv_list2.setAdapter(sosPhoneAdapter);
    }


    /**
     * 绑定列表监听
     */
    private void bindListeners() {
        lv_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row is cleared before the tapped one is checked, so a tap at position 2
                // leaves only index 2 at 1.
                for (int i = 0; i < areaList.size(); i++) {
                    areaList.get(i).setCheck(0);
                }
                areaList.get(position).setCheck(1);
                if (areaAdapter != null) {
                    // Redraws the rows so the new check flags show.
                    areaAdapter.refresh();
                }


            }
        });
        if (sosPhoneAdapter != null) {
            sosPhoneAdapter.setListener(new SosPhoneAdapter.OnPhoneCallListener() {
                @Override
                public void onPhoneCall(View view, int position) {
                    // The position indexes sosPhoneList directly, which matches the adapter's rows
                    // because the adapter was built from this same list.
                    String phone = sosPhoneList.get(position).getPhone();
                    callPhone(phone);
                }
            });
        }
    }


    //拨打救援电话
    private void callPhone(final String phone) {
        // A new dialog for each call: it is dismissed on cancel or after the call starts.
        final ChargeDialog dialog = new ChargeDialog(context);
        dialog.show();
        // Relabels the dialog's confirm button for dialing.
        dialog.setTextById(R.id.tv_confirm, "拨号");
        dialog.setMessage(phone);
        dialog.setListener(new ChargeDialog.ChargeListener() {
            @Override
            public void onConfirm(View view) {
                //申请拨打电话权限后拨号
                RxPermissions.getInstance(context)
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                // The permission result arrives as an Object and is cast to
                                // Boolean, where true means granted.
                                handlePermissionResult((Boolean) o);
                            }

                            public void handlePermissionResult(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Newlines are removed so a number shown over two lines is
                                    // dialed as one string.
                                    String tel = phone.replace("\n", "");
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                    startActivity(intent);
                                    dialog.dismiss();
                                } else {
                                    // On denial only a toast is shown and the dialog stays open.
                                    ToastUtils.showShortToast("您没有授权拨打电话权限，请在设置中打开授权");
                                }
                            }
                        });
            }

            @Override
            public void onCancel(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Each of the five fixed numbers is dialed from the text of its own TextView.
     */
    @OnClick({R.id.tv_phone_bsb, R.id.tv_phone_112, R.id.tv_phone_120, R.id.tv_phone_110, R.id.tv_phone_119})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_bsb://拨打服务热线
                // Only this view strips newlines, since its text was set with one in initData; the
                // other four are only trimmed.
                String phone = tv_phone_bsb.getText().toString().trim().replace("\n", "");
                callPhone(phone);
                break;
            case R.id.tv_phone_112:
                callPhone(tv_phone_112.getText().toString().trim());
                break;
            case R.id.tv_phone_120:
                callPhone(tv_phone_120.getText().toString().trim());
                break;
            case R.id.tv_phone_110:
                callPhone(tv_phone_110.getText().toString().trim());
                break;
            case R.id.tv_phone_119:
                callPhone(tv_phone_119.getText().toString().trim());
                break;
        }
    }
}
