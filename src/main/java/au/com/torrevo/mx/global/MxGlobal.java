/*
 * Provides process-wide constants and static helpers for the app. These cover preference keys and
 * file names used with MxApplication, request and response codes, logging methods that produce no
 * output here, toasts, a connectivity check, and Java serialization of one object to a file path.
 * No per-instance state is kept, and the few non-final static fields can be reassigned from
 * anywhere.
 */
package au.com.torrevo.mx.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MxGlobal {	
	public static boolean isDebugEnabled = false;
	public static final String DEFAULT_TAG = "MX";
	
	public static final String PREFERNCE_NAME = "MxApp";
	/**
	 * Resolved under the app's files directory by MxApplication's configuration methods.
	 */
	public static final String CONFIG_FILE_NAME = "config.ser";
	public static final String MXTALK_IMAGE_PATH = "mxtalk";
	public static final String SPONSOR_IMAGE_PATH = "sponsorship";
	public static final String ADVERTISEMENT_CACHE_PATH = "advertisement";

	public static final String SECTION_DESCRIPTION_GALLERY = "Home > Galleries";
	
	public static final String MX_TAG = "MX";
	
	public static final String CONFIG_FILE_URL = "http://static.newsapp.example/config.json";
	
	public static final int REQUEST_CODE_LOGIN = 3000;
	public static final int RESPONSE_CODE_REGISTER = 3001;
	public static final int RESPONSE_CODE_SKIP = 3002;
	public static final int RESPONSE_CODE_TRIBE = 3003;
	
	public static final String VALUE_KEY_MESSAGE = "VALUE_KEY_MESSAGE";
	
	
	/**
	 * Each key's stored string equals its constant name. Renaming a constant keeps existing saved
	 * values, but changing the string would leave them unread.
	 */
	public static final String PREF_KEY_CONFIG_DOWNLOAD_TIMESTAMP = "PREF_KEY_CONFIG_DOWNLOAD_TIMESTAMP";
	public static final String PREF_KEY_LAST_REGISTER_TIME = "PREF_KEY_LAST_REGISTER_TIME";
	public static final String PREF_KEY_WEATHER_LOCATION = "PREF_KEY_WEATHER_LOCATION";
	public static final String PREF_KEY_REGISTER_COUNT = "PREF_KEY_REGISTER_COUNT";
	public static final String PREF_KEY_IGNORE_VERSION = "PREF_KEY_IGNORE_VERSION";
	public static final String PREF_KEY_REGISTERED = "PREF_KEY_REGISTERED";
	public static final String PREF_KEY_FIRST_NAME = "PREF_KEY_FIRST_NAME";
	public static final String PREF_KEY_LAST_NAME = "PREF_KEY_LAST_NAME";
	public static final String PREF_KEY_EMAIL = "PREF_KEY_EMAIL";
	public static final String PREF_KEY_POSTCODE = "PREF_KEY_POSTCODE";
	public static final String PREF_KEY_TRIBE_SELECTED = "PREF_KEY_TRIBE_SELECTED";
	
	public static final int TIMEOUT_NETWORK_CONNECT = 20000;
	public static final int TIMEOUT_NETWORK_READ = 20000;
	public static final int RETRY_AFTER_NETWORK_ERROR = 8000;
	
	public static final String AD_PREFIX_STORY = "story_";
	public static final String AD_PREFIX_TIMELINE = "timeline_";
	public static final String AD_PREFIX_INTERSTITIAL = "interstitial_";
	
	public static final int REQUEST_CODE_GET_COMMENT = 5000;
	public static final int RESPONSE_COMMENT_POST = 6000;
	public static final int RESPONSE_COMMENT_CANCEL = 6001;
	public static final int MAX_LENGTH_OF_COMMENT = 200;
	public static String COMMENTENGINE_APPLICATION_ID = "YOUR_COMMENTENGINE_APPLICATION_ID";
	public static int COMMENT_WITH_PAGER_REFRESH_TIME = 2000;
	
	/**
	 * Evaluates to 5120.
	 */
	public static int AD_LOADING_FAILURE_THRESHOLD = (5 * 1024);
	
	// the logging methods below produce no output in this build
	public static void debugLog(String tag, String message)
	{
	}

	public static void debugLog(String message)
	{
	}
	
	public static void errorLog(String message) {
	}
	
	public static void debugSysLog(String message) {
	}

	/**
	 * Toasts must be created on a thread with a Looper, normally the main thread; both overloads
	 * use LENGTH_LONG.
	 */
	public static void showToastMessage(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
	
	public static void showToastMessage(Context context, int messageResource)
	{
		Toast.makeText(context, messageResource, Toast.LENGTH_LONG).show();
	}	
	
	/**
	 * return true if ANY network is available
	 * @param context context used to look up the connectivity service
	 * @return true if a mobile, wifi or wimax network is available and connected
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Any one of mobile, Wi-Fi or WiMAX being both available and connected makes the result
		// true; the nested ifs act as a logical OR.
		boolean result = false;
		
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobileConnected = false;
        boolean wifiConnected = false;
        boolean wimaxConnected = false;
        // getNetworkInfo can return null for a network type the device lacks, so each lookup is
        // null-checked and that type is then left as false.
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null) {
            mobileConnected = mobileInfo.isAvailable();
            mobileConnected &= mobileInfo.isConnected();
        }
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            wifiConnected = wifiInfo.isAvailable();
            wifiConnected &= wifiInfo.isConnected();
        }
        NetworkInfo wimaxInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
        if (wimaxInfo != null) {
        	wimaxConnected = wimaxInfo.isAvailable();
        	wimaxConnected &= wimaxInfo.isConnected();
        }
        if (mobileConnected) {
            result = true;
        } else {
            if (wifiConnected) {
                result = true;
            } else {
                if (wimaxConnected) {
                	result = true;
                }
            }
        }
        
        debugLog("isNetworkAvailable: "+ result);
        
        return result;
	}
	
	/**
	 * Opens the file for writing, replacing any previous contents, and writes one object graph.
	 * Any exception, including NotSerializableException from a nested field, is printed and turned
	 * into a false result.
	 */
	public static boolean serializeObject(String filePath, Serializable serializableObject) {
		debugSysLog("serializeObject() path = "+ filePath);
		boolean result = true;
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(filePath);
            ObjectOutputStream out = new ObjectOutputStream(fileOut);
            out.writeObject(serializableObject); 
            // Closing the ObjectOutputStream flushes its buffer to the file; the finally block
            // then closes the underlying stream again, which has no effect once it is closed.
            out.close();
            debugSysLog("serializeObject: Serialize Successful");
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            debugSysLog("serializeObject: Serialize Failed");
        }
        finally {
	        try {
	        	if(fileOut != null)
	        		fileOut.close();
	        } catch(Exception e) {
        		debugSysLog("serializeObject: error while closing file");
        		// ignore this
	        }
        }
        
        return result;
    }
	
	/**
	 * Returns null on any failure, such as a missing file, a truncated stream or a class whose
	 * serialized form no longer matches, so a failure cannot be told apart from a stored null. The
	 * caller casts the result itself.
	 */
	public static Object deserializeObject(String filePath) {
		debugSysLog("deserializeObject() path = "+ filePath);
		Object result = null;
        FileInputStream fileIn = null;
        try {        	
        	fileIn = new FileInputStream(filePath);
            ObjectInputStream in = new ObjectInputStream(fileIn);
            result = in.readObject();
            in.close();
            debugSysLog("deserializeObject: Deserialize Successful");
        } catch (Exception ex) {
            ex.printStackTrace();
            result = null;
            debugSysLog("deserializeObject: Deserialize Failed");
        }
        finally {
	        try {
	        	if(fileIn != null)
	        		fileIn.close();
	        } catch(Exception ex) {
        		debugSysLog("deserializeObject: error while closing file");
        		// ignore this
	        }
        }
        return result;
    }

}
