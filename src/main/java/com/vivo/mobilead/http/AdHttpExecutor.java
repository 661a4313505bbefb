/*
 * Sends one ad HTTP request described by a RequestConfig and returns the parsed result, with a
 * loop that can repeat the attempt. executeWithRetry calls doRequest again whenever it throws
 * ApiException. doRequest first checks the network and encryption key, then builds a form-encoded
 * body for POST. It opens the connection, with HTTPS getting extra setup in HttpUtils, and applies
 * the config's headers. On status 200 it gives the stream and parsed headers back to the config to
 * parse and handle. Otherwise it ends in an ApiException whose code separates timeouts from other
 * network failures.
 */
package com.vivo.mobilead.http;

import android.net.Uri;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

public class AdHttpExecutor extends RequestExecutor {

    private RequestConfig config;

    public static final String TAG = "AdHttpExecutor";

    public AdHttpExecutor(RequestConfig config) {
        this.config = config;
    }

    /**
     * retryCount is the total number of attempts, not extra retries: with 3, doRequest runs at
     * most three times. With zero or less, no request is made and the generic network error is
     * thrown at once. The code and message of the last failure are dropped.
     */
    public Object executeWithRetry(int retryCount) throws ApiException {
        int retry = 0;
        while (retry < retryCount) {
            VADLog.d(TAG, "do request try:" + retry);
            try {
                return doRequest();
            } catch (ApiException e) {
                VADLog.e(TAG, "request failed!");
                retry++;
            }
        }
        throw new ApiException(40216, "网络异常，无法请求广告，请检查网络状况");
    }

    public Object doRequest() throws ApiException {
        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStream is = null;
        BufferedOutputStream bos = null;
        Object result = null;
        int errorCode = 40216;
        String errorMsg = "网络异常，无法请求广告，请检查网络状况";

        // The network check runs only when the helper has a context; with no context the request
        // goes ahead untested.
        if (VivoAdHelper.from().getContext() != null && NetworkUtils.isNetworkUnavailable(VivoAdHelper.from().getContext())) {
            throw new ApiException(errorCode, errorMsg);
        }

        String url = config.getUrl();
        // An encrypted request whose key is not ready fails fast with its own code, before any
        // connection is opened.
        if (config.isEncrypted() && !config.isKeyReady()) {
            throw new ApiException(402127, "参数加密异常");
        }

        VADLog.d(TAG, "start url:" + url + " request");

        int method = config.getMethod();
        String content = "";
        Uri.Builder builder = new Uri.Builder();
        // Method 2 sends the parameters as a form-encoded POST body and method 1 is a GET. A null
        // or empty parameter map gives no query, so an empty body.
        if (method == 2) {
            Map<String, String> params = config.getParams();
            if (params == null) {
                params = new HashMap<String, String>();
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Uri uri = builder.build();
        // getEncodedQuery gives null when nothing was appended, as for a GET or an empty map, so
        // content falls back to an empty string.
        content = uri.getEncodedQuery() == null ? "" : uri.getEncodedQuery();
        VADLog.d(TAG, "url: " + url);
        try {
            //1、打开连接
            connection = openConnection(url);
            //2、设置超时(附加设置其他属性)
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            //设置头部
            config.applyHeaders(connection);
            //3、判断请求类型
            if (method == 2) {
                connection.setDoOutput(true);
                //设置模式为流模式
                connection.setFixedLengthStreamingMode(content.getBytes().length);
                connection.setRequestMethod("POST");
                //4、获取流对象
                os = connection.getOutputStream();
                bos = new BufferedOutputStream(os);
                byte[] data = content.getBytes(config.getCharset());
                //5、写入数据并flush刷新数据流
                bos.write(data);
                bos.flush();//flush刷新数据流
                bos.close();//关闭数据流
                // Setting the stream to null after closing it keeps the finally block from closing
                // it a second time.
                bos = null;
                os.close();
                os = null;
            } else if (method == 1) {
                connection.setRequestMethod("GET");
            }
            //6、获取返回数据
            Map<String, String> headers = HttpUtils.parseHeaders(connection.getHeaderFields());
            VADLog.d(TAG, "The responseCode:" + connection.getResponseCode());
            // Only 200 counts as success; any other status, 204 included, falls through to the
            // error thrown at the end.
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {//判断是否成功响应（状态码：200--->正常响应）
                is = connection.getInputStream();
                try {
                    result = config.parseResponse(new HttpResponse(is, headers));
                    // A null parse result skips handleResult and is returned as it is.
                    if (null != result) {
                        config.handleResult(result);
                    }
                } catch (ApiException ex) {
                    throw ex;//抛出异常去重试
                }
                return result;
            } else {
                VADLog.d(TAG, "content is empty? " + false);
            }
        } catch (SocketTimeoutException e) {
            // Both kinds of timeout get the timeout code; every other caught failure keeps the
            // default network code.
            errorCode = 40213;
            errorMsg = "请求耗费时间太长，请检查网络状态是否良好";
            VADLog.e(TAG, "doRequest error", e);//发送请求超时异常
        } catch (ConnectTimeoutException e) {
            errorCode = 40213;
            errorMsg = "请求耗费时间太长，请检查网络状态是否良好";
            VADLog.e(TAG, "doRequest error", e);//请求超时异常
        } catch (EOFException e) {
            VADLog.e(TAG, "doRequest error", e);
        } catch (IOException e) {
            VADLog.e(TAG, "doRequest error", e);
        } catch (Exception e) {
            VADLog.e(TAG, "doRequest error", e);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    VADLog.e(TAG, "doRequest finally IOException error " + e);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    VADLog.e(TAG, "doRequest finally IOException error " + e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    VADLog.e(TAG, "doRequest finally IOException error " + e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached after a non-200 status or a caught exception, with the code and message chosen
        // above.
        throw new ApiException(errorCode, errorMsg);
    }

    /**
     * A malformed URL surfaces as an IOException, since MalformedURLException extends it, and
     * doRequest catches it. Plain HTTP connections are returned without extra setup.
     */
    private HttpURLConnection openConnection(String strUrl) throws IOException {
        URL url = new URL(strUrl);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        if (urlConnection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
            HttpUtils.configureHttps(httpsURLConnection);
        }
        return urlConnection;
    }
}
