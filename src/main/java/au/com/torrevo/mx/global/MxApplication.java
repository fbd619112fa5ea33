/*
 * Holds application-wide state and helpers. onCreate sets up crash reporting, the shared
 * preferences handle, a static image loader and an in-memory map of ad HTML. The rest of the class
 * wraps preferences, storage paths, display metrics, the Wi-Fi MAC and a serialized configuration
 * object. Each preferences helper reopens the preferences handle if it is still null, so callers
 * need no set-up order. Storage helpers use external storage when it is mounted and fall back to
 * the app's internal files directory, building the same Android/data/<package> layout under either
 * root. Configuration is cached in a field and mirrored to a file in the files directory through
 * MxGlobal.
 */
package au.com.torrevo.mx.global;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.ConfigurationInfo;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.LoaderSettings;
import com.novoda.imageloader.core.cache.LruBitmapCache;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * In TOAST mode ACRA reports a crash by showing the crash_toast_text string as a toast, and
 * forceCloseDialogAfterToast false means no dialog follows it.
 */
@ReportsCrashes(formKey = "", mode = ReportingInteractionMode.TOAST, resToastText = R.string.crash_toast_text, forceCloseDialogAfterToast = false,
	formUri = "http://www.bugsense.com/api/acra?api_key=YOUR_BUGSENSE_API_KEY")
public class MxApplication extends Application {
	private SharedPreferences preferences = null;
	private String cachedWifiMacAddress;
	private ConfigurationInfo configurationInfo;
	/**
	 * Keyed ad HTML kept only in memory for this process; it is created in onCreate, so it starts
	 * empty on each launch.
	 */
	private HashMap<String, String> interstitialAdCache;
	/**
	 * Static so that getImageManager needs no Application reference; it stays null until onCreate
	 * has run.
	 */
	private static ImageManager imageManager;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// ACRA is initialised before anything else, so exceptions thrown by the rest of onCreate
		// are reported.
		ACRA.init(this);
		MxGlobal.debugLog("********* MxApplication: Application crated!");
		initializePreference();
		
		final LoaderSettings settings = new LoaderSettings.SettingsBuilder()
		        .withCacheManager(new LruBitmapCache(this))
		        .withDisconnectOnEveryCall(true)
		        .build(this);
		imageManager = new ImageManager(this, settings);
		// Prunes old files from the loader's file cache on each start, using the file manager of
		// the settings the image manager was built from.
		settings.getFileManager().cleanOldFiles();
		interstitialAdCache = new HashMap<String, String>();
	}
	
	public final static ImageManager getImageManager() {
		return imageManager;
	}
	
	public void initializePreference() {
		// initialize preference object
		preferences = getSharedPreferences(MxGlobal.PREFERNCE_NAME, Context.MODE_PRIVATE);
		MxGlobal.debugLog("initializePreference(): " + preferences);
	}
	
	/**
	 * Writes with commit, which saves synchronously and returns whether the write succeeded; false
	 * is also returned when no preferences handle could be obtained.
	 */
	public boolean saveStringToLocal(String key, String value) {
		boolean result = false;
		if(preferences == null)
			initializePreference();
		if(preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			result = editor.commit();
		}
		return result;
	}
	
	/**
	 * Returns null both for a missing key and when the preferences cannot be opened.
	 */
	public String loadStringFromLocal(String key) {
		String result = null;
		if(preferences == null)
			initializePreference();
		if(preferences != null) {
			result = preferences.getString(key, null);
		}
		return result;
	}
	
	public boolean saveIntegerToLocal(String key, int value) {
		boolean result = false;
		if(preferences == null)
			initializePreference();
		if(preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(key, value);
			result = editor.commit();
		}
		return result;
	}
	
	/**
	 * A missing key reads as -1, so a stored -1 cannot be told apart from an absent value;
	 * loadLongFromLocal follows the same rule.
	 */
	public int loadIntegerFromLocal(String key) {
		int result = -1;
		if(preferences == null)
			initializePreference();
		if(preferences != null) {
			result = preferences.getInt(key, -1);
		}
		return result;
	}
	
	public boolean saveBooleanToLocal(String key, boolean value) {
		boolean result = false;
		if(preferences == null)
			initializePreference();
		if(preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(key, value);
			result = editor.commit();
		}
		return result;
	}
	
	public boolean loadBooleanFromLocal(String key) {
		boolean result = false;
		if(preferences == null)
			initializePreference();
		if(preferences != null) {
			result = preferences.getBoolean(key, false);
		}
		return result;
	}
	
	/**
	 * A missing key, or no preferences handle, reads as true here instead of false.
	 */
	public boolean loadBooleanFromLocalWithDefaultTrue(String key) {
		boolean result = true;
		if(preferences == null)
			initializePreference();
		if(preferences != null) {
			result = preferences.getBoolean(key, true);
		}
		return result;
	}
	
	public boolean saveLongToLocal(String key, long value) {
		boolean result = false;
		if(preferences == null)
			initializePreference();
		if(preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(key, value);
			result = editor.commit();
		}
		return result;
	}
	
	public long loadLongFromLocal(String key) {
		long result = -1;
		if(preferences == null)
			initializePreference();
		if(preferences != null) {
			result = preferences.getLong(key, -1);
		}
		return result;
	}
	
	public void removeFromLocal(String key) {
		MxGlobal.debugLog("removeFromLocal by key: "+ key);
		if(preferences == null)
			initializePreference();
		if(preferences != null)
			preferences.edit().remove(key).commit();
	}
	
	/**
	 * Falls back to the text unavailable if getPackageName throws; getSdcardWorkingDirectoryPath
	 * builds its path from this value.
	 */
	public String getAppPackageName() {
		String result = "unavailable";
		try {
			result = getPackageName();
		} catch(Exception ex) {
			MxGlobal.debugLog("QuitBuddyApplication: error etting app package name");
		}
		return result;
	}
	
	/**
	 * Returns a single space if the package info lookup throws.
	 */
	public String getAppVersionName() {
		String result = " ";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			result = pInfo.versionName;
		} catch(Exception ex) {
			MxGlobal.debugLog("GTSTApplication: error etting app version name");
		}
		return result;
	}
	
	/**
	 * Reports the free space on the same root that getSdcardWorkingDirectoryPath uses. For
	 * example, 1000 available blocks of 4096 bytes give 4,096,000 / 1,048,576, about 3.91 MB.
	 */
	public double getFreeSpaceOfSDcardInMB() {
		// is external storage mounted?
		String extStorageState = Environment.getExternalStorageState();
		boolean mExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(extStorageState);
		StatFs stat = null;
		if(mExternalStorageAvailable) { // SD card
			stat = new StatFs(Environment.getExternalStorageDirectory().getPath());		
		} else { // application internal memory
			stat = new StatFs(getFilesDir().getAbsolutePath());
		}
		
		// Both factors are widened to double before multiplying, so a large volume cannot overflow
		// int arithmetic.
		double unusedSpaceInMB = ((double)stat.getAvailableBlocks() * (double)stat.getBlockSize())/((double)1024*(double)1024);
		return unusedSpaceInMB;
	}
	
	/**
	 * For package a.b on mounted external storage this yields <external root>/Android/data/a.b;
	 * without external storage the same suffix goes under the files directory.
	 */
	public String getSdcardWorkingDirectoryPath() {
		String workingDir = null;
		// is external storage mounted?
		String extStorageState = Environment.getExternalStorageState();
		boolean mExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(extStorageState);
		if(mExternalStorageAvailable) { // SD card
			workingDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + getAppPackageName();
		} else { // application internal memory
			workingDir = getFilesDir().getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + getAppPackageName();
		}
		return workingDir;
	}
	
	/**
	 * Creates the working directory first, then the named subdirectory beneath it. Returns the
	 * subdirectory path whether or not mkdirs succeeded. The debug calls do nothing, but their
	 * arguments, including the free-space query, are still evaluated.
	 */
	public String createDirUnderWorkingDirectoryInSdcardIfNeeded(String subDirName) {	
		String extStorageState = Environment.getExternalStorageState();	
		boolean mExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(extStorageState);
		if(!mExternalStorageAvailable) {
			MxGlobal.debugLog("NO SDcard mounted");
		}
		
		createWorkingDirectoryInSdcardIfNeeded();
		String workingDir = getSdcardWorkingDirectoryPath() + File.separator + subDirName;
		
		MxGlobal.debugLog("mounted: "+ mExternalStorageAvailable);
		MxGlobal.debugLog("workingDir: "+ workingDir);
		MxGlobal.debugLog("Available on SD : "+ getFreeSpaceOfSDcardInMB() + " MB");
		
		File f = new File(workingDir);
		if(!f.isDirectory()) {
			MxGlobal.debugLog("Working directory created");
			// mkdirs also creates any missing parents. The .nomedia entry is made only when the
			// directory was missing, so an existing directory that lacks one is left as it is.
			f.mkdirs();
			
			// also create a .nomedia entry so the directory does not appear in the android gallery
			File nomediaFile = new File(workingDir + File.separator + ".nomedia");
			if(!nomediaFile.exists()) {
				MxGlobal.debugLog("Creating .nomedia file");
				nomediaFile.mkdir();
			}
		} else {
			MxGlobal.debugLog("Working directory is already exisitng!");
		}
		
		return workingDir;
	}
	
	public void createWorkingDirectoryInSdcardIfNeeded() {
		MxGlobal.debugLog("createWorkingDirectoryInSdcardIfNeeded()");
		String extStorageState = Environment.getExternalStorageState();	
		boolean mExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(extStorageState);
		if(!mExternalStorageAvailable) {
			MxGlobal.debugLog("NO SDcard mounted");
		}
		
		String workingDir = getSdcardWorkingDirectoryPath();
		
		MxGlobal.debugLog("mounted: "+ mExternalStorageAvailable);
		MxGlobal.debugLog("workingDir: "+ workingDir);
		MxGlobal.debugLog("Available on SD : "+ getFreeSpaceOfSDcardInMB() + " MB");
		
		File f = new File(workingDir);
		if(!f.isDirectory()) {
			MxGlobal.debugLog("Working directory created");
			f.mkdirs();
			
			// also create a .nomedia entry so the directory does not appear in the android gallery
			File nomediaFile = new File(workingDir + File.separator + ".nomedia");
			if(!nomediaFile.exists()) {
				MxGlobal.debugLog("Creating .nomedia file");
				nomediaFile.mkdir();
			}
		} else {
			MxGlobal.debugLog("Working directory is already exisitng!");
		}
	}
	
	public boolean isSdcardMounted() {
		// is external storage mounted?
		String extStorageState = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(extStorageState);
	}
	
	/**
	 * Returns height divided by width; a 1080 by 1920 portrait screen gives 1920 / 1080, about
	 * 1.78.
	 */
	public float getDisplayWidthToHeightRatio() {
		int displayWidth = getDisplayWidth();
		int displayHeight = getDisplayHeight();
		return ((float) displayHeight / (float) displayWidth);
	}
	
	public int getDisplayWidth() {
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        return displaymetrics.widthPixels;
	}
	
	public int getDisplayHeight() {
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        return displaymetrics.heightPixels;
	}
	
	/**
	 * Converts pixels to density-independent pixels by dividing by density and truncating; 1080 px
	 * at density 3.0 gives 360 dp.
	 */
	public int getDisplayWidthInDp() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
        float logicalDensity = dm.density;
        int dpWidth = (int) (getDisplayWidth() / logicalDensity);
        return dpWidth;
	}
	
	public int getDisplayHeightInDp() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
        float logicalDensity = dm.density;
        int dpHeight = (int) (getDisplayHeight() / logicalDensity);
        return dpHeight;
	}
	
	public float getDisplayScaleFactor() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.scaledDensity;
	}
	
	/**
	 * Calendar months are zero-based, hence the +1. Fields are not zero-padded and use the default
	 * time zone, so 9:05:07 ends in _9_5_7, and two calls within the same second return the same
	 * text.
	 */
	public String getUniqueNameSuffixFromTime() {
		Calendar calendar = new GregorianCalendar();
		String result = calendar.get(Calendar.YEAR) + "_" + (calendar.get(Calendar.MONTH) +1) + "_" + calendar.get(Calendar.DAY_OF_MONTH)
				+ "_" + calendar.get(Calendar.HOUR_OF_DAY) + "_" + calendar.get(Calendar.MINUTE) + "_" + calendar.get(Calendar.SECOND);		
		return result;
	}
	
	/**
	 * Computed once and cached for the process. The colon-separated tokens are joined, so a value
	 * of the form xx:yy becomes xxyy, and a null address is cached as Unavailable and not looked
	 * up again.
	 */
	public String getDeviceWifiMacAddress() {
		if(cachedWifiMacAddress == null) {
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			String macAddress = wifiInfo.getMacAddress();
			if(macAddress != null) {
				String[] tokens = macAddress.split(":");
				StringBuffer sbuf = new StringBuffer();
				for (int i = 0; i < tokens.length; i++) {
					sbuf.append(tokens[i]);
				}
				cachedWifiMacAddress = sbuf.toString();
			} else {
				cachedWifiMacAddress = "Unavailable";
			}
		}
		return cachedWifiMacAddress;
	}
	
	/**
	 * The in-memory copy is set first and is kept even when serializeObject returns false.
	 */
	public void storeConfigurationInfo(ConfigurationInfo configurationInfo) {
		this.configurationInfo = configurationInfo;
		String filename = getFilesDir() + File.separator + MxGlobal.CONFIG_FILE_NAME;
		MxGlobal.serializeObject(filename, configurationInfo);
	}
	
	/**
	 * Loads from the config file on first use. A missing or unreadable file, or an object of
	 * another type, leaves the field null, so the next call tries the disk again.
	 */
	public ConfigurationInfo getConfigurationInfo() {
		if(configurationInfo == null) {
			MxGlobal.debugLog("Empty config data - try to load from disk!");
			try {
				String filename = getFilesDir() + File.separator + MxGlobal.CONFIG_FILE_NAME;
				configurationInfo = (ConfigurationInfo) MxGlobal.deserializeObject(filename);
			} catch(Exception ex) {
				MxGlobal.debugLog("Error while loading config from disk!");
			}
		}
		return configurationInfo;
	}
	
	public boolean configurationFileExist() {
		String filename = getFilesDir() + File.separator + MxGlobal.CONFIG_FILE_NAME;
		File f = new File(filename);
		boolean result = f.exists();
		MxGlobal.debugLog("configurationFileExist() : "+ result);
		return result;
	}
	
	/**
	 * Removes only the file; a copy already held in the configurationInfo field is still returned
	 * by getConfigurationInfo.
	 */
	public boolean deleteConfigurationFile() {
		String filename = getFilesDir() + File.separator + MxGlobal.CONFIG_FILE_NAME;
		boolean result = (new File(filename)).delete();
		MxGlobal.debugLog("deleteConfigurationFile() : "+ result);
		return result;
	}
	
	/**
	 * Creates the map if it is null, so this works even before onCreate; an existing entry for the
	 * same key is replaced.
	 */
	public void putChannelInsterstitialAdToCache(String key, String html) {
		if(interstitialAdCache == null) {
			interstitialAdCache = new HashMap<String, String>();
		}
		interstitialAdCache.put(key, html);
	}
	
	public String getChannelInsterstitialAdFromCache(String key) {
		if(interstitialAdCache == null) {
			return null;
		} else {
			return interstitialAdCache.get(key);
		}
	}
	
	/**
	 * Returns only the HTML values, in HashMap iteration order, which is not insertion order; an
	 * empty cache gives an empty array.
	 */
	public String[] getAllInterstitialCacheEntries() {
		if(interstitialAdCache == null) {
			return null;
		} else {
			return interstitialAdCache.values().toArray(new String[interstitialAdCache.size()]);
		}		
	}

}
