package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.TagNameInfo;

import java.util.List;

public interface AddEvaluationContract {
    interface Presenter extends BasePresenter {
        void loadTagName();

        /**
         * Loan ids and tags each travel as a single string, not as lists.
         */
        void sendEvaluation(String loanIds, String tags);
    }

    interface View extends BaseView<Presenter> {
        void finishself();

        /**
         * Good and bad tags come as two separate lists of the same bean type.
         */
        void showViewPagerRecycleView(List<TagNameInfo.CommentTagBean> commentTagGoodBeanList, List<TagNameInfo.CommentTagBean> commentTagBadBeanList);
    }
}
