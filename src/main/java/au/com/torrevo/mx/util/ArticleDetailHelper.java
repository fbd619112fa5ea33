/*
 * Static builders for the parts of an article detail screen: title bars, the body as a WebView or
 * a TextView, a hidden ad section, and listeners for the action bar and the interstitial ad page.
 * Each builder inflates its own layout without attaching it, fills it from an MxItem and returns
 * it for the caller to add. The ad section fetches its HTML through AdvertisementUtil and passes
 * the result to ArticleAdCallback. The interstitial setup either loads an already downloaded file
 * at once or starts an InterstitialAdPoller and disables swiping on the item.
 */
package au.com.torrevo.mx.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.ChannelAdvertisementItem;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.MxORM.MxVideo;
import au.com.torrevo.mx.fragment.DetailViewLoader;
import au.com.torrevo.mx.interfaces.ArticleInterstitialAdListener;

import java.util.Random;

import unnamed.MoveTouchListener;
import unnamed.DetailLinkClient;
import unnamed.ArticleAdCallback;
import unnamed.MenuClickListener;
import unnamed.CommentClickListener;
import unnamed.CloseClickListener;
import unnamed.InterstitialAdPoller;

public class ArticleDetailHelper
{
	private static String TAG = ArticleDetailHelper.class.getSimpleName();

	/**
	 * Loads the given HTML into the web view.
	 * 
	 * @param view
	 * @param html
	 */
	@SuppressWarnings("deprecation")
	public static void loadHtml(WebView view, String html)
	{
		// Honeycomb and later get the charset inside the MIME type; older versions get plain
		// text/html.
		if (Utils.hasHoneycomb())
		{
			// A null base URL means relative links and assets in the HTML are not resolved against
			// any site.
			view.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", null, null);
		} else
		{
			view.loadDataWithBaseURL(null, html, "text/html", null, null);
		}
	}

	/**
	 * Get a title bar for this item.
	 * 
	 * @return the new view.
	 */
	public static View getArticleTitleBarSection(LayoutInflater inflater, Context ctx, ViewGroup container, MxItem detail)
	{
		View lModuleHeader = inflater.inflate(R.layout.article_detail_base_title, container, false);
		TextView lModuleHeaderTitle = (TextView) lModuleHeader.findViewById(R.id.articleDetailTitle);

		// A null title or author clears the view instead of leaving the layout's default text.
		if (detail.title != null)
		{
			lModuleHeaderTitle.setText(Html.fromHtml(detail.title));
		} else
		{
			lModuleHeaderTitle.setText(null);
		}

		TextView articleDetailPublisher = (TextView) lModuleHeader.findViewById(R.id.articleDetailPublisher);
		if (detail.author != null)
		{
			// Concatenating with "By " turns the Spanned into a plain string, so HTML styling in
			// the author is lost and only its text remains.
			articleDetailPublisher.setText("By " + Html.fromHtml(detail.author));
		} else
		{
			articleDetailPublisher.setText(null);
		}

		String separator = ctx.getResources().getString(R.string.separator);
		TextView articleDetailDate = (TextView) lModuleHeader.findViewById(R.id.articleDetailDate);
		// The separator goes before the elapsed time only when a tag exists; without a tag the
		// elapsed time stands alone, and the tag view is set either way.
		if (detail.tag != null)
		{
			articleDetailDate.setText(separator + Utils.getSimpleElaspedTime(detail.pubDate));

		} else
		{
			articleDetailDate.setText(Utils.getSimpleElaspedTime(detail.pubDate));
		}

		TextView lModuleHeaderTag = (TextView) lModuleHeader.findViewById(R.id.articleDetailChannel);
		lModuleHeaderTag.setText(detail.tag);

		return lModuleHeader;
	}

	/**
	 * Get a title bar for this item.
	 * 
	 * @return the new view.
	 */
	public static View getVideoTitleBarSection(LayoutInflater inflater, Context ctx, ViewGroup container, MxItem detail, String publisher)
	{
		View lModuleHeader = inflater.inflate(R.layout.article_detail_base_title, container, false);
		// Each video rewrites the same views, so the last video with a name sets the title; with
		// no videos the inflated layout is returned unfilled.
		for (MxVideo vitem : detail.ndm_videos)
		{
			TextView lModuleHeaderTitle = (TextView) lModuleHeader.findViewById(R.id.articleDetailTitle);
			if (vitem.name != null)
			{
				lModuleHeaderTitle.setText(Html.fromHtml(vitem.name));
			}
			TextView articleDetailPublisher = (TextView) lModuleHeader.findViewById(R.id.articleDetailPublisher);
			if (publisher != null)
			{
				articleDetailPublisher.setText(Html.fromHtml(publisher));
			}

			String separator = ctx.getResources().getString(R.string.separator);
			TextView articleDetailDate = (TextView) lModuleHeader.findViewById(R.id.articleDetailDate);
			// Unlike the article bar, the video bar always puts the separator on both sides of the
			// elapsed time.
			articleDetailDate.setText(separator + Utils.getSimpleElaspedTime(detail.pubDate) + separator);

			TextView lModuleHeaderTag = (TextView) lModuleHeader.findViewById(R.id.articleDetailChannel);
			lModuleHeaderTag.setText(detail.tag);
		}
		return lModuleHeader;
	}

	/**
	 * Get an article content section as a web view with styled HTML.
	 * 
	 * @return the new view.
	 */
	public static View getArticleContentSectionAsWeb(LayoutInflater inflater, ViewGroup container, MxItem detail, DetailViewLoader awidget)
	{
		View lModuleContent = inflater.inflate(R.layout.article_detail_base_content, container, false);
        WebView webView = (WebView)lModuleContent.findViewById(R.id.articleDetailBaseWebContent);
        webView.setOnTouchListener(new MoveTouchListener());
        webView.getSettings().setSupportZoom(false);
        webView.setLongClickable(false);
        // The content is wrapped in a full HTML page whose style block loads SourceSansPro from
        // the app's assets and sets the text colour, line height and font size.
        webView.loadDataWithBaseURL(null,"<html><head>"
                    + "<style type='text/css'>"
                    + "@font-face {font-family: 'SourceSansPro-Regular';src: url('file:///android_asset/fonts/SourceSansPro-Regular.ttf');}"
                    + "body {font-family: 'SourceSansPro-Regular'; color: #333333; line-height:120%; font-size: 16px}"
                    + "</style>"
                    + "</head><body>" + detail.content + "</body></html>", "text/html", "utf-8", null);
        webView.setFocusableInTouchMode(false);
        // Link taps are handled by DetailLinkClient, which is given the item and the loader.
        webView.setWebViewClient(new DetailLinkClient(detail, awidget));
		return lModuleContent;
	}

	/**
	 * Get an article content section as a text view with plain HTML.
	 * 
	 * @return the new view.
	 */
	public static View getArticleContentSectionAsText(LayoutInflater inflater, ViewGroup container, MxItem detail)
	{
		View lModuleContent = inflater.inflate(R.layout.article_detail_base_content_text, container, false);
		TextView lModuleHeaderTitle = (TextView) lModuleContent.findViewById(R.id.articleDetailBaseWebContent);
		// The font is set in code to match the web version's SourceSansPro.
		lModuleHeaderTitle.setTypeface(TypefaceUtil.getSansProRegular(lModuleHeaderTitle.getContext()));
		
		if (detail.content != null)
		{
			Spanned lText = Html.fromHtml(detail.content);
			lModuleHeaderTitle.setText(lText);
		}
		// Linkify runs after the text is set, so URL, email, phone and map patterns in the content
		// become links; LinkMovementMethod makes those spans tappable.
		Linkify.addLinks(lModuleHeaderTitle, Linkify.ALL);
		lModuleHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
		return lModuleContent;
	}

	/**
	 * Get an ad section.
	 * 
	 * @param inflater
	 * @param container
	 * @param detail
	 * @param cai
	 * @param page
	 * @param context
	 * @return the new view, initially hidden.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static View getArticleAdSection(LayoutInflater inflater, ViewGroup container, MxItem detail, ChannelAdvertisementItem cai, int page,
			Context context)
	{
		View lModuleAd = inflater.inflate(R.layout.article_detail_base_ad, container, false);

		WebView advertWebView = (WebView) lModuleAd.findViewById(R.id.articleAdWebView);
		if (advertWebView != null)
		{
			advertWebView.setKeepScreenOn(false);
			WebSettings webSettings = advertWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);

			// Example: storyAdUrl "X?a=b" and page 2 give "X?a=b&pos=1&tile=2&appgeo=<saved
			// value>&prod=android&ord=N", with N from 0 to 99999. The base URL is expected to
			// carry a query already, since every parameter is added with '&'.
			String lHomeAdUrl = cai.storyAdUrl + "&pos=1&tile=" + page + "&appgeo=" +
					SharedPreferenceUtil.loadStringFromLocal(context, "PREF_KEY_TRIBE_SELECTED") + "&prod=android&ord=" +
					new Random().nextInt(100000);
			// The same URL is both downloaded through AdvertisementUtil, whose callback gets the
			// web view and the section, and loaded straight into the web view below.
			AdvertisementUtil.getAdvertisementHtml(lHomeAdUrl, new ArticleAdCallback(advertWebView, lModuleAd));

			advertWebView.setFocusableInTouchMode(false);
			advertWebView.loadUrl(lHomeAdUrl);
			advertWebView.setHorizontalScrollBarEnabled(false);
			advertWebView.setVerticalScrollBarEnabled(false);
		}
		// The section is always returned GONE, even when the layout has no web view.
		lModuleAd.setVisibility(View.GONE);
		return lModuleAd;
	}

	public static void setFakeActionbarListener(View lFakeActionParent, ArticleInterstitialAdListener ArtAdlistener)
	{
		// Each button is wired only if the layout contains it; both listeners forward to
		// ArtAdlistener.
		View navigationDrawerButton = lFakeActionParent.findViewById(R.id.homeFeedNavigationDrawerButton);
		if (navigationDrawerButton != null)
        {
			navigationDrawerButton.setOnClickListener(new MenuClickListener(ArtAdlistener));
        }
         
		View commentsButton = lFakeActionParent.findViewById(R.id.homeFeedCommentButton);
        
		if (commentsButton != null)
        {
			commentsButton.setOnClickListener(new CommentClickListener(ArtAdlistener));
        }
	}

	/**
	 * Set's up the interstitial ads.
	 * 
	 * @param view
	 * @param detail
	 */
	public static void setInterstitialAdpage(View view, MxItem detail, ArticleInterstitialAdListener ArtAdlistener)
	{
		WebView advertWebView = (WebView) view.findViewById(R.id.interstitialAdWebView);
		View articleLoadingPanel = view.findViewById(R.id.articleLoadingPanel);
		View adCopyLayer = view.findViewById(R.id.adCopyLayer);
		if (advertWebView != null)
		{
			WebSettings webSettings = advertWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			advertWebView.setHorizontalScrollBarEnabled(false);
			advertWebView.setVerticalScrollBarEnabled(false);
		}
		if (adCopyLayer != null)
		{
			adCopyLayer.setOnClickListener(new CloseClickListener(ArtAdlistener));
		}
		// The poller is built with all the views at once but receives message 0 only when no
		// downloaded file exists yet.
		Handler aggregator = new InterstitialAdPoller(ArtAdlistener, advertWebView , articleLoadingPanel, adCopyLayer, detail);
		String filepath = ArtAdlistener.getDownloadedInterstitialAdContent();
		if (filepath != null)
		{
			advertWebView.loadUrl("file://" + filepath);
			if (articleLoadingPanel != null)
			{
				articleLoadingPanel.setVisibility(View.INVISIBLE);
			}
			detail.isSwipeDisabled = false;
		} else
		{
			aggregator.sendEmptyMessage(0);
			adCopyLayer.setVisibility(View.INVISIBLE);
			detail.isSwipeDisabled = true;
		}
	}

    @TargetApi(11)
    public static void setSoftwareLayer(WebView w)
    {
        // setLayerType exists from API 11, hence the TargetApi annotation; callers must check the
        // version before calling this.
        w.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

}
