package org.raltanix.rss;

@SuppressWarnings("serial")
public class NDMVideo extends NDMBase {
	private String poster;
	private String externalId;

	public String getPoster() {
		return poster;
	}

	void setPoster(String poster) {
		this.poster = poster;
	}

	/**
	 * The id the video player page takes, from the external_id attribute.
	 */
	public String getExternalId() {
		return externalId;
	}

	void setExternalId(String externalId) {
		this.externalId = externalId;
	}
}
