package au.com.torrevo.mx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.data.InterstitialAdInfo;
import au.com.torrevo.mx.global.MxApplication;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.global.SimpleMessageHelper;
import au.com.torrevo.mx.util.AnimationUtil;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.RSSUtil;
import au.com.torrevo.mx.util.SharedPreferenceUtil;
import au.com.torrevo.mx.util.SponsorshipUtil;
import au.com.torrevo.mx.view.FitWidthAspectRatioWebview;

import java.util.Calendar;
import java.util.Random;

import unnamed.SplashWebViewClient;
import unnamed.SplashDelayTask;
import unnamed.SplashStartTask;
import unnamed.SplashRetryTask;
import unnamed.SplashConfigCallback;
import unnamed.SplashTestConfigCallback;
import unnamed.SplashUrlTask;
import unnamed.SplashTestModeCallback;
import unnamed.SplashAdSizeChecker;
import unnamed.SplashContinueTask;
import unnamed.SponsorshipResultHandler;
import unnamed.SplashGoHomeTask;

public class SplashActivity extends FragmentActivity 
{
    private static String TAG = SplashActivity.class.getSimpleName();
    private ConfigurationInfo configInfo;
    
	// For test mode
	private boolean testMode;
	private String testHost;
	private String testConfigUrl;
	// Hanlder to request test configuration data
	private Handler testConfigHandler = null;
	// Hanlder to time the whole process
	private Handler timeoutHandler = null;
	// Handler to do the fallback delay in case the ad is too slow
	private Handler fallbackHandler = null;
	// For ad
	private Handler adHandler = null;

	private ImageView spinnerImage;
	private TextView spinnerText;
	private View messageContainer;
	private SimpleMessageHelper messageHelper;
	// The ad container and webview
	private View adContainer;
	private FitWidthAspectRatioWebview adWebView;

	// The number of times the app has been started up
	private int registerCount;
	// The time point for last register reminder
	private long lastRegisterTime;
	private boolean adLoaded = false;
	// Ad URL for production
	private final String adUrl = "https://adserver.example/awsm/GetAdCreative?site=ndm.mx.mobile&section=splash&sz=336x280&dcmt=text/html&prod=&appgeo=syd&pagetype=homepage&pos=1&tile=1&env=&adtype=pfadx&ord=";
	
	private boolean adCompleted = false;
	private final boolean debugFlag = false;
	private boolean rssLoaded = false;
	private boolean resumed = false;
	private boolean navigationPending = false;

	public static ConfigurationInfo setConfigInfo(SplashActivity activity, ConfigurationInfo aConfigInfo) {
		return activity.configInfo = aConfigInfo;
	}

	public static void loadConfigOrRetry(SplashActivity activity) {
		MxApplication application = (MxApplication) activity.getApplication();
		
		// Check if network is not available, and just retry 8 seconds later.
		if (!MxGlobal.isNetworkAvailable(activity.getApplicationContext())) {
			
			activity.messageHelper.showMessageWindow(R.drawable.error_alert_icon, "Network connection not available");
			activity.timeoutHandler.postDelayed(new SplashStartTask(activity), MxGlobal.RETRY_AFTER_NETWORK_ERROR);
		}
		
		// If anything wrong reading config file, just delete the file and retry.
		else if (application.configurationFileExist()) {
			
			MxGlobal.debugLog("---------  Config file corrupted or something. Retry! ---------");
			application.deleteConfigurationFile();
			activity.showSpinner();
			
			// Still under test mode with a test config URL. Retry with the test config.
			if (activity.testMode && activity.testConfigUrl != null) {
				
				MxGlobal.debugLog("Load test config at URL: "+activity.testConfigUrl);
				activity.requestTestConfig(activity.testConfigUrl);

			} 
			
			// Not test mode or not having the test config URL
			else {
				
				activity.loadDefaultConfig();
			}
		} 
		
		// So far so good.  Load config info for test mode or the default one.
		else {
			activity.showSpinner();

			// Test mode.  Get config info from server with the test mode callback
			if (activity.testMode) {

				ConfigurationUtil.loadConfigurationInfo(
						activity, 
						"http://static.config-host.example/config.json", 
						new SplashTestConfigCallback(activity));
			}
			
			// Not test mode.  Just get default config info
			else {
				
				activity.loadDefaultConfig();
			}
		}
	}

	public static void forwardTestConfigRequest(SplashActivity activity, String url) {
		activity.requestTestConfig(url);
	}

	public static FitWidthAspectRatioWebview getAdWebView(SplashActivity activity) {
		return activity.adWebView;
	}

	public static void downloadSponsorship(SplashActivity activity, ConfigurationInfo splashConfigInfo) {
		
		// Get sponsor data folder and tribe info
		MxApplication application = (MxApplication)activity.getApplication();
    	String sponsorDir = application.createDirUnderWorkingDirectoryInSdcardIfNeeded("sponsorship");
    	String tribe = SharedPreferenceUtil.loadStringFromLocal(activity, "PREF_KEY_TRIBE_SELECTED");

        // Check if sponsorship data needs downloading, and if so, download it 
    	SponsorshipUtil.downloadSponsorDataIfNeededForChannelList(
    			activity.configInfo, sponsorDir, new SponsorshipResultHandler(activity, splashConfigInfo), tribe);
	}

	
	public static void showErrorMessage(SplashActivity activity, String message) {
		MxGlobal.debugLog("stopCustomSpinner");
		activity.spinnerImage.setVisibility(View.INVISIBLE);
		activity.spinnerText.setVisibility(View.INVISIBLE);
		activity.spinnerImage.clearAnimation();
		activity.messageHelper.showMessageWindow(R.drawable.error_alert_icon, message);
		// Retry 8 seconds later
		activity.timeoutHandler.postDelayed(new SplashRetryTask(activity), MxGlobal.RETRY_AFTER_NETWORK_ERROR);
	}

	public static void skipRssAndGoHome(SplashActivity activity, ConfigurationInfo splashConfigInfo) {
		if (splashConfigInfo!=null && splashConfigInfo.qrCodeChannel!=null
				&& splashConfigInfo.qrCodeChannel.feed!=null) {
			RSSUtil.loadRSS(splashConfigInfo.qrCodeChannel.feed, null);
		} 
		MxGlobal.debugLog("Oh...  Skipping loading RSS and just move to home");
		activity.rssLoaded = true;
		activity.routeAfterSetup(activity.configInfo);
	}

	public static void loadTestConfigData(SplashActivity activity, String configurationUrl) {
		MxGlobal.debugLog("getTestConfigurationData() - " + configurationUrl);
		ConfigurationUtil.loadConfigurationInfo(
				activity,
				configurationUrl, 
				new SplashTestModeCallback(activity)
		);
	}

	public static boolean markAdLoaded(SplashActivity activity) {
		return activity.adLoaded = true;
	}

	public static void onAdFinished(SplashActivity activity) {
		if (!activity.adCompleted) {
			activity.adCompleted = true;
			activity.routeAfterSetup(activity.configInfo);
		}
	}


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

    	// Initialize test mode stuffs and force to enable LogCat if in test mode
    	this.testMode = this.getIntent().getBooleanExtra("testmode", false);
    	this.testHost = this.getIntent().getStringExtra("testhost");
    	this.testConfigUrl = this.getIntent().getStringExtra("test_configurl");

		if (testMode) {
			MxGlobal.isDebugEnabled = true;
		}
		MxGlobal.debugLog("[isThisForTestMode] : " + this.testMode);
		MxGlobal.debugLog("[testModeHost] : " + this.testHost);
		MxGlobal.debugLog("[testModeConfigUrl] : " + this.testConfigUrl);

        // Initialize handler 
		testConfigHandler = new Handler();
		timeoutHandler = new Handler();
		fallbackHandler = new Handler();
		adHandler = new Handler();

		// Record the launch time of this app
        lastRegisterTime = SharedPreferenceUtil.loadLongFromLocal(this, "PREF_KEY_LAST_REGISTER_TIME");
		registerCount = SharedPreferenceUtil.loadIntegerFromLocal(this, "PREF_KEY_REGISTER_COUNT");
		registerCount = registerCount + 1;
		SharedPreferenceUtil.saveIntegerToLocal(this, "PREF_KEY_REGISTER_COUNT", registerCount);
		
		// Clean up working folder of interstitial images, if needed
		MxApplication application = (MxApplication)getApplication();
		String downloadDirectory = application.createDirUnderWorkingDirectoryInSdcardIfNeeded("advertisement");
		InterstitialAdInfo.cleanUpInterstitialCache(downloadDirectory);
		
		spinnerImage = (ImageView)findViewById(R.id.spinner);
		spinnerText = (TextView)findViewById(R.id.note_text);
		
        messageContainer = this.findViewById(R.id.message);
		messageHelper = 
				new SimpleMessageHelper(
						SplashActivity.this, 
						messageContainer);
		
		// Initialize container and webview for ad
		adContainer = this.findViewById(R.id.splash_webview_container);
		adWebView =(FitWidthAspectRatioWebview)this.findViewById(R.id.splash_ad_webview);
		adWebView.setWebviewRatio(336, 280);
		adWebView.setHorizontalScrollBarEnabled(false);
		adWebView.setVerticalScrollBarEnabled(false);
		adWebView.setKeepScreenOn(false);
		adWebView.setScrollbarFadingEnabled(false);
		adWebView.setVerticalScrollBarEnabled(false);
		adWebView.getSettings().setJavaScriptEnabled(true);
		adWebView.getSettings().setDomStorageEnabled(true);
		adWebView.getSettings().setSupportZoom(false);
        adWebView.getSettings().setUseWideViewPort(true);
		adWebView.setInitialScale(100);
	    adWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
	    adWebView.addJavascriptInterface(new SplashAdSizeChecker(this), "SizeChecker");
		adWebView.setWebViewClient(new SplashWebViewClient(this));
		
		Random rand = new Random();
		int randomNum = rand.nextInt(100000);
		adWebView.loadUrl(adUrl + randomNum);
		
		// Force stop loading the ad after a few seconds.
		adHandler.postDelayed(new SplashDelayTask(this), 5000);
		
		// Wait for a short time before loading the configuration.
		timeoutHandler.postDelayed(
				new SplashContinueTask(this), 
				250);
    }

	/*
	 * Load configuration from server
	 */
	private void loadDefaultConfig() {
		// Request if non-test mode, or test mode but no test config URL parameter.
		ConfigurationUtil.loadConfigurationInfo(
				this, 
				"http://static.config-host.example/config.json", 
				new SplashConfigCallback(this)
		);
	}

	/*
	 * Send Http request for test configuration file
	 */
	private void requestTestConfig(String url) {
		MxGlobal.debugLog("requestGetTestConfigurationData: " + url);
		// Delay sending the test request
		testConfigHandler.postDelayed(new SplashUrlTask(this, url), 500);

	}
	
	/**
	 * Navigate to the main activity.
	 */
	private void navigateToHome(ConfigurationInfo config) {
		boolean ready = adCompleted && rssLoaded && resumed;
		if (ready) {
			// Navigate to home activity
			Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
			intent.putExtra("config_info", config);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		} else {
			navigationPending = true;
		}
	}
	

	private void showSpinner() {
		MxGlobal.debugLog("startCustomSpinner");
		spinnerImage.setVisibility(View.VISIBLE);
		spinnerText.setVisibility(View.VISIBLE);
		spinnerImage.startAnimation(AnimationUtil.getSelfSpinAnimation());
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (navigationPending) {
			navigateToHome(configInfo);
		}
	}
	
	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	private void routeAfterSetup(ConfigurationInfo config) {
		// Wait for ads and rss loading; a splash left with Back goes nowhere.
		if (!adCompleted || !rssLoaded || isFinishing()) {
			return;
		}

		boolean registered = SharedPreferenceUtil.loadBooleanFromLocal(this, "PREF_KEY_REGISTERED");
		boolean tribeSet = SharedPreferenceUtil.loadStringFromLocal(this, "PREF_KEY_TRIBE_SELECTED") != null;
		boolean reminderExpired = 
				lastRegisterTime == 0 ||
				/* Check the reminded interval time */
				(System.currentTimeMillis()-lastRegisterTime>=(config.registerReminderTimer *60 * 60 * 1000L) && 
				/*Check the reminded launch times*/
				!(registerCount <= config.registerReminderCount));

		// 1. If registered and reminder expired, go to Login activity
		// 2. If tribe not selected, go to Login activity
		if ((registered && reminderExpired) || !tribeSet) {
	    	startActivityForResult(new Intent(this, LoginActivity.class), MxGlobal.REQUEST_CODE_LOGIN);
		} else {
			navigateToHome(config);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MxGlobal.debugLog("onActivityResult - requestCode: "+ requestCode + "  resultCode: " + resultCode + " data:" + data);
		
		// Upon return, show fly effect so that the user won't feel awkward when
		// exiting from the Login activity
		if (requestCode == MxGlobal.REQUEST_CODE_LOGIN) {
			
			// Does the effect 200 ms later
			new Handler().postDelayed(new SplashGoHomeTask(this), 200);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
    @Override
    public void onBackPressed() {
    	ConfigurationUtil.setConfigigurationInfo(null);
		finish();
    }

	public static String getTestConfigUrl(SplashActivity splashActivity) {
		return splashActivity.testConfigUrl;
	}

	public static ConfigurationInfo getConfigInfo(SplashActivity splashActivity) {
		return splashActivity.configInfo;
	}

	public static void saveConfigDownloadTime(SplashActivity activity) {
    	Calendar cal=Calendar.getInstance();
    	MxApplication application = (MxApplication)activity.getApplication();
		application.saveLongToLocal("PREF_KEY_CONFIG_DOWNLOAD_TIMESTAMP", cal.getTimeInMillis());
	}

	public static void goHome(SplashActivity activity, ConfigurationInfo configInfo) {
		activity.navigateToHome(configInfo);
	}
}
