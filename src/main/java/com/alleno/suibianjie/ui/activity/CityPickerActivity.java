/*
 * Builds one city list from the cities string array, inserting a heading row each time the first
 * pinyin letter changes. A tapped city name is returned to the caller in the picked_city extra
 * with RESULT_OK. Two parallel lists hold the row texts and whether each row is a heading; the
 * adapter and the click handler both read them by position, so they must stay the same length. The
 * back arrow closes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.alleno.suibianjie.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.util.PinyinUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择: 选中的城市以 picked_city 返回
 */
public class CityPickerActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ListView mLvCity;
    /**
     * City names, each group preceded by its index row ("热门", "A", "B", ...).
     */
    private final List<String> mRows = new ArrayList<>();
    /**
     * Parallel to mRows: entry i is true when row i is a heading.
     */
    private final List<Boolean> mIsIndexRow = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_picker;
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLvCity = (ListView) findViewById(R.id.lv_city);
    }

    @Override
    protected void initData() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("选择城市");
        // Each item is "城市名,拼音"; the array is already in index order.
        String lastIndex = "";
        for (String item : getResources().getStringArray(R.array.cities)) {
            // An item without a comma makes nameAndPinyin[1] throw, so every entry must have the
            // "name,pinyin" form.
            String[] nameAndPinyin = item.split(",");
            String index = PinyinUtils.getFirstLetter(nameAndPinyin[1]);
            // A heading is added only when the letter differs from the previous item's, so the
            // array must be sorted. With letters A, B, B for anshan, beijing and baoding, the rows
            // are A, 鞍山, B, 北京, 保定; an unsorted array would repeat a letter's heading.
            if (!index.equals(lastIndex)) {
                mRows.add(index);
                mIsIndexRow.add(true);
                lastIndex = index;
            }
            mRows.add(nameAndPinyin[0]);
            mIsIndexRow.add(false);
        }
        mLvCity.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mRows) {
            @Override
            public boolean areAllItemsEnabled() {
                // Returning false makes the ListView ask isEnabled for each row, so heading rows
                // cannot be clicked or highlighted.
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return !mIsIndexRow.get(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                boolean isIndex = mIsIndexRow.get(position);
                // Both colors are set on every call, because a recycled row may arrive styled as
                // the other kind.
                row.setBackgroundColor(getResources().getColor(isIndex ? R.color.light_bg_color : R.color.white));
                row.setTextColor(getResources().getColor(isIndex ? R.color.gray_color : R.color.txt_color));
                return row;
            }
        });
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
        mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Heading rows are checked again here even though the adapter already disables
                // them.
                if (mIsIndexRow.get(position)) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("picked_city", mRows.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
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
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CityPickerActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CityPickerActivity");
        MobclickAgent.onPause(this);
    }
}
