/*
 * Runs one HTTP request per call to run(), retrying when told to, and turns the body into the
 * chosen response format. A caller builds the connection with chained setters, then calls
 * request(), which hands it to ConnectionManager.instance; run() then goes through network check,
 * request, headers, status code, body parsing and an optional copy of the body into a file. Each
 * stage raises a ConnectionManager CONNECTION_* status through sendStatus, and pause() holds those
 * statuses on a stack until resume() sends them. Results and errors are kept in fields and read
 * back through getters such as getResponse(), getErrorCode() and getException().
 */
package com.welmelio.connection.manager;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class HttpConnection implements Runnable {

  private static final String TAG = HttpConnection.class.getSimpleName();
  public enum Method {
    POST, GET, OPTIONS, HEAD, PUT, DELETE, TRACE
  }

  public enum RawType {
    XML, JSON
  }

  public enum ResponseFormat {
    XML, JSON, BIT_MAP, DRAWABLE, INPUT_STREAM, NONE, FILE
  }

  /**
   * HTTP codes that run() can see from the server. Both 400 constants hold the same value.
   */
  public static final int STATUS_CODE_SERVICIO_NO_DISPONIBLE = 503;
  public static final int STATUS_CODE_ERROR_INTERNO_SERVIDOR = 500;
  public static final int STATUS_CODE_PROHIBIDO = 403;
  public static final int STATUS_CODE_NO_ENCONTRADO = 404;
  public static final int STATUS_CODE_NO_AUTORIZADO = 401;
  public static final int STATUS_CODE_BAD_PARAMS = 400;
  public static final int STATUS_CODE_SOLICITUD_INCORRECTA = 400;
  public static final int STATUS_CODE_OK_NO_CONTENT = 204;
  public static final int STATUS_CODE_OK_ACCEPTED = 202;
  public static final int STATUS_CODE_OK = 200;
  /**
   * The negative codes are set locally, never by a server. STATUS_NO_CONNECTION is used when the
   * context is gone or there is no network, STATUS_TIME_OUT on a socket timeout, and STATUS_ERROR
   * when an exception comes before any response code.
   */
  public static final int STATUS_NO_CONNECTION = -1000;
  public static final int STATUS_TIME_OUT = -1001;
  public static final int STATUS_ERROR = -1;

  private boolean mDebugModeEnabled;
  private boolean isRequested;
  private ConnectionDataFilter mFilterData;
  private Map<String, List<String>> mReceivedHeaders;
  private int mError;
  private int mResponseCode;
  private Exception mException;

  protected Map<String, String> mRequestParams;
  private Map<String, String> mRequestHeaders;

  protected Class<?> mClazz;
  protected ResponseFormat mResponseFormat;

  private Object mReceivedData;

  protected Object mPayload;

  private long mTimeRequest;

  private long mTimeStart;

  private long mTimeEnd;

  /**
   * Connect timeout in milliseconds, passed to setConnectTimeout on every attempt.
   */
  private int mTimeOut = 10000;

  /**
   * Read timeout in milliseconds, passed to setReadTimeout on every attempt.
   */
  private int mReadTimeOut = 5000;

  protected String mUrl;
  private String mRawParams;
  private Method mMethod;

  /**
   * Held weakly so a queued connection does not keep the context alive; if it has been collected,
   * run() reports STATUS_NO_CONNECTION.
   */
  private WeakReference<Context> mContext;

  private boolean isCancelled, isAlive;

  /**
   * Wait in milliseconds before each extra attempt; null means a single attempt. mRetryIdx points
   * at the next wait to use and also decides whether a failure is reported.
   */
  private long[] mRetries = null;
  private int mRetryIdx = 0;

  /**
   * Statuses raised while paused, replayed by resume().
   */
  private Stack<Integer> pendingStatuses = new Stack<Integer>();

  private List<ConnectionListener> mListeners = new ArrayList<ConnectionListener>();

  private boolean mIsPaused;

  protected File mFile;

  /**
   * Every connection starts as GET with a form-urlencoded Content-Type header. The two shorter
   * constructors also fix the format to JSON.
   */
  public HttpConnection(Context context, Object payLoad, String url, ResponseFormat format, ConnectionListener component) {
    if(component!=null)
      this.mListeners.add(component);
    mPayload = payLoad;
    this.mTimeRequest = System.currentTimeMillis();
    this.mUrl = url;
    this.mMethod = Method.GET;
    this.mContext = new WeakReference<Context>(context);
    this.mResponseFormat = format;
    this.isCancelled = false;
    this.addRequestHeader(HeadersProperties.ContentType, "application/x-www-form-urlencoded");
  }

  public HttpConnection(Context context, Object payLoad, String url) {
    this(context, payLoad, url, ResponseFormat.JSON, null);
  }

  public HttpConnection(Context context, Object payLoad, String url, ConnectionListener component) {
    this(context, payLoad, url, ResponseFormat.JSON, component);
  }

  public HttpConnection addConnectionListener(ConnectionListener listener){
    mListeners.add(listener);
    return this;
  }

  public Context getContext() {
    return mContext.get();
  }

  public long getTimeRequest() {
    return mTimeRequest;
  }

  public HttpConnection setTimeRequest(long timeRequest) {
    this.mTimeRequest = timeRequest;
    return this;
  }

  public long getTimeStart() {
    return mTimeStart;
  }

  public HttpConnection setTimeStart(long timeStart) {
    this.mTimeStart = timeStart;
    return this;
  }

  public long getTimeEnd() {
    return mTimeEnd;
  }

  public String getUrl(){
    return mUrl;
  }

  public HttpConnection setTimeEnd(long timeEnd) {
    this.mTimeEnd = timeEnd;
    return this;
  }

  /**
   * Espera de tiempo entre cada intento de conexion. Si la longitud del arreglo es de 3, entonces
   * se reintentara el maximo de 3 veces entre cada una de ellas tendrá el numero de milisegundos
   * definidos en cada posicion del arreglo.
   * El maximo de reintentos +1 esta dado por la longitud del arreglo +1.
   * */
  public HttpConnection setRetries(long[] retries){
    this.mRetries = retries;
    return this;
  }

  /**
   * Sleeps for the next configured wait and moves the index forward. For {1000, 2000} it returns
   * true twice, after waits of 1000 and 2000 ms, and then false.
   */
  private boolean canRetry(){
    boolean retVal = mRetries != null && mRetryIdx < mRetries.length;
    if(retVal){
      try {
        Thread.sleep(mRetries[mRetryIdx++]);
      } catch (InterruptedException e) {
        // An interrupted wait keeps the flag and ends the retries.
        Thread.currentThread().interrupt();
        retVal = false;
      }
    }
    return retVal;
  }

  private void resetRetries(){
    mRetryIdx = 0;
  }

  /**
   * True only once no retries are left, so a failure on an attempt that will be retried is not
   * reported. For {1000, 2000} only the third failed attempt reaches onConnectionError.
   */
  private boolean notifyError(){
    return mRetries==null || mRetryIdx >= mRetries.length;
  }

  public HttpConnection setPayload(Object payLoad) {
    this.mPayload = payLoad;
    return this;
  }

  public void setDebugMode(boolean flag){
    mDebugModeEnabled = flag;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void run() {
    // The context is read once, so a context collected during the retries is not noticed until the
    // next run().
    Context ctx = mContext.get();
    // The index goes back to zero so the same connection can run again with its full retry
    // schedule.
    resetRetries();
    boolean ok = false;
    do{
      // This runs on every attempt, so mTimeStart and CONNECTION_START repeat for each retry.
      onConnectionStart();
      if (ctx == null || !ConnectionManager.checkInternetConnection(ctx)) {
        notifyError("Network not available", STATUS_NO_CONNECTION);
      } else {
        HttpURLConnection conn = null;
        String tmpUrl = mUrl;
        int responseCode = STATUS_ERROR;
        try {
          disableConnectionReuseIfNecessary();
          if (Method.GET.equals(mMethod)) {
            if (mRequestParams != null) {
              // Query parameters are added only for GET; for PUT and POST they are written as the
              // body by writePostParams.
              tmpUrl += ('?' + formatHttpParams(this.mRequestParams));
            }
          }
          URL url = new URL(tmpUrl);
          conn = (HttpURLConnection) url.openConnection();
          this.prepareRequestProperties(conn);
          conn.setDoInput(true);
          conn.setRequestMethod(String.valueOf(mMethod));
          conn.setConnectTimeout(mTimeOut);
          conn.setReadTimeout(mReadTimeOut);

          switch (this.mMethod) {
            case PUT:
            case POST:
              conn.setDoOutput(true);
              writePostParams(conn);
              break;
            default:

          }

          // Reading the header fields sends the request, so any body has to be written before this
          // point.
          this.onConnectionHeader(conn.getHeaderFields());

          responseCode = conn.getResponseCode();
          this.onConnectionResponse(responseCode);

          // Any status other than 200, including 202 and 204, counts as a failure; the catch below
          // reports the real code through notifyError.
          if (responseCode != STATUS_CODE_OK)
            throw new RuntimeException("Se ha obtenido un c\u00f3digo de estado del servidor diferente al " + STATUS_CODE_OK + "(c\u00f3digo de OK)");

          // The whole body is buffered in memory so it can be logged, parsed and written to the
          // file from the same bytes.
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          InputStream conIs = conn.getInputStream();
          int r;
          while ((r = conIs.read()) > -1) {
            baos.write(r);
          }

          if(mDebugModeEnabled)
            Log.d(TAG, "Received: "
                    + new String(baos.toByteArray(), "UTF-8"));

          InputStream is = new ByteArrayInputStream(baos.toByteArray());

          // NONE and FILE fall to default and leave mReceivedData as it was.
          switch (this.mResponseFormat) {
            case XML:
              Serializer serializer = new Persister();
              mReceivedData = serializer.read(mClazz, is);
              break;
            case JSON:
              Gson gson = new Gson();
              Reader reader = new InputStreamReader(is);
              mReceivedData = gson.fromJson(reader, mClazz);
              break;
            case BIT_MAP:
              mReceivedData = BitmapFactory.decodeStream(is);
              break;
            case DRAWABLE:
              mReceivedData = new BitmapDrawable(is);
              break;
            case INPUT_STREAM:
              mReceivedData = new ByteArrayInputStream(baos.toByteArray());
              break;
            default:
              break;
          }

          this.onConnectionComplete(mReceivedData);
          // ok is set before the file copy, so an exception while writing the file is reported
          // with responseCode 200 and no retry follows.
          ok = true;
          // The body is copied only into a file that already exists, and its contents are
          // overwritten.
          if (mFile != null && mFile.exists()) {
            byte[] buffer = new byte[1024];
            OutputStream os = new FileOutputStream(mFile);
            is = new ByteArrayInputStream(baos.toByteArray());

            try {
              while ((r = is.read(buffer)) > 0) {
                os.write(buffer, 0, r);
              }
            } finally {
              os.close();
            }
          }

        } catch (SocketTimeoutException e) {
          notifyError(e, STATUS_TIME_OUT);
        } catch (Exception e) {
          notifyError(e, responseCode);
        } finally {
          if (conn != null)
            conn.disconnect();
        }
      }
    }while(!ok && canRetry());
    // FINISH is sent once, after the last attempt, whether it succeeded or not.
    onConnectionFinish(mPayload);
  }

  /**
   * Establece los parámetros en formato raw(xml, json, etc), este metodo es
   * excluyente a {@link HttpConnection#addRequestParam(String, String) addRequestParam},
   * solo se puede usar uno de estos dos.
   * */
  public HttpConnection setRawParams(Object params, RawType type) {
    // The serialized text replaces any earlier raw body. It is sent only for PUT and POST, where
    // it takes precedence over params set with addRequestParam.
    switch (type) {
      case JSON:
        Gson gson = new Gson();
        mRawParams = gson.toJson(params);
        break;
      case XML:
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        Serializer serializer = new Persister();
        try {
          serializer.write(params, bao);
          mRawParams = bao.toString();
        } catch (Exception e) {
          throw new RuntimeException("Se ha producido un error al parsear a xml el objeto pasado como par\u00e1metro", e);
        }

      default:
        break;
    }
    return this;
  }

  /**
   * Marks the connection as requested and passes it to the manager. clazz is the target type for
   * XML and JSON parsing, and a non-null file gets a copy of the body.
   */
  public void request(Class<?> clazz, File file) {
    mTimeRequest = System.currentTimeMillis();
    this.mClazz = clazz;
    this.isCancelled = false;
    this.isRequested = true;
    this.mFile = file;
    ConnectionManager.instance.doRequest(this);
  }

  public void request(Class<?> clazz) {
    request(clazz, null);
  }

  /**
   * Sends FINISH right away and sets the cancelled flag, so listeners see the end of the
   * connection without waiting for run().
   */
  public void cancel() {
    ConnectionManager.instance.cancel(this);
    isCancelled = true;
    onConnectionFinish(this.mPayload);
  }

  public Object getPayLoad() {
    return mPayload;
  }

  public boolean isCancelled() {
    return this.isCancelled;
  }

  public boolean isAlive() { return this.isAlive; }

  public boolean isRequested() {
    return isRequested;
  }

  public HttpConnection enableCompression(boolean flag) {
    // "identity" asks the server for an uncompressed body.
    this.addRequestHeader("Accept-Encoding", flag ? "gzip" : "identity");
    return this;
  }

  public HttpConnection setFile(File file) {
    this.mFile = file;
    return this;
  }

  public File getFile() {
    return this.mFile;
  }

  public void setAutenticationParams(String username, String password) {
    String authCouple = username + ':' + password;
    // NO_WRAP keeps the base64 text on one line, which a header value needs. For "user" and "pass"
    // the encoded text is "user:pass".
    String authParamValue = "Basic " + Base64.encodeToString(authCouple.getBytes(), Base64.NO_WRAP);
    this.addRequestHeader("Authorization", authParamValue);
  }

  public Object getResponse() {
    return mReceivedData;
  }

  /**
   * Headers go into a map, so a second value for the same name replaces the first.
   */
  public HttpConnection addRequestHeader(String key, String value) {
    if (mRequestHeaders == null)
      mRequestHeaders = new HashMap<String, String>();
    mRequestHeaders.put(key, value);
    return this;
  }

	public HttpConnection removeRequestHeader(String key, String value) {
		if (mRequestHeaders != null)
			mRequestHeaders.remove(key);
		return this;
	}
	
	public HttpConnection addRequestHeader(HeadersProperties header, String value) {
		addRequestHeader(header.toString(), value);
		return this;
	}
	
	public HttpConnection removeRequestHeader(HeadersProperties header, String value) {
		removeRequestHeader(header.toString(), value);
		return this;
	}

  public HttpConnection removeRequestParam(String key) {
    if (this.mRequestParams != null)
      this.mRequestParams.remove(key);
    return this;
  }
  
  public HttpConnection addRequestParam(String key, String value) {
    if (mRequestParams == null) {
      mRequestParams = new HashMap<String, String>();
    }
    mRequestParams.put(key, value);
    return this;
  }

  public HttpConnection setMethod(Method method) {
    this.mMethod = method;
    return this;
  }

  /**
   * Seleccione el formato en el cual quiere que se le retorne el resultado.
   */
  public HttpConnection setResponse(ResponseFormat format) {
    this.mResponseFormat = format;
    return this;
  }

  public Method getMethod() {
    return this.mMethod;
  }

  public boolean isRunning() {
    return ConnectionManager.instance.isRunning(this);
  }

  /**
   * Reads the whole stream in 256-character chunks with the default charset and returns null
   * instead of an empty string when nothing was read.
   */
  public static String InputStream2String(InputStream is) throws Exception {
    BufferedReader br = new BufferedReader(new InputStreamReader(is));
    char[] buffer = new char[256];
    StringBuilder sb = new StringBuilder();
    int read;
    while (-1 != (read = br.read(buffer)))
      sb.append(buffer, 0, read);

    return sb.length() > 0 ? sb.toString() : null;
  }

  public Map<String, String> getRequestHeaders(){
    return mRequestHeaders;
  }

  public HttpConnection setRequestHeaders(
			Map<String, String> requestHeaders) {
		this.mRequestHeaders = requestHeaders;
		return this;
	}

  public Map<String, String> getRequestParams(){
    return mRequestParams;
  }

  public HttpConnection setConnectionTimeOut(int timeOut){
    this.mTimeOut = timeOut;
    return this;
  }
  
  public HttpConnection setReadTimeOut(int millis){
    this.mReadTimeOut = millis;
    return this;
  }

  /**
   * Replaces the whole parameter map, including anything added earlier with addRequestParam.
   */
  public HttpConnection setRequestParams(Map<String, String> requestParams) {
    this.mRequestParams = requestParams;
    return this;
  }
  
  public HttpConnection setConnectionDataFilter(ConnectionDataFilter filter) {
    this.mFilterData = filter;
    return this;
  }

  /**
   * Setting the property is process-wide and affects every HttpURLConnection opened afterwards; it
   * is done only when the SDK level is below FROYO.
   */
  protected HttpConnection disableConnectionReuseIfNecessary() {
    // Disable HTTP keep-alive on API levels below Froyo
    if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO)

      System.setProperty("http.keepAlive", "false");
    return this;
  }

  /**
   * Reports the error only when notifyError() finds no retries left; otherwise the failure is
   * silent and run() tries again.
   */
  protected void notifyError(Exception e, int status) {
    if(notifyError()) {
      onConnectionError(this.mPayload, e, status);
    }
  }

  protected void notifyError(String message, int status) {
    notifyError(new Exception(message), status);
  }

  @SuppressWarnings("resource")
  protected void writePostParams(HttpURLConnection conn) throws Exception {
    // With no body at all, only a zero Content-Length is sent.
    if (this.mRequestParams == null && this.mRawParams == null) {
      conn.setRequestProperty("Content-Length", String.valueOf(0));
    } else {
      String params = this.mRawParams;
      if (params == null) {
        params = formatHttpParams(this.mRequestParams);
      }

      // Closing the writer flushes the UTF-8 body onto the connection before the headers are read.
      OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
      writer.write(params);
      writer.close();
    }
  }

  /**
   * Builds name=value pairs joined by '&' from the entries of mRequestParams. Values are
   * URL-encoded and names are not, and null values are skipped: {q="a b", n=null} gives "q=a+b".
   * Pair order follows HashMap iteration.
   */
  protected String formatHttpParams(Map<String, String> params) throws UnsupportedEncodingException {
    String rslt = null;
    if (params != null) {
      Set<String> parameters = mRequestParams.keySet();
      Iterator<String> it = parameters.iterator();
      String parameterName;
      String parameterValue;
      StringBuffer buf = new StringBuffer();
      int paramCount = 0;

      while (it.hasNext()) {
        // The key is the parameter name
        parameterName = it.next();
        // The elements are the parameter value
        parameterValue = this.mRequestParams.get(parameterName);
        if (parameterValue != null) {
          parameterValue = URLEncoder.encode(parameterValue, "UTF-8");
          if (paramCount > 0) {
            buf.append("&");
          }
          buf.append(parameterName);
          buf.append("=");
          buf.append(parameterValue);
          paramCount++;
        }
      }
      rslt = buf.toString();
    }
    return rslt;
  }


  /**
   * Copies every stored header onto the connection before it opens; the constructor always leaves
   * at least Content-Type in the map.
   */
  protected void prepareRequestProperties(HttpURLConnection conn) {
    for (String headerName : mRequestHeaders.keySet()) {
      String headerValue = mRequestHeaders.get(headerName);
      conn.setRequestProperty(headerName, headerValue);
    }
  }

  protected void onConnectionComplete(Object data) {
    // A filter replaces the parsed result, so getResponse() returns what the filter returns.
    if (mFilterData != null) {
      mReceivedData = mFilterData.filter(data);
    }
    sendStatus(ConnectionManager.CONNECTION_COMPLETE);
  }

  /**
   * Status codes sent to the manager are its CONNECTION_* codes. While paused, they are stacked
   * instead of sent.
   */
  private synchronized void sendStatus(int status) {
    // Statuses are pushed here instead of sent while paused; both this method and resume() lock
    // the connection.
    if (mIsPaused)
      pendingStatuses.push(status);
    else
      ConnectionManager.instance.send(status, this);
  }

  protected void onConnectionStart() {
    // Start time and the alive flag are reset on every attempt.
    mTimeStart = System.currentTimeMillis();
    isAlive = true;
    sendStatus(ConnectionManager.CONNECTION_START);
  }

  public int getErrorCode(){
    return mError;
  }

  public int getResponseCode(){
    return mResponseCode;
  }

  public Exception getException(){
    return mException;
  }

  protected void onConnectionError(Object payload, Exception e, int statusCode) {
    // The error code and exception stay in place for getErrorCode() and getException() until the
    // next error overwrites them.
    mError = statusCode;
    mException = e;
    sendStatus(ConnectionManager.CONNECTION_ERROR);
  }

  protected void onConnectionResponse(int responseCode) {
    mResponseCode = responseCode;
    sendStatus(ConnectionManager.CONNECTION_RESPONSE);
  }

  protected void onConnectionHeader(Map<String, List<String>> headers) {
    mReceivedHeaders = headers;
    sendStatus(ConnectionManager.CONNECTION_HEADER);
  }

  public Map<String, List<String>> getHeaders(){
    return mReceivedHeaders;
  }


  protected void onConnectionFinish(Object payload) {
    // Clears the alive and requested flags so isAlive() and isRequested() read false once the
    // connection has finished or been cancelled.
    mTimeEnd = System.currentTimeMillis();
    isAlive = false;
    isRequested = false;
    sendStatus(ConnectionManager.CONNECTION_FINISH);
  }

  public synchronized void pause() {
    mIsPaused = true;
  }

  public synchronized boolean isPaused(){
    return mIsPaused;
  }

  public synchronized void resume() {
    mIsPaused = false;
    // Queued statuses are replayed oldest first, in the order they were raised, and the handler
    // sends again the callbacks it held for this connection.
    while (!pendingStatuses.isEmpty()) {
      // remove(0) takes the bottom of the stack, and mIsPaused is already false, so each status is
      // sent straight to the manager.
      sendStatus(pendingStatuses.remove(0));
    }
    // After the queued statuses, the manager is asked to resume its held messages.
    ConnectionManager.instance.resumeMessages();
  }

  public List<ConnectionListener> getListeners() {
    return mListeners;
  }
}
