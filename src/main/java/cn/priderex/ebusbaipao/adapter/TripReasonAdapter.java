/*
 * Shows a list of reason strings in a RecyclerView as single-choice rows with a checkbox; only the
 * last row shows an EditText for free text. Check state is kept in checkedStates, keyed by
 * position rather than stored in the views, and bindReason reads it on every bind. Tapping a row
 * makes it the one checked row through selectReason and reports that position to the
 * OnReasonChangedListener with an empty reason. Typing in the last row's field reports the typed
 * text, and setReasons resets every state to unchecked.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priderex.ebusbaipao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripReasonAdapter extends RecyclerView.Adapter {

    private List<String> reasons = new ArrayList<>();
    /**
     * Keyed by row position. setReasons fills it with false; until then, a missing value is read
     * as unchecked.
     */
    private HashMap<Integer,Boolean> checkedStates = new HashMap<>();//选中状态

    private Context context;
    public TripReasonAdapter(Context context, List<String> beans) {
        this.context = context;
        this.reasons = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return inflateViewHolder(parent, viewType); }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { bindReason((ViewHolder) holder, position); }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_trip_reason, parent, false));
    }


    public void bindReason(final ViewHolder holder, final int position) {
        //title
        holder.mTV.setText(reasons.get(position));
        // Only the last row makes the EditText visible; every other row hides it.
        if(position+1==reasons.size()){holder.mET.setVisibility(View.VISIBLE);}else{holder.mET.setVisibility(View.GONE);}
        //选中状态
        holder.mCB.setChecked(Boolean.TRUE.equals(checkedStates.get(position)));

        // The handler keeps this bind's position; notifyDataSetChanged rebinds every visible row,
        // so each handler stays matched to its row.
        holder.mLlTripReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectReason then clears every entry and sets this one, so after a tap exactly
                // this row is checked, even if it was checked before.
                checkedStates.put(position,!Boolean.TRUE.equals(checkedStates.get(position)));
                notifyDataSetChanged();
                selectReason(position);
                // A tap reports an empty reason; text only reaches the listener through the
                // watcher below.
                if(listener!=null){listener.onReasonChanged(position,"");}
                // Tapping the last row enables its free-text field; taps on other rows leave the
                // enabled state as it is.
                if(position+1==reasons.size()){holder.mET.setEnabled(true);}
            }
        });

        // The previous watcher is removed on every bind, so an edit reports only this row's
        // position.
        if(holder.mWatcher!=null){holder.mET.removeTextChangedListener(holder.mWatcher);}
        holder.mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { if(listener!=null){listener.onReasonChanged(position,""+s);} }

            @Override
            public void afterTextChanged(Editable s) { }
        };
        holder.mET.addTextChangedListener(holder.mWatcher);
    }

    @Override
    public int getItemCount() { return reasons ==null?0: reasons.size(); }

    public void setReasons(List<String> reasons) {
        // Every position of the new list is set to false, which drops the previous selection; the
        // new list must not be null because its size is read here.
        this.reasons = reasons;
        //初始化未选中
        for (int i = 0; i < this.reasons.size(); i++) {checkedStates.put(i,false);}
        notifyDataSetChanged();
    }

    public void selectReason(int position){
        // Only positions already in the map are cleared. Before setReasons runs, the map holds
        // only the positions tapped so far, and any missing position reads as unchecked anyway.
        for(Map.Entry<Integer,Boolean> entry:checkedStates.entrySet()){ entry.setValue(false); }
        checkedStates.put(position,true);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own map, not a copy, so changes the caller makes show up on the next
     * bind.
     */
    public HashMap<Integer, Boolean> getCheckedStates() { return checkedStates; }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mCB)CheckBox mCB;
        @BindView(R.id.mTV)TextView mTV;
        @BindView(R.id.mET)EditText mET;
        @BindView(R.id.mLlTripReason)LinearLayout mLlTripReason;
        /**
         * The watcher attached to mET by the last bind, kept so the next bind can remove it.
         */
        TextWatcher mWatcher;

        public ViewHolder(View itemView) {
            super(itemView);ButterKnife.bind(this,itemView);
        }
    }


    public interface OnReasonChangedListener{ void onReasonChanged(int position,String reason); }
    private OnReasonChangedListener listener;
    public void setListener(OnReasonChangedListener listener) { this.listener = listener; }
}
