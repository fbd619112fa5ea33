package au.com.torrevo.mx.qrcode;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Camera preview view
 *
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback 
{
    private final SurfaceHolder surfaceHolder;
    private final Camera camera;
    private final Camera.PreviewCallback previewCallback;
    private final Camera.AutoFocusCallback autoFocusCallback;
    private boolean enabled = false;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback, Camera.AutoFocusCallback autoFocusCallback) 
    {
        super(context);

        this.camera = camera;
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        surfaceHolder = getHolder();

        surfaceHolder.addCallback(this);

        // deprecated setting, but required on Android versions prior to 3.0
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void setEnabled(boolean enabled) 
    {
        super.setEnabled(enabled);
        this.enabled = enabled;
        
        if (this.enabled) 
        {
            camera.setPreviewCallback(previewCallback);

            if (autoFocusCallback != null) 
            {
                camera.autoFocus(autoFocusCallback);
            }

        } else 
        {
            camera.setPreviewCallback(null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) 
    {
        try 
        {
            if (camera == null)
            {
                return;
            }

            // The Surface has been created, now tell the camera where to draw
            // the preview.
            camera.setPreviewDisplay(holder);

        } catch (Throwable t) 
        {
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) 
    {
        // Take care of releasing the Camera preview in your activity.
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) 
    {
        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.

        if (surfaceHolder.getSurface() == null)
        {
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try 
        {
            camera.stopPreview();

        } catch (Throwable t) 
        {
            // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        try 
        {
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();

            if (enabled) 
            {
                camera.setPreviewCallback(previewCallback);

                if (autoFocusCallback != null) {
                    camera.autoFocus(autoFocusCallback);
                }

            } else 
            {
                camera.setPreviewCallback(null);
            }

        } catch (Throwable t) 
        {
        }
    }
    
}
