/*
 * Holds the parsed configuration as serializable fields: channel lists, version-update rules,
 * service URLs, geofences, test-mode settings and nested item types. getColourBarMap lazily
 * derives one lookup from section description to title and colour. It walks the story channels,
 * then the talk entries with their feeds, then the video channels, so a later source overwrites an
 * earlier entry with the same key. The cached map is transient, so it is not serialized and is
 * rebuilt on the first call after deserialization. Once built it is not rebuilt, so later edits to
 * the channel lists do not show in it.
 */
package au.com.torrevo.mx.data;

import android.graphics.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/************************
 * Container data structure 
 * for config file info
 *
 */

public class ConfigurationInfo implements Serializable {
	private static final long serialVersionUID = 1509055683856368520L;
	//all about version and upgrade
	public ArrayList<StoryChannel> storyChannels;
	public int registerReminderCount;
	public int registerReminderTimer;
	public int androidVersionDesired;
	public int androidVersionRequired;
	public int androidVersionCodeLatest;
	public boolean androidVersionMustUpdate;
	public String androidGooglePlayAppURL;
	
	//all video formats
	public ArrayList<ConfigurationInfo.VideoChannelItem> videoChannels; 
	public ArrayList<StoryChannel> galleryChannels;
	public ArrayList<String> mxtalkfeedbacknames;
	public ArrayList<ConfigurationInfo.WeatherTrafficItem> weatherTraffic;
	
	public boolean idpLoginRequired;
	public String talksubmitURL; 
	public String registrationURL;
	public String commentEngineURL;
	public String commentEngineAppKey;
	public String iosVideoplayerURL;
	public String androidVideoplayerURL;
	public String feedbackURL;
	public int maxCommentCount;

	//geofence
	public ArrayList<GeoFenceItem> geoFences;
	//all about testing mode
	public boolean isInTestmode;
	public String testConfigurationURL;
	public ArrayList<String> testDevicesMacAddresses;
	public ArrayList<MxTalkEntry> mxtalk;
	public ArrayList<ConfigurationInfo.Tribe> tribes; //tribes info
	public String weatherZoneURL;
	
	public String terms_conditions;
	public String privacy_policy;
	
	//the link to open or not for the webview in QRCode Channel
	public boolean qrAllowExternalLinks;
	
	public transient HashMap<String, ChannelColourSectionInfo> mColourBarMap;
	public Map<String, ChannelColourSectionInfo> getColourBarMap() {
		if(mColourBarMap == null) {
			mColourBarMap = new HashMap<String, ChannelColourSectionInfo>();
			if(storyChannels != null) {
				for(StoryChannel item : storyChannels) {
					// Channels without a colour are skipped. A colour string Color.parseColor
					// rejects, or a null section description, throws inside the try; the Throwable
					// is swallowed, so only that entry is dropped and the loop goes on.
					if(item.channelColor != null) {
						try {
							ChannelColourSectionInfo csinfo = new ChannelColourSectionInfo();
							csinfo.channelColour = Color.parseColor(item.channelColor);
							csinfo.channelTitle = item.channelTitle;
							// Story keys are trimmed, so a description of " news " is stored under
							// "news"; talk and video keys are stored as given.
							mColourBarMap.put(item.channelSectionDescription.trim(), csinfo);
						} catch(Throwable ignore) {
							
						}
					}
				}
			}
			if(mxtalk != null) {
				for(MxTalkEntry talk : mxtalk) {
					if(talk.sectionDescription != null) {
						try {
							ChannelColourSectionInfo csinfo = new ChannelColourSectionInfo();
							// A talk entry needs only a description; with no colour string,
							// channelColour keeps its default of 0.
							if(talk.sectionColor != null) {
								csinfo.channelColour = Color.parseColor(talk.sectionColor);
							}
							csinfo.channelTitle = talk.sectionLabel;
							mColourBarMap.put(talk.sectionDescription, csinfo);
						} catch(Throwable ignore) {
						}
						// Feeds are visited only when their parent talk entry has a description.
						if(talk.feeds != null) {
							for(MxTalkFeedInfo feed : talk.feeds) {
								if(feed.sectionDescription != null) {
									try {
										ChannelColourSectionInfo csinfo = new ChannelColourSectionInfo();
										if(feed.sectionColor != null) {
											csinfo.channelColour = Color.parseColor(feed.sectionColor);
										}
										csinfo.channelTitle = feed.sectionLabel;
										mColourBarMap.put(feed.sectionDescription, csinfo);
									} catch(Throwable ignore) {
									}
								}
							}
						}
					}
				}
			}
			if(videoChannels != null) {
				// The list holds VideoChannelItem, which extends StoryChannel, so it is walked
				// through the base type; here the title is trimmed and the key is not.
				for(StoryChannel item : videoChannels)
				{
					if(item.channelColor != null) {
						try {
							ChannelColourSectionInfo csinfo = new ChannelColourSectionInfo();
							csinfo.channelColour = Color.parseColor(item.channelColor);
							csinfo.channelTitle = item.channelTitle.trim();
							mColourBarMap.put(item.channelSectionDescription, csinfo);
						} catch(Throwable ignore) {
							
						}
					}
				}
			}
		}
		return mColourBarMap;
	}
	
	//qrcode channel
	public ConfigurationInfo.QRCodeChannel qrCodeChannel;

	public static class Tribe implements Serializable {
		private static final long serialVersionUID = -1903063807052428435L;
		public String name;
		public String color;
		public String geo;
	}

	//qrcode channel
	public static class QRCodeChannel implements Serializable {
		private static final long serialVersionUID = 981587551368415804L;
		public String prefix;
		public String feed;
	}

	/**
	 * Video channel entry that adds a description and artwork field to the StoryChannel fields.
	 */
	public static class VideoChannelItem extends StoryChannel
	{
		private static final long serialVersionUID = 3805567234820387119L;
		public String channelDescription;
		public String channelArtwork;
	}

	public static class WeatherTrafficItem implements Serializable {
		private static final long serialVersionUID = 6521257225712954942L;
		public String location;
		public String weather_code;
		public ArrayList<ConfigurationInfo.WeatherTrafficItem.TrafficTweet> traffic_tweet;

		public static class TrafficTweet implements Serializable {
			private static final long serialVersionUID = 1923448750274996056L;
			public String title;
			public int    count;
			public String screen_name;
		}
	}
}
