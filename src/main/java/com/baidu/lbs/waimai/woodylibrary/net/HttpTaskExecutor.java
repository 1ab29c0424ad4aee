package com.baidu.lbs.waimai.woodylibrary.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Wraps one DefaultHttpClient with its own connection pool, cookie context and default headers.
 * Each instance is independent of the others.
 */
public class HttpTaskExecutor {
	private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
	private static final String ENCODING_GZIP = "gzip";

	/**
	 * HTTP context shared by all requests
	 */
	private final HttpContext httpContext = new SyncBasicHttpContext(
			new BasicHttpContext());
    private  Executor mExecutor;
	private DefaultHttpClient mHttpClient;

	/**
	 * Headers that are added to every request
	 */
	private final Map<String, String> clientHeaderMap = new HashMap<String, String>();
	/**
	 * Default socket timeout in milliseconds
	 */
	private static final int DEFAULT_SOCKET_TIMEOUT = 2 * 60 * 1000;

	/**
	 * Maximum number of connections per route
	 */
	private static int maxConnections = 10;

	/**
	 * Socket and connection timeout in milliseconds
	 */
	private static int socketTimeout = DEFAULT_SOCKET_TIMEOUT;

	/**
	 * Default number of retries
	 */
	private static final int DEFAULT_MAX_RETRIES = 3;

	/**
	 * Equal to the per-route limit, so a single host can hold every pooled connection.
	 */
	private static final int DEFAULT_MAX_CONNECTIONS = 10;

	private static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192;

	public HttpTaskExecutor() {
		this(new Config());
	}

	public static class Config {

	}

	public HttpTaskExecutor(Config conf) {
		init();
	}

	private void init() {
		initExecutor();
		initHttpClient();
	}

	private void initExecutor() {
		// Initialize a fixed 5 Threads Thread Pool
		mExecutor = Executors.newFixedThreadPool(5);
	}

	private void initHttpClient() {
		BasicHttpParams httpParams = new BasicHttpParams();
		// 2 * 60 * 1000 = 120000 ms. This one value is used for waiting on a pooled connection,
		// connecting and reading.
		ConnManagerParams.setTimeout(httpParams, socketTimeout);
		// set maximum concurrent connections every host
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
				new ConnPerRouteBean(maxConnections));
		// set Maximum number of connections
		ConnManagerParams.setMaxTotalConnections(httpParams,
				DEFAULT_MAX_CONNECTIONS);
		// how long to wait for data before a read is seen as an error
		HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);

		// how long to wait for a connection to be established
		HttpConnectionParams.setConnectionTimeout(httpParams, socketTimeout);

		// Sets whether Nagle's algorithm to be used
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams,
				DEFAULT_SOCKET_BUFFER_SIZE);

		// set the default HTTP protocol version we speak
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

		// register the http and https schemes
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Registering a scheme name again replaces the old entry, and setSSLSocketFactory relies
		// on this for "https".
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// the client for creating a thread safe HTTP connection
		ClientConnectionManager cm = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);

		// create HTTP client
		mHttpClient = new DefaultHttpClient(cm, httpParams);

		// Runs before every request sent through this client.
		mHttpClient.addRequestInterceptor(new HttpRequestInterceptor() {
			@Override
			public void process(HttpRequest request, HttpContext context) {
				// ask for gzip-compressed responses
				if (!request.containsHeader(HEADER_ACCEPT_ENCODING)) {
					// Only added when absent, so a caller's own Accept-Encoding wins.
					request.addHeader(HEADER_ACCEPT_ENCODING, ENCODING_GZIP);
				}
				// The map is read on each request, so headers added later still apply. addHeader
				// appends, so a name already on the request is sent twice.
				for (String header : clientHeaderMap.keySet()) {
					request.addHeader(header, clientHeaderMap.get(header));
				}
			}
		});

		mHttpClient.addResponseInterceptor(new HttpResponseInterceptor() {
			@Override
			public void process(HttpResponse response, HttpContext context) {
				// Swaps the entity only when Content-Encoding lists gzip; other encodings pass
				// through unchanged.
				final HttpEntity entity = response.getEntity();
				if (entity == null) {
					return;
				}
				final Header encoding = entity.getContentEncoding();
				if (encoding != null) {
					for (HeaderElement element : encoding.getElements()) {
						if (element.getName().equalsIgnoreCase(ENCODING_GZIP)) {
							response.setEntity(new InflatingEntity(response
									.getEntity()));
							// Stops a second wrap if gzip is listed twice.
							break;
						}
					}
				}
			}
		});
	}

	public HttpClient getHttpClient() {
		return this.mHttpClient;
	}

	public HttpContext getHttpContext() {
		return this.httpContext;
	}

	/**
	 * Cookies apply to requests run with httpContext, which doHttpUpload passes.
	 */
	public void setCookieStore(CookieStore cookieStore) {
		httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
	}

	/**
	 * Set the user-agent sent with every request
	 *
	 * @param userAgent
	 *            the user-agent string
	 */
	public void setUserAgent(String userAgent) {
		// Changes the client's shared params, so every later request is affected.
		HttpProtocolParams
				.setUserAgent(this.mHttpClient.getParams(), userAgent);
	}

	/**
	 * Set timeout
	 *
	 * @param value
	 *            the timeout value
	 */
	public void setTimeout(int value) {
		// Sets all three timeouts to one millisecond value, as initHttpClient does.
		final HttpParams httpParams = this.mHttpClient.getParams();
		ConnManagerParams.setTimeout(httpParams, value);
		HttpConnectionParams.setSoTimeout(httpParams, value);
		// setting the connection establishment timeout
		HttpConnectionParams.setConnectionTimeout(httpParams, value);
	}

	/**
	 * Setting SSL socket factory
	 *
	 * @param sslSocketFactory
	 *            the SSLSocketFactory object
	 */
	public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
		// Replaces the default https scheme on this client's connection manager.
		this.mHttpClient.getConnectionManager().getSchemeRegistry()
				.register(new Scheme("https", sslSocketFactory, 443));
	}

	/**
	 * Client request added HTTP headers, to all the requests.
	 *
	 * @param headerName
	 *            header name
	 * @param headerValue
	 *            header value
	 */
	public void addHeader(String headerName, String headerValue) {
		this.clientHeaderMap.put(headerName, headerValue);
	}

	/**
	 * Setting the client HTTP authentication
	 *
	 * @param user
	 *            http authentication user name
	 * @param password
	 *            http authentication password
	 */
	public void setBasicAuth(String user, String password) {
		// AuthScope.ANY offers the credentials to any host, port and realm.
		this.setBasicAuth(user, password, AuthScope.ANY);
	}

	/**
	 * The client requests HTTP authentication
	 *
	 * @param userName
	 *            http authentication user name
	 * @param password
	 *            http authentication password
	 * @param scope
	 *            http authentication authscope object
	 */
	public void setBasicAuth(String userName, String password, AuthScope scope) {
		UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(
				userName, password);
		this.mHttpClient.getCredentialsProvider()
				.setCredentials(scope, credentials);
	}

	/**
	 * Test if not null (HttpEntity) then insert into the request.
	 *
	 * @param request
	 *            the request need to be processed
	 * @param httpEntity
	 *            the parameters need to be processed
	 * @return HttpEntityEnclosingRequestBase the request
	 */
	private HttpEntityEnclosingRequestBase addEntityToRequestBase(
			HttpEntityEnclosingRequestBase request, HttpEntity httpEntity) {
		// A null entity leaves the request's current entity in place.
		if (httpEntity != null) {
			request.setEntity(httpEntity);
		}

		return request;
	}

	/**
	 * Sets errno to the HTTP status code as text. Only 200 fills the response; any other status
	 * puts the body in reason and leaves the response unset. On an exception, reason holds the
	 * exception text and errno is not set.
	 */
	public ResultModel doHttpUpload(NetRequest request) {
		ResultModel resultModel = new ResultModel();
		resultModel.setUrl(request.getUrl());
		HttpEntity entity = null;
		try {
			HttpResponse httpResponse = this.mHttpClient.execute(
					request.buildRequest(), httpContext);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				entity = httpResponse.getEntity();
				if (entity != null) {
					// Buffering reads the whole body into memory, inflated if the gzip wrapper
					// applied.
					entity = new BufferedHttpEntity(entity);
					resultModel.setResponse(EntityUtils.toString(entity,
							HTTP.UTF_8));
				}
			} else {
				if ((entity = httpResponse.getEntity()) != null) {
					entity = new BufferedHttpEntity(entity);
					resultModel.setReason(EntityUtils
							.toString(entity, HTTP.UTF_8));
				}
			}
			resultModel.setErrno(httpResponse.getStatusLine()
					.getStatusCode()
					+ "");
		} catch (Exception e) {
			resultModel.setReason(e.toString());
		} finally {
			try {
				if (entity != null) {
					// Consuming the entity lets the pooled connection be released. Otherwise it
					// stays leased, and later requests wait up to the pool timeout.
					entity.consumeContent();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resultModel;
	}

	/**
	 * Inflates gzip bodies as they are read.
	 */
	private static class InflatingEntity extends HttpEntityWrapper {
		public InflatingEntity(HttpEntity wrapped) {
			super(wrapped);
		}

		@Override
		public InputStream getContent() throws IOException {
			// Each call opens a new decompressing stream over the wrapped content.
			return new GZIPInputStream(wrappedEntity.getContent());
		}

		@Override
		public long getContentLength() {
			// -1 means unknown length, since the sent length counts compressed bytes, not inflated
			// ones.
			return -1;
		}
	}

}
