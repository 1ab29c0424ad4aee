/*
 * Hooks LoginParamValue.fromUri into the CallbackBus singleton when init runs.
 */
package app.login3;

import registry.CallbackBus;

public class LoginParamRegistrar {

    private static void registerListeners() {
        CallbackBus.getInstance().register(LoginParamValue::fromUri);
    }

    public static void init() {
        registerListeners();
    }
}
