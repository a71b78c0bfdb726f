/*
 * Builds the "mine" tab, whose header, settings entry and application-record entry depend on
 * whether a login token is stored, and routes every tap to a screen, a share sheet or a small
 * dialog. The base class drives setup through initView, initData and initEventListener. One
 * onClick handles the fragment's own views and also the buttons inside the dialogs it inflates,
 * because each dialog registers this fragment as its listener. The token field is read in initData
 * and refreshed when a TokenEvent arrives over EventBus, and every login-gated tap checks it. The
 * presenter reports unread messages through showRemindHaveNewMsg, which records a message version
 * that is saved when the user opens the message screen.
 */
package com.alleno.suibianjie.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.MineContract;
import com.alleno.suibianjie.model.event.PushMsgEvent;
import com.alleno.suibianjie.model.event.TokenEvent;
import com.alleno.suibianjie.presenter.MinePresenter;
import com.alleno.suibianjie.ui.activity.AboutUsActivity;
import com.alleno.suibianjie.ui.activity.ApplicationRecordActivity;
import com.alleno.suibianjie.ui.activity.LoginActivity;
import com.alleno.suibianjie.ui.activity.MessageActivity;
import com.alleno.suibianjie.ui.activity.PersonalInfoActivity;
import com.alleno.suibianjie.ui.activity.SettingActivity;
import com.alleno.suibianjie.util.ActivityUtils;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.util.StringUtil;
import com.alleno.suibianjie.util.ToastUtils;
import com.alleno.suibianjie.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名称：我的 Fragment<br>
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, MineContract.View {
    private CircleImageView headIcon;
    private TextView mTvUserName;
    private LinearLayout mAboutUsLayout;
    private LinearLayout mBusinessCommunicate;
    private LinearLayout mLlApplicationRecord;
    private LinearLayout mServerOnLine;
    private LinearLayout mShareLayout;
    private LinearLayout mWeChat;
    private FrameLayout frameLayout;
    private ImageView settingIv;
    /**
     * Created and started in initData; results come back through the MineContract.View methods
     * below.
     */
    private MinePresenter mPresenter;
    /**
     * Cached login token; an empty value means logged out. Only initData and onTokenEvent update
     * it, and onClick uses it to choose between the target screen and LoginActivity.
     */
    private String token;
    /**
     * Shared by the WeChat and QQ-group dialogs, so their cancel and confirm buttons act on
     * whichever of the two was shown most recently.
     */
    private AlertDialog mDialog;
    private UMImage thumb;
    /**
     * Share payload; its title, thumbnail and description are filled in by initData, which must
     * run before the share button is tapped.
     */
    private UMWeb web = new UMWeb("http://share.example/index.html");
    private TextView mNewMsgLabel;
    private LinearLayout mLlMyMessage;
    /**
     * -1 means the presenter has not reported a message version since the fragment was created;
     * any other value is the version passed to showRemindHaveNewMsg.
     */
    private int mMsgVersion = -1;
    private LinearLayout mLlFastInGroup;

    /**
     * The arguments bundle is empty, so nothing about the fragment's state comes from its
     * arguments.
     */
    public static MineFragment newInstance() {
        Bundle bundle = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDetach, so onTokenEvent only runs between these
        // two calls.
        EventBus.getDefault().register(this);
        // Views are looked up in the host activity's hierarchy rather than the fragment's root, so
        // the fragment layout must already be attached to the activity when initView runs.
        settingIv = (ImageView) mActivity.findViewById(R.id.setting_iv);
        mTvUserName = (TextView) mActivity.findViewById(R.id.tv_username);
        mNewMsgLabel = (TextView) mActivity.findViewById(R.id.tv_new_msg_label);
        headIcon = (CircleImageView) mActivity.findViewById(R.id.civ_head_icon);
        mAboutUsLayout = (LinearLayout) mActivity.findViewById(R.id.about_us_layout);
        mBusinessCommunicate = (LinearLayout) mActivity.findViewById(R.id.business_communicate);
        mLlApplicationRecord = (LinearLayout) mActivity.findViewById(R.id.ll_application_record);
        mServerOnLine = (LinearLayout) mActivity.findViewById(R.id.server_onLine);
        mShareLayout = (LinearLayout) mActivity.findViewById(R.id.share_layout);
        mWeChat = (LinearLayout) mActivity.findViewById(R.id.wechat_layout);
        mLlMyMessage = (LinearLayout) mActivity.findViewById(R.id.ll_my_message);
        mLlFastInGroup = (LinearLayout) mActivity.findViewById(R.id.ll_fast_in_group);
        frameLayout = (FrameLayout) mActivity.findViewById(R.id.fram_layout_to_personal);
        // The stored "warning" flag defaults to "2". "0" hides the application-record entry,
        // settings icon and user name and disables the avatar, "1" shows and enables them, and any
        // other value leaves the visibility set by the layout.
        if (SPUtils.getValue(mContext, "warning", "2").equals("0")) {
            mLlApplicationRecord.setVisibility(View.GONE);
            settingIv.setVisibility(View.GONE);
            mTvUserName.setVisibility(View.GONE);
            headIcon.setEnabled(false);
        } else if (SPUtils.getValue(mContext, "warning", "2").equals("1")) {
            headIcon.setEnabled(true);
            mLlApplicationRecord.setVisibility(View.VISIBLE);
            settingIv.setVisibility(View.VISIBLE);
            mTvUserName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // start() is called before the token is read, so any presenter callback that touches the
        // header runs on views that initView has already bound.
        mPresenter = new MinePresenter(this, mContext);
        mPresenter.start();

        // The same header update is repeated in onTokenEvent: with a token, the default avatar and
        // the stored phone number are shown; without one, the not-logged-in avatar and a login
        // prompt are shown.
        token = SPUtils.getValue(mContext, "token");
        String userPhone = SPUtils.getValue(mContext, "phone");
        if (!StringUtil.isEmpty(token)) {
            headIcon.setImageResource(R.drawable.default_icon);
            mTvUserName.setText(userPhone);
        } else {
            headIcon.setImageResource(R.drawable.not_logged_icon);
            mTvUserName.setText("点击登录");
        }

        //分享初始化
        thumb = new UMImage(mActivity, R.drawable.about_us);
        // Sets the fields of the shared web payload, which the share_layout case attaches to the
        // share sheet.
        web.setTitle("随便借");//标题
        web.setThumb(thumb);
        web.setDescription("为您提供借款和信用卡办理等信息的综合服务平台");
    }

    @Override
    protected void initEventListener() {
        mTvUserName.setOnClickListener(this);
        headIcon.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        mAboutUsLayout.setOnClickListener(this);
        mBusinessCommunicate.setOnClickListener(this);
        mLlApplicationRecord.setOnClickListener(this);
        mServerOnLine.setOnClickListener(this);
        mShareLayout.setOnClickListener(this);
        mWeChat.setOnClickListener(this);
        mLlMyMessage.setOnClickListener(this);
        mLlFastInGroup.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
    }

    /**
     * Cases for dialog buttons (call_out_rl, esc_rl, esc_rl2, tv_*) only fire while the dialog
     * that registered them is showing, so the dialog fields they use were set by the matching show
     * method.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The call button in the first business dialog shows a toast and does nothing else.
            case R.id.call_out_rl:
                ToastUtils.showToast("点击了拨打");
                break;
            case R.id.esc_rl:
                dialog.dismiss();
                break;
            case R.id.esc_rl2:
                dialog2.dismiss();
                break;
            // The header frame, avatar and user name all behave the same way: PersonalInfoActivity
            // when the cached token is non-empty, LoginActivity otherwise.
            case R.id.fram_layout_to_personal:
                if (!StringUtil.isEmpty(token)) {
                    intent = new Intent(mActivity, PersonalInfoActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.civ_head_icon:
                if (!StringUtil.isEmpty(token)) {
                    intent = new Intent(mActivity, PersonalInfoActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_username:
                if (!StringUtil.isEmpty(token)) {
                    intent = new Intent(mActivity, PersonalInfoActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The settings icon uses the same cached-token gate and opens SettingActivity.
            case R.id.setting_iv:
                if (!StringUtil.isEmpty(token)) {
                    intent = new Intent(mActivity, SettingActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.wechat_layout:
                showGoToWeChatDialog();
                break;
            case R.id.server_onLine:
                showBusinessDialog();
                break;
            case R.id.business_communicate:
                showBusinessDialog2();
                break;
            case R.id.about_us_layout:
                intent = new Intent(mActivity, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_fast_in_group:
                showGoToQQGroupDialog();
                break;
            case R.id.ll_application_record:
                // This local variable shadows the field and reads the token from storage again, so
                // this entry follows the stored value even if no TokenEvent has updated the field.
                String token = SPUtils.getValue(mActivity, "token");
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.showToast("您尚未登录");
                    Intent intent2 = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent3 = new Intent(mActivity, ApplicationRecordActivity.class);
                    startActivity(intent3);
                }
                break;
            case R.id.ll_my_message:
                // The new-message label is hidden as soon as the message screen is launched, and
                // the version is saved only if one was reported. For example, after
                // showRemindHaveNewMsg(5), this tap stores 5 under "message_version"; if no
                // version was reported, mMsgVersion is still -1 and nothing is written.
                Intent intent2 = new Intent(mActivity, MessageActivity.class);
                startActivity(intent2);
                hideRemindHaveNewMsg();
                if (mMsgVersion != -1) {
                    SPUtils.putIntValue(mActivity, "message_version", mMsgVersion);
                }
                break;
            case R.id.share_layout:
                // Opens the share panel limited to four platforms, carrying a text and the web
                // payload prepared in initData; the result is reported to umShareListener.
                new ShareAction(mActivity).withText("hello")//分享内容
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.tv_cancel_gowechat:
                mDialog.cancel();
                break;
            case R.id.tv_gowechat:
                // If starting the WeChat launcher activity throws, for example because the app is
                // not installed, the dialog is cancelled and a toast is shown. The early return
                // skips the break and has the same effect.
                try {
                    goToWeChat();
                } catch (Exception e) {
                    e.printStackTrace();
                    mDialog.cancel();
                    ToastUtils.showToast("您未安装微信客户端");
                    return;
                }
                break;
            case R.id.tv_cancel_go_qqgroup:
                mDialog.dismiss();
                break;
            case R.id.tv_goqqgroup:
                // Starts the group-join intent with a fixed key and then dismisses the dialog,
                // whether or not joinQQGroup reports success.
                joinQQGroup("VozxyLnCE08YrtH2Ik9Nivju71JVbj96");
                mDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Share callback: success and error each show a toast and log a line, while start and cancel
     * do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
            ToastUtils.showToast("分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast("分享失败");
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Inflates the group dialog, registers this fragment as the click listener of its two buttons,
     * and stores the dialog in mDialog so onClick can close it.
     */
    private void showGoToQQGroupDialog() {
        View qqGroupView = LayoutInflater.from(mContext).inflate(R.layout.dialog_qq_group, null);
        TextView tvCancelGoToQQGroup = (TextView) qqGroupView.findViewById(R.id.tv_cancel_go_qqgroup);
        TextView tvGoToQQGroup = (TextView) qqGroupView.findViewById(R.id.tv_goqqgroup);
        tvCancelGoToQQGroup.setOnClickListener(this);
        tvGoToQQGroup.setOnClickListener(this);
        mDialog = new AlertDialog.Builder(mContext, R.style.CustomDialog).create();
        // show() comes before setContentView because AlertDialog installs its own layout when it
        // is first shown, and that would replace a view set earlier.
        mDialog.show();
        mDialog.setContentView(qqGroupView);
        mDialog.setCanceledOnTouchOutside(true);
    }

    /****************
     * 发起添加群流程，即可发起手Q客户端申请加群
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as the final, unencoded value of the already percent-encoded inner
        // URL.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // Returns true when startActivity does not throw; any exception, such as no app handling
        // the scheme, becomes a toast and false.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.showToast("未安装QQ或安装的版本不支持");
            return false;
        }
    }

    private void goToQQChatInterface() {
        String url;
        String qq = "10000001";
        // Starts the chat intent only when the package is installed; otherwise a toast is shown
        // and nothing is launched.
        if (ActivityUtils.checkApkExist(mActivity,"com.tencent.mobileqq")){
            url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } else {
            ToastUtils.showToast("您未安装QQ应用");
        }
    }

    private void showGoToWeChatDialog() {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Before the dialog is shown, the service-account name is placed on the system clipboard,
        // replacing whatever was there.
        cm.setText("随便借服务号");
        View weChatView = LayoutInflater.from(mContext).inflate(R.layout.dialog_wechat_public, null);
        TextView tvCancelGoWeChat = (TextView) weChatView.findViewById(R.id.tv_cancel_gowechat);
        TextView tvGotoWeChat = (TextView) weChatView.findViewById(R.id.tv_gowechat);
        tvCancelGoWeChat.setOnClickListener(this);
        tvGotoWeChat.setOnClickListener(this);

        mDialog = new AlertDialog.Builder(mContext, R.style.CustomDialog).create();
        mDialog.show();
        mDialog.setContentView(weChatView);
        mDialog.setCanceledOnTouchOutside(true);
    }

    private void goToWeChat() {
        Intent intent = new Intent();
        // An explicit component pointing at WeChat's launcher activity, started as a MAIN/LAUNCHER
        // intent in a new task; if the component is missing, startActivity throws, and the
        // tv_gowechat case catches that.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        mActivity.startActivity(intent);
    }

    /**
     * 直接跳转到微信 "随便借"公众号
     */
    private void goToWeixin() {
        String guanzhu_URL = "http://weixin.qq.com/r/o3W_sRvEMSVOhwrSnyCH";//公众号二维码链接

        Intent i2 = new Intent();

        i2.setData(Uri.parse(guanzhu_URL));
        // setPackage restricts resolution of the data URL to that one app, so no chooser is
        // offered.
        i2.setPackage("com.tencent.mm");
        i2.putExtra(Intent.EXTRA_SUBJECT,
                "Share");
        i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i2);
    }

    @Override
    public void setPresenter(@NonNull MineContract.Presenter presenter) {

    }

    /**
     * Holds the first business dialog so the esc_rl case can dismiss it; it is replaced each time
     * showBusinessDialog runs.
     */
    private Dialog dialog;

    public void showBusinessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.business_layout, null);
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        // The content is set on the window after show(), for the same reason as in the other
        // dialogs, and the two buttons are only found and wired after that.
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout mCallOut = (RelativeLayout) view.findViewById(R.id.call_out_rl);
        RelativeLayout mExit = (RelativeLayout) view.findViewById(R.id.esc_rl);
        mCallOut.setOnClickListener(this);
        mExit.setOnClickListener(this);
    }

    private Dialog dialog2;

    /**
     * Same pattern as showBusinessDialog, but with a single exit button, which the esc_rl2 case
     * handles through dialog2.
     */
    public void showBusinessDialog2() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.business_layout2, null);
        dialog2 = new AlertDialog.Builder(mContext).create();
        dialog2.show();
        dialog2.getWindow().setContentView(view);
        dialog2.setCanceledOnTouchOutside(true);
        RelativeLayout mExit2 = (RelativeLayout) view.findViewById(R.id.esc_rl2);
        mExit2.setOnClickListener(this);
    }

    /**
     * 有新消息
     */
    @Override
    public void showRemindHaveNewMsg(int msgVersion) {
        // Remembers the version so the message tap can save it, shows the label, and posts a
        // PushMsgEvent with show set to true so other subscribers can show their own indicators.
        mMsgVersion = msgVersion;
        mNewMsgLabel.setVisibility(View.VISIBLE);
        PushMsgEvent event = new PushMsgEvent();
        event.setShow(true);
        EventBus.getDefault().post(event);
    }

    /**
     * 没有新消息
     */
    @Override
    public void hideRemindHaveNewMsg() {
        // Also called from the message tap, so opening messages always posts a PushMsgEvent with
        // show set to false.
        mNewMsgLabel.setVisibility(View.INVISIBLE);
        PushMsgEvent event = new PushMsgEvent();
        event.setShow(false);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics begin here and end in onPause, so each visible period of this page is
        // recorded once.
        MobclickAgent.onPageStart("MineFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFragment");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //解除注册
        EventBus.getDefault().unregister(this);
    }

    //登陆退出之后 minFragment要监听token值的改变
    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void onTokenEvent(TokenEvent event) {
        // Re-reads both token and phone from storage rather than from the event, so the header and
        // the login gates in onClick follow whatever was last stored.
        token = SPUtils.getValue(mContext, "token");
        String userPhone = SPUtils.getValue(mContext, "phone");
        if (!StringUtil.isEmpty(token)) {
            headIcon.setImageResource(R.drawable.default_icon);
            mTvUserName.setText(userPhone);
        } else {
            headIcon.setImageResource(R.drawable.not_logged_icon);
            mTvUserName.setText("点击登录");
        }
    }
}
