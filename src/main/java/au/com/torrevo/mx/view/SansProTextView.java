/*
 * A text view that pins its typeface to one of four styles from TypefaceUtil, chosen by an XML
 * attribute. Both setTypeface overrides ignore the typeface passed in and reapply the stored one,
 * so themes, styles or code setting another typeface cannot replace it. The style argument is
 * still passed on.
 */
package au.com.torrevo.mx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import au.com.torrevo.mx.util.TypefaceUtil;
import au.com.ralterio.mx.R;

public class SansProTextView extends EllipsizingTextView {
    private Typeface currentTypeface;

    public static class TypefaceType {
        public static final int REGULAR = 0;
        public static final int ITALIC = 1;
        public static final int SEMIBOLD = 2;
        public static final int BOLD = 3;
    }

    public SansProTextView (Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SansProTextView, 0, 0);

        int typefaceType;
        try {
            // Defaults to REGULAR, and setTypeface also maps unknown values to REGULAR.
            typefaceType = a.getInteger(R.styleable.SansProTextView_TypefaceType, 0);
        } finally {
            a.recycle();
        }

        // In the layout editor preview no typeface is loaded, so currentTypeface stays null.
        if(!this.isInEditMode()) {
            this.setTypeface(typefaceType);
        }
    }

    private void setTypeface(int typefaceType) {
        switch (typefaceType){
            case TypefaceType.ITALIC:
                currentTypeface = TypefaceUtil.getSansProItalic(getContext());
                break;

            case TypefaceType.SEMIBOLD:
                currentTypeface = TypefaceUtil.getSansProSemiBold(getContext());
                break;

            case TypefaceType.BOLD:
                currentTypeface = TypefaceUtil.getSansProBold(getContext());
                break;

            case TypefaceType.REGULAR:
            default:
                currentTypeface = TypefaceUtil.getSansProRegular(getContext());
                break;
        }
        // Goes through the one-argument override, which applies the field just set.
        this.setTypeface(currentTypeface);
    }

    /**
     * Any call made while the superclass constructor runs sees currentTypeface still null, because
     * fields are assigned only after super returns.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(this.currentTypeface, style);
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(this.currentTypeface);
    }
}
