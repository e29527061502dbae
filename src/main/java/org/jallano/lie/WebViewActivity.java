package org.jallano.lie;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page at the "urladdress" it was started with. sgl.WebViewOpened is true while it is
 * open.
 */
public class WebViewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("urladdress"));
		sgl.WebViewOpened = true;
	}

	@Override
	protected void onDestroy() {
		sgl.WebViewOpened = false;
		super.onDestroy();
	}
}
