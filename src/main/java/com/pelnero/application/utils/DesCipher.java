/*
 * Encrypts text with DES and writes the result as lowercase hex, and decrypts such hex back to
 * text. The key is built from a fixed byte array.
 */
package com.pelnero.application.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 加解密, 密文为十六进制字符串
 */
public final class DesCipher {
	private static final byte[] KEY = "pln#L0c4".getBytes();
	private final SecretKeySpec key = new SecretKeySpec(KEY, "DES");

	public String encryptToHex(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		StringBuilder builder = new StringBuilder();
		for (byte b : cipher.doFinal(text.getBytes("UTF-8"))) {
			// Writes two hex digits per byte. The mask b & 0xff turns -1 into 255, so it prints
			// "ff" rather than a negative number.
			builder.append(String.format("%02x", b & 0xff));
		}
		return builder.toString();
	}

	public String decryptFromHex(String hex) throws Exception {
		// Each pair of hex characters becomes one byte. With an odd length the last character is
		// ignored, and a pair that is not hex throws NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(bytes), "UTF-8");
	}
}
