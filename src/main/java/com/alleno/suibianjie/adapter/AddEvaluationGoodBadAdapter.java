/*
 * Shows comment tags as toggle buttons and records which ones the user picks. The adapter owns one
 * selection list, commentTagList, which every ViewHolder edits on click and which onBindViewHolder
 * reads to restore each button's selected state after recycling. Callers read the picks through
 * getCommentTagList.
 */
package com.alleno.suibianjie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.model.TagNameInfo;

import java.util.ArrayList;
import java.util.List;

public class AddEvaluationGoodBadAdapter extends RecyclerView.Adapter<AddEvaluationGoodBadAdapter.ViewHolder> {
    /**
     * Tags the user has selected; holders add and remove here, so it stays in step with the
     * buttons' selected states.
     */
    private List<TagNameInfo.CommentTagBean> commentTagList = new ArrayList<>();
    private List<TagNameInfo.CommentTagBean> commentTagBeanList;//用来接收传过来的数据
    private LayoutInflater inflater;
    private Context context;
    private TagNameInfo.CommentTagBean commentTagBean;

    public AddEvaluationGoodBadAdapter(Context context, List<TagNameInfo.CommentTagBean> commentTagBeanList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.commentTagBeanList = commentTagBeanList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goodbad_rv, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TagNameInfo.CommentTagBean tagNameInfo = commentTagBeanList.get(position);
        holder.button.setText(tagNameInfo.getTagText());
        // Recycled buttons keep their old state, so selection is reset from the list's contains
        // check on every bind.
        holder.button.setSelected(commentTagList.contains(tagNameInfo));
        holder.bind(tagNameInfo);

    }

    @Override
    public int getItemCount() {
        return commentTagBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button button;

        private TagNameInfo.CommentTagBean commentTagBean;

        public ViewHolder(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.bad_good_btn);
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bad_good_btn:
                    // The button's selected flag decides the branch, so a tag is added only while
                    // unselected and never appears twice.
                    if (button.isSelected()) {
                        button.setSelected(false);
                        commentTagList.remove(commentTagBean);
                    } else {
                        button.setSelected(true);
                        commentTagList.add(commentTagBean);
                    }
                    break;
            }
        }

        public void bind(TagNameInfo.CommentTagBean commentTagBean) {
            this.commentTagBean = commentTagBean;
        }
    }

    /**
     * Returns the live list, not a copy; later clicks keep changing what the caller holds.
     */
    public List<TagNameInfo.CommentTagBean> getCommentTagList() {
        return commentTagList;
    }
}
