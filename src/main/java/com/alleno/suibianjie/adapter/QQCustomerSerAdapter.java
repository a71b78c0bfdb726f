/*
 * Binds QQ customer-service contacts to RecyclerView rows, loading each avatar from its URL with
 * Picasso and showing the nickname. Each holder registers itself as its row's click handler once,
 * when it is created. On a tap it reads its current layout position and passes that index, with
 * the list entry at it, to the listener set through setListener, if there is one. The list passed
 * to the constructor is the one read at bind and at tap time.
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
import com.alleno.suibianjie.model.QQCustomerSer;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * QQ客服列表适配器: each contact shows its avatar and nickname. A tap reports the holder's layout
 * position and its bound QQCustomerSer to the optional listener.
 */
public class QQCustomerSerAdapter extends RecyclerView.Adapter<QQCustomerSerAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<QQCustomerSer> mDatas;

    /**
     * Optional and read only at tap time, so it may be set after the adapter is attached.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, QQCustomerSer qqCustomerSer);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public QQCustomerSerAdapter(Context context, List<QQCustomerSer> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent only
        // supplies layout params.
        View view = inflater.inflate(R.layout.item_qq_customer_ser, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QQCustomerSer qqCustomerSer = mDatas.get(position);
        // Shows the default head icon until the avatar from the URL has loaded.
        Picasso.with(mContext).load(qqCustomerSer.getImgurl()).placeholder(R.drawable.default_icon)
                .into(holder.ivQqHead);
        holder.tvQqNickName.setText(qqCustomerSer.getQqNickName());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivQqHead;
        TextView tvQqNickName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivQqHead = (ImageView) itemView.findViewById(R.id.iv_qq_head);
            tvQqNickName = (TextView) itemView.findViewById(R.id.tv_qq_nick_name);
            // Registered once per holder; the bound data changes on rebind but the handler need
            // not, since it looks the entry up by position on every tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (mListener != null) {
                // The position is read at tap time, so a recycled holder reports the entry it
                // shows now rather than one bound earlier; e.g. a tap on the first row passes 0
                // and mDatas.get(0).
                mListener.onItemClick(getLayoutPosition(), mDatas.get(getLayoutPosition()));
            }
        }
    }
}
