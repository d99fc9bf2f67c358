/*
 * Builds the slide-out left menu: a login row showing the current user, and an expandable list of
 * seven categories of which only the first two have child items. onAttach keeps the host activity.
 * onActivityCreated builds the list and then requests the child items from the server. onResume
 * refreshes the login state from saved preferences every time the menu returns. Clicking a child
 * opens WebViewActivity, while clicking any other group opens a filter, custom-tour or web page
 * instead of expanding.
 */
package com.example.sanjialvyou.baseactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sanjialvyou.R;
import com.example.sanjialvyou.activity.DingzhiActivity;
import com.example.sanjialvyou.activity.LoginActivity;
import com.example.sanjialvyou.activity.PersonalActivity;
import com.example.sanjialvyou.activity.QianZhengMsgActivity;
import com.example.sanjialvyou.activity.ShaixuanActivity;
import com.example.sanjialvyou.activity.WebViewActivity;
import com.example.sanjialvyou.adapter.MyExpandableListAdapter;
import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.bean.ChildModel;
import com.example.sanjialvyou.bean.MyModel;
import com.example.sanjialvyou.dialog.CustomProgressDialog;
import com.example.sanjialvyou.json.SetGetJson;
import com.example.sanjialvyou.util.AsyncHandler;
import com.example.sanjialvyou.util.RequstClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Left_Fargment extends Fragment implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener {

	private TextView textView_username;
	private RelativeLayout rLayout_tologin;

	/**
	 * The host activity; it is used to start screens, set transitions and close the menu through
	 * BtnToggle.
	 */
	private Content_MainFargment activity;

	private ExpandableListView expandableListView;
	private List<MyModel> list_group;
	private List<List<ChildModel>> list_child;
	private List<ChildModel> list1;
	private List<ChildModel> list2;

	private MyExpandableListAdapter adapter;
	private CustomProgressDialog progressDialog;

	@Override
	public void onAttach(Activity activity) {
		// Because of this cast the fragment can only be attached to a Content_MainFargment; any
		// other host throws ClassCastException at attach time.
		this.activity = (Content_MainFargment) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.left_menu, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views, lists and adapter must exist before the request starts, because its success
		// callback clears and refills list_child and notifies adapter.
		intiView();
		getLeftData();
	}

	static String YES = "yes";
	static String NO = "no";
	private String isMemory = "";

	private String FILE = "saveUser";
	private SharedPreferences sp = null;

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume, not just at creation, so that returning from the login or personal
		// screen shows the current login state.
		sp = getActivity().getSharedPreferences(FILE, getActivity().MODE_PRIVATE);
		isMemory = sp.getString("isMemory", NO);
		// Any value other than "yes", including the missing-key default "no", sets the in-memory
		// login flag to false.
		if (isMemory.equals(YES)) {
			Data.islogin = true;
			Data.userID = sp.getString("userID", "");
			Data.userName = sp.getString("userName", "");
			Data.mobile = sp.getString("mobile", "");
		} else
			Data.islogin = false;

		if (Data.islogin) {
			// An empty saved userName falls back to showing the mobile number instead.
			if(Data.userName.equals(""))
				textView_username.setText(Data.mobile);
			else textView_username.setText(Data.userName);
		} else
			textView_username.setText("点击登录");
	}

	private void intiView() {
		textView_username = (TextView) getView().findViewById(
				R.id.left_menu_username);
		rLayout_tologin = (RelativeLayout) getView().findViewById(
				R.id.left_menu_login);
		rLayout_tologin.setOnClickListener(this);

		expandableListView = (ExpandableListView) getView().findViewById(
				R.id.left_menu_listview);
		expandableListView.setGroupIndicator(null);
		list_group = new ArrayList<MyModel>();
		list_group.add(new MyModel("TV热卖"));
		list_group.add(new MyModel("享游惠"));
		list_group.add(new MyModel("出境游目的地"));
		list_group.add(new MyModel("国内游目的地"));
		list_group.add(new MyModel("自由行"));
		list_group.add(new MyModel("定制游"));
		list_group.add(new MyModel("关注微信"));
		// Only two child lists are added, matching groups 0 and 1; groups 2 to 6 have no children
		// and are handled in onGroupClick instead of expanding.
		list_child = new ArrayList<List<ChildModel>>();
		list1 = new ArrayList<ChildModel>();
		list2 = new ArrayList<ChildModel>();
		list_child.add(list1);
		list_child.add(list2);

		// The adapter is given the list_child object itself, which is why getLeftData changes that
		// object in place rather than assigning a new one.
		adapter = new MyExpandableListAdapter(getActivity().getLayoutInflater(),
				getActivity(), list_group, list_child);
		expandableListView.setAdapter(adapter);

		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
			}
		});
		expandableListView
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

					@Override
					public void onGroupCollapse(int groupPosition) {
					}
				});
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// 前两组正常展开子项，其余组跳转页面并拦截展开
				boolean handled = true;
				// Returning false lets groups 0 and 1 expand and collapse normally; returning true
				// for the other groups stops them from expanding.
				if (groupPosition < 2) {
					handled = false;
				} else {
					// For example, group 3 starts ShaixuanActivity with parameter internal_list
					// and type 5; only these three filter groups also close the menu through
					// BtnToggle.
					if (groupPosition > 1 && groupPosition < 5) {
						Intent intent = new Intent(activity,ShaixuanActivity.class);
						if(groupPosition==2){
							intent.putExtra("parameter", "exit_list");
							intent.putExtra("type", 4);
						}
						else if(groupPosition==3){
							intent.putExtra("parameter", "internal_list");
							intent.putExtra("type", 5);
						}
						else if(groupPosition==4){
							intent.putExtra("parameter", "free_list");
							intent.putExtra("type", 6);
						}
						startActivity(intent);
						activity.BtnToggle(v);
					} else if (groupPosition == 5) {
						Intent intent = new Intent(activity,DingzhiActivity.class);
						startActivity(intent);
					}else if (groupPosition == 6) {
						Intent intent = new Intent(activity,QianZhengMsgActivity.class);
						intent.putExtra("url", "https://wx.travelapp.example/Home/Index/gzwx.html");
						startActivity(intent);
					}
					// Applied after every start, so the pages for groups 5 and 6 slide in the same
					// way as those for groups 2 to 4.
					activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				}
				return handled;
			}
		});

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(activity,WebViewActivity.class);
				// The server's line_id is passed under the url key, together with the item's
				// isvedio flag.
				intent.putExtra("url",list_child.get(groupPosition).get(childPosition).getProduct_id());
				intent.putExtra("isvedio", list_child.get(groupPosition).get(childPosition).isProduct_isvedio());
				startActivity(intent);
				return false;
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	private void getLeftData() {
		// Asks the server for both child lists; the response must carry the arrays data0 and
		// data1, which fill groups 0 and 1 in that order.
		String url = Data.ip + "get_navigation";
		RequstClient.get(url, new AsyncHandler() {

			@Override
			public void onStart() {
				startProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String datas = new String(responseBody);
				// The dialog is closed before parsing, so it is hidden even when the response is
				// rejected or malformed.
				stopProgressDialog();
				try {
					if (SetGetJson.getMsg(datas)) {
						// list_child is emptied and refilled rather than replaced because the
						// adapter holds this exact object. The old list1 and list2 are cleared and
						// then swapped for freshly parsed lists. If reading data0 or data1 fails
						// after this point, list_child stays empty and neither group shows
						// children.
						if (list_child != null)
							list_child.clear();
						if (list1 != null)
							list1.clear();
						if (list2 != null)
							list2.clear();
						try {
							JSONObject object = new JSONObject(datas);
							JSONArray data0 = object.getJSONArray("data0");
							JSONArray data1 = object.getJSONArray("data1");

							list1 = getJson(data0);
							list2 = getJson(data1);

							list_child.add(list1);
							list_child.add(list2);

							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// When getMsg reports a failure, the failure text taken from the response
						// by getfaild is shown as a toast.
						Toast.makeText(getActivity().getApplicationContext(),
								SetGetJson.getfaild(datas), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On a network failure only the dialog is closed; the lists keep their previous
				// contents.
				stopProgressDialog();
			}
		});
	}

	/**
	 * Turns each array element into a ChildModel built from line_id, line_name, line_rack_rate and
	 * isvedio. Because the try sits inside the loop, an element missing one of these keys is
	 * skipped and the others are still kept. An empty array gives an empty list.
	 */
	private List<ChildModel> getJson(JSONArray data) {
		List<ChildModel> result_list = new ArrayList<ChildModel>();
		for (int i = 0; i < data.length(); i++) {
			try {
				ChildModel cm = new ChildModel();
				JSONObject jo = data.getJSONObject(i);
				cm.setProduct_id(jo.getString("line_id"));
				cm.setProduct_name(jo.getString("line_name"));
				cm.setProduct_money(jo.getString("line_rack_rate"));
				cm.setProduct_isvedio(jo.getBoolean("isvedio"));
				result_list.add(cm);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result_list;
	}

	/**
	 * 显示进度条
	 */
	private void startProgressDialog() {
		// The dialog is created lazily; stopProgressDialog sets it back to null, so each request
		// builds a new one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setMessage("正在加载中...");
		}
		progressDialog.show();
	}

	/**
	 * 关闭进度条
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Setting the field to null after dismissing makes a second stop call, or a stop
			// without a start, do nothing.
			progressDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_menu_login:
			// The login row opens the personal page when logged in and the login screen otherwise,
			// based on the flag set in onResume.
			if (Data.islogin) {
				Intent personal = new Intent();
				personal.setClass(getActivity(), PersonalActivity.class);
				startActivity(personal);
			} else {
				Intent tologin = new Intent();
				tologin.setClass(getActivity(), LoginActivity.class);
				startActivity(tologin);
			}
			activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		}
	}
}
