/*
 * Provides AES/CBC/PKCS5Padding helpers keyed by the class's fixed key and IV strings, taken as
 * UTF-8 bytes, plus a directory helper. Decryp and Encryp both Base64-decode K, pass the bytes
 * through DecryptAES or EncryptAES, and return the output as a UTF-8 string, or "Wrong" when the
 * iVal guard fails. Mkdir creates a folder under the app's files directory.
 */
package com.lornelio.justLikeengconversation;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class XFiles {
	// 加解密
	private static final String KeyAES = "REPLACE_WITH_32_BYTE_AES_KEY____";
	private static final String IvAES = "1234567890abcdef";
	
	public static String Decryp(String iVal, String K) {
		
		if (iVal != "alex")
			return "Wrong";
		
		String ivr = "";
		try {
			ivr = new String(DecryptAES(IvAES.getBytes("UTF-8"),
					KeyAES.getBytes("UTF-8"), Base64.decode(K.getBytes("UTF-8"),
							Base64.DEFAULT)), "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return ivr;
	}
		
	public static String Encryp(String iVal, String K) {
		if (iVal != "alex")
			return "Wrong";
		
		String ivr = "";
		try {
			
			ivr = new String(EncryptAES(IvAES.getBytes("UTF-8"),KeyAES.getBytes("UTF-8"), Base64.decode(K.getBytes("UTF-8"),Base64.DEFAULT)), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ivr;

	}
	private static byte[] EncryptAES(byte[] ivBytes, byte[] key, byte[] data) {
		// Any failure in cipher setup or doFinal, such as a key that is not 16, 24 or 32 bytes
		// long, is swallowed and null is returned.
		try {
			IvParameterSpec iv = new IvParameterSpec(ivBytes);
			SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

			byte[] encrypted = cipher.doFinal(data);

			return encrypted;
		} catch (Exception ex) {

		}
		return null;

	}

	private static byte[] DecryptAES(byte[] ivBytes, byte[] key, byte[] data) {
		// Decryption needs the same key and IV used to encrypt; invalid padding or a bad key makes
		// doFinal throw, which yields null.
		try {
			IvParameterSpec iv = new IvParameterSpec(ivBytes);
			SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

			byte[] original = cipher.doFinal(data);

			return original;
		} catch (Exception ex) {

		}
		return null;
	}

	MainActivity MainX = new MainActivity();
	/**
	 * Read from MainActivity.activity when XFiles is constructed, so that field must be set first.
	 */
	Context Maincntx = MainActivity.activity;
	public void Mkdir(String dName) {
		File filesDir = Maincntx.getFilesDir();
		// mkdirs also creates missing parents, so "a/b" makes both levels; an existing name only
		// logs.
		File dir = new File(filesDir + "/"+ dName);
		if (!dir.exists()) {
			dir.mkdirs();
			Log.d("ok", dName +" mk sucess");
		} else {
			Log.d("error" , dName + " already exists");
		}
	}
	

	
	
}
