/*
 * Stand-in for ZBar's Symbol (net.sourceforge.zbar), which no registry serves: one decoded code.
 */
package net.sourceforge.zbar;

public class Symbol {
	private final String data;

	Symbol(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
