package au.com.torrevo.mx.fragment;

import au.com.torrevo.mx.data.ConfigurationInfo$VideoChannelItem;

/**
 * Contract for the host activity: it opens the tapped channel. It is checked in onAttach.
 */
public interface VideoChannelsFragment$VideoChannelLoader {
      public void loadVideoChannel(ConfigurationInfo$VideoChannelItem item);
   }
