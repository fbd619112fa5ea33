/*
 * A background task that deletes all files findFilesByName returns for the "interstitial_" prefix
 * under the path, with no exclusion list.
 */
package unnamed;

import android.os.AsyncTask;

import au.com.torrevo.mx.data.InterstitialAdInfo;

import java.util.List;

public final class InterstitialPrefetchTask extends AsyncTask<Object, Integer, Object> {
   final String prefix;
   private List<String> interstitialNames;
   
   public InterstitialPrefetchTask(String path)
   {
      super();
      prefix = path;
   }
   
   @Override
   protected Object doInBackground(Object... params)
   {

      // doInBackground runs off the main thread, so the file scan and the deletions do not block
      // the UI.
      interstitialNames = InterstitialAdInfo.findFilesByName(prefix, "interstitial_");
      
      //after getting the list of interstitial files, delete them all      
      InterstitialAdInfo.deleteFiles(interstitialNames);
      return null;
   }    
}
