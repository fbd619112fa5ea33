/*
 * Draws a filled triangle pointing right, up, left or down in a solid color. The XML constructor
 * reads caretColor and caretDirection from the Caret styleable. onMeasure falls back to a 25 by 50
 * default when the parent gives only an upper bound, oriented by direction. onDraw rebuilds the
 * triangle from the measured size on every pass.
 */
package au.com.torrevo.mx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import au.com.ralterio.mx.R;

public class CaretView extends View {

	public enum Direction {
		RIGHT, UP, LEFT, DOWN
	}

    private final static String TAG = CaretView.class.getSimpleName();

	private final int defaultColor = Color.BLUE;
	private int color = Color.BLUE;

	private final int longSize = 50;
	private final int shortSize = 25;


	final Paint paint = new Paint();


	private final Direction defaultDirection = Direction.RIGHT;
	private Direction direction;

	/**
	 * Built from code, direction stays null, so onDraw matches no branch and draws an empty path
	 * until setDirection is called, and the default size is 50 wide by 25 tall.
	 */
	public CaretView(Context context) {
		super(context);
	}

	public CaretView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.Caret,
				0, 0);


		color = typedArray.getColor(R.styleable.Caret_caretColor, defaultColor);


		direction = defaultDirection;
		String dir = typedArray.getString(R.styleable.Caret_caretDirection);
		typedArray.recycle();

		// Only the exact lowercase strings up, down and left are recognised; any other value gives
		// RIGHT, and a missing attribute keeps the RIGHT default.
		if(dir != null) {
			if(dir.contentEquals("up")) direction = Direction.UP;
			else if(dir.contentEquals("down")) direction = Direction.DOWN;
			else if(dir.contentEquals("left")) direction = Direction.LEFT;
			else direction = Direction.RIGHT;
		}

	}

	public CaretView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private int getDefaultWidth() {
		if(direction == Direction.LEFT || direction == Direction.RIGHT) return shortSize;
		return longSize;
	}

	private int getDefaultHeight() {
        if(direction == Direction.LEFT || direction == Direction.RIGHT) return longSize;
		return shortSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int dh = 0, dw = 0;

		// Under AT_MOST the offered size is ignored in favour of the default, so a left-pointing
		// caret in an AT_MOST 40 slot still measures 25 by 50; EXACTLY takes the given size.
		switch (MeasureSpec.getMode(heightMeasureSpec)) {
		case MeasureSpec.AT_MOST:

			dh = getDefaultHeight();
			break;

		case MeasureSpec.UNSPECIFIED:
			dh = heightMeasureSpec;
			break;

		case MeasureSpec.EXACTLY:
			dh = MeasureSpec.getSize(heightMeasureSpec);
			break;
		}

		switch (MeasureSpec.getMode(widthMeasureSpec)) {
		case MeasureSpec.AT_MOST:

			dw = getDefaultWidth();
			break;

		case MeasureSpec.UNSPECIFIED:
			dw = widthMeasureSpec;
			break;

		case MeasureSpec.EXACTLY:
			dw = MeasureSpec.getSize(widthMeasureSpec);
			break;
		}

		setMeasuredDimension(dw, dh);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
	}

	public int getColor() {
		return color;
	}

	/**
	 * Neither setter calls invalidate, so a new color or direction shows only on the next redraw.
	 */
	public void setColor(int color) {
		this.color = color;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public Direction getDirection() {
		return direction;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setColor(color);


		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);


		// Vertices use the measured size; a 25 by 50 RIGHT caret gets the points (0,0), (25,25)
		// and (0,50).
		if(direction == Direction.RIGHT) {
			path.moveTo(0, 0);
			path.lineTo(getMeasuredWidth(), getMeasuredHeight() / 2);
			path.lineTo(0, getMeasuredHeight());
		}
		else if(direction == Direction.DOWN) {
			path.moveTo(0, 0);
			path.lineTo(getMeasuredWidth()/2, getMeasuredHeight());
			path.lineTo(getMeasuredWidth(), 0);
		}
		else if(direction == Direction.UP) {
			path.moveTo(0, getMeasuredHeight());
			path.lineTo(getMeasuredWidth(), getMeasuredHeight());
			path.lineTo(getMeasuredWidth() / 2, 0);
		}
		else if(direction == Direction.LEFT) {
			path.moveTo(getMeasuredWidth(), 0);
			path.lineTo(0, getMeasuredHeight() / 2);
			path.lineTo(getMeasuredWidth(), getMeasuredHeight());
		}

		path.close();
		canvas.drawPath(path, paint);
	
	}
}
