package org.raltanix.rss;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("serial")
public class NDMPoll extends NDMBase {
	private final List<NDMPollOption> options = new ArrayList<NDMPollOption>();

	void addPolloption(NDMPollOption polloption) {
		options.add(polloption);
	}

	/**
	 * Returns all options of this poll as an unmodifiable list.
	 * 
	 * @return a list of all options of this poll
	 */
	public List<NDMPollOption> getOptions() {
		// A read-only view over the live list; options added later by addPolloption still show.
		return Collections.unmodifiableList(options);
	}
}
