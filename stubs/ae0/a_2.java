// Stand-in for the MTOP SDK's per-instance settings (Taobao mtop, minified): app key indexes, version and environment.
package ae0;

import mtopsdk.mtop.domain.EnvModeEnum;

public class a_2 {
    /** The environment, or null for the default. */
    public EnvModeEnum c;
    /** Index of the online app key. */
    public int f;
    /** Index of the test app key. */
    public int g;
    /** The app version sent with each call. */
    public String n;
}
