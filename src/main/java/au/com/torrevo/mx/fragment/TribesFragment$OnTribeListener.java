package au.com.torrevo.mx.fragment;

import au.com.torrevo.mx.data.ConfigurationInfo$Tribe;

import java.util.ArrayList;

/**
 * Contract for the host activity: it supplies the tribes and receives the confirmed choice.
 */
public interface TribesFragment$OnTribeListener {
      public ArrayList<ConfigurationInfo$Tribe> getTribes();

      public void onTribeSelected(ConfigurationInfo$Tribe tribe);
   }
