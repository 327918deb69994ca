/*
 * Calls a remote skin service along two request paths. The cached path encodes its parameters into
 * a URL under baseUrl. The other path sends a parameter map to apiBaseUrl through a stream filter.
 * Every request copies the shared headers, adds the API version header and any one-shot headers
 * set for the current thread, applies the configured timeouts, and is recorded as the calling
 * thread's current request. The stream hooks wrap connection streams in AES encryption and
 * decryption: the client's own hooks use the key constants directly, while the two filter objects
 * pass them through Md5Util.md5Text and also unwrap a JSON "data" field from the response. init
 * must supply a Context before any request, because the network check and the URL and parameter
 * builders read it.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.rendalia.ime.skin.MainApp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * data=AES(json)
 * 
 * 
 */
public class ImeServiceClient implements ImeServiceApi.Service,AppModule,HttpRequest.StreamHandler {
	
	/**
	 * Listener after request received
	 */
	public interface ResultListener{
		/**
		 * Called with each result that a service method returns, before the result is handed back
		 * to the caller.
		 */
		void onResult(Object result);
	}
	
	public interface ConnectionFilter{
		
	}
	
	static final Logger log = LoggerFactory.createLogger("ImeServiceApi");
	
	static final String HEADER_API_VERSION = "ApiVersion";
	static final String API_VERSION = "1.0";
	/**
	 * Passed straight to AesCipher by this client's own stream hooks. The key must therefore
	 * encode to 16, 24 or 32 UTF-8 bytes and the IV to 16, or wrapping throws an IOException.
	 */
	static final String DEFAULT_KEY = "PLACEHOLDER_KEY1";
	static final String DEFAULT_IV = "PLACEHOLDER_IV01";
	
	static final String DEFAULT_AD_KEY = "PLACEHOLDER_AKEY";
	static final String DEFAULT_AD_IV = "PLACEHOLDER_AIV1";
	
	protected Context context;
	protected String appId;
	protected String baseUrl = ServiceConfig.API_SERVICE_URL_CACHED;
	protected String apiBaseUrl = ServiceConfig.API_SERVICE_URL;
	protected final TaskScheduler executor = new TaskScheduler("ImeService", 4);
	/**
	 * Set by both request builders to the request they just built, separately for each thread.
	 */
	protected final ThreadLocal<HttpRequest> currentRequest = new ThreadLocal<HttpRequest>();
	protected final Hashtable<String, String> headers = new Hashtable<String, String>();
	/**
	 * Extra headers for the calling thread. The next request built on that thread uses them and
	 * then removes them.
	 */
	protected final ThreadLocal<Hashtable<String, String>> threadHeaders = new ThreadLocal<Hashtable<String, String>>();
	/**
	 * Defaults to this client, so cached requests use its own AES hooks unless setHttpInterceptor
	 * replaces them.
	 */
	protected HttpRequest.StreamHandler httpInterceptor = this;
	protected ConnectionFilter connectionFilter = null;
	protected final List<ResultListener> listeners = new ArrayList<ResultListener>();
	/**
	 * Zero leaves the request's own default in place; only positive values are applied.
	 */
	protected int connectTimeout = 0;
	protected int readTimeout = 0;
	
	/**
	 * Decrypts with MD5-derived key material and then unwraps the JSON envelope of the response.
	 */
	final HttpRequest.StreamHandler defaultAesFilter = new HttpRequest.StreamHandler() {

		@Override
		public void onComplete() {
			
		}

		// Reads the decrypted body as UTF-8 JSON and returns the string in its "data" field as a
		// new stream. For example, {"data":"abc"} yields the bytes of abc. A missing field throws
		// JSONException, which the caller wraps.
		public InputStream extractData(InputStream in) throws IOException, JSONException {
			byte[] data = StreamUtil.readBytes(in);
			JSONObject json = new JSONObject(new String(data, "utf-8"));
			String text = json.getString("data");
			return new ByteArrayInputStream(text.getBytes("utf-8"));
		}

		@Override
		public void onConnect(URLConnection con) {
			
		}

		@Override
		public InputStream wrapInputStream(URLConnection con, InputStream in) throws IOException {
			try {
				CipherStreams.AesCipher cipher = new CipherStreams.AesCipher(Md5Util.md5Text(DEFAULT_KEY), Md5Util.md5Text(DEFAULT_IV));
				InputStream jsonStream = new CipherStreams.DecryptingInputStream(in, cipher);
				return extractData(jsonStream);
			} catch (Exception e) {
				throw new IOException(e);
			}
		}

		@Override
		public OutputStream wrapOutputStream(URLConnection con, OutputStream out)
				throws IOException {
			try {
				CipherStreams.AesCipher cipher = new CipherStreams.AesCipher(Md5Util.md5Text(DEFAULT_KEY), Md5Util.md5Text(DEFAULT_IV));
				CipherStreams.EncryptingOutputStream encrypting = new CipherStreams.EncryptingOutputStream(out, cipher);
				return encrypting;
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
	};
	
	/**
	 * Follows the same flow as defaultAesFilter but with the AD key constants; requestSkinData
	 * uses this filter.
	 */
	final HttpRequest.StreamHandler adAesFilter = new HttpRequest.StreamHandler() {

		@Override
		public void onComplete() {
			
		}

		public InputStream extractData(InputStream in) throws IOException, JSONException {
			byte[] data = StreamUtil.readBytes(in);
			JSONObject json = new JSONObject(new String(data, "utf-8"));
			String text = json.getString("data");
			return new ByteArrayInputStream(text.getBytes("utf-8"));
		}

		@Override
		public void onConnect(URLConnection con) {
			
		}

		@Override
		public InputStream wrapInputStream(URLConnection con, InputStream in) throws IOException {
			try {
				CipherStreams.AesCipher cipher = new CipherStreams.AesCipher(Md5Util.md5Text(DEFAULT_AD_KEY), Md5Util.md5Text(DEFAULT_AD_IV));
				InputStream jsonStream = new CipherStreams.DecryptingInputStream(in, cipher);
				return extractData(jsonStream);
			} catch (Exception e) {
				throw new IOException(e);
			}
		}

		@Override
		public OutputStream wrapOutputStream(URLConnection con, OutputStream out)
				throws IOException {
			try {
				CipherStreams.AesCipher cipher = new CipherStreams.AesCipher(Md5Util.md5Text(DEFAULT_AD_KEY), Md5Util.md5Text(DEFAULT_AD_IV));
				CipherStreams.EncryptingOutputStream encrypting = new CipherStreams.EncryptingOutputStream(out, cipher);
				return encrypting;
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
	};
	
	protected final Handler mainHandler = new Handler(Looper.getMainLooper());

	
	private ImeServiceApi.Service createRequest(String requestUrl, Map<String,String> requestParams, HttpRequest.StreamHandler filter){
		ParamsHttpRequest request = new ParamsHttpRequest(requestUrl, false, filter);
		
		request.setParams(requestParams);
		
		if(this.connectTimeout>0){
			request.setConnectTimeout(this.connectTimeout);
		}
		
		if(this.readTimeout>0){
			request.setReadTimeout(readTimeout);
		}
		
		// Copies the shared headers under their own lock, so later changes do not affect this
		// request. The version header is put after the copy, and the per-thread headers are put
		// last, so each step overrides any earlier value for the same name.
		synchronized(headers){
			Hashtable<String, String> reqHeaders = new Hashtable<String, String>(headers);
			reqHeaders.put(HEADER_API_VERSION, API_VERSION);
			Hashtable<String, String> temp = threadHeaders.get();
			if(temp!=null){
				reqHeaders.putAll(temp);
				threadHeaders.remove();
			}
			request.setHeaders(reqHeaders);
		}
		
		ImeServiceApi.Service result = new ImeServiceApi.RequestClient(request);
		currentRequest.set(request);
		
		return result;
	}

	private ImeServiceApi.Service createCachedRequest(String apiName, RequestModel data) {
		// The model is serialized by ModelFactory and ends up in the URL as the lang parameter.
		String requestParams = ModelFactory.extractString(data);
		String requestUrl = buildUrl(apiName,requestParams);		
		
		if(log.isEnabled()){
			log.debug("createImeServiceIfaceCached apiName:"+apiName+" apiUrl:"+requestUrl);
		}
		
		HttpRequest request = new HttpRequest(requestUrl, false, httpInterceptor);
		
		if(this.connectTimeout>0){
			request.setConnectTimeout(this.connectTimeout);
		}
		
		if(this.readTimeout>0){
			request.setReadTimeout(readTimeout);
		}
		
		synchronized(headers){
			Hashtable<String, String> reqHeaders = new Hashtable<String, String>(headers);
			reqHeaders.put(HEADER_API_VERSION, API_VERSION);
			Hashtable<String, String> temp = threadHeaders.get();
			if(temp!=null){
				reqHeaders.putAll(temp);
				threadHeaders.remove();
			}
			request.setHeaders(reqHeaders);
		}
		
		RequestProtocol client = new RequestProtocol(request);
		ImeServiceApi.ProtocolClient result = new ImeServiceApi.ProtocolClient(client);
		
		currentRequest.set(request);
		
		return result;
	}
	
	static public ImeServiceClient getInstance(){
		return MainApp.getInstance().getOrCreate(ImeServiceClient.class);
	}
	
	/**
	 * Catches each listener's failure and prints it, so one failing listener stops neither the
	 * others nor the return of the result.
	 */
	private <T> T notifyListeners(T result){
		if(listeners!=null){
			for(ResultListener listener : listeners){
				try {
					listener.onResult(result);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns false only when the system reports no active network. If the lookup itself throws,
	 * the result stays true.
	 */
	static public boolean isNetworkAvailable(Context context){
        boolean result = true;
		try {
			ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = cm.getActiveNetworkInfo();
            result = info != null;
		} catch (Exception ignore) {
		}
	    return result;
	}
	
	@Override
    public ConfigBundle requestSkinData(ConfigRequest clientRequest) {
        checkNetwork();
        try {
            // Sends the common parameters to apiBaseUrl through adAesFilter.
            return notifyListeners(createRequest(apiBaseUrl, buildCommonParams(), adAesFilter).requestSkinData(clientRequest));
        } catch (Throwable e) {
            throw e;
        }
    }
	
	@Override
    public SkinPackageInfoResponse loadSkinPackages(ClientRequest clientRequest) {
        checkNetwork();
        try{
            // Goes through the cached URL path, so the response is handled by httpInterceptor.
            return notifyListeners(createCachedRequest("loadSkinPackageInfos", clientRequest).loadSkinPackages(clientRequest));
        }catch(Throwable e){
            throw e;
        }
    }

	@Override
	public OutputStream wrapOutputStream(URLConnection con, OutputStream out)
			throws IOException {
		// Uses the raw constants without MD5. Unlike the filters, the input hook returns the
		// decrypted stream without unwrapping any JSON field.
		CipherStreams.AesCipher cipher = new CipherStreams.AesCipher(DEFAULT_KEY, DEFAULT_IV);
		CipherStreams.EncryptingOutputStream encrypting = new CipherStreams.EncryptingOutputStream(out, cipher);
		return encrypting;
	}

	@Override
	public InputStream wrapInputStream(URLConnection con, InputStream in)
			throws IOException {
		CipherStreams.AesCipher cipher = new CipherStreams.AesCipher(DEFAULT_KEY, DEFAULT_IV);
		InputStream jsonStream = new CipherStreams.DecryptingInputStream(in, cipher);
		return jsonStream;
	}

	@Override
	public void onConnect(URLConnection con) {
		
	}

	@Override
	public String getName() {
		return "ImeServiceApi";
	}

	/**
	 * Joins the base URL and API name with exactly one slash, so base "b/" and base "b" both give
	 * "b/x" for name "x". It then appends package, version code, the first two characters of the
	 * device id (or StringUtil.safeString of a shorter or null id), and locale. lang is added only
	 * when requestParams is not null.
	 */
	String buildUrl(String apiName,String requestParams){
		String apiUrl = baseUrl;
		
		if(apiUrl.endsWith("/")){
			apiUrl = apiUrl + apiName;
		}else{
			apiUrl = apiUrl + "/" + apiName;
		}
		
		String ha = DeviceIdentity.getInstance().getDeviceId();
		if(ha!=null && ha.length()>=2){
			ha = ha.substring(0,2);
		}else{
			ha = StringUtil.safeString(ha);
		}
		
		apiUrl += "?pkg="+AndroidUtil.getPackageName(this.context);
		apiUrl += "&ver="+AndroidUtil.getVersionCode(this.context);
		apiUrl += "&ha="+ha;
		apiUrl += "&lc="+ AndroidUtil.getLocaleString(this.context);
		
		if(requestParams!=null){
			apiUrl += "&lang="+requestParams;
		}
		
		return apiUrl;
	}

	/**
	 * Holds the same device fields as the URL query, plus a fixed module id and package id.
	 */
	Map<String,String> buildCommonParams(){
		Map<String,String> requestParams = new HashMap<String, String>();
		
		String ha = DeviceIdentity.getInstance().getDeviceId();
		if(ha!=null && ha.length()>=2){
			ha = ha.substring(0,2);
		}else{
			ha = StringUtil.safeString(ha);
		}
		
		requestParams.put("pkg", AndroidUtil.getPackageName(this.context));
		requestParams.put("ver", Integer.toString(AndroidUtil.getVersionCode(this.context)));
		requestParams.put("ha", ha);
		requestParams.put("lc", AndroidUtil.getLocaleString(this.context));
        requestParams.put("moduleid", "102");
        requestParams.put("pkg_id", "com.itheme");
		
		return requestParams;
	}

	@SneakyThrows
	public void checkNetwork(){
		if(!isNetworkAvailable(this.context)){
			throw new UpdateException("",ResultCode.code5.getValue());
		}
	}
	
	/**
	 * A negative timeout is rejected, while zero keeps the request default.
	 */
	public void setConnectTimeout(int connectTimeout) {
		if(connectTimeout<0){
			throw new IllegalArgumentException("timeout must >= 0");
		}
		
		this.connectTimeout = connectTimeout;
	}

	@Override
	public void init(Context context){
		this.context = context;
	}
	
	public void setAppId(String appId){
		this.appId = appId;
	}
	
	public void setHttpInterceptor(HttpRequest.StreamHandler httpInterceptor){
		this.httpInterceptor = httpInterceptor;
	}
	
	@Override
	public void onComplete() {
		
	}

	public void setReadTimeout(int readTimeout) {
		if(readTimeout<0){
			throw new IllegalArgumentException("timeout must >= 0");
		}
		
		this.readTimeout = readTimeout;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	
	public void setApiBaseUrl(String apiBaseUrl) {
		this.apiBaseUrl = apiBaseUrl;
	}
}
