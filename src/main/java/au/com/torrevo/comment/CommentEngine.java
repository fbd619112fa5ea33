/*
 * Holds the client's process-wide static state: application context, app key, service auth token
 * and Facebook token, with the base URL kept in WebServiceUtils. initialize must run before the
 * other entry points, because assertInitialized ends the process otherwise. The auth token is
 * persisted in private SharedPreferences, loaded by initialize and rewritten by setAuthenticated.
 * CommentEngineListener is the base for request listeners and maps each ApiStatus code to success,
 * an error callback, or a single re-login and resend.
 */
package au.com.torrevo.comment;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class CommentEngine 
{
    // we use this to filter api response json to check errors
    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_INVALID_PARAM = 1;
    public static final int RESPONSE_INVALID_MODEL = 2;
    public static final int RESPONSE_AUTHENTICATION_REQUIRED = 3;
    public static final int RESPONSE_WRONG_USER = 4;
    public static final int RESPONSE_INTERNAL_ERROR = 500;

    public static final String PREF_NAME = CommentEngine.class.getName();
    private static final String LOG_TAG = CommentEngine.class.getSimpleName();

    protected static boolean    	mIsInitialized      = false;
    protected static String		 	mAuthToken 				= null;
    protected static String		 	mFacebookToken 			= null;
    protected static String  		mAppKey             = "YOUR_APP_KEY";
    protected static Context       	mContext            = null;
    protected static String         PREF_KEY_AUTHTOKEN  = "PREF_KEY_AUTHTOKEN";

    public static void initialize( Context context, String appKey )
    {
        // Keeping the application context rather than the caller's stops this static field from
        // holding on to a short-lived Activity.
        mContext = context.getApplicationContext();
        mAppKey = appKey;
        // Restores the token saved by setAuthenticated, so the client counts as authenticated
        // across restarts until a failed login clears it.
        mAuthToken = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_KEY_AUTHTOKEN, null);
        mIsInitialized = true;
    }

    public static void initialize( Context context, String appKey, String url )
    {
        // With a null or empty URL nothing is set up, so the next call that asserts initialization
        // ends the process.
        if(url == null || url.length() == 0)
        {
            Log.e(LOG_TAG, "Failed to initialize the CommentEngine since base url is null or empty.");
        }
        else
        {
            // The trailing slash lets endpoint names be appended by plain concatenation; a base
            // ending in "api" becomes "api/".
            if(!url.endsWith("/"))
            {
                url += "/";
            }
            WebServiceUtils.WS_URL_BASE = url;
            initialize( context, appKey );
        }
    }

    protected static void assertInitialized()
    {
        if(!mIsInitialized)
        {
            Log.e(LOG_TAG, "This CommentService is named as 'initialize' in the menfest.xml but not inited by calling CommentEngine.initialize in app side.");
            // Ends the whole process with status -1 rather than throwing to the caller.
            System.exit(-1);
        }
    }

    public static boolean isAuthenticated()
    {
        assertInitialized();
        return mAuthToken != null;
    }

    protected static void setAuthenticated( String aAuthTokenOrNull )
    {
        assertInitialized();
        if( aAuthTokenOrNull == null )
        {
            mAuthToken = null;
            // Removing the key means the next initialize also loads null.
            mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().remove(PREF_KEY_AUTHTOKEN).commit();
        }
        else
        {
            mAuthToken = aAuthTokenOrNull;
            mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_KEY_AUTHTOKEN, mAuthToken).commit();
        }
    }

    public static abstract class CommentEngineListener {
        /**
         * Per listener instance, so a listener allows only one recovery attempt; reusing it after
         * that swallows later authentication failures.
         */
        boolean isFirstTime = true;

        public abstract void onError( String theMessage );

        /**
         * Returns true only for RESPONSE_OK. The three error codes go to onError, the two
         * authentication codes start onRecover the first time only, and any unlisted code returns
         * false with no callback at all.
         */
        public final boolean onResponse(int aStatusCode, String aMessage, final AsyncTask<Void, Void, String> aTask ) {
            switch( aStatusCode ) {
                case RESPONSE_OK:
                    return true;
                case RESPONSE_INVALID_MODEL:
                case RESPONSE_INVALID_PARAM:
                case RESPONSE_INTERNAL_ERROR:
                    onError( aMessage );
                    break;
                case RESPONSE_AUTHENTICATION_REQUIRED:
                case RESPONSE_WRONG_USER:
                    if (isFirstTime) {
                        isFirstTime = false;
                        onRecover(aTask);
                    }
                    break;
            }
            return false;
        }

        /**
         * Logs in again with the stored Facebook token and, on success, posts the failed request
         * again with the new token.
         */
        public final void onRecover( final AsyncTask<Void, Void, String> aTask )
        {
            // recover with facebook token
            AuthUtils.authenticateFacebook(null, new AuthUtils.AuthTokenListener() {
                @Override
                public void onAuthSuccess( String aToken ) {
                    JSONUtils.postJSONAgain( aTask, aToken );
                }

                // A failed re-login reports nothing, so the caller of the original request
                // receives no callback.
                @Override
                public void onError( String theMessage ) {

                }
            });
        }

    }

}
