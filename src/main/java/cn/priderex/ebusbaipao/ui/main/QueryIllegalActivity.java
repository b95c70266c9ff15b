/*
 * Form for looking up traffic violations for a vehicle. The user picks a plate region prefix from
 * a wheel picker in a bottom popup, then enters the plate, engine and frame numbers. Confirm
 * checks that all three fields are filled and sends the prefix plus plate, frame number and engine
 * number to the violation endpoint. On result code 1, the parsed Violation list and the full plate
 * are passed to QueryIllegalListActivity. Any other code, an unparsable reply or a failed request
 * shows a toast instead. While the popup is open the window is dimmed to alpha 0.3, and closing it
 * restores 1.0.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Violation;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class QueryIllegalActivity extends BaseActivity {
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.tv_car_area)
    TextView tv_car_area;
    @BindView(R.id.et_car_no)
    EditText et_car_no;
    @BindView(R.id.et_frame_no)
    EditText et_frame_no;
    @BindView(R.id.et_engine_no)
    EditText et_engine_no;

    /**
     * Single-character plate region prefixes, listed in the order the picker shows them; index 0
     * is selected each time the picker opens.
     */
    private final static String[] provinces = {"粤", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂",
            "湘", "桂", "京", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新", "港", "澳", "台"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_illegal;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
    }

    /**
     * Sets the screen title (CustomDialog is the toolbar helper).
     */
    private void initTitleBar() {

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("违章查询");
        CustomDialog customDialog = builder.create();
    }

    @OnClick({R.id.tv_car_area, R.id.iv_sanjiao2, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The arrow icon and the area text both open the same picker.
            case R.id.iv_sanjiao2:
            case R.id.tv_car_area:
                showCarAreaPicker();
                break;
            case R.id.btn_confirm:
                // The area is not validated; it is whatever the text view holds, either its layout
                // text or the last choice from the picker.
                String carArea = tv_car_area.getText().toString();
                String carNo = et_car_no.getText().toString().trim();
                String engineNo = et_engine_no.getText().toString().trim();
                String frameNo = et_frame_no.getText().toString().trim();

                // The fields are checked in the order plate, engine, frame, and the first empty
                // one stops with a toast. The prompts ask for the last six digits, but no length
                // check is made here.
                if (TextUtils.isEmpty(carNo)) {
                    ToastUtils.showShortToast("请输入车牌号");
                    return;
                }
                if (TextUtils.isEmpty(engineNo)) {
                    ToastUtils.showShortToast("请输入发动机号后六位");
                    return;
                }

                if (TextUtils.isEmpty(frameNo)) {
                    ToastUtils.showShortToast("请输入车架号后六位");
                    return;
                }
                // Prefix and plate are joined with no separator, for example "粤" + "A12345". The
                // frame number comes before the engine number, matching the order of
                // queryViolations' parameters.
                queryViolations(carArea + carNo, frameNo, engineNo);
                break;
        }
    }

    private void showCarAreaPicker() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final Activity context = this.context;
        View menuView = inflater.inflate(R.layout.popwindow_car_area, null);//最下面的全局布局
        TextView cancel = (TextView) menuView.findViewById(R.id.tv_cancel);//取消
        TextView confirm = (TextView) menuView.findViewById(R.id.tv_confirm);//确定
        final WheelPicker wheelPicker = (WheelPicker) menuView.findViewById(R.id.wheel_picker);

        wheelPicker.setData(Arrays.asList(provinces));
        wheelPicker.setCurtainColor(Color.parseColor("#f7f7f7"));
        wheelPicker.setCurtain(true);
        // The wheel text size is given in pixels, converted from 16dp.
        wheelPicker.setItemTextSize(SizeUtils.dp2px(16));
        wheelPicker.setVisibleItemCount(5);
        wheelPicker.setSelectedItemTextColor(Color.parseColor("#353535"));
        wheelPicker.setItemSpace(100);
        wheelPicker.setCurved(true);
        // The picker always starts at the first prefix, whatever tv_car_area currently shows.
        wheelPicker.setSelectedItemPosition(0);

        final PopupWindow menuWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//主要控制窗口大小
        menuWindow.setFocusable(true); //加上去才能响应返回键
        menuWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000)); //这些为了点击非PopupWindow区域，PopupWindow会吸收并隐藏的问题
        menuWindow.setAnimationStyle(R.style.PopwindowAnimStyle); //设置显示隐藏动画
        menuWindow.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        // 弹窗显示时调暗背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The whole window is dimmed while the popup is open; the dismiss listener below resets
        // it, whether the popup closes through cancel, confirm or a tap outside.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        //监听menuWindow的OnDismiss事件,在OnDismiss中恢复透明度
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        //取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //销毁弹出框
                menuWindow.dismiss();
            }
        });
        //确定按钮
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the wheel's position at the moment of the tap. The cast to String holds
                // because the data is the provinces list set above.
                int position = wheelPicker.getCurrentItemPosition();
                String item = (String) wheelPicker.getData().get(position);
                tv_car_area.setText(item);
                menuWindow.dismiss();
            }
        });

    }


    /**
     * Sets the window's alpha; setAttributes has to be called again for the changed value to take
     * effect.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }


    /**
     * With no network only a toast is shown and no request is sent. Otherwise the session key is
     * read from the "ebus_service" preferences on every call.
     */
    public void queryViolations(String carNo, String frameNo, String engineNo) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {


            String sessionkey = new SPUtils("ebus_service").getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/CarViolation/getAllCarViolation";

            HttpRequestBuilder.newRequest()
                    .addParam("sessionKey", sessionkey)
                    .addParam("car_no", carNo)
                    .addParam("frameno", frameNo)
                    .addParam("engineno", engineNo)
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new ViolationCallback());
        }
    }


    /**
     * Each query builds a new callback, so each request gets its own progress dialog, created with
     * the callback and shown and hidden around that request.
     */
    private class ViolationCallback extends BaseCallback {
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            parseResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // No paging or form state needs undoing here; the user can press confirm again.
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void parseResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Runs for every parsed response code, before the success branch below.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The list is cast to a fastjson JSONArray and turned back into JSON text;
                        // if it has another type, the cast throws and the catch below shows the
                        // server error toast.
                        String result = ((JSONArray) baseBean.getList()).toJSONString();
                        List<Violation> violations = FastJsonUtils.getBeanList(result, Violation.class);

                        Intent intent = new Intent(context, QueryIllegalListActivity.class);
                        // The list goes in as a Serializable extra; if its runtime type is not
                        // Serializable, the cast throws and the catch handles it.
                        intent.putExtra("violations", (Serializable) violations);
                        // The plate is rebuilt from the current views rather than from the query
                        // arguments, so an edit made while the request was running shows up in the
                        // next screen's title.
                        intent.putExtra("carNo", tv_car_area.getText().toString() + et_car_no.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        // For any code other than 1, the server's own message is shown.
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }

    }

}
