package cn.priderex.ebusbaipao.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner shown while a request runs.
 */
public class NetProgressDialog extends ProgressDialog {

    public NetProgressDialog(Context context) {
        super(context);
        setMessage("加载中...");
        setCanceledOnTouchOutside(false);
    }
}
