package au.com.torrevo.mx.fragment;

/**
 * Ad load outcome callbacks. loadInterstitialAd also accepts null here.
 */
public interface ContentContainerFragment$LoadingAdListener {

	void onLoadFinish();

	void onLoadError();
}
