package com.alleno.suibianjie.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述：Fragment的base类
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected Context mContext;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is in the activity's tree by now, so mActivity.findViewById finds it. Runs once
        // per created view: views first, then data, then listeners.
        initView();
        initData();
        initEventListener();
    }

    /**
     * 通过重写这个方法，加载布局文件
     *
     * @return 布局资源id
     */
    protected abstract int getLayoutId();

    /**
     * 通过重写这个方法，对控件进行初始化
     */
    protected abstract void initView();

    /**
     * 通过重写这个方法，给出控件数据或者其他操作
     */
    protected abstract void initData();

    /**
     * 通过重写这个方法，对控件进行事件监听
     */
    protected abstract void initEventListener();
}
