/*
 * Lists app messages in a vertical RecyclerView and opens a tapped message's url and title in
 * WebShowActivity. initData sets the title and starts a MessagePresenter that has this activity as
 * its view. Results and loading states come back through the contract methods showMessageList, the
 * progress bar methods and the empty-state methods. Page views are reported to MobclickAgent from
 * onResume and onPause.
 */
package com.alleno.suibianjie.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.MessageListAdapter;
import com.alleno.suibianjie.contract.MessageContract;
import com.alleno.suibianjie.model.AppMessage;
import com.alleno.suibianjie.presenter.MessagePresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 消息页面
 *
 */

public class MessageActivity extends BaseActivity implements MessageContract.View, View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRvMessageList;
    private MessagePresenter mPresenter;
    private ProgressBar mProgressBar;
    private ImageView mIvNocontent;
    private MessageListAdapter mMessageListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mRvMessageList = (RecyclerView) findViewById(R.id.rv_message_list);
        mProgressBar =  (ProgressBar) findViewById(R.id.progressBar);
        mIvNocontent = (ImageView) findViewById(R.id.iv_nocontent);
    }

    /**
     * start() is called right after the presenter is built because no other method in this
     * activity asks it for messages.
     */
    @Override
    protected void initData() {
        mTvTitle.setText("消 息");
        mPresenter = new MessagePresenter(this, this);
        mPresenter.start();
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(@NonNull MessageContract.Presenter presenter) {

    }

    /**
     * Each call builds a new adapter over the given list and replaces the previous one, then sets
     * a vertical layout manager. A tap forwards the message's url under "web_page_url" and its
     * title under "page_title", the keys WebShowActivity is started with.
     */
    @Override
    public void showMessageList(List<AppMessage.MessageBean> msgList) {
        mMessageListAdapter = new MessageListAdapter(this, msgList);
        mMessageListAdapter.setListener(new MessageListAdapter.OnMessageClickListener() {
            @Override
            public void onItemClick(int position, AppMessage.MessageBean msg) {
                Intent intent = new Intent(MessageActivity.this, WebShowActivity.class);
                intent.putExtra("web_page_url", msg.getUrl());
                intent.putExtra("page_title", msg.getTitle());
                startActivity(intent);
            }
        });

        mRvMessageList.setAdapter(mMessageListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvMessageList.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNocontent() {
        mIvNocontent.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNocontent() {
        mIvNocontent.setVisibility(View.GONE);
    }

    /**
     * Hides the message list with INVISIBLE, so the list keeps its space in the layout while the
     * progress bar and empty-state image use GONE.
     */
    @Override
    public void hideLoanProductList() {
        mRvMessageList.setVisibility(View.INVISIBLE);
    }

    /**
     * On failure only the progress bar is hidden; the empty-state image and the list are left as
     * they were.
     */
    @Override
    public void loadFail() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MessageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageActivity");
        MobclickAgent.onPause(this);
    }
}
