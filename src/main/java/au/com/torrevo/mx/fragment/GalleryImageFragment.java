/*
 * Shows one full-screen image with an optional HTML caption that fades in and out. newInstance
 * stores the image URL and caption in the arguments. onCreate reads them back and loads the fade
 * animations and a FULL_SCREEN tag factory. onCreateView uses that factory to tag the image view
 * before the shared image loader fills it. toggleCaption acts only when neither fade is running
 * and the caption view exists.
 */
package au.com.torrevo.mx.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.global.MxApplication;
import au.com.torrevo.mx.util.TypefaceUtil;
import au.com.torrevo.mx.util.Utils;
import au.com.torrevo.mx.util.Utils.ImageResolution;

import com.novoda.imageloader.core.model.ImageTag;
import com.novoda.imageloader.core.model.ImageTagFactory;

import unnamed.GalleryImageAnimationListener;
import unnamed.GalleryImageClickListener;

public class GalleryImageFragment extends MxBaseFragment {

	private String caption;
	private String imageUrl;
	private ImageTagFactory imageTagFactory;
	private View rootView;
	private ImageView imageView;
	private TextView captionView;
	private Animation showAnimation;
	private Animation hideAnimation;
	/*
	 * FRAGMENT STATICS
	 */

	public static TextView getCaptionView(GalleryImageFragment instance) {
		return instance.captionView;
	}

	public static void toggleCaption(GalleryImageFragment instance) {

		// Both animations are null until onCreate, so a toggle before then does nothing.
		if ((instance.showAnimation != null) && (instance.hideAnimation != null)) {
			// An animation counts as idle if it never started, or started and has ended. A toggle
			// that arrives during a running fade is dropped, so taps cannot stack fades.
			if (((instance.showAnimation.hasStarted() && instance.showAnimation.hasEnded()) || !instance.showAnimation.hasStarted())
					&& ((instance.hideAnimation.hasStarted() && instance.hideAnimation.hasEnded()) || !instance.hideAnimation.hasStarted()) && instance.captionView != null) {

				if (instance.captionView.getVisibility() == View.VISIBLE) {
					// The caption stays visible while it fades out. The listener, which is given
					// this fragment, is attached before the animation starts.
					instance.hideAnimation.setAnimationListener(new GalleryImageAnimationListener(instance));
					instance.captionView.startAnimation(instance.hideAnimation);
				} else {
					// Made visible before fading in; a GONE or INVISIBLE view would not draw the
					// fade.
					instance.captionView.setVisibility(View.VISIBLE);
					instance.captionView.startAnimation(instance.showAnimation);
				}
			}

		}

	}

	public static GalleryImageFragment newInstance(String imageUrl, String caption) {
		final GalleryImageFragment f = new GalleryImageFragment();
		final Bundle args = new Bundle();

		// These keys must match the ones onCreate reads back.
		args.putString("extra_image_data", imageUrl);
		args.putString("extra_image_caption", caption);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments, both the URL and the caption stay null.
		imageUrl = getArguments() != null ? getArguments().getString("extra_image_data") : null;
		caption = getArguments() != null ? getArguments().getString("extra_image_caption") : null;

		imageTagFactory = Utils.getImageTagFactory(getActivity(), Utils.ImageResolution.FULL_SCREEN);
		showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
		hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    
		rootView = inflater.inflate(R.layout.fragment_gallery_image, container, false);
		imageView = (ImageView) rootView.findViewById(R.id.gallery_image_imageview);
		// load(imageView) takes the URL from this tag, so the tag must be set before loading.
		ImageTag tag = imageTagFactory.build(imageUrl, getActivity());
		imageView.setTag(tag);
		MxApplication.getImageManager().getLoader().load(imageView);
		

		if (View.OnClickListener.class.isInstance(getActivity()) && Utils.hasHoneycomb()) {
			imageView.setOnClickListener((View.OnClickListener) getActivity());
		}

		captionView = (TextView) rootView.findViewById(R.id.gallery_header_caption_textview);

		// A null caption leaves the layout's own text in place.
		if (caption != null) {
			captionView.setText(Html.fromHtml(caption));
			captionView.setTypeface(TypefaceUtil.getSansProSemiBold(getActivity()));
		}

		imageView.setOnClickListener(new GalleryImageClickListener(this));

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports resume with the image URL rather than an item.
		mListener.onContentResume(imageUrl, mChannel);
	}
}
