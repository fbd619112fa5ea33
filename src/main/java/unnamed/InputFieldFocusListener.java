package unnamed;

import android.view.View;

import au.com.torrevo.mx.view.MxInputFieldView;

/**
 * This code will turn off prompt message to show nothing
 * if user tapped on this input field. If there is no text entered
 * from user, it will show prompt text again.
 *
 */
public final class InputFieldFocusListener implements
        android.view.View.OnFocusChangeListener {

    final MxInputFieldView inputField;

    public InputFieldFocusListener(final MxInputFieldView inputField) {
        this.inputField = inputField;
    }

    @Override
    public final void onFocusChange(final View v, final boolean isFocusGained) {

        // Gaining focus always hides the prompt. Losing focus restores it only if the text is
        // empty, so whitespace keeps the prompt hidden.
        if (isFocusGained) {
            this.inputField.setPromptEnabled(false);
        } else {
            final String inputText = MxInputFieldView.getInputField(
                    this.inputField).getText().toString();
            if (inputText.isEmpty()) {
                this.inputField.setPromptEnabled(true);
            }
        }

    }
}
