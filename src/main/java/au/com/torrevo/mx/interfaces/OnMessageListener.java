/*
 * Two callbacks, one delivering a message string and one an error message string.
 */
package au.com.torrevo.mx.interfaces;

public interface OnMessageListener 
{
    public void onMessage(String message);
    public void onError(String errorMessage);
}
