/*
 * Shows the top of a success-rate product ranking in a RecyclerView, capped at five rows. Each row
 * shows a logo, the firm and product name, the rate, a count and a description from one entry of
 * the caller's list. A numbered badge is chosen from the row's position. The holder keeps its
 * bound entry, and one click handler serves the row and the strategy icon by view id. The row
 * passes the layout position and entry to the listener, and the icon passes the strategy URL and
 * firm name.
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
import com.alleno.suibianjie.model.SuccessRateInfo;
import com.alleno.suibianjie.util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 成功率排名产品适配器
 */
public class SuccessRateProductListAdapter extends RecyclerView.Adapter<SuccessRateProductListAdapter.ViewHolder> {

    /**
     * Row order follows this list: entry 0 gets the first badge, entry 1 the second, and so on.
     * The list is the caller's own, not a copy.
     */
    private List<SuccessRateInfo.ProductListBean> mDatas;
    private Context mContext;
    private LayoutInflater inflater;
    private OnSuccessProductClickListener mListener;

    public SuccessRateProductListAdapter(Context mContext, List<SuccessRateInfo.ProductListBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_success_product, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SuccessRateInfo.ProductListBean info = mDatas.get(position);
        // Picasso loads getLogoUrl into the row image with loan_iocn_default as the placeholder.
        Picasso.with(mContext)
                .load(info.getLogoUrl())
                .placeholder(R.drawable.loan_iocn_default)
                .into(holder.ivProductImg);

        // Firm and product names are joined by a hyphen, so firm A with product B shows as A-B.
        holder.tvFirmName.setText(info.getFirmName() + "-" + info.getProName());
        holder.tvInterestUnit.setText(info.getUnit() + "利率:");
        // The rate gets a percent sign after the unit label, so a rate of 2 shows as 2%.
        holder.tvInterestRate.setText(info.getRate() + "%");
        // The empty string makes the argument a String, so setText shows the value as text and
        // never takes a number as a resource id.
        holder.tvApplicationNumber.setText(info.getSuccessNum2() + "");
        holder.successInfoTv.setText(info.getProDesc());

        // Positions 0 to 4 each map to their own badge image, and getItemCount caps the rows at
        // five, so every bound position reaches a case. With three entries, only badges one, two
        // and three appear.
        switch (position) {
            case 0:
                holder.numIv.setBackgroundResource(R.drawable.num_one);
                break;
            case 1:
                holder.numIv.setBackgroundResource(R.drawable.num_two);
                break;
            case 2:
                holder.numIv.setBackgroundResource(R.drawable.num_three);
                break;
            case 3:
                holder.numIv.setBackgroundResource(R.drawable.num_four);
                // Positions 3 and 4 also set the firm name's color to txt_color, fetched through
                // CommonUtils.
                holder.tvFirmName.setTextColor(CommonUtils.getColor(R.color.txt_color));
                break;
            case 4:
                holder.numIv.setBackgroundResource(R.drawable.num_five);
                holder.tvFirmName.setTextColor(CommonUtils.getColor(R.color.txt_color));
                break;
        }

        // Stored after the views are filled so a later click reports this row's entry.
        holder.bind(info);
    }

    @Override
    public int getItemCount() {
        // At most five rows: the top five of the ranking, or every entry when there are fewer.
        return Math.min(mDatas.size(), 5);
    }

    /**
     * 产品点击监听器
     *
     * @param li
     */
    public void setOnItemClickListener(OnSuccessProductClickListener li) {
        mListener = li;
    }

    /**
     * 成功率产品条目点击事件监听接口
     */
    public interface OnSuccessProductClickListener {

        /**
         * Item条目点击
         *
         * @param position
         * @param info
         */
        void onItemClick(int position, SuccessRateInfo.ProductListBean info);

        /**
         * 小攻略点击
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
        TextView successInfoTv;        // 申请通过简介
        ImageView numIv;                //  序号

        private SuccessRateInfo.ProductListBean mTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProductImg = (ImageView) itemView.findViewById(R.id.iv_product_img);
            ivStrategy = (ImageView) itemView.findViewById(R.id.iv_strategy);
            tvFirmName = (TextView) itemView.findViewById(R.id.tv_firm_name);
            tvInterestRate = (TextView) itemView.findViewById(R.id.tv_interest_rate);
            tvInterestUnit = (TextView) itemView.findViewById(R.id.tv_interest_unit);
            tvApplicationNumber = (TextView) itemView.findViewById(R.id.tv_application_number);
            successInfoTv = (TextView) itemView.findViewById(R.id.success_info_tv);
            numIv = (ImageView) itemView.findViewById(R.id.success_num_iv);

            // The row and the strategy icon share one handler, and onClick routes by view id.
            itemView.setOnClickListener(this);
            ivStrategy.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row root reaches the item branch only when its id is rl_loan_product. Other ids,
            // or a missing listener, leave the click unhandled.
            switch (v.getId()) {
                case R.id.iv_strategy:
                    if (mListener != null) {
                        // Reads the strategy URL and firm name from the entry bound last, so they
                        // match the tapped row.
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
         * Runs on every bind, so mTag follows whatever entry this recycled holder now shows.
         */
        public void bind(SuccessRateInfo.ProductListBean proInfo) {
            this.mTag = proInfo;
            ivStrategy.setClickable(true);
        }

    }

}
