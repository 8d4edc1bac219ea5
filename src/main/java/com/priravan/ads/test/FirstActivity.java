/*
 * Sets up a screen with two buttons and a text-link area, hides the area and passes it with its
 * text and image views to the ad control singleton. Either button opens SecActivity.
 */
package com.priravan.ads.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priravan.adssdk.control.AzadveriseControl;
import com.welmerix.headsetmenu.R;

public class FirstActivity extends Activity implements View.OnClickListener {

	private LinearLayout layout;
	private TextView mTextView;
	private ImageView mImageView;
	private Button btn_banner,btn_pop;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window feature requests once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.first);
		
		layout = findViewById(R.id.textlink_layout);
		mTextView = findViewById(R.id.textlink_text);
		mImageView = findViewById(R.id.textlink_image);
		btn_banner = findViewById(R.id.btn_banner);
		btn_pop = findViewById(R.id.btn_pop);
		btn_banner.setOnClickListener(this);
		btn_pop.setOnClickListener(this);
		// The area starts hidden before it is handed to azInitTextLink below.
		layout.setVisibility(View.GONE);
		AzadveriseControl.getInstance().azInitTextLink(this, layout, mTextView, mImageView);
	}
	
	@Override
	public void onClick(View v) {
		// Switching on R.id values works only while they are compile-time constants, as in an app
		// module.
		switch (v.getId()) {
		case R.id.btn_banner:
			Intent intent = new Intent(this,SecActivity.class);
			startActivity(intent);
			break;
		// This branch starts the same SecActivity as the banner button.
		case R.id.btn_pop:
			Intent mintent = new Intent(this,SecActivity.class);
			startActivity(mintent);
			break;
		default:
			break;
		}
		
	}
}
