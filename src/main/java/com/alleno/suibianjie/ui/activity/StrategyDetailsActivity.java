package com.alleno.suibianjie.ui.activity;

/**
 * 攻略详情: 打开 strategy_details_url 指向的攻略文章, 标题取 page_title
 */
public class StrategyDetailsActivity extends WebShowActivity {

    @Override
    protected String getUrlKey() {
        return "strategy_details_url";
    }
}
