package au.com.torrevo.mx.util;

import java.io.File;

import unnamed.AdDownloadTask;

/**
 * Class to download adverts.
 *
 */
public class AdvertisementUtil
{

    public static final int AD_TASK_TIMEOUT = 20 * 1000;



    /**
     * Downloads the advert HTML without saving it.
     */
    public static void getAdvertisementHtml(final String adHtmlUrl, AdvertisementCallback adCallback)
    {
        getAdvertisementHtml(adHtmlUrl, false, null, adCallback);
    }


    /**
     * Downloads the interstitial advert HTML and saves it into the given folder.
     */
    public static void getInterstitialAdvertisementHtmlAndSave(final String adHtmlUrl, final String saveFolder, AdvertisementCallback adCallback)
    {
        String saveAsFile = saveFolder + File.separator + "interstitial_" + MD5.getMD5(adHtmlUrl) + ".html";
        getAdvertisementHtml(adHtmlUrl, true, saveAsFile, adCallback);
    }

    /**
     * Downloads the advert HTML, optionally saving it to the given file.
     */
    public static void getAdvertisementHtml(final String adHtmlUrl, boolean saveToFile, String saveAsFile, AdvertisementCallback adCallback)
    {
    	AdDownloadTask task = new AdDownloadTask(saveToFile, adCallback);
        task.execute(new String[] { adHtmlUrl, saveAsFile });
    }

    /**
     * Callback for when an advert has finished loading
     *
     */
    public interface AdvertisementCallback
    {
        /**
         * @param adHtmlUrl
         * @param adHtmlData
         */
        public void onAdvertisementHtmlData(String adHtmlUrl, String adHtmlData);
    }

}
