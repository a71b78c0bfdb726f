/*
 * Shows a list of strings as rows of a bottom popup and reports the tapped row's index and text.
 * The caller builds the adapter with its list and may call setOnItemClickListener. Each ViewHolder
 * wires its own row click once, when it is created, so a row rebound to other data needs no new
 * wiring. On a tap the index comes from the holder's layout position and the text is looked up
 * again in the list.
 */
package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleno.suibianjie.R;

import java.util.List;

/**
 * 底部弹框单选列表适配器. A tap reports the row's index in the list and its text; callers store
 * the index as the option's code.
 */
public class BottomViewAdapter extends RecyclerView.Adapter<BottomViewAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mDatas;
    private LayoutInflater inflater;
    /**
     * Optional and read only at tap time, so it can be set or replaced after rows are already on
     * screen.
     */
    private OnItemClickListener mItemClickListener;

    public BottomViewAdapter(Context context, List<String> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        mItemClickListener = li;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the row's layout params come from it.
        View view = inflater.inflate(R.layout.item_bottom_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvBottomText.setText(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Item点击事件监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String text);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvBottomText;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvBottomText = (TextView) itemView.findViewById(R.id.tv_bottom_text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps are ignored.
                    if (mItemClickListener != null) {
                        // The position is read at tap time, not captured at bind, so a recycled
                        // holder reports the row it shows now; e.g. a tap on the third row gives 2
                        // and mDatas.get(2).
                        int position = getLayoutPosition();
                        mItemClickListener.onItemClick(position, mDatas.get(position));
                    }
                }
            });
        }
    }
}
