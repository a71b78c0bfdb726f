/*
 * Gives the shared tab adapter the three personal-info titles; page i gets title i, so the
 * fragments must follow this order.
 */
package com.alleno.suibianjie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 个人信息页的三个标签页: PersonalInfoFragment, StatusInfoFragment, AssetInfoFragment, in that order.
 */
public class PersonalInfoFragmentAdapter extends TabFragmentAdapter {

    public PersonalInfoFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, "个人信息", "状态信息", "资产信息");
    }
}
