/*
 * Tracks interstitial ads as a thread-safe FIFO queue of content paths and a separate URL list
 * served round-robin, plus static helpers that find, filter and delete cached files. The queue and
 * the list are filled independently, so a queued path has no fixed link to any URL position.
 * findFilesByName, excludeFiles and deleteFiles chain into a search-filter-delete pass over a
 * cache directory. The two cleanUp methods each start a task built with the directory path.
 */
package au.com.torrevo.mx.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.InterstitialFilterTask;
import unnamed.InterstitialPrefetchTask;

/******
 * this class keep trace of the channels ad data (ad contents and urls)
 * and do the ad data saving/removing job
 * 
 *
 */
public class InterstitialAdInfo {

	public ConcurrentLinkedQueue<String> mInterstitialDataQueue;
	public ArrayList<String> mInterstitialUrlList;
	private int currentUrlIndex = 0;
	
	//Notice: the index in list and queue might be not consistency because of the concurrency
	
	public InterstitialAdInfo() {
		mInterstitialDataQueue = new ConcurrentLinkedQueue<String>();
		mInterstitialUrlList = new ArrayList<String>();
	}
	
	public int getNumberOfAds(){
		return mInterstitialUrlList.size();
	}
	
	public void addAdContent(String path){
		mInterstitialDataQueue.add(path);
	}
	
	public String getAdContent(){
		// Removes and returns the oldest queued path, or null when the queue is empty.
		return mInterstitialDataQueue.poll();
	}
	
	public int getAdContentCount(){
		return mInterstitialDataQueue.size();
	}
	
	public void addAdUrl(String url){
		mInterstitialUrlList.add(url);
	}
	
	public String getNextUrl(){
		String url = null;
		if(mInterstitialUrlList != null && mInterstitialUrlList.size() != 0){
			// Round-robin: with three URLs the index goes 0, 1, 2 and then wraps to 0; an empty
			// list returns null.
			url = mInterstitialUrlList.get(currentUrlIndex);
			currentUrlIndex++;
			if(currentUrlIndex == mInterstitialUrlList.size()){
				currentUrlIndex = 0;
			}
		}
		return url;
	}
	
	public static void cleanUpInterstitialCache(String path){
		new InterstitialPrefetchTask(path).execute();
	}
	
	public static void cleanUpInterstitialCacheReservingChannelAd(String path, String[] excludedFileNames){
		new InterstitialFilterTask(path, excludedFileNames).execute();
	}
		
	//util funtions
	public static List findFilesByName(String dirPath, String contain){
		List ret = new ArrayList();
		if(dirPath != null && contain != null){
			File root = new File(dirPath);
			if (root.isDirectory()){
				File[] children = root.listFiles();
				for(int i = 0; i < children.length; i += 1){
					File f = children[i];
					// Matches a substring of the file name, not the full path, and collects
					// absolute paths. A null argument or a path that is not a directory gives an
					// empty list.
					if(f.getName().indexOf(contain) >= 0){
						ret.add(f.getAbsolutePath());
					}
				}
			}
		}
		return ret;
	}
	//delete all the files in the given path list
	public static void deleteFiles(List files){
		if(files != null && files.size() != 0){
			for(int i = 0; i < files.size(); i++){
				String filePath = (String) files.get(i);
				File f = new File(filePath);
				try{
					// The boolean result of delete is not checked, so a file that cannot be
					// removed is passed over without notice.
					f.delete();
				} catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	public static List excludeFiles(List files, String[] excludedFileNames){
		List ret = new ArrayList();
		for(int i = 0; i < files.size(); i++){
			String filePath = (String) files.get(i);
			// Compares whole strings, so an excluded name must equal the full path. For example,
			// ["/c/a.dat", "/c/b.dat"] with ["/c/b.dat"] gives ["/c/a.dat"]; a null array excludes
			// nothing.
			if(!equalsAny(filePath, excludedFileNames)){
				ret.add(filePath);
			}
		}
		return ret;
	}
	
	private static boolean equalsAny(String value, String[] candidates){
		boolean ret = false;
		if(value == null || candidates == null){
			return ret;
		}else {
			for(int i = 0; i < candidates.length; i++){
				if(value.equals(candidates[i])){
					return true;
				}
			}
		}
		return ret;
	}
}
