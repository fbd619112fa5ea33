/*
 * Plain holder for a result code, latest version number and market URL.
 */
package au.com.torrevo.mx.data;

public class VersionCheckResult {

    public int resultCode;
    public int latestVersion;
    public String marketUrl;

}
