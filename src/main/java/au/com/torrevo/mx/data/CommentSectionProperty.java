/*
 * Holds whether channel comments are on and the channel's hot-comment threshold.
 */
package au.com.torrevo.mx.data;

import java.io.Serializable;

public class CommentSectionProperty implements Serializable {
	public boolean channelCommentsEnabled;
	public int     channelHotCommentThreshold;
}
