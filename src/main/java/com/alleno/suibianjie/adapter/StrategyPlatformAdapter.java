/*
 * Binds loan platforms to grid cells, loading each logo from its URL with Picasso and showing the
 * firm name. Each holder registers itself as its cell's click handler once, when it is created. On
 * a tap it reads its current layout position and passes that index, with the list entry at it, to
 * the listener set through setListener, if there is one. The list given to the constructor is read
 * both when binding and when tapping, so both use the same indices.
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
import com.alleno.suibianjie.model.LoanPlatformStrategy;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 平台攻略网格适配器: each platform shows its logo and firm name. A tap reports the holder's layout
 * position and its bound LoanPlatformStrategy to the optional listener.
 */
public class StrategyPlatformAdapter extends RecyclerView.Adapter<StrategyPlatformAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<LoanPlatformStrategy> mDatas;

    /**
     * Optional and read only at tap time, so it may be set after the adapter is attached.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, LoanPlatformStrategy platformStrategy);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public StrategyPlatformAdapter(Context context, List<LoanPlatformStrategy> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each cell itself; the parent only
        // supplies layout params.
        View view = inflater.inflate(R.layout.item_strategy_platform, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Looked up by adapter position on each bind, so a recycled holder always shows the entry
        // for its new position.
        LoanPlatformStrategy platformStrategy = mDatas.get(position);
        // Shows the default loan icon until the logo from the URL has loaded.
        Picasso.with(mContext).load(platformStrategy.getLogoUrl()).placeholder(R.drawable.loan_iocn_default)
                .into(holder.ivPlatformImg);
        holder.tvPlatformName.setText(platformStrategy.getFirmName());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivPlatformImg;
        TextView tvPlatformName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPlatformImg = (ImageView) itemView.findViewById(R.id.iv_platform_img);
            tvPlatformName = (TextView) itemView.findViewById(R.id.tv_platform_name);
            // Registered once per holder; rebinding changes only the shown data, since the handler
            // looks the entry up by position on each tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (mListener != null) {
                // The position is read at tap time, so a recycled holder reports the platform it
                // shows now; e.g. a tap on the second cell passes 1 and mDatas.get(1).
                mListener.onItemClick(getLayoutPosition(), mDatas.get(getLayoutPosition()));
            }
        }
    }
}
