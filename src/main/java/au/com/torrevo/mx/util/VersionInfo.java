/*
 * Decides whether the installed build needs an update and tells a caller how to proceed.
 * checkVersionWithConfiguration hands the configuration text to parseVersionResponse. That method
 * scans the text line by line for a few version keys and compares them with the installed code
 * from getVersionCode and a locally stored ignored version. It then returns a numeric result code.
 * That code either lets the caller's listener continue at once or shows a non-cancelable dialog
 * whose button handlers receive the listener and the parsed result.
 */
package au.com.torrevo.mx.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.data.VersionCheckResult;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.ralterio.mx.R;

import java.io.BufferedReader;
import java.io.StringReader;

import unnamed.VersionDismissClickListener;
import unnamed.VersionIgnoreClickListener;
import unnamed.VersionMarketClickListener;
import unnamed.VersionUpdateClickListener;

/**
 * Version Info
 * 
 * Compares the installed app version with the version information found in a configuration
 * and asks the user to update when a newer version is available.
 */
public class VersionInfo {

	public static final int VERSIONCHECK_OK = 100;
	public static final int VERSIONCHECK_CONTINUE = 101;
	public static final int VERSIONCHECK_QUIT = 102;

	/**
	 * Callback for the caller waiting on the check; depending on the outcome it is either called
	 * inside checkVersionWithConfiguration or handed to dialog button handlers instead.
	 */
	public interface VersionCheckResponseListener {
		public abstract void onVersionResponseClicked(int responseCode);

	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the view intent, and any exception
	 * from startActivity, such as when no app handles the URI, ends in a short toast instead of a
	 * crash.
	 */
	public static void openUrl(Context context, String signupUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(signupUrl));
		try {

			context.startActivity(intent);

		} catch (Exception e) {

			Toast.makeText(context, R.string.alert_invalidurl,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns -1 when the package lookup throws; since parseVersionResponse compares this value,
	 * -1 sits below any positive latest code and leads to an update outcome.
	 */
	public static int getVersionCode(Context context) {
		int version = -1;

		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = pinfo.versionCode;
		} catch (Exception ex) {
			MxGlobal.debugLog("Error getting app version code");
		}

		return version;
	}

	public static String getVersionName(Context context) {
		String version = "unavailable";

		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = pinfo.versionName;
		} catch (Exception ex) {
			MxGlobal.debugLog("Error getting app version name");
		}

		return version;
	}

	public static String getPackageName(Context context) {
		String packageName = "unavailable";

		try {
			packageName = context.getPackageName();
		} catch (Exception ex) {
			MxGlobal.debugLog("Error getting app package name");
		}

		return packageName;
	}

	/**
	 * Check current version with the version info from Configuration.
	 * The listener is called with VERSIONCHECK_CONTINUE right away, or later
	 * from the dialog that is shown when a newer version is available.
	 * 
	 * @param context
	 * @param configJson
	 * @param listener
	 */
	public static void checkVersionWithConfiguration (final Activity context, final String configJson, 
			final VersionCheckResponseListener listener) {
		// read configuration
		VersionCheckResult versionCheckResult = parseVersionResponse(context, configJson);

		// Codes from parseVersionResponse: 1 parse error, 2 up to date (also when the installed
		// build is newer), 3 optional update, 4 optional update matching the stored ignored
		// version, 5 forced update. Codes 1, 2 and 4 call the listener at once; 3 and 5 leave it
		// to the dialog buttons, and any other value calls nothing.
		switch (versionCheckResult.resultCode) {

		case 1:
			MxGlobal.debugLog("RESULT_ERROR");
			listener.onVersionResponseClicked(VERSIONCHECK_CONTINUE);
			break;

		case 2:
			MxGlobal.debugLog("RESULT_UPTODATE");
			listener.onVersionResponseClicked(VERSIONCHECK_CONTINUE);
			break;

		case 3:
		{
			MxGlobal.debugLog("RESULT_NEW_VERSION_AVAILABLE: " + versionCheckResult.latestVersion);

			// The dialog is built on the Activity passed in; setCancelable(false) stops back
			// presses and outside touches from closing it, so it closes only through one of its
			// two buttons.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.alert_message_softupdate)
					.setCancelable(false)
					.setPositiveButton(R.string.buttontitle_ignore,
							new VersionIgnoreClickListener(context, versionCheckResult, listener))
					.setNegativeButton(R.string.buttontitle_update,
							new VersionUpdateClickListener(context, versionCheckResult, listener));
			AlertDialog alert = builder.create();

			alert.setTitle(R.string.alert_title);

			alert.show();

			break;
		}

		case 4:
			MxGlobal.debugLog("RESULT_NEW_VERSION_BUT_IGNORE");
			listener.onVersionResponseClicked(VERSIONCHECK_CONTINUE);
			break;

		case 5:
		{
			MxGlobal.debugLog("RESULT_NEED_FORCED_UPDATE");

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.alert_message_forcedupdate)
					.setCancelable(false)
					.setPositiveButton("Quit", new VersionDismissClickListener(listener))
					.setNegativeButton(R.string.buttontitle_update,
							new VersionMarketClickListener(context, versionCheckResult, listener));
			AlertDialog alert = builder.create();

			alert.setTitle(R.string.alert_title);

			alert.show();

			break;
		}
		}
	}

	/**
	 * Any exception inside the try, including null contents or a non-numeric version value, turns
	 * into result code 1 rather than propagating.
	 */
	private static VersionCheckResult parseVersionResponse(Context context, String contents) {

		VersionCheckResult errorResult = new VersionCheckResult();
		errorResult.resultCode = 2;
		ConfigurationInfo configInfo = new ConfigurationInfo();

		try {
			BufferedReader bufReader = new BufferedReader(new StringReader(contents));
			String line = null;
			
			boolean foundLatest = false;
			boolean foundMustUpdate = false;
			boolean foundMarketUrl = false;
			
			while ((line = bufReader.readLine()) != null) {
				// The text is read as loose key/value lines, not parsed as JSON: commas are
				// stripped, the line is split at its first colon and quotes are removed, so
				// "androidVersionCodeLatest": 120, yields key androidVersionCodeLatest and value
				// 120. Splitting at the first colon keeps a URL value intact, but any comma inside
				// a value is lost.
				line = line.replace(",", "");
				
				int delimeterIndex = line.indexOf(":");
				
				if(delimeterIndex > 0) {
					String key = line.substring(0, delimeterIndex).replaceAll("\"", "").trim();
					String valString = line.substring(delimeterIndex + 1).replaceAll("\"", "").trim();
					
					if (key.equalsIgnoreCase("androidVersionCodeLatest")) {
						configInfo.androidVersionCodeLatest = Integer.parseInt(valString);
						foundLatest = true;
						
					} else if (key.equalsIgnoreCase("androidVersionRequired")) {
						configInfo.androidVersionRequired = Integer.parseInt(valString);
						
					} else if (key.equalsIgnoreCase("androidVersionDesired")) {
						configInfo.androidVersionDesired = Integer.parseInt(valString);
						
					} else if (key.equalsIgnoreCase("androidVersionMustUpdate")) {
						configInfo.androidVersionMustUpdate = Boolean.parseBoolean(valString);
						foundMustUpdate = true;
						
					} else if (key.equalsIgnoreCase("androidGooglePlayAppURL")) {
						configInfo.androidGooglePlayAppURL = valString;
						foundMarketUrl = true;
						
					}
				}
				
				// Reading stops once the latest version, the must-update flag and the market URL
				// have all been seen, so required or desired lines placed after those three are
				// never read.
				if (foundLatest && foundMustUpdate && foundMarketUrl)
					break;
			}

			VersionCheckResult versionResult = new VersionCheckResult();
			versionResult.resultCode = 2;
			
			int currentPackageVersionCode = getVersionCode(context);

			int latesteVersionCode = configInfo.androidVersionCodeLatest;
			int ignoreVersionCode = SharedPreferenceUtil.loadIntegerFromLocal(context, "PREF_KEY_IGNORE_VERSION");

			MxGlobal.debugLog("currentPackageVersionCode = " + currentPackageVersionCode
					+ "\nlatesteVersionCode = " + latesteVersionCode 
					+ "\nignoreVersionCode = " + ignoreVersionCode);

			// Example with installed 118 and latest 120: must-update true gives 5 whatever the
			// ignored version; otherwise a stored ignored version of 120 gives 4, and anything
			// else gives 3 with latestVersion and marketUrl filled in.
			if (currentPackageVersionCode == latesteVersionCode)
			{
				versionResult.resultCode = 2;
				return versionResult;
			}

			if (currentPackageVersionCode < latesteVersionCode && configInfo.androidVersionMustUpdate) {
				// force update regardless of the ignore version
				versionResult.resultCode = 5;
				versionResult.marketUrl = configInfo.androidGooglePlayAppURL;

			} else if (currentPackageVersionCode < latesteVersionCode && !configInfo.androidVersionMustUpdate) {
				if (latesteVersionCode == ignoreVersionCode) {
					versionResult.resultCode = 4;
				} else {
					versionResult.resultCode = 3;
					versionResult.latestVersion = configInfo.androidVersionCodeLatest;
					versionResult.marketUrl = configInfo.androidGooglePlayAppURL;
				}
			}

			return versionResult;
			
		} catch (Exception ex) {
			errorResult.resultCode = 1;
			
			MxGlobal.debugLog("Error while parsing json: \n");
			
			ex.printStackTrace();
			
			return errorResult;
		}
	}

}
