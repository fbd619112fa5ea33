/*
 * Runs the weather and traffic screen: a weather list or detail pane plus a pane of today's
 * traffic tweets, each hosted as a child fragment. onActivityCreated builds a condition-to-icon
 * map from two parallel resource arrays, then either restores both lists from saved state or
 * starts two async loads: weather for the configured location codes, and one tweet timeline URL
 * per configured screen name. The callbacks onWeatherRead and processJSON fill the lists, set the
 * loaded flags and show the panes. A location saved in shared preferences chooses between list and
 * detail and filters tweets to that location's screen names. The button clears that location.
 */
package au.com.torrevo.mx.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.torrevo.comment.JSONUtils;
import au.com.torrevo.comment.JSONUtils.BatchJSONRespondListener;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.ConfigurationInfo.WeatherTrafficItem;
import au.com.torrevo.mx.data.ConfigurationInfo.WeatherTrafficItem.TrafficTweet;
import au.com.torrevo.mx.data.weatherzone.Country;
import au.com.torrevo.mx.data.weatherzone.Location;
import au.com.torrevo.mx.data.weatherzone.WeatherInfo;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.SharedPreferenceUtil;
import au.com.torrevo.mx.util.TypefaceUtil;
import au.com.torrevo.mx.util.WeatherUtil;
import au.com.torrevo.mx.util.WeatherUtil.WeatherResponseListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import au.com.torrevo.mx.data.ConfigurationInfo;

public class WeatherNTrafficFragment extends MxBaseFragment implements View.OnClickListener, JSONUtils.BatchJSONRespondListener, WeatherUtil.WeatherResponseListener {
	private static final String logTag = WeatherNTrafficFragment.class.getSimpleName();
	private static final String KEY_WEATHER_LIST 	= "weather";
	private static final String KEY_TWEET_LIST	 	= "tweet";
	private static final String KEY_WEATHER_REMOTE_CODES 	= "location";
	private static final String KEY_LOCATION_SCREEN_NAMES 	= "screenNames";
	
	/**
	 * Comma-joined weather codes of all configured items, passed to WeatherUtil.loadWeatherInfo.
	 */
	private String weatherCodes;
	private ArrayList<WeatherListFragment.Weather> weathers;
	private List<ConfigurationInfo.WeatherTrafficItem> weatherTrafficItems;
	private HashMap<String, String> conditionIcons;
	private TextView locationButton;
	
	// hold all the tweet data
	private ArrayList<TrafficTweetsFragment.TwitterTimelineItem> tweets;
	
	// holds mapping from location to all its bound screen names
	private HashMap<String, ArrayList<String>> locationScreenNames;
	/**
	 * Built once per configured screen name in onActivityCreated and handed to JSONUtils.batchJSON
	 * as one batch.
	 */
	private ArrayList<String> tweetUrls;
	/**
	 * The two flags gate showWeatherList, showTweetList, loadDetail and saving state, and are set
	 * true by the matching load callback or by a restore.
	 */
	private boolean tweetsLoaded;
	private boolean weatherLoaded;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_weather_n_traffic, container, false);
		
		locationButton = (TextView) view.findViewById(R.id.button);
		locationButton.setOnClickListener(this);
		locationButton.setTypeface(TypefaceUtil.getSansProRegular(getActivity()));
		TextView title = (TextView) view.findViewById(R.id.weather_n_traffic_title);
		title.setTypeface(TypefaceUtil.getSansProRegular(getActivity()));
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle _savedInstanceState) {
		super.onActivityCreated(_savedInstanceState);
		weatherTrafficItems = mConfigInfo.weatherTraffic;
		
		locationScreenNames = new HashMap<String, ArrayList<String>>();
		tweetUrls = new ArrayList<String>();
		
		String[] keys = getResources().getStringArray(R.array.info_keys);
		String[] values = getResources().getStringArray(R.array.icon_values);
		
		conditionIcons = new HashMap<String, String>(keys.length);
		// values is indexed with each key's position, so icon_values must have at least as many
		// entries as info_keys.
		for (int i = 0; i < keys.length; i++) {
			conditionIcons.put(keys[i], values[i]);
		}
		
		// On restore, the saved lists are shown directly and nothing is fetched again. Lists are
		// saved only once both have loaded; otherwise everything is fetched again.
		if (_savedInstanceState != null && _savedInstanceState.containsKey(KEY_WEATHER_LIST)) {
			weathers = _savedInstanceState.getParcelableArrayList(KEY_WEATHER_LIST);
			tweets = _savedInstanceState.getParcelableArrayList(KEY_TWEET_LIST);
			weatherCodes = _savedInstanceState.getString(KEY_WEATHER_REMOTE_CODES);
			locationScreenNames = (HashMap<String, ArrayList<String>>) _savedInstanceState.getSerializable(KEY_LOCATION_SCREEN_NAMES);
			weatherLoaded = true;
			tweetsLoaded = true;
			showWeatherList();
			showTweetList();
		} else {			
			weathers = new ArrayList<WeatherListFragment.Weather>();
			tweets = new ArrayList<TrafficTweetsFragment.TwitterTimelineItem>();
			weatherCodes = "";
			
			// Each code is prefixed with a comma, so the string starts with one: codes 1 and 2
			// give ",1,2".
			for (ConfigurationInfo.WeatherTrafficItem weatherTraffic: weatherTrafficItems) {
				weatherCodes += "," + weatherTraffic.weather_code;
				
				ArrayList<String> screenNames = new ArrayList<String>();
				for (ConfigurationInfo.WeatherTrafficItem.TrafficTweet trafficTweet: weatherTraffic.traffic_tweet) {
					String url = "http://api.twitter.com/1/statuses/user_timeline.json?screen_name=" + 
							trafficTweet.screen_name + "&count=" + trafficTweet.count;
							tweetUrls.add(url);
							screenNames.add(trafficTweet.screen_name);
						}
						
						// Items sharing a location name overwrite each other here, so only the
						// last one's screen names are kept for filtering.
						locationScreenNames.put(weatherTraffic.location, screenNames);
					}
					
					weatherLoaded = false;
					tweetsLoaded = false;
					// Both loads start together and may finish in either order; each callback
					// shows only its own pane.
					WeatherUtil.loadWeatherInfo(weatherCodes, this);
					JSONUtils.batchJSON(tweetUrls, this);
				}
	}

	@Override
	public void onSaveInstanceState(Bundle _outState) {
		super.onSaveInstanceState(_outState);
		// Saving only after both loads means a restore either has both lists or finds no
		// KEY_WEATHER_LIST and fetches everything again.
		if (weatherLoaded && tweetsLoaded) {
			_outState.putParcelableArrayList(KEY_WEATHER_LIST, weathers);
			_outState.putParcelableArrayList(KEY_TWEET_LIST, tweets);
			_outState.putSerializable(KEY_LOCATION_SCREEN_NAMES, locationScreenNames);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Disables the slide menu while this screen is showing, tells the listener the content has
		// resumed, and records a screen view.
		mListener.setSlideMenuEnable(false);
		mListener.onContentResume();
		GoogleAnalyticsHelper.sendView("Weather & Transport", mChannel);
	}
	
	@Override
	public void onDestroy() {
		weatherLoaded = false;
		tweetsLoaded = false;
		super.onDestroy();
	}

	/**
	 * The new list fragment replaces whatever is in the weather_list container, including a detail
	 * fragment.
	 */
	private void showWeatherList() {
		if (weatherLoaded) {
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.replace(R.id.weather_list, WeatherListFragment.newInstance(weathers));
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.commit();			
		}
	}
	
	private void showTweetList() {
		if (tweetsLoaded) {
			// With no saved location all tweets are shown unfiltered. Otherwise only tweets whose
			// author is bound to that location remain, then they are re-sorted.
			String loc = SharedPreferenceUtil.loadStringFromLocal(getActivity(), "PREF_KEY_WEATHER_LOCATION");
			ArrayList<TrafficTweetsFragment.TwitterTimelineItem> filteredList = new ArrayList<TrafficTweetsFragment.TwitterTimelineItem>();
			
			if (loc != null) {
				ArrayList<String> screenNames = locationScreenNames.get(loc);
				if (screenNames == null) {
					// A saved location with no screen-name entry leaves the tweets pane as it was.
					return;
				}
				
				for (TrafficTweetsFragment.TwitterTimelineItem tweet: tweets) {
					// For example, if the location maps to ["a","b"], tweets by "a" and "b" are
					// kept and a tweet by "c" is dropped.
					if (screenNames.indexOf(tweet.user.screen_name) != -1) {
						filteredList.add(tweet);
					}
				}
				
				Collections.sort(filteredList);
			} else {
				filteredList = tweets;
			}

			TrafficTweetsFragment module = TrafficTweetsFragment.newInstance(filteredList);
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.replace(R.id.tweets_list, module);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.commit();
		}
	}
	
	/**
	 * Called from a list row tap and from onWeatherRead. It saves the location, so showTweetList,
	 * called next, already filters by it, then replaces the list pane with the detail.
	 */
	public void loadDetail(WeatherListFragment.Weather w, int height) {
		if (weatherLoaded) {
			locationButton.setText("\u25c0 Reset Location");
			locationButton.setTextColor(0xFF333333);
			SharedPreferenceUtil.saveStringToLocal(getActivity(), "PREF_KEY_WEATHER_LOCATION", w.location);
			
			showTweetList();
			WeatherDetailFragment detailFragment = WeatherDetailFragment.newInstance(w, height);
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.replace(R.id.weather_list, detailFragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.commit();
		}
	}

	@Override
	public void onClick(View v) {
		String loc = SharedPreferenceUtil.loadStringFromLocal(getActivity(), "PREF_KEY_WEATHER_LOCATION");
		// Acts only when a location is saved: it removes the preference, relabels the button,
		// shows the full weather list and shows all tweets again.
		if (loc != null) {
			SharedPreferenceUtil.removeFromLocal(getActivity(), "PREF_KEY_WEATHER_LOCATION");
			locationButton.setText("Location Unset");
			locationButton.setTextColor(0xFF999999);
			showWeatherList();
			showTweetList();
		}
	}

	@Override
	public void onWeatherRead(WeatherInfo infos) {
		// A null infos still marks weather as loaded and leaves an empty list.
		weatherLoaded = true;
		weathers.clear();
		if (infos != null) {
			for (Country country: infos.countries) {
				for (Location location: country.locations) {
					weathers.add(new WeatherListFragment.Weather(location, conditionIcons));
				}
			}
		}
		
		String loc = SharedPreferenceUtil.loadStringFromLocal(getActivity(), "PREF_KEY_WEATHER_LOCATION");
		// With a saved location, the first weather whose name matches it exactly opens the detail
		// at the list-item height. If no name matches, this call shows neither the list nor a
		// detail.
		if (loc != null) {
			for (WeatherListFragment.Weather w: weathers) {
				if (w.location.contentEquals(loc)) {
					loadDetail(w, getResources().getDimensionPixelSize(R.dimen.weather_list_item_height));
					break;
				}
			}
		} else {
			showWeatherList();
		}
	}

	@Override
	public void processJSON(Map<String, String> results) {
		// Responses from all URLs are merged into one list, replacing any tweets held before.
		tweetsLoaded = true;
		tweets.clear();
		Gson gson = new GsonBuilder().create();
		for (String json: results.values()) {
			// each response may hold multiple items
			TrafficTweetsFragment.TwitterTimelineItem[] timelineItems = gson.fromJson(json, TrafficTweetsFragment.TwitterTimelineItem[].class);
			if (timelineItems != null) {
				for (int i = 0; i < timelineItems.length; i++) {
					if (timelineItems[i].isCreatedToday()) {
						tweets.add(timelineItems[i]);
					}
				}
			}
		}
		
		// Map value order does not follow request order, so sorting gives the merged list the same
		// order regardless of which response arrived first.
		Collections.sort(tweets);
		showTweetList();
	}
}
