/*
 * A title bar that inflates its own layout into this view and holds a menu button, a title and a
 * comment button. Callers set click listeners on the two buttons, set the title text, show or hide
 * the bar, and pick the comment button's icon and visibility from one of four states.
 */
package au.com.torrevo.mx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.ralterio.mx.R;

public class MxTitleBar extends RelativeLayout {
	private final View root;
	final private ImageView menuButton;
	final private TextView titleText;
	final private ImageView commentButton;
	
	public static enum CommentMenuStatus{
		COMMENT_MENU_NORMAL,
		COMMENT_MENU_WITH_HOT_COMMENT,
		COMMENT_MENU_DISABLED,
		COMMENT_MENU_NONE
	}
	
	public MxTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, root is this layout itself, so hide and show change this view's
		// own visibility.
		root = inflater.inflate(R.layout.mx_title_bar, this, true);
		
		menuButton = (ImageView) root.findViewById(R.id.item_main_menu_button);
		titleText = (TextView) root.findViewById(R.id.item_title_text);
		commentButton = (ImageView) root.findViewById(R.id.item_comment_button);		
	}
	
	/**
	 * The hot-comment and disabled states swap in their own icons. NONE keeps the normal icon but
	 * makes the button INVISIBLE, so it still takes up its space. NORMAL shows the normal icon. A
	 * null status throws when switched on.
	 */
	public void setCommentStatus(CommentMenuStatus status){
		switch(status){
		case COMMENT_MENU_WITH_HOT_COMMENT:
			commentButton.setVisibility(View.VISIBLE);
			commentButton.setImageResource(R.drawable.menu_comment_highlight_icon);
			break;
		case COMMENT_MENU_DISABLED:
			commentButton.setVisibility(View.VISIBLE);
			commentButton.setImageResource(R.drawable.menu_comment_disabled_icon);
			break;
			
		case COMMENT_MENU_NONE:
			commentButton.setVisibility(View.INVISIBLE);
			commentButton.setImageResource(R.drawable.menu_comment_icon);
			break;
		case COMMENT_MENU_NORMAL:
		default:
			commentButton.setVisibility(View.VISIBLE);
			commentButton.setImageResource(R.drawable.menu_comment_icon);
		}
	}
	
	public void setOnMenuClickListener(View.OnClickListener listener){
		menuButton.setOnClickListener(listener);
	}
	
	public void setOnCommentClickListener(View.OnClickListener listener){
		commentButton.setOnClickListener(listener);
	}
	
	public void hide(){
		root.setVisibility(View.GONE);
	}
	
	public void show(){
		root.setVisibility(View.VISIBLE);
	}
	
	public void setTitle(String title){
		titleText.setText(title);
	}
	
}
