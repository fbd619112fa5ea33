package au.com.torrevo.mx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ArticleDetailAspectRatioImageView extends ImageView {

	public class ImageRatioType {

		public static final int NOINFO = 0;
		public static final int LANDSCAPE = 1;
		public static final int PORTRAIT = 2;

	}

	/**
	 * Stays NOINFO until the first onMeasure with a drawable.
	 */
	private int imageRatio = ImageRatioType.NOINFO; // 1: horizontal 2: vertical

	public ArticleDetailAspectRatioImageView(Context context) {
		super(context);
	}

	public ArticleDetailAspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ArticleDetailAspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public int getImageRatio(){
		
		return imageRatio;
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Without a drawable yet, such as while the image loads, the view measures as usual
		if (getDrawable() == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		// Allow drawable to overflow the view when necessary but keep it's aspect ratio
		int origDrawableWidth = getDrawable().getIntrinsicWidth();
		int origDrawableHeight = getDrawable().getIntrinsicHeight();

		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int newWidth, newHeight;

		// A square image counts as landscape. Width comes only from the height spec and ignores
		// the width spec, so the view can be wider than its parent. For example, height 900 gives
		// width 1600 (landscape) or 800 (portrait).
		if (origDrawableWidth >= origDrawableHeight) { //Horizontal scaling
			
			//Scale to image height to show
			newHeight = heightSize;
			newWidth = newHeight * 16 / 9;
			
			imageRatio = ImageRatioType.LANDSCAPE;
			
		} else { // vertical scaling

			//Scale to image height to show
			newHeight = heightSize;
			newWidth = newHeight * 16 / 18;
			
			imageRatio = ImageRatioType.PORTRAIT;
		}

		setMeasuredDimension(newWidth, newHeight);
	}
}
