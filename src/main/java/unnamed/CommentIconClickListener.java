/*
 * Forwards a tap on the comment icon to the content fragment's listener only while the fragment
 * reports the icon inactive; taps while it is active are ignored.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.fragment.ContentContainerFragment;

public final class CommentIconClickListener implements View.OnClickListener {
    public CommentIconClickListener(ContentContainerFragment fragment) {
        this.contentFragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        if (!ContentContainerFragment.isCommentIconActive(this.contentFragment)) {
            this.contentFragment.mListener.onCommentIconClicked();
        }
    }

    final ContentContainerFragment contentFragment;
}
