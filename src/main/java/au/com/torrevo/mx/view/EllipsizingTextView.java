package au.com.torrevo.mx.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that ends over-long text with an ellipsis at its maximum lines.
 */
public class EllipsizingTextView extends TextView {

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
