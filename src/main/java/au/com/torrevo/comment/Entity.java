package au.com.torrevo.comment;

/**
 * A commentable entity with its social counts, as the comment engine returns it.
 */
public class Entity {

	String Key;
	int LikeCount;
	int CommentsCount;
	int ShareCount;
	boolean LikeThis;
	boolean SharedThis;

	public String getKey()
	{
		return Key;
	}
	public int getLikeCount()
	{
		return LikeCount;
	}
	public int getCommentsCount()
	{
		return CommentsCount;
	}
	public int getShareCount()
	{
		return ShareCount;
	}
	public boolean getLikeThis()
	{
		return LikeThis;
	}
	public boolean getSharedThis()
	{
		return SharedThis;
	}
}
