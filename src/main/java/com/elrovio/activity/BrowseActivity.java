/*
 * Shows a page whose header text comes from the "title" extra and whose WebView loads the "url"
 * extra. Setting a plain WebViewClient makes links open inside this WebView instead of being
 * handed to another browser app.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/** 浏览消息页面：标题 + WebView(url) */
public class BrowseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.browse_view);
		((TextView) findViewById(R.id.textView_title)).setText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	public void login_back(View v) {
		finish();
	}
}
