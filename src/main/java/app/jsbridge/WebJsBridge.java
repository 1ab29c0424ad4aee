/*
 * Exposes one shared bridge object whose thirty-five parameterless void methods each forward a
 * call to a dispatcher held in the static $surgeonFlag field. Every method follows the same
 * pattern: it asks InstrumentAPI.support whether its own string key is handled, and only then
 * calls surgeon$dispatch with that key and an array holding the bridge instance. When support
 * returns false the method returns without doing anything, so all observable behaviour comes from
 * the dispatcher.
 */
package app.jsbridge;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.hb.hybird.compatible.ELMJavascriptInterface;

/**
 * Lint limits callers of this class to the same library, so other modules should not reference it
 * directly.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class WebJsBridge {
    /**
     * Read by every method as both the target of the support check and the receiver of the
     * dispatch; nothing in this class assigns it, and because it is static, whatever it holds
     * governs calls made through any reference to the bridge.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created eagerly during class initialisation; with the constructor private, other classes
     * reach the bridge through this field, though it is not final and can be reassigned.
     */
    public static WebJsBridge instance = new WebJsBridge();

    private WebJsBridge() {
    }

    /**
     * Handles key "1"; the support check comes first so that surgeon$dispatch is invoked only for
     * keys the flag reports as handled.
     */
    @ELMJavascriptInterface
    public void networkStatus() {
        // For example, if support returns true for "1", dispatch receives "1" and a one-element
        // array whose element 0 is this bridge; the method is void, so any outcome must be
        // produced by the dispatcher itself.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
    }

    /**
     * Handles key "2"; the method takes no arguments and returns nothing, so a token could only be
     * delivered by what the dispatcher does.
     */
    @ELMJavascriptInterface
    public void getUserToken() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void getAppVersion() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void getManufacturer() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void location() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void getUserId() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
    }

    /**
     * Handles key "7"; each key appears in exactly one method, and reusing one would make two
     * methods share a single dispatch entry.
     */
    @ELMJavascriptInterface
    public void back() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void setNavTitleModel() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void setRightTitle() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void setStatusBarLightMode() {
        // Handles key "10", while the dark-mode method below uses "11", so the two modes are
        // separate dispatch entries.
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void setStatusBarDarkMode() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void shareWebPageDirectly() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void goHomeActivity() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }
    }

    /**
     * Handles key "14"; any picked image would have to reach the caller through the dispatcher,
     * since nothing is returned here.
     */
    @ELMJavascriptInterface
    public void albumPick() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void goToNativePage() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void downloadPicture() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void setTitle() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void setNavMenu() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void setNavMenuList() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
        }
    }

    /**
     * Handles key "20", separate from key "5" used by location(), so the two similarly named calls
     * are dispatched independently.
     */
    @ELMJavascriptInterface
    public void getLocation() {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void getUserInfo() {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this});
        }
    }

    /**
     * Handles key "22"; like every method here it passes only this, so the dispatcher learns which
     * bridge was called but gets no argument naming a page.
     */
    @ELMJavascriptInterface
    public void closeWebView() {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void backToHomePage() {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void callPhone() {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void setNavTitle() {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            $surgeonFlag.surgeon$dispatch("25", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void openNewWebPage() {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            $surgeonFlag.surgeon$dispatch("26", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void callMapNavigation() {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            $surgeonFlag.surgeon$dispatch("27", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void shareImage() {
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            $surgeonFlag.surgeon$dispatch("28", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void scanQRCode() {
        if (InstrumentAPI.support($surgeonFlag, "29")) {
            $surgeonFlag.surgeon$dispatch("29", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void setNav() {
        if (InstrumentAPI.support($surgeonFlag, "30")) {
            $surgeonFlag.surgeon$dispatch("30", new Object[]{this});
        }
    }

    /**
     * Handles key "31"; no bank name is passed in, so any value must come from the dispatcher's
     * own source.
     */
    @ELMJavascriptInterface
    public void setBankName() {
        if (InstrumentAPI.support($surgeonFlag, "31")) {
            $surgeonFlag.surgeon$dispatch("31", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void finishWoosPage() {
        if (InstrumentAPI.support($surgeonFlag, "32")) {
            $surgeonFlag.surgeon$dispatch("32", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void onSubmitSucceeded() {
        if (InstrumentAPI.support($surgeonFlag, "33")) {
            $surgeonFlag.surgeon$dispatch("33", new Object[]{this});
        }
    }

    @ELMJavascriptInterface
    public void finishNewcomerTest() {
        if (InstrumentAPI.support($surgeonFlag, "34")) {
            $surgeonFlag.surgeon$dispatch("34", new Object[]{this});
        }
    }

    /**
     * Handles key "35", the highest in use; a method added after it needs an unused key.
     */
    @ELMJavascriptInterface
    public void callAliPayAuth() {
        // The literal in the support check and the one in the dispatch must be the same string, or
        // a handled key would dispatch under a different entry.
        if (InstrumentAPI.support($surgeonFlag, "35")) {
            $surgeonFlag.surgeon$dispatch("35", new Object[]{this});
        }
    }
}
