/*
 * Gson envelope for server replies. isOk depends only on code being CODE_OK; status, message and
 * data are returned as parsed.
 */
package com.pelnero.application.network;

/**
 * 服务器返回的数据: {code, status, message, data}
 *
 * @param <T> data 的类型
 */
public class DataObject<T> implements IResult {
  /**
   * 成功的返回码
   */
  public static final int CODE_OK = 1;

  private int code;
  private int status;
  private String message;
  private T data;

  /**
   * 请求是否成功
   */
  public boolean isOk() {
    // Example: code 0 or a missing code (default 0) is false.
    return code == CODE_OK;
  }

  @Override
  public int getCode() {
    return code;
  }

  @Override
  public int getStatus() {
    return status;
  }

  @Override
  public String getMsg() {
    return message;
  }

  @Override
  public T getData() {
    return data;
  }
}
