/*
 * Declares how an evaluation screen's presenter and view talk to each other. The presenter loads
 * tag names and sends a comment along with a phone number. The view shows two tag lists and closes
 * itself.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.TagNameInfo;

import java.util.List;

public interface AddEvaluationContract {
    interface Presenter extends BasePresenter {
        void loadTagName();

        void sendEvaluation(String comment, String phone);
    }

    interface View extends BaseView<Presenter> {
        void finishself();

        /**
         * Good tags and bad tags arrive as two separate lists, good first, both of the same bean
         * type.
         */
        void showViewPagerRecycleView(List<TagNameInfo.CommentTagBean> commentTagGoodBeanList, List<TagNameInfo.CommentTagBean> commentTagBadBeanList);
    }
}
