/*
 * Client-side model of one comment, filled by Gson from service replies, whose field names serve
 * as the JSON keys. It turns the creation timestamp into epoch milliseconds, renders it as a
 * relative or absolute display string, and tracks the like flag and count locally. Two comparators
 * sort newest-first and most-liked-first.
 */
package au.com.torrevo.comment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Comment {

	/**
	 * The Z pattern letter expects a numeric offset such as +0000, which is why getTime rewrites a
	 * trailing literal Z before parsing.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
    private static SimpleDateFormat displayDateFormat = new SimpleDateFormat("HH:mm:ss' - 'dd/MM/yy", Locale.ENGLISH);
    /**
     * Captured once when the class loads, so display times use the device zone of that moment.
     */
    private static TimeZone timeZone = Calendar.getInstance().getTimeZone();
	
	String Status;
	int Id;
	String UserName;
	String Email;
	String CommentContent;
	String ProxyCreationDateTime;
	String CreatedBy;
	boolean CurrentUserLikesThis;
	int LikeCount;
	
	public int getId()
	{
		return Id;
	}
	public String getContent()
	{
		return CommentContent;
	}
	public String getUsername()
	{
		return UserName;
	}
	private String getTimeString()
	{
		return ProxyCreationDateTime;
	}
	public long getTime()
	{
		String timeString = getTimeString();
		long milliseconds = 0;
		//"yyyy-MM-dd'T'HH:mm:ssZ"
		try {
			// A value ending in Z gets +0000 in its place; a null or unparseable string is caught
			// and leaves the result at 0, the epoch, which sorts last under COMPAROR_DATE_DES.
			Date d = dateFormat.parse(timeString.replaceAll("Z$", "+0000"));
			milliseconds = d.getTime();
			
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return milliseconds;
	}
	public boolean isLiked()
	{
		return CurrentUserLikesThis;
	}
	public int getLikeCount()
	{
		return LikeCount;
	}
	public void like()
	{
		if(!CurrentUserLikesThis)
		{
			LikeCount++;
			CurrentUserLikesThis = true;
		}
	}
	public void unlike()
	{
		if(CurrentUserLikesThis)
		{
			// Clamped so the count never goes below zero, even if the server reported 0 with the
			// liked flag set.
			LikeCount = LikeCount > 1?LikeCount-1:0;
			CurrentUserLikesThis = false;
		}		
	}

    public String getDisplayTime()
    {
        String timeAgo = "moments ago";
        // A timestamp in the future makes this negative, so every check below fails and "moments
        // ago" is returned.
        long elapsedTime = System.currentTimeMillis() - getTime();
        int elapsedDays = (int) (elapsedTime/(1000*60*60*24));
        int elapsedHours = (int) (elapsedTime/(1000*60*60));
        int elapsedMin = (int) (elapsedTime/(1000*60));

        // Any elapsed time of an hour or more shows the absolute time; for example 5,400,000 ms is
        // 1 hour, so it is formatted, while 59 minutes gives "59 minutes ago" and under one minute
        // stays "moments ago".
        if (elapsedDays > 0 || elapsedHours > 0)
        {
            displayDateFormat.setTimeZone(timeZone);
            timeAgo = displayDateFormat.format(new Date(getTime()));
        }
        else if (elapsedMin > 1)
            timeAgo = elapsedMin + " minutes ago";
        else if (elapsedMin == 1)
            timeAgo = elapsedMin + " minute ago";
        return timeAgo;
    }
	
	/**
	 * Newest first, with equal times broken by the higher Id first; a null left side sorts before
	 * and a null right side after.
	 */
	public static Comparator<Comment> COMPAROR_DATE_DES = new Comparator<Comment>()
	{

		@Override
		public int compare(Comment lhs, Comment rhs) {
			int retval = -1;
			if(lhs == null)
			{
				retval = -1;
			}
			else if(rhs == null)
			{
				retval = 1;
			}
			else
			{
				long lval = lhs.getTime();
				long rval = rhs.getTime();
				
				if(lval < rval)
				{
					retval = 1;
				}
				else if(lval > rval)
				{
					retval = -1;
				}
				else
				{
					int lId = lhs.getId();
					int rId = rhs.getId();
					
					if(lId < rId)
					{
						retval = 1;
					}
					else if(lId > rId)
					{
						retval = -1;
					}
					else
					{
						retval = 0;
					}
				}
			}
			return retval;
		}
		
	};
	
	/**
	 * Most likes first; equal counts return 0 so a stable sort keeps their prior order, and the
	 * right side is checked for null first.
	 */
	public static Comparator<Comment> COMPAROR_HOT_DES = new Comparator<Comment>()
	{

		@Override
		public int compare(Comment lhs, Comment rhs) 
		{
			int retval = -1;
			if(rhs == null)
			{
				retval = 1;
			}
			else if(lhs == null)
			{
				retval = -1;
			}
			else
			{
				int lval = lhs.getLikeCount();
				int rval = rhs.getLikeCount();
				
				if(lval < rval)
				{
					retval = 1;
				}
				else if(lval > rval)
				{
					retval = -1;
				}
				else
				{
					retval = 0;
				}
			}
			return retval;
		}
		
	};
}
