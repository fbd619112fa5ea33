/*
 * Forwards every tap on the menu icon to the content fragment's listener, with no state check,
 * unlike the comment icon.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.fragment.ContentContainerFragment;

public final class MenuIconClickListener implements View.OnClickListener {
    public MenuIconClickListener(ContentContainerFragment fragment) {
        this.contentFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.contentFragment.mListener.onMenuIconClicked();
    }

    final ContentContainerFragment contentFragment;
}
