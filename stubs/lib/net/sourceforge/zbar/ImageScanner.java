/*
 * Stand-in for ZBar's ImageScanner (net.sourceforge.zbar), which no registry serves: decodes the
 * luminance plane of an Image with zxing (com.google.zxing:core), all formats, and keeps the code
 * it found. ZBar's scan density settings have no zxing counterpart and are ignored.
 */
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public class ImageScanner {
	private final MultiFormatReader reader = new MultiFormatReader();
	private SymbolSet results = new SymbolSet(Collections.<Symbol>emptyList());

	public void setConfig(int symbology, int config, int value) {
	}

	/** Returns the number of codes found in the image, 0 or 1. */
	public int scanImage(Image image) {
		results = new SymbolSet(Collections.<Symbol>emptyList());
		int width = image.getWidth();
		int height = image.getHeight();
		byte[] data = image.getData();
		if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
			return 0;
		}
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			results = new SymbolSet(Collections.singletonList(new Symbol(result.getText())));
			return 1;
		} catch (ReaderException e) {
			return 0;
		} finally {
			reader.reset();
		}
	}

	public SymbolSet getResults() {
		return results;
	}
}
