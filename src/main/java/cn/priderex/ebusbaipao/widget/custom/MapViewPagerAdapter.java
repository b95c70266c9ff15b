/*
 * Pager adapter that shows one passenger order per page, building each page as a row view filled
 * from the order at that position.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.view.View;

import cn.priderex.ebusbaipao.bean.DriverOrderStatusDataEntity;

import java.util.List;

public class MapViewPagerAdapter extends AbstractViewPagerAdapter<DriverOrderStatusDataEntity> {

    private Context context;

    public MapViewPagerAdapter(Context context, List<DriverOrderStatusDataEntity> items, List<String> titles) {
        super(items, titles);
        this.context = context;
    }


    @Override
    public View createView(int position) {
        // Fills the row with the passenger's image, name, department and mobile, plus the order's
        // origin and destination.
        RowMapViewHasOrderPassengerOrderInfor rowInfor = new RowMapViewHasOrderPassengerOrderInfor(context);
        rowInfor.setAttribute(items.get(position).getPassenger().getImage(),
                items.get(position).getPassenger().getName(),
                items.get(position).getPassenger().getDepartment(),
                items.get(position).getOriginalPlace(),
                items.get(position).getDestination(),
                items.get(position).getPassenger().getMobile());
        return rowInfor;
    }

    public void setItems(List<DriverOrderStatusDataEntity> items) {
        // The page count still follows the titles; positions already built keep their cached
        // views, and only positions built later read this list.
        this.items = items;
        notifyDataSetChanged();
    }
}
