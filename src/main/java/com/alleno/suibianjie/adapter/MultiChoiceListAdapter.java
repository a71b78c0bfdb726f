/*
 * Shows a list of strings as rows with a checkbox and tracks which rows the user has checked.
 * checkedList holds the checked state: a tap toggles the row's checkbox and adds or removes the
 * row's trimmed text there. onBindViewHolder then rebuilds every recycled row's checkbox from that
 * list. Each tap also hands the listener the row's position and the live checkedList.
 */
package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alleno.suibianjie.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义弹框多选适配器
 */
public class MultiChoiceListAdapter extends RecyclerView.Adapter<MultiChoiceListAdapter.ViewHolder> {

    private List<String> mDatas;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Holds the trimmed texts of checked rows. The adapter owns it and passes the same object to
     * the listener, not a copy.
     */
    private List<String> checkedList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public MultiChoiceListAdapter(Context mContext, List<String> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Default selections are copied into checkedList, so later changes to the caller's list leave
     * the checked state alone. Null or empty defaults start with nothing checked.
     */
    public MultiChoiceListAdapter(Context mContext, List<String> mDatas, List<String> defaultCheckedList) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        if (defaultCheckedList != null && defaultCheckedList.size() > 0) {
            checkedList.addAll(defaultCheckedList);
        }
        inflater = LayoutInflater.from(this.mContext);
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        mItemClickListener = li;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dialog_choiceable, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String text = mDatas.get(position);
        holder.mTvBottom.setText(text);

        // 复用的条目先清除勾选状态
        holder.mCbBottom.setChecked(false);
        if (checkedList != null) {
            for (int i = 0; i < checkedList.size(); i++) {
                // Matching uses equals on the trimmed text, as a click stores it. The loop keeps
                // going after a hit, which only sets the same state again.
                if (text.trim().equals(checkedList.get(i))) {
                    holder.mCbBottom.setChecked(true);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Item点击事件监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position, List<String> checkedItems);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvBottom;
        CheckBox mCbBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            mCbBottom = (CheckBox) itemView.findViewById(R.id.cb_bottom);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the text from the view and trims it, so the stored value matches the
                    // trimmed comparison in onBindViewHolder.
                    String text = mTvBottom.getText().toString().trim();
                    boolean checked = mCbBottom.isChecked();
                    mCbBottom.setChecked(!checked);
                    // The branch uses the state from before the toggle. A row going from unchecked
                    // to checked adds its text, and a row going from checked to unchecked removes
                    // the first matching entry.
                    if (!checked) {
                        checkedList.add(text);
                    } else {
                        checkedList.remove(text);
                    }

                    // Called after checkedList is updated, so the listener sees the selection
                    // including this tap.
                    if (mItemClickListener != null)
                        mItemClickListener.onItemClick(getLayoutPosition(), checkedList);
                }
            });
        }
    }

}
