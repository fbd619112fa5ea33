/*
 * Declares a no-argument callback telling a host that content has resumed.
 */
package au.com.torrevo.mx.fragment;

public interface NoCommentFragmentLoader {
	
	public void onContentResume();

}
