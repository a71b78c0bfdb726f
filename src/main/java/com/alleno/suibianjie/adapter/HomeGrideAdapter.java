package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.model.LoanTypeInfo;

import java.util.List;

/**
 * Shows loan types in a grid, each cell with a local icon and a label from LoanTypeInfo. The
 * adapter keeps the caller's list, binds each item into its holder, and each holder's anonymous
 * click listener reports the layout position and bound item to an optional OnItemClickListener.
 * Inserts and removals are signalled through addData and deleateData.
 */
public class HomeGrideAdapter extends RecyclerView.Adapter<HomeGrideAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<LoanTypeInfo> mDatas;

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, LoanTypeInfo loanTypeInfo);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public HomeGrideAdapter(Context context, List<LoanTypeInfo> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_loan_type, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LoanTypeInfo loanTypeInfo = mDatas.get(position);

        holder.tvLoanType.setText(loanTypeInfo.getLoanType());
        // The icon comes from a resource id, so it is set directly with no network loading or
        // placeholder.
        holder.ivLoanTypeImg.setImageResource(loanTypeInfo.getIconId());
        holder.bind(loanTypeInfo);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Only notifies RecyclerView; the element must already be in the list at pos.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    /**
     * Removal happens before notifyItemRemoved so the item count matches immediately.
     */
    public void deleateData(int pos) {
        mDatas.remove(pos);
        notifyItemRemoved(pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLoanType;
        ImageView ivLoanTypeImg;

        private LoanTypeInfo mInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLoanType = (TextView) itemView.findViewById(R.id.tv_loan_type);
            ivLoanTypeImg = (ImageView) itemView.findViewById(R.id.iv_loan_type_img);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no listener is set, a click does nothing.
                    if (mListener != null) {
                        mListener.onItemClick(getLayoutPosition(), mInfo);
                    }
                }
            });
        }

        public void bind(LoanTypeInfo loanTypeInfo) {
            mInfo = loanTypeInfo;
        }
    }
}
