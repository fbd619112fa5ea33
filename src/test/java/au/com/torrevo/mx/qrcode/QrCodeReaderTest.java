package au.com.torrevo.mx.qrcode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.ListView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.activity.HomeActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import standin.StandInServer;

/** The QR code reader scans camera frames and opens the stored item a code names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class QrCodeReaderTest {

	/**
	 * The prefix codes must carry to be accepted; the second test shows that the same id under
	 * another host is refused.
	 */
	private static final String PREFIX = "http://localhost:8765/qr?code=";

	private HomeActivity home;
	private QrCodeReaderFragment reader;

	@Before
	public void setUp() throws Exception {
		StandInServer.start().reset();
		// The camera feature and camera info are registered before AppRun.home() builds the
		// activity, so they are already in place when the reader screen opens.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);

		home = AppRun.home();
		View root = home.getWindow().getDecorView();

		home.findViewById(R.id.item_main_menu_button).performClick();
		AppRun.run(1000);
		View row = AppRun.waitForText(root, "Code Reader", 0);
		ListView menu = (ListView) home.findViewById(R.id.list);
		// The found view may sit inside the row, so climb until the view whose parent is the list
		// itself, and hand that row to performItemClick.
		while (row.getParent() != menu) {
			row = (View) row.getParent();
		}
		menu.performItemClick(row, menu.getPositionForView(row), 0);
		AppRun.run(500);
		reader = (QrCodeReaderFragment) home.getSupportFragmentManager().findFragmentByTag(QrCodeReaderFragment.class.getSimpleName());
		assertTrue(QrCodeReaderFragment.getCameraPreview(reader).isShown());
		// the start button is enabled once the QR feed is stored
		View start = home.findViewById(R.id.qrcode_state_bot_icon);
		// Polls for at most 300 rounds of AppRun.run(100), stopping early as soon as the button
		// becomes clickable.
		for (int t = 0; t < 300 && !start.isClickable(); t++) {
			AppRun.run(100);
		}
		assertTrue(start.isClickable());
		start.performClick();
	}

	@After
	public void tearDown() throws Exception {
		AppRun.forgetDatabase();
	}

	@Test
	public void aCodeForAStoredItemOpensItsArticle() throws Exception {
		show(PREFIX + id("mx-qr-4001"));
		assertNotNull(AppRun.waitForText(home.getWindow().getDecorView(), "Scan for the full fun run results", 10000));
	}

	@Test
	public void codesWithAnotherPrefixOrAnUnknownIdAreRefused() throws Exception {
		show("http://example.com/qr?code=" + id("mx-qr-4001"));
		assertNotNull(AppRun.waitForText(home.getWindow().getDecorView(), "Oops! We could not open that QR code.", 2000));
		AppRun.run(4000); // the message slides away

		// Start is clicked again before the next frame, as in setUp, since each frame here comes
		// after a fresh click.
		home.findViewById(R.id.qrcode_state_bot_icon).performClick();
		show(PREFIX + id("mx-qr-9999"));
		assertNotNull(AppRun.waitForText(home.getWindow().getDecorView(), "Oops! The QR code is not valid anymore.", 5000));
		// After an unknown id the reader fragment is still the one on screen.
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(QrCodeReaderFragment.class.getSimpleName()).isVisible());
	}

	@Test
	public void theCameraReleasedOnPauseIsOpenedAgainOnResume() throws Exception {
		// the user leaves the screen briefly and comes back
		new Instrumentation().callActivityOnPause(home);
		// The pause and resume go to the same activity; show asks the fragment for its camera at
		// call time, so it uses whatever camera is open after resume.
		new Instrumentation().callActivityOnResume(home);
		AppRun.run(500);
		home.findViewById(R.id.qrcode_state_bot_icon).performClick();
		show(PREFIX + id("mx-qr-4001"));
		assertNotNull(AppRun.waitForText(home.getWindow().getDecorView(), "Scan for the full fun run results", 10000));
	}

	/** A code's id as the items' hash: the guid's MD5 in hex (leading zeros dropped, which the reader pads back). */
	private static String id(String guid) throws Exception {
		// Signum 1 reads the 16 digest bytes as a positive number, giving up to 32 hex digits; a
		// digest whose first byte is 0x0f yields only 31.
		return new BigInteger(1, MessageDigest.getInstance("MD5").digest(guid.getBytes("UTF-8"))).toString(16);
	}

	/** Holds a QR code of the text before the camera: an NV21 preview frame whose luminance plane shows it. */
	private void show(String text) throws Exception {
		Camera camera = QrCodeReaderFragment.getCamera(reader);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 holds width*height luminance bytes followed by half as many interleaved chroma
		// bytes; for example, 640x480 gives 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Chroma 128 is neutral, and the luminance plane is then set to 255, so the frame starts
		// as a white, colourless image.
		Arrays.fill(frame, (byte) 128);
		Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
		// The code takes three quarters of the shorter side (480 gives 360), and QRCodeWriter
		// scales its modules and quiet zone to fill that square.
		int side = Math.min(size.width, size.height) * 3 / 4;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// Centres the square; with 640x480 and side 360, left is 140 and top is 60.
		int left = (size.width - side) / 2;
		int top = (size.height - side) / 2;
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (code.get(x, y)) {
					// Each dark module becomes black in the row-major luminance plane; the chroma
					// bytes stay untouched.
					frame[(top + y) * size.width + left + x] = 0;
				}
			}
		}
		// Hands the frame to the preview callback the reader set on the camera, then lets the app
		// run so decoding and navigation can finish.
		shadowOf(camera).invokePreviewCallback(frame);
		AppRun.run(1000);
	}
}
