/*
 * Base class for the app's screens. onCreate inflates the subclass layout, attaches a
 * SlideBackLayout, registers the activity with App and then runs the three init hooks in a fixed
 * order. onDestroy unregisters it again. Subclasses supply only the layout id and the hooks.
 */
package com.alleno.suibianjie.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;

import com.alleno.suibianjie.global.App;
import com.alleno.suibianjie.widget.SlideBackLayout;

/**
 * 描述：左右滑动退出的base类
 */
public abstract class BaseActivity extends AppCompatActivity {

    final int RIGHT = 0;
    final int LEFT = 1;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the hooks run, because initView looks up views inside it.
        setContentView(getLayoutId());
        SlideBackLayout backLayout = new SlideBackLayout(this);
        backLayout.bind();
        // Paired with removeActivity in onDestroy, so each registered activity is removed again
        // when it is destroyed.
        App.getInstance().addActivity(this);
        initView();
        initData();
        initEventListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().removeActivity(this);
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
