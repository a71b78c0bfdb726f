package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.model.CreditApplyListInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows credit card application records as rows with a card icon, card name and bank name. The
 * list passed to the constructor is held directly and is what getItemCount and deleateData work
 * on. Each holder remembers the record bound to it, and an anonymous click listener in the holder
 * forwards the layout position and that record to the adapter's optional OnItemClickListener,
 * which is read at click time so it can be set after holders exist.
 */
public class CreditCardRecordAdapter extends RecyclerView.Adapter<CreditCardRecordAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<CreditApplyListInfo.CreditApplyInfo> mDatas;

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, CreditApplyListInfo.CreditApplyInfo applyInfo);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public CreditCardRecordAdapter(Context context, List<CreditApplyListInfo.CreditApplyInfo> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_creditcard_record, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CreditApplyListInfo.CreditApplyInfo info = mDatas.get(position);
        // Uses the bank placeholder while Picasso fetches the icon URL.
        Picasso.with(mContext).load(info.getIconUrl()).placeholder(R.drawable.bank_icon_default).into(holder.ivCardImg);
        holder.tvBankCreditcard.setText(info.getCardName());
        holder.tvBank.setText(info.getBankName());
        // Binding stores this record in the holder; recycling rebinds it, so a click never reports
        // an item from a previous position.
        holder.bind(info);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Notification only; the record must already sit at pos in the list.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    /**
     * List removal precedes notifyItemRemoved so counts match when RecyclerView queries them.
     */
    public void deleateData(int pos) {
        mDatas.remove(pos);
        notifyItemRemoved(pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBankCreditcard;
        TextView tvBank;
        ImageView ivCardImg;

        private CreditApplyListInfo.CreditApplyInfo mInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBankCreditcard = (TextView) itemView.findViewById(R.id.tv_bank_creditcard);
            tvBank = (TextView) itemView.findViewById(R.id.tv_bank);
            ivCardImg = (ImageView) itemView.findViewById(R.id.iv_card_img);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the callback when no listener has been registered.
                    if (mListener != null) {
                        mListener.onItemClick(getLayoutPosition(), mInfo);
                    }
                }
            });
        }

        public void bind(CreditApplyListInfo.CreditApplyInfo info) {
            mInfo = info;
        }
    }
}
