/*
 * Stand-in for the dmobile pull-to-refresh container (com.dmobile.pulltorefresh), which no registry
 * serves: a vertical container, inflatable from XML, that builds its own children in code: a
 * refresh header, a sort Spinner (most recent, most liked, most commented), and a ListView with an
 * empty view (a text and an optional progress indicator). Pulling the list down from its top past
 * a threshold and letting go reports state 3 (loading) until completeRefresh.
 */
package com.dmobile.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

public class PullRefreshContainerView extends LinearLayout {
	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_LOADING = 3;
	private static final String[] SORT_ENTRIES = { "Most Recent", "Most Liked", "Most Commented" };

	private final LinearLayout header;
	private final ProgressBar headerProgress;
	private final TextView headerText;
	private final Spinner spinner;
	private final ListView list;
	private final LinearLayout emptyView;
	private final ProgressBar emptyProgress;
	private final TextView emptyText;
	private final int touchSlop;
	private final int threshold;

	private int state = STATE_IDLE;
	private OnChangeStateListener stateListener;
	private OnSpinnerEventListener spinnerListener;
	/** The spinner position last set or reported; the spinner's echo of it is not reported. */
	private int spinnerPosition;
	private float downX;
	private float downY;
	private boolean pulling;

	public PullRefreshContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);

		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(GONE);
		headerText = new TextView(context);
		headerText.setPadding(threshold / 6, 0, 0, 0);
		header.addView(headerProgress);
		header.addView(headerText);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		spinner = new Spinner(context);
		ArrayAdapter<String> sortAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, SORT_ENTRIES);
		sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(sortAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position != spinnerPosition) {
					spinnerPosition = position;
					if (spinnerListener != null) {
						spinnerListener.onSpinnerItemSelected(position);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		addView(spinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		FrameLayout body = new FrameLayout(context);
		list = new ListView(context);
		body.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView = new LinearLayout(context);
		emptyView.setOrientation(VERTICAL);
		emptyView.setGravity(Gravity.CENTER);
		emptyProgress = new ProgressBar(context);
		emptyText = new TextView(context);
		emptyText.setGravity(Gravity.CENTER);
		emptyView.addView(emptyProgress);
		emptyView.addView(emptyText);
		body.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void setOnChangeStateListener(OnChangeStateListener listener) {
		stateListener = listener;
	}

	public ListView getList() {
		return list;
	}

	public View getEmptyView() {
		return emptyView;
	}

	public void setEmptyViewText(String text, boolean showProgress) {
		emptyText.setText(text);
		emptyProgress.setVisibility(showProgress ? VISIBLE : GONE);
	}

	/** Ends a refresh; does nothing when none is under way. */
	public void completeRefresh() {
		if (state == STATE_LOADING) {
			setState(STATE_IDLE, 0);
		}
	}

	public void hideSpinner() {
		spinner.setVisibility(GONE);
	}

	public void revealSpinner() {
		spinner.setVisibility(VISIBLE);
	}

	/** Selects without reporting the selection to the listener. */
	public void setSpinnerSelection(int position) {
		spinnerPosition = position;
		spinner.setSelection(position);
	}

	public void setSpinnerOnItemSelectedListener(OnSpinnerEventListener listener) {
		spinnerListener = listener;
	}

	private void setState(int newState, int headerHeight) {
		header.getLayoutParams().height = headerHeight;
		header.requestLayout();
		if (newState == state) {
			return;
		}
		state = newState;
		headerProgress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
		headerText.setText(state == STATE_LOADING ? "Loading..." : state == STATE_RELEASE ? "Release to refresh" : "Pull down to refresh");
		if (stateListener != null) {
			stateListener.onChangeState(this, state);
		}
	}

	/** The list can be pulled when it shows its first row at the top, or shows nothing. */
	private boolean atTop() {
		if (list.getVisibility() != VISIBLE || list.getChildCount() == 0) {
			return true;
		}
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				pulling = false;
				return false;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (state != STATE_LOADING && dy > touchSlop && dy > Math.abs(ev.getX() - downX) && atTop()) {
					pulling = true;
				}
				return pulling;
			default:
				return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (!pulling && state != STATE_LOADING && dy > touchSlop && atTop()) {
					pulling = true;
				}
				if (pulling) {
					int pull = (int) Math.max(0, dy / 2);
					setState(pull >= threshold ? STATE_RELEASE : STATE_PULL, pull);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling) {
					pulling = false;
					if (state == STATE_RELEASE && ev.getActionMasked() == MotionEvent.ACTION_UP) {
						setState(STATE_LOADING, threshold);
					} else {
						setState(STATE_IDLE, 0);
					}
				}
				return true;
			default:
				return true;
		}
	}

	public interface OnChangeStateListener {
		void onChangeState(PullRefreshContainerView view, int state);
	}

	public interface OnSpinnerEventListener {
		void onSpinnerItemSelected(int position);
	}
}
