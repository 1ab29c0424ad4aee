// Stand-in for the ANet network SDK: a request as its interceptors see it.
package anet.channel.request;

import java.util.Map;

import anet.channel.util.HttpUrl;

public interface Request {

    HttpUrl getHttpUrl();

    Map<String, String> getHeaders();
}
