/*
 * Sends one file with form fields as a multipart POST over commons-httpclient and turns the reply
 * into T with Gson. sendRequest blocks on the network, so UploadTask calls it in the background
 * and then passes its string to parseResponse. Failure paths return one of the application's error
 * JSON strings instead of throwing.
 */
package com.pelnero.application.network;

import android.text.TextUtils;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * MultiPartUploader 使用httpclient 上传文件
 */
public final class MultipartUploader<T> {

  /**
   * Response type
   */
  Type type;
  /**
   * Listener
   */
  final Response.Listener<T> listener;
  /**
   * File
   */
  private File file;
  /**
   * Gson
   */
  private Gson gson;
  /**
   * 参数
   */
  private Map<String, String> params;
  /**
   * url
   */
  private String url;

  /**
   * 初始化 MultiPartUploder
   *
   * @param url      地址
   * @param file     上传文件
   * @param params   参数
   * @param type     返回
   * @param listener 监听
   */
  public MultipartUploader(String url, File file, Map<String, String> params, Type type, Response.Listener<T> listener) {
    this.gson = new Gson();
    this.type = type;
    this.listener = listener;
    this.params = params;
    this.url = url;
    this.file = file;
  }

  /**
   * 解析Json 数据
   *
   * @param json json
   * @param type type
   * @return 解析结果
   */
  public final T parseResponse(String json, Type type) {
    // An empty reply is replaced by the server-error JSON, and a reply Gson cannot parse falls
    // back to the timeout-error JSON.
    T result = null;
    try {
      if (TextUtils.isEmpty(json)) {
        json = PelneroBaseApplication.getServerErrorJson();
      }
      result = gson.fromJson(json, type);
    } catch (Exception e) {
      result = gson.fromJson(PelneroBaseApplication.getTimeoutErrorJson(), type);
    }
    return result;
  }

  /**
   * 发送
   *
   * @return 返回的json
   */
  final String sendRequest() {
    PostMethod postMethod = new UtfPostMethod(this.url);
    String respMsg = "";
    try {
      FilePart resourcePart = new FilePart("img", file);

      // One slot per param plus the file; params with null values are left out.
      Part[] parts = new Part[params.size() + 1];
      // i counts only non-null values: with 3 params, one of them null, the array has 4 slots, i
      // ends at 2, the file goes in parts[2], and copyOf keeps 3 parts.
      int i = 0;
      for (Map.Entry<String, String> p : params.entrySet()) {
        String val = p.getValue();
        if (val != null) {
          parts[i] = new StringPart(p.getKey(), val);
          i++;
        }
      }
      // The file follows the last param, field name "img"; unused slots are cut off.
      parts[i] = resourcePart;
      postMethod.setRequestEntity(new MultipartRequestEntity(Arrays.copyOf(parts, i + 1), postMethod.getParams()));
      HttpClient client = new HttpClient();
      // 设置超时时间
      client.getHttpConnectionManager().getParams()
              .setConnectionTimeout(15000);
      // executeMethod blocks until the server answers; the 15000 ms limit set above applies to
      // opening the connection.
      int status = client.executeMethod(postMethod);
      // Any status other than 200 returns the server-error JSON and skips reading the body.
      if (status != HttpStatus.SC_OK) {
        return PelneroBaseApplication.getServerErrorJson();
      }

      if (status == HttpStatus.SC_OK) {
        respMsg = postMethod.getResponseBodyAsString();
      }
    } catch (ConnectTimeoutException e) {
      // A connect timeout maps to the network-error JSON; every other exception maps to the
      // server-error JSON.
      e.printStackTrace();
      return PelneroBaseApplication.getNetworkErrorJson();
    } catch (Exception e) {
      e.printStackTrace();
      return PelneroBaseApplication.getServerErrorJson();
    } finally {
      // This runs on every path, including the early returns, so the connection is always
      // released.
      postMethod.releaseConnection();
    }
    try {
      // When the body was decoded as ISO-8859-1, taking its ISO-8859-1 bytes gives back the raw
      // bytes, which are then decoded as UTF-8; e.g. the two chars from bytes C3 A9 become é.
      respMsg = new String(respMsg.getBytes("iso8859-1"), "utf-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    return respMsg;
  }
}
