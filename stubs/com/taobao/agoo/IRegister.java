// Stand-in for the Taobao Agoo push registration SDK, which no registry serves: registration never completes.
package com.taobao.agoo;

public abstract class IRegister {
    public abstract void onSuccess(String deviceToken);

    public abstract void onFailure(String errorCode, String errorMessage);
}
