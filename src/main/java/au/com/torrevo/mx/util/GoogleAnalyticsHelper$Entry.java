package au.com.torrevo.mx.util;

/**
* This class represents the currently active content item. An
* instance of this class is used for sending menu and comment events by setting
* correct custom dimensions.
*/
public class GoogleAnalyticsHelper$Entry {
    /**
     * 0 means no item. The other fields are null until they are set.
     */
    public long ndm_id;
    public String type;
    public String channelName;
    public String category;
}
