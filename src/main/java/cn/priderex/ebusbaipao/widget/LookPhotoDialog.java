package cn.priderex.ebusbaipao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.priderex.ebusbaipao.R;

/**
 * Shows one photo large (dialog_look_photo: iv_qr holds the image, iv_close closes).
 */
public class LookPhotoDialog extends Dialog {

    private final ImageView photoView;

    public LookPhotoDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_look_photo, null);
        setContentView(view);
        photoView = (ImageView) view.findViewById(R.id.iv_qr);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** The image view the caller loads the photo into. */
    public ImageView getPhotoView() {
        return photoView;
    }
}
