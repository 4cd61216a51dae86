/*
 * Base activity for personal center screens that runs five abstract setup steps in a fixed order
 * from onCreate. Subclasses set the layout in init, so each later step can rely on the work done
 * by the steps before it.
 */
package com.bratalin.yangguang.ui.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

/**
 * 个人中心模块基类，按固定步骤完成初始化
 */
public abstract class MineActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request comes before init, where subclasses call setContentView, because a
        // window feature has to be set before the content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
        // This order matters: initView needs the layout set in init, and setData uses the values
        // that initData loads.
        initView();
        initData();
        setData();
        setListener();
    }

    /**
     * 步骤1:初始化参数
     */
    protected abstract void init();

    /**
     * 步骤2:初始化视图
     */
    protected abstract void initView();

    /**
     * 步骤3:初始化数据
     */
    protected abstract void initData();

    /**
     * 步骤4:填充控件
     */
    protected abstract void setData();

    /**
     * 步骤5:绑定监听器
     */
    protected abstract void setListener();
}
