/*
 * Fills a RecyclerView with loan products from a list of LoanInfo, one item_loan_product row each.
 * Each row shows the logo through Picasso with a default placeholder, a "firm-product" title, the
 * rate with its unit label and an application count. Each ViewHolder keeps the LoanInfo it last
 * bound. It passes taps on the row or on the strategy icon to the single
 * OnLoanProductClickListener set on the adapter. The list is held by reference: addData only
 * reports an insertion the caller has already made, while deleateData removes the entry itself.
 */
package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.model.LoanInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeProductAdapter extends RecyclerView.Adapter<HomeProductAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Same list object the caller passed in; getItemCount and binding read it live, so every
     * change to it must be followed by a matching notify call.
     */
    private List<LoanInfo> mDatas;
    private LayoutInflater inflater;
    private OnLoanProductClickListener mListener;

    public HomeProductAdapter(Context context, List<LoanInfo> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_loan_product, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A recycled holder gets a fresh Picasso request here, and the placeholder shows until the
        // new logo arrives.
        LoanInfo info = mDatas.get(position);
        Picasso.with(mContext).load(info.getLogoUrl()).placeholder(R.drawable.loan_iocn_default)
                .into(holder.ivProductImg);
        holder.tvFirmName.setText(info.getFirmName()+"-"+info.getProName());
        holder.tvInterestUnit.setText(info.getUnit()+"利率:");
        holder.tvInterestRate.setText(info.getRate()+"%");
        // Appending an empty string turns the count into text, so a numeric value cannot reach
        // setText(int), which would read it as a string resource id.
        holder.tvApplicationNumber.setText(info.getSuccessNum2()+"");
        // Runs after the texts are set, so a later tap on this holder reports the LoanInfo now on
        // screen.
        holder.bind(info);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Changes no data; the caller must already have put the new entry into the shared list at pos.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    public void setOnItemClickListener(OnLoanProductClickListener listener) {
        mListener = listener;
    }

    /**
     * Removes from the shared list before notifying, so the item count and the notification agree;
     * pos must be a valid index or remove throws.
     */
    public void deleateData(int pos) {
        mDatas.remove(pos);
        notifyItemRemoved(pos);


    }

    /**
     * Implemented by the screen hosting the list; the adapter only forwards the tapped data.
     */
    public interface OnLoanProductClickListener {
        public void onItemClick(int position, LoanInfo info);

        void onStrategyClick(String strategyUrl,String firmName);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivProductImg;
        ImageView ivStrategy;
        TextView tvFirmName;
        TextView tvInterestRate;
        TextView tvInterestUnit;
        TextView tvApplicationNumber;
        private LoanInfo mTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProductImg = (ImageView) itemView.findViewById(R.id.iv_product_img);
            ivStrategy = (ImageView) itemView.findViewById(R.id.iv_strategy);
            tvFirmName = (TextView) itemView.findViewById(R.id.tv_firm_name);
            tvInterestRate = (TextView) itemView.findViewById(R.id.tv_interest_rate);
            tvInterestUnit = (TextView) itemView.findViewById(R.id.tv_interest_unit);
            tvApplicationNumber = (TextView) itemView.findViewById(R.id.tv_application_number);

            itemView.setOnClickListener(this);
            ivStrategy.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are told apart by view id: a row tap reaches onItemClick only when the row's
            // root view has id rl_loan_product.
            switch (v.getId()) {
                case R.id.rl_loan_product:
                    if (mListener != null) {
                        // getLayoutPosition gives the position as currently laid out, which can
                        // lag behind pending adapter changes.
                        mListener.onItemClick(getLayoutPosition(), mTag);
                    }
                    break;
                case R.id.iv_strategy:
                    if (mListener != null) {
                        // mTag is set by bind during onBindViewHolder, so the strategy URL and
                        // firm name belong to the row shown.
                        mListener.onStrategyClick(mTag.getStrategyUrl(),mTag.getFirmName());
                    }
                    break;
            }

        }

        /**
         * Called from onBindViewHolder on every bind, replacing the LoanInfo stored by the
         * holder's previous row.
         */
        public void bind(LoanInfo proInfo) {
            this.mTag = proInfo;
            ivStrategy.setClickable(true);
        }
    }
}
