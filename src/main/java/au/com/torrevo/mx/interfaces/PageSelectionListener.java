/*
 * Callbacks for page selection by name, holder destruction and back press; two of them return
 * booleans.
 */
package au.com.torrevo.mx.interfaces;

public interface PageSelectionListener
{
    public boolean onPageSelected(String pageSelectionName);
    public void onPageHolderDestroy();
    public boolean onBackPressed(); 
}
