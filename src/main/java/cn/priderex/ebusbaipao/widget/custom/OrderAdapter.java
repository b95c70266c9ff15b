/*
 * Pager adapter over a fixed list of passenger-order row views, one page per row. Order data
 * arrives separately through setOrders; each time any page is instantiated, rows 0 through n-1 are
 * refilled from orders 0 through n-1 when the order count n is 1 to 4, and then the requested row
 * is attached. The two lists are paired by index, so the row list must be at least as long as the
 * order list.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.priderex.ebusbaipao.bean.DriverOrderStatusDataEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends PagerAdapter {

    /**
     * Page views in position order; getCount reads its size, so pages exist even for rows that
     * have no order.
     */
    private List<RowMapViewHasOrderPassengerOrderInfor> rowViews = new ArrayList<>();
    /**
     * Starts empty and is replaced only by setOrders, so pages instantiated before that show rows
     * without order data.
     */
    private List<DriverOrderStatusDataEntity> orders= new ArrayList<>();


    /**
     * Stores the caller's row list by reference rather than a copy.
     */
    public OrderAdapter(List<RowMapViewHasOrderPassengerOrderInfor> rowViews,List<DriverOrderStatusDataEntity> list) {
        this.rowViews = rowViews;
    }

    @Override
    public int getCount() {
        return rowViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Refills every row that has an order, not just the row at position. Example: with 2
        // orders and 4 rows, instantiating position 3 updates rows 0 and 1, then attaches row 3 as
        // it was. With 0 or more than 4 orders nothing is filled.
        if (orders.size()==1){
            // Each row receives the passenger's image, name, department and mobile and the order's
            // origin and destination.
            rowViews.get(0).setAttribute(orders.get(0).getPassenger().getImage(),
                    orders.get(0).getPassenger().getName(),
                    orders.get(0).getPassenger().getDepartment(),
                    orders.get(0).getOriginalPlace(),
                    orders.get(0).getDestination(),
                    orders.get(0).getPassenger().getMobile());
        } else if (orders.size()==2){

            rowViews.get(0).setAttribute(orders.get(0).getPassenger().getImage(),
                    orders.get(0).getPassenger().getName(),
                    orders.get(0).getPassenger().getDepartment(),
                    orders.get(0).getOriginalPlace(),
                    orders.get(0).getDestination(),
                    orders.get(0).getPassenger().getMobile());

            rowViews.get(1).setAttribute(orders.get(1).getPassenger().getImage(),
                    orders.get(1).getPassenger().getName(),
                    orders.get(1).getPassenger().getDepartment(),
                    orders.get(1).getOriginalPlace(),
                    orders.get(1).getDestination(),
                    orders.get(1).getPassenger().getMobile());

        } else if (orders.size()==3){
            rowViews.get(0).setAttribute(orders.get(0).getPassenger().getImage(),
                    orders.get(0).getPassenger().getName(),
                    orders.get(0).getPassenger().getDepartment(),
                    orders.get(0).getOriginalPlace(),
                    orders.get(0).getDestination(),
                    orders.get(0).getPassenger().getMobile());

            rowViews.get(1).setAttribute(orders.get(1).getPassenger().getImage(),
                    orders.get(1).getPassenger().getName(),
                    orders.get(1).getPassenger().getDepartment(),
                    orders.get(1).getOriginalPlace(),
                    orders.get(1).getDestination(),
                    orders.get(1).getPassenger().getMobile());

            rowViews.get(2).setAttribute(orders.get(2).getPassenger().getImage(),
                    orders.get(2).getPassenger().getName(),
                    orders.get(2).getPassenger().getDepartment(),
                    orders.get(2).getOriginalPlace(),
                    orders.get(2).getDestination(),
                    orders.get(2).getPassenger().getMobile());

        }else if (orders.size()==4){

            rowViews.get(0).setAttribute(orders.get(0).getPassenger().getImage(),
                    orders.get(0).getPassenger().getName(),
                    orders.get(0).getPassenger().getDepartment(),
                    orders.get(0).getOriginalPlace(),
                    orders.get(0).getDestination(),
                    orders.get(0).getPassenger().getMobile());

            rowViews.get(1).setAttribute(orders.get(1).getPassenger().getImage(),
                    orders.get(1).getPassenger().getName(),
                    orders.get(1).getPassenger().getDepartment(),
                    orders.get(1).getOriginalPlace(),
                    orders.get(1).getDestination(),
                    orders.get(1).getPassenger().getMobile());

            rowViews.get(2).setAttribute(orders.get(2).getPassenger().getImage(),
                    orders.get(2).getPassenger().getName(),
                    orders.get(2).getPassenger().getDepartment(),
                    orders.get(2).getOriginalPlace(),
                    orders.get(2).getDestination(),
                    orders.get(2).getPassenger().getMobile());

            rowViews.get(3).setAttribute(orders.get(3).getPassenger().getImage(),
                    orders.get(3).getPassenger().getName(),
                    orders.get(3).getPassenger().getDepartment(),
                    orders.get(3).getOriginalPlace(),
                    orders.get(3).getDestination(),
                    orders.get(3).getPassenger().getMobile());

        }
        // The same row object is returned so isViewFromObject can match it by identity.
        container.addView(rowViews.get(position));
        return rowViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the row; it stays in rowViews and is re-added on the next instantiateItem
        // for this position.
        container.removeView(rowViews.get(position));
    }

    public void setOrders(List<DriverOrderStatusDataEntity> orders) {
        // PagerAdapter's default getItemPosition keeps existing pages, so attached rows are
        // refilled only when a later instantiateItem runs; because that mutates the shared row
        // objects, rows already on screen change too.
        this.orders = orders;
        notifyDataSetChanged();
    }
}
