/*
 * Exchanges a Facebook access token for the service's own auth token and records the outcome in
 * CommentEngine's shared static state. authenticateFacebook remembers the given token in
 * CommentEngine.mFacebookToken, fills an authenticate request with the app key, serializes it with
 * Gson and posts it through JSONUtils. The reply callback parses the body, tells the optional
 * listener, and then stores or clears the service token through CommentEngine.setAuthenticated.
 * Passing null reuses the last remembered Facebook token, which is how
 * CommentEngineListener.onRecover logs in again, and CommentEngine.initialize must have run first.
 */
package au.com.torrevo.comment;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AuthUtils
{
    public enum AuthType
    {
        FACEBOOK,
        IDP,
        NONE,
    }
    
    /**
     * A null listener is accepted by authenticateFacebook; onAuthSuccess receives the service
     * token, while onError receives either the server's ApiMessage or the raw reply body.
     */
    public interface AuthTokenListener
    {
        void onAuthSuccess( String aToken );
        void onError( String theMessage );
    }
    
    public static void authenticateFacebook( String aFacebookToken, final AuthTokenListener listener )
    {
        CommentEngine.assertInitialized();
        // A null argument keeps the previously remembered token, so recovery can log in again
        // without the caller's token; if no token was ever remembered, nothing is sent and the
        // listener is never called.
        if ( aFacebookToken != null )
            CommentEngine.mFacebookToken = aFacebookToken;
        // Facebook Token required
        if ( CommentEngine.mFacebookToken != null )
        {
            // make request object
            WebServiceUtils.AuthenticateRequest authenticateRequest = new WebServiceUtils.AuthenticateRequest();
            authenticateRequest.AppKey = CommentEngine.mAppKey;
            authenticateRequest.OAuthProviderParams.ProviderName = "Facebook";
            authenticateRequest.OAuthProviderParams.OAuthParams.oauth_token = CommentEngine.mFacebookToken;
            // convert request object to json
            final Gson g = new GsonBuilder().create();
            String jsonAuthenticateRequest = g.toJson(authenticateRequest);
            // call post function
            JSONUtils.postJSON(
                    WebServiceUtils.WS_URL_BASE + WebServiceUtils.AUTHENTICATE,
                    jsonAuthenticateRequest,
                    new JSONUtils.JSONRespondListener() {

                        @Override
                        public void processJSON(String theobj, AsyncTask<Void, Void, String> task) {
                            final WebServiceUtils.AuthenticateResponse authenticateResponse = g.fromJson( theobj, WebServiceUtils.AuthenticateResponse.class );
                            // The token is stored or cleared with or without a listener.
                            if (authenticateResponse == null)
                            {
                                if ( listener != null )
                                    listener.onError(theobj);

                                // Any rejected or unparseable reply clears both the in-memory
                                // token and the saved preference, so isAuthenticated becomes false
                                // afterwards.
                                CommentEngine.setAuthenticated(null);
                            }
                            else if ( authenticateResponse.ApiStatus != CommentEngine.RESPONSE_OK )
                            {
                                if ( listener != null )
                                    listener.onError(authenticateResponse.ApiMessage);

                                CommentEngine.setAuthenticated(null);
                            }
                            else
                            {
                                if ( listener != null )
                                    listener.onAuthSuccess(authenticateResponse.Token);

                                // The listener runs before the token is stored, so code inside
                                // onAuthSuccess that checks isAuthenticated still sees the
                                // previous state.
                                CommentEngine.setAuthenticated(authenticateResponse.Token);
                            }
                        }

                        @Override
                        public void processError(String theobj) {
                            // A transport failure only reports the error; the stored auth token is
                            // left as it was, unlike the rejected-reply cases above.
                            if ( listener != null )
                                listener.onError(theobj);
                        }
                    }
            );
        }
    }
}
