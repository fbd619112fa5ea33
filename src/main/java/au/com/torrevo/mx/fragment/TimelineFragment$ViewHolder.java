package au.com.torrevo.mx.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.torrevo.mx.data.MxORM$MxItem;
import au.com.torrevo.mx.data.SocialActionViewHolder;
import au.com.torrevo.mx.view.FitWidthAspectRatioWebview;

/**
 * Per-row view cache, stored as the row's tag. A field stays null when the row's layout lacks that
 * view.
 */
public class TimelineFragment$ViewHolder extends SocialActionViewHolder {
        /**
         * The item last bound to this row. It is used to skip reloading images and galleries.
         */
        MxORM$MxItem item;
        TextView title;
        TextView description;
        TextView separator;
        TextView sectionName;
        TextView elapsedTime;
        ImageView storyImage;
        ImageView videoPoster;
        TextView playIcon;

        TextView galleryName;
        TextView galleryCaption;

        LinearLayout galleryContainer;
        HorizontalScrollView galleryScroll;

        TextView galleryBar;
        TextView galleryCount;

        View colourBar;

        FitWidthAspectRatioWebview webView;
    }
