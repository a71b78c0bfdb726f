/*
 * Lets a search presenter load hot search terms and pass them to its view as strings.
 */
package com.alleno.suibianjie.contract;

import com.alleno.suibianjie.BasePresenter;
import com.alleno.suibianjie.BaseView;

import java.util.List;

public interface SearchContract {
    interface Presenter extends BasePresenter {
        void loadHotSearchList();
    }

    interface View extends BaseView<Presenter> {
        void showHotWords(List<String> hotWordsList);
    }
}
