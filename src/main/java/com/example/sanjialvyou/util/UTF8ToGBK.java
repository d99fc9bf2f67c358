/*
 * Percent-decodes a URL-encoded string as UTF-8, and returns a fixed error text if that charset is
 * reported as unsupported.
 */
package com.example.sanjialvyou.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UTF8ToGBK {
	public static String UTF8ToGBK(String strUtf8) {
		String strChinese = null;
		try {
			strChinese = URLDecoder.decode(strUtf8, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			strChinese = "decode error";
		}
		return strChinese;
	}
}
