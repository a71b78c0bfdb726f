/*
 * Shows a list of filter strings as selectable rows. The selected entry is tracked two ways:
 * mSelectedText holds the string, and mSelectedViews holds the views currently marked selected.
 * Binding marks the row whose text equals mSelectedText. A tap clears every tracked view, marks
 * the tapped one, records its text and then reports it to the listener. addData only notifies;
 * deleateData also removes from the shared list.
 */
package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleno.suibianjie.R;

import java.util.ArrayList;
import java.util.List;

public class LoanFilterAdapter extends RecyclerView.Adapter<LoanFilterAdapter.ViewHolder> {

    private OnItemClickListener mListener;
    private Context mContext;
    private List<String> mDatas;
    private LayoutInflater inflater;
    /**
     * Views currently shown as selected, kept so a tap can unmark them all at once.
     */
    private List<View> mSelectedViews = new ArrayList<>();
    /**
     * Starts as the constructor argument; after that, each tap overwrites it with the tapped row's
     * text.
     */
    private String mSelectedText;

    public LoanFilterAdapter(Context context, List<String> datas, String selectedText) {
        mContext = context;
        mDatas = datas;
        mSelectedText = selectedText;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_loan_filter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String str = mDatas.get(position);
        // Null or empty entries are skipped, so their row keeps the text and bound string of
        // whatever it showed before.
        if (!TextUtils.isEmpty(str)) {
            holder.tvLoanFilter.setText(str);
            // Selects the entry that matches the selected string (given at construction, then the
            // last tapped); a reused view drops a selection it showed for another entry.
            holder.tvLoanFilter.setSelected(str.equals(mSelectedText));
            if (str.equals(mSelectedText)) {
                // Records the matching view so the next tap can clear its selected state.
                setItemSelected(holder.tvLoanFilter);
            }
            holder.bind(str);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Only notifies; the caller must already have inserted into the shared list.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    public void deleateData(int pos) {
        mDatas.remove(pos);
        notifyItemRemoved(pos);
    }

    public void setItemSelected(View view) {
        mSelectedViews.add(view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos, String str);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLoanFilter;
        private String mText;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLoanFilter = (TextView) itemView.findViewById(R.id.tv_filter);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters: clearing first and then marking leaves exactly the tapped
                    // view selected, even when it was already in the list.
                    clearSelectedView();
                    setItemSelected();
                    // Saved so rebinding, for example after scrolling, marks this entry again.
                    mSelectedText = mText;
                    if (mListener != null) {
                        // Passes the text view rather than the row, along with the layout position
                        // and the bound string.
                        mListener.onItemClick(tvLoanFilter, getLayoutPosition(), mText);
                    }
                }
            });
        }


        /**
         * Stores the string reported on tap; set only for non-empty entries.
         */
        public void bind(String text) {
            this.mText = text;
        }

        public void setItemSelected() {
            tvLoanFilter.setSelected(true);
            mSelectedViews.add(tvLoanFilter);
        }

        public void clearSelectedView() {
            for (View view : mSelectedViews) {
                view.setSelected(false);
            }
            mSelectedViews.clear();
        }
    }
}
