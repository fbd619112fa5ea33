/*
 * Deferred resume step: it reports the item to the container's listener, then sets the fake action
 * bar's comment icon, reading the channel when run.
 */
package unnamed;

import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.fragment.MxTalkContentContainerFragment;

public final class MxTalkResumeRunnable implements Runnable {
	public MxTalkResumeRunnable(MxTalkContentContainerFragment fragment, MxORM.MxItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final void run() {
		fragment.mListener.onContentResume(item, fragment.mChannel, fragment);
		fragment.setCommentIconStatusInFakeActionbar(item, fragment.mChannel);
	}

	final MxORM.MxItem item;
	final MxTalkContentContainerFragment fragment;
}
