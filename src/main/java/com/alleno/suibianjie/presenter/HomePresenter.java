/*
 * Feeds the home screen from three independent ServerHelper requests and some locally built
 * content. The requests return paging data, the user news ticker and the message version. The
 * constructor attaches one listener per request, and start fires the requests and fills the local
 * parts. Each listener acts only when the parsed code is "200". The paging listener also controls
 * the progress bar and failure state, while the other two only print failures. Placeholder ticker
 * text is pushed first and is replaced when real news arrives.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.HomeContract;
import com.alleno.suibianjie.model.BannerInfo;
import com.alleno.suibianjie.model.CreditCardInfo;
import com.alleno.suibianjie.model.HomePaging;
import com.alleno.suibianjie.model.LoanTypeInfo;
import com.alleno.suibianjie.model.UptodateMessage;
import com.alleno.suibianjie.model.UserFireInfo;
import com.alleno.suibianjie.server.ServerHelper;
import com.alleno.suibianjie.util.CommonUtils;
import com.alleno.suibianjie.util.SPUtils;
import com.google.common.base.Preconditions;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {

    private static final String TAG="HomePresenter";
    private final HomeContract.View view;
    private final Context content;
    private final ServerHelper mServerHelper;
    private ArrayList<ImageView> mDotList;

    private int[] loanTypeIcons = new int[]{
            R.drawable.home_more_loan,
            R.drawable.home_student_loan,
            R.drawable.home_salary_loan,
            R.drawable.home_owner_loan,
            R.drawable.home_petty_loan,
            R.drawable.home_taobao_loan,
            R.drawable.home_creditcard_repayment,
            R.drawable.home_mortgage_loan,
            R.drawable.home_notcheck_credit,
            R.drawable.home_handle_creditcard
    };

    /**
     * Paired by index with the first five strings of R.array.home_loan_type in loadLoanTypeList,
     * so the two orders must match.
     */
    private int[] loanTypeIcons2 = new int[]{
            R.drawable.home_taobao_loan,
            R.drawable.home_creditcard_repayment,
            R.drawable.home_mortgage_loan,
            R.drawable.home_notcheck_credit,
            R.drawable.home_petty_loan

    };

    public HomePresenter(@NonNull HomeContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.content = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.HomePagingListener() {
            @Override
            public void failure(Exception e) {
                // Only the paging request reports failure to the view; the progress bar is left
                // for the view's loadFail handling.
                view.loadFail();
                e.printStackTrace();
            }

            @Override public void success(String response) {
                Log.i(TAG, "success: "+response);
                HomePaging homePagingInfo = new GsonBuilder().create()
                        .fromJson(response, HomePaging.class);
                if (homePagingInfo.getCode().equals("200")) {
                    view.settingGlobalStrategy(homePagingInfo.getStrategyUrl());
                    List<BannerInfo> imgList = homePagingInfo.getImgList();
                    List<String> titles = new ArrayList<>();
                    // Generates one placeholder title per banner image, so the titles list always
                    // has the same size as imgList.
                    for(int i=0;i<imgList.size();i++) {
                        titles.add("标题"+i);

                    }
                    view.showBannerImgs(imgList,titles);
                    view.showLoanProductList(homePagingInfo.getProductList());
                    List<CreditCardInfo> creditList = homePagingInfo.getCreditList();
                    // keep only the first two recommended cards
                    for(int i=0;i<creditList.size();i++){
                       if (i > 1) {
                           creditList.remove(i--);
                       }
                    }
                    view.showRecommendCreditCard(creditList);
                }
                // Runs for any parsed code, including non-200 ones, but not on network failure.
                view.hideProgressBar();

            }
        });
        mServerHelper.addListener(new ServerHelper.UserFireInfoListener() {
            @Override public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override public void success(String response) {
                UserFireInfo userFireInfo = new GsonBuilder().create()
                        .fromJson(response, UserFireInfo.class);
                if (userFireInfo.getCode().equals("200")) {
                    List<String> list = userFireInfo.getFireList();
                    // An empty or missing news list keeps the "loading" placeholders visible.
                    if (list != null && list.size() > 0) {
                        // loadingViewPagerText(list) already pushes its result to the view, so the
                        // view receives the same list twice here.
                        List<String> list1 = loadingViewPagerText(list);
                        view.showAutoScrollNews(list1);
                    }
                }
            }
        });
        mServerHelper.addListener(new ServerHelper.MessageVersionListener() {
            @Override public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override public void success(String response) {
                UptodateMessage uptodateMessage = new GsonBuilder().create()
                        .fromJson(response, UptodateMessage.class);
                if (uptodateMessage.getCode().equals("200")) {
                    int msgVersion = uptodateMessage.getVersion();
                    // The stored version defaults to 0, so on first run any positive server
                    // version shows the new-message reminder; nothing here writes the version
                    // back.
                    int localMsgVersion = SPUtils.getIntValue(content, "message_version", 0);
                    if (msgVersion > localMsgVersion) {
                        view.showRemindHaveNewMsg(msgVersion);
                    } else {
                        view.hideRemindHaveNewMsg();
                    }
                    view.updateTodayApplyNum(uptodateMessage.getApplyNum());
                }
            }
        });
    }

    @Override public void start() {
        loadScrollNews();
        // The placeholder ticker is shown synchronously, right after the news request is issued;
        // the listener replaces it when the response is delivered.
        loadingViewPagerText();
        mServerHelper.getHomePagingInfo();
        loadLoanTypeList();
        checkoutMsgVersion();
    }


    @Override public void loadingViewPagerText() {
        List<String> list = new ArrayList<>();
        String s = "正在获取数据...";
        for (int i = 0; i < 6; i++) {
            list.add(s);
        }
        view.showAutoScrollNews(list);
    }

    /**
     * Keeps the text before the first comma of each entry; an entry without a comma is kept whole,
     * and an empty list yields an empty list.
     */
    @Override public List<String> loadingViewPagerText(List<String> list) {
        List<String> list1 = new ArrayList<>();
        for (int i=0;i<list.size();i++) {
            String text = list.get(i).split(",")[0];
            list1.add(text);
        }
        view.showAutoScrollNews(list1);
        return list1;
    }

    @Override public void loadScrollNews() {
        mServerHelper.getUserFireInfo();
    }

    @Override public void loadLoanTypeList() {
        List<LoanTypeInfo> typeInfos = new ArrayList<>();
        String[] types = CommonUtils.getStringArray(R.array.home_loan_type);
        // Always builds exactly five entries, so home_loan_type must hold at least five strings or
        // indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            LoanTypeInfo info = new LoanTypeInfo();
            info.setLoanType(types[i]);
            info.setIconId(loanTypeIcons2[i]);
            typeInfos.add(info);
        }
        view.showLoanTypeList(typeInfos);
    }

    @Override public void checkoutMsgVersion() {
        mServerHelper.getMsgVersion();
    }
}
