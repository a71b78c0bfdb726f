/*
 * Shows newly added loan products in a RecyclerView using item_loan_product rows. Each row shows a
 * Picasso-loaded logo, the firm and product name, the rate with its unit label, and a count from
 * getSuccessNum2. Every holder keeps its bound product. One click handler serves both the whole
 * row and the strategy icon, telling them apart by view id. A row click passes the layout position
 * and product to the listener, and a strategy click passes the product's strategy URL and firm
 * name.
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
import com.alleno.suibianjie.model.NewIncreaseInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 最近上新产品列表适配器
 */
public class NewIncreaseProductListAdapter1 extends RecyclerView.Adapter<NewIncreaseProductListAdapter1.ViewHolder> {

    /**
     * The caller's list itself, not a copy. addData and deleateData work on it too.
     */
    private List<NewIncreaseInfo.ProductListBean> mDatas;
    private Context mContext;
    private LayoutInflater inflater;
    private OnNewIncreaseClickListener1 mListener;

    public NewIncreaseProductListAdapter1(Context mContext, List<NewIncreaseInfo.ProductListBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_loan_product, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewIncreaseInfo.ProductListBean info = mDatas.get(position);
        Picasso.with(mContext)
                .load(info.getLogoUrl())
                .placeholder(R.drawable.loan_iocn_default)
                .into(holder.ivProductImg);
        // The firm and product names are joined by a hyphen, so firm A with product B shows as
        // A-B.
        holder.tvFirmName.setText(info.getFirmName() + "-" + info.getProName());
        // The unit text followed by 利率: labels the rate, and the rate gets a percent sign, so a
        // rate of 1.5 shows as 1.5%.
        holder.tvInterestUnit.setText(info.getUnit() + "利率:");
        holder.tvInterestRate.setText(info.getRate() + "%");
        // Appending an empty string makes the argument a String, so setText shows the value as
        // text instead of taking a number as a resource id.
        holder.tvApplicationNumber.setText(info.getSuccessNum2() + "");
        holder.bind(info);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 产品点击监听器
     *
     * @param listener
     */
    public void setOnItemClickListener(OnNewIncreaseClickListener1 listener) {
        mListener = listener;
    }

    /**
     * 添加一个数据
     *
     * @param pos
     */
    public void addData(int pos) {
        // This only notifies. The caller must already have placed the element in the shared list
        // at pos.
        notifyItemInserted(pos);
    }

    /**
     * 移除一个数据
     *
     * @param pos
     */
    public void deleateData(int pos) {
        // The element is removed before the notice, so getItemCount already returns the smaller
        // size.
        mDatas.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * 最新上新产品点击事件监听接口
     */
    public interface OnNewIncreaseClickListener1 {

        /**
         * Item条目点击
         *
         * @param position
         * @param info
         */
        void onItemClick(int position, NewIncreaseInfo.ProductListBean info);

        /**
         * 小攻略按钮点击
         *
         * @param strategyUrl
         * @param firmName
         */
        void onStrategyClick(String strategyUrl, String firmName);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivProductImg;
        ImageView ivStrategy;
        TextView tvFirmName;
        TextView tvInterestRate;
        TextView tvInterestUnit;
        TextView tvApplicationNumber;

        private NewIncreaseInfo.ProductListBean mTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProductImg = (ImageView) itemView.findViewById(R.id.iv_product_img);
            ivStrategy = (ImageView) itemView.findViewById(R.id.iv_strategy);
            tvFirmName = (TextView) itemView.findViewById(R.id.tv_firm_name);
            tvInterestRate = (TextView) itemView.findViewById(R.id.tv_interest_rate);
            tvInterestUnit = (TextView) itemView.findViewById(R.id.tv_interest_unit);
            tvApplicationNumber = (TextView) itemView.findViewById(R.id.tv_application_number);

            // The row and the strategy icon share this holder's onClick, which sorts them by id.
            itemView.setOnClickListener(this);
            ivStrategy.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row root reaches the item branch only when its view id is rl_loan_product. Any
            // other id does nothing, and so does any click with no listener set.
            switch (v.getId()) {
                case R.id.iv_strategy:
                    if (mListener != null) {
                        // Uses the product bound last to this holder, so the URL and firm name
                        // match the row on screen.
                        mListener.onStrategyClick(mTag.getStrategyUrl(), mTag.getFirmName());
                    }
                    break;
                case R.id.rl_loan_product:
                    if (mListener != null) {
                        mListener.onItemClick(getLayoutPosition(), mTag);
                    }
                    break;
            }
        }

        /**
         * Called from every onBindViewHolder, so mTag always follows the data of the current
         * position.
         */
        public void bind(NewIncreaseInfo.ProductListBean proInfo) {
            this.mTag = proInfo;
            ivStrategy.setClickable(true);
        }
    }

}
