/*
 * Reports a scene configuration failure tagged SCENE_CONFIG_ERROR. The three constructors differ
 * only in passing a message, a cause or both to the base class before that code is set.
 */
package me.ele.android.oblevel.exception;

public class ObleVelSceneConfigException extends ObleVelException {
    public ObleVelSceneConfigException(String detailMessage) {
        super(detailMessage);
        setErrorCode("SCENE_CONFIG_ERROR");
    }

    public ObleVelSceneConfigException(Throwable throwable) {
        super(throwable);
        setErrorCode("SCENE_CONFIG_ERROR");
    }

    public ObleVelSceneConfigException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("SCENE_CONFIG_ERROR");
    }
}
