/*
 * Keeps link taps inside the app. Each URL the WebView would navigate to becomes a new
 * internal-browse MxItem, which takes the current article's author, title, date and sections and
 * is passed to the DetailViewLoader.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.fragment.DetailViewLoader;

public final class DetailLinkClient extends WebViewClient
{

    public DetailLinkClient(MxItem articleItem, DetailViewLoader viewLoader)
    {
        item = articleItem;
        loader = viewLoader;
    }

    /**
     * This always returns true, so the WebView never follows a link itself; each link opens in the
     * app as an internal-browse item.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        MxItem linkItem = new MxItem();
        linkItem.type = MxORM.ItemType.TYPE_INT_BROWSE;
        linkItem.link = url;
        // The URL also serves as the guid, so one link always maps to one identifier.
        linkItem.guid = url;
        linkItem.author = item.author;
        linkItem.title = item.title;
        linkItem.pubDate = item.pubDate;
        linkItem.ndm_sections = item.ndm_sections;
        linkItem.tag = "lock_comments";
        // With no loader the tap is still consumed, and nothing opens.
        if (loader != null)
        {
            loader.loadItem(linkItem, false);
        }
        return true;
    }

    public final void onLoadResource(WebView view, String url)
    {
    }

    final MxItem item;
    final DetailViewLoader loader;
}
