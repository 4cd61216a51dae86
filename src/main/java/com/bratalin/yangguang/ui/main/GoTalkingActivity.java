/*
 * Opens the Unicorn customer service chat window with a fixed title and consult source, then
 * finishes at once, so this activity never stays on screen itself.
 */
package com.bratalin.yangguang.ui.main;

import android.os.Bundle;

import com.bratalin.yangguang.ui.base.BaseActivity;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * 打开客服会话后立即关闭自身
 */
public class GoTalkingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScream();//全屏
        setNoToolBar();//无标题
        super.onCreate(savedInstanceState);

        goCustomService();

        // finish right after the launch call, so backing out of the chat does not return to this
        // empty activity.
        finish();
    }


    /**
     * 启动客服
     */
    public void goCustomService() {
        String title = "商友客服";

        String sourceUrl = "sourceUrl";
        String sourceTitle = "sourceTitle";
        String customInfo = "推送进入的智能客服";
        // The consult source holds fixed literal url and title values plus a note that the chat
        // was entered from a push.
        ConsultSource source = new ConsultSource(sourceUrl, sourceTitle, customInfo);
        Unicorn.openServiceActivity(getApplicationContext(), title, source);
    }
}
