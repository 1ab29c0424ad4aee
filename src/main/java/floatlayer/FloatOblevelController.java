package floatlayer;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * The floating dynamic (ObleVel) layer over a screen: shown, hidden and made visible or not. The
 * service forwards each call to the screen on top when that screen hosts the layer.
 */
public interface FloatOblevelController {

    void show(Context context, Bundle bundle);

    void hide(Context context);

    void changeVisibilityStatus(Map<String, Object> params);
}
