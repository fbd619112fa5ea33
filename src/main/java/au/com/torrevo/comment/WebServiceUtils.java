/*
 * Holds the web service's base URL, its relative endpoint paths, and plain data classes for
 * request and response bodies. No endpoint path starts with a slash and the base ends with one, so
 * joining them by concatenation gives exactly one separator. Request types extend Request to get
 * the AuthToken field, the same name postJSONAgain writes into a resent body. Response types
 * extend Response to get the shared status and message.
 */
package au.com.torrevo.comment;

import java.util.List;

public class WebServiceUtils {

	/**
	 * Not final, so other code may reassign the base at runtime.
	 */
	public static String WS_URL_BASE = "https://api.example/api/v1/";
	
	public static String GET_ENTITIES = "Comments/GetCommentables";
	public static String GET_ENTITY = "Comments/GetCommentable";
	public static String LIKE_ENTITY = "Comments/LikeCommentableEntity";
	public static String SHARE_ENTITY = "Comments/ShareCommentableEntity";
	public static String GET_COMMENTS = "Comments/GetComments";
	public static String LIKE_COMMENT = "Comments/LikeAComment";
	public static String POST_COMMENT = "Comments/PostComment";
	public static String REMOVE_COMMENT = "Comments/RemoveComment";
	public static String REPORT_COMMENT = "Comments/ReportAbuse";
	public static String UNLIKE_COMMENT = "Comments/UnlikeAComment";
	public static String AUTHENTICATE = "Auth/Authenticate";
	
	/**
	 * ApiStatus and ApiMessage are shared by every response type below.
	 */
	public static class Response {
		int ApiStatus;
		String ApiMessage;
	}
	
	
	public static class Request {
		String AuthToken;
	}
	
	public static class GetEntitiesRequest extends Request{
		List<String> EntityKeyList;
	}
	
	public static class GetEntitiesResponse extends Response{
		List<Entity> Commentables;
	}
	
	public static class GetCommentsRequest extends Request{
		int StartingCommentId;
		int Count;
		String EntityKey;
		/**
		 * Starting id and count are set to zero explicitly, which matches Java's field defaults.
		 */
		GetCommentsRequest() {
			this.StartingCommentId = 0;
			this.Count = 0;
		}
	}
	
	public static class GetCommentsResponse extends Response {
		List<Comment> Comments;
	}
	
	public static class SimpleCommentRequest extends Request{
		int CommentId;
	}
	
	public static class SimpleCommentResponse extends Response {
	}
	
	public static class LikeEntityRequest extends Request{
		String AppKey;
		String EntityKey;
	}
		
	public static class LikeEntityResponse extends Response{
		int LikeCount;
	}
	
	public static class	ShareEntityRequest extends Request{
		String AppKey;
		String EntityKey;
	}
	
	public static class ShareEntityResponse extends Response{
		int ShareCount;
	}
	
	public static class PostCommentRequest extends Request{
		String AppKey;
		String InternetProtocolAddress;
		String UserAgent;
		String CommentBody;
		String CommentableEntityKey;
		String UserName;
	}
	
	public static class PostCommentResponse extends Response {
		Comment Comment;
	}
	
	/**
	 * Does not extend Request, so it carries no AuthToken, while its response carries a Token.
	 */
	public static class AuthenticateRequest {
		String AppKey;
		/**
		 * The nested objects are created when the fields are initialized, so
		 * OAuthParams.oauth_token can be set without building the inner objects first. The inner
		 * classes are not static, so each instance is tied to its enclosing object.
		 */
		OAuthProviderParamsClass OAuthProviderParams = new OAuthProviderParamsClass();
		public class OAuthProviderParamsClass {
			public class OAuthParamsClass {
				String oauth_token;
			}
			String ProviderName;
			OAuthParamsClass OAuthParams = new OAuthParamsClass();
		}
	}
	
	public static class AuthenticateResponse extends Response {
		String Token;
	}
	
}
