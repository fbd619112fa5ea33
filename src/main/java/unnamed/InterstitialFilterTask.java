/*
 * A background task that lists files under a folder path matched with the "interstitial_" prefix,
 * filters that list against the given names with excludeFiles, and deletes what remains.
 */
package unnamed;

import android.os.AsyncTask;

import au.com.torrevo.mx.data.InterstitialAdInfo;

import java.util.List;

public final class InterstitialFilterTask extends AsyncTask<Object, Integer, Object> {
   final String prefix;
   final String[] tags;
   private List<String> interstitialNames;
   
   public InterstitialFilterTask(String folderPath, String[] excludedNames)
   {
      super();
      prefix = folderPath;
      tags = excludedNames;
   }
   
   @Override
   protected Object doInBackground(Object... params)
   {

      interstitialNames = InterstitialAdInfo.findFilesByName(prefix, "interstitial_");
      // Filtering must come before deleteFiles, because whatever stays in this list is deleted.
      interstitialNames = InterstitialAdInfo.excludeFiles(interstitialNames, tags);
      /*
       * after finding all files that need to be deleted, proceed with deletion of unused interstitial files
       */      
      InterstitialAdInfo.deleteFiles(interstitialNames);
      return null;
   }    
}
