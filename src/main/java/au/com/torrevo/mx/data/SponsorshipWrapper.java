package au.com.torrevo.mx.data;

import java.io.Serializable;

/**
 * Serializable; the wrapped SponsorshipItem is written along with it.
 */
public class SponsorshipWrapper implements Serializable {

	public SponsorshipItem sponsorshipItem;
	/**
	 * Sponsor image local cache storage path
	 */
	public String storagePath;
	
}
