/*
 * Encrypts text to Base64 and decrypts Base64 back to text with AES. Each instance builds its key
 * once from a fixed byte array.
 */
package com.pelnero.application.utils;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密, 密文为 Base64 字符串; 与服务器共用同一密钥
 */
public final class AesCipher {
	private static final byte[] KEY = "pelnero-aes-key!".getBytes();
	private final SecretKeySpec key;

	public AesCipher() throws Exception {
		key = new SecretKeySpec(KEY, "AES");
	}

	public String encrypt(String text) throws Exception {
		// Each call creates its own Cipher because Cipher objects hold state. PKCS5 padding rounds
		// the output up to a multiple of 16 bytes.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
	}

	public String decrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// Whitespace around the Base64 text is trimmed before decoding. A wrong key or damaged
		// padding makes doFinal throw.
		return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), "UTF-8");
	}
}
