/*
 * Single-method interface that supplies a Bitmap for a title icon.
 */
package au.com.torrevo.mx.interfaces;

import android.graphics.Bitmap;

public interface MxTalkPageGetResourceListener 
{
     public Bitmap getTitleIcon();
}
