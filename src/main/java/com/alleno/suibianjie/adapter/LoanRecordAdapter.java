/*
 * Shows loan application records in a RecyclerView: each row shows a Picasso-loaded image, the
 * firm name and the apply time from one record of the list the caller passes in. The adapter keeps
 * that list by reference, so the caller and the add and delete methods work on the same data.
 * onBindViewHolder hands each record to its row's holder through bind. The holder's click handler
 * then passes that record to the listener set with setListener, adding the layout position for a
 * row click.
 */
package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.model.LoanApplyRecordListInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 贷款申请记录列表适配器
 */
public class LoanRecordAdapter extends RecyclerView.Adapter<LoanRecordAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy. The row count and every bound record come from it.
     */
    private List<LoanApplyRecordListInfo.LoanRecordApplyInfo> mDatas;
    private Context mContext;
    private LayoutInflater inflater;
    private OnLoanProductClickListener mListener;

    /**
     * The inflater is built once from the given context so every onCreateViewHolder call can reuse
     * it.
     */
    public LoanRecordAdapter(Context mContext, List<LoanApplyRecordListInfo.LoanRecordApplyInfo> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_loan_record, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Picasso loads the image named by getFileName into the row image and shows
        // loan_iocn_default until it arrives.
        LoanApplyRecordListInfo.LoanRecordApplyInfo info = mDatas.get(position);
        Picasso.with(mContext)
                .load(info.getFileName())
                .placeholder(R.drawable.loan_iocn_default)
                .into(holder.ivLoanImg);
        holder.tvFirm.setText(info.getFirmName());
        holder.tvApplyTime.setText(info.getTime());
        // Stores the record in the holder, so a later click reports the record this recycled view
        // now shows rather than one from an earlier position.
        holder.bind(info);
    }

    /**
     * 设置监听器
     *
     * @param li
     */
    public void setListener(OnLoanProductClickListener li) {
        mListener = li;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 添加一个数据
     *
     * @param pos
     */
    public void addData(int pos) {
        // This only notifies. The caller must already have inserted the new element into the
        // shared list at pos, or the count and the bound rows disagree.
        notifyItemInserted(pos);
    }

    /**
     * 移除一个数据
     *
     * @param pos
     */
    public void deleateData(int pos) {
        // The element is removed from the shared list before the notice, so getItemCount already
        // returns the smaller size when RecyclerView asks.
        mDatas.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * 产品点击事件监听接口
     */
    public interface OnLoanProductClickListener {

        /**
         * Item点击
         *
         * @param position
         * @param info
         */
        void onItemClick(int position, LoanApplyRecordListInfo.LoanRecordApplyInfo info);

        /**
         * 评价点击
         *
         * @param info
         */
        void onEvaluateClick(LoanApplyRecordListInfo.LoanRecordApplyInfo info);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvFirm;
        TextView tvLoanTimeLimit;
        TextView tvApplyTime;
        ImageView ivLoanImg;
        LinearLayout llEvaluate;

        private LoanApplyRecordListInfo.LoanRecordApplyInfo mTag;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFirm = (TextView) itemView.findViewById(R.id.tv_firm);
            tvLoanTimeLimit = (TextView) itemView.findViewById(R.id.tv_loan_time_limit);
            tvApplyTime = (TextView) itemView.findViewById(R.id.tv_apply_time);
            ivLoanImg = (ImageView) itemView.findViewById(R.id.iv_loan_img);
            llEvaluate = (LinearLayout) itemView.findViewById(R.id.ll_evaluate);

            itemView.setOnClickListener(this);
            llEvaluate.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row and the evaluate area share this one handler and are told apart by view id.
            // A view whose id matches neither case does nothing, and with no listener set every
            // click is dropped.
            switch (v.getId()) {
                case R.id.rl_loan_apply:
                    if (mListener != null) {
                        // getLayoutPosition gives the row's place as laid out at the moment of the
                        // click.
                        mListener.onItemClick(getLayoutPosition(), mTag);
                    }
                    break;
                case R.id.ll_evaluate:
                    if (mListener != null) {
                        mListener.onEvaluateClick(mTag);
                    }
                    break;
            }
        }

        public void bind(LoanApplyRecordListInfo.LoanRecordApplyInfo info) {
            mTag = info;
            llEvaluate.setClickable(true);
        }
    }

}
