package com.alleno.suibianjie.ui.activity;

/**
 * 全部攻略: 打开 web_page_url 指向的攻略页面, 标题取 page_title
 */
public class AllStrategyActivity extends WebShowActivity {
}
