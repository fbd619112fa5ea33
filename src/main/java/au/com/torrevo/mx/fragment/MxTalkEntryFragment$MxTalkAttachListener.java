package au.com.torrevo.mx.fragment;

import au.com.torrevo.mx.data.MxTalkEntry;

/**
 * Implemented by the host activity. MxTalkEntryFragment casts its activity to this type on attach.
 */
public interface MxTalkEntryFragment$MxTalkAttachListener {
	void loadMxTalkItem(MxTalkEntry talkEntry, int hotCommentThreshold);
}
