/*
 * Stand-in for the share SDK's one-key share helper, outside code that can't be had here: it
 * shares the title and url through Android's own share sheet.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class ShareSdkUtil {
	private Context context;

	public ShareSdkUtil(Context context) {
		this.context = context;
	}

	public void showShare(String url, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
