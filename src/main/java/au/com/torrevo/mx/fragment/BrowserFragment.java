/*
 * Builds a fragment around a single WebView. newInstance stores the page address in the argument
 * bundle under "url", and onCreateView reads it back and loads it after attaching the client.
 * newEmailIntent is a separate static builder for an ACTION_SEND mail intent.
 */
package au.com.torrevo.mx.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import au.com.ralterio.mx.R;

import unnamed.BrowserWebViewClient;

/**
 * Shows one web page (terms, privacy, custom pages). Links leave through BrowserWebViewClient.
 */
public class BrowserFragment extends Fragment {

	/**
	 * The address goes through setArguments, so it survives the fragment being recreated;
	 * onCreateView reads it from getArguments rather than from a field.
	 */
	public static BrowserFragment newInstance(String url) {
		BrowserFragment fragment = new BrowserFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	public static Intent newEmailIntent(Context context, String to, String subject, String body, String cc) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.putExtra(Intent.EXTRA_CC, cc);
		// The message/rfc822 type asks for apps that handle mail messages.
		intent.setType("message/rfc822");
		return intent;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_browser, container, false);

		WebView webView = (WebView) view.findViewById(R.id.webView);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		// Needs newInstance to have set the arguments; for a fragment built any other way,
		// getArguments() is null here.
		webView.loadUrl(getArguments().getString("url"));

		return view;
	}
}
