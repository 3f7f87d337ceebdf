/*
 * PostMethod that reports "UTF-8" as its request charset, used by MultipartUploader for its
 * uploads.
 */
package com.pelnero.application.network;

import org.apache.commons.httpclient.methods.PostMethod;

public final class UtfPostMethod extends PostMethod {

  public UtfPostMethod(String url) {
    super(url);
  }

  @Override
  public final String getRequestCharSet() {
    return "UTF-8";
  }
}
