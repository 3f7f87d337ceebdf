/*
 * A static helper set for an Android app. It maps bank codes to card drawables, checks input with
 * regular expressions, trims amount input typed into an EditText, shows one shared loading dialog,
 * toast and download-progress notification, lays out storage folders, reads and writes a JSON
 * config list, and spells amounts in Chinese numerals. The static fields carry state between
 * calls, so calls must pair up: showLoading with dismissLoading, and a create call of
 * showProgressNotification before its updates and before cancelNotification. Every folder helper
 * is built on getStorageDir. It picks external storage when that is mounted with more than 10 MB
 * free, and otherwise uses the internal files folder.
 */
package com.pelnero.application.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnero.application.DialogHelper;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.bean.ConfigBean;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.network.DeviceInfoManager;
import com.pelnero.application.ui.PelneroMainActivity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public final class AppUtils {

    /**
     * Wall-clock time of the previous isFastDoubleClick call. It starts at 0, so the first call
     * measures a huge gap and reports false.
     */
    private static long lastClickTime;

    /**
     * The single loading dialog. showLoading replaces it and dismissLoading clears it to null.
     */
    private static Dialog loadingDialog;

    /**
     * One Toast is reused so that back-to-back messages replace each other's text instead of
     * queuing separate toasts.
     */
    private static Toast toast;

    /**
     * Rebuilt on every checkUserVerified call that gets past the login check, even when all checks
     * pass.
     */
    private static DialogHelper verifyDialog;

    /**
     * State shared by showProgressNotification and cancelNotification. notificationProgress holds
     * the last progress value posted, and cancelNotification resets it to 0.
     */
    private static Notification notification = null;
    private static Notification.Builder notificationBuilder;
    private static int notificationId;
    private static int notificationProgress = 0;

    /**
     * Compared with process names in isAppRunning. It is fixed text, not read from the context.
     */
    private static String packageName = "com.pelnero.application";

    /**
     * 根据银行Code，为银行卡对应图标背景等赋值
     *
     * @param bankCode 银行Code
     * @param llBlur   背景图层
     * @param ivIcon   银行图标
     * @param ivLogo   银行前景图标
     */
    public static void setBankIcons(String bankCode,
                                    View llBlur, ImageView ivIcon, ImageView ivLogo) {
        // 银行前景图片本地资源
        int logoResId = 0;
        // 银行图标本地资源
        int iconResId = 0;
        // 银行背景图层本地背景资源
        int blurBgResId = 0;

        // A null bankCode throws NullPointerException here, because a switch on a String
        // dereferences it. An unknown code takes the default branch and leaves all three ids at 0.
        // Resource id 0 means no resource to setBackgroundResource and setImageResource, so the
        // views come out blank.
        switch (bankCode) {
            case "icbc": // 工商银行
                logoResId = R.drawable.icbc_icon;
                iconResId = R.drawable.icbc_bg;
                blurBgResId = R.color.icbc;
                break;
            case "bc": // 中国银行
                logoResId = R.drawable.bank_of_china_icon;
                iconResId = R.drawable.bank_of_china_bg;
                blurBgResId = R.color.bank_of_china;
                break;
            case "cmb": // 招商银行
                logoResId = R.drawable.chisa_merchants_bank_icon;
                iconResId = R.drawable.chisa_merchants_bank_bg;
                blurBgResId = R.color.chisa_merchants_bank;
                break;
            case "ccb": // 建设银行
                logoResId = R.drawable.china_construction_bank_icon;
                iconResId = R.drawable.china_construction_bank_bg;
                blurBgResId = R.color.china_construction_bank;
                break;
            case "abc": // 农业银行
                logoResId = R.drawable.abc_bank_icon;
                iconResId = R.drawable.abc_bank_bg;
                blurBgResId = R.color.abc_bank;
                break;
            case "bcm": // 交通银行
                logoResId = R.drawable.communications_bank_icon;
                iconResId = R.drawable.communications_bank_bg;
                blurBgResId = R.color.communications_bank;
                break;
            case "brc": // 北京农商银行
                logoResId = R.drawable.brc_bank_icon;
                iconResId = R.drawable.brc_bank_bg;
                blurBgResId = R.color.brc_bank;
                break;
            case "bob": // 北京银行
                logoResId = R.drawable.beijing_bank_icon;
                iconResId = R.drawable.beijing_bank_bg;
                blurBgResId = R.color.beijing_bank;
                break;
            case "spdb": // 浦发银行
                logoResId = R.drawable.spd_bank_icon;
                iconResId = R.drawable.spd_bank_bg;
                blurBgResId = R.color.spd_bank;
                break;
            case "citic": // 中信银行
                logoResId = R.drawable.zhongxin_bank_icon;
                iconResId = R.drawable.zhongxin_bank_bg;
                blurBgResId = R.color.zhongxin_bank;
                break;
            case "ceb": // 光大银行
                logoResId = R.drawable.guangda_bank_icon;
                iconResId = R.drawable.guangda_bank_bg;
                blurBgResId = R.color.guangda_bank;
                break;
            case "pbc": // 中国人民银行
                logoResId = R.drawable.china_minsheng_bank_icon;
                iconResId = R.drawable.china_minsheng_bank_bg;
                blurBgResId = R.color.china_minsheng_bank;
                break;
            case "cgb": // 广发银行
                logoResId = R.drawable.cgb_bank_icon;
                iconResId = R.drawable.cgb_bank_bg;
                blurBgResId = R.color.cgb_bank;
                break;
            case "hxb": // 华夏银行
                logoResId = R.drawable.huaxia_bank_icon;
                iconResId = R.drawable.huaxia_bank_bg;
                blurBgResId = R.color.huaxia_bank;
                break;
            case "cib": // 兴业银行
                logoResId = R.drawable.industrial_bank_icon;
                iconResId = R.drawable.industrial_bank_bg;
                blurBgResId = R.color.industrial_bank;
                break;
            case "pab": // 平安银行
                logoResId = R.drawable.pingan_bank_icon;
                iconResId = R.drawable.pingan_bank_bg;
                blurBgResId = R.color.pingan_bank;
                break;
            case "psbc": // 中国邮政储蓄银行
                logoResId = R.drawable.postal_savings_bank_icon;
                iconResId = R.drawable.postal_savings_bank_bg;
                blurBgResId = R.color.postal_savings_bank;
                break;
            case "sdb": // 深圳发展
                logoResId = R.drawable.sdb_bank_icon;
                iconResId = R.drawable.sdb_bank_bg;
                blurBgResId = R.color.sdb_bank;
                break;
            case "tccb": // 天津银行
                logoResId = R.drawable.tianjin_bank_icon;
                iconResId = R.drawable.tianjin_bank_bg;
                blurBgResId = R.color.tianjin_bank;
                break;
            case "srcb": // 上海农商银行
                logoResId = R.drawable.srcb_bank_icon;
                iconResId = R.drawable.srcb_bank_bg;
                blurBgResId = R.color.srcb_bank;
                break;
            case "bos": // 上海银行
                logoResId = R.drawable.shanghai_bank_icon;
                iconResId = R.drawable.shanghai_bank_bg;
                blurBgResId = R.color.shanghai_bank;
                break;
            case "hscb": // 徽商银行
                logoResId = R.drawable.huishang_bank_icon;
                iconResId = R.drawable.huishang_bank_bg;
                blurBgResId = R.color.huishang_bank;
                break;
            default:
                break;
        }

        // Each view is optional. Passing null for one skips it, so a caller can update only the
        // views it has.
        if (llBlur != null) {
            llBlur.setBackgroundResource(blurBgResId);
        }

        if (ivIcon != null) {
            ivIcon.setImageResource(iconResId);
        }

        if (ivLogo != null) {
            ivLogo.setImageResource(logoResId);
        }
    }

    /**
     * 正则表达式：验证数字
     */
    public static boolean isNumeric(String str) {
        // The star also matches an empty string, so "" returns true. Only the ASCII digits 0-9 are
        // allowed: no sign, no decimal point. A null str throws NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 用户实名认证/密码认证/银行卡认证的顺序检查
     *
     * @return 检查结果
     */
    public static boolean checkUserVerified(Activity activity, boolean checkBank) {
        // With no login data or no verify block the check passes. Callers then proceed as if
        // verified.
        LogInBean logInBean = PelneroBaseApplication.getLogInBean();
        if (logInBean == null || logInBean.user_verify == null) {
            return true;
        }

        // A fresh dialog helper is bound to the current activity on each call, so the dialog never
        // uses a finished activity from an earlier call.
        if (verifyDialog != null) verifyDialog = null;
        verifyDialog = new DialogHelper(activity);
        // Checks run in a fixed order: real name, then trade PIN, then the bank card only when
        // checkBank is true. The first missing step shows the dialog with code 1, 2 or 3 and
        // returns false, so the user sees one step at a time.
        if (!logInBean.user_verify.real_name) {// 实名认证
            verifyDialog.showSafeCenterDialog(1, activity);
            return false;
        } else if (!logInBean.user_verify.pin_pass) {// 交易密码项检查
            verifyDialog.showSafeCenterDialog(2, activity);
            return false;
        } else if (checkBank) {// 银行卡认证
            if (!logInBean.user_verify.bank) {
                verifyDialog.showSafeCenterDialog(3, activity);
                return false;
            }
        }
        return true;
    }

    /**
     * 递归删除目录下的所有文件（保留目录）
     */
    public static void deleteFiles(File dir) {
        // A non-directory argument does nothing. Subfolders are emptied but left in place. Results
        // from delete() are ignored, so a file that cannot be removed stays without any signal. A
        // null listing, as listFiles returns on an I/O error, is skipped.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    } else deleteFiles(file); // 递归处理子目录
                }
            }
        }
    }

    /**
     * 防止重复点击
     *
     * @return 是否重复点击
     */
    public static boolean isFastDoubleClick() {
        // The timestamp is shared by every caller in the app. A tap on one button within 800 ms of
        // a tap on another also counts as a double click.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // It is updated even when the click is rejected. Calls at 1000, 1500 and 2400 ms give gaps
        // of 500 (true) and 900 (false), and steady taps every 500 ms keep returning true.
        lastClickTime = currentTime;

        return timeD < 800; // 800ms
    }

    /**
     * 数字单位格式化
     *
     * @param amount 源数字
     * @return 格式化金额
     */
    public static String formatMoney(String amount) {
        String moneyFormat;
        // Empty or null input gives "0" with no decimals, while any other input always gets two
        // decimals.
        if (TextUtils.isEmpty(amount)) {
            moneyFormat = "0";
        } else {
            // Commas are stripped first, so text this method already formatted can be formatted
            // again. With grouping size 3, "1234567.8" becomes "1,234,567.80". Text that is not a
            // number throws NumberFormatException.
            amount = amount.replaceAll(",", "");
            DecimalFormat df = new DecimalFormat("##,###,##0.00");
            moneyFormat = df.format(Double.parseDouble(amount));
        }

        return moneyFormat;

    }

    /**
     * 常用数字键盘只允许输入两位小数
     */
    public static boolean filterDecimalInput(String inputText, int start, EditText editText) {
        // Meant for a text-change callback: start is the index where the new character went in. It
        // returns true when it rewrote the field or the text is empty, and false when the text is
        // accepted as is.
        if (!TextUtils.isEmpty(inputText)) {
            // In this variant a lone "0" or a lone "." is wiped, so the amount can never begin
            // with 0. Compare trimLeadingZeros, which keeps "0".
            if (inputText.equals("0")) {
                //首位为0，删除输入内容
                editText.setText("");
                return true;
            } else if (inputText.equals(".")) {
                //首位为点，删除输入内容
                editText.setText("");
                return true;
            } else {
                // Only the character just typed is examined. The guard keeps charAt in range when
                // start points past the end after a deletion.
                if (inputText.length() > start) {
                    StringBuilder stringBuilder = new StringBuilder(inputText);
                    char s = inputText.charAt(start);
                    // A second dot is removed at its own position: "1.2." with start 3 has two
                    // dots and becomes "1.2". The cursor then moves to the end.
                    if (s == '.') {
                        int dotCount = countDots(inputText);
                        if (dotCount > 1) { //多个点 删除输入内容
                            stringBuilder.replace(start, start + 1, "");
                            editText.setText(stringBuilder.toString());
                            editText.setSelection(editText.getText().length());
                            return true;
                        }
                    } else if (start == 0 && s == '0') { //如果0在第一位,删除输入内容:
                        editText.setText(inputText.substring(start + 1, inputText.length()));
                        editText.setSelection(editText.getText().length());
                        return true;
                    }
                }

                // With more than two decimals the final character is removed, one per call:
                // "3.456" becomes "3.45". A trailing dot gives split length 1 and is left alone.
                if (inputText.contains(".")) {  //判断是否有小数点 .
                    String[] split = inputText.split("\\.");
                    if (split.length > 1
                            && split[1].length() > 2) {  //删除两位小数后面的
                        editText.setText(inputText.substring(0, inputText.length() - 1));
                        editText.setSelection(editText.getText().length());
                        return true;
                    }
                }
                return false;
            }
        }

        return true;
    }

    /**
     * 统计点
     */
    private static int countDots(String inputText) {
        // Counts every '.' in the text; used to detect a second decimal point.
        int dotCount = 0;
        for (int i = 0; i < inputText.length(); i++) {
            if (inputText.charAt(i) == '.') {
                dotCount++;
            }
        }
        return dotCount;
    }

    /**
     * 消除首位无效零 最多两位小数
     */
    public static boolean trimLeadingZeros(String inputText, int start, EditText editText) {
        // Same contract as filterDecimalInput, but a lone "0" is allowed so that zero and "0.xx"
        // amounts can be typed.
        if (!TextUtils.isEmpty(inputText)) {
            if (inputText.equals(".")) {
                //首位为点，删除输入内容
                editText.setText("");
                return true;
            } else {
                if (inputText.length() > start) {
                    StringBuilder stringBuilder = new StringBuilder(inputText);
                    char s = inputText.charAt(start);
                    // A duplicate dot is removed at the position where it was typed, as in
                    // filterDecimalInput: "0.5." with start 3 becomes "0.5".
                    if (s == '.') {
                        int dotCount = countDots(inputText);
                        if (dotCount > 1) {//多个点 删除输入内容
                            stringBuilder.replace(start, start + 1, "");
                            editText.setText(stringBuilder.toString());
                            editText.setSelection(editText.getText().length());
                            return true;
                        }
                    }
                    // This runs whatever character was typed. A leading 0 followed by a non-dot is
                    // trimmed: "012" becomes "12", while a two-character "05" becomes "0" with the
                    // cursor after it, so the typed digit is dropped.
                    if (inputText.charAt(0) == '0' && inputText.length() > 1 && inputText.charAt(1) != '.') {
                        if (inputText.length() > 2) {
                            editText.setText(inputText.substring(1, inputText.length()));
                            editText.setSelection(editText.getText().length());
                        } else {
                            editText.setText("0");
                            editText.setSelection(1);
                        }
                        return true;
                    }

                }

                // Caps the fraction at two digits by cutting the final character: "0.123" becomes
                // "0.12".
                if (inputText.contains(".")) {
                    String[] split = inputText.split("\\.");
                    if (split.length > 1
                            && split[1].length() > 2) {
                        editText.setText(inputText.substring(0, inputText.length() - 1));
                        editText.setSelection(editText.getText().length());
                        return true;
                    }
                }
                return false;
            }
        }

        return true;
    }

    /**
     * 显示Loading LodingDialog
     *
     * @param loadType       loading提示文字
     * @param cancelable     true:弹框的时候可以点击返回键取消显示 false:只能等加载结束才消失
     */
    public static void showLoading(Context context, String loadType, boolean cancelable) {
        try {
            // A dialog already on screen is dismissed before the new one is made. A hidden earlier
            // instance is simply replaced.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            loadingDialog = new Dialog(context, R.style.PelneroWebLoadingDialog);
            // Spins the image about its own centre, 0 to 360 degrees every 1000 ms. The repeat
            // count makes it spin for as long as the dialog is realistically shown.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setInterpolator(new LinearInterpolator()); // 不停顿
            rotateAnimation.setRepeatCount(Integer.MAX_VALUE);         // 重复次数
            rotateAnimation.setRepeatMode(Animation.RESTART);         // 每次从头开始

            // 非Activity上下文时使用系统窗口类型显示
            if (!(context instanceof Activity)) {
                loadingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
                loadingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            loadingDialog.setContentView(R.layout.dialog_loading);
            ImageView imageView = (ImageView) loadingDialog.findViewById(R.id.loading_img);
            // setAnimation attaches the animation and startAnimation starts it at once.
            imageView.setAnimation(rotateAnimation);
            imageView.startAnimation(rotateAnimation);

            // An empty loadType keeps whatever text the layout already defines.
            if (!TextUtils.isEmpty(loadType)) {
                TextView loadMessage = (TextView) loadingDialog.findViewById(R.id.loading_message);
                loadMessage.setText(loadType);
            }

            loadingDialog.setCancelable(cancelable);        // 可否用back键关闭对话框
            loadingDialog.setCanceledOnTouchOutside(false);

            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消显示Loading加载框
     */
    public static void dismissLoading() {
        try {
            // The animation is stopped before the dismiss. The field is nulled even when the
            // dialog was not showing, so the next showLoading always starts fresh.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                ImageView imageView = (ImageView) loadingDialog.findViewById(R.id.loading_img);
                imageView.clearAnimation();
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据当前时间获取问候语（早上 下午）
     *
     * @return 问候语
     */
    public static String getGreeting(Context context) {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        String greeting;
        // The tests are strict at 5, so hour 5 is still night and hour 6 is morning. Hours 12 to
        // 17 are afternoon, and 18 to 23 and 0 to 5 are night.
        if (5 < hour && hour < 12) {
            //间隔 5到12 ：早上好
            greeting = context.getResources().getString(R.string.default_greeting);
        } else if (12 <= hour && hour < 18) {
            //间隔 12到18 ：下午好
            greeting = context.getResources().getString(R.string.afternoon_greeting);
        } else {
            //间隔 18到5 ：晚上好
            greeting = context.getResources().getString(R.string.night_greeting);
        }
        return greeting;
    }

    /**
     * 生成加密的验证码
     *
     * @return 验证码
     */
    public static String fetchVerifyCode() {
        //随机生成六位数字
        SecureRandom rad = new SecureRandom();
        // Builds six single-character digits that TextUtils.join later concatenates, for example
        // "304817".
        String[] passwordNum = new String[6]; // 6位密码
        for (int i = 0; i < passwordNum.length; i++) {
            passwordNum[i] = rad.nextInt(9) + ""; // 0~8的随机数
        }
        String data = null;
        try {
            DesCipher cipher = new DesCipher();
            // The code is appended to the device id, and the whole string is DES-encrypted to hex.
            // The plain digits are never returned.
            data = cipher.encryptToHex(DeviceInfoManager.getInstance().getDeviceInfo().deviceId + TextUtils.join("", passwordNum));
            //保存验证码
            PelneroBaseApplication.setVerificationCode(data);
            LogUtil.error("jdoe", " code generated");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 正则表达式：15到19位数字验证
     */
    public static boolean isBankCardNumber(String str) {
        // Accepts only 15 to 19 digits in total: no spaces or dashes. In Java, \d matches only
        // ASCII digits by default.
        Pattern pattern = Pattern.compile("^\\d{15,19}$");
        return pattern.matcher(str).matches();
    }

    /**
     * 正则表达式：验证字母和数字的组合
     */
    public static boolean isAlphanumeric(String str) {
        // An empty string matches.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 验证身份证号格式是否合法<br>
     * 分两种，15位是第一代身份证号，18位是第二代身份证号<br>
     */
    public static boolean isIdCardNumber(String str) {
        // Input length picks the pattern: 15 or 18 characters, anything else false. Dates are
        // checked by digit shape only, not against the calendar. The 18-character form may end in
        // a digit, x or X. A null str throws NullPointerException.
        if (str.length() == 15) {// 15位身份证号
            Pattern pattern = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
            return pattern.matcher(str).matches();
        } else if (str.length() == 18) { // 18位身份证号
            Pattern pattern = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}(\\d{1}|x|X)$");
            return pattern.matcher(str).matches();
        }

        return false;
    }

    /**
     * 验证6位数字的验证码
     */
    public static boolean isSixDigitCode(String str) {
        Pattern pattern = Pattern.compile("^\\d{6}$");
        return pattern.matcher(str).matches();
    }

    /**
     * 验证4位数字的验证码
     */
    public static boolean isFourDigitCode(String str) {
        Pattern pattern = Pattern.compile("^\\d{4}$");
        return pattern.matcher(str).matches();
    }

    /**
     * 登录密码长度限制
     */
    public static boolean isPasswordLength8To16(String str) {
        // The dot does not match line terminators, so a password containing a newline fails.
        // Length counts UTF-16 chars.
        Pattern pattern = Pattern.compile("^.{8,16}$");
        return pattern.matcher(str).matches();
    }

    /**
     * 登录密码长度限制
     */
    public static boolean isPasswordLength6To16(String str) {
        Pattern pattern = Pattern.compile("^.{6,16}$");
        return pattern.matcher(str).matches();
    }

    /**
     * 只匹配11位手机号码
     */
    public static boolean isPhoneNumber(String str) {
        // String.matches must match the whole string, so this means exactly 11 ASCII digits, with
        // no + or spaces.
        return str.matches("[0-9]{11}");
    }

    /**
     * 用户名正则表达式验证
     */
    public static boolean isValidUsername(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            // Allowed characters are Han characters in the first range, characters in the second
            // range, ASCII letters, digits and underscore, up to 20 characters in all.
            Pattern pattern = Pattern.compile("^([\u4E00-\u9FA5]|[\uE7C7-\uE7F3]|[a-zA-Z0-9_]){0,20}$");
            int chineseWords = countChineseChars(userName);
            // Builds a weighted length where each Chinese character counts 2 and each single-byte
            // character counts 1. With Android's default UTF-8, "中文ab" is 8 bytes and 4 chars, so
            // countChineseChars gives 2 and the weight is 2*2 + (8 - 6) = 6, which passes 4 to 20.
            // "abc" weighs 3 and fails.
            int length = chineseWords * 2 + (userName.getBytes().length - chineseWords * 3);
            return pattern.matcher(userName).matches() && length <= 20 && length >= 4;
        }
        return false;
    }

    /**
     * 统计中文字符数
     */
    private static int countChineseChars(String str) {
        // Under UTF-8 a Han character is 3 bytes but one char, so each adds 2 surplus bytes.
        // Halving the surplus gives the count: 8 bytes minus 4 chars is 4, divided by 2 is 2.
        int byteCount = str.getBytes().length;
        return (byteCount - str.length()) / 2;
    }

    /**
     * Username不要出现空格 ! # $ % ^ & * ? ~
     */
    public static boolean hasNoSpecialChars(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            // The class excludes the listed symbols, whitespace and also '+', because inside
            // brackets \s+ means whitespace or a plus sign. Any other character, Chinese included,
            // is accepted before the same 4 to 20 weight check.
            Pattern pattern = Pattern.compile("^[^!#$%^&*?~\\s+]{0,20}$");
            int chineseWords = countChineseChars(userName);
            int length = chineseWords * 2 + (userName.getBytes().length - chineseWords * 3);
            return pattern.matcher(userName).matches() && length <= 20 && length >= 4;
        }
        return false;
    }

    /**
     * 获取渠道信息
     *
     * @return 渠道值
     */
    public static String getChannelCode() {
        String channelCode = "";
        try {
            PackageManager localPackageManager = PelneroBaseApplication.getAppContext().getPackageManager();
            ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(
                    PelneroBaseApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            // A missing PELNERO_CHANNEL key gives 0, which maps to "0000". A missing metaData
            // bundle throws NullPointerException, which this catch does not handle.
            int channel = localApplicationInfo.metaData.getInt("PELNERO_CHANNEL");
            // A channel such as 1001 becomes "1001". A zero value and a failed lookup both give
            // "0000".
            if (channel == 0) {
                channelCode = "0000";
            } else {
                channelCode = String.valueOf(channel);
            }
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            //ignore
        }
        return TextUtils.isEmpty(channelCode) ? "0000" : channelCode;
    }

    /**
     * 检查签名信息
     *
     * @param context 上下文
     * @return 是否合法
     */
    public static boolean checkSignature(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is compared. Its digest is DES-encrypted to hex
            // and must equal the stored key exactly.
            byte[] bytes = packageInfo.signatures[0].toByteArray();
            String calcSign = SignUtils.digest(bytes);

            //加密签名后与保存的签名比较
            DesCipher des = new DesCipher();
            calcSign = des.encryptToHex(calcSign);

            return calcSign.equals(AppKeys.getSignKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 网络是否可用
     *
     * @return 网络情况
     */
    public static boolean isNetworkAvailable(Context context) {
        // Falls back to the application context, so null is allowed.
        if (context == null) context = PelneroBaseApplication.getAppContext();
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network at all counts as unavailable.
        if (info != null) return info.isAvailable();
        return false;
    }

    /**
     * 获取图片缓存存储目录
     *
     * @return 图片缓存存储目录
     */
    public static String getImageCacheDir() {
        File rootDir = new File(getStorageDir());
        makeWorldReadable(rootDir);
        // Lives under the chosen storage root. The path is returned even if mkdirs failed.
        File downloaded = new File(rootDir.getAbsolutePath() + "/" + "image");// 图片保存目录
        if (!downloaded.exists()) { // 判断是否有存在
            downloaded.mkdirs();
        }
        makeWorldReadable(downloaded);
        return downloaded.getAbsolutePath();
    }

    /**
     * 获取应用数据存储目录
     *
     * @return 应用数据存储目录
     */
    public static String getStorageDir() {
        String storageDir;
        // Free space is measured in whole megabytes, so 10 MB or less, or no mounted card, sends
        // storage to the internal files folder.
        if (isExternalStorageAvailable() && getSdCardAvailableMb() > 10) {
            storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "pelnero";
        } else {
            // Internal fallback: a subfolder of the app's private files folder, created on demand.
            File pelneroDir = new File(PelneroBaseApplication.getAppContext().getFilesDir(), "/" + "pelnero");
            if (!pelneroDir.exists()) {
                pelneroDir.mkdirs();
            }
            makeWorldReadable(pelneroDir);
            storageDir = pelneroDir.getAbsolutePath();
        }

        //创建保存目录
        File downloaded = new File(storageDir);
        // Makes sure the external folder exists too. Each call also starts a chmod process for the
        // folder.
        if (!downloaded.exists()) { // 判断是否有存在
            downloaded.mkdirs();
        }
        makeWorldReadable(downloaded);
        return downloaded.getAbsolutePath();
    }

    public static void makeWorldReadable(File path) {
        // Mode 755 is owner-writable only. The process starts
        // asynchronously and its result and exit code are not checked.
        String[] cmd = {"chmod", "755", path.getPath()};
        ProcessBuilder builder = new ProcessBuilder(cmd);
        try {
            builder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前SD卡是不是可以正常使用
     *
     * @return SD卡状态
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) && getSdCardAvailableMb() > 10;
    }

    /**
     * 获取SD卡剩余空间
     *
     * @return SD卡剩余空间
     */
    private static long getSdCardAvailableMb() {
        long sdCardInfo = 0;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            // Block size times available blocks gives bytes, then two divisions by 1024 give whole
            // MB. Both values are long, so the product cannot overflow int. For example, 4096 ×
            // 2,621,440 = 10,737,418,240 bytes, which is 10240 MB.
            long bSize = sf.getBlockSize();
            long bCount = sf.getAvailableBlocks();
            sdCardInfo = bSize * bCount / 1024 / 1024;  //可用空间大小(MB)
        }
        return sdCardInfo;
    }

    /**
     * 获取缓存路径
     *
     * @return 缓存路径
     */
    public static String getCacheDir() {
        String cacheDir;
        // Each getStorageDir call repeats the folder creation and chmod, and this method calls it
        // twice.
        if (TextUtils.isEmpty(getStorageDir())) return "";

        File rootDir = new File(getStorageDir());
        // getConfigDir resolves the same "cache" folder, so more_config.conf sits beside cached
        // files. Emptying this folder with deleteFiles also removes the config.
        cacheDir = rootDir.getAbsolutePath() + "/" + "cache";// 缓存目录
        File downloaded = new File(cacheDir);
        if (!downloaded.exists()) { // 判断是否有存在
            downloaded.mkdirs();
        }
        makeWorldReadable(rootDir);
        return downloaded.getAbsolutePath();
    }

    /**
     * 按Exif方向旋转图片，并压缩保存到临时文件
     *
     * @param path 图片路径
     */
    public static Bitmap compressAndRotateImage(String path) {
        Bitmap bitmap;
        FileOutputStream fos = null;
        try {
            // 创建临时文件保存修改旋转角度后的图片
            File compressedFile = new File(getStorageDir(), "pelnero_image.jpg");
            if (compressedFile.exists()) {
                compressedFile.delete();
                compressedFile.createNewFile();
            }
            fos = new FileOutputStream(compressedFile);
            ExifInterface exif = new ExifInterface(path);
            // Photos without an orientation tag give -1. They fall to the default branch and are
            // not rotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            int rotateAngle; // 旋转角度
            bitmap = BitmapFactory.decodeFile(path);
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateAngle = 90;
                    matrix.setRotate(rotateAngle);
                    // The rotated copy swaps width and height for 90 and 270 degrees. The true
                    // filter smooths the resampling.
                    bitmap = Bitmap.createBitmap(bitmap
                            , 0, 0, bitmap.getWidth(), bitmap.getHeight()
                            , matrix, true);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateAngle = 180;
                    matrix.setRotate(rotateAngle);
                    bitmap = Bitmap.createBitmap(bitmap
                            , 0, 0, bitmap.getWidth(), bitmap.getHeight()
                            , matrix, true);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateAngle = 270;
                    matrix.setRotate(rotateAngle);
                    bitmap = Bitmap.createBitmap(bitmap
                            , 0, 0, bitmap.getWidth(), bitmap.getHeight()
                            , matrix, true);
                    break;
                default:
                    break;
            }

            makeWorldReadable(new File(path));
            makeWorldReadable(compressedFile);
            // The JPEG at quality 50 goes only to the temp file. The bitmap returned is the
            // rotated full-quality one, not a decode of the compressed file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // Any failure returns null, including an unreadable path where decodeFile gives null
            // and the dereference throws.
            e.printStackTrace();
            bitmap = null;
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * 展示APK下载进度 <br>
     *
     * @param ctx      上下文
     * @param progress 下载进度
     * @param isCreate true：创建 false 更新
     */
    @SuppressLint("NewApi")
    public static void showProgressNotification(Context ctx, int progress, boolean isCreate) {
        // isCreate true builds and posts a new notification. false only updates the existing one,
        // and only on Honeycomb or later.
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (isCreate) {
            //系统Notification栏上面的图标
            final long vibrationDuration[] = {0, 500};
            final int icon = ctx.getApplicationInfo().icon;

            Intent intent = new Intent(ctx, PelneroMainActivity.class);
            // Tapping the notification opens the main activity, reusing it at the top of a new
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // FLAG_IMMUTABLE keeps the receiving side from altering the intent.
            // FLAG_UPDATE_CURRENT replaces the extras of any earlier pending intent with the same
            // request code.
            PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The legacy path posts a plain notification with no progress bar. notificationBuilder
            // stays null there, and later update calls are skipped by the version check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // 兼容
                notificationProgress = 0;
                notification = new Notification();
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.when = System.currentTimeMillis();
                notification.sound = Uri.withAppendedPath(
                        MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6"); // fileId为媒体文件在数据库生成的ID
                notification.ledARGB = Color.TRANSPARENT;
                notification.ledOffMS = 0;
                notification.ledOnMS = 0;
                notification.icon = icon;
                notification.vibrate = vibrationDuration;
                notification.setLatestEventInfo(ctx,
                        ctx.getResources().getString(R.string.soft_update),
                        ctx.getResources().getString(R.string.loading), pendingIntent);
            } else {
                notificationBuilder = new Notification.Builder(ctx);
                notificationBuilder.setContentIntent(pendingIntent)
                        .setSmallIcon(icon) // 设置状态栏中的小图片
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true) // 设置这个标志当用户单击面板就可以让通知将自动取消
                        .setContentTitle(ctx.getResources().getString(R.string.soft_update));
                // The first post reads progress against a maximum of 100.
                notificationBuilder.setProgress(100, progress, false);
                notificationBuilder.setTicker(ctx.getResources().getString(R.string.soft_update)); // 设置显示状态栏的内容
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
                notificationBuilder.setLights(Color.TRANSPARENT, 0, 0);
                notificationBuilder.setVibrate(vibrationDuration);
                notification = notificationBuilder.getNotification();
                // Assigning flags replaces whatever the builder set. FLAG_ONLY_ALERT_ONCE keeps
                // re-posts with the same id from sounding or vibrating again.
                notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
            }

            try {
                // The id comes from the user's phone text. A null login, non-numeric text or a
                // value beyond int range throws, and all of these use 123456789. Every 11-digit
                // number exceeds 2,147,483,647, so it lands on that fallback.
                notificationId = Integer.valueOf(PelneroBaseApplication.getLogInBean().user_phone);
            } catch (Exception e) {
                notificationId = 123456789;
            }

            notificationManager.notify(notificationId, notification);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Requires an earlier create call on this path, or notificationBuilder is null and
            // this throws. Equal or smaller progress is ignored, which avoids redundant re-posts.
            if (progress > notificationProgress) { // 下载进度增长才更新
                notificationBuilder.setSound(null);
                notificationBuilder.setLights(Color.TRANSPARENT, 0, 0);
                notificationBuilder.setVibrate(new long[0]);
                // Updates read progress against a maximum of 1000, so 500 fills half the bar.
                notificationBuilder.setProgress(1000, progress, false);
                notification = notificationBuilder.getNotification();
                notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
                notificationManager.notify(notificationId, notification);

                notificationProgress = progress;
            }
        }
    }

    /**
     * 取消Notification通知栏中下载框
     *
     * @param ctx 上下文
     */
    public static void cancelNotification(Context ctx) {
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // Works out the id the same way as the create call, so it cancels the same
            // notification, and falls back to 123456789 when parsing fails. Both paths reset the
            // shared state so the next create call starts from progress 0.
            int id = Integer.valueOf(PelneroBaseApplication.getLogInBean().user_phone);
            notificationManager.cancel(id);
            notificationProgress = 0;
            notificationBuilder = null;
            notification = null;
        } catch (Exception e) {
            notificationManager.cancel(123456789);
            notificationProgress = 0;
            notificationBuilder = null;
            notification = null;
        }
    }

    public static void showToast(String mesg) {
        // Uses the application context, so it can be called without an activity.
        if (toast == null) {
            toast = Toast.makeText(PelneroBaseApplication.getAppContext(), mesg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(mesg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 通过应用上下文发送广播
     *
     * @param intent intent
     */
    public static void sendLocalBroadcast(Intent intent) {
        // Goes through Context.sendBroadcast, a system-wide broadcast, not an in-process one.
        PelneroBaseApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * Activity进入切换动画
     */
    public static void applyEnterAnimation(Activity activity) {
        // overridePendingTransition must come right after startActivity or finish to take effect.
        // 0 means no animation for the other window.
        activity.overridePendingTransition(R.anim.activity_from_bottom_in,
                0);
    }

    /**
     * Activity退出切换动画
     */
    public static void applyExitAnimation(Activity activity) {
        activity.overridePendingTransition(0,
                R.anim.activity_from_top_out);
    }

    /**
     * Activity进入切换动画，reverse
     */
    public static void applyEnterAnimationReverse(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_from_right_in,
                0);
    }

    /**
     * Activity退出切换动画，reverse
     */
    public static void applyExitAnimationReverse(Activity activity) {
        activity.overridePendingTransition(0,
                R.anim.activity_to_right_out);
    }

    /**
     * 展示View进入动画
     */
    public static void animateView(Activity activity, View animateView) {
        // Reuses the activity slide-in animation resource on a single view.
        animateView.startAnimation(AnimationUtils.loadAnimation(activity,
                R.anim.activity_from_right_in));
    }

    public static String formatChineseAmount(double money) {
        // Two fraction units, read as tenths then hundredths. Later fraction digits are truncated,
        // not rounded.
        String[] unitOfFraction = new String[]{"角", "分"};// 小数部分单位数组
        String[] digits = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};// 大写中文数组
        // Row 0 holds units for each four-digit group (ones group, ten-thousands,
        // hundred-millions). Row 1 holds the place units inside a group.
        String[][] unitOfInteger = new String[][]{{"元", "万", "亿"}, {"", "十", "百", "千"}};// 整数部分单位数组

        //1.判断是否为负数
        String _money = "";
        // The sign is kept apart and the rest works on the absolute value.
        if (money < 0) {
            _money = "负";
            money = -money;
        }

        //2.处理小数部分
        String subMoney = "";//小数部分结果
        for (int i = 0; i < unitOfFraction.length; i++) {
            // Digit i of the fraction is taken from the decimal text of money, shifted by i+1
            // places: for 12.34, i=0 gives 123%10 = 3 (jiao) and i=1 gives 1234%10 = 4 (fen). The
            // regex drops any "零" plus its unit, so 12.04 yields only "四分".
            subMoney += (digits[(int) (new BigDecimal(String.valueOf(money)).movePointRight(1 + i).longValue() % 10)] + unitOfFraction[i]).replaceAll("(零.)+", "");
        }
        // When both fraction digits are zero the result gets the "whole" marker, so 10.5 keeps
        // "五角" while 10 gets "整".
        if (subMoney.length() <= 0) subMoney += "整";

        //3.处理整数部分
        int intPart = (int) Math.floor(money);//整数部分

        for (int i = 0; i < unitOfInteger[0].length; i++) {
            if (intPart <= 0) break;
            String intSmallPart = "";//整数部分结果
            // Builds one group from its lowest digit up, prefixing each digit with its place unit.
            // 10 gives "零" then "一十", so the group reads "一十零".
            for (int j = 0; j < unitOfInteger[1].length; j++) {
                if (money <= 0) break;
                intSmallPart = digits[intPart % 10] + unitOfInteger[1][j] + intSmallPart;
                intPart = intPart / 10;
            }
            // Trailing zeros with their units are stripped ("一十零" becomes "一十"), and an all-zero
            // group becomes a single "零". So 10.5 builds "一十元五角".
            subMoney = (intSmallPart.replaceAll("(零.)*零$", "").replaceAll("^$", "零") + unitOfInteger[0][i] + subMoney);
        }
        // A zero run just before 元 folds into it, the first zero run is dropped, later runs
        // collapse to one "零", and a lone "整" becomes "零元整". 0 goes fraction "" to "整" to "零元整",
        // and 0.5 stays "五角".
        _money += subMoney.replaceAll("(零.)*零元", "元")
                .replaceFirst("(零.)+", "")
                .replaceAll("(零.)+", "零")
                .replaceAll("^整$", "零元整");
        return _money;
    }

    public static List<ConfigBean> loadMoreConfig() {
        Gson gson = new Gson();
        StringBuilder resBuffer = new StringBuilder();
        // Reading happens only when external storage is mounted with more than 10 MB free.
        // Otherwise the method returns null, even though getConfigDir can point at internal
        // storage.
        if (isExternalStorageAvailable()) {
            File configFile = new File(getConfigDir(), "more_config.conf");
            if (configFile.exists()) {
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(configFile));
                    String readLine = reader.readLine();
                    // Stops at the first empty line. Lines are joined without separators, which is
                    // harmless for JSON tokens that do not span lines.
                    while (!TextUtils.isEmpty(readLine)) {
                        resBuffer.append(readLine);
                        readLine = reader.readLine();
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String configJson = resBuffer.toString();
        List<ConfigBean> resBeanList = null;
        if (!TextUtils.isEmpty(configJson)) {
            // The type token supplies the generic list type to Gson. Malformed JSON throws from
            // Gson and is not caught here.
            resBeanList = gson.fromJson(configJson, new ConfigListTypeToken().getType());
        }

        // Null when nothing was read or the file is empty.
        return resBeanList;
    }

    public static void saveMoreConfig(List<ConfigBean> beanList) {
        Gson gson = new Gson();
        if (isExternalStorageAvailable()) {
            File dirFile = new File(getConfigDir());
            //新建文件
            File configFile = new File(dirFile, "more_config.conf");
            // An existing file is deleted and recreated empty. With a null list the method ends
            // there, leaving an empty file that loadMoreConfig reads as null.
            if (configFile.exists()) {
                configFile.delete();
                try {
                    configFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            //保存配置文件到本地
            if (beanList != null) {
                try {
                    // PrintWriter creates the file if it does not exist, so the first save needs
                    // no createNewFile.
                    PrintWriter writer = new PrintWriter(configFile);
                    writer.write(gson.toJson(beanList));
                    writer.flush();
                    writer.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }


        }
    }

    private static String getConfigDir() {
        File rootDir = new File(getStorageDir());
        makeWorldReadable(rootDir);
        // The same "cache" folder that getCacheDir returns.
        File dir = new File(rootDir.getAbsolutePath() + "/" + "cache");// 配置缓存目录
        if (!dir.exists()) { // 判断是否有存在
            dir.mkdirs();
        }
        makeWorldReadable(dir);
        return dir.getAbsolutePath();
    }

    public static boolean isLowResolution() {
        // The screen width must exactly equal one of the three DisplayUtil widths. Each width has
        // its own height cut-off, and any other width returns false.
        if (DisplayUtil.getScreenWidth() == DisplayUtil.xxhdpiWidth) {
            return DisplayUtil.getScreenHeight() < 1900;
        } else if (DisplayUtil.getScreenWidth() == DisplayUtil.xxxhdpiWidth) {
            return DisplayUtil.getScreenHeight() < 2400;
        } else if (DisplayUtil.getScreenWidth() == DisplayUtil.xhdpiWidth) {
            return DisplayUtil.getScreenHeight() < 1200;
        }
        return false;
    }

    /**
     * 当前程序是否在运行
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // A null list, as the call may return, is treated as not running.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.pid == android.os.Process.myPid() && packageName.equals(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }
}
