/*
 * Drives the mine tab. When signed in it shows the profile, points, verification badges and a
 * message icon; when signed out it shows a shorter header with a login prompt. refreshUserInfo
 * rebuilds this state from PelneroBaseApplication's LogInBean. It runs on view setup, on resume,
 * on the action_928 broadcast and from invokeAction, and ApiClient's onRefresh reaches it through
 * UserInfoRefreshRunnable on the UI thread. Clicks go through one onClick switch, where gated
 * entries send signed-out users to LoginActivity. The avatar flow runs picker dialog, camera (921)
 * or album (922), crop (923), then upload handled by UploadResponseListener.
 */
package com.pelnero.application.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.BaseFragment;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.callback.ActionCallback;
import com.pelnero.application.callback.ResultCallback;
import com.pelnero.application.more.PelneroWebViewActicity;
import com.pelnero.application.more.MoreActivity;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.RefreshCallback;
import com.pelnero.application.signinregister.LoginActivity;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.DisplayUtil;
import com.pelnero.application.view.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;

/**
 * Each listener and receiver registration made in onCreate has a matching removal in onDestroy.
 */
public class MineFragment extends BaseFragment implements
        View.OnClickListener,
        ActionCallback,
        ResultCallback,
        RefreshCallback {
    /**
     * True only while overlayView is attached to ratateLayout. removeOverlay checks it before
     * detaching.
     */
    public boolean isDialogShowing;
    /**
     * The host activity is captured in onCreate and used for receiver registration, session
     * keeping, dialogs and UI-thread posting.
     */
    PelneroMainActivity activity;
    /**
     * Holds the image picker dialog while it is open; dismissDialog closes it and sets the field
     * back to null. The logout dialog uses a separate local helper, so this field never refers to
     * it.
     */
    private DialogHelper dialogHelper;
    private LinearLayout llInfo;
    private LinearLayout llBase;
    private LinearLayout llTop;
    private LinearLayout llAuthenticate;
    private TextView tvLoginPage;
    private TextView tvRealName;
    private TextView tvUserName;
    private TextView tvUserMorning;
    private TextView tvTodayProfit;
    private TextView tvPoints;
    private TextView tvActivePoint;
    private ImageView ivRealNameAuthenticate;
    private ImageView ivPhoneAuthenticate;
    private ImageView ivBankAuthenticate;
    private TextView tvSetting;
    private Button btnLogout;
    /**
     * Package-private so that HeaderImageListener and LogoutClickListener can set its bitmap.
     */
    ImageView headerImage;
    /**
     * Shared with UploadResponseListener, which clears the same cache directory after a successful
     * upload.
     */
    ImageLoader imageLoader;
    /** 修改个人中心resource */
    private Resources resource;
    /**
     * removeOverlay and the llyt_zc and llyt_lc clicks detach overlayView from this container;
     * each of them skips the detach when the container is null.
     */
    private FrameLayout ratateLayout;
    private View overlayView;
    /**
     * Kept in a field so onDestroy can unregister the same instance that was registered.
     */
    private ActionReceiver actionReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes this fragment is only ever hosted by PelneroMainActivity. Any other host
        // throws ClassCastException here.
        activity = (PelneroMainActivity) getActivity();
        File cacheDir = new File(AppUtils.getCacheDir());
        // The loader is backed by AppUtils.getCacheDir. refreshUserInfo and UploadResponseListener
        // clear that directory to drop a stale avatar.
        imageLoader = ImageLoader.getCacheInstance(activity, cacheDir);
        // With false, a signed-in user's member-center data is requested at once instead of
        // waiting for a refresh callback.
        setAutoRefresh(false);
        PelneroBaseApplication.addLogoutListener(this);
        PelneroBaseApplication.addAccountListener(this);
        actionReceiver = new ActionReceiver(this);
        // Registered on the host activity, so onDestroy unregisters it from that same activity.
        activity.registerReceiver(actionReceiver, new IntentFilter("action_928"));
    }

    /**
     * Does nothing when signed out. With true, this fragment is added as an ApiClient refresh
     * callback, so onRefresh runs later. With false, the member-center request is sent right away.
     */
    public final void setAutoRefresh(boolean isRefresh) {
        if (PelneroBaseApplication.isAccountSignIn()) {
            ApiClient ezuClient = ApiClient.getInstance();

            if (isRefresh) {
                ezuClient.addRefreshCallback(this);
            } else {
                ezuClient.requestMemberCenter();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called even if setAutoRefresh(true) never added the callback.
        ApiClient.removeRefreshCallback(this);
        PelneroBaseApplication.removeLogoutListener(this);
        PelneroBaseApplication.removeAccountListener(this);
        activity.unregisterReceiver(actionReceiver);
    }

    @Override
    protected final View createContentView() {
        // Inflated with no parent; the base class decides where the view is placed.
        return inflater.inflate(R.layout.mine, null);
    }

    @Override
    protected final void initContentView() {
        // Kept for the message icon drawables that refreshUserInfo picks.
        resource = getResources();
        llInfo = (LinearLayout) findView(R.id.mine_ll_info);
        llBase = (LinearLayout) findView(R.id.mine_ll_base);
        llTop = (LinearLayout) findView(R.id.mine_rl_top);
        tvLoginPage = (TextView) findView(R.id.mine_tv_loginpage);
        tvRealName = (TextView) findView(R.id.mine_tv_nickname);
        tvUserName = (TextView) findView(R.id.mine_tv_username);
        tvUserMorning = (TextView) findView(R.id.mine_tv_goodmorning);
        tvTodayProfit = (TextView) findView(R.id.mine_tv_payment);
        headerImage = (ImageView) findView(R.id.header_layout);
        ivRealNameAuthenticate = (ImageView) findView(R.id.mine_rl_realnamelEmail);
        tvSetting = (TextView) findView(R.id.mine_tv_explain);
        ivPhoneAuthenticate = (ImageView) findView(R.id.mine_iv_phone);
        ivBankAuthenticate = (ImageView) findView(R.id.mine_iv_bankcard);
        tvPoints = (TextView) findView(R.id.mine_tv_integral);
        tvActivePoint = (TextView) findView(R.id.mine_tv_activity);
        llAuthenticate = (LinearLayout) findView(R.id.mine_ll_authenticate);
        btnLogout = (Button) findView(R.id.mine_btn);

        //本地化问候语
        tvUserMorning.setText(AppUtils.getGreeting(activity));

        // centerActivityLayout and headerLayout are declared further down the class.
        // RefreshCenterRunnable fills centerActivityLayout.
        centerActivityLayout = (LinearLayout) findView(R.id.ll_center_act);

        headerLayout = (RelativeLayout) findView(R.id.ll_header);

        btnLogout.setOnClickListener(this);
        findView(R.id.rl_transaction).setOnClickListener(this);
        findView(R.id.mine_estate_leaseproject).setOnClickListener(this);
        findView(R.id.mine_iv_safety).setOnClickListener(this);
        findView(R.id.rl_reflash).setOnClickListener(this);
        findView(R.id.mine_ll_loan).setOnClickListener(this);
        findView(R.id.ll_transaction).setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        findView(R.id.ll_header).setOnClickListener(this);
        findView(R.id.lylt_change).setOnClickListener(this);

        // Paints the first state right after the views are bound, before any refresh arrives.
        refreshUserInfo();
    }

    /**
     * 获取用户的基本信息
     */
    public final void refreshUserInfo() {

        LogInBean logInBean = PelneroBaseApplication.getLogInBean();

        // Both a sign-in flag and a LogInBean are required. If either is missing, the signed-out
        // layout is shown.
        if (PelneroBaseApplication.isAccountSignIn() && logInBean != null) {

            String lastModifyTime = PelneroBaseApplication.getPhotoLastModifyTime();

            // An empty stored time clears the avatar cache and records the bean's time. Otherwise
            // the cache is cleared only when the time differs. For example, stored "A" and bean
            // "B" clears the cache and stores "B"; stored "A" and bean "A" keeps the cached
            // avatar.
            if (TextUtils.isEmpty(lastModifyTime)) {
                // 清除下缓存
                File file = new File(AppUtils.getCacheDir());

                imageLoader.clearMyDir(activity, file);
                PelneroBaseApplication.setPhotoLastModifyTime(logInBean.header_img_etime);
            } else {
                //判断照片时间更新没
                if (!lastModifyTime.equals(logInBean.header_img_etime)) {
                    // 清除下缓存
                    File file = new File(AppUtils.getCacheDir());
                    imageLoader.clearMyDir(activity, file);
                    PelneroBaseApplication.setPhotoLastModifyTime(logInBean.header_img_etime);
                }
            }

            llInfo.setVisibility(View.VISIBLE);

            // The cast assumes headerLayout sits inside a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
            // The signed-in header is 157 dp tall, against 125 dp in the signed-out branch; the
            // value is converted to pixels before it is set.
            params.height = DisplayUtil.dpToPx(157f);

            headerLayout.setLayoutParams(params);

            llBase.setVisibility(View.VISIBLE);
            llTop.setVisibility(View.VISIBLE);
            llAuthenticate.setVisibility(View.VISIBLE);

            tvUserName.setVisibility(View.VISIBLE);
            tvRealName.setVisibility(View.VISIBLE);
            tvLoginPage.setVisibility(View.GONE);

            // sex 1 shows the male placeholder, 2 the female one, and any other value the loading
            // icon. The placeholder stays until HeaderImageListener receives a bitmap.
            if (logInBean.sex == 1) {
                headerImage.setImageResource(R.drawable.img_man);

            } else if (logInBean.sex == 2) {
                headerImage.setImageResource(R.drawable.img_girl);
            } else {
                headerImage.setImageResource(R.drawable.icon_jiazaiwu);
            }

            loadHeaderImage();
            // The payment label string is followed directly by today_profit.
            tvTodayProfit.setText(getResources().getString(R.string.mine_string_payment) + logInBean.today_profit);
            tvRealName.setText(logInBean.real_name);
            tvUserName.setText(logInBean.user_name);
            // Each verification badge's selected state mirrors one user_verify flag.
            ivRealNameAuthenticate.setSelected(logInBean.user_verify.real_name);
            ivPhoneAuthenticate.setSelected(logInBean.user_verify.cell_phone);
            ivBankAuthenticate.setSelected(logInBean.user_verify.bank);
            // Concatenating with "" turns the number into text; an int passed to setText would be
            // read as a string resource id.
            tvPoints.setText(logInBean.jifen + "");
            tvActivePoint.setText(logInBean.active_jifen + "");
            btnLogout.setVisibility(View.VISIBLE);

            // new_msg picks the highlighted message icon. setBounds is needed because
            // setCompoundDrawables draws a drawable only within its set bounds.
            if (logInBean.new_msg) {
                Drawable drawableTop = resource.getDrawable(R.drawable.icon_xiaoxixiangqing1);
                drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                tvSetting.setCompoundDrawables(null, drawableTop, null, null);
            } else {
                Drawable drawableTop = resource.getDrawable(R.drawable.icon_xiaoxixiangqing);
                drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                tvSetting.setCompoundDrawables(null, drawableTop, null, null);
            }
        } else {
            // When signed out, the plain message icon is always shown.
            Drawable drawableTop = resource.getDrawable(R.drawable.icon_xiaoxixiangqing);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            tvSetting.setCompoundDrawables(null, drawableTop, null, null);

            btnLogout.setVisibility(View.GONE);
            llInfo.setVisibility(View.GONE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
            params.height = DisplayUtil.dpToPx(125f);

            headerLayout.setLayoutParams(params);

            llBase.setVisibility(View.GONE);
            llTop.setVisibility(View.GONE);
            llAuthenticate.setVisibility(View.GONE);

            tvUserName.setVisibility(View.GONE);
            tvRealName.setVisibility(View.GONE);

            // Resets the avatar and the badges so nothing from the previous account remains
            // visible.
            headerImage.setImageResource(R.drawable.icon_jiazaiwu);
            ivRealNameAuthenticate.setSelected(false);
            ivPhoneAuthenticate.setSelected(false);
            ivBankAuthenticate.setSelected(false);
            tvLoginPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载头像
     */
    final void loadHeaderImage() {
        // 绑定个人头像
        if (!TextUtils.isEmpty(PelneroBaseApplication.getLogInBean().header_img)) {
            // An empty header_img skips the request and leaves the placeholder. Both callers shown
            // here reach this method only with a LogInBean present.
            imageLoader.get(PelneroBaseApplication.getLogInBean().header_img, new HeaderImageListener(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result first closes the picker dialog if it is still held; a second call
        // finds null and does nothing.
        dismissDialog();

        switch (requestCode) {

            /**
             * 从相册取
             */
            case 922:

                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The album result's content URI goes straight to cropping.
                    startCrop(data.getData());
                }

                break;

            /**
             * 用相机拍摄
             */
            case 921:

                if (resultCode == Activity.RESULT_OK) {
                    // data is not checked here because the photo was written to the EXTRA_OUTPUT
                    // file; PickedImageTask processes that file before cropping.
                    new PickedImageTask(this).execute();
                }

                break;

            /**
             * 裁剪图片
             */
            case 923:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // startCrop told the crop activity to write its output to this crop.jpg, so
                    // this file is what gets uploaded.
                    File imagePath = new File(AppUtils.getImageCacheDir() + "/crop.jpg");

                    // 已回到应用，不再保持会话
                    activity.setKeepSession(false);
                    Type type = new HeaderImageTypeToken(this).getType();
                    final String url = "member/upimg";
                    final UploadResponseListener uploadListener =
                            new UploadResponseListener(this);
                    // The response is parsed with the HeaderImageTypeToken type and delivered to
                    // UploadResponseListener.
                    ApiClient.getInstance().upload(url, imagePath, type, uploadListener);
                }
                break;
            // 334 is the request code used for SystemNoticeActivity. On RESULT_OK the fragment
            // registers for refresh callbacks, so updated data arrives later through onRefresh.
            case 334:

                if (resultCode == Activity.RESULT_OK) {
                    setAutoRefresh(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Refreshing on every resume picks up sign-in or logout changes made on other screens.
        super.onResume();

        // 获取用户信息
        refreshUserInfo();
    }

    /**
     * Clears the reference after dismissing, so repeated calls from onActivityResult and the
     * picker buttons do nothing extra.
     */
    final void dismissDialog() {
        if (dialogHelper != null) {
            dialogHelper.dismissDialog();
            dialogHelper = null;
        }
    }

    /**
     * 裁剪图片
     * @param uri uri
     */
    void startCrop(Uri uri) {
        // Requests a 1:1 crop scaled to 200 by 200 pixels and saved as JPEG to crop.jpg in the
        // image cache. The result comes back as request 923.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("output", Uri.fromFile(new File(AppUtils.getImageCacheDir() + "/crop.jpg")));
        intent.putExtra("outputFormat", "JPEG"); // 图片格式
        startActivityForResult(intent, 923);
    }

    @Override
    public void onClick(final View v) {
        final int vid = v.getId();

        // Fast repeated taps are dropped before any branch runs, including taps on the picker
        // dialog buttons routed here.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        switch (vid) {

            // Signed-in users open HasCastProjectActivity and signed-out users open LoginActivity;
            // the same gate repeats in several cases below.
            case R.id.rl_reflash:
                Intent intent = new Intent();
                if (!PelneroBaseApplication.isAccountSignIn()) {
                    intent.setClass(activity, LoginActivity.class);
                } else {

                    MobclickAgent.onEvent(this.getActivity(), "200");
                    intent.setClass(activity, HasCastProjectActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.mine_iv_safety:
                intent = new Intent();
                if (!PelneroBaseApplication.isAccountSignIn()) {
                    intent.setClass(activity, LoginActivity.class);
                } else {
                    MobclickAgent.onEvent(this.getActivity(), "118");
                    intent.setClass(activity, SafeCenterActivity.class);
                }
                startActivity(intent);
                break;

            // 系统消息
            case R.id.mine_tv_explain:
                MobclickAgent.onEvent(this.getActivity(), "112");
                intent = new Intent();
                intent.setClass(this.getActivity(), SystemNoticeActivity.class);
                // Started for result so the 334 branch of onActivityResult can react when the
                // notice screen returns.
                startActivityForResult(intent, 334);

                break;

            case R.id.mine_estate_leaseproject:
                MobclickAgent.onEvent(this.getActivity(), "110");
                intent = new Intent(getActivity(), PelneroWebViewActicity.class);
                intent.putExtra("key_title", getString(R.string.mine_string_LeaseProject));
                // The lease project page is a fixed page under ApiClient's base URL and needs no
                // sign-in.
                intent.putExtra("key_url", ApiClient.getBaseUrl()+"html/dir.html");
                intent.putExtra("key_flag", 0);
                startActivity(intent);
                break;

            case R.id.ll_transaction:
                intent = new Intent();
                if (!PelneroBaseApplication.isAccountSignIn()) {
                    intent.setClass(activity, LoginActivity.class);
                } else {
                    MobclickAgent.onEvent(this.getActivity(), "200");
                    intent.setClass(activity, DealsRecordActivity.class);
                }
                startActivity(intent);
                break;
            /**
             * 更多
             */
            case R.id.mine_ll_loan:
                // The More screen opens without a sign-in check.
                MobclickAgent.onEvent(this.getActivity(), "111");
                intent = new Intent();
                intent.setClass(activity, MoreActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_btn:
                // The button is hidden when signed out; this check also ignores the click in that
                // state.
                if (PelneroBaseApplication.isAccountSignIn()) {
                    MobclickAgent.onEvent(this.getActivity(), "113");
                    // This local helper shadows the field, so dismissDialog and onActivityResult
                    // never close the logout dialog.
                    final DialogHelper dialogHelper = new DialogHelper();
                    View dialogContainView = View.inflate(activity, R.layout.container, null);
                    // One listener serves both buttons and switches on the view id.
                    View.OnClickListener logoutClickListener = new LogoutClickListener(this, dialogHelper);

                    dialogHelper.setCancelListener(new LogoutCancelListener(this));
                    dialogContainView.findViewById(R.id.cancel_btn).setOnClickListener(logoutClickListener);
                    dialogContainView.findViewById(R.id.log_out).setOnClickListener(logoutClickListener);
                    dialogHelper.showDialog(activity, dialogContainView);
                }
                break;
            case R.id.rl_transaction:
                intent = new Intent();
                if (!PelneroBaseApplication.isAccountSignIn()) {
                    intent.setClass(activity, LoginActivity.class);
                } else {
                    MobclickAgent.onEvent(this.getActivity(), "204");
                    intent.setClass(activity, FundDetailsActivity.class);
                }
                startActivity(intent);
                break;

            /**
             * 拍摄
             */
            case R.id.mine_pick_camera:
                // The camera and album entries keep the session while the main screen is stopped
                // and close the picker dialog.
                activity.setKeepSession(true);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The photo is saved to pickedImage.png in the image cache, the same path that
                // PickedImageTask compresses.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(//
                        new File(AppUtils.getImageCacheDir(), "pickedImage.png")));
                startActivityForResult(cameraIntent, 921);
                // The picker closes after the camera launch; onActivityResult later calls
                // dismissDialog again, which then finds null.
                dismissDialog();
                break;

            /**
             * 从相册选取
             */
            case R.id.mine_pick_album:
                activity.setKeepSession(true);
                // 获取系统中所有的可以存放多媒体数据的文件的默认程序源，也就是相当于所有的图库应用图片的源。
                // ”content://media/external/images/media"
                Intent intentFromGallery = new Intent(
                        Intent.ACTION_PICK,
                        null);
                intentFromGallery.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // Request 922 routes the picked image to startCrop in onActivityResult.
                startActivityForResult(intentFromGallery, 922);
                dismissDialog();
                break;

            /**
             * 取消选择
             */
            case R.id.mine_pick_cancel:
                dialogHelper.dismissDialog();
                break;

            case R.id.llyt_zc:
                // llyt_zc only detaches the overlay; llyt_lc below also opens fund details behind
                // the sign-in gate.
                if (ratateLayout != null) {
                    ratateLayout.removeView(overlayView);
                    isDialogShowing = false;
                }
                break;

            case R.id.llyt_lc:
                if (ratateLayout != null) {
                    ratateLayout.removeView(overlayView);
                    isDialogShowing = false;
                }
                intent = new Intent();
                if (!PelneroBaseApplication.isAccountSignIn()) {
                    intent.setClass(activity, LoginActivity.class);
                } else {
                    MobclickAgent.onEvent(this.getActivity(), "204");
                    intent.setClass(activity, FundDetailsActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.ll_header:
                // The header acts only for signed-out users, sending them to LoginActivity.
                if (!PelneroBaseApplication.isAccountSignIn()) {
                    intent = new Intent();
                    intent.setClass(activity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lylt_change:
                // Avatar change order: sign-in gate, analytics event 109, external storage check,
                // then the picker dialog.
                if (!PelneroBaseApplication.isAccountSignIn()) {
                    intent = new Intent();
                    intent.setClass(activity, LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                MobclickAgent.onEvent(this.getActivity(), "109");

                //sd卡不可用 提示框
                if (!AppUtils.isExternalStorageAvailable()) {
                    new com.pelnero.application.DialogHelper(activity).showSimpleDialog();
                    return;
                }
                // Stored in the field so that dismissDialog, DialogDismissListener and
                // onActivityResult can close it.
                dialogHelper = new DialogHelper();
                View dialogView = inflater.inflate(R.layout.mine_pick_image_dialog, null);
                dialogView.findViewById(R.id.mine_pick_camera).setOnClickListener(this);
                dialogView.findViewById(R.id.mine_pick_album).setOnClickListener(this);
                dialogView.findViewById(R.id.mine_pick_cancel).setOnClickListener(this);

                dialogHelper.setCancelable(true);
                dialogHelper.setCanceledOnTouchOutside(true);
                dialogHelper.setCancelListener(new DialogDismissListener(this));
                // Width factor 1.0F and Gravity.BOTTOM show the picker as a full-width sheet at
                // the bottom of the screen.
                dialogHelper.showDialogCustom(getActivity(), dialogView, 1.0F, Gravity.BOTTOM, R.style.defaultDialog);

                break;
            default:
                break;
        }
    }

    private RelativeLayout headerLayout;

    /**
     * Package-private so RefreshCenterRunnable can rebuild its rows.
     */
    LinearLayout centerActivityLayout;

    public final void removeOverlay() {
        // Without the flag, a removeView on an overlay that is not attached would be attempted.
        if (isDialogShowing && ratateLayout != null) {
            ratateLayout.removeView(overlayView);
            isDialogShowing = false;
        }
    }

    @Override
    public final void invokeAction() {
        refreshUserInfo();
    }

    @Override
    public final void onRefresh() {
        // Posted through runOnUiThread because refreshUserInfo changes views.
        getActivity().runOnUiThread(new UserInfoRefreshRunnable(this));
    }

    @Override
    public final void notifyResult() {
        // Uses the activity captured in onCreate to post the member-center rebuild onto the UI
        // thread.
        activity.runOnUiThread(new RefreshCenterRunnable(this));
    }
}
