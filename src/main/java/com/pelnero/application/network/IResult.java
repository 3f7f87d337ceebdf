package com.pelnero.application.network;

/**
 * The interface IResult.
 * 返回值接口
 */
public interface IResult {

  /**
   * Gets code.
   *
   * @return the code
   */
  public int getCode();

  /**
   * Gets msg.
   *
   * @return the msg
   */
  public String getMsg();

  /**
   * Gets data.
   *
   * @return the data
   */
  public Object getData();

  /**
   * Gets status.
   *
   * @return the status
   */
  public int getStatus();

}
