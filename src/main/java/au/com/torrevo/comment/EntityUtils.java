/*
 * Entity-level operations against the web service: fetching entities by key, sharing an entity,
 * and liking an entity. Each method checks initialization, sends nothing when the listener or key
 * is null, builds a request with the current auth token, serializes it with Gson and posts it
 * through JSONUtils.postJSON. The reply is parsed into the matching response type, and a null
 * result goes to onError as raw text. Otherwise onResponse filters the ApiStatus, possibly
 * re-logging in once, and the listener's data callback runs only on RESPONSE_OK.
 */
package au.com.torrevo.comment;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class EntityUtils
{
    /**
     * Subclasses also implement onError; onEntityList receives the server's Commentables list only
     * after a successful status.
     */
    public abstract static class EntityListListener extends CommentEngine.CommentEngineListener
    {
        public abstract void onEntityList( List<Entity> theEntityList );
    }

    /**
     * The whole key list is sent as EntityKeyList, and an empty list is still posted.
     */
    public static void getEntities( List<String> aKeyList, final EntityListListener listener  )
    {
        CommentEngine.assertInitialized();
    	if ( listener != null && aKeyList != null )
    	{
            WebServiceUtils.GetEntitiesRequest getEntitiesRequest = new WebServiceUtils.GetEntitiesRequest();
            getEntitiesRequest.EntityKeyList = aKeyList;
            // Null when not logged in; unlike shareEntity and likeEntity, this request carries no
            // app key.
            getEntitiesRequest.AuthToken = CommentEngine.mAuthToken;
            // convert request object to json
            final Gson g = new GsonBuilder().create();
            String jsonGetEntitiesRequest = g.toJson( getEntitiesRequest );
            // call post function
            JSONUtils.postJSON(
                    WebServiceUtils.WS_URL_BASE + WebServiceUtils.GET_ENTITIES,
                    jsonGetEntitiesRequest,
                    new JSONUtils.JSONRespondListener() {
                        @Override
                        public void processJSON(String theobj, AsyncTask<Void, Void, String> task) {
                            final WebServiceUtils.GetEntitiesResponse getEntitiesResponse = g.fromJson( theobj, WebServiceUtils.GetEntitiesResponse.class );
                            // An unparseable reply is passed through as raw text so the caller can
                            // see what came back.
                            if (getEntitiesResponse == null)
                            {
                                listener.onError( theobj );
                            }
                            else if ( listener.onResponse(getEntitiesResponse.ApiStatus, getEntitiesResponse.ApiMessage, task) )
                            {
                                // Null if the reply had no Commentables field, since Gson leaves
                                // absent fields unset.
                                listener.onEntityList( getEntitiesResponse.Commentables );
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
     * onShareCount receives the share total the server reports after recording the share.
     */
    public abstract static class ShareEntityListener extends CommentEngine.CommentEngineListener
    {
        public abstract void onShareCount( int theShareCount );
    }
    
    /**
     * Records a share of one entity for this app and returns the server's updated share count
     * through the listener.
     */
    public static void shareEntity( String aEntityKey, final ShareEntityListener listener  )
    {
        CommentEngine.assertInitialized();
        if ( listener != null && aEntityKey != null )
        {
            WebServiceUtils.ShareEntityRequest shareEntityRequest = new WebServiceUtils.ShareEntityRequest();
            // The app key comes from CommentEngine, so initialize must have supplied it.
            shareEntityRequest.AppKey = CommentEngine.mAppKey;
            shareEntityRequest.EntityKey = aEntityKey;
            shareEntityRequest.AuthToken = CommentEngine.mAuthToken;
            // convert request object to json
            final Gson g = new GsonBuilder().create();
            String jsonShareEntityRequest = g.toJson( shareEntityRequest );
            // call post function
            JSONUtils.postJSON(
                    WebServiceUtils.WS_URL_BASE + WebServiceUtils.SHARE_ENTITY,
                    jsonShareEntityRequest,
                    new JSONUtils.JSONRespondListener() {
                        @Override
                        public void processJSON(String theobj, AsyncTask<Void, Void, String> task) {
                            final WebServiceUtils.ShareEntityResponse shareEntityResponse = g.fromJson(theobj, WebServiceUtils.ShareEntityResponse.class );
                            // A null parse result reports the raw body instead of a status
                            // message.
                            if (shareEntityResponse == null)
                            {
                                listener.onError( theobj );
                            }
                            else if ( listener.onResponse(shareEntityResponse.ApiStatus, shareEntityResponse.ApiMessage, task) )
                            {
                                // Delivered only when onResponse saw RESPONSE_OK; other statuses
                                // go to onError or to recovery.
                                listener.onShareCount( shareEntityResponse.ShareCount );
                            }
                        }
                        @Override
                        public void processError(String theobj) {
                            // Transport failures reach onError directly and never trigger the
                            // re-login recovery.
                            if ( listener != null )
                                listener.onError(theobj);
                        }
                    }
            );
        }
    }
    
    /**
     * onLikeCount receives the like total the server reports for the entity.
     */
    public abstract static class LikeEntityListener extends CommentEngine.CommentEngineListener
    {
        public abstract void onLikeCount( int theLikeCount );
    }
    
    /**
     * Same flow as shareEntity on the like endpoint; the count passed to the listener is the
     * server's value, not a local increment.
     */
    public static void likeEntity( String aEntityKey, final LikeEntityListener listener  )
    {
        CommentEngine.assertInitialized();
        if ( listener != null && aEntityKey != null )
        {
            WebServiceUtils.LikeEntityRequest likeEntityRequest = new WebServiceUtils.LikeEntityRequest();
            likeEntityRequest.AppKey = CommentEngine.mAppKey;
            likeEntityRequest.EntityKey = aEntityKey;
            likeEntityRequest.AuthToken = CommentEngine.mAuthToken;
            // convert request object to json
            final Gson g = new GsonBuilder().create();
            String jsonLikeEntityRequest = g.toJson( likeEntityRequest );
            // call post function
            JSONUtils.postJSON(
                    WebServiceUtils.WS_URL_BASE + WebServiceUtils.LIKE_ENTITY,
                    jsonLikeEntityRequest,
                    new JSONUtils.JSONRespondListener() {
                        @Override
                        public void processJSON(String theobj, AsyncTask<Void, Void, String> task) {
                            final WebServiceUtils.LikeEntityResponse likeEntityResponse = g.fromJson(theobj, WebServiceUtils.LikeEntityResponse.class );
                            if (likeEntityResponse == null)
                            {
                                listener.onError( theobj );
                            }
                            else if ( listener.onResponse(likeEntityResponse.ApiStatus, likeEntityResponse.ApiMessage, task) )
                            {
                                // Only reached after onResponse accepted the status; an
                                // authentication failure instead resends the request once after
                                // re-login.
                                listener.onLikeCount(likeEntityResponse.LikeCount);
                            }
                        }
                        @Override
                        public void processError(String theobj) {
                            // The listener is known to be non-null here because the request is
                            // sent only when one is given.
                            if ( listener != null )
                                listener.onError(theobj);
                        }
                    }
            );
        }
    }
}
