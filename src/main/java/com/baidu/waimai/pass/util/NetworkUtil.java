/*
 * Answers connectivity questions from the system ConnectivityManager and TelephonyManager: whether
 * a network is up, Wi-Fi versus mobile, the 2G/3G/4G class and the operator code. It also runs
 * blocking GET and POST requests over HttpURLConnection. doHttp is the single request path: get
 * and post both feed it, it reads its timeouts and debug flag from the PassManager configuration,
 * and it returns either the raw body text or an error string from buildResponse. On a 200 response
 * it also copies the WMUSS and WMPTOKEN cookie values into PassManager. parameters2String builds
 * the URL-encoded form body that post sends.
 */
package com.baidu.waimai.pass.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.waimai.pass.PassManager;

import java.io.BufferedReader;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public final class NetworkUtil {

	/**
	 * Result codes returned by getMobileNetworkClass; UNKNOWN (0) covers every network type the
	 * switch does not list.
	 */
	public static final int NETWORK_CLASS_UNKNOWN = 0;
	public static final int NETWORK_CLASS_2_G = 1;
	public static final int NETWORK_CLASS_3_G = 2;
	public static final int NETWORK_CLASS_4_G = 3;
	
	/**
	 * Codes to compare against the string getNetworkOperator returns; nothing in this class
	 * compares against them itself.
	 */
	public static final String NETWORK_OPERATOR_CHINA_MOBILE = "46000";
	public static final String NETWORK_OPERATOR_CHINA_UNICOM = "46001";
	public static final String NETWORK_OPERATOR_CHINA_TELECOM = "46003";
	
	/**
	 * These hold the TelephonyManager network-type values as local compile-time constants, so they
	 * can serve as case labels in getMobileNetworkClass.
	 */
	private static final int NETWORK_TYPE_EHRPD = 14;
	private static final int NETWORK_TYPE_LTE = 13;
	private static final int NETWORK_TYPE_HSPAP = 15;
	
	private static final String METHOD_GET = "GET";
	private static final String METHOD_POST = "POST";

	private NetworkUtil() {
	}
	
	/**
	 * Returns null in three cases: no context, no connectivity service, or no active network.
	 * Every caller treats null as "not connected".
	 */
	private static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return null;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info;
	}

	/**
	 * @Title: isNetworkConnected
	 * @Description: 当前是否已连接网络
	 * @return boolean 返回类型
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);

		if (info == null)
			return false;
		return info.isConnected();
	}

	/**
	 * @Title: isWifiConnected
	 * @Description: 当前是否为Wifi网络并且已连接
	 * @return boolean 返回类型
	 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null)
			return false;
		// Both conditions must hold: a Wi-Fi network that is still connecting gives false, and so
		// does a connected mobile network.
		return info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * @Title: isMobileConnected
	 * @Description: 当前是否为非Wifi网络并且已连接
	 * @return boolean 返回类型
	 */
	public static boolean isMobileConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null)
			return false;
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
	
	/**
	 * @Description: 获取当前的移动网络
	 * @return int
	 *       NetworkUtil.NETWORK_CLASS_2_G
	 *       NetworkUtil.NETWORK_CLASS_3_G
	 *       NetworkUtil.NETWORK_CLASS_4_G
	 *       NetworkUtil.NETWORK_CLASS_UNKNOWN
	 */
	public static int getMobileNetworkClass(Context context) {

		if (context == null)
			return NETWORK_CLASS_UNKNOWN;

		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (mTelephonyManager == null)
			return NETWORK_CLASS_UNKNOWN;

		// This reads the radio's current data network type straight from TelephonyManager. It does
		// not check whether that network is the active connection, so it can report a class while
		// Wi-Fi is in use.
		int networkType = mTelephonyManager.getNetworkType();
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_EDGE:// 2G
		case TelephonyManager.NETWORK_TYPE_GPRS: // 2G
		case TelephonyManager.NETWORK_TYPE_CDMA: // 2G
		case TelephonyManager.NETWORK_TYPE_IDEN: // 2G
		case TelephonyManager.NETWORK_TYPE_1xRTT: // 2G
			return NETWORK_CLASS_2_G;
		case TelephonyManager.NETWORK_TYPE_HSUPA: // 3G
		case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3G
		case TelephonyManager.NETWORK_TYPE_HSDPA: // 3G
		case TelephonyManager.NETWORK_TYPE_HSPA: // 3G
		case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
		case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3G
		case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3G
		// EHRPD and HSPA+ are counted as 3G. LTE is the only type mapped to 4G.
		case NETWORK_TYPE_EHRPD:
		case NETWORK_TYPE_HSPAP:
			return NETWORK_CLASS_3_G;
		case NETWORK_TYPE_LTE:
			return NETWORK_CLASS_4_G;
		default:
			return NETWORK_CLASS_UNKNOWN;
		}
	}
	
	/**
	 * 判断网络类型是2G、3G、4G或Wifi
	 *
	 * @param context
	 * @return
	 *       NetworkUtil.NETWORK_CLASS_2_G
	 *       NetworkUtil.NETWORK_CLASS_3_G
	 *       NetworkUtil.NETWORK_CLASS_4_G
	 *       NetworkUtil.NETWORK_CLASS_UNKNOWN
	 *
	 */
	public static int getNetworkClass(Context context) {
		if(isWifiConnected(context)) {
			return 0;
		}
		return getMobileNetworkClass(context);
	}
	
	/**
	 * @Description: 获取当前运营商
	 * @param context
	 * @return String
	 *       NetworkUtil.NETWORK_OPERATOR_CHINA_MOBILE : 中国移动
	 *       NetworkUtil.NETWORK_OPERATOR_CHINA_UNICOM : 中国联通
	 *       NetworkUtil.NETWORK_OPERATOR_CHINA_TELECOM : 中国电信
	 */
	public static String getNetworkOperator(Context context) {
		if (context == null)
			return "";
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (mTelephonyManager == null)
			return "";
		// Returns an empty string when there is no context or telephony service; otherwise returns
		// whatever TelephonyManager reports.
		return mTelephonyManager.getNetworkOperator();
	}
	
	/**
	 * Issues a GET with no headers and returns doHttp's result: the body text, or an errno/errmsg
	 * error string.
	 */
	public static String get(String url) {
		return doHttp(METHOD_GET, url, null, null);
	}
	
	/**
	 * The data is written to the body exactly as given, so callers usually pass a
	 * parameters2String result here. Null or empty data sends a POST with no body.
	 */
	public static String post(String url, String data) {
		return doHttp(METHOD_POST, url, data, null);
	}
	
	/**
	 * Only GET and POST are accepted, compared without regard to case, so "get" and "Post" both
	 * pass.
	 */
	private static boolean isSupportMethod(String method) {
		return METHOD_GET.equalsIgnoreCase(method) || METHOD_POST.equalsIgnoreCase(method);
	}

	/**
	 * http
	 * @param method	写法不要求，会转大写最后合法
	 * @param url
	 * @param data
	 * @param header
	 * @return
	 */
    public  static String doHttp(final String method,
    					      final String url, 
    					      final String data, 
    					      final Map<String, String> header){
        // An empty string is returned, with no request made, for an unsupported method or a null
        // URL.
        String result = "";  
        if (!isSupportMethod(method)) {
        	return result;
        }
        if (url == null) {
        	return result;
        }
        
        if(PassManager.getInstance().getConfiguration().isDebug()){
		    // 设置SSLContext  
		    try {  
		        SSLContext sslcontext = SSLContext.getInstance("TLS");  
		        sslcontext.init(null, new TrustManager[] { new TrustAllManager() },null);
		        HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());  
		        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier(){
					@Override
					public boolean verify(String hostname, SSLSession session) {						
						return true;
					}
		        });
		    } catch (NoSuchAlgorithmException e) {
		        e.printStackTrace();  
		    } catch (KeyManagementException e) {  
		        e.printStackTrace();  
		    }
        }
        // These are declared outside the try block so the finally block can close whatever was
        // actually opened, whichever path exits.
        InputStream in = null;
        PrintWriter out = null;         
        BufferedReader bReader = null;
        HttpURLConnection conn = null;
        try {
        	URL urls = new URL(url);
            conn = (HttpURLConnection) urls.openConnection(); 
            // Both timeouts come from the shared configuration on every call, so changing the
            // configuration affects the next request.
            conn.setReadTimeout(PassManager.getInstance().getConfiguration().getReadTimeout());
            conn.setConnectTimeout(PassManager.getInstance().getConfiguration().getConnectTimeout());
            // 设置通用的请求属性
            if (header != null) {
            	 for (Map.Entry<String, String> entry : header.entrySet()) {
            		 // Header entries are applied before the method and body are set; a null entry
            		 // is skipped instead of throwing.
            		 if (entry == null) {
            			 continue;
            		 }
            		 conn.setRequestProperty(entry.getKey(), entry.getValue());
            	 }
			}
            // Uppercasing with Locale.US keeps "get" from becoming a locale-specific spelling,
            // which setRequestMethod would reject.
            conn.setRequestMethod(method.toUpperCase(Locale.US));
            // Any method other than POST reaching this point is GET, so it gets input only. POST
            // also enables output so a body can be written.
            if(!METHOD_POST.equalsIgnoreCase(method)){  //GET方式
                conn.setDoInput(true);  
                conn.setDoOutput(false);
            } else{  //POST方式
                conn.setDoInput(true);
                conn.setDoOutput(true);    
                // Caching is turned off and the body is flushed only when there is data; an empty
                // POST never opens the output stream.
                if(!TextUtils.isEmpty(data)){
                    // 获取URLConnection对象对应的输出流
                	conn.setUseCaches(false);
                	out = new PrintWriter(conn.getOutputStream());  
                    // 发送请求参数 
                    out.write(data);
                    // flush输出流的缓冲
                    out.flush();    
                }
            }            
            // 建立实际的连接  
            conn.connect();
            // getResponseCode sends the request and reads the status line. Any status except 200,
            // including other 2xx codes, becomes an error string.
            int respCode = conn.getResponseCode();
            if(respCode == 200){
            	/* 验证码接口返回图片，解析为字符串 */
                if(!TextUtils.isEmpty(url) && url.contains("/api/getcaptcha")){
                	try {
                		in = conn.getInputStream();
                		// A captcha URL returns an image, not text. It is decoded into a Bitmap
                		// and passed to Util.bitmap2String, and the resulting string is wrapped as
                		// the data field with errno 0.
                		Bitmap bitmap = BitmapFactory.decodeStream(in);
                		if (bitmap == null) {
                			result = buildResponse(-1, "图片验证码解析失败：-1002");
                		} else {
                			String image = Util.bitmap2String(bitmap);
                			// The bitmap is recycled once it has been converted, because only the
                			// string is needed after that.
                			bitmap.recycle();
                			result = buildResponse(0, "", image);
                		}
                	} catch (Exception e) {
                		e.printStackTrace();
                		result = buildResponse(-1, "图片验证码解析失败：-1003");
                	}
            		// Returning here skips saveCokies, so a captcha response never updates the
            		// stored WMUSS or WMPTOKEN values; the finally block still closes the stream.
            		return result;     
                }
                // The default charset of InputStreamReader is used for decoding.
                // DoneHandlerInputStream keeps returning -1 once the body has ended.
                bReader = new BufferedReader(new InputStreamReader(new DoneHandlerInputStream(conn.getInputStream())));  
                StringBuffer buffer = new StringBuffer();
                String line = "";
                // Each line is followed by the platform separator, so a non-empty body always ends
                // with one; a two-line body "a","b" becomes "a\nb\n" on Android.
                String lin_separator = System.getProperty("line.separator");
                while ((line = bReader.readLine()) != null) {
                	buffer.append(line);    
                	buffer.append(lin_separator);
                }
                // Cookies are saved only after the whole body has been read without error.
                saveCokies(conn);//保存cookie
                result = buffer.toString(); 
                return result;
            } else {
            	/** 请求返回非200 */
            	result = buildResponse(respCode, "网络请求失败，请稍后再试["+respCode+"]");
            }
        }catch(UnknownHostException e){
        	e.printStackTrace();
        	// The catch order matters: the specific network failures are matched first, and only
        	// what none of them catches falls through to the generic Exception handler.
        	result = buildResponse(-1, "网络连接失败，请稍后再试");
       }catch(ConnectTimeoutException e){
        	e.printStackTrace();
        	result = buildResponse(-1, "网络连接超时，请稍后再试");
        }catch(HttpHostConnectException e){
        	e.printStackTrace();	
        	result = buildResponse(-1, "主机连接失败，请稍后再试");	
        }catch(SSLHandshakeException e){
        	e.printStackTrace();
        	// An empty message, or the literal text "null", gets the plain message. Otherwise two
        	// known handshake messages get specific advice, and any other message is appended in
        	// brackets.
        	if(!TextUtils.isEmpty(e.getMessage()) && !"null".equals(e.getMessage())){
        		if(e.getMessage().contains("Trust anchor for certification path not found")){
        			result = "网络连接受限，请切换至可信的网络环境";
        		} else if(e.getMessage().contains("Could not validate certificate")){
        			result = "网络连接受限，请检查您手机的时间是否设置正常";
        		}else{
    				 result = "网络连接受限，请稍后再试["+e.getMessage()+"]";
    			}
        	}else{
        		 result = "网络连接受限，请稍后再试";
        	}
        	// Whichever message was chosen, it is wrapped here with errno -1, the same form as the
        	// other failures.
        	result = buildResponse(-1, result);
        }catch(ClientProtocolException e){
        	e.printStackTrace();
        	result = buildResponse(-1, "网络请求重定向，请稍后再试");
        }catch (Exception e) {
        	e.printStackTrace();
        	// A real exception message is appended in brackets, for example
        	// "网络请求异常，请稍后再试[timeout]".
        	String msg = "网络请求异常，请稍后再试";
        	if(!TextUtils.isEmpty(e.getMessage()) && !"null".equals(e.getMessage())){
        		msg += "["+e.getMessage()+"]";
        	}
        	result = buildResponse(-1, msg);
        }finally{
            // Each stream is closed separately, so a failure closing one still lets the others
            // close and the connection disconnect.
            if(bReader!=null){  
                try {  
                    bReader.close();  
                }catch(IOException e){  
                	e.printStackTrace();  
                }  
            }
            if (in != null) {
                try {  
                	in.close();
                }catch(IOException e){  
                	e.printStackTrace();  
                }  
            }
            if(out != null){
            	out.close();
            }
            if (conn != null) {
            	conn.disconnect();
            }   
        }
        // This is reached on every path that did not return early: a non-200 status or any caught
        // exception, always as a buildResponse string.
        return result;
    }
    
    /**
     * The one-argument form fills the data field with an empty string.
     */
    private static String buildResponse(int errno, String errmsg){
    	return buildResponse(errno, errmsg, "");
    }
    
    /**
     * The result is built by plain concatenation, without escaping. For example, errno 404 with
     * message m gives {errno:"404",errmsg:"m",data:""}.
     */
    private static String buildResponse(int errno, String errmsg, String data){
    	return "{errno:\""+errno+"\",errmsg:\""+errmsg+"\",data:\""+data+"\"}";
    }
    
    /**
     * Only the WMUSS and WMPTOKEN cookies are read; every other Set-Cookie header is ignored. If a
     * cookie appears more than once, the last one wins.
     */
    private static void saveCokies(HttpURLConnection conn){
    	Map<String, List<String>> map = conn.getHeaderFields();
        if (map != null) {
        	List<String> cookies = map.get("Set-Cookie");
        	if (cookies != null && cookies.size() > 0) {
        		for(String cookie : cookies){
        			 if(!TextUtils.isEmpty(cookie) && cookie.startsWith("WMUSS=")){
        				 // The value runs up to the first ';', or to the end of the header if
        				 // there is none. For example, "WMUSS=ab%3D; path=/" gives ab%3D, which is
        				 // decoded to ab= before it is stored.
        				 int end = cookie.indexOf(";");
        				 if (end < 0) {
        					 end = cookie.length();
        				 }
        				 PassManager.getInstance().setWMUss(URLDecoder.decode(String.valueOf(cookie.subSequence("WMUSS=".length(), end))));
        			 }else if(!TextUtils.isEmpty(cookie) && cookie.startsWith("WMPTOKEN=")){
        				 int end = cookie.indexOf(";");
        				 if (end < 0) {
        					 end = cookie.length();
        				 }
        				 PassManager.getInstance().setWMPtoken(URLDecoder.decode(String.valueOf(cookie.subSequence("WMPTOKEN=".length(), end))));
        			 }
        		}
        	}
        }
    }
    
    /**
     * Builds an application/x-www-form-urlencoded string. For example, [("a","1"),("b",null)]
     * gives "a=1&b=", and a null or empty list gives "".
     */
    public static String parameters2String(List<Pair<String, String>> params){
		StringBuilder builder = new StringBuilder();
		if(params != null){
			for(Pair<String, String> item : params){
				// Pairs with a null or empty key are dropped entirely, while a null value is
				// encoded as an empty string.
				if(item != null && !Util.isEmpty(item.first)){
					try {
						builder.append(URLEncoder.encode(item.first, "UTF-8")).append("=")
									 .append(URLEncoder.encode(item.second == null ? "" : item.second, "UTF-8")).append("&");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						return "";	// 编码出错直接返回空串
					}		                
				}
			}
			// Every pair appends a trailing '&', so the last one is removed here. If all pairs
			// were skipped, nothing is removed.
			if(builder.toString().endsWith("&")){
				builder.deleteCharAt(builder.length()-1);
			}
		}
		return builder.toString();
    }
    
	/**
	 * Wraps the response body stream so that once end-of-stream has been seen, later reads do not
	 * reach the underlying connection stream.
	 */
	private static final class DoneHandlerInputStream extends FilterInputStream {

		private boolean done = false;

		public DoneHandlerInputStream(InputStream delegate) {
			super(delegate);
		}

		@Override
		public int read(byte[] buffer, int byteOffset, int byteCount)
				throws IOException {
			// After the first -1, each later call returns -1 straight away, without reading from
			// the delegate again.
			if (done) {
				return -1;
			} else {
				int result = super.read(buffer, byteOffset, byteCount);
				if (result == -1) {
					done = true;
				}
				return result;
			}
		}
	}
}
