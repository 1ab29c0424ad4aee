/*
 * Holds either a result or an error from a request, never both, through two constructors or the
 * success and failure factories. isSuccess checks only whether error is null, so a success with a
 * null result still counts, and a failure built with a null error also reads as success.
 */
package network2;

import com.meizu.cloud.pushsdk.e.d.k_2;

public class ANResponse<T> {
    private final com.meizu.cloud.pushsdk.e.c.a_2 error;
    private k_2 errorDetail;
    private final T result;

    public ANResponse(T result2) {
        this.result = result2;
        this.error = null;
    }

    public ANResponse(com.meizu.cloud.pushsdk.e.c.a_2 error2) {
        this.result = null;
        this.error = error2;
    }

    public static <T> ANResponse<T> success(T result2) {
        return new ANResponse<>(result2);
    }

    public static <T> ANResponse<T> failure(com.meizu.cloud.pushsdk.e.c.a_2 error2) {
        return new ANResponse<>(error2);
    }

    public boolean isSuccess() {
        if (this.error != null) {
            return false;
        }
        return true;
    }

    public com.meizu.cloud.pushsdk.e.c.a_2 getError() {
        return this.error;
    }

    public void setErrorDetail(k_2 errorDetail2) {
        this.errorDetail = errorDetail2;
    }

    public T getResult() {
        return this.result;
    }
}
