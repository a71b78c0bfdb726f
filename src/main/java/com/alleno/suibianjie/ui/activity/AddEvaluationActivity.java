/*
 * Screen for writing a review of one loan product. initView finds the widgets and builds two tab
 * pages of tag grids, so it must run before initData. initData reads the product id, icon and
 * title from the launching intent, creates the presenter, links the pager to the tabs and asks for
 * tags. Tags come back through showViewPagerRecycleView, and the rating bars update four star
 * fields. The send button checks the amount and login, then passes a JSON-encoded NewCommentInfo
 * and the phone to the presenter.
 */
package com.alleno.suibianjie.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.AddCommentAdapter;
import com.alleno.suibianjie.adapter.AddEvaluationGoodBadAdapter;
import com.alleno.suibianjie.contract.AddEvaluationContract;
import com.alleno.suibianjie.model.NewCommentInfo;
import com.alleno.suibianjie.model.TagNameInfo;
import com.alleno.suibianjie.presenter.AddEvaluationPresenter;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.util.StringUtil;
import com.alleno.suibianjie.util.ToastUtils;
import com.google.gson.Gson;
import com.hedgehog.ratingbar.RatingBar;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AddEvaluationActivity extends BaseActivity implements AddEvaluationContract.View,View.OnClickListener {


    private TextView tvTitle;
    private ImageView mIvBack;
    private TextView loanNameDetail;
    private ImageView icon;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private EditText opinionEt;
    private AddEvaluationPresenter mPresenter;
    private ScrollView mScrollView;
    /**
     * Holds the two inflated pages, good tags first and bad tags second, and this order sets the
     * tab order.
     */
    List<View> viewArrayList;
    private RecyclerView recyclerViewGood;
    private RecyclerView recyclerViewBad;
    private AddCommentAdapter addCommentAdapter;
    private AddEvaluationGoodBadAdapter addEvaluationGoodBadAdapter1;
    private AddEvaluationGoodBadAdapter addEvaluationGoodBadAdapter2;
    private RatingBar ratingBar1,ratingBar2,ratingBar3,ratingBar4;
    private Button sendBtn;
    /**
     * Product id from the loan_id extra, or 0 when the extra is missing.
     */
    private int proID;
    private EditText loan_num;
    /**
     * Star counts sent with the review. They start at 5 to match the bars set in initData and
     * change only through the rating listeners.
     */
    private int proStar,rateStar,speedStar,flowPathStar;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_evaluation;
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);

        loan_num = (EditText) findViewById(R.id.loan_num_add);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);

        loanNameDetail = (TextView) findViewById(R.id.loan_name_add_evaluation);

        icon = (ImageView) findViewById(R.id.icon_add_evaluation);

        viewArrayList = new ArrayList<>();

        tabLayout = (TabLayout) findViewById(R.id.tab_info_add);
        viewPager = (ViewPager) findViewById(R.id.viewpager_add);

        sendBtn = (Button) findViewById(R.id.send_evaluation);
        opinionEt = (EditText) findViewById(R.id.opinion_et);

        ratingBar1 = (RatingBar) findViewById(R.id.rating_bar1);
        ratingBar2 = (RatingBar) findViewById(R.id.rating_bar2);
        ratingBar3 = (RatingBar) findViewById(R.id.rating_bar3);
        ratingBar4 = (RatingBar) findViewById(R.id.rating_bar4);

        // The pages are inflated on their own, so their RecyclerViews are found through each page
        // view rather than the activity's findViewById.
        View view1 = LayoutInflater.from(this).inflate(R.layout.layout_good, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.layout_bad, null);

        recyclerViewGood = (RecyclerView) view1.findViewById(R.id.good_rv);
        recyclerViewBad = (RecyclerView) view2.findViewById(R.id.bad_rv);

        viewArrayList.add(view1);
        viewArrayList.add(view2);
        //初始化星星
        proStar = 5;
        rateStar = 5;
        speedStar = 5;
        flowPathStar = 5;
    }

    @Override
    protected void initData() {
        Intent intent  = getIntent();
        String picUrl = intent.getStringExtra("loan_icon");
        String pageTitle = intent.getStringExtra("page_title");
        //获取产品id
        proID = intent.getIntExtra("loan_id",0);

        ratingBar1.setStar(5f);
        ratingBar2.setStar(5f);
        ratingBar3.setStar(5f);
        ratingBar4.setStar(5f);

        tvTitle.setText(pageTitle);
        loanNameDetail.setText(pageTitle);
        //加载款项图片
        Picasso.with(this).load(picUrl).placeholder(R.drawable.loan_iocn_default).into(icon);
        // mPresenter is assigned from this constructor call, and setPresenter below leaves it
        // untouched.
        mPresenter = new AddEvaluationPresenter(this,this);
        addCommentAdapter = new AddCommentAdapter(viewArrayList);
        //设置viewpager的adapter
        viewPager.setAdapter(addCommentAdapter);
        //将tablayout和viewpager关联起来
        tabLayout.setupWithViewPager(viewPager);
        //标签固定,不可滑动
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Tags arrive later through showViewPagerRecycleView. Until then both tag adapters are
        // null, which the send handler checks.
        mPresenter.loadTagName();

        starDynamicModify();
    }

    private void starDynamicModify() {
        ratingBar1.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast truncates a fractional rating, so 3.5 becomes 3.
                proStar = (int)RatingCount;
            }
        });
        ratingBar2.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                rateStar = (int)RatingCount;
            }
        });
        ratingBar3.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                speedStar = (int)RatingCount;
            }
        });
        ratingBar4.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                flowPathStar = (int)RatingCount;
            }
        });
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
    }

    @Override
    public void finishself() {
        finish();
    }


    @Override
    public void showViewPagerRecycleView(List<TagNameInfo.CommentTagBean> goodTagList,List<TagNameInfo.CommentTagBean> badTagList) {

        // Each call replaces both adapters, and the send handler reads tag ids from whichever
        // adapters are current.
        addEvaluationGoodBadAdapter1 = new AddEvaluationGoodBadAdapter(this,goodTagList);
        addEvaluationGoodBadAdapter2 = new AddEvaluationGoodBadAdapter(this,badTagList);
        recyclerViewGood.setAdapter(addEvaluationGoodBadAdapter1);
        recyclerViewBad.setAdapter(addEvaluationGoodBadAdapter2);

        // Each RecyclerView needs its own layout manager, so two identical 3-column vertical grids
        // are built.
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        GridLayoutManager manager2 = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerViewGood.setLayoutManager(manager);
        recyclerViewBad.setLayoutManager(manager2);

    }

    @Override
    public void setPresenter(@NonNull AddEvaluationContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.send_evaluation:
                //进行判断
                if (StringUtil.isEmpty(loan_num.getText().toString().trim())){
                    ToastUtils.showToast("请输入正确的申请金额");
                }else if (Integer.parseInt(loan_num.getText().toString().trim()) > 20000){
                    ToastUtils.showToast("请输入正确的申请金额");
                }else if(Integer.parseInt(loan_num.getText().toString().trim()) < 500){
                    ToastUtils.showToast("请输入正确的申请金额");
                }else {
                    NewCommentInfo commentInfo = new NewCommentInfo();
                    List<TagNameInfo.CommentTagBean> tempList = new ArrayList<>();
                    StringBuilder sb = new StringBuilder();
                    List<String> tarNameList = new ArrayList<>();
                    //获取好评和差评的标签id (没有标签列表时, 比如还未加载, 就没有选中的标签)
                    if (addEvaluationGoodBadAdapter1 != null) {
                        for (int i = 0;i < addEvaluationGoodBadAdapter1.getCommentTagList().size();i ++){
                            tarNameList.add(addEvaluationGoodBadAdapter1.getCommentTagList().get(i).getTagId() + "");
                        }
                        for (int i = 0;i < addEvaluationGoodBadAdapter2.getCommentTagList().size();i ++){
                            tarNameList.add(addEvaluationGoodBadAdapter2.getCommentTagList().get(i).getTagId() + "");
                        }
                    }
                    //进行拼串
                    for (int i = 0; i < tarNameList.size(); i++) {
                        // Joins the ids with commas and no trailing comma, so ids 3 and 7 give
                        // "3,7". With no tags the string stays empty.
                        sb.append(tarNameList.get(i));
                        if (i != tarNameList.size() - 1) {
                            sb.append(",");
                        }
                    }
                    Log.d("stringbuinder",sb.toString());

                    // Login is checked only after the tags are collected. The break leaves the
                    // switch, so nothing is sent and the user is taken to LoginActivity.
                    if(StringUtil.isEmpty(SPUtils.getValue(this, "token"))){
                        ToastUtils.showToast("您尚未登录");
                        //没有登录跳转登录
                        Intent  loginActivity= new Intent(AddEvaluationActivity.this,LoginActivity.class);
                        startActivity(loginActivity);
                        break;
                    }
                    //产品星级
                    commentInfo.setProductStart(proStar);
                    //申请金额
                    commentInfo.setApplicationSum(loan_num.getText().toString());
                    //用户电话
                    String phone = SPUtils.getValue(this, "phone");
                    commentInfo.setLoginPhone(phone);
                    commentInfo.setRateStart(rateStar);
                    //产品id
                    commentInfo.setProductId(proID);
                    //用户说
                    commentInfo.setCommentText(opinionEt.getText().toString().trim());
                    //标签
                    commentInfo.setTag(sb.toString());
                    //用户id
                    commentInfo.setLoginId(SPUtils.getIntValue(this, "login_id") + "");
                    commentInfo.setFlowPathStart(flowPathStar);
                    commentInfo.setLoanTimeStart(speedStar);

                    // The whole review is serialized with Gson, and the phone is passed to the
                    // presenter separately beside the JSON.
                    String temp = new Gson().toJson(commentInfo);
                    Log.d("aaaaaaaaaaa",phone + "phone");
                    Log.d("aaaaaaaaaaa",SPUtils.getIntValue(this, "login_id") + "");

                    mPresenter.sendEvaluation(temp,phone);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page and session tracking. onPageStart and onResume here pair with onPageEnd and
        // onPause below under the same page name.
        MobclickAgent.onPageStart("AddEvaluationActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddEvaluationActivity");
        MobclickAgent.onPause(this);
    }
}
