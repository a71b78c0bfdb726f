package com.alleno.suibianjie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 引导页适配器: one page per welcome fragment, in list order. No tabs, so no page titles.
 */
public class WelcomeAdapter extends TabFragmentAdapter {

    public WelcomeAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
