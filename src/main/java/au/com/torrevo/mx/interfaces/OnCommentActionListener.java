/*
 * Callbacks for like and report-abuse actions, each given an int position.
 */
package au.com.torrevo.mx.interfaces;

public interface OnCommentActionListener 
{
    public void onLikeClicked(int position);
    public void onReportAbuseClicked(int position);
}
