/*
 * Shows one row per LoanCompaneyTypeInfo in a RecyclerView using item_loan_companey_type. Binding
 * sets only the company name; the holder also looks up the day-percent and request-count views,
 * which the binding here leaves untouched.
 */
package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.model.LoanCompaneyTypeInfo;

import java.util.List;

public class LoanCompaneyTypeAdapter extends RecyclerView.Adapter<LoanCompaneyTypeAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so changes the caller makes show up only after the RecyclerView is
     * notified.
     */
    private List<LoanCompaneyTypeInfo> loanCompaneyTypeInfoList;
    private LayoutInflater inflater;

    public LoanCompaneyTypeAdapter(Context context, List<LoanCompaneyTypeInfo> loanCompaneyTypeInfoList) {
        mContext = context;
        this.loanCompaneyTypeInfoList = loanCompaneyTypeInfoList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_loan_companey_type, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the name is written, so the other two views keep whatever the layout or a previous
        // binding put there.
        holder.companeyName.setText(loanCompaneyTypeInfoList.get(position).getCompaneyName());
    }

    @Override
    public int getItemCount() {
        return loanCompaneyTypeInfoList.size();
    }

    /**
     * Finds the three text views once per created row so binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView companeyName;
        TextView companeyDayPercent;
        TextView companeyRequestNum;

        public ViewHolder(View itemView) {
            super(itemView);
            companeyName = (TextView) itemView.findViewById(R.id.loan_comperany_name);
            companeyDayPercent = (TextView) itemView.findViewById(R.id.loan_day_percent);
            companeyRequestNum = (TextView) itemView.findViewById(R.id.loan_request_num);
        }
    }
}
