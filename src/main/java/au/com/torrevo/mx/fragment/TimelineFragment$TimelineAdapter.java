package au.com.torrevo.mx.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.torrevo.comment.AsyncTaskUtils;
import au.com.torrevo.comment.EntityUtils;
import au.com.torrevo.mx.R;
import au.com.torrevo.mx.data.MxORM$MxGallery;
import au.com.torrevo.mx.data.MxORM$MxItem;
import au.com.torrevo.mx.data.MxORM$MxVideo;
import au.com.torrevo.mx.util.Utils;
import au.com.torrevo.mx.view.FitHeightAspectRatioImageView;
import au.com.torrevo.mx.view.FitWidthAspectRatioWebview;

import com.novoda.imageloader.core.model.ImageTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.TimelineFeedLoadTask;
import unnamed.TimelineGalleryClickListener;
import unnamed.TimelineGalleryViewAllListener;
import unnamed.TimelineStorySwipeListener;
import unnamed.TimelineWebViewClient;
import unnamed.SocialDataListListener;

/**
 * Keeps two lists. mStagingData is filled and sorted in the background, and items is what the list
 * shows. notifyDataSetChanged copies staging into items.
 */
public class TimelineFragment$TimelineAdapter extends BaseAdapter implements TimelineFragment$SocialDataListener {

        protected final LayoutInflater mInflater;
        protected String dot = null;

        /**
         * Only changed inside notifyDataSetChanged.
         */
        private final List<MxORM$MxItem> items = new ArrayList<MxORM$MxItem>();
        public List<MxORM$MxItem> mStagingData = new ArrayList<MxORM$MxItem>();
        public String mUrl;
        public final TimelineFragment fragment;

        public TimelineFragment$TimelineAdapter(TimelineFragment fragment, String url) {
            this.fragment = fragment;
            mUrl = url;
            mInflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dot = fragment.getContext().getResources().getString(R.string.dot);

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public Object getItem(int position) {
            if (position >= items.size() || position < 0)
                return null;
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must exceed every value getItemViewType returns, because the list uses view types as
            // recycler indexes. Types from 0 to 10 fit.
            return 11;
        }

        @Override
        public int getItemViewType(int position) {
            MxORM$MxItem item = items.get(position);

            // This changes the item itself. Once converted to 6, it stays 6 even if it later moves
            // off position 0.
            if (position == 0
                    && (item.type == 7 || item.type == 8)
                    && (item.major_event_image != null)) {
                // The first item is shown as a major event when it has a major event image.
                item.type = 6;
            }
            return item.type;
        }

        /**
         * Types 1, 2, 4, 6, 7, 8 and 9 each have their own layout, and every other type shares the
         * default one. Inflating with a null parent drops the root layout params from the XML.
         */
        protected View inflateView(TimelineFragment$ViewHolder vh, int viewType) {
            View retType = null;
            switch (viewType) {
            case 1:
                retType = mInflater.inflate(2130903110, null);
                break;
            case 2:
                retType = mInflater.inflate(2130903111, null);
                break;
            case 4:
                retType = mInflater.inflate(2130903104, null);
                break;
            case 6:
                retType = mInflater.inflate(2130903106, null);
                break;
            case 7:
                retType = mInflater.inflate(2130903107, null);
                break;
            case 8:
                retType = mInflater.inflate(2130903109, null);
                break;
            case 9:
                retType = mInflater.inflate(2130903108, null);
                break;
            default:
                retType = mInflater.inflate(2130903105, null);
                break;
            }
            attachViewHolder(vh, retType);

            return retType;
        }

        protected void attachViewHolder(TimelineFragment$ViewHolder vh, View retType) {

            // Layouts differ, so any field may stay null. fillData checks each one before use.
            vh.title = (TextView) retType.findViewById(R.id.title);
            vh.separator = (TextView) retType.findViewById(R.id.blue_dot);
            vh.elapsedTime = (TextView) retType.findViewById(R.id.elapsed_time);
            vh.storyImage = (ImageView) retType.findViewById(R.id.story_image);
            vh.videoPoster = (ImageView) retType.findViewById(R.id.video_poster);
            vh.description = (TextView) retType.findViewById(R.id.description);
            vh.playIcon = (TextView) retType.findViewById(R.id.play_icon);

            vh.galleryName = (TextView) retType.findViewById(R.id.gallery_name);
            vh.galleryCaption = (TextView) retType.findViewById(R.id.gallery_caption);

            vh.galleryScroll = (HorizontalScrollView) retType.findViewById(R.id.gallery_image_scroll);
            vh.galleryBar = (TextView) retType.findViewById(R.id.gallery_bar);
            vh.galleryCount = (TextView) retType.findViewById(R.id.gallery_count);
            vh.galleryContainer = (LinearLayout) retType.findViewById(R.id.gallery_image_container);

            vh.sectionName = (TextView) retType.findViewById(R.id.section_name);
            vh.colourBar = (View) retType.findViewById(R.id.normal_colour_bar);

            vh.webView = (FitWidthAspectRatioWebview) retType.findViewById(R.id.content_web);
            if (vh.webView != null) {
                vh.webView.setWebViewClient(new TimelineWebViewClient(this));
            }

            vh.attachSocialView(retType);
        }

        protected void fillData(TimelineFragment$ViewHolder vh, View view, MxORM$MxItem item, int viewType, int position) {

            // If the holder is still bound to an equal item, image loading is skipped when the row
            // is redrawn.
            boolean needReloadPicture = true;
            if (vh.item != null) {
                if (vh.item.equals(item)) {
                    needReloadPicture = false;
                }
            }

            if (needReloadPicture) {
                if (vh.storyImage != null) {
                    // The major event image is preferred, but for types 7 and 8 the story image
                    // wins when present.
                    String imageUrl = ((item.major_event_image == null) ? item.story_image : item.major_event_image);
                    if (item.type == 7 || item.type == 8) {
                        if (item.story_image != null) {
                            imageUrl = item.story_image;
                        }
                    }

                    if (imageUrl == null || imageUrl.length() == 0) {
                        vh.storyImage.setImageResource(R.drawable.story_item_default);
                    } else {
                        ImageTag t = fragment.imageTagFactory.build(imageUrl, fragment.getContext());
                        vh.storyImage.setTag(t);
                        fragment.imageManager.getLoader().load(vh.storyImage);
                    }
                }

                if (vh.videoPoster != null) {
                    if (vh.playIcon != null) {
                        vh.playIcon.setVisibility(View.GONE);
                    }

                    String imageUrl = null;

                    // Only the first video's poster is used. With no videos, it falls back to the
                    // major event image.
                    for (MxORM$MxVideo video : item.ndm_videos) {
                        imageUrl = video.poster;
                        break;
                    }

                    if (imageUrl == null || imageUrl.length() == 0) {
                        imageUrl = item.major_event_image;
                    }

                    if (imageUrl == null || imageUrl.length() == 0) {
                        vh.videoPoster.setImageResource(R.drawable.story_item_default);
                        if (vh.playIcon != null) {
                            vh.playIcon.setVisibility(View.VISIBLE);
                        }
                    } else {

                        ImageTag t = fragment.imageTagFactory.build(imageUrl, fragment.getContext());
                        vh.videoPoster.setTag(t);
                        fragment.imageManager.getLoader().load(vh.videoPoster);
                    }
                }
            }

            if (vh.title != null && item.title != null) {
                vh.title.setText(Html.fromHtml(item.title));
            }

            if (vh.galleryName != null && item.gallery_name != null) {
                vh.galleryName.setText(Html.fromHtml(item.gallery_name));
            }

            if (vh.galleryCaption != null && item.gallery_caption != null) {
                vh.galleryCaption.setText(Html.fromHtml(item.gallery_caption));
            }

            if (vh.description != null && item.description != null) {
            	// A description that is only whitespace hides the view.
            	if (item.description.trim().length() == 0) {
            		vh.description.setVisibility(View.GONE);
            	} else {
            		vh.description.setVisibility(View.VISIBLE);
            		vh.description.setText(Html.fromHtml(item.description));
            	}
            }

            if (vh.sectionName != null) {
                String sectionName = fragment.mChannelColourBarUtil.getSectionName(item);
                if (sectionName == null) {
                    vh.sectionName.setVisibility(View.GONE);
                } else {
                    vh.sectionName.setVisibility(View.VISIBLE);
                    vh.sectionName.setText(sectionName);
                    vh.sectionName.setTextColor(fragment.mChannelColourBarUtil.getColourBarValue(item));
                }
            }
            if (vh.elapsedTime != null) {
                // The separator dot shows only when a section name is shown beside the elapsed
                // time.
                if (vh.sectionName != null && vh.sectionName.getVisibility() == View.VISIBLE) {
                    if (vh.separator != null) {                        
                        vh.separator.setVisibility(View.VISIBLE);
                    }
                    vh.elapsedTime.setText(item.getSimpleElaspedTime());
                } else {

                    if (vh.separator != null) {
                        vh.separator.setVisibility(View.GONE);
                    }
                    vh.elapsedTime.setText(item.getSimpleElaspedTime());
                }

            }

            if (vh.colourBar != null) {
                vh.colourBar.setBackgroundColor(fragment.mChannelColourBarUtil.getColourBarValue(item));
            }

            // Fill the social data if needed
            vh.fillSocialData(item, fragment.mSocialActivityBarListener);

            switch (viewType) {
            case 1:
                bindGalleries(vh, view, item);
                break;
            case 4:
                if (vh.webView != null) {

                    vh.webView.setKeepScreenOn(false);
                    vh.webView.getSettings().setJavaScriptEnabled(true);
                    vh.webView.setFocusableInTouchMode(false);
                    vh.webView.setHorizontalScrollBarEnabled(false);
                    vh.webView.setVerticalScrollBarEnabled(false);

                    // On Honeycomb and later, the web view switches to a software layer before
                    // loading.
                    if (Utils.hasHoneycomb()) {
                        fragment.setSoftwareLayer(vh.webView);
                        vh.webView.loadData(item.content, "text/html; charset=UTF-8", "utf-8");
                    } else {
                        vh.webView.loadDataWithBaseURL(null, item.content, "text/html", "utf-8", null);
                    }

                    if (item.content != null) {
                        Log.d(TimelineFragment.getLogTag(), "data length in timeline: " + item.content.length());
                    }
                }
            default:
                break;
            }
        }

        protected TimelineFragment$ViewHolder createViewHolder() {
            TimelineFragment$ViewHolder vh = new TimelineFragment$ViewHolder();
            return vh;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            TimelineFragment$ViewHolder vh;
            // The view type is taken before recycling. ListView only passes a convertView of the
            // same type.
            int viewType = this.getItemViewType(position);
            if (convertView == null) {
                vh = createViewHolder();
                view = inflateView(vh, viewType);
                view.setTag(vh);
            } else {
                // recycle the already inflated view
                view = convertView;
                vh = (TimelineFragment$ViewHolder) convertView.getTag();

            }

            try {
                
                MxORM$MxItem item = items.get(position);
                fillData(vh, view, item, viewType, position);
                // Set after fillData, because fillData and bindGalleries compare against the
                // previously bound item.
                if (vh.item == null || !vh.item.equals(item)) {
                   vh.item = item;
                }

            } catch (Throwable e) {
                // A row that fails to bind is still returned so the list keeps drawing.
                e.printStackTrace();
            }

            return view;
        }

        private void bindGalleries(TimelineFragment$ViewHolder vh, View view, final MxORM$MxItem item) {
            boolean needReloadGallery = true;
            if (vh.item != null) {
                if (vh.item.equals(item)) {
                    needReloadGallery = false;
                }
            }
            // Type 1 layouts must provide the scroll view whenever they provide the container.
            if (needReloadGallery && vh.galleryContainer != null) {
                vh.galleryScroll.removeAllViews();
                // A fresh container replaces the inflated one, because removeAllViews has detached
                // the old one from the scroll view.
                vh.galleryContainer = new LinearLayout(fragment.getContext());
                int count = 0;

                int maxCount = 3;
                // 16:9 height for the screen width
                int height = fragment.getResources().getDisplayMetrics().widthPixels * 9 / 16;
                // At most three thumbnails are shown. With 5 galleries, the label reads "Showing 3
                // of 5".
                for (MxORM$MxGallery gallery : item.ndm_galleries) {
                    if (count < maxCount) {
                        FitHeightAspectRatioImageView image = new FitHeightAspectRatioImageView(fragment.getActivity());
                        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        image.setTag(fragment.imageTagFactory.build(gallery.url, fragment.getActivity()));
                        fragment.imageManager.getLoader().load(image);
                        image.setOnClickListener(new TimelineGalleryClickListener(this,
                                item, gallery));
                        vh.galleryContainer.addView(image);
                    } else
                        break;
                    count++;
                }

                vh.galleryScroll.addView(vh.galleryContainer);
                vh.galleryCount.setText("Showing " + count + " of "
                        + item.ndm_galleries.size());
            }

            view.setOnClickListener(new TimelineGalleryViewAllListener(this,
                    item));

            if (vh.galleryBar != null) {
                vh.galleryBar.setBackgroundColor(fragment.mChannelColourBarUtil.getColourBarValue(item));
            }

            vh.galleryScroll.setOnTouchListener(new TimelineStorySwipeListener(this, item));
        }

        @Override
        public boolean isEmpty() {
            if (items.size() == 0) {
                return true;
            }
            return false;
        }

        public void onDataLoaded() {
            // Runs off the main thread. Results reach the list through onLoadAddOn.
            AsyncTaskUtils.runTask(new TimelineFeedLoadTask(this));
        }

        @Override
        public void onSocialDataLoaded() {
            // Refresh adapter data
            this.onLoadAddOn();
        }

        public void loadSocialData(TimelineFragment$SocialDataListener listener) {

            // A null listener does nothing. Ids are the staged items' guids, in staging order.
            if (listener != null) {
                ArrayList<String> entityIds = new ArrayList<String>();
                for (MxORM$MxItem item : mStagingData) {
                    entityIds.add(item.guid);
                }

                EntityUtils.getEntities(entityIds, new SocialDataListListener(this, listener));
            }
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

            super.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // True only when empty. Otherwise the list asks isEnabled for each position.
            if (items.size() == 0)
                return true;

            return false;
        }

        @Override
        public boolean isEnabled(int position) {

            if (items.size() == 0 || position < 0)
                return false;
            return true;
        }

        public void onLoadAddOn() {

            notifyDataSetChanged();

            // After a load leaves nothing to show, the loading text is replaced by the no-articles
            // message.
            if (this.getCount() == 0) {

                if (fragment.mContainerView != null) {
                    fragment.mContainerView.setEmptyViewText("There is no article available", false);
                }
            }
        }

        @Override
        public final void notifyDataSetChanged() {
            items.clear();
            items.addAll(mStagingData);

            super.notifyDataSetChanged();
        }

        public final void sortData(Comparator<MxORM$MxItem> c) {
            // Only staging is sorted. The list sees the new order after the next
            // notifyDataSetChanged.
            if (mStagingData != null) {
                Collections.sort(mStagingData, c);
            }
        }
    }
