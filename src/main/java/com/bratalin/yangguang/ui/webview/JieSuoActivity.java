/*
 * Runs one fingerprint prompt through FingerprintUtil.callFingerPrint and, when the sensor starts,
 * picks an action from the global BratalinApplication.zhiwenNum: enable or disable fingerprint
 * login with the server, or show a verify dialog with a five-cell animated indicator. Results are
 * not returned to the caller; they are posted on the default EventBus as OpenJieSuoEvent for
 * enable/disable and JieSuoEvent for verification. The flows share BratalinApplication.fingerPswd:
 * enabling stores the server's password string, disabling blanks it, and a successful scan sends
 * it back for checking. The indicator is driven by a self-rescheduling Handler message that runs
 * until removeMessages(0) is called on cancel, error or success.
 */
package com.bratalin.yangguang.ui.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.common.util.FingerprintUtil;
import com.bratalin.yangguang.database.dao.DBAction;
import com.bratalin.yangguang.domain.home.ZhiWenInfo;
import com.bratalin.yangguang.domain.home.ZhiWenSuccess;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.wxapi.JieSuoEvent;
import com.bratalin.yangguang.wxapi.OpenJieSuoEvent;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.net.Params;
import com.lltx.lib.sdk.net.callback.ObjectCallback;
import com.lltx.lib.sdk.net.callback.StringCallback;
import com.lltx.lib.sdk.net.exception.ShowInfoException;

import org.greenrobot.eventbus.EventBus;

public class JieSuoActivity {
    private Context mContext;

    /**
     * Leaves mContext null, while every toast, database lookup and dialog in this class reads
     * mContext.
     */
    public JieSuoActivity() {
    }

    public JieSuoActivity(Context context) {
        mContext = context;
    }

    /**
     * Behaviour on sensor start depends on BratalinApplication.zhiwenNum: 1 enables, 3 disables, 2
     * shows the verify dialog. Any other value does nothing.
     */
    public void onFingerprintClick() {
        // A new anonymous listener is built on each call, so count and dialog start fresh (0 and
        // null) for every prompt.
        FingerprintUtil.callFingerPrint(new FingerprintUtil.OnCallBackListenr() {
            // Incremented on each non-matching scan and read only by onAuthenticationHelp.
            int count = 0;//指纹验证失败次数
            // Assigned only in case 2, so it stays null in the enable and disable flows; the
            // dismiss blocks below check for null for that reason.
            AlertDialog dialog;

            @Override
            public void onSupportFailed() {
                showToast("当前设备不支持指纹支付");
            }

            @Override
            public void onInsecurity() {
                showToast("当前设备未处于安全保护中");
            }

            @Override
            public void onEnrollFailed() {
                showToast("请到设置中设置指纹");
            }

            @Override
            public void onAuthenticationStart() {
                int type = BratalinApplication.zhiwenNum;
                switch (type) {
                    case 1://开通
                        Log.e("123456789", "开通指纹验证,并保存指纹密码传");
                        // The database is opened only long enough to fetch the action record for
                        // the given rel; that ActionDomain is what doNewHttp is handed.
                        DBAction dbAction = DBAction.getInstance(mContext);
                        dbAction.open();
                        ActionDomain actionDomain = dbAction.getActionByRel("app.pt.setfingerprint");
                        dbAction.close();
                        Params param = new Params();
                        // "1" asks the server to enable; the disable branch sends "2" to the same
                        // action.
                        param.put("setFingerprint", "1");
                        param.put("token", BratalinApplication.appInfo.getToken());
                        MHttp.doNewHttp("123456789", param, actionDomain, new ObjectCallback<ZhiWenInfo>(ZhiWenInfo.class) {
                            @Override
                            public void onError(Exception e) {
                                if (e instanceof ShowInfoException) {
                                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "数据出错", Toast.LENGTH_SHORT).show();
                                }
                                // In the codes this class posts, OpenJieSuoEvent 0 means enabled,
                                // 1 enable failed, 2 disabled and 3 disable failed.
                                EventBus.getDefault().post(new OpenJieSuoEvent(1));
                            }

                            @Override
                            public void onSuccess(ZhiWenInfo result) {
                                if (result == null) {
                                    Toast.makeText(mContext, "数据出错", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(new OpenJieSuoEvent(1));
                                } else {
                                    // This value is what onAuthenticationSucceeded later sends as
                                    // fingerprintPswd.
                                    BratalinApplication.fingerPswd = result.getFingerprintPswd();
                                    EventBus.getDefault().post(new OpenJieSuoEvent(0));
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                        break;
                    case 3://取消
                        Log.e("123456789", "取消指纹验证");
                        DBAction dbAction1 = DBAction.getInstance(mContext);
                        dbAction1.open();
                        ActionDomain actionDomain1 = dbAction1.getActionByRel("app.pt.setfingerprint");
                        dbAction1.close();
                        Params param1 = new Params();
                        param1.put("setFingerprint", "2");
                        param1.put("token", BratalinApplication.appInfo.getToken());
                        MHttp.doNewHttp("123456789", param1, actionDomain1, new StringCallback() {
                            @Override
                            public void onError(Exception e) {
                                if (e instanceof ShowInfoException) {
                                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "数据出错", Toast.LENGTH_SHORT).show();
                                }
                                // String.valueOf keeps Log.e from receiving a null message.
                                Log.e("123456789", String.valueOf(e.getMessage()));
                                EventBus.getDefault().post(new OpenJieSuoEvent(3));
                            }

                            @Override
                            public void onSuccess(String res) {
                                if (res == null) {
                                    Toast.makeText(mContext, "数据出错", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(new OpenJieSuoEvent(3));
                                } else {
                                    Log.e("123456789", res);
                                    // Blanked so a later verification sends an empty password
                                    // string.
                                    BratalinApplication.fingerPswd = "";
                                    EventBus.getDefault().post(new OpenJieSuoEvent(2));
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        });


                        break;
                    case 2:
                        Log.e("123456789", "进行指纹验证");
                        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        // initView starts the indicator animation before the dialog is shown, so
                        // the first tick can fire while the dialog is being built.
                        View fingerprintView = LayoutInflater.from(mContext).inflate(R.layout.layout_fingerprint, null);
                        initView(fingerprintView);
                        builder.setView(fingerprintView);
                        // With cancel disabled, the dialog closes only through the negative button
                        // or the dismiss calls in the error and success callbacks.
                        builder.setCancelable(false);
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stops the indicator loop and the sensor, then reports the same
                                // JieSuoEvent(1) that a system cancel produces.
                                handler.removeMessages(0);
                                FingerprintUtil.cancel();
                                EventBus.getDefault().post(new JieSuoEvent(1));
                            }
                        });
                        dialog = builder.create();
                        dialog.show();
                        break;
                }
            }

            @Override
            public void onAuthenticationError(int errMsgId, final CharSequence errString) {
                showToast(errString.toString());
                // A cancel is recognised by its error id. That gives JieSuoEvent(1). Any other
                // error is stored in string_error and gives JieSuoEvent(2).
                if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED || errMsgId == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                    EventBus.getDefault().post(new JieSuoEvent(1));
                } else {
                    BratalinApplication.string_error = errString.toString();
                    EventBus.getDefault().post(new JieSuoEvent(2));
                }
                // Only case 2 creates a dialog, so this block does nothing in the enable and
                // disable flows.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    handler.removeMessages(0);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                // Never reset inside this listener; it counts every failed match of the current
                // prompt.
                count++;
                showToast("验证失败");
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, final CharSequence helpString) {
                showToast(helpString.toString());
                // A help message containing the literal checked here is treated as a cancel,
                // except when exactly five scans have failed so far.
                if (helpString.toString().contains("取消") && count != 5) {
                    EventBus.getDefault().post(new JieSuoEvent(1));
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                Log.e("123456789", "验证指纹密码串");
                DBAction dbAction = DBAction.getInstance(mContext);
                dbAction.open();
                ActionDomain actionDomain = dbAction.getActionByRel("app.pt.checkfingerprintpswd");
                dbAction.close();
                Params param = new Params();
                // Sends whatever fingerPswd holds at this moment, which is the value set by the
                // enable flow or the empty string set by the disable flow.
                param.put("fingerprintPswd", BratalinApplication.fingerPswd);
                param.put("token", BratalinApplication.appInfo.getToken());
                // The error path only shows a toast and posts no JieSuoEvent, so listeners get no
                // result when the check request fails.
                MHttp.doNewHttp("123456789", param, actionDomain, new ObjectCallback<ZhiWenSuccess>(ZhiWenSuccess.class) {
                    @Override
                    public void onError(Exception e) {
                        if (e instanceof ShowInfoException) {
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "数据出错", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(ZhiWenSuccess zhiWenSuccess) {
                        if (zhiWenSuccess == null) {
                            Toast.makeText(mContext, "数据出错", Toast.LENGTH_SHORT).show();
                        } else {
                            showToast("验证成功");
                            Log.e("123456789", zhiWenSuccess.toString());
                            // JieSuoEvent(0) is posted only when the response has no info; a
                            // non-null info still shows the success toast but posts nothing.
                            if (zhiWenSuccess.getInfo() == null) {
                                EventBus.getDefault().post(new JieSuoEvent(0));
                            }
                        }

                    }


                    @Override
                    public void onFinish() {

                    }
                });

                // Runs as soon as doNewHttp returns, without waiting for either response callback.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    handler.removeMessages(0);
                }
            }
        });
    }

    /**
     * The five indicator cells, filled by initView from the dialog layout; postion is the tick
     * counter that picks which cell is lit.
     */
    TextView[] tv = new TextView[5];
    private int postion = 0;

    private void initView(View fingerprintView) {
        // Reset so every new dialog starts the highlight at tv[0].
        postion = 0;
        tv[0] = (TextView) fingerprintView.findViewById(R.id.tv_1);
        tv[1] = (TextView) fingerprintView.findViewById(R.id.tv_2);
        tv[2] = (TextView) fingerprintView.findViewById(R.id.tv_3);
        tv[3] = (TextView) fingerprintView.findViewById(R.id.tv_4);
        tv[4] = (TextView) fingerprintView.findViewById(R.id.tv_5);
        // Schedules the first tick 100 ms from now; each tick schedules the next one.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * builds this object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Worked example: postion 0 gives result 0, clearing tv[4] and lighting tv[0];
                // postion 3 lights tv[3] and clears tv[2]; postion 5 wraps back to result 0.
                // Clearing tv[4] on a wrap undoes the cell lit on the previous tick.
                int result = postion % 5;
                if (result == 0) {
                    tv[4].setBackground(null);
                    tv[result].setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
                } else {
                    tv[result].setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
                    tv[result - 1].setBackground(null);
                }
                postion++;
                // Rescheduling here keeps the highlight moving every 100 ms until
                // handler.removeMessages(0) is called.
                handler.sendEmptyMessageDelayed(0, 100);
            }

        }
    };

    /**
     * Shows name as a short toast on mContext.
     */
    public void showToast(String name) {
        Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
    }
}
