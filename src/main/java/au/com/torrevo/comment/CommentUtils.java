/*
 * Comment operations against the web service. Each builds a request from its arguments plus
 * CommentEngine state (app key, current auth token), serializes it with Gson, and posts it to
 * WS_URL_BASE plus an endpoint through JSONUtils.postJSON. getComments and postComment parse the
 * reply and pass its ApiStatus to the listener's onResponse, which may trigger one re-login and
 * resend, and they deliver data only when it returns true. Like, unlike, remove and report pass no
 * listener and skip assertInitialized. The token is read when the request is built.
 */
package au.com.torrevo.comment;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class CommentUtils
{
    /**
     * Subclasses implement onError from CommentEngineListener as well; onComment gets the comment
     * the server returned after a successful post.
     */
    public abstract static class CommentListener extends CommentEngine.CommentEngineListener
    {
        public abstract void onComment( Comment theComment );
    }

    public abstract static class CommentListListener extends CommentEngine.CommentEngineListener
    {
        public abstract void onCommentList( List<Comment> theCommentList );
    }

    /**
     * Also replaces any non-positive limit given to the three-argument getComments.
     */
    private static int DEFAULT_LIMIT    = 100;

    public static void getComments( String aEntityKey, final CommentListListener listener  )
    {
        getComments( aEntityKey, listener, 0, DEFAULT_LIMIT );
    }
    
    public static void getComments( String aEntityKey, final CommentListListener listener, int aLimit )
    {
        // For example, an aLimit of 0 or -5 becomes 100; the four-argument overload passes its
        // limit through unchecked.
        getComments( aEntityKey, listener, 0, aLimit > 0 ? aLimit : DEFAULT_LIMIT );
    }
    
    /**
     * The offset goes out as StartingCommentId; the shorter overloads always send 0.
     */
    public static void getComments( String aEntityKey, final CommentListListener listener, int offset, int aLimit )
    {
        CommentEngine.assertInitialized();
    	// The listener is required because results arrive only through it; a null listener or key
    	// sends nothing and reports nothing.
    	if ( listener != null && aEntityKey != null )
    	{
            // make request object
            WebServiceUtils.GetCommentsRequest getCommentsRequest = new WebServiceUtils.GetCommentsRequest();
            getCommentsRequest.EntityKey = aEntityKey;
            getCommentsRequest.Count = aLimit;
            getCommentsRequest.StartingCommentId = offset;
            // Null when not logged in, and sent as it is; an authentication status in the reply
            // then goes through onResponse's recovery.
            getCommentsRequest.AuthToken = CommentEngine.mAuthToken;
            // convert request object to json
            final Gson g = new GsonBuilder().create();
            String jsonGetCommentsRequest = g.toJson(getCommentsRequest);
            // call post function
            JSONUtils.postJSON(
                    WebServiceUtils.WS_URL_BASE + WebServiceUtils.GET_COMMENTS,
                    jsonGetCommentsRequest,
                    new JSONUtils.JSONRespondListener() {
                        @Override
                        public void processJSON(String theobj, AsyncTask<Void, Void, String> task) {
                            final WebServiceUtils.GetCommentsResponse getCommentsResponse = g.fromJson( theobj, WebServiceUtils.GetCommentsResponse.class );
                            // A null parse result is reported by passing the raw reply body to
                            // onError.
                            if (getCommentsResponse == null)
                            {
                                listener.onError( theobj );
                            }
                            else if ( listener.onResponse(getCommentsResponse.ApiStatus, getCommentsResponse.ApiMessage, task) )
                            {
                                // Runs only after onResponse returned true; the list is null if
                                // the reply carried no Comments field.
                                listener.onCommentList( getCommentsResponse.Comments );
                            }
                        }
                        @Override
                        public void processError(String theobj) {
                            if ( listener != null )
                                listener.onError(theobj);
                        }
                    }
            );
        }
    }

    /**
     * aAppKey goes into CommentableEntityKey, while the request's AppKey always comes from
     * CommentEngine.mAppKey.
     */
    public static void postComment( String aAppKey, String aBody, String aUserName, final CommentListener listener )
    {
        CommentEngine.assertInitialized();
        if( listener != null && aBody != null && aAppKey != null )
        {
            // A null or empty name is sent as "Anonymous".
            if( aUserName == null || aUserName.length() == 0 )
                aUserName = "Anonymous";
            // make request object
            WebServiceUtils.PostCommentRequest postCommentRequest = new WebServiceUtils.PostCommentRequest();
            postCommentRequest.AppKey = CommentEngine.mAppKey;
            postCommentRequest.CommentableEntityKey = aAppKey;
            postCommentRequest.CommentBody = aBody;
            postCommentRequest.UserName = aUserName;
            postCommentRequest.AuthToken = CommentEngine.mAuthToken;
            // convert request object to json
            final Gson g = new GsonBuilder().create();
            String jsonPostCommentRequest = g.toJson(postCommentRequest);
            // call post function
            JSONUtils.postJSON(
                    WebServiceUtils.WS_URL_BASE + WebServiceUtils.POST_COMMENT,
                    jsonPostCommentRequest,
                    new JSONUtils.JSONRespondListener() {
                        @Override
                        public void processJSON(String theobj, AsyncTask<Void, Void, String> task) {
                            // As in getComments, a null parse result reports the raw body, and the
                            // comment is delivered only once ApiStatus is OK.
                            final WebServiceUtils.PostCommentResponse postCommentResponse = g.fromJson( theobj, WebServiceUtils.PostCommentResponse.class );
                            if (postCommentResponse == null)
                                listener.onError( theobj );
                            else if ( listener.onResponse(postCommentResponse.ApiStatus, postCommentResponse.ApiMessage, task) )
                                listener.onComment( postCommentResponse.Comment );
                        }

                        @Override
                        public void processError(String theobj) {
                            if ( listener != null )
                                listener.onError(theobj);
                        }
                    }
            );
        }
    }

    /**
     * The reply is ignored because no listener is passed, and the local Comment's like state is
     * not changed here.
     */
    public static void likeComment( int aCommentId )
    {
        WebServiceUtils.SimpleCommentRequest simpleCommentRequest = new WebServiceUtils.SimpleCommentRequest();
        simpleCommentRequest.CommentId = aCommentId;
        simpleCommentRequest.AuthToken = CommentEngine.mAuthToken;
        // convert request object to json
        final Gson g = new GsonBuilder().create();
        String jsonSimpleCommentRequest = g.toJson( simpleCommentRequest );
        JSONUtils.postJSON(
                WebServiceUtils.WS_URL_BASE + WebServiceUtils.LIKE_COMMENT,
                jsonSimpleCommentRequest,
                null
        );
    }

    /**
     * Same request shape as likeComment on the unlike endpoint; the reply is ignored.
     */
    public static void unlikeComment( int aCommentId )
    {
        WebServiceUtils.SimpleCommentRequest simpleCommentRequest = new WebServiceUtils.SimpleCommentRequest();
        simpleCommentRequest.CommentId = aCommentId;
        simpleCommentRequest.AuthToken = CommentEngine.mAuthToken;
        // convert request object to json
        final Gson g = new GsonBuilder().create();
        String jsonSimpleCommentRequest = g.toJson( simpleCommentRequest );
        JSONUtils.postJSON(
                WebServiceUtils.WS_URL_BASE + WebServiceUtils.UNLIKE_COMMENT,
                jsonSimpleCommentRequest,
                null
        );
    }

    /**
     * Sends the comment id and current token to the remove endpoint with no listener, so success
     * or failure is not reported.
     */
    public static void removeComment( int aCommentId )
    {

        WebServiceUtils.SimpleCommentRequest simpleCommentRequest = new WebServiceUtils.SimpleCommentRequest();
        simpleCommentRequest.CommentId = aCommentId;
        simpleCommentRequest.AuthToken = CommentEngine.mAuthToken;
        // convert request object to json
        final Gson g = new GsonBuilder().create();
        String jsonSimpleCommentRequest = g.toJson( simpleCommentRequest );
        JSONUtils.postJSON(
                WebServiceUtils.WS_URL_BASE + WebServiceUtils.REMOVE_COMMENT,
                jsonSimpleCommentRequest,
                null
        );
    }

    /**
     * Sends the comment id and current token to the report endpoint; like the other three id-only
     * calls it needs no prior initialize check here.
     */
    public static void reportComment( int aCommentId )
    {
        WebServiceUtils.SimpleCommentRequest simpleCommentRequest = new WebServiceUtils.SimpleCommentRequest();
        simpleCommentRequest.CommentId = aCommentId;
        simpleCommentRequest.AuthToken = CommentEngine.mAuthToken;
        // convert request object to json
        final Gson g = new GsonBuilder().create();
        String jsonSimpleCommentRequest = g.toJson( simpleCommentRequest );
        JSONUtils.postJSON(
                WebServiceUtils.WS_URL_BASE + WebServiceUtils.REPORT_COMMENT,
                jsonSimpleCommentRequest,
                null
        );
    }
}
