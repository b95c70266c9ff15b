/*
 * Feeds banner images into a pager through RecyclingPagerAdapter's getView, reusing views through
 * a ViewHolder kept in each view's tag. In infinite mode the pager is told it has
 * Integer.MAX_VALUE pages, and each page position is folded back onto the banner list with a
 * modulo, so swiping never reaches an end. A tap on a banner opens a screen chosen by its
 * event_type: a web page that receives the Banner itself, wallet recharge, or coupon collection.
 * setInfinite and setBanners only change fields; they do not notify the pager.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Banner;
import cn.priderex.ebusbaipao.ui.main.BannerActivity;
import cn.priderex.ebusbaipao.ui.main.GetCouponActivity;
import cn.priderex.ebusbaipao.ui.main.RechargeWalletActivity;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * banner
 */
public class BannerPagerAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<Banner> banners;
    /**
     * Kept equal to banners.size() because it is the divisor for infinite-mode positions. Infinite
     * mode therefore needs a non-empty list, since toRealPosition divides by this value.
     */
    private  int realCount;

    private boolean infinite;

    public BannerPagerAdapter(Context context,List<Banner> banners) {
        this.context=context;
        this.banners=banners;
        // realCount is taken from the list given to the constructor. setBanners updates
        // it.
        realCount=banners.size();
        infinite=false;

    }

    @Override
    public int getCount() {
        return infinite?Integer.MAX_VALUE:banners.size();
    }
    private int toRealPosition(int position) {
        // Example: with 3 banners, page 7 maps to banner 1. In finite mode the page number is used
        // directly as the list index.
        return infinite?position % realCount:position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        final ViewHolder viewHolder;

        // A view is inflated only when no recycled view is passed in. Storing the holder in the
        // tag means findViewById runs once per created view.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context,R.layout.adapter_banner, null);
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.iv_banner);
            convertView.setTag(viewHolder);

        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
       // The banner is final so the click listener can capture it. The listener is set on every
       // bind, which replaces the one a recycled view had for an earlier banner.
       final Banner banner=banners.get(toRealPosition(position));
        String picUrl=banner.getPic();
        Glide.with(context).load(picUrl).placeholder(R.drawable.banner2).into(viewHolder.imageView);
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  eventType=banner.getEvent_type();
                // A null or empty event type, or a value not listed below, makes the tap do
                // nothing.
                if(!TextUtils.isEmpty(eventType)){
                    switch (eventType){
                        case "web":
                            Intent startWebIntent = new Intent(context, BannerActivity.class);
                            // putExtra with a Banner compiles only if Banner is Serializable or
                            // Parcelable.
                            startWebIntent.putExtra("Banner", banner);
                            context.startActivity(startWebIntent);
                            break;
                        case "recharge":
                            context.startActivity(new Intent(context, RechargeWalletActivity.class));
                            break;
                        case "coupon":
                            context.startActivity(new Intent(context, GetCouponActivity.class));
                            break;
                    }
                }
            }
        });
        return convertView;
    }

    public boolean isInfinite() {
        return infinite;
    }

    /**
     * Returns this so calls can be chained. The new page count takes effect only when the pager
     * next calls getCount.
     */
    public BannerPagerAdapter setInfinite(boolean infinite) {
        this.infinite = infinite;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    public void setBanners(List<Banner>banners){
        this.banners=banners;
        realCount=banners.size();
    }
}
