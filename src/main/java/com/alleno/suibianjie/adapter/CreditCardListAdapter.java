package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.model.CreditCardInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists credit cards with an icon, a name and an apply count, built on a caller-owned list of
 * CreditCardInfo. onCreateViewHolder inflates the row, onBindViewHolder fills it and binds the
 * item to the holder, and the holder's click handler passes layout position plus that bound item
 * to an optional OnCreditCardClickListener. Structural changes go through addData and deleateData,
 * which keep the list and RecyclerView notifications aligned.
 */
public class CreditCardListAdapter extends RecyclerView.Adapter<CreditCardListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<CreditCardInfo> mDatas;

    private OnCreditCardClickListener mListener;

    public interface OnCreditCardClickListener {
        void onItemClick(int position, CreditCardInfo cardInfo);
    }

    public void setListener(OnCreditCardClickListener listener) {
        mListener = listener;
    }

    public CreditCardListAdapter(Context context, List<CreditCardInfo> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_credit_card, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CreditCardInfo cardInfo = mDatas.get(position);
        // Icons load asynchronously through Picasso; the default credit card drawable fills the
        // view until then.
        Picasso.with(mContext).load(cardInfo.getIconUrl()).placeholder(R.drawable.creditcard_icon_default).into(holder.ivCardImg);
        holder.tvCardName.setText(cardInfo.getCardName());
        // String concatenation turns the count into text, so setText receives a CharSequence
        // rather than a number the int overload would treat as a resource id.
        holder.tvApplyNum.setText(cardInfo.getSuccessNum2() + "");
        holder.bind(cardInfo);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Callers must have inserted the element at pos beforehand; this method only sends the insert
     * notification.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    /**
     * Removes from the shared list first so the size reported to RecyclerView already reflects the
     * deletion.
     */
    public void deleateData(int pos) {
        mDatas.remove(pos);
        notifyItemRemoved(pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCardName;
        TextView tvApplyNum;
        ImageView ivCardImg;

        private CreditCardInfo mInfo;


        public ViewHolder(View itemView) {
            super(itemView);
            tvCardName = (TextView) itemView.findViewById(R.id.tv_creditcard_name);
            tvApplyNum = (TextView) itemView.findViewById(R.id.tv_applynum);
            ivCardImg = (ImageView) itemView.findViewById(R.id.iv_creditcard_img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks before setListener is called do nothing.
            if (mListener != null) {
                mListener.onItemClick(getLayoutPosition(), mInfo);
            }
        }

        public void bind(CreditCardInfo info) {
            mInfo = info;
        }
    }
}
