/*
 * Launches the main screen, opens the menu and prints what it shows. The menu list fills only
 * after the server replies, so the test waits for group 0 to have lines. It then prints the home
 * page URL, the header text, every group name, and each line with its price for the first two
 * groups.
 */
package com.example.sanjialvyou;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.sanjialvyou.baseactivity.Content_MainFargment;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.Test;

/**
 * The start (README): launches the launcher activity in Robolectric with the server stand-in
 * running, opens the menu and prints what the main screen shows. Surefire's own run skips it.
 */
public class AppStart extends WithServer {

	/**
	 * Reads the text of the TextView with this id below view.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		Content_MainFargment main = launch();
		main.BtnToggle(null);
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.left_menu_listview);
		ExpandableListAdapter menu = list.getExpandableListAdapter();
		// Group 0 having children means the server's menu data has been applied to the adapter.
		waitFor(() -> menu.getChildrenCount(0) > 0);
		System.out.println("首页: " + shadowOf(((PullToRefreshWebView) main.findViewById(R.id.webView))
				.getRefreshableView()).getLastLoadedUrl());
		System.out.println("菜单: " + text(main.findViewById(R.id.left_menu_login), R.id.left_menu_username));
		for (int group = 0; group < menu.getGroupCount(); group++) {
			// Passing null as the convert view makes the adapter build a new view for each group.
			System.out.println("  " + text(menu.getGroupView(group, false, null, list), R.id.itemone_text));
			// The group < 2 condition limits line output to groups 0 and 1; the other groups print
			// only their names.
			for (int child = 0; group < 2 && child < menu.getChildrenCount(group); child++) {
				View line = menu.getChildView(group, child, false, null, list);
				System.out.println("    " + text(line, R.id.product_name) + "  " + text(line, R.id.product_money));
			}
		}
	}
}
