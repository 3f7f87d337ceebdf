/*
 * Builds, signs and sends the app's API calls. Each path adds device and session fields to the
 * caller's map and copies it into a TreeMap, so keys are in code-unit order. It then encrypts
 * selected values and computes a "security" signature over the result. doRequest posts that as a
 * form body on the shared Volley queue, upload passes a signed map to MultipartUploader through
 * UploadTask, and getVerifyUrl puts the pairs in a query string. Member-center responses go to
 * loginListener, which saves the login and fires every callback in refreshCallbacks.
 */
package com.pelnero.application.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.utils.AesCipher;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.PelneroEncrypt;
import com.pelnero.application.utils.SignUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 数据请求
 */
public final class ApiClient {
  /**
   * 单例模式
   */
  private static ApiClient instance = new ApiClient();
  /**
   * 标志位
   */
  private static boolean ready = true;
  /**
   * 提供服务器地址和签名密钥
   */
  private static PelneroEncrypt encryptor = new PelneroEncrypt();
  /**
   * 刷新回调
   */
  static List<RefreshCallback> refreshCallbacks = new ArrayList<>();
  /**
   * 服务器地址
   */
  private static String serverUrl = "";
  /**
   * 登录监听
   */
  Response.Listener<DataObject<LogInBean>> loginListener = new LoginResponseListener(this);
  /**
   * 错误监听
   */
  Response.ErrorListener errorListener = new EmptyErrorListener(this);

  /**
   * 初始化
   */
  private ApiClient() {
  }

  /**
   * 单例模式获取 ApiClient
   *
   * @return instance 自身
   */
  public static ApiClient getInstance() {
    if (instance == null) {
      instance = new ApiClient();
      encryptor = new PelneroEncrypt();
    }

    return instance;
  }

  /**
   * 获取请求地址
   *
   * @return baseUrl
   */
  public static String getBaseUrl() {
    // serverUrl caches the encryptor's address; it is fetched on the first call and again whenever
    // it is still empty.
    if (TextUtils.isEmpty(serverUrl)) {
      serverUrl = encryptor.getServerUrl(0);
    }

    return serverUrl;
  }

  /**
   * 请求会员中心
   */
  public final void requestMemberCenter() {
    // The TypeToken subclass carries DataObject<LogInBean>, so Gson can build the generic result
    // that loginListener receives.
    Type type = new CenterTypeToken(this).getType();
    request("member/center", type, loginListener, errorListener);
  }

  /**
   * 添加请求回调
   *
   * @param callback 回调接口
   */
  public final void addRefreshCallback(RefreshCallback callback) {
    // Every registration also sends a member/center request; when it succeeds, this callback and
    // all earlier ones are run.
    Type type = new RefreshTypeToken(this).getType();
    request("member/center", type, loginListener, errorListener);
    // contains uses equals, so a callback added twice is kept once and called once per refresh.
    if (!refreshCallbacks.contains(callback)) {
      refreshCallbacks.add(callback);
    }
  }

  /**
   * 移除回调接口
   *
   * @param callback 回调接口
   */
  public static void removeRefreshCallback(RefreshCallback callback) {
    if (callback != null && refreshCallbacks.contains(callback)) {
      refreshCallbacks.remove(callback);
    }
  }

  /**
   * 上传
   *
   * @param path     地址
   * @param file     文件
   * @param type     type
   * @param listener 监听
   * @param <T>      泛型
   */
  public final <T> void upload(String path, File file, Type type, Response.Listener<T> listener) {
    // concat adds no separator, so any slash between the base URL and the path must already be in
    // one of them.
    String url = getBaseUrl().concat(path);
    Map<String, String> params = new HashMap<>();
    params = addCommonParams(params);
    // The signature covers the pairs in iteration order, so the keys are sorted first; another
    // order would give another signature.
    Map<String, String> sorted = new TreeMap<>(new StringKeyComparator(this));
    sorted.putAll(params);
    // signParams writes "security" into the sorted map and returns it, so the uploader sends the
    // common fields plus the signature as string parts.
    params = signParams(sorted);
    MultipartUploader<T> req = new MultipartUploader<>(url, file, params, type, listener);
    // There is no error listener here; failures reach listener as the error JSON that
    // MultipartUploader returns and parses.
    new UploadTask(req).execute();
  }

  /**
   * 请求
   *
   * @param path          地址
   * @param type          type
   * @param listener      监听
   * @param errorListener 错误监听
   * @param <T>           泛型
   */
  public final <T> void request(String path, Type type, Response.Listener<T> listener,
                                Response.ErrorListener errorListener) {
    doRequest(path, null, type, listener, errorListener);
  }

  /**
   * 请求带参数
   *
   * @param path          地址
   * @param params        参数
   * @param type          type
   * @param listener      监听
   * @param errorListener 错误监听
   * @param <T>           泛型
   */
  public final <T> void requestWithParams(String path, Map<String, String> params, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
    doRequest(path, params, type, listener, errorListener);
  }

  /**
   * 实现请求
   *
   * @param path          地址
   * @param params        参数
   * @param type          type
   * @param listener      监听
   * @param errorListener 错误监听
   * @param <T>           泛型
   */
  public final <T> void doRequest(String path, Map<String, String> params, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
    String url = getBaseUrl().concat(path);
    // addCommonParams writes into the map it gets, so a caller's map also gains the token,
    // timestamp and device fields; null is replaced first because put needs a map.
    if (params == null) {
      params = new HashMap();
    }
    Map<String, String> newParams = addCommonParams(params);
    Map<String, String> sorted = new TreeMap<>(new StringKeyComparator(this));
    //对`key`进行`ASCII`码从小到大排序(字典序)
    sorted.putAll(newParams);
    // buildPairs gives the sorted pairs with sensitive values encrypted and "security" last, which
    // URLEncodedUtils turns into a body like a=1&b=2&security=....
    List<BasicNameValuePair> pairs = buildPairs(sorted);
    JsonPostRequest<T> req = new JsonPostRequest<>(url, URLEncodedUtils.format(pairs, "utf-8"), type, listener, errorListener);
    if (RequestQueueHolder.getQueue() == null) {
      Context context = PelneroBaseApplication.getAppContext();
      RequestQueueHolder.init(context);
    }
    RequestQueueHolder.getQueue().add(req);
  }

  /**
   * 加密敏感参数并签名
   *
   * @param params 参数
   * @return 加入签名后的参数
   */
  private static Map<String, String> signParams(Map<String, String> params) {
    // Same steps as buildPairs, but the result is the map with a "security" entry added instead of
    // a pair list.
    List<BasicNameValuePair> pairs = new ArrayList();
    Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

    String signStr;
    while (iterator.hasNext()) {
      Map.Entry<String, String> entry = iterator.next();
      signStr = entry.getValue();
      // Null values are left out of the signed text.
      if (signStr != null) {
        // Only these nine keys are AES-encrypted; if encryption throws, the trace is printed and
        // the plain value is used.
        if (entry.getKey().equals("password") || entry.getKey().equals("re_pass") || entry.getKey().equals("pay_pass")
                || entry.getKey().equals("newPwd") || entry.getKey().equals("oldPwd") || entry.getKey().equals("newPhone")
                || entry.getKey().equals("oldPhone") || entry.getKey().equals("cell_phone") || entry.getKey().equals("idcard")) {
          try {
            AesCipher aesCipher = new AesCipher();
            signStr = aesCipher.encrypt(signStr).trim();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        pairs.add(new BasicNameValuePair(entry.getKey(), signStr));
      }
    }

    StringBuilder builder = new StringBuilder();
    try {
      // Encoding and then decoding the pairs yields raw values joined by = and &, e.g. "b=x y"
      // rather than "b=x+y", and that raw text is what gets signed.
      builder.append(URLDecoder.decode(URLEncodedUtils.format(pairs, "utf-8"), "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    signStr = builder.toString();
    // The key from encryptor follows a final "&", as in a=1&b=2& followed by that key, and
    // SignUtils.sign turns that text into the signature.
    signStr = signStr + "&" + encryptor.getSecurityKey();
    signStr = SignUtils.sign(signStr);
    params.put("security", signStr);

    return params;
  }

  /**
   * 建立请求数据
   *
   * @param params 参数
   * @return 加密并签名后的键值对
   */
  private static ArrayList<BasicNameValuePair> buildPairs(Map<String, String> params) {
    // Returns the pairs that are sent: sensitive values stay encrypted in the list, and the
    // signature pair is added after them.
    ArrayList<BasicNameValuePair> pairs = new ArrayList();
    Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

    String signStr;
    while (iterator.hasNext()) {
      Map.Entry<String, String> entry = iterator.next();
      signStr = entry.getValue();
      if (signStr != null) {
        if (entry.getKey().equals("password") || entry.getKey().equals("re_pass") || entry.getKey().equals("pay_pass")
                || entry.getKey().equals("newPwd") || entry.getKey().equals("oldPwd") || entry.getKey().equals("newPhone")
                || entry.getKey().equals("oldPhone") || entry.getKey().equals("cell_phone") || entry.getKey().equals("idcard")) {
          try {
            AesCipher aesCipher = new AesCipher();
            signStr = aesCipher.encrypt(signStr).trim();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        pairs.add(new BasicNameValuePair(entry.getKey(), signStr));
      }
    }

    StringBuilder builder = new StringBuilder();
    try {
      builder.append(URLDecoder.decode(URLEncodedUtils.format(pairs, "utf-8"), "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    signStr = builder.toString();
    signStr = signStr + "&" + encryptor.getSecurityKey();
    signStr = SignUtils.sign(signStr);
    // It is added after the sorted pairs, so "security" is always the last field and is not part
    // of its own signed text.
    pairs.add(new BasicNameValuePair("security", signStr));

    return pairs;
  }

  /**
   * 获取验证码URL
   *
   * @return 验证码地址
   */
  public final String getVerifyUrl() {
    // Builds a GET address without sending anything: the code from AppUtils.fetchVerifyCode goes
    // out as "uncode", with the common fields and signature in the query string.
    String path = "user/verify";
    String uncode = AppUtils.fetchVerifyCode();
    Map<String, String> params = new HashMap();
    params.put("uncode", uncode);
    Map<String, String> newParams = addCommonParams(params);
    Map<String, String> sorted = new TreeMap<>(new StringKeyComparator(this));
    sorted.putAll(newParams);
    List<BasicNameValuePair> pairs = buildPairs(sorted);
    return getBaseUrl() + path + "?" + URLEncodedUtils.format(pairs, "utf-8");
  }

  /**
   * 添加共同参数
   *
   * @param params 参数
   * @return 加入共同参数后的参数
   */
  private static Map<String, String> addCommonParams(Map<String, String> params) {
    // The token stays "" when no login is stored, so the "token" key is always present and always
    // signed.
    String token = "";
    if (PelneroBaseApplication.getLogInBean() != null) {
      token = PelneroBaseApplication.getLogInBean().token;
    }

    params.put("token", token);
    params.put("version_no", DeviceInfoManager.getInstance().getDeviceInfo().versionName);
    params.put("device_type", "android");
    params.put("device_id", DeviceInfoManager.getInstance().getDeviceInfo().deviceId);
    // Whole seconds: 12345678 ms becomes "12345".
    params.put("timestamp", "" + System.currentTimeMillis() / 1000L);
    params.put("system_version", DeviceInfoManager.getInstance().getDeviceInfo().systemVersion);
    params.put("device_name", DeviceInfoManager.getInstance().getDeviceInfo().model);
    params.put("channel_id", AppUtils.getChannelCode());

    return params;
  }
}
