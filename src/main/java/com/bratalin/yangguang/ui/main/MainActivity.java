/*
 * Hosts five tab pages in a view pager that cannot be swiped, kept in step with a group of five
 * radio buttons. Checking a button maps to a page index through switchPage, and selecting a page
 * maps back to a checked button through switchTab. Both record the index in NOW_ITEM, which is
 * saved and restored when the activity is recreated. On first run, tracked by an int in the
 * "APPFIST" preferences, a consent dialog is shown, and permissions are requested on every resume
 * while the first one is missing. EventBus events drive tab changes, page refreshes, finishing and
 * token expiry, and two back presses within two seconds end the process.
 */
package com.bratalin.yangguang.ui.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bratalin.yangguang.BratalinApplication;
import com.bratalin.yangguang.R;
import com.bratalin.yangguang.event.ChangeMainTabEvent;
import com.bratalin.yangguang.event.CloseEvent;
import com.bratalin.yangguang.event.RefreshMainEvent;
import com.bratalin.yangguang.event.TurnShouYeEvent;
import com.bratalin.yangguang.ui.adapter.ViewPagerAdapter;
import com.bratalin.yangguang.ui.base.BaseActivity;
import com.bratalin.yangguang.ui.logo.LogoActivity;
import com.bratalin.yangguang.ui.widgets.guider.HighLightGuideView;
import com.lltx.lib.sdk.base.fragment.MBaseFragment;
import com.lltx.lib.sdk.event.FinishEvent;
import com.lltx.lib.sdk.event.TokenOutEvent;
import com.lltx.lib.sdk.tool.MLog;
import com.lltx.lib.sdk.tool.SharedPreferencesTool;
import com.lltx.lib.sdk.utils.AppUtils;
import com.lltx.lib.sdk.widgets.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Page indexes in the order initViewPager adds the fragments. They are also the positions the
     * pager reports and the values NOW_ITEM holds.
     */
    public static final int TO_HOME = 0;
    public static final int TO_MARKET = 1;
    public static final int TO_DISCOVER = 2;
    public static final int TO_SERVE = 3;
    public static final int TO_MINE = 4;

    /**
     * These fields are filled by the generated MainActivity$$ViewInjector from the matching layout
     * ids.
     */
    @InjectView(R.id.viewPager)
    MyViewPager viewPager;
    @InjectView(R.id.main_llayout)
    LinearLayout main_llayout;
    @InjectView(R.id.rg_tab)
    RadioGroup rg_tab;
    @InjectView(R.id.view_hint)
    View view_hint;
    @InjectView(R.id.rb_home)
    RadioButton rb_home;
    @InjectView(R.id.rb_msg)
    RadioButton rb_msg;
    @InjectView(R.id.rb_knowledge)
    RadioButton rb_knowledge;
    @InjectView(R.id.rb_coupon)
    RadioButton rb_coupon;
    @InjectView(R.id.rb_profile)
    RadioButton rb_profile;

    //当前选中的页面
    private int NOW_ITEM;
    /**
     * The list order fixes the page positions 0 to 4 that the TO_ constants name.
     */
    private ViewPagerAdapter mAdapter;
    private List<MBaseFragment> fragments;

    /**
     * Each fragment is kept in its own field so refreshPage can reach one page by its index
     * without going through the list.
     */
    private HomeFragment HomeFragment;
    private MarketFragment MarketFragment;
    private DiscoverFragment DiscoverFragment;
    private ServeFragment ServeFragment;
    private MineFragment MineFragment;
    /**
     * The "isLogin" key holds 1 after the user agrees in the consent dialog and 0 after cancel. An
     * absent key also reads as 0.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private AlertDialog dialog;
    /**
     * Set once the first token-expiry dialog has been built and never cleared here, so later
     * expiry events are ignored for the rest of this activity's life.
     */
    private boolean isShow ;
    private boolean isLook = false;
    private boolean isLoo2k = false;

    private AlertDialog alertDialog;//权限提醒框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoToolBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabhost);
        // The preferences must be loaded before the consent check below reads "isLogin". On a
        // fresh install the key is absent, reads as 0, and the dialog is shown.
        preferences = context.getSharedPreferences("APPFIST", MODE_PRIVATE);
        editor = preferences.edit();
        // The pager gets its adapter before initListener attaches the page and tab listeners.
        initViewPager();
        initListener();
        int islogin = preferences.getInt("isLogin", 0);
        if (islogin == 0) {
            Log.i("TAG-----islogin: ", "" + islogin);
            isStartDialog();
        }
        // Paired with unregister in onDestroy; the @Subscribe methods below receive events only
        // between these two calls.
        EventBus.getDefault().register(this);
        // Location is requested one second after creation. Coordinates are cast to float and
        // stored only when both are positive: a fix of 30.5, 114.3 is saved, but 0, 0 or any
        // negative coordinate leaves the stored values unchanged.
        baseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getLocation(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        float Latitude = (float) location.getLatitude();
                        float Longitude = (float) location.getLongitude();
                        SharedPreferencesTool.getCityName(context);
                        if (Latitude > 0 && Longitude > 0) {
                            SharedPreferencesTool.setEditor(context, "Latitude", Latitude);
                            SharedPreferencesTool.setEditor(context, "Longitude", Longitude);
                        }
                    }
                });
            }
        }, 1000);

        // On recreation the saved index is replayed as a tab click. For example, NOW_ITEM 3 clicks
        // rb_coupon, and the group listener then moves the pager to page 3.
        if (savedInstanceState != null) {
            NOW_ITEM = savedInstanceState.getInt("NOW_ITEM");
            performClickTab(NOW_ITEM);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only permissions[0], READ_PHONE_STATE, is checked, and only on Android 6.0 and later. If
        // it is missing, the whole array is requested again on each resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionState = ContextCompat.checkSelfPermission(this, permissions[0]);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                startRequestPermission();
            }

        }

    }

    /**
     * The dialog is shown first, and only then is its window content replaced with
     * dialog_intimate2. The window is centred, full width, transparent behind the layout, and dims
     * the screen.
     */
    private void isStartDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_intimate2);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            //设置dialog宽度 这个是根据屏幕
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning flags replaces the window's existing flags with FLAG_DIM_BEHIND alone,
            // which dimAmount needs in order to take effect.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            //设置背景变暗程度
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            TextView textView = (TextView) window.findViewById(R.id.tv_1);
            //设置文本多行显示可滚动
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
            TextView tvAgree = (TextView) window.findViewById(R.id.tv_agree);

            // Privacy-policy text shown in tv_1, which scrolls when the text exceeds the view.
            String privacyText = "示例商城APP尊重并保护所有使用用户的个人隐私权。为了给您提供更准确、更有个性化的服务，示例商城APP会按照本隐私权政策的规定使用和披露您的个人信息。但示例商城APP将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，示例商城APP不会将这些信息对外披露或向第三方提供。示例商城APP会不时更新本隐私权政策。 您在同意示例商城APP服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于示例商城APP服务使用协议不可分割的一部分。\n" +
                    "\n" +
                    "示例商城APP是一款由示例集团（以下简称“我们”）运营的购物产品。我们将通过《隐私保护指引》帮助您了解示例商城APP会如何收集、使用和存储您的个人信息及您享有何种权利。其中要点如下：\n" +
                    "\n" +
                    "i. 我们将逐一说明我们收集的您的个人信息类型及其对应的用途，以便您了解我们针对某一特定功能所收集的具体个人信息的类别、使用理由及收集方式。\n" +
                    "\n" +
                    "ii. 当您使用一些功能时，我们会在获得您的同意后，收集您的一些敏感信息，例如您在使用扫码狗功能时我们会收集您的位置信息信息。除非按照相关法律法规要求必须收集，拒绝提供这些信息仅会使您无法使用相关特定功能，但不影响您正常使用示例商城APP的其他功能。\n" +
                    "\n" +
                    "iii. 目前，示例商城APP不会主动共享或转让您的个人信息至示例集团外的第三方，如存在其他共享或转让您的个人信息或您需要我们将您的个人信息共享或转让至示例集团的第三方情形时，我们会直接或确认第三方征得您对上述行为的明示同意，此外，我们会对对外提供信息的行为进行风险评估。\n" +
                    "\n" +
                    "iv. 目前，除因使用示例商城账号登录第三方APP而获取相关日志信息外，示例商城不会主动从示例集团外的第三方获取您的个人信息。如未来为业务发展需要从其他第三方间接获取您的个人信息，我们会在获取前向您明示您个人信息的来源、类型及使用范围，如示例商城开展业务需进行的个人信息处理活动超出您原本向第三方提供个人信息时的授权同意范围，我们将在处理您的该等个人信息前，征得您的明示同意；此外，我们也将会严格遵守相关法律法规的规定，并要求第三方保障其提供的信息的合法性。\n" +
                    "\n" +
                    "v. 您可以通过本指引所列途径访问、更正、删除您的个人信息，也可以撤回同意、注销帐号以及设置隐私功能。\n" +
                    "\n" +
                    "1.我们收集的信息\n" +
                    "\n" +
                    "在您使用示例商城APP服务的过程中，示例商城APP会按照如下方式收集您在使用服务时主动提供或因为使用服务而产生的信息，用以向您提供服务、优化我们的服务以及保障您的帐号安全：\n" +
                    "\n" +
                    "1.1 当您注册示例商城APP帐号时，我们会收集您的昵称、头像、手机号码。收集这些信息是为了帮助您完成示例商城APP帐号的注册，保护您的帐号安全。手机号码属于敏感信息，收集此类信息是为了满足相关法律、法规关于网络实名制要求。若您不提供这类信息，您可能无法正常使用我们的服务。您还可以根据自身需求选择填写性别、地区等信息。\n" +
                    "\n" +
                    "1.2 当您使用示例商城APP服务时，为保障您正常使用我们的服务，维护我们服务的正常运行，改进及优化我们的服务体验以及保障您的帐号安全，我们会收集您的写入外置存储器权限、访问粗略位置、访问精准位置、读取外置存储器、录音、读取电话状态、读取通讯录、编辑通讯录、拨打电话、获取应用账户、拍摄（如您在阅读功能下的浏览历史、服务故障信息等信息）等日志信息，这类信息是为提供服务必须收集的基础权限。\n" +
                    "\n" +
                    "1.3 在安装运行软件时，保证软件基础运行需要获取写入、读取外置存储器功能；在使用扫码购进行定位时需要获取粗略、精准定位以保证送货地址的准确性；在使用示例智能客服时会需要使用录音功能；获取设备IMSI、IMEI号（读取电话状态）及获取应用账户时是为了确认唯一手机标识以记录用户信息；读取通讯录、编辑通讯录及拨打电话功能是可以通过APP中的电话链接跳转拨号功能；拍摄功能保证在扫码购和家电送货服务可以正常进行扫码；\n" +
                    "\n" +
                    "2.变更\n" +
                    "\n" +
                    "我们可能会适时对本指引进行修订。当指引的条款发生变更时，我们会在您登录及版本更新时以推送通知、弹窗的形式向您展示变更后的指引。请您注意，只有在您点击弹窗中的同意按钮后，我们才会按照更新后的指引收集、使用、存储您的个人信息。\n" +
                    "\n" +
                    "\n";
            textView.setText(privacyText);
            // Cancel stores 0 so the dialog appears again on the next launch, then closes the
            // activity.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putInt("isLogin", 0).commit();
                    finish();
                    dialog.cancel();
                }
            });
            // Agree stores 1 with a synchronous commit so later launches skip the dialog. Reading
            // it back with default 22 only logs the stored value.
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putInt("isLogin", 1).commit();
                    int login = preferences.getInt("isLogin", 22);
                    Log.i("TAG----login: ", "" + login);
                    dialog.cancel();

                }
            });


        }
    }


    /**
     * All six are requested together, but onResume, onRequestPermissionsResult and
     * onActivityResult test only index 0.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };


    private void startRequestPermission() {
        // Request code 321 is the value onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides. If it was denied and no rationale should be shown, the
        // user chose not to be asked again, so the settings dialog is offered. A plain denial
        // closes the activity. An interrupted request, with no results, changes nothing.
        if (requestCode == 321 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {

            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);//是否显示权限说明
                if (!showRationale) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    finish();
                }
            } else {
                // Reached when the first permission was granted; the other five results are not
                // inspected.
                Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 显示设置权限对话框提示alert框
     */
    private void showDialogTipUserGoToAppSettting() {
        // Not cancelable, so the user must either open settings or close the activity. The dialog
        // is kept in alertDialog so onActivityResult can dismiss it after a grant.
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("权限不可用")
                .setMessage("请在-应用设置-权限-中开启")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();

    }

    /**
     * Opens this package's details page in system settings. Request code 123 routes the return to
     * onActivityResult.
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings the first permission is checked again. If it is still missing, a
        // new prompt is built and replaces alertDialog; if granted, any prompt still showing is
        // dismissed.
        if (requestCode == 123) {//从设置界面返回
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionState = ContextCompat.checkSelfPermission(this, permissions[0]);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    if (alertDialog != null && alertDialog.isShowing()) {//如果正在显示，关闭Alert提示框
                        alertDialog.dismiss();
                    }
                    Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the current page index that onCreate reads back from savedInstanceState.
        outState.putInt("NOW_ITEM", NOW_ITEM);
    }

    /**
     * Five fragments are created in TO_ constant order. The offscreen limit equals the fragment
     * count, 5, so every page stays created, and swiping is turned off so pages change only
     * through the buttons or code.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.clear();
        HomeFragment = new HomeFragment();
        fragments.add(HomeFragment);
        MarketFragment = new MarketFragment();
        fragments.add(MarketFragment);
        DiscoverFragment = new DiscoverFragment();
        fragments.add(DiscoverFragment);
        ServeFragment = new ServeFragment();
        fragments.add(ServeFragment);
        MineFragment = new MineFragment();
        fragments.add(MineFragment);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setSlideable(false);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(mAdapter);
    }

    /**
     * Links the two controls both ways: a checked button runs switchPage, and a selected page runs
     * switchTab. The soft keyboard is closed on every change.
     */
    private void initListener() {
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                closeSoftInput();
                switchPage(id);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                closeSoftInput();
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 点击某个按钮
     */
    public void performClickTab(Integer index) {
        // Clicking the button lets the group listener do the work, so switchPage runs as if the
        // user tapped it. Values outside 0 to 4 do nothing, and a null Integer throws on unboxing.
        switch (index) {
            case TO_HOME:
                rb_home.performClick();
                break;
            case TO_MARKET:
                rb_msg.performClick();
                break;
            case TO_DISCOVER:
                rb_knowledge.performClick();
                break;
            case TO_SERVE:
                rb_coupon.performClick();
                break;
            case TO_MINE:
                rb_profile.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * Maps a button id to its page index, stores it in NOW_ITEM, and jumps to the page without
     * animation. Unknown ids leave the page and NOW_ITEM unchanged.
     */
    private void switchPage(int id) {
        switch (id) {
            case R.id.rb_home:
                NOW_ITEM = TO_HOME;
                viewPager.setCurrentItem(NOW_ITEM, false);
                break;
            case R.id.rb_msg:
                NOW_ITEM = TO_MARKET;
                viewPager.setCurrentItem(NOW_ITEM, false);
                break;
            case R.id.rb_knowledge:
                NOW_ITEM = TO_DISCOVER;
                viewPager.setCurrentItem(NOW_ITEM, false);
                break;
            case R.id.rb_coupon:
                NOW_ITEM = TO_SERVE;
                viewPager.setCurrentItem(NOW_ITEM, false);
                break;
            case R.id.rb_profile:
                NOW_ITEM = TO_MINE;
                viewPager.setCurrentItem(NOW_ITEM, false);
                break;
            default:
                break;
        }
    }

    /**
     * All five buttons are unchecked first so exactly one ends up checked. NOW_ITEM is set before
     * the switch, so a position outside 0 to 4 is still recorded while no button stays checked.
     */
    private void switchTab(int id) {
        rb_home.setChecked(false);
        rb_msg.setChecked(false);
        rb_profile.setChecked(false);
        rb_coupon.setChecked(false);
        rb_knowledge.setChecked(false);
        NOW_ITEM = id;
        switch (id) {
            case TO_HOME:
                rb_home.setChecked(true);
                break;
            case TO_MARKET:
                rb_msg.setChecked(true);
                break;
            case TO_DISCOVER:
                rb_knowledge.setChecked(true);
                break;
            case TO_SERVE:
                rb_coupon.setChecked(true);
                break;
            case TO_MINE:
                rb_profile.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void refresh() {
        // Refreshes every page in list order, whether or not it is visible.
        for (MBaseFragment baseFragment : fragments) {
            baseFragment.refresh();
        }
    }

    /**
     * Refreshes only the page whose TO_ index is given; other values are ignored.
     */
    public void refreshPage(int id) {
        switch (id) {
            case TO_HOME:
                HomeFragment.refresh();
                break;
            case TO_MARKET:
                MarketFragment.refresh();
                break;
            case TO_DISCOVER:
                DiscoverFragment.refresh();
                break;
            case TO_SERVE:
                ServeFragment.refresh();
                break;
            case TO_MINE:
                MineFragment.refresh();
                break;
            default:
                break;
        }
    }

    /**
     * Time of the last press that showed the exit hint. Starting at -1 makes the difference exceed
     * 2000 on the first press, so the first press always shows the hint.
     */
    private long exitTime = -1;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Only the first down event of a back press counts; held-key repeats fall through to the
        // default handling. Presses at t and t+1500 ms exit the app, while presses at t and t+2500
        // ms show the hint again and reset exitTime.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showTost("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                super.onKeyDown(keyCode, event);
                // The analytics agent is told the process is ending before finish and killProcess
                // end it.
                MobclickAgent.onKillProcess(this);
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            // Every first back press is consumed here, so the default back handling never closes
            // the activity.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Shows a two-step guide: view_hint is highlighted with guide_3, and when that guide is
     * dismissed, the fifth child of rg_tab is highlighted with guide_4.
     */
    public void showGuide() {
        HighLightGuideView.builder(this)
                .addHighLightGuidView(view_hint, R.drawable.guide_3)
                .setHighLightStyle(0)
                .setOnDismissListener(new HighLightGuideView.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        HighLightGuideView.builder(MainActivity.this)
                                .addHighLightGuidView(rg_tab.getChildAt(4), R.drawable.guide_4)
                                .setHighLightStyle(0)
                                .show();
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenOutEvent(TokenOutEvent event) {
        MLog.d(TAG, "token 过期");
        // Login status, token and account are cleared right away. The confirm button clears them
        // again and restarts the app at LogoActivity; the dialog cannot be cancelled, so confirm
        // is the only way out.
        if (!isShow) {
            isShow = true;
            BratalinApplication.setLoginStatus(false);
            BratalinApplication.updateToken("");
            BratalinApplication.updateAccount("");
            new MaterialDialog.Builder(this)
                    .title("登录失效")
                    .cancelable(false)
                    .content("请重新登陆")
                    .positiveText("确认")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            BratalinApplication.setLoginStatus(false);
                            BratalinApplication.updateToken("");
                            BratalinApplication.updateAccount("");
                            AppUtils.restart(MainActivity.this, LogoActivity.class);
                        }
                    })
                    .show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTabEvent(ChangeMainTabEvent event) {
        // The event's data is treated as a TO_ index and passed on as a tab click.
        performClickTab(event.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshMainEvent event) {
        int position = event.getData();
        // -1 refreshes every page; any other value is passed to refreshPage as a TO_ index.
        if (position == -1) {
            refresh();
        } else {
            refreshPage(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent event) {
        // Lets any component close this activity by posting a FinishEvent.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the activity receives no further events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTurnShouYe(TurnShouYeEvent event) {
        // Moves the pager straight to page TO_MARKET; the matching button is then checked through
        // onPageSelected and switchTab.
        closeSoftInput();
        switchPage(R.id.rb_msg);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTurnNow(CloseEvent closeEvent) {
        closeSoftInput();
        // Codes run one above the TO_ constants: 1 to 5 select pages 0 to 4, and other codes leave
        // the page unchanged. For example, data 3 selects rb_knowledge, which is page TO_DISCOVER,
        // 2.
        if (closeEvent.getData() == 1) {
            switchPage(R.id.rb_home);
        } else if (closeEvent.getData() == 2) {
            switchPage(R.id.rb_msg);
        } else if (closeEvent.getData() == 3) {
            switchPage(R.id.rb_knowledge);
        } else if (closeEvent.getData() == 4) {
            switchPage(R.id.rb_coupon);
        } else if (closeEvent.getData() == 5) {
            switchPage(R.id.rb_profile);
        }
    }
}
