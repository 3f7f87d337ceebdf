package com.pelnero.application.network;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * Post 请求 返回类型是 json
 *
 * @param <T> 返回类型
 */
public final class JsonPostRequest<T> extends JsonRequest<T> {

  /**
   * Content type for request.
   */
  public static final String contentType = String.format("application/x-www-form-urlencoded; charset=%s", "utf-8");
  /**
   * listener
   */
  private final Response.Listener<T> listener;
  /**
   * Error Listener
   */
  private final Response.ErrorListener errorListener;
  /**
   * 请求数据
   */
  private String body;
  /**
   * Gson 解析
   */
  private Gson gson;
  /**
   * Response返回类型
   */
  private Type type;

  /**
   * 初始化
   *
   * @param url           地址
   * @param body          请求数据
   * @param type          type
   * @param listener      Listener 回调
   * @param errorListener Error 回调
   */
  public JsonPostRequest(String url, String body, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
    // Method 1 is Volley's POST; the body is also kept here for getBody.
    super(Request.Method.POST, url, body, listener, errorListener);
    this.gson = new Gson();
    this.type = type;
    this.listener = listener;
    this.errorListener = errorListener;
    this.body = body;
  }

  /**
   * 解析 json字符串
   *
   * @param json json字符串
   * @param type type
   * @return 解析结果
   */
  private T parseJson(String json, Type type) {
    T result = null;
    try {
      if (TextUtils.isEmpty(json)) {
        // An empty body is replaced by the server-error JSON so callers still get a DataObject.
        json = PelneroBaseApplication.getServerErrorJson();
      }
      result = gson.fromJson(json, type);
    } catch (Exception e) {
      LogUtil.error("GsonRequest", e.toString());
      // Any parse failure is mapped to the timeout-error JSON, not the server-error one.
      result = gson.fromJson(PelneroBaseApplication.getTimeoutErrorJson(), type);
    }
    return result;
  }

  /**
   * Content Type
   *
   * @return content type
   */
  @Override
  public final String getBodyContentType() {
    return contentType;
  }

  /**
   * Parse Network Response
   *
   * @param response 网络返回
   * @return 解析结果
   */
  @Override
  protected final Response<T> parseNetworkResponse(NetworkResponse response) {
    Response<T> result = null;
    try {
      String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
      // This cast assumes type parses to a DataObject; a different type throws ClassCastException,
      // which is not caught.
      DataObject object = (DataObject) parseJson(json, this.type);
      // A code of 2 with a non-empty message goes out as a local toast broadcast, before the
      // listener sees the result.
      if (object.getCode() == 2 && !TextUtils.isEmpty(object.getMsg())) {
        Intent intent = new Intent();
        intent.setAction("com.pelnero.application.toast");
        intent.putExtra("pelnero_exture_status", object.getStatus());
        intent.putExtra("pelnero_exture_toast_msg", object.getMsg());
        AppUtils.sendLocalBroadcast(intent);
      }

      // The JSON is parsed twice, once for the toast check and once for the delivered result.
      result = Response.success(parseJson(json, this.type), HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException e) {
      // Volley hands the error to the error listener through Response.error.
      result = Response.error(new ParseError(e));
    }
    return result;
  }

  /**
   * get Body data
   *
   * @return body bytes
   */
  @Override
  public final byte[] getBody() {
    byte[] result = null;
    try {
      result = this.body == null ? null : this.body.getBytes("utf-8");
    } catch (UnsupportedEncodingException e) {
      VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", new Object[]{this.body, "utf-8"});
    }
    return result;
  }

  /**
   * 运行链接回调
   *
   * @param response 解析结果
   */
  @Override
  protected final void deliverResponse(T response) {
    if (this.listener != null) {
      this.listener.onResponse(response);
    }

  }
}
