/*
 * Feeds a grid of gallery thumbnails. The first headerCount cells are zero-height spacer views,
 * followed by one center-cropped image per gallery. GridColumnLayoutListener sets the header count
 * to the column count and the item height to the column width. Each height change rebuilds the
 * shared layout params and refreshes the grid. Images load through the application's image manager
 * from a tag built for each view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.fragment.GalleryGridFragment;
import au.com.torrevo.mx.global.MxApplication;

public final class GalleryGridAdapter extends BaseAdapter {
	/**
	 * Empty template for toArray; the constructor replaces it with the fragment's galleries.
	 */
	private MxORM.MxGallery[] galleries = new MxORM.MxGallery[0];

	public GalleryGridAdapter(GalleryGridFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
		this.layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		this.galleries = fragment.mItem.ndm_galleries.toArray(galleries);
	}

	@Override
	public final int getCount() {
		return galleries.length + headerCount;
	}

	@Override
	public final Object getItem(int position) {
		// Positions are offset by headerCount: with 3 headers, position 3 returns galleries[0],
		// and header positions return null.
		return position < headerCount ? null : galleries[position - headerCount];
	}

	@Override
	public final long getItemId(int position) {
		return position < headerCount ? 0 : position - headerCount;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		// Type 1 marks spacer views and type 0 marks image views, so the grid recycles each kind
		// only into its own kind, which the ImageView cast in getView relies on.
		return position < headerCount ? 1 : 0;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;

		if (position < headerCount) {
			view = convertView == null ? new View(this.context) : convertView;
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		} else {
			ImageView imageView = convertView == null ? new ImageView(this.context) : (ImageView) convertView;
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view = imageView;

			if (convertView == null) {
				imageView.setLayoutParams(layoutParams);
			} else if (imageView.getLayoutParams().height != itemHeight) {
				// A recycled image whose height predates the last setItemHeight call gets the
				// current params again.
				imageView.setLayoutParams(layoutParams);
			}

			imageView.setTag(GalleryGridFragment.getImageTagFactory(fragment).build(galleries[position - headerCount].url, fragment.getActivity()));
			// Load image, if necessary
			MxApplication.getImageManager().getLoader().load(imageView);
		}

		return view;

	}

	public final void setItemHeight(int height) {
		if (height != this.itemHeight) {
			this.itemHeight = height;
			layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.itemHeight);
			notifyDataSetChanged();
		}
	}

	public final void setHeaderCount(int count) {
		headerCount = count;
	}

	public final int getHeaderCount() {
		return headerCount;
	}

	final GalleryGridFragment fragment;
	private int itemHeight = 0;
	private int headerCount = 0;
	private final Context context;
	private AbsListView.LayoutParams layoutParams;
	private final int firstItemOffset = 0;
}
