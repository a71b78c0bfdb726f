/*
 * Shows a loan product's detail page in a WebView, with buttons for the strategy page, for writing
 * an evaluation and for applying. The page URLs, title, logo and product id arrive as Intent
 * extras read in initData. A stored "warning" value decides whether the evaluation button shows
 * and which path the apply button takes. A stored click count lets the presenter report the first
 * visit and an apply made on that visit. After each page load, JavaScript strips some page
 * elements, and the title follows the loaded URL.
 */
package com.alleno.suibianjie.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.LoanDetailContract;
import com.alleno.suibianjie.global.App;
import com.alleno.suibianjie.presenter.LoanDetailPresenter;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.util.StringUtil;
import com.alleno.suibianjie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 贷款详情Activity
 */
public class LoanDetailActivity extends BaseActivity implements View.OnClickListener,LoanDetailContract.View{
    private static final String TAG = "LoanDetailActivity";
    private ImageView back;
    private TextView explain;
    private Button discussBtn;
    private Button requestBtn;
    private WebView mWebViewLoanDetail;
    /**
     * These extras are kept for the click handlers, which forward the strategy URL, logo URL,
     * product name and id to other screens.
     */
    private String strategyDetailsUrl;
    private String logoUrl;
    private String firmName;
    /**
     * Defaults to 0 when the Intent has no "loan_id" extra.
     */
    private int proID;
    private LoanDetailPresenter mPresenter;
    /**
     * URL opened by the apply button, read from the "loan_now" extra.
     */
    private String loanNowURL;
    private ProgressBar mProgressBar;
    private TextView titleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_detail;
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.iv_back);
        explain = (TextView) findViewById(R.id.tv_strategy);
        discussBtn = (Button) findViewById(R.id.discuss_loan_detail);
        requestBtn = (Button) findViewById(R.id.request_loan_detail);
        mWebViewLoanDetail = (WebView) findViewById(R.id.webView_loandetail);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        titleTv = (TextView) findViewById(R.id.tv_title);

        back.setVisibility(View.VISIBLE);
        explain.setVisibility(View.VISIBLE);
        //根据warning的值显示或隐藏评价按钮
        if (SPUtils.getValue(this, "warning", "2").equals("0")){
            discussBtn.setVisibility(View.GONE);
        }else if (SPUtils.getValue(this,"warning","2").equals("1")){
            discussBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        mPresenter=new LoanDetailPresenter(this,this);
        Intent intent=getIntent();
        // loanDetailUrl is the only extra used right away, and it is loaded once the WebView is
        // configured.
        String loanDetailUrl = intent.getStringExtra("loan_detail_url");
        firmName = intent.getStringExtra("page_title");
        strategyDetailsUrl = intent.getStringExtra("strategy_details_url");
        logoUrl = intent.getStringExtra("loan_icon");
        proID = intent.getIntExtra("loan_id",0);
        loanNowURL = intent.getStringExtra("loan_now");

        final WebSettings webSettings = mWebViewLoanDetail.getSettings();
        // JavaScript is needed for the element-removal scripts run in onPageFinished, and the
        // interface is registered as window.androidView, the name those scripts call.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebViewLoanDetail.addJavascriptInterface(new MyJavaScriptInterface(),"androidView");
        mWebViewLoanDetail.setWebChromeClient(new WebChromeClient());
        mWebViewLoanDetail.setWebViewClient(new WebViewClient(){
            // Loading every link in the same WebView and returning true keeps navigation inside
            // this screen, which lets the back button step back through the page history.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebViewLoanDetail.loadUrl(url);
                return true;
            }

            /**
             * 页面完全加载调用
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                //移除子元素
                mWebViewLoanDetail.loadUrl("javascript:window.androidView.removeWebElement(document.getElementById('historyBack').remove());");
                // The page removes each element with its own remove() call while it builds the
                // argument; the bridge method then receives that result and does nothing with it.
                mWebViewLoanDetail.loadUrl("javascript:window.androidView.removeWebElement(document.getElementById('toLoanStrategy').remove());");
                mWebViewLoanDetail.loadUrl("javascript:window.androidView.removeWebElement(document.getElementsByTagName('footer')[0].remove());");
                //判断是否加载全部评价的页面
                if (url.contains("allEvaluation.html")) {
                    //移除子元素
                    titleTv.setText("全部评价");
                    // On the all-evaluations page the header is also removed and the title becomes
                    // 全部评价; any other page is titled with the product name plus 详情.
                    mWebViewLoanDetail.loadUrl("javascript:window.androidView.removeWebElement(document.getElementsByTagName('header')[0].remove());");
                }else {
                    titleTv.setText(firmName+"详情");
                }
                super.onPageFinished(view, url);
                // Hiding the bar here pairs with showing it in onPageStarted, so each new page
                // load shows it again.
                mProgressBar.setVisibility(View.GONE);
            }

            /**
             * 页面开始加载调用
             * @param view
             * @param url
             * @param favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            /**
             * web请求异常
             * @param view
             * @param request
             * @param error
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Hides the bar so it does not stay visible after a failed load, then shows a
                // toast.
                mProgressBar.setVisibility(View.GONE);
                ToastUtils.showToast("加載失敗");
            }
        });
        mWebViewLoanDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebViewLoanDetail.loadUrl(loanDetailUrl);

        // Counts visits to this screen. On the first visit (stored 0) the presenter reports "1"
        // and the count becomes 1; later visits only increment it, so 3 becomes 4.
        int num = SPUtils.getIntValue(this, "loan_click_count", 0);
        if (num==0){
            //第一次点击
            mPresenter.fristClickLoan("1");
            SPUtils.putIntValue(this,"loan_click_count",1);
        }else {
            int num1=num+1;
            SPUtils.putIntValue(this,"loan_click_count",num1);
        }
    }

    @Override
    protected void initEventListener() {

        //3秒后隐藏进度条
        App.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 3000 ms after initEventListener and hides the bar even if the page is still
                // loading; a later onPageStarted shows it again.
                mProgressBar.setVisibility(View.GONE);
            }
        }, 3000);

        back.setOnClickListener(this);
        explain.setOnClickListener(this);
        discussBtn.setOnClickListener(this);
        requestBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back steps through the WebView history first and finishes only when there is no
                // earlier page.
                if (mWebViewLoanDetail.canGoBack()) {
                    mWebViewLoanDetail.goBack();
                }else{
                    finish();
                }
                break;
            case R.id.tv_strategy://攻略
                // The strategy screen receives the strategy URL and uses the product name as its
                // title.
                Intent intent1 = new Intent(LoanDetailActivity.this,StrategyDetailsActivity.class);
                intent1.putExtra("strategy_details_url",strategyDetailsUrl);
                intent1.putExtra("page_title",firmName);
                startActivity(intent1);
                break;
            case R.id.discuss_loan_detail://评价
                // The evaluation screen receives the product name, logo URL and product id.
                Intent intent = new Intent(LoanDetailActivity.this,AddEvaluationActivity.class);
                intent.putExtra("page_title",firmName);
                intent.putExtra("loan_icon",logoUrl);
                intent.putExtra("loan_id",proID);
                startActivity(intent);
                break;
            case R.id.request_loan_detail://申请
                // With warning "1", applying needs a stored token; without one, the user is sent
                // to LoginActivity and nothing is applied.
                if (SPUtils.getValue(this, "warning", "2").equals("1")){
                    if (StringUtil.isEmpty(SPUtils.getValue(this, "token"))) {
                        ToastUtils.showToast("您尚未登录");
                        Intent intent2 = new Intent(LoanDetailActivity.this, LoginActivity.class);
                        startActivity(intent2);
                    }else {
                        int loginId = SPUtils.getIntValue(this, "login_id");
                        String loginID = loginId + "";
                        // is_supplement defaults to false, so a user with no stored flag goes to
                        // SupplementActivity first, which receives the same URL and title plus the
                        // product id.
                        boolean is_supplement = SPUtils.getBooleanValue(this, "is_supplement", false);
                        if (is_supplement){
                            // The apply is reported to the presenter, with the login id and
                            // product id as strings, before the loan URL opens in WebShowActivity.
                            mPresenter.loanMoneyNowa(loginID,proID+"");
                            Intent intent2 = new Intent(LoanDetailActivity.this,WebShowActivity.class);
                            intent2.putExtra("web_page_url",loanNowURL);
                            intent2.putExtra("page_title",firmName);
                            startActivity(intent2);
                            int num = SPUtils.getIntValue(this, "loan_click_count", 0);

                            // A count of 1 means this screen has been opened only once, so "2" is
                            // reported for an apply on that first visit; on later visits the count
                            // is 2 or more and this is skipped.
                            if (num==1){
                                //第一次点击
                                mPresenter.fristClickLoan("2");
                            }
                        }else {
                            Intent intent3 = new Intent(LoanDetailActivity.this,SupplementActivity.class);
                            intent3.putExtra("web_page_url",loanNowURL);
                            intent3.putExtra("page_title",firmName);
                            intent3.putExtra("loan_id",proID);
                            startActivity(intent3);
                        }
                    }
                }else if (SPUtils.getValue(this,"warning","2").equals("0")){
                    // With warning "0", the loan URL opens straight away with no login or
                    // supplement check; with any other value, the apply button does nothing.
                    Intent intent2 = new Intent(LoanDetailActivity.this,WebShowActivity.class);
                    intent2.putExtra("web_page_url",loanNowURL);
                    intent2.putExtra("page_title",firmName);
                    startActivity(intent2);
                }
                break;
        }
    }

    /**
     * Left empty because the presenter is created in initData.
     */
    @Override
    public void setPresenter(@NonNull LoanDetailContract.Presenter presenter) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoanDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoanDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 提供给网页JavaScript调用的方法
     */
    final class MyJavaScriptInterface {

        MyJavaScriptInterface() {}

        @JavascriptInterface
        public void removeWebElement(String js) {

        }
        @JavascriptInterface
        public void removeTitle(String js) {

        }
    }
}
