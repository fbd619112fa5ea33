package au.com.torrevo.mx.fragment;

/**
 * Implemented by the host. Called with true in landscape and false on pause.
 */
public interface GalleryViewerFragment$FullScreenListener {
        public void enableFullScreen(boolean isFullscreen);
    }
