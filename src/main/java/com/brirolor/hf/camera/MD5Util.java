package com.brirolor.hf.camera;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 */
public class MD5Util {
	
	/**
	 * @param value  要加密的字符串
	 * @return	加密过后的字符串，MD5不可用时返回原字符串
	 */
	public static String getMD5(String value){
		try {
			MessageDigest md=MessageDigest.getInstance("MD5");
			md.update(value.getBytes());
			return getString(md.digest());
		} catch (NoSuchAlgorithmException e) {
			
		}
		return value;
	}
	
	/**
	 * 把每个字节按十进制数字依次拼接
	 *
	 * @param b  byte 数组
	 * @return	加密过后的字符串
	 */
	private static String getString(byte[]b){
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<b.length;i++){
			// Bytes are signed, so 0xFF appends "-1"; the result runs from 16 to 64 characters.
			sb.append(b[i]);
		}
		return sb.toString();
	}

}
