/*
 * Shows one card per DriverOrderStatusDataEntity with the passenger's picture, name, department,
 * origin, destination and shortened phone number, and lets the user call the passenger.
 * onBindViewHolder fills the ViewHolder fields that ButterKnife binds through
 * RecycleViewAdapter$ViewHolder_ViewBinding. Tapping the call area opens a RequestDialog, and its
 * confirm button asks for CALL_PHONE through RxPermissions before dialing. The list is held by
 * reference and replaced through setDataAndNotify.
 */
package cn.priderex.ebusbaipao.widget.recycleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.DriverOrderStatusDataEntity;
import cn.priderex.ebusbaipao.widget.RequestDialog;
import cn.priderex.ebusbar_lib.utilscode.util.StringUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {
    /**
     * Starts empty, but the constructor overwrites it with the caller's list, which is not copied
     * and may be null; getItemCount treats null as zero items.
     */
    private List<DriverOrderStatusDataEntity> mEntityList = new ArrayList<>();
    private Context mContext;

    public RecycleViewAdapter(Context context, List<DriverOrderStatusDataEntity> list) {
        mContext = context;
        mEntityList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is still
        // passed so that the layout root's layout parameters are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_map_view_has_order_passenger_order_infor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entity must return a non-null getPassenger(), because every passenger field below
        // dereferences it. The picture is loaded with Glide only when its URL is non-empty.
        if (!StringUtils.isEmpty(mEntityList.get(position).getPassenger().getImage())){
            String picUrl = mEntityList.get(position).getPassenger().getImage();
            Glide.with(mContext).load(picUrl).into(holder.mIvDriverHOPassengerPic);
        }
        // All text views are cleared first so that a recycled holder does not keep the previous
        // row's text when a field of this row is empty.
        holder.mTvDriverHOPassengerName.setText("");
        holder.mTvDriverHOPassengerDepartment.setText("");
        holder.mTvDriverHOPassengerOrigin.setText("");
        holder.mTvDriverHOPassengerDestination.setText("");
        holder.mTvDriverHOPassengerPhone.setText("");
        if (!StringUtils.isEmpty(mEntityList.get(position).getPassenger().getName())){
            holder.mTvDriverHOPassengerName.setText(mEntityList.get(position).getPassenger().getName());
        }
        if (!StringUtils.isEmpty(mEntityList.get(position).getPassenger().getDepartment())){
            holder.mTvDriverHOPassengerDepartment.setText(mEntityList.get(position).getPassenger().getDepartment());
        }
        if (!StringUtils.isEmpty(mEntityList.get(position).getOriginalPlace())){
            holder.mTvDriverHOPassengerOrigin.setText(mEntityList.get(position).getOriginalPlace());
        }
        if (!StringUtils.isEmpty(mEntityList.get(position).getDestination())){
            holder.mTvDriverHOPassengerDestination.setText(mEntityList.get(position).getDestination());
        }
        if (!StringUtils.isEmpty(mEntityList.get(position).getPassenger().getMobile())){
        final String phoneNumber = mEntityList.get(position).getPassenger().getMobile();
        // Shows characters 7..10, the last four digits of an 11-digit number. A number shorter
        // than 11 characters is shown whole.
        holder.mTvDriverHOPassengerPhone.setText(phoneNumber.length() >= 11 ? phoneNumber.subSequence(7,11) : phoneNumber);
        // The listener captures this row's phoneNumber, and each bind replaces the listener left
        // by the previous row that used this holder.
        holder.mLlDriverHOCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneNumber!=null){
                    new RequestDialog(mContext).setSubMessage("拨打乘客电话: " + phoneNumber)
                            .setPositiveButton("拨号",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Dialing runs only after RxPermissions reports
                                            // CALL_PHONE granted, since ACTION_CALL places the
                                            // call directly without a dialer screen; a denial
                                            // shows a toast pointing to settings.
                                            RxPermissions.getInstance(mContext)
                                                    .request(android.Manifest.permission.CALL_PHONE)
                                                    .subscribe(new Action1<Boolean>() {
                                                        @Override
                                                        @SuppressLint("MissingPermission")
                                                        public void call(Boolean granted) {
                                                            if (granted){
                                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                                                mContext.startActivity(intent);
                                                            } else {
                                                                ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权");
                                                            }
                                                        }
                                                    });
                                        }
                                    })
                            .setNegativeButton(
                                    "取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                        }
                    }
                });
            }else {
            // An empty phone number clears the previous click listener on the recycled holder.
            holder.mLlDriverHOCallPhone.setOnClickListener(null);
            // The toast appears on every bind of a row whose number is empty, including each time
            // that row scrolls back into view.
            Toast.makeText(mContext, "电话号码异常",Toast.LENGTH_SHORT).show();
        }
        mEntityList.get(position).getRid();
    }


    @Override
    public int getItemCount() {
        return mEntityList == null ? 0 : mEntityList.size();
    }

    /**
     * Inner, non-static class whose package-private fields are assigned by
     * RecycleViewAdapter$ViewHolder_ViewBinding; ButterKnife.bind in the constructor creates that
     * binding for the item view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mIvDriverHO_PassengerPic)
        ImageView mIvDriverHOPassengerPic;
        @BindView(R.id.mTvDriverHO_PassengerName)
        TextView mTvDriverHOPassengerName;
        @BindView(R.id.mTvDriverHO_PassengerDepartment)
        TextView mTvDriverHOPassengerDepartment;
        @BindView(R.id.mTvDriverHO_PassengerOrigin)
        TextView mTvDriverHOPassengerOrigin;
        @BindView(R.id.mTvDriverHO_PassengerDestination)
        TextView mTvDriverHOPassengerDestination;
        @BindView(R.id.mTvDriverHO_PassengerPhone)
        TextView mTvDriverHOPassengerPhone;
        @BindView(R.id.mLlDriverHO_CallPhone)
        LinearLayout mLlDriverHOCallPhone;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Swaps in the new list by reference and redraws every row through notifyDataSetChanged, so no
     * item animations run; a null list shows no rows.
     */
    public void setDataAndNotify(List<DriverOrderStatusDataEntity> dataEntityList){

        mEntityList = dataEntityList;
        notifyDataSetChanged();

    }
}
