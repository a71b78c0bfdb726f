/*
 * Gives a presenter one call to load platform data for new listings. Its view adds nothing to its
 * base.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

public interface NewIncreasePlatformContract {
    interface Presenter extends BasePresenter {
        void getNewIncreasePlatformData();

    }

    interface View extends BaseView<Presenter> {

    }
}
