/*
 * Edits one comment and hands it back to the launching activity. The starting text comes from the
 * VALUE_KEY_MESSAGE extra and is shown in a length-capped field with the soft keyboard forced
 * open. The trimmed text goes back under the same key, with RESPONSE_COMMENT_CANCEL on Back or
 * RESPONSE_COMMENT_POST from requestPostComment. Listener classes get this activity and reach its
 * private views through the static accessors at the end. A connectivity receiver is registered in
 * onResume and released in onPause.
 */
package au.com.torrevo.mx.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.ConnectionStateUtil;
import au.com.torrevo.mx.util.Utils;
import au.com.torrevo.mx.view.KeyboardDetectorRelativeLayout;

import unnamed.CommentKeyboardListener;
import unnamed.CommentLengthWatcher;
import unnamed.CommentInputSubmitListener;

public class CommentInputActivity extends FragmentActivity
{
	public static final String MESSAGE_TO_SEND     = "MESSAGE_TO_SEND";
	public static final String MESSAGE_TO_PEND     = "MESSAGE_TO_PEND";
	public static final String LAST_PENDING_MESSAGE = "LAST_PENDING_MESSAGE";

	private String initialMessage = null;
	private Typeface typeface = null;

	private TextView headerView;
	private EditText commentInput;
	private View overlayView;
	private InputMethodManager inputMethodManager;
	private Button sendButton;
	private boolean menuVisible;

    // Keep track of the keyboard
    private KeyboardDetectorRelativeLayout keyboardDetector;

    // Data connection
    private ConnectionStateUtil connectionState = null;
    
    private Handler handler;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment_input);
		
		// Initialize message and handler
		initialMessage = this.getIntent().getStringExtra("VALUE_KEY_MESSAGE");
		// A missing extra becomes an empty string, so the field starts blank rather than being
		// given null.
		if (initialMessage == null) initialMessage = "";
		handler = new Handler();
		
		
		// Show the overlay view on Honeycomb or above devices
		overlayView = findViewById(R.id.overlay);
		// The overlay is shown only when the layout has it and Utils.hasHoneycomb() is true;
		// otherwise it keeps the layout's visibility.
		if (overlayView !=null && Utils.hasHoneycomb()) {
			overlayView.setVisibility(View.VISIBLE);
		}
		
		// Create Typeface
		typeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
		
		// Get references to views
		keyboardDetector = (KeyboardDetectorRelativeLayout)findViewById(R.id.keyboard_dectector);
        keyboardDetector.addKeyboardStateChangedListener(new CommentKeyboardListener(this));
        headerView = (TextView) findViewById(R.id.header);
		headerView.setTypeface(typeface);
		commentInput = (EditText)findViewById(R.id.comment_input);
		commentInput.setTypeface(typeface);
		// The length filter is installed before setText at the lines below, so an initial message
		// longer than MAX_LENGTH_OF_COMMENT is cut to the cap as well.
		commentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MxGlobal.MAX_LENGTH_OF_COMMENT)});
		
		// The watcher is attached before the initial text is set, so it also sees that text
		// arrive.
		commentInput.addTextChangedListener(new CommentLengthWatcher(this));
		commentInput.setText(initialMessage);
		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		sendButton = (Button)findViewById(R.id.send_button);
		sendButton.setTypeface(typeface);
        sendButton.setOnClickListener(new CommentInputSubmitListener(this));
        
        // The keyboard is opened as soon as the views exist, so the user can type at once.
        showCommentInputMenu();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The result is set before finish(), so even a cancelled edit returns the current trimmed
    	// draft to the caller.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		
    		MxGlobal.debugLog("BACK from comment!");
    		
    		Intent responseIntent = new Intent();
    		responseIntent.putExtra("VALUE_KEY_MESSAGE", 
    				commentInput.getText().toString().trim());
    		setResult(MxGlobal.RESPONSE_COMMENT_CANCEL, responseIntent);
    		finish();
    	}
    	
    	return super.onKeyDown(keyCode, event);
    }

	/**
	 * Only sets the result; the activity is not finished here, so the caller receives it only when
	 * this activity later finishes.
	 */
	public void requestPostComment() {
		// Return the response back to the calling activity
		Intent responseIntent = new Intent();
		responseIntent.putExtra("VALUE_KEY_MESSAGE",
				commentInput.getText().toString().trim());
		setResult(MxGlobal.RESPONSE_COMMENT_POST, responseIntent);
	}
	
	/**
	 * Force the keyboard show up
	 */
	public void showCommentInputMenu() {
		keyboardDetector.setVisibility(View.VISIBLE);
		commentInput.requestFocus();
		// toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
		// up hides it instead.
		inputMethodManager.toggleSoftInput(
				InputMethodManager.SHOW_FORCED, 0);
	}
	
	/**
	 * Force the keyboard to hide away
	 */
	public void hideCommentInputMenu() {
		inputMethodManager.toggleSoftInput(
				InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
		// The detector layout is hidden after the keyboard toggle, reversing the order used in
		// showCommentInputMenu.
		keyboardDetector.setVisibility(View.INVISIBLE);
	}
    
    // Network connection
    @Override
    protected void onResume() {
            super.onResume();
            
            // A new helper is made on every resume and the matching onPause unregisters that same
            // instance, keeping each register and unregister paired.
            connectionState = new ConnectionStateUtil(this);
            if(connectionState != null) {
                    connectionState.checkNetworkConnectivityAndSetReceiver(this);
            }
    }

    @Override
    protected void onPause() {
            super.onPause();
            
            if(connectionState != null) {
                    connectionState.unregisterConnectionReceiver(this);
            }
    }
	
	
    // Getters and setters ======================================================================================
	public static TextView getHeaderView(CommentInputActivity activity) {
		return activity.headerView;
	}
	public static boolean setMenuVisible(CommentInputActivity activity, boolean visible) {
		return activity.menuVisible = visible;
	}

	public static EditText getCommentInput(CommentInputActivity activity) {
		return activity.commentInput;
	}
}
