package au.com.torrevo.mx.fragment;

import au.com.torrevo.mx.data.MxORM.MxItem;

/**
 * Interface that can be implemented by any fragment 
 * to provide a call back mechanism to load an item
 *
 */
public interface DetailViewLoader extends GalleryGridFragment.GalleryViewerLoader {
	
	/**
	 * Requests that the current UI show the given item.
	 *  
	 * @param item the item that should be shown.
	 */
	public void loadItem(MxItem item,boolean animateTransfer);
	
	/**
	 * Same request as loadItem(item, animateTransfer), with a start index passed to the
	 * implementer.
	 */
	public void loadItem(final MxItem item,boolean animateTransfer,int startIndex);
	
	/**
	 * Requests that a single Item view should be created not inside the
	 * context of a multi-item pager
	 */
	public void loadSingleItem(MxItem item);
}
