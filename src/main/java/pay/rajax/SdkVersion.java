/*
 * Returns the fixed SDK version string that ApiCall adds to User-Agent after Pay/.
 */
package pay.rajax;

public class SdkVersion {

    public static String sdkVersion() {
        return "2.2.10";
    }
}
