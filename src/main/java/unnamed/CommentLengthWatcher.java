/*
 * Shows the live comment length in the activity's header as "count / 200", so 45 characters give
 * "45 / 200". The count is the whole text's length after each change, and no limit is enforced
 * here.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import au.com.torrevo.mx.activity.CommentInputActivity;

public final class CommentLengthWatcher implements TextWatcher {
    public CommentLengthWatcher(CommentInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        CommentInputActivity.getHeaderView(this.activity).setText(s.length() + " / 200");
    }

    final CommentInputActivity activity;

}
