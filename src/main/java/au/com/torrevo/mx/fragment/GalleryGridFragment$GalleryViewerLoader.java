package au.com.torrevo.mx.fragment;

import au.com.torrevo.mx.data.MxORM$MxItem;

/**
 * Implemented by the host activity and called once for each thumbnail click.
 */
public interface GalleryGridFragment$GalleryViewerLoader {
    public void loadGalleryViewer(MxORM$MxItem item, int position, boolean overrideGallery);
}
