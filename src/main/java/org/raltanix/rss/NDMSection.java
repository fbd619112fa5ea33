/*
 * A section entry that adds one plain string, sectionValue, to what NDMBase holds.
 */
package org.raltanix.rss;

@SuppressWarnings("serial")
public class NDMSection extends NDMBase {
	private String sectionValue;

	public String getSectionValue() {
		return sectionValue;
	}

	public void setSectionValue(String sectionValue) {
		this.sectionValue = sectionValue;
	}

}
