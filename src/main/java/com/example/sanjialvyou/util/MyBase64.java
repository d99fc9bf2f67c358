/*
 * Base64 helper used to append the phone number to page addresses.
 */
package com.example.sanjialvyou.util;

import android.util.Base64;

public class MyBase64 {

	/** Base64编码，一行，不换行 **/
	public static String encryptBASE64(String data) {
		// getBytes uses the platform default charset. NO_WRAP leaves out line breaks, so the
		// result can follow a URL prefix directly. A null argument throws.
		return Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
	}
}
