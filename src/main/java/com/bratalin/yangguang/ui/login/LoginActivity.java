/*
 * Runs the login screen: password login against a server action, third-party OAuth login through
 * the Umeng share API, and a privacy-consent dialog that gates registration. onCreate injects
 * views, registers with EventBus and loads from the local database the action descriptors that the
 * click handlers and HTTP calls use later. Password login goes through tryLoin. Third-party login
 * goes doOauthVerify, then umAuthListener, then getPlatformInfo, then doOhterLogin, with
 * onActivityResult feeding the platform's answer back into the share API. A successful login
 * stores the token and account in the application, posts a LoginSuccessEvent and finishes, and
 * CloseLoginActivityEvent or TokenOutEvent also close the screen.
 */
package com.bratalin.yangguang.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.common.util.RelUtil;
import com.bratalin.yangguang.database.dao.DBAction;
import com.bratalin.yangguang.domain.mine.MinePageDomain;
import com.bratalin.yangguang.event.CloseLoginActivityEvent;
import com.bratalin.yangguang.event.LoginSuccessEvent;
import com.bratalin.yangguang.net.MHttp;
import com.bratalin.yangguang.ui.base.BaseActivity;
import com.lltx.lib.sdk.domain.ActionDomain;
import com.lltx.lib.sdk.event.TokenOutEvent;
import com.lltx.lib.sdk.net.Params;
import com.lltx.lib.sdk.net.callback.ObjectCallback;
import com.lltx.lib.sdk.net.callback.StringCallback;
import com.lltx.lib.sdk.net.exception.ShowInfoException;
import com.lltx.lib.sdk.tool.MLog;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;
import com.lltx.lib.sdk.utils.ShareUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.Map;

import okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    /**
     * Serves both as the log tag and as the OkHttp request tag, so the progress dialog's dismiss
     * listener can cancel the pending login request by this tag.
     */
    private static final String TAG = "OpenQQActivity";
    @InjectView(R.id.et_username)
    EditText etUsername;
    @InjectView(R.id.iv_del)
    ImageView ivDel;
    @InjectView(R.id.et_passwd)
    EditText etPasswd;
    @InjectView(R.id.tv_regist)
    TextView tvRegist;
    @InjectView(R.id.tv_zhiwen)
    TextView tv_zhiwen;
    @InjectView(R.id.tv_forget)
    TextView tvForget;
    @InjectView(R.id.btn_login)
    Button btnLogin;
    @InjectView(R.id.cv_sina)
    ImageView cvSina;
    @InjectView(R.id.cv_wechat)
    ImageView cvWechat;
    @InjectView(R.id.cv_qq)
    ImageView cvQq;
    /**
     * These action descriptors are filled once in onCreate and handed unchanged to RelUtil for
     * navigation or to MHttp as the request target.
     */
    private ActionDomain registerDomain;
    private ActionDomain zhiwenDomain;
    private ActionDomain actionDomain;
    private ActionDomain compeletDomain;
    private ActionDomain otherLogin;
    private ActionDomain forgetAction;
    /**
     * Created in onCreate and nulled in onDestroy.
     */
    private UMShareAPI mShareAPI;
    /**
     * Records the platform chosen at click time, because the asynchronous auth callbacks and
     * doOhterLogin read it later to request the same platform and to pick its field names.
     */
    private SHARE_MEDIA SHARE_TYPE;

    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private Tencent mTencent;
    private BaseUiListener mIUiListener;
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setNoToolBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Injection must follow setContentView so the ids resolve. initThis must come after
        // injection because it uses etUsername and ivDel.
        ButterKnife.inject(this);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mShareAPI = UMShareAPI.get(getApplicationContext());
        MobclickAgent.onEvent(this, "login");
        initThis();
        DBAction dbAction = DBAction.getInstance(this);
        // open and close bracket all the lookups. The login and third-party actions are found by
        // rel, the others by their display text.
        dbAction.open();
        actionDomain = dbAction.getActionByRel("app.pt.login");
        registerDomain = dbAction.getActionByText("注册");
        zhiwenDomain = dbAction.getActionByText("指纹设置");
        compeletDomain = dbAction.getActionByText("完善资料");
        otherLogin = dbAction.getActionByRel("app.pt.otherLogin");
        forgetAction = dbAction.getActionByText("忘记密码");
        dbAction.close();
        // Pre-fills the account from the "tel" extra. The watcher is already installed at this
        // point, so the clear icon appears at once.
        String tel = getIntent().getStringExtra("tel");
        if (!TextUtils.isEmpty(tel)) {
            etUsername.setText(getIntent().getStringExtra("tel"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initThis() {
        // Shows the clear icon only while the account field has text: typing "a" makes ivDel
        // visible, and deleting that last character hides it again.
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                if (!TextUtils.isEmpty(number)) {
                    ivDel.setVisibility(View.VISIBLE);
                } else {
                    ivDel.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public void refresh() {

    }
    /**
     * One handler serves every bound view. et_username and et_passwd are listed but have no case,
     * so clicks on them do nothing here.
     */
    @OnClick({R.id.et_username, R.id.et_passwd, R.id.btn_login, R.id.tv_back, R.id.iv_del, R.id.tv_forget, R.id.tv_regist, R.id.tv_zhiwen, R.id.cv_qq, R.id.cv_wechat, R.id.cv_sina})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_login:
                tryLoin();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_del:
                // Clearing the text fires the watcher, which hides ivDel. Focus and the cursor
                // then return to the start of the field.
                etUsername.setText("");
                etUsername.requestFocus();
                etUsername.setSelection(0);
                break;
            case R.id.tv_forget:
                RelUtil.goActivityByAction(LoginActivity.this, forgetAction);
                break;
            case R.id.tv_regist:
                // privacyAgreed starts false for each new activity instance and is set only by the
                // dialog's agree button, so the first tap on register shows the dialog.
                if (privacyAgreed) {
                    RelUtil.goActivityByAction(LoginActivity.this, registerDomain);
                }else {
                    startDialog();
                }
                break;
            case R.id.tv_zhiwen:
                RelUtil.goActivityByAction(LoginActivity.this, zhiwenDomain);
                break;
            case R.id.cv_qq:
                MHttp.doStatistics("qq登录");
                // SHARE_TYPE must be set before doOauthVerify, because the callbacks read it. The
                // progress dialog is handed to the share SDK through Config.dialog.
                SHARE_TYPE = SHARE_MEDIA.QQ;
                Config.dialog = getProgressDialog("登录","正在QQ登录");
                mShareAPI.doOauthVerify(this, SHARE_TYPE, umAuthListener);
                break;
            case R.id.cv_wechat:
                MHttp.doStatistics("微信登录");
                SHARE_TYPE = SHARE_MEDIA.WEIXIN;
                Config.dialog = getProgressDialog("登录","正在用微信登录");
                mShareAPI.doOauthVerify(this, SHARE_TYPE, umAuthListener);
                break;
            case R.id.cv_sina:
                MHttp.doStatistics("微博登录");
                SHARE_TYPE = SHARE_MEDIA.SINA;
                Config.dialog = getProgressDialog("登录","正在用新浪微博登录");
                mShareAPI.doOauthVerify(this, SHARE_TYPE,umAuthListener);
                break;
        }
    }
/**
 * Kept as a field so startFinish and the agree listener can cancel the same dialog that
 * startDialog created.
 */
AlertDialog dialog ;
    private boolean privacyAgreed = false;
    /**
     * show() runs before the window content is replaced, because AlertDialog installs its own
     * content when it is shown, and that would overwrite a layout set earlier.
     */
    private void startDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_intimate);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //修改宽高
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width with a dim of 0.5 behind the dialog, over a transparent window background
            // so the custom layout supplies the visible frame.
            params.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度为全屏
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            TextView textView = (TextView) window.findViewById(R.id.tv_1);
            // Lets the long policy text scroll inside its TextView.
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
            TextView tvAgree = (TextView) window.findViewById(R.id.tv_agree);
            String privacyText = "乐享汇APP尊重并保护所有使用用户的个人隐私权。为了给您提供更准确、更有个性化的服务，乐享汇APP会按照本隐私权政策的规定使用和披露您的个人信息。但乐享汇APP将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，乐享汇APP不会将这些信息对外披露或向第三方提供。乐享汇APP会不时更新本隐私权政策。 您在同意乐享汇APP服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于乐享汇APP服务使用协议不可分割的一部分。\n" +
                    "\n" +
                    "乐享汇APP是一款由示例集团（以下简称“我们”）运营的购物产品。我们将通过《隐私保护指引》帮助您了解乐享汇APP会如何收集、使用和存储您的个人信息及您享有何种权利。其中要点如下：\n" +
                    "\n" +
                    "i. 我们将逐一说明我们收集的您的个人信息类型及其对应的用途，以便您了解我们针对某一特定功能所收集的具体个人信息的类别、使用理由及收集方式。\n" +
                    "\n" +
                    "ii. 当您使用一些功能时，我们会在获得您的同意后，收集您的一些敏感信息，例如您在使用扫码狗功能时我们会收集您的位置信息信息。除非按照相关法律法规要求必须收集，拒绝提供这些信息仅会使您无法使用相关特定功能，但不影响您正常使用乐享汇APP的其他功能。\n" +
                    "\n" +
                    "iii. 目前，乐享汇APP不会主动共享或转让您的个人信息至示例集团外的第三方，如存在其他共享或转让您的个人信息或您需要我们将您的个人信息共享或转让至示例集团的第三方情形时，我们会直接或确认第三方征得您对上述行为的明示同意，此外，我们会对对外提供信息的行为进行风险评估。\n" +
                    "\n" +
                    "iv. 目前，除因使用乐享汇账号登录第三方APP而获取相关日志信息外，乐享汇不会主动从示例集团外的第三方获取您的个人信息。如未来为业务发展需要从其他第三方间接获取您的个人信息，我们会在获取前向您明示您个人信息的来源、类型及使用范围，如乐享汇开展业务需进行的个人信息处理活动超出您原本向第三方提供个人信息时的授权同意范围，我们将在处理您的该等个人信息前，征得您的明示同意；此外，我们也将会严格遵守相关法律法规的规定，并要求第三方保障其提供的信息的合法性。\n" +
                    "\n" +
                    "v. 您可以通过本指引所列途径访问、更正、删除您的个人信息，也可以撤回同意、注销帐号以及设置隐私功能。\n" +
                    "\n" +
                    "1.我们收集的信息\n" +
                    "\n" +
                    "在您使用乐享汇APP服务的过程中，乐享汇APP会按照如下方式收集您在使用服务时主动提供或因为使用服务而产生的信息，用以向您提供服务、优化我们的服务以及保障您的帐号安全：\n" +
                    "\n" +
                    "1.1 当您注册乐享汇APP帐号时，我们会收集您的昵称、头像、手机号码。收集这些信息是为了帮助您完成乐享汇APP帐号的注册，保护您的帐号安全。手机号码属于敏感信息，收集此类信息是为了满足相关法律、法规关于网络实名制要求。若您不提供这类信息，您可能无法正常使用我们的服务。您还可以根据自身需求选择填写性别、地区等信息。\n" +
                    "\n" +
                    "1.2 当您使用乐享汇APP服务时，为保障您正常使用我们的服务，维护我们服务的正常运行，改进及优化我们的服务体验以及保障您的帐号安全，我们会收集您的写入外置存储器权限、访问粗略位置、访问精准位置、读取外置存储器、录音、读取电话状态、读取通讯录、编辑通讯录、拨打电话、获取应用账户、拍摄（如您在阅读功能下的浏览历史、服务故障信息等信息）等日志信息，这类信息是为提供服务必须收集的基础权限。\n" +
                    "\n" +
                    "1.3 在安装运行软件时，保证软件基础运行需要获取写入、读取外置存储器功能；在使用扫码购进行定位时需要获取粗略、精准定位以保证送货地址的准确性；在使用示例智能客服时会需要使用录音功能；获取设备IMSI、IMEI号（读取电话状态）及获取应用账户时是为了确认唯一手机标识以记录用户信息；读取通讯录、编辑通讯录及拨打电话功能是可以通过APP中的电话链接跳转拨号功能；拍摄功能保证在扫码购和家电送货服务可以正常进行扫码；\n" +
                    "\n" +
                    "2.变更\n" +
                    "\n" +
                    "我们可能会适时对本指引进行修订。当指引的条款发生变更时，我们会在您登录及版本更新时以推送通知、弹窗的形式向您展示变更后的指引。请您注意，只有在您点击弹窗中的同意按钮后，我们才会按照更新后的指引收集、使用、存储您的个人信息。\n\n\n";
            textView.setText(privacyText);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the whole login screen, not just the dialog.
                    privacyAgreed = false;
                    startFinish();
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreeing sets the flag so later taps on register skip the dialog for this
                    // activity's lifetime, then opens registration and closes the dialog.
                    privacyAgreed = true;
                    RelUtil.goActivityByAction(LoginActivity.this, registerDomain);
                    dialog.cancel();
                }
            });
        }
    }

    private void startFinish() {
        dialog.cancel();
        finish();
    }

    /**
     * Checks the account before the password, so with both fields empty only the account prompt is
     * shown and no request is sent.
     */
    private void tryLoin() {
        String tel = etUsername.getText().toString();
        String pass = etPasswd.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            showTost("请输入账号");
        } else if (TextUtils.isEmpty(pass)) {
            showTost("请输入密码");
        } else {
            MHttp.doStatistics("手机号登录");
            // Sends a single loginInfo parameter whose value is a JSON string with the keys
            // userPwd, userName and the application's current token, posted to the action read by
            // rel in onCreate.
            Params param = new Params();
            JSONObject object = new JSONObject();
            object.put("userPwd", pass);
            object.put("userName", tel);
            object.put("token", BratalinApplication.appInfo.getToken());
            param.put("loginInfo", object.toJSONString());
            MaterialDialog dialog = showProgerssDialog("正在登录");
            // The dialog cannot be closed by an outside tap. If it is dismissed any other way, for
            // example with the back key, the request tagged TAG is cancelled.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    OkHttpUtils.getInstance().cancelTag(TAG);
                }
            });
            MHttp.doNewHttp(TAG, param, actionDomain, new StringCallback() {
                @Override
                public void onError(Exception e) {
                    // A ShowInfoException carries a message meant for the user, so its text is
                    // shown; any other failure gets a generic toast.
                    if (e instanceof ShowInfoException) showTost(e.getMessage());
                    else showTost("登录失败");
                }

                @Override
                public void onSuccess(String res) {
                    if (res == null) showTost("数据出错");
                    else {
                        // The response is parsed as MinePageDomain. The new token is stored before
                        // the redirect below reads appInfo.getToken().
                        MinePageDomain pageDomain = JSON.parseObject(res, MinePageDomain.class);
                        BratalinApplication.updateToken(pageDomain.getToken());
                        // The account saved is the text the user typed, not a value returned by
                        // the server.
                        BratalinApplication.updateAccount(etUsername.getText().toString());
                        EventBus.getDefault().post(new LoginSuccessEvent(pageDomain));
                        LoginActivity.this.setResult(RESULT_OK);
                        // The "string" extra is re-posted on EventBus as a plain String for
                        // whichever subscriber waits for it after login.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("string"))){
                            EventBus.getDefault().post(getIntent().getStringExtra("string"));
                        }
                        // The token is appended with '&' when the URL already has a query and with
                        // '?' otherwise: "a.html" becomes "a.html?token=T" and "a.html?id=1"
                        // becomes "a.html?id=1&token=T". The result is opened as an html5 action.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("msg"))){
                            String msg = getIntent().getStringExtra("msg");
                            if (msg.contains("?")) {
                                msg = msg+"&token="+BratalinApplication.appInfo.getToken();
                            }else {
                                msg = msg+"?token="+BratalinApplication.appInfo.getToken();
                            }
                            ActionDomain actionDomain = new ActionDomain();
                            actionDomain.setHref(msg);
                            actionDomain.setRel("app.pt.html5");
                            actionDomain.setText("登陆成功");
                            RelUtil.goActivityByAction(LoginActivity.this,actionDomain);
                        }
                        LoginActivity.this.finish();
                    }
                }
                @Override
                public void onFinish() {
                    dismissDialog();
                }
            });
        }
    }

    /**
     * Maps each platform's profile keys onto common fields and posts them to the third-party login
     * action. The progress dialog is shown only if the auth listener has not already shown it.
     */
    private void doOhterLogin(Map<String, String> data) {
        if (!mProgressDialog.isShowing())
            showProgerssDialog("正在登录").setCancelable(false);
        Params param = new Params();
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        // Sina and WeChat have their own key names, and every other platform, QQ included, takes
        // the else branch with openid, screen_name and profile_image_url.
        if (SHARE_TYPE == SHARE_MEDIA.SINA) {
            object.put("userID", data.get("idstr"));
            object.put("username", data.get("screen_name"));
            object.put("userPhoto", data.get("avatar_large"));
            object.put("gender", getGender(data.get("gender")));
        } else if (SHARE_TYPE == SHARE_MEDIA.WEIXIN) {
            object.put("userID", data.get("unionid"));
            object.put("username", data.get("nickname"));
            object.put("userPhoto", data.get("headimgurl"));
            object.put("gender", getGender(data.get("sex")));
        } else {
            object.put("userID", data.get("openid"));
            object.put("username", data.get("screen_name"));
            object.put("userPhoto", data.get("profile_image_url"));
            object.put("gender", getGender(data.get("gender")));
        }
        object.put("token", BratalinApplication.appInfo.getToken());
        object.put("type", ShareUtils.getRelType(SHARE_TYPE));
        param.put("loginInfo", object.toJSONString());
        MHttp.doNewHttp(TAG, param, otherLogin, new ObjectCallback<MinePageDomain>(MinePageDomain.class) {
            @Override
            public void onError(Exception e) {
                // Only a ShowInfoException produces a toast; any other error just closes the
                // dialog.
                if (e instanceof ShowInfoException) showTost(e.getMessage());
                LoginActivity.this.dismissDialog();
            }

            @Override
            public void onSuccess(MinePageDomain result) {
                // The token, account and user name are stored first. If the server's user lacks a
                // mobile number or a card number, the complete-profile screen opens instead, and
                // no success event is posted and the activity stays open.
                BratalinApplication.updateToken(result.getToken());
                BratalinApplication.updateAccount(result.getUser().getMobile());
                SharedPreferencesTool.setName(LoginActivity.this, result.getUser().getUserName());
                if (TextUtils.isEmpty(result.getUser().getMobile()) || TextUtils.isEmpty(result.getUser().getCardNum())) {
                    RelUtil.goActivityByAction(LoginActivity.this, compeletDomain);
                } else {
                    EventBus.getDefault().post(new LoginSuccessEvent(result));
                    LoginActivity.this.setResult(RESULT_OK);
                    LoginActivity.this.finish();
                }
            }

            @Override
            public void onFinish() {
                LoginActivity.this.dismissDialog();
            }
        });
    }

    /**
     * Returns female only for "f", "1" or the female character. Anything else returns male,
     * including null: getGender("2") and getGender(null) both give the male value.
     */
    private String getGender(String gender) {
        if ("f".equals(gender) || "1".equals(gender) || "女".equals(gender)) {
            return "女";
        } else {
            return "男";
        }
    }

    /**
     * Handles two stages with one listener. Action 0 ends authorisation and requests the platform
     * user info with this same listener, and action 2 delivers that info to doOhterLogin. Other
     * action values are ignored, and exceptions are only logged.
     */
    private UMAuthListener umAuthListener=new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            try{
                if (action==0){
                    showProgerssDialog("正在登录").setCancelable(false);
                    mShareAPI.getPlatformInfo(LoginActivity.this,SHARE_TYPE,umAuthListener);
                }
                if (action==2){
                    // Sina delivers the user info as a JSON string under "result"
                    if (SHARE_TYPE==SHARE_MEDIA.SINA){
                        // For Sina the profile arrives as JSON text under "result", so it is
                        // parsed into a map before the key mapping in doOhterLogin.
                        data= (Map<String, String>) JSON.parse(data.get("result"));
                        doOhterLogin(data);
                    }else {
                        doOhterLogin(data);
                    }
                }

            }catch (Exception e){
                MLog.e(e.getMessage());
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Both failure and cancellation only close the progress dialog; no toast is shown.
            dismissDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissDialog();
        }
    };
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(CloseLoginActivityEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenOutEvent(TokenOutEvent event) {
        MLog.d(TAG, "token 过期");
        finish();
    }

    @Override
    public void onDestroy() {
        // Clears the static Config.dialog and the share SDK context so they no longer refer to
        // this activity, and unregisters from EventBus to match onCreate.
        super.onDestroy();
        Config.dialog=null;
        mShareAPI=null;
        ContextUtil.setContext(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismissDialog();
        try {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){
            MLog.e(TAG,e.getMessage());
            showTost("出错");
        }
    }

    /**
     * 自定义监听器实现IUiListener接口后，需要实现的3个方法
     *
     * onComplete   完成
     * onError      错误
     * onCancel     取消
     */

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "response received");
            JSONObject obj = (JSONObject) response;
            try {
                String openID = obj.getString("openid");
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
                QQToken qqToken = mTencent.getQQToken();
                mUserInfo = new UserInfo(getApplicationContext(), qqToken);
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        Log.e(TAG, "登录成功" + response.toString());
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.e(TAG, "登录失败" + uiError.toString());
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "登录取消");

                    }
                });
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
        }
    }
}
