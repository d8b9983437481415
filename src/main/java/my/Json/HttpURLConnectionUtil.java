/*
 * Synchronous HTTP helpers built on HttpURLConnection: doPost sends a JSON body, doGet fetches a
 * URL, and each returns the response body as a string. Both read the body only when the status is
 * 200. Any other status, a malformed URL or an I/O failure prints a stack trace and returns an
 * empty string. Each call opens its own connection and reads the reply line by line into a buffer.
 * In finally it closes the reader and streams, then disconnects, whichever path was taken. doGet
 * also passes the body to an optional callback before returning it.
 */
package my.Json;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import my.Manager.LogTool;

/**
 * http请求
 */
public class HttpURLConnectionUtil {

    /**
     * Receives the body of a doGet call. It runs on the thread that called doGet, and only when
     * the status was 200.
     */
    public static interface DoGetSuccessCallBack {
        void callBackInvoke(String result);
    }

    /**
     * Each response line is followed by CRLF, so a two-line reply "a","b" becomes "a\r\nb\r\n". A
     * non-200 status or a caught exception returns an empty string.
     */
    public static String doPost(String url, String content) {
        StringBuffer sb = new StringBuffer();
        BufferedReader in = null;
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection connection = null;
        try {
            URL urlConn = new URL(url);
            connection = (HttpURLConnection) urlConn.openConnection();
            // 设置通用属性
            connection.setRequestMethod("POST");
            // Connect and read each wait at most 15 seconds. A timeout surfaces as an IOException
            // and ends in an empty result.
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);
            // Output must be enabled before getOutputStream is called, or writing the body throws.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // A null or empty content sends a POST with no body. The output stream is then never
            // opened and stays null for the finally block.
            if (content != null && !"".equals(content)) {
                os = connection.getOutputStream();
                // The body is encoded as UTF-8 to match the charset declared in the Content-Type
                // header above.
                os.write(content.getBytes("UTF-8"));
            }
            // getResponseCode connects if needed and blocks until the status line arrives. Any
            // status other than 200 skips reading, so error bodies are dropped.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                if (is != null) {
                    in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    String line;
                    while ((line = in.readLine()) != null) {
                        sb.append(line).append("\r\n");
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failing close does not prevent the remaining closes
            // or the disconnect.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return sb.toString();
    }

    /**
     * 发起get请求
     *
     * @param url
     */
    public static String doGet(String url, DoGetSuccessCallBack callBack) {
        // Unlike doPost, lines are appended with no separator, so a reply "a","b" becomes "ab".
        StringBuffer strbuff = new StringBuffer();
        HttpURLConnection urlconnection = null;
        BufferedReader reader = null;
        InputStream is = null;
        URL urlConn = null;
        try {
            LogTool.d( "发起Http get请求 ");
            LogTool.d("HookMMAd","HttpURLConnectionUtil:22 ");

            urlConn = new URL(url);
            urlconnection = (HttpURLConnection) urlConn.openConnection();
            // 设置通用属性
            urlconnection.setRequestMethod("GET");
            // Only a 15 second read timeout is set here. The connect wait keeps the connection's
            // default.
            urlconnection.setReadTimeout(1000 * 15);

            urlconnection.connect();
            // The status is read here for logging and read again below for the check.
            LogTool.d("HookMMAd","HttpURLConnectionUtil:getResponseCode " + urlconnection.getResponseCode());

            if (urlconnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                LogTool.d("HookMMAd","HttpURLConnectionUtil:33 200 ");
                is = urlconnection.getInputStream();
                LogTool.d("HookMMAd","HttpURLConnectionUtil:33 200is " + is);
                if (is != null) {
                    reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        strbuff.append(line);
                    }
                }
                LogTool.d("发起Http get请求 成功");
                // The callback runs before finally closes the streams. A runtime exception it
                // throws reaches the caller after finally has run.
                if (callBack != null) {
                    LogTool.d("发起Http get请求 成功 并且执行成功回调");
                    callBack.callBackInvoke(strbuff.toString());
                }
            }
        } catch (IOException e) {
            LogTool.d("发起Http get请求 失败 捕获");
            e.printStackTrace();
        } finally {
            LogTool.d("发起Http get请求 finally");
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlconnection != null) {
                urlconnection.disconnect();
            }
        }
        // The same body is returned whether or not a callback was given, and it is empty on
        // failure.
        return strbuff.toString();
    }
}
