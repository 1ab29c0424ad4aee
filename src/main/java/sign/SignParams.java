/*
 * Supplies the inputs that SecurityFactorSigner passes to the unified security component.
 */
package sign;

import java.util.HashMap;

public interface  SignParams {

    String getData();

    HashMap<String, String> getExtendParas();

    int getEnv();

    boolean getUseWua();

    String getAppKey();

    String getApi();

    String getAuthCode();
}
