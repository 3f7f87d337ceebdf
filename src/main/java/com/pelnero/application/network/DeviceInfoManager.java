/*
 * Eager singleton that builds one DeviceInfo on first request and returns that same object
 * afterwards.
 */
package com.pelnero.application.network;

/**
 * 设备信息管理, 设备信息只读取一次
 */
public final class DeviceInfoManager {
  private static final DeviceInfoManager instance = new DeviceInfoManager();
  private DeviceInfo deviceInfo;

  private DeviceInfoManager() {
  }

  public static DeviceInfoManager getInstance() {
    return instance;
  }

  /**
   * Synchronized so concurrent first calls create only one.
   */
  public synchronized DeviceInfo getDeviceInfo() {
    if (deviceInfo == null) {
      deviceInfo = new DeviceInfo(this);
    }
    return deviceInfo;
  }
}
