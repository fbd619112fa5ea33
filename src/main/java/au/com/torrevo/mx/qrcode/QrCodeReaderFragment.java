/*
 * Opens the device camera, shows it in a CameraPreview and sets up a zbar ImageScanner to read
 * codes from preview frames. The camera, handler and scanner are set up only when the device
 * reports autofocus; otherwise a no-camera message is shown. onActivityCreated requests the
 * configured QR feed, onRSSLoaded then turns the spinning icon into a clickable start button, and
 * onClick enables the preview callbacks. The camera is released in onPause and reopened with a
 * fresh preview in onResume. The static accessors hand this fragment's private state to the
 * callback, runnable and task classes that are constructed with it.
 */
package au.com.torrevo.mx.qrcode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import au.com.torrevo.comment.AsyncTaskUtils;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.fragment.MxBaseFragment;
import au.com.torrevo.mx.fragment.OnFragmentAttachListener;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.global.SimpleMessageHelper;
import au.com.torrevo.mx.util.AnimationUtil;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.RSSUtil;
import au.com.torrevo.mx.util.RSSUtil.RssResponseListener;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;

import unnamed.QrAutoFocusRunnable;
import unnamed.QrPreviewCallback;
import unnamed.QrAutoFocusCallback;
import unnamed.QrItemLoadTask;

/**
 * Fragment to qr decoder.
 *
 */
public class QrCodeReaderFragment extends MxBaseFragment implements View.OnClickListener, RssResponseListener
{

    private static String TAG = QrCodeReaderFragment.class.getSimpleName();

    /**
     * Created only on autofocus devices and null otherwise, which is why onPause checks it before
     * removing callbacks.
     */
    private Handler handler;
    /**
     * Null on devices without autofocus, when Camera.open failed, or after onPause released it;
     * onClick and onResume test for null.
     */
    private Camera camera;
    private ImageScanner imageScanner;
    private CameraPreview cameraPreview;
    /**
     * Read once in onCreate; it gates every camera, scanner and feed step in the fragment.
     */
    private boolean hasAutoFocus;
    
    private FrameLayout previewContainer;
    private ImageView loadingIcon;
    private ImageView resultIcon;
    
    private SimpleMessageHelper messageHelper;
    private String qrCodePrefix;
    private String qrCodeFeed;
    /**
     * Cleared in onPause and by resetScanning; helpers read it through isScanning.
     */
    private boolean scanning = false;

    public String mQRCode;
    /**
     * Kept as one instance so that onPause can remove the exact runnable that may have been posted
     * to the handler.
     */
    private final Runnable scanRunnable = new QrAutoFocusRunnable(this);

    /**
     * Both callbacks are built with the fragment, so every CameraPreview made in onCreateView or
     * onResume gets the same objects.
     */
    Camera.PreviewCallback previewCallback = new QrPreviewCallback(this);
    public Camera.AutoFocusCallback autoFocusCallback = new QrAutoFocusCallback(this);
    
    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Autofocus support, not just a camera, decides whether scanning is set up at all.
        hasAutoFocus = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        
        // Feed and prefix both come from the configuration's qrCodeChannel; the prefix reaches
        // helpers through getQrCodePrefix.
        qrCodeFeed = ConfigurationUtil.getConfigigurationInfo().qrCodeChannel.feed;
        qrCodePrefix = ConfigurationUtil.getConfigigurationInfo().qrCodeChannel.prefix;
    }




    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.qrcode_view, container, false);
        
        // Messages are shown inside the layout's message_holder view.
        messageHelper = new SimpleMessageHelper(getActivity(), view.findViewById(R.id.message_holder));

        previewContainer = (FrameLayout)view.findViewById(R.id.code_camera_holder);
        loadingIcon = (ImageView)view.findViewById(R.id.qrcode_state_bot_icon);
        resultIcon = (ImageView)view.findViewById(R.id.qrcode_state_indicator);
        
        if (hasAutoFocus)
        {
            handler = new Handler();
            // Can be null if the camera could not be opened; the preview then holds a null camera
            // and onClick returns early.
            camera = getCameraInstance();
            // Instance barcode scanner
            imageScanner = new ImageScanner();
            // Scan density 3 on each axis, with symbology 0 so the setting applies to all
            // symbologies.
            imageScanner.setConfig(0, Config.X_DENSITY, 3);
            imageScanner.setConfig(0, Config.Y_DENSITY, 3);
    
            cameraPreview = new CameraPreview(getActivity(), camera, previewCallback, autoFocusCallback);
            // Cleared first so a recreated view never holds two previews.
            previewContainer.removeAllViews();
            previewContainer.addView(cameraPreview);
            
            loadingIcon.setOnClickListener(this);
            // The spinning icon stays unclickable until onRSSLoaded swaps in the start image.
            loadingIcon.setClickable(false);
            // AnimationUtil returns one shared spin animation.
            loadingIcon.startAnimation(AnimationUtil.getSelfSpinAnimation());
        }
        else 
        {
            //Display No Camera message
            view.findViewById(R.id.qrcode_no_camera).setVisibility(View.VISIBLE);
        }
   
        return view;
    }




    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
        super.onActivityCreated(savedInstanceState);
        
        
        // Only autofocus devices request the feed, and onRSSLoaded repeats the same check.
        if (hasAutoFocus)
        {
            // The start button is enabled by onRSSLoaded once the feed is stored
            RSSUtil.loadRSS(qrCodeFeed, this);
        }
    }




    /**
     * A safe way to get an instance of the Camera object.
     */
    public static Camera getCameraInstance(){
        // Failures are logged and turned into a null return rather than thrown; Camera.open also
        // returns null when the device has no back-facing camera.
        Camera c = null;
        try 
        {
            c = Camera.open();
        }
        catch (Exception e)
        {
            MxGlobal.debugLog("getCameraInstance() - can't get Camera instance");
            e.printStackTrace();
        }
        
        return c;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onPause()
     */
    @Override
    public void onPause() 
    {
        super.onPause();
        
        // Stop camera on pause
        if (handler != null)
        {
            // Drops any pending scanRunnable post so it does not fire after the pause.
            handler.removeCallbacks(scanRunnable);
        }
        
        if (camera != null)
        {
            // The preview callback is detached before release, and the field is set to null so
            // onResume knows it must reopen the camera.
            scanning = false;
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }




    /**
     * This and the following static accessors only read or reset private fields for the helper
     * classes built with this fragment.
     */
    public static boolean isScanning(QrCodeReaderFragment fragment)
    {
        return fragment.scanning;
    }




    public static Camera getCamera(QrCodeReaderFragment fragment)
    {
        return fragment.camera;
    }




    public static ImageScanner getImageScanner(QrCodeReaderFragment fragment)
    {
        return fragment.imageScanner;
    }




    public static String getQrCodePrefix(QrCodeReaderFragment fragment)
    {
        return fragment.qrCodePrefix;
    }




    public static SimpleMessageHelper getMessageHelper(QrCodeReaderFragment fragment)
    {
        return fragment.messageHelper;
    }




    /**
     * Clears the flag and returns its new value, which is always false.
     */
    public static boolean resetScanning(QrCodeReaderFragment fragment)
    {
        fragment.scanning = false;
        return fragment.scanning;
    }




    public static CameraPreview getCameraPreview(QrCodeReaderFragment fragment)
    {
        return fragment.cameraPreview;
    }




    public static ImageView getResultIcon(QrCodeReaderFragment fragment)
    {
        return fragment.resultIcon;
    }




    public static ImageView getLoadingIcon(QrCodeReaderFragment fragment)
    {
        return fragment.loadingIcon;
    }




    public static Runnable getScanRunnable(QrCodeReaderFragment fragment)
    {
        return fragment.scanRunnable;
    }




    public static Handler getHandler(QrCodeReaderFragment fragment)
    {
        return fragment.handler;
    }




    public static OnFragmentAttachListener getFragmentListener(QrCodeReaderFragment fragment)
    {
        // Exposes mListener, inherited from MxBaseFragment.
        return fragment.mListener;
    }




    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // The camera released in onPause, or busy when the view was made, is opened again with a
        // new preview
        if (hasAutoFocus && camera == null)
        {
            camera = getCameraInstance();
            // A new CameraPreview is needed because each one keeps its camera in a final field and
            // cannot be pointed at the reopened one.
            cameraPreview = new CameraPreview(getActivity(), camera, previewCallback, autoFocusCallback);
            previewContainer.removeAllViews();
            previewContainer.addView(cameraPreview);
        }
        // Content is shown
        mListener.onContentResume();
        // Disable slide menu
        mListener.setSlideMenuEnable(false);
        // mChannel comes from MxBaseFragment and is sent along with the screen name.
        GoogleAnalyticsHelper.sendView("Code Reader", mChannel);
    }

    
    /**
     * Load item from url the user scanned
     */
    public void loadQRItem() 
    {
        // The load runs as a QrItemLoadTask bound to this fragment, started through
        // AsyncTaskUtils.
        AsyncTaskUtils.runTask(new QrItemLoadTask(this));
    }




    /* (non-Javadoc)
     * @see au.com.torrevo.mx.util.RSSUtil.RssResponseListener#getContext()
     */
    @Override
    public Context getContext()
    {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }




    /* (non-Javadoc)
     * @see au.com.torrevo.mx.util.RSSUtil.RssResponseListener#onRSSLoaded()
     */
    @Override
    public void onRSSLoaded()
    {
        if (hasAutoFocus)
        {
            // Stops the spin started in onCreateView, then shows the start image and makes it
            // clickable.
            loadingIcon.clearAnimation();
            loadingIcon.setImageResource(R.drawable.qrcode_circle_start);
            loadingIcon.setClickable(true);
        }
    }




    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view)
    {
        // Without a camera, such as one in use by another app, there is no preview to start
        if (camera == null)
        {
            return;
        }
        // Resets the result icon and locks the start button against repeat taps; enabling the
        // preview then installs the preview callback and, when one is set, starts autofocus.
        resultIcon.setImageResource(R.drawable.qrcode_qrcode_icon);
        loadingIcon.setImageResource(R.drawable.qrcode_circle_start);
        loadingIcon.setClickable(false);
        cameraPreview.setEnabled(true);
    }

}
