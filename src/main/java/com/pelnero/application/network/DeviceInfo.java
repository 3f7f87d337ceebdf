/*
 * Captures device details once, in the constructor, for the common request fields: the app version
 * name, Build.MODEL, the Android release string, and the telephony device and subscriber IDs. The
 * constructor reads the application context, so that context must exist first. subscriberId
 * becomes "" when it is null or empty.
 */
package com.pelnero.application.network;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelnero.application.PelneroBaseApplication;

public final class DeviceInfo {

  /**
   * Version name
   */
  public String versionName;
  /**
   * Model
   */
  public String model;
  /**
   * System version
   */
  public String systemVersion;
  /**
   * Device id
   */
  public String deviceId;
  /**
   * 手机运营商
   */
  public String subscriberId;
  /**
   * manager
   */
  final DeviceInfoManager manager;

  /**
   * 初始化
   *
   * @param manager manager
   */
  public DeviceInfo(DeviceInfoManager manager) {
    this.manager = manager;

    TelephonyManager tm = (TelephonyManager) PelneroBaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);

    // 获取版本名称
    versionName = PelneroBaseApplication.getVersionName(PelneroBaseApplication.getAppContext());
    // 获取设备信息
    model = android.os.Build.MODEL;
    // 系统版本
    systemVersion = android.os.Build.VERSION.RELEASE;
    // 设备 ID
    deviceId = tm.getDeviceId();
    if (TextUtils.isEmpty(deviceId)) {

    }
    // 手机运营商
    subscriberId = tm.getSubscriberId();
    if (TextUtils.isEmpty(subscriberId)) {
      subscriberId = "";
    }

  }

}
