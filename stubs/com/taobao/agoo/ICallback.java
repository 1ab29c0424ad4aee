// Stand-in for the Taobao Agoo push SDK, which no registry serves: registration never completes, so no push arrives through it.
package com.taobao.agoo;

public abstract class ICallback {
    public abstract void onSuccess();

    public abstract void onFailure(String errorCode, String errorMessage);
}
