/*
 * Stand-in for ZBar's Image (net.sourceforge.zbar), which no registry serves: a camera frame of
 * width x height whose first width*height bytes are the luminance plane ("Y800"; an NV21 preview
 * frame starts the same way).
 */
package net.sourceforge.zbar;

public class Image {
	private final int width;
	private final int height;
	private byte[] data;

	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	int getWidth() {
		return width;
	}

	int getHeight() {
		return height;
	}

	byte[] getData() {
		return data;
	}
}
