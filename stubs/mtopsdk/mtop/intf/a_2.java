// Stand-in for the MTOP SDK's account-site resolver (Taobao mtop, minified): the site an API of a page belongs to.
package mtopsdk.mtop.intf;

import java.util.HashMap;

public interface a_2 {

    /** The "accountSite", "needLogin" and "sessionOption" of the API, or null. */
    HashMap<String, String> a(String api, String version, String pageUrl);
}
