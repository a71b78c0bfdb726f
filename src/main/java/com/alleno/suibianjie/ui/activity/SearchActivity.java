/*
 * Search screen: shows hot search words as tappable tags and launches LoanListActivity with the
 * typed keyword. The presenter is created and started in initData and supplies the words through
 * showHotWords. Tapping a tag only copies its word into the search box; the search button reads
 * the box, trims it and starts the list screen marked as a search.
 */
package com.alleno.suibianjie.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.SearchContract;
import com.alleno.suibianjie.presenter.SearchPresenter;
import com.alleno.suibianjie.widget.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener,SearchContract.View{
    private ImageView mIvBack;
    private FlowLayout mHotSearch;
    private TextView mTvSearch;
    private EditText mEtSearch;
    private SearchPresenter mPresenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mHotSearch = (FlowLayout) findViewById(R.id.flowlayout_hot_search);
        mEtSearch = (EditText)findViewById(R.id.et_search);
    }

    @Override
    protected void initData() {
        mPresenter = new SearchPresenter(this,this);
        // The presenter is started once, right after being built with this activity as its view.
        mPresenter.start();
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // The keyword is trimmed but not checked, so an empty box still opens the list
                // screen with an empty keyword.
                String searchWord = mEtSearch.getText().toString().trim();
                Intent intent = new Intent(SearchActivity.this,LoanListActivity.class);
                // The fixed search_skip value marks this launch as a search rather than another
                // way of opening the list.
                intent.putExtra("skip_type","search_skip");
                intent.putExtra("keyword",searchWord);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setPresenter(@NonNull SearchContract.Presenter presenter) {

    }

    @Override
    public void showHotWords(List<String> hotWords) {
        // Each word gets its own inflated view appended to the flow layout; nothing is removed
        // first, so a second call adds to the tags already shown.
        for (final String word:hotWords) {
            // The loop variable is final so the click listener below can capture each word.
            View view = View.inflate(this, R.layout.item_hotword_text, null);
            TextView tvHotWord = (TextView)view.findViewById(R.id.tv_hot_word);
            tvHotWord.setText(word);
            tvHotWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Filling the box does not search; the user still has to press the search
                    // button.
                    mEtSearch.setText(word);
                }
            });
            mHotSearch.addView(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchActivity");
        MobclickAgent.onPause(this);
    }
}
