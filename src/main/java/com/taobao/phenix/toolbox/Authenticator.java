/*
 * Contract for fetching an auth token and invalidating one that was rejected.
 */
package com.taobao.phenix.toolbox;

import com.taobao.phenix.volley.AuthFailureError;

public interface Authenticator {
    public String getAuthToken() throws AuthFailureError;

    public void invalidateAuthToken(String authToken);
}
