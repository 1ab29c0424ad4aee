package hybrid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.ele.hb.hybird.model.HybridModel;

/**
 * Supplies the hybrid page model, either cached or loaded on request.
 */
public interface ModelProvider {

    interface ModelCallback {

        void onSuccess(@NonNull HybridModel model);

        void onFailure(String code, String msg);
    }

    void load(@Nullable ModelCallback callback);

    @Nullable
    HybridModel getModel();
}
