/*
 * Fetches one channel's sponsor-bundle page per execute off the main thread and reports back on
 * the main thread. fetchBundle builds the request URL from the channel and fetches the page with
 * connect and read timeouts. It then copies the trimmed text of divs with known ids into a new
 * SponsorshipItem on the channel. onPostExecute calls the single-bundle listener whether or not
 * the fetch succeeded, which lets a counting listener such as SponsorBundleCountListener reach
 * zero.
 */
package unnamed;

import android.os.AsyncTask;

import au.com.torrevo.mx.data.SponsorshipItem;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.SponsorshipUtil;

import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Downloads a channel's sponsor bundle page and reads its div fields into the channel
 * 
 */
public final class SponsorBundleDownloadTask extends AsyncTask<StoryChannel, Void, Void> {

	private StoryChannel channel;
	private SponsorshipUtil.SingleSponsorBundleLoadListener listener = null; 
	/**
	 * Holds the raw page text, or null after a failure.
	 */
	String responseBody = null;
	private DefaultHttpClient httpClient ;
	private HttpGet httpGet;
	private String geoCode = null;

	protected final Void doInBackground(StoryChannel... params) {
		return fetchBundle(params);
	}

	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);

		// The listener is told on success and on failure alike.
		if (listener != null) {
			listener.onSingleSponsorBundleLoadFinished();
		}

	}

	public SponsorBundleDownloadTask(SponsorshipUtil.SingleSponsorBundleLoadListener listener, String geoCode) {
		super();
		this.listener = listener;
		this.geoCode = geoCode;
	}

	private Void fetchBundle(StoryChannel... params) {
		// Only the first channel passed to execute is used.
		channel = params[0];

		String configUrl = channel.channelSponsorsBundleURL;
		// The bundle is replaced before the request, so after a failure the channel holds an empty
		// SponsorshipItem rather than its earlier one.
		channel.channelSponsorsBundle = new SponsorshipItem();
		MxGlobal.debugLog("config url: " + configUrl);
		
		// The parameters are appended with an ampersand, so channelSponsorsBundleURL must already
		// carry a query string. ord is a random number from 0 to 999999 that makes each request
		// URL differ, and appgeo stays empty when geoCode is null. Example: a base ending in ?id=5
		// with geo AU and a draw of 42 becomes ?id=5&prod=android&ord=42&appgeo=AU.
		configUrl += "&prod=android&ord=" + new Random().nextInt(1000000) + "&appgeo=";

		if(geoCode != null) {
			configUrl += geoCode;
		}
		
		final HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		final int timeoutConnection = 3000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
		final int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		httpClient = new DefaultHttpClient(httpParameters);
		httpGet = new HttpGet(configUrl);

		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse != null) {
				HttpEntity resEntity = httpResponse.getEntity();
				if (resEntity != null) {
					responseBody = EntityUtils.toString(resEntity);
					final Document doc = Jsoup.parse(responseBody);
					final Elements divs = doc.select("div");
					// Ids are matched ignoring case, and a later div with the same id overwrites
					// the earlier value. Other divs are ignored, and fields whose div is missing
					// stay unset.
					for(Element div: divs) {
						if(div.attr("id").equalsIgnoreCase("sponsor_guid")) {
							channel.channelSponsorsBundle.channelSponsorGuid = div.text().trim();
						} else if(div.attr("id").equalsIgnoreCase("sponsor_header_img")) {
							channel.channelSponsorsBundle.androidChannelSponsorUpperImageURL = div.text().trim();
						} else if(div.attr("id").equalsIgnoreCase("sponsor_footer_img")) {
							channel.channelSponsorsBundle.androidChannelSponsorLowerImageURL = div.text().trim();
						} else if(div.attr("id").equalsIgnoreCase("sponsor_loading_img")) {
							channel.channelSponsorsBundle.androidChannelSponsorHiddenImageURL = div.text().trim();
						} else if(div.attr("id").equalsIgnoreCase("sponsor_background_color")) {
							channel.channelSponsorsBundle.channelSponsorBackgroundColor = div.text().trim();
						} else if(div.attr("id").equalsIgnoreCase("sponsor_loading_background_color")) {
							channel.channelSponsorsBundle.channelSponsorHiddenBackgroundColor = div.text().trim();
						}
					}
				}
			}
		} catch (ConnectTimeoutException e) {
			MxGlobal.debugLog("Connection timeout exception!");
			responseBody = null;
		} catch (Exception e) {
			MxGlobal.debugLog("Json downloader exception! " + e.toString());
			responseBody = null;
		}
		return null;
	}
}
