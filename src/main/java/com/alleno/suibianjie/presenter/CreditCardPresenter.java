/*
 * Drives the credit-card page by fetching one paging response and spreading it over the view's
 * sections. The constructor binds itself to the view and attaches a CreditCardPagingListener to
 * its own ServerHelper. Calling start then requests the data, and the listener's success callback
 * parses the JSON and pushes each section to the view. Failures are only printed, so the view gets
 * no call at all on a network error. The two list getters build placeholder objects locally and
 * never contact the server.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.contract.CreditCardContract;
import com.alleno.suibianjie.model.BankInfo;
import com.alleno.suibianjie.model.CreditCardInfo;
import com.alleno.suibianjie.model.CreditCardPaging;
import com.alleno.suibianjie.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class CreditCardPresenter implements CreditCardContract.Presenter {

    private final CreditCardContract.View view;
    private final Context content;
    private final ServerHelper mServerHelper;

    public CreditCardPresenter(@NonNull CreditCardContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.content = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.CreditCardPagingListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override public void success(String response) {
                CreditCardPaging pagingInfo = new GsonBuilder().create()
                        .fromJson(response, CreditCardPaging.class);
                // Any code other than "200" leaves the view unchanged; no section is updated and
                // no error is shown.
                if (pagingInfo.getCode().equals("200")) {
                    List<CreditCardInfo> recommdList = pagingInfo.getRecommdList();
                    // Only the hot-cards row is guarded against a missing list; the other sections
                    // are forwarded as parsed, even if absent from the response.
                    if (recommdList != null) {
                        List<List<CreditCardInfo>> lists = progressData(recommdList);
                        view.showHotCreditCards(lists);
                    }
                    view.showRecommendBanks(pagingInfo.getBankList());
                    view.showFunctionCards(pagingInfo.getCreditList());
                    view.loadingMiddleImg(pagingInfo.getMiddleImg());
                    view.showViewAllBankBtn(pagingInfo.getAllBankUrl());
                }
            }
        });
    }

    @Override public void start() {
        loadCreditCardPagingInfo();
    }

    @Override public void loadCreditCardPagingInfo() {
        mServerHelper.getCreditCardPagingInfo();

    }

    /**
     * Returns six empty BankInfo objects built locally, not server data.
     */
    @Override public List<BankInfo> getBankList() {
        List<BankInfo> bankInfos = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            BankInfo bankInfo = new BankInfo();
            bankInfos.add(bankInfo);
        }
        return bankInfos;
    }

    /**
     * Returns ten empty CreditCardInfo objects built locally, as placeholders.
     */
    @Override public List<CreditCardInfo> getCreditCardList() {
        List<CreditCardInfo> cardInfos = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CreditCardInfo cardInfo = new CreditCardInfo();
            cardInfos.add(cardInfo);
        }
        return cardInfos;
    }

    /**
     * Splits the first four recommended cards into two pages of two, and drops anything after
     * index 3. For example, [a,b,c,d,e] gives [[a,b],[c,d]], and [a] gives [[a],[]], so the outer
     * list always has exactly two entries.
     */
    private List<List<CreditCardInfo>> progressData(List<CreditCardInfo> list) {
        List<List<CreditCardInfo>> lists = new ArrayList<>();
        List<CreditCardInfo> list1 = new ArrayList<>();
        List<CreditCardInfo> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CreditCardInfo cardInfo = list.get(i);
            if (i < 2) {
                list1.add(cardInfo);
            } else if (i >= 2 && i < 4) {
                list2.add(cardInfo);
            }
        }

        lists.add(list1);
        lists.add(list2);

        return lists;
    }

}
