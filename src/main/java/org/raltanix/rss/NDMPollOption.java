/*
 * Marks a poll option; all of its state comes from NDMBase.
 */
package org.raltanix.rss;

@SuppressWarnings("serial")
public class NDMPollOption extends NDMBase {
}
