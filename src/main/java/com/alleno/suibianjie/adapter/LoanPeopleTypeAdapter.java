/*
 * Lays out people-type entries in a RecyclerView, one item_loan_people_type cell each. Each cell
 * shows its type text and is sized to a quarter of App.SCREEN_WIDTH, so four cells fill the screen
 * width.
 */
package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.global.App;
import com.alleno.suibianjie.model.LoanPeopleTypeInfo;

import java.util.List;

public class LoanPeopleTypeAdapter extends RecyclerView.Adapter<LoanPeopleTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<LoanPeopleTypeInfo> loanPeopleTypeInfoList;
    private LayoutInflater inflater;

    public LoanPeopleTypeAdapter(Context context, List<LoanPeopleTypeInfo> loanPeopleTypeInfoList) {
        mContext = context;
        this.loanPeopleTypeInfoList = loanPeopleTypeInfoList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_loan_people_type, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the text is set; the image view found by the holder gets nothing here.
        holder.tvLoanType.setText(loanPeopleTypeInfoList.get(position).getPeopletype());
        // A new LayoutParams on every bind sets a fixed width, e.g. a screen width of 1080 gives
        // 270 per cell; integer division drops any remainder.
        holder.linearLayout.setLayoutParams(new LinearLayout.LayoutParams(App.SCREEN_WIDTH/4, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getItemCount() {
        return loanPeopleTypeInfoList.size();
    }

    /**
     * Looks up the cell's views once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLoanType;
        ImageView ivLoanTypeImg;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLoanType = (TextView) itemView.findViewById(R.id.tv_loan_people_type);
            ivLoanTypeImg = (ImageView) itemView.findViewById(R.id.iv_loan_people_type_img);
            linearLayout=(LinearLayout)itemView.findViewById(R.id.loan_people_type_linearlayout);

        }
    }
}
