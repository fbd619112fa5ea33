/*
 * Wraps an RSS load as a Runnable: run() passes the stored URL and response listener to
 * RSSUtil.loadRSS, and results reach only that listener.
 */
package unnamed;

import au.com.torrevo.mx.fragment.MxTalkContentContainerFragment;
import au.com.torrevo.mx.util.RSSUtil;

public final class RssLoadRunnable implements Runnable {
	public RssLoadRunnable(MxTalkContentContainerFragment fragment, String url, RSSUtil.RssResponseListener listener) {
		this.fragment = fragment;
		this.url = url;
		this.listener = listener;
	}

	@Override
	public final void run() {
		RSSUtil.loadRSS(url, listener);
	}

	final RSSUtil.RssResponseListener listener;
	final String url;
	final MxTalkContentContainerFragment fragment;
}
