package au.com.torrevo.mx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MxTalkIconFitHeightImageView extends ImageView {

	public MxTalkIconFitHeightImageView(Context context) {
		super(context);
	}
	
	public MxTalkIconFitHeightImageView (Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MxTalkIconFitHeightImageView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		final int drawableWidth =  getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth();
		final int drawableHeight =  getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight();
		
		int expectedMeasureHeight = MeasureSpec.getSize(heightMeasureSpec);
		int expectedMeasureWidth = MeasureSpec.getSize(widthMeasureSpec);
		
		// Width keeps the drawable's own ratio at the offered height. For example, a 100x50
		// drawable at 80 px high gives 160 px wide. With no drawable or no positive intrinsic
		// height, the offered width stays.
		if (drawableHeight > 0) {
			expectedMeasureWidth = expectedMeasureHeight * drawableWidth / drawableHeight;
		}
		
		setMeasuredDimension(expectedMeasureWidth, expectedMeasureHeight);
	}
	
}
