/*
 * Lets a personal info presenter create, load by login id and save user data. Its view displays
 * one user info bean.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;
import com.alleno.suibianjie.model.UserPersonalInfo;

public interface PersonalInfoContract {
    interface Presenter extends BasePresenter {
        void createPersonalInfo();

        void loadPersonalInfo(String loginId);

        /**
         * All of the user's input goes over as a single string, not as separate fields.
         */
        void SavePersonalInfo(String userInputValues);
    }

    interface View extends BaseView<Presenter> {
        void displayRealInfo(UserPersonalInfo.UserInfoBean userPersonalInfoList);
    }
}
