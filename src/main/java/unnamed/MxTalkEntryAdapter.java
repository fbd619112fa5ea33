/*
 * Lists talk entries as rows coloured with the channel colour, each showing the entry's name and
 * artwork icon. Artwork goes through two levels: first a bitmap map keyed by file path, then a
 * file in the cache directory. Only when neither has it does the adapter start a download, and
 * until then the row has no icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.MxTalkEntry;
import au.com.torrevo.mx.fragment.MxTalkEntryFragment;
import au.com.torrevo.mx.util.SingleFileDownloader;
import au.com.torrevo.mx.util.TypefaceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public final class MxTalkEntryAdapter extends BaseAdapter {
	public MxTalkEntryAdapter(MxTalkEntryFragment fragment, List entries, String cacheDir) {
		this.fragment = fragment;
		this.entries = entries;
		this.cacheDir = cacheDir;
		this.inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.bitmapCache = new HashMap();
		this.typeface = TypefaceUtil.getSansProSemiBold(fragment.getActivity());
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so no rows are requested.
		return this.entries == null ? 0 : this.entries.size();
	}

	@Override
	public final Object getItem(int position) {
		return (this.entries != null && position < entries.size() && position >= 0) ? this.entries.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MxTalkEntryFragment.ViewHolder viewHolder;

		// ViewHolder pattern: the three child views are looked up once per inflated row and kept
		// in its tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_item_mx_talk, null);
			viewHolder = new MxTalkEntryFragment.ViewHolder();
			viewHolder.rootView = convertView.findViewById(R.id.mxTalkItemRoot);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.mxTalkItemTitle);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.mxTalkItemIcon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MxTalkEntryFragment.ViewHolder) convertView.getTag();
		}

		viewHolder.rootView.setBackgroundColor(Color.parseColor(this.fragment.mChannel.channelColor));
		MxTalkEntry entry = (MxTalkEntry) this.entries.get(position);
		viewHolder.titleView.setText(entry.name);
		viewHolder.titleView.setTypeface(this.typeface);
		ImageView iconView = viewHolder.iconView;
		String directory = this.cacheDir;
		// The cache path keeps the slash found by lastIndexOf: directory /cache and an artwork URL
		// ending in /a/pic.png give /cache/pic.png. Two URLs that end in the same file name
		// therefore share one cache entry.
		String artworkUrl = entry.artworkurl;
		// Cached artwork is stored under the cache directory with the URL's file name
		String cachedPath = directory + artworkUrl.substring(artworkUrl.lastIndexOf("/"));
		Bitmap bitmap;

		// Entries are only ever added to this map here, so each decoded bitmap stays in memory for
		// the adapter's lifetime.
		if ((bitmap = this.bitmapCache.get(cachedPath)) != null) {
			iconView.setImageBitmap(bitmap);
		} else {
			if (new File(cachedPath).exists()) {
				// Once decoded, the bitmap is memoised so later binds of the same path skip the
				// disk read.
				bitmap = BitmapFactory.decodeFile(cachedPath);
				this.bitmapCache.put(cachedPath, bitmap);
				iconView.setImageBitmap(bitmap);
			} else {
				// Not cached yet: a recycled row drops the earlier entry's icon, and the download
				// writes to cachedPath.
				iconView.setImageBitmap(null);
				SingleFileDownloader.startDownload(artworkUrl, cachedPath, this.fragment);
			}
		}

		return convertView;
	}

	final MxTalkEntryFragment fragment;
	private final List entries;
	private LayoutInflater inflater = null;
	private String cacheDir = null;
	private Typeface typeface = null;
	private final HashMap<String, Bitmap> bitmapCache;
}
