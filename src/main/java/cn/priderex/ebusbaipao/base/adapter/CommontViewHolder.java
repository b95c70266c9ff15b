/*
 * Row holder that caches child views by id and offers setters for text, visibility and images;
 * each setter returns this so calls chain, and each does nothing when the id is not in the row.
 */
package cn.priderex.ebusbaipao.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class CommontViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public CommontViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * The cached view is cast to whatever type the caller assigns it to, so an id naming the wrong
     * view type throws ClassCastException at that assignment; an id not in the row is cached as
     * null and looked up again on every call.
     */
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public CommontViewHolder setText(int id, CharSequence charSequence) {
        TextView textView = findView(id);
        if (textView != null) {
            textView.setText(charSequence);
        }
        return this;
    }


    public CommontViewHolder hide(int id) {
        View view = findView(id);
        if (view != null){
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            view.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public CommontViewHolder show(int id) {
        View view = findView(id);
        if (view != null){
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }


    public CommontViewHolder setImageResource(int id, int resourceId) {
        ImageView imageView = findView(id);
        if (imageView != null) {
            imageView.setImageResource(resourceId);
        }
        return this;
    }

    public CommontViewHolder loadImage(Context context, int id, String url) {
        ImageView imageView = findView(id);
        if (imageView != null) {
            Glide.with(context).load(url).into(imageView);
        }
        return this;
    }

}
