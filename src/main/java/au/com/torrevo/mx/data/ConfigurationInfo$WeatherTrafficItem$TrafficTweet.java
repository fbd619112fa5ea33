package au.com.torrevo.mx.data;

import java.io.Serializable;

public class ConfigurationInfo$WeatherTrafficItem$TrafficTweet implements Serializable {
	private static final long serialVersionUID = 1923448750274996056L;
	public ConfigurationInfo$WeatherTrafficItem$TrafficTweet(ConfigurationInfo$WeatherTrafficItem weatherTrafficItem) {
		parentItem = weatherTrafficItem;
	}
	public String title;
	public int    count;
	public String screen_name;
	final ConfigurationInfo$WeatherTrafficItem parentItem;
}
