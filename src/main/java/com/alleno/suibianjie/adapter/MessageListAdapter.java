/*
 * Shows app messages in a RecyclerView, each row with a Picasso-loaded image plus the title, text
 * and issue time from one entry of the caller's list. onBindViewHolder stores the entry in the
 * row's holder. A tap on the row then passes that entry and its layout position to the listener
 * set with setListener, if there is one. The list is held by reference and is shared with addData
 * and deleateData.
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
import com.alleno.suibianjie.model.AppMessage;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    /**
     * The caller's list, kept by reference and not copied.
     */
    private List<AppMessage.MessageBean> mDatas;
    private Context mContext;
    private LayoutInflater inflater;
    private OnMessageClickListener mListener;

    public MessageListAdapter(Context mContext, List<AppMessage.MessageBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Picasso loads getImgName into the row image with bank_icon_default as the placeholder.
        // The three texts come straight from the entry.
        AppMessage.MessageBean msg = mDatas.get(position);
        Picasso.with(mContext)
                .load(msg.getImgName())
                .placeholder(R.drawable.bank_icon_default)
                .into(holder.ivMessageImg);
        holder.tvMsgName.setText(msg.getTitle());
        holder.tvMessage.setText(msg.getText());
        holder.tvMsgTime.setText(msg.getIssueTime2());
        // Keeps the entry on the holder so a tap reports what this recycled view currently shows.
        holder.bind(msg);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 添加Item点击监听器
     *
     * @param li
     */
    public void setListener(OnMessageClickListener li) {
        mListener = li;
    }

    /**
     * 添加一个数据
     *
     * @param pos
     */
    public void addData(int pos) {
        // This only notifies. The element must already be inserted into the shared list at pos
        // before the call.
        notifyItemInserted(pos);
    }

    /**
     * 移除一个数据
     *
     * @param pos
     */
    public void deleateData(int pos) {
        // Removal comes before the notice, so getItemCount already reflects the new size.
        mDatas.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * 消息条目点击事件监听接口
     */
    public interface OnMessageClickListener {

        /**
         * Item点击
         *
         * @param position
         * @param msg
         */
        void onItemClick(int position, AppMessage.MessageBean msg);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvMsgName;
        TextView tvMessage;
        TextView tvMsgTime;
        ImageView ivMessageImg;

        private AppMessage.MessageBean msg;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMsgName = (TextView) itemView.findViewById(R.id.tv_message_name);
            tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
            tvMsgTime = (TextView) itemView.findViewById(R.id.tv_msg_time);
            ivMessageImg = (ImageView) itemView.findViewById(R.id.iv_message_img);

            // Only the whole row listens for taps. None of its children has a handler of its own.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, the tap is ignored.
            if (mListener != null) {
                mListener.onItemClick(getLayoutPosition(), msg);
            }
        }

        public void bind(AppMessage.MessageBean msg) {
            this.msg = msg;
        }
    }

}
