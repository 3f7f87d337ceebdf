/*
 * Computes MD5 digests as 32-character lowercase hex strings. Any failure returns "" instead of
 * throwing.
 */
package com.pelnero.application.utils;

import java.security.MessageDigest;

/**
 * 签名: MD5 摘要, 小写十六进制
 */
public final class SignUtils {

	public static String sign(String content) {
		try {
			// A null content string throws inside the try, so it also yields "".
			return digest(content.getBytes("UTF-8"));
		} catch (Exception e) {
			return "";
		}
	}

	public static String digest(byte[] bytes) {
		try {
			StringBuilder builder = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
