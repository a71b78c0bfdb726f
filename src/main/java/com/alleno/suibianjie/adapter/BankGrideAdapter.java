package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.model.BankInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows banks in a RecyclerView, each cell with a logo loaded by Picasso and a name. Clicks go
 * through the ViewHolder to the optional OnBankClickListener, passing the layout position and the
 * bank bound at last bind. The adapter keeps the caller's list itself, so changes made through
 * deleateData show up in that list too.
 */
public class BankGrideAdapter extends RecyclerView.Adapter<BankGrideAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<BankInfo> mDatas;

    private OnBankClickListener mListener;

    public interface OnBankClickListener {
        void onItemClick(int position, BankInfo bankInfo);
    }

    public void setListener(OnBankClickListener listener) {
        mListener = listener;
    }

    public BankGrideAdapter(Context context, List<BankInfo> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bank, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BankInfo bankInfo = mDatas.get(position);
        // Picasso shows the default bank icon until the logo URL finishes loading.
        Picasso.with(mContext).load(bankInfo.getLogoUrl()).placeholder(R.drawable.bank_icon_default).into(holder.ivBankImg);
        holder.tvBankName.setText(bankInfo.getBankName());
        // The holder keeps the bound item so a click reports the same BankInfo that was drawn.
        holder.bind(bankInfo);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Only notifies; the item must already be in the list at pos, or counts and views fall out of
     * step.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    /**
     * Removing before notifying keeps getItemCount in step with what RecyclerView expects at that
     * moment.
     */
    public void deleateData(int pos) {
        mDatas.remove(pos);
        notifyItemRemoved(pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivBankImg;
        TextView tvBankName;
        private BankInfo mInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ivBankImg = (ImageView) itemView.findViewById(R.id.iv_bank_img);
            tvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored.
            if (mListener != null) {
                mListener.onItemClick(getLayoutPosition(), mInfo);
            }
        }

        public void bind(BankInfo info) {
            mInfo = info;
        }
    }
}
