/*
 * Runs an EventTypes through one of three paths chosen by getRequestType and turns each outcome
 * into an ANResponse rather than letting an Exception escape. Type 0 goes through
 * RequestExecutor.executeWithMethod and parseResponse, type 1 through execute with a fixed
 * "success" result, and type 2 through executeWithBody and parseResponse. A null response, a
 * response.b() of 400 or more, a caught a_2 or any other Exception is mapped to a RequestUtils
 * error, and the response is attached with setErrorDetail on the paths that do not throw.
 */
package net.jalvovia;

import com.meizu.cloud.pushsdk.e.b.e_2;
import com.meizu.cloud.pushsdk.e.d.k_2;

import network2.ANResponse;
import network2.EventTypes;
import netutil.RequestUtils;
import netutil.ResponseCloser;

public final class ResponseDispatcher {

    public static <T> ANResponse<T> dispatchRequest(EventTypes request) {
        switch (request.getRequestType()) {
            case 0:
                return fetchConverted(request);
            case 1:
                return fetchResult(request);
            case 2:
                return fetchRaw(request);
        }
        // Reached for any request type other than 0, 1 or 2; the new a_2 is used without a
        // RequestUtils conversion.
        return new ANResponse<>(
                new com.meizu.cloud.pushsdk.e.c.a_2()
        );
    }

    /**
     * The body is not parsed: success is signalled by the fixed string "success", with the
     * response attached through setErrorDetail, as on the error path.
     */
    private static <T> ANResponse<T> fetchResult(EventTypes request) {
        try {
            k_2 response = RequestExecutor.execute(request);
            if (response == null) {
                return new ANResponse<>(RequestUtils.toConnectionError(
                        new com.meizu.cloud.pushsdk.e.c.a_2()
                ));
            }
            // The boundary is inclusive: a b() of 399 counts as success, while 400 and above build
            // a server error from the request and that value. For example, 404 leads to
            // toServerError(…, request, 404).
            if (response.b() >= 400) {
                ANResponse<T> errorResponse = new ANResponse(RequestUtils.toServerError(
                        new com.meizu.cloud.pushsdk.e.c.a_2(response),
                        request,
                        response.b()
                ));
                errorResponse.setErrorDetail(response);
                return errorResponse;
            }
            ANResponse anResponse = new ANResponse<T>("success");
            anResponse.setErrorDetail(response);
            return anResponse;
        } catch (com.meizu.cloud.pushsdk.e.c.a_2 error) {
            return new ANResponse<>(RequestUtils.toConnectionError(
                    new com.meizu.cloud.pushsdk.e.c.a_2(error)
            ));
        } catch (Exception e) {
            return new ANResponse<>(RequestUtils.toUnexpectedError(e));
        }
    }

    private static <T> ANResponse<T> fetchConverted(EventTypes request) {
        k_2 response = null;
        try {
            response = RequestExecutor.executeWithMethod(request);

            if (response == null) {
                return new ANResponse<>(RequestUtils.toConnectionError(
                        new com.meizu.cloud.pushsdk.e.c.a_2()
                ));
            }

            // This check comes before the 400 test, so with OK_HTTP_RESPONSE even a b() of 500
            // comes back as an ANResponse holding the response itself rather than an error, and
            // the caller has to inspect it.
            if (request.getResponseType() == e_2.OK_HTTP_RESPONSE) {
                ANResponse okResponse = new ANResponse<>(response);
                okResponse.setErrorDetail(response);
                return okResponse;
            }

            if (response.b() >= 400) {
                ANResponse<T> errorResponse = new ANResponse(RequestUtils.toServerError(
                        new com.meizu.cloud.pushsdk.e.c.a_2(response),
                        request,
                        response.b()
                ));
                errorResponse.setErrorDetail(response);
                return errorResponse;
            }

            ANResponse okResponse = request.parseResponse(response);
            okResponse.setErrorDetail(response);

            return okResponse;

        } catch (com.meizu.cloud.pushsdk.e.c.a_2 anError) {
            return new ANResponse<>(RequestUtils.toConnectionError(
                    new com.meizu.cloud.pushsdk.e.c.a_2(anError)
            ));
        } catch (Exception e) {
            return new ANResponse<>(RequestUtils.toUnexpectedError(e));
        } finally {
            // Runs on every exit, including returns already computed and the case where response
            // is still null because executeWithMethod threw. ResponseCloser.close therefore
            // receives the response before the caller sees the ANResponse.
            ResponseCloser.close(response, request);
        }
    }

    private static <T> ANResponse<T> fetchRaw(EventTypes request) {
        k_2 response = null;
        try {
            response = RequestExecutor.executeWithBody(request);

            if (response == null) {
                return new ANResponse<>(RequestUtils.toConnectionError(
                        new com.meizu.cloud.pushsdk.e.c.a_2()
                ));
            }

            if (request.getResponseType() == e_2.OK_HTTP_RESPONSE) {
                ANResponse okResponse = new ANResponse<>(response);
                okResponse.setErrorDetail(response);
                return okResponse;
            }

            if (response.b() >= 400) {
                ANResponse<T> errorResponse = new ANResponse(RequestUtils.toServerError(
                        new com.meizu.cloud.pushsdk.e.c.a_2(response),
                        request,
                        response.b()
                ));
                errorResponse.setErrorDetail(response);
                return errorResponse;
            }

            ANResponse okResponse = request.parseResponse(response);

            okResponse.setErrorDetail(response);
            return okResponse;

        } catch (com.meizu.cloud.pushsdk.e.c.a_2 anError) {
            // Unlike fetchResult and fetchConverted, the caught a_2 goes to toConnectionError as
            // it is, without a fresh wrapper.
            return new ANResponse<>(RequestUtils.toConnectionError(anError));
        } catch (Exception e) {
            return new ANResponse<>(RequestUtils.toUnexpectedError(e));
        } finally {
            ResponseCloser.close(response, request);
        }
    }

}
