package au.com.torrevo.mx.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigurationInfo$WeatherTrafficItem implements Serializable {
	private static final long serialVersionUID = 6521257225712954942L;
	public String location;
	public String weather_code;
	public ConfigurationInfo$WeatherTrafficItem(ConfigurationInfo configurationInfo) {
		parentConfig = configurationInfo;
	}
	public ArrayList<ConfigurationInfo$WeatherTrafficItem$TrafficTweet> traffic_tweet;
	final ConfigurationInfo parentConfig;
}
