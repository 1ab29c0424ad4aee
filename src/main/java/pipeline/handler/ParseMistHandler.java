/*
 * Pipeline step that fills resModel.parseData from the DB provider's create(state) when it is not
 * already set, then reports the outcome to the callback.
 */
package pipeline.handler;

import app.res.ResInitialize;

import app.oblevel.download.PipelineState;
import app.oblevel.download.ResCallback;
import app.oblevel.download.ResLoader;

import app.file.AppLog;

import me.ele.android.oblevel.res.model.ResModel;

/**
 * ParseMist: parse Mist data of the resource.
 */
public class ParseMistHandler implements ResLoader {

    @Override
    public void load(PipelineState state, ResCallback callback) {
        // Fails at once when an earlier step failed or left no resModel, passing the state on
        // unchanged.
        if (state.success && state.resModel != null) {
            final ResModel resModel = state.resModel;
            // An already parsed model skips the provider entirely.
            if (resModel.parseData != null) {
                callback.onSuccess(state);
            } else {
                try {
                    final Object parseData = ResInitialize.getDbProvider().create(state);
                    if (parseData != null) {
                        // fileData is cleared only once parseData is set. A null result leaves
                        // both fields as they were, yet the step still succeeds.
                        resModel.parseData = parseData;
                        resModel.fileData = null;
                    }
                    state.success = true;
                } catch (Throwable t) {
                    state.errorCode = -700;
                    state.errorMessage = AppLog.throwableToString(t);
                    state.success = false;
                }

                if (state.success) {
                    callback.onSuccess(state);
                } else {
                    callback.onFailure(state);
                }
            }
        } else {
            callback.onFailure(state);
        }
    }

    @Override
    public String getName() {
        return "ParseMist";
    }
}
