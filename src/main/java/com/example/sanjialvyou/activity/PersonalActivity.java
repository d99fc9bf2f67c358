/*
 * Serves as the account hub: it lists entry rows, shows the signed-in name or mobile number, and
 * opens the matching screens on tap. Sign-in state lives in the static Data fields rather than in
 * this activity, so islogin rereads it on every onResume to switch between the login button and
 * the message and logout buttons. Taps that open OrderListActivity, QianZhengActivity,
 * MyMoneyActivity, LvyouquanActivity or DianPingActivity require Data.islogin and otherwise go to
 * LoginActivity. Logging out goes through dialog, which wipes the "saveUser" preferences file that
 * PersonalMsgActivity also writes, then clears the flag and redraws.
 */
package com.example.sanjialvyou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sanjialvyou.R;
import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.application.SysApplication;

public class PersonalActivity extends Activity implements OnClickListener{
	private ImageView imageView_back, imageView_set, imageView_tologin,imageView_message,imageView_zhuxiao;
	private LinearLayout layout_dingdanguanli, layout_mylijin, layout_lvyouquan, layout_mysanjia,layout_dianping,
	layout_kefu,layout_qianzheng,layout_menshi;
	private TextView textView_mobile ;
	static String YES="yes";
	static String NO="";
	private String isMemory = "";
	/**
	 * Name of the preferences file that holds the saved sign-in. PersonalMsgActivity writes
	 * userName and isMemory into the same file, and the logout dialog clears all of it.
	 */
	private String FILE = "saveUser";
	/**
	 * Fetched lazily on the first confirmed logout and reused after that.
	 */
	private SharedPreferences sp = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal);
		SysApplication.getInstance().addActivity(this);
		init();
	}

	private void init(){
		imageView_back=(ImageView) findViewById(R.id.personal_back);
		imageView_set=(ImageView) findViewById(R.id.personal_set);
		layout_dingdanguanli=(LinearLayout) findViewById(R.id.personal_dingdanguanli);
		layout_mylijin=(LinearLayout) findViewById(R.id.personal_wodelijin);
		layout_lvyouquan=(LinearLayout) findViewById(R.id.personal_lvyouquan);
		layout_dianping=(LinearLayout) findViewById(R.id.personal_dianping);
		layout_mysanjia=(LinearLayout) findViewById(R.id.personal_mysanjia);
		layout_kefu=(LinearLayout) findViewById(R.id.personal_kefu);
		layout_qianzheng=(LinearLayout) findViewById(R.id.personal_qianzheng);
		layout_menshi=(LinearLayout) findViewById(R.id.personal_menshi);
		
		
		imageView_back.setOnClickListener(this);
		imageView_set.setOnClickListener(this);
		layout_dingdanguanli.setOnClickListener(this);
		layout_mylijin.setOnClickListener(this);
		layout_lvyouquan.setOnClickListener(this);
		layout_dianping.setOnClickListener(this);
		layout_mysanjia.setOnClickListener(this);
		layout_kefu.setOnClickListener(this);
		layout_qianzheng.setOnClickListener(this);
		layout_menshi.setOnClickListener(this);
		
		imageView_tologin=(ImageView) findViewById(R.id.personal_tologin);
		imageView_message=(ImageView) findViewById(R.id.personal_message);
		imageView_zhuxiao=(ImageView) findViewById(R.id.personal_zhuxiao);
		imageView_tologin.setOnClickListener(this);
		imageView_message.setOnClickListener(this);
		imageView_zhuxiao.setOnClickListener(this);
		
		textView_mobile=(TextView) findViewById(R.id.personal_mobile);
	}
	
	/**
	 * Refreshing here rather than in onCreate picks up changes to Data made by screens opened from
	 * here, such as the name PersonalMsgActivity stores in Data.userName.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		islogin();
	}
	/**
	 * When signed in, this shows the name and the message and logout buttons and hides the login
	 * button. The name falls back to Data.mobile when Data.userName is empty. When signed out it
	 * does the reverse. Data.userName must be non-null while signed in, since equals is called on
	 * it.
	 */
	private void islogin(){
		if(Data.islogin){
			textView_mobile.setVisibility(View.VISIBLE);
			if(Data.userName.equals("")){
				textView_mobile.setText(Data.mobile);
			}else{
				textView_mobile.setText(Data.userName);
			}	
		
			imageView_tologin.setVisibility(View.GONE);
			imageView_message.setVisibility(View.VISIBLE);
			imageView_zhuxiao.setVisibility(View.VISIBLE);
		}else{
			textView_mobile.setVisibility(View.GONE);
			imageView_tologin.setVisibility(View.VISIBLE);
			imageView_message.setVisibility(View.GONE);
			imageView_zhuxiao.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_back:
			finish();
			break;
		case R.id.personal_set:
			Intent intent_set = new Intent(PersonalActivity.this,
					SetActivity.class);
			startActivity(intent_set);
			break;
		case R.id.personal_tologin:
			Intent intent = new Intent(PersonalActivity.this,LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.personal_message:		
			Intent intent_message = new Intent(PersonalActivity.this,PersonalMsgActivity.class);
			startActivity(intent_message);
			break;
		case R.id.personal_dingdanguanli:
			// This case and the next four check Data.islogin and open LoginActivity instead when
			// signed out. The remaining rows open their screens without any check.
			if(Data.islogin){
			Intent intent_order = new Intent(PersonalActivity.this,OrderListActivity.class);
			intent_order.putExtra("from", "");
			startActivity(intent_order);
			}else{
				Intent intent_login = new Intent(PersonalActivity.this,LoginActivity.class);
				startActivity(intent_login);
			}
			break;
		case R.id.personal_qianzheng:
			if(Data.islogin){
				Intent intent_dianping = new Intent(PersonalActivity.this,QianZhengActivity.class);
				startActivity(intent_dianping);
				}else{
					Intent intent_login = new Intent(PersonalActivity.this,LoginActivity.class);
					startActivity(intent_login);
				}
			break;
		case R.id.personal_wodelijin:
			if(Data.islogin){
			Intent intent_lijin = new Intent(PersonalActivity.this,MyMoneyActivity.class);
			startActivity(intent_lijin);
			}else{
				Intent intent_login = new Intent(PersonalActivity.this,LoginActivity.class);
				startActivity(intent_login);
			}
			break;
		case R.id.personal_lvyouquan:
			if(Data.islogin){
			Intent intent_lvyouquan = new Intent(PersonalActivity.this,LvyouquanActivity.class);
			startActivity(intent_lvyouquan);
			}else{
				Intent intent_login = new Intent(PersonalActivity.this,LoginActivity.class);
				startActivity(intent_login);
			}
			break;
		case R.id.personal_dianping:
			if(Data.islogin){
			Intent intent_dianping = new Intent(PersonalActivity.this,DianPingActivity.class);
			startActivity(intent_dianping);
			}else{
				Intent intent_login = new Intent(PersonalActivity.this,LoginActivity.class);
				startActivity(intent_login);
			}
			break;
		case R.id.personal_mysanjia:
			Intent intent_aount = new Intent(PersonalActivity.this,AboutWeActivity.class);
			startActivity(intent_aount);
			break;
		case R.id.personal_menshi:
			Intent intent_menshi = new Intent(PersonalActivity.this,MenshiActivity.class);
			startActivity(intent_menshi);
			break;
		case R.id.personal_kefu:
			// ACTION_CALL starts the call directly instead of showing the dialer, and Android
			// requires the CALL_PHONE permission for it.
			Intent intent_phone= new Intent(Intent.ACTION_CALL, Uri.parse(""));
			startActivity(intent_phone);
			break;
		case R.id.personal_zhuxiao:
			dialog();
			break;
		default:
			break;
		}
	}
	/**
	 * Builds a two-button confirmation. Only the positive button logs out, and it does nothing if
	 * Data.islogin is already false.
	 */
	public void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				PersonalActivity.this);
		builder.setMessage("");
		builder.setTitle("");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						if(Data.islogin){
							if (sp == null){
							sp = getSharedPreferences(
									FILE, Context.MODE_PRIVATE);
						}
							Editor edit = sp.edit();
							// clear removes every key in the file, not only the sign-in ones.
							// commit writes synchronously before the flag is dropped.
							edit.clear().commit();
							Data.islogin = false;
							// A dialog shown over the activity does not pause it, so onResume will
							// not run again here. Calling islogin directly updates the buttons at
							// once.
							islogin();
						}
					}
				});
		builder.setNegativeButton("",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
