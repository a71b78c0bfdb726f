package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

/**
 * Pairs an empty presenter and view; neither declares anything beyond its base interface.
 */
public interface AboutUsContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

    }
}
