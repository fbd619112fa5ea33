/*
 * Shows a test-mode launch screen built from the data Uri that opened it, taking the host and the
 * "url" query parameter, and hands both to the splash screen through startSplashActivity. onCreate
 * fills the host and configUrl fields before anything reads them, so startSplashActivity relies on
 * onCreate having run first. The launch button gets a listener constructed with this activity. On
 * creation the screen also turns on global debug logging and logs every div of a bundled HTML
 * resource parsed with Jsoup.
 */
package au.com.torrevo.mx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.global.MxGlobal;

import java.io.InputStream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import unnamed.TestModeLaunchClickListener;

public class TestModeLaunchActivity extends FragmentActivity {

	private String host;
	private String configUrl;
	private TextView hostText;
	private TextView configUrlText;
	private Button launchButton;
	
	/**
	 * Passes the test-mode flag, host and config url as extras, then finishes this activity so it
	 * is not left on the back stack.
	 */
	public static void startSplashActivity(TestModeLaunchActivity activity) {
		Intent intent = new Intent(activity, SplashActivity.class);
		intent.putExtra("testmode", true);
		intent.putExtra("testhost", activity.host);
		intent.putExtra("test_configurl", activity.configUrl);
		activity.startActivity(intent);
		activity.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// The launching intent must carry a data Uri, since a null from getData() makes the next
		// line throw a NullPointerException.
		Uri uri = intent.getData();
		host = uri.getHost();
		configUrl = uri.getQueryParameter("url");
		setContentView(R.layout.activity_testmode);
		hostText = (TextView) findViewById(R.id.testmode_host);
		configUrlText = (TextView) findViewById(R.id.testmode_confurl);
		hostText.setText("Host: " + host);
		configUrlText.setText("Config file url: " + configUrl);
		launchButton = (Button) findViewById(R.id.testmode_launch_btn);
		launchButton.setOnClickListener(new TestModeLaunchClickListener(this));
		loadTestHtml();
	}

	private void loadTestHtml() {
		MxGlobal.isDebugEnabled = true;
		String html = null;
		try {
			InputStream is = getResources().openRawResource(R.raw.test_jsoup);
			// The buffer is sized once from available(), and the loop then keeps reading until end
			// of stream, logging each pass.
			byte[] buff = new byte[is.available()];
			MxGlobal.debugLog("is.available = " + is.available());
			while (is.read(buff) != -1) {
				MxGlobal.debugLog("is.read() !!");
			}
			// Bytes are decoded with the platform default charset.
			html = new String(buff);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (html != null) {
			MxGlobal.debugLog("html = \n" + html);
			Document document = Jsoup.parse(html);
			Elements divs = document.select("div");
			for (Element div : divs) {
				MxGlobal.debugLog("id: " + div.attr("id"));
				MxGlobal.debugLog("  val: " + div.text());
			}
		}
	}
}
