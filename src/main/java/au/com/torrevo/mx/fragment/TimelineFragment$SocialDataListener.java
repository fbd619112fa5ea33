package au.com.torrevo.mx.fragment;

/**
 * Callback for when social data for the staged items has arrived.
 */
public interface TimelineFragment$SocialDataListener {
        public void onSocialDataLoaded();
    }
