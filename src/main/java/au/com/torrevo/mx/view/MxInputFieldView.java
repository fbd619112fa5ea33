/*
 * A labelled form field built from an inflated layout, with a prompt icon, prompt text and
 * required marker beside an EditText and an icon that shows when the value is invalid. XML
 * attributes give the starting required, valid, editable, last, type and prompt values. Each is
 * applied through its setter so the child views match the fields. validate checks required,
 * editable fields for emptiness and, for the email type, for an at sign and a dot, then updates
 * the invalid icon. A focus listener is attached to the input at the end of construction.
 */
package au.com.torrevo.mx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.torrevo.mx.util.TypefaceUtil;
import au.com.ralterio.mx.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.InputFieldFocusListener;

public class MxInputFieldView extends LinearLayout {
	private boolean required;
	private boolean valid;
	private String prompt;
	private String text;
	private boolean editable;
	private boolean last;
	private int type;
	
	final private TextView promptText;
	final private TextView requiredMarker;
	final private ImageView invalidIcon;
	final private ImageView promptIcon;
	final private EditText inputField;
	
	public static class FieldType {
		public static final int MESSAGE = 0;
		public static final int EMAIL = 1;
		public static final int POSTCODE = 2;
		public static final int NAME = 3;
		public static final int PHONE = 4;
	}
	
	public MxInputFieldView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
        // Defaults are not required, valid, editable, not last and the MESSAGE type. The prompt
        // defaults to null, which setPrompt turns into an empty string. The TypedArray is recycled
        // even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MxInputFieldView, 0, 0);

        try {
            required = a.getBoolean(R.styleable.MxInputFieldView_required, false);
            valid = a.getBoolean(R.styleable.MxInputFieldView_valid, true);
            editable = a.getBoolean(R.styleable.MxInputFieldView_editable, true);
            last = a.getBoolean(R.styleable.MxInputFieldView_last, false);
            type = a.getInteger(R.styleable.MxInputFieldView_type, FieldType.MESSAGE);
            prompt = a.getString(R.styleable.MxInputFieldView_prompt);
        } finally {
            a.recycle();
        }
        
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		// With attachToRoot true, inflate returns this layout itself, so the lookups below search
		// the children just inflated into it.
		view = inflater.inflate(R.layout.contact_input_section, this, true);
		
		promptIcon = (ImageView) view.findViewById(R.id.text_field_prompt_icon);
		promptText = (TextView) view.findViewById(R.id.text_field_prompt_text);
		inputField = (EditText) view.findViewById(R.id.text_field_input);
		invalidIcon = (ImageView) view.findViewById(R.id.text_field_invalid_icon);
		requiredMarker = (TextView) view.findViewById(R.id.text_field_required_mark);
		
		// isInEditMode is true in the layout editor preview. The typefaces are loaded only outside
		// it.
		if (!this.isInEditMode()) {
			promptText.setTypeface(TypefaceUtil.getSansProRegular(context));
			requiredMarker.setTypeface(TypefaceUtil.getSansProRegular(context));
			inputField.setTypeface(TypefaceUtil.getSansProRegular(context));
		}
		
		// These must run after the child views are found, since each setter writes to one.
		// setText("") runs last, so the prompt starts out visible.
		setRequired(required);
		setValid(valid);
		setEditable(editable);
		setLast(last);
		setType(type);
		setPrompt(prompt);
		setText("");
		
		inputField.setOnFocusChangeListener(new InputFieldFocusListener(this));
	}
	
	/**
	 * Toggles the icon, prompt text and required marker together. setText shows them when the new
	 * text is empty and hides them otherwise.
	 */
	public void setPromptEnabled(boolean enabled) {
		if (enabled) {
			promptIcon.setVisibility(VISIBLE);
			promptText.setVisibility(VISIBLE);
			requiredMarker.setVisibility(VISIBLE);
		}
		else {
			promptIcon.setVisibility(GONE);
			promptText.setVisibility(GONE);
			requiredMarker.setVisibility(GONE);
		}
	}
	
	private void setPrompt(String prompt) {
		if (prompt == null) {
			prompt = "";
		}
		
		this.prompt = prompt;
		this.promptText.setText(this.prompt);
	}
	
	/**
	 * Sets the keyboard style for the input. Only POSTCODE touches the filters, replacing any
	 * earlier ones with a four-character limit. Unknown type values fall back to plain text.
	 */
	private void setType(int type) {
		this.type = type;
		switch (this.type) {
		case FieldType.EMAIL:
			this.inputField.setInputType(
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			break;
		case FieldType.POSTCODE:
			this.inputField.setInputType(
					InputType.TYPE_CLASS_NUMBER);
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(4);
			this.inputField.setFilters(FilterArray);
			break;
		case FieldType.NAME:
			this.inputField.setInputType(
					  InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PERSON_NAME
					| InputType.TYPE_TEXT_FLAG_CAP_WORDS
					);
			break;
		case FieldType.PHONE:
			this.inputField.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case FieldType.MESSAGE:
		default:
			this.inputField.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		}
	}
	
	public boolean isRequired() {
		return this.required;
	}
	
	public void setRequired(boolean required) {
		this.required = required;
		this.requiredMarker.setText(this.required? "*" : "");
	}
	
	public boolean isValid() {
		return this.valid;
	}
	
	/**
	 * The invalid icon is visible exactly when valid is false.
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
		this.invalidIcon.setVisibility(this.valid? View.GONE : View.VISIBLE);
	}
	
	public boolean isEditable() {
		return this.editable;
	}
	
	/**
	 * A non-editable field hides the EditText entirely, and validate then treats the field as
	 * valid even if it is required.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		this.inputField.setVisibility(this.editable? View.VISIBLE : View.GONE);
	}
	
	public boolean isTheLast() {
		return this.last;
	}
	
	/**
	 * The last field's keyboard action is Done, and every other field offers Next.
	 */
	public void setLast(boolean last) {
		this.last = last;
		if (this.last) {
			inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		} else {
			inputField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		}
	}
	
	/**
	 * Null becomes the empty string. The stored copy is written only here, while getText reads the
	 * EditText directly.
	 */
	public void setText(String text) {
		if (text == null) {
			text = "";
		}
		
		this.text = text;
		this.inputField.setText(this.text);
		this.setPromptEnabled(this.text.isEmpty());
	}
	
	public String getText() {
		return inputField.getText().toString();
	}
	
	/**
	 * URL-encodes the current input as UTF-8, so spaces become plus signs. If the encoding throws,
	 * the unencoded text is returned.
	 */
	public String getUrlEncodedText() {
		String text = inputField.getText().toString();
		try {
			text = URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return text;
	}
	
	/**
	 * Starts from valid, then fails a required, editable field that is empty. For the EMAIL type
	 * it also fails one that lacks either an @ or a dot anywhere: "a@b" fails and "a.b@c" passes.
	 * The result is shown through setValid and returned.
	 */
	public boolean validate() {
		this.valid = true;
		
		if (this.required && this.editable) {
			// The encoded text is empty only when the raw text is, so this is an emptiness test.
			if (getUrlEncodedText().length() == 0) {
				this.valid = false;
			}
			
			if (this.type == FieldType.EMAIL) {
				if (!(getText().contains("@"))||!(getText().contains("."))) {
					this.valid = false;
				}
			}
		}
		
		this.setValid(this.valid);
		
		return this.valid;
	}

	/**
	 * Static accessor that hands the inner EditText to other classes.
	 */
	public static EditText getInputField(MxInputFieldView view) {
		return view.inputField;
	}
}
