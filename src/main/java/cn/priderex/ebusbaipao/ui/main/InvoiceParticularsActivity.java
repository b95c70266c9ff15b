/*
 * Shows one invoice application handed over by the previous screen: delivery and courier details,
 * invoice title, taxpayer id, amount and date, plus a progress track coloured by the application
 * status. initData reads the InvoiceApply extra and passes it to showApply, which fills the text
 * views and then calls showApplyStatus.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.InvoiceApply;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;

/**
 * 查看发票历史申请详细页面
 */
public class InvoiceParticularsActivity extends BaseActivity {
    @BindView(R.id.tv_particular_id)
    TextView tv_particular_id;
    @BindView(R.id.tv_addressee)
    TextView tv_addressee;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R.id.tv_courier_services_company)
    TextView tv_courier_services_company;
    @BindView(R.id.tv_expressage_number)
    TextView tv_expressage_number;
    @BindView(R.id.tv_invoice_rise)
    TextView tv_invoice_rise;
    @BindView(R.id.tv_ratepayer_number)
    TextView tv_ratepayer_number;
    @BindView(R.id.tv_service_money)
    TextView tv_service_money;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_pass)
    TextView tv_pass;
    @BindView(R.id.tv_already_mail)
    TextView tv_already_mail;
    @BindView(R.id.tv_dot3)
    TextView tv_dot3;
    @BindView(R.id.view_gray2)
    View view_gray2;
    @BindView(R.id.tv_dot4)
    TextView tv_dot4;
    @BindView(R.id.view_gray)
    View view_gray;

    @BindView(R.id.tv_check_pending)
    TextView tv_check_pending;


    /**
     * Taken from the invoiceApply extra; it stays null when the extra is absent, and then no view
     * is filled.
     */
    private InvoiceApply invoiceApply;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_particulars;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        loadInvoiceApply();
    }

    /**
     * 加载上个页面传递过来的开票信息
     */
    public void loadInvoiceApply() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra must have been put as a Serializable InvoiceApply under the key
            // invoiceApply; a missing extra gives null, which showApply ignores.
            invoiceApply = (InvoiceApply) intent.getSerializableExtra("invoiceApply");
            showApply(invoiceApply);
        }
    }


    /**
     * 展示申请详细信息
     * @param invoiceApply
     */
    private void showApply(InvoiceApply invoiceApply) {
        if(invoiceApply!=null){
            String province = invoiceApply.getProvince();//省份
            String city = invoiceApply.getCity();
            String area = invoiceApply.getArea();
            String address = invoiceApply.getAddress();
            // Joins the address parts with single spaces; for example, province A, city B, area C
            // and address D show as A B C D.
            tv_particular_id.setText(province+" "+city+" "+area+" "+address);
            String consignee = invoiceApply.getConsignee();//收件人
            tv_addressee.setText(consignee);
            String link_phone = invoiceApply.getLink_phone();//联系方式
            tv_phone_number.setText(link_phone);
            String expresscom = invoiceApply.getExpresscom();//快递公司
            tv_courier_services_company.setText(expresscom);
            String expressno = invoiceApply.getExpressno();//快递单号
            tv_expressage_number.setText(expressno);
            String title = invoiceApply.getTitle();//发票抬头
            tv_invoice_rise.setText(title);
            String taxpayer_id = invoiceApply.getTaxpayer_id();//纳税人识别号
            tv_ratepayer_number.setText(taxpayer_id);
            double invoice_money = invoiceApply.getInvoice_money();//开票金额
            // mDf is inherited from BaseActivity and decides the number format shown for the
            // amount.
            tv_service_money.setText(mDf.format(invoice_money));
            String created_at = invoiceApply.getCreated_at();//开票日期
            // created_at passes through DateUtils.formatDate twice, first with a full date-time
            // pattern and then with a date-only one, and only the second result is shown.
            String oldapply_time = DateUtils.formatDate(created_at, "yyyy-MM-dd HH:mm:ss");
            String newapply_time = DateUtils.formatDate(oldapply_time, "yyyy-MM-dd");
            tv_date.setText(newapply_time);
            int apply_status = invoiceApply.getApply_status();//申请状态
            showApplyStatus(apply_status);

        }
    }

    //设置申请的状态
    public void showApplyStatus(int apply_status){
        // Colours the last two steps of the progress track. Views not touched keep their layout
        // defaults, and any status other than 0, 1, -1 or 2 changes nothing.
        switch (apply_status) {
            case 0://待审核
                // Pending review: both later steps use the pending colours.
                view_gray.setBackgroundResource(R.color.color_text_black5);
                tv_dot3.setBackgroundResource(R.drawable.dot_gray);
                view_gray2.setBackgroundResource(R.color.color_text_black5);
                tv_dot4.setBackgroundResource(R.drawable.dot_gray);
                break;
            case 1://已通过（待邮寄中）-审核完成，待邮寄
                // Approved and awaiting mailing: the review step turns green, while the mailing
                // step keeps the pending colour.
                view_gray.setBackgroundResource(R.color.color_green_select3);
                tv_dot3.setBackgroundResource(R.drawable.dot_green);
                view_gray2.setBackgroundResource(R.color.color_text_black5);
                tv_dot4.setBackgroundResource(R.color.color_text_black5);
                tv_pass.setTextColor(getResources().getColor(R.color.color_text_green));
                break;
            case -1://审核不通过
                // Rejected: the review step turns red, the approved label and the final step are
                // hidden, and the mailing label is reused to say the review failed.
                view_gray.setBackgroundResource(R.color.color_text_red);
                tv_dot3.setBackgroundResource(R.drawable.shape_oval_red);
                tv_pass.setVisibility(View.GONE);
                tv_already_mail.setText("审核不通过");
                tv_already_mail.setTextColor(getResources().getColor(R.color.color_text_red));
                view_gray2.setVisibility(View.GONE);
                tv_dot4.setVisibility(View.GONE);
                view_gray2.setBackgroundResource(R.color.color_text_black5);
                tv_dot4.setBackgroundResource(R.drawable.dot_gray);
                break;
            case 2://已开票，完成
                // Invoiced: both steps and both labels turn green.
                view_gray.setBackgroundResource(R.color.color_green_select3);
                tv_dot3.setBackgroundResource(R.drawable.dot_green);
                view_gray2.setBackgroundResource(R.color.color_green_select3);
                tv_dot4.setBackgroundResource(R.drawable.dot_green);
                tv_pass.setTextColor(getResources().getColor(R.color.color_text_green));
                tv_already_mail.setTextColor(getResources().getColor(R.color.color_text_green));
                break;
        }

    }

    public void initTitleBar() {
        CustomDialog customDialog=new CustomDialog.Builder(context).setTitle("开票历史").create();
    }
}
