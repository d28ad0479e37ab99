/*
 * Sends HTTP requests for the app and returns response bodies as strings, or null on failure.
 * Every public method first passes its url through route, so a configured server address replaces
 * the code's own hosts. GET goes through doGet over URLConnection and is retried by getWithRetry.
 * POST reuses one lazily created Apache HttpClient with timeouts and gzip support, PUT builds a
 * fresh client on each call, and uploadFile writes a multipart body by hand over
 * HttpURLConnection. Gzip-encoded POST bodies are read through StreamUtil.
 */
package com.belsalix.tuangou.server.util;

import com.belsalix.tuangou.server.constants.ServerConstants;
import com.belsalix.tuangou.server.object.requestob.FormFile;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * HTTP utility class
 * 
 */
public final class HttpUtil {
    /**
     * Shared by every post call and created on first use, so the timeouts set there apply to all
     * later posts; put does not use it.
     */
    private static HttpClient httpClient;

    /** The code's own hosts, sent to ServerConstants.serverUrl when that is set. */
    private static final String[] HOSTS = { "http://mobileif.example", "http://mobileif.cinema.example" };

    /**
     * The server setting, applied by every request method: a url on one of HOSTS goes to the
     * server address instead, keeping its path and query. Other urls, and all urls while the
     * setting is unset, stay as they are.
     */
    private static String route(String url) {
        String base = ServerConstants.getServerUrl();
        if (url == null || base == null || "".equals(base)) {
            return url;
        }
        // Dropping the trailing slash leaves a single separator when the rest of the url, which
        // starts with '/' or '?', is joined on; for example a base ending "/api/" and the rest
        // "/order?id=1" give "/api/order?id=1".
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        for (String host : HOSTS) {
            // Requiring an exact match or a following '/' or '?' keeps a longer host name that
            // merely starts with the same text from being rewritten.
            if (url.equals(host) || url.startsWith(host + "/") || url.startsWith(host + "?")) {
                return base + url.substring(host.length());
            }
        }
        return url;
    }

    /**
     * Fetch content from the url, retrying when nothing was received
     * 
     * @param url
     * @return
     */
    public static String getWithRetry(String url) {

        if (url == null || "".equals(url)) {
            return null;
        }
        // Routing happens once here, so every attempt in doGet uses the final address.
        url = route(url);
        // First attempt; at most two more follow while the result is null, for up to three
        // requests, with the 500 ms pause only before the last. doGet catches its own errors, so
        // the catch below only sees an interrupted sleep, which ends retrying.
        String result = doGet(url);

        // Retry twice
        for (int i = 0; i < 2 && result == null; i++) {
            try {
                if (i != 0) {
                    Thread.sleep(500);
                }
                result = doGet(url);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        // Removes exactly the four characters of that prefix. A non-null result always carries it,
        // because doGet returns non-null only after appending at least one line to its null start.
        if (result != null) {
            // Drop the leading "null" that doGet puts before the content
            result = result.substring(4, result.length());
        }

        return result;
    }

    /**
     * Upload a file as multipart/form-data
     * 
     * @param url
     *            request address
     * @param file
     *            file
     * @return first line of the response, or null on failure
     */
    public static String uploadFile(String url, FormFile file) {
        // The same boundary text must appear in the Content-Type header and in the opening and
        // closing delimiters written below, or the server cannot split the body into parts.
        String BOUNDARY = "******"; // boundary
        String TwoHyphens = "--"; // two dashes
        String LineEnd = "\r\n"; // line end
        String PrefixStr = TwoHyphens + BOUNDARY + LineEnd;
        String SuffixStr = TwoHyphens + BOUNDARY + TwoHyphens + LineEnd;
        HttpURLConnection connection = null;
        String result = null;
        try {
            connection = (HttpURLConnection) new URL(route(url)).openConnection();
            // request
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + BOUNDARY);
            DataOutputStream dos = new DataOutputStream(
                    connection.getOutputStream());
            // setParams
            StringBuffer sb = new StringBuffer();
            sb.append(PrefixStr);
            // The parameter name is used for both name and id, and the form file's name as
            // filename; the blank line appended next ends the part headers before the raw bytes.
            sb.append("Content-Disposition: form-data; type=\"file\"; name=\"" + file.getParameterName() + "\";id=\"" + file.getParameterName() + "\";filename=\"" + file.getFilname() +
                    "\"" + LineEnd);
            sb.append(LineEnd);
            dos.writeBytes(sb.toString());
            FileInputStream in = new FileInputStream(file.getPath());
            // The file is copied in 8 KB chunks, so the whole file is never held in memory at
            // once.
            byte[] buffer = new byte[8192]; // 8k
            int count = 0;
            while ((count = in.read(buffer)) != -1) {
                dos.write(buffer, 0, count);
            }
            in.close();
            // The line end closes the file bytes, then the delimiter ending in two dashes marks
            // the end of the whole body.
            dos.writeBytes(LineEnd);
            dos.writeBytes(SuffixStr);
            dos.flush();
            InputStream is = connection.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            // Only the first response line is returned; any further lines are ignored.
            result = br.readLine();
            dos.close();
            is.close();
        } catch (Exception e) {
            // Any exception while opening, writing or reading, including a missing file, results
            // in null.
            e.printStackTrace();
            LogUtil.debug("ticketapp_HttpUtil", "Error  " + e.getMessage());
            result = null;
        }
        return result;
    }

    /**
     * Send a POST request
     * 
     * @param url
     * @param params
     * @return
     */

    public static String post(String url, String params) {
        String content = null;

        // Instantiate an HTTP POST request for the given URL
        HttpPost httpPost = new HttpPost(route(url));

        // Asks for a gzip body; the Content-Encoding check after the response decides whether to
        // decompress.
        httpPost.addHeader("Accept-Encoding", "gzip");

        try {
            httpPost.setEntity(new StringEntity(params, "UTF-8"));

            LogUtil.print("post发送的params是:" + params);

            // Created on the first post only: 15 s to connect and 30 s between reads.
            if (httpClient == null) {
                httpClient = new DefaultHttpClient();
                // Set timeout
                httpClient.getParams().setParameter(
                        "http.connection.timeout", 15000); // Timeout
                                                                            // for
                                                                            // establishing
                                                                            // the
                                                                            // connection
                httpClient.getParams().setParameter(
                        "http.socket.timeout", 30000); // Data
                                                                     // read
                                                                     // timeout
            }

            HttpResponse responsePOST = httpClient.execute(httpPost);

            if (responsePOST.getStatusLine().getStatusCode() == 200) {
                
                boolean isGzip  = false;
                Header[] resHeaders =  responsePOST.getHeaders("Content-Encoding");
                for(Header header : resHeaders){
                    // A Content-Encoding header with value gzip, in any letter case, selects the
                    // GZIP stream; StreamUtil then appends a newline after every line, so that
                    // text ends with one.
                    if("Content-Encoding".equalsIgnoreCase(header.getName())  && "gzip".equalsIgnoreCase(header.getValue())){
                        isGzip = true;
                    }
                }
                if(isGzip){
                    InputStream inputStream = new GZIPInputStream(responsePOST.getEntity().getContent());
                    content = StreamUtil.readStream(inputStream);
                }else{
                    content = EntityUtils.toString(responsePOST.getEntity());
                }
            } else {
                // A non-200 status is logged and yields null, the same result as an exception.
                LogUtil.debug("ticketapp_HttpUtil", "Error Response"
                        + responsePOST.getStatusLine().getStatusCode());
                LogUtil.debug("ticketapp_HttpUtil", "Error Response"
                        + responsePOST.getStatusLine().toString());
                content = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.debug("ticketapp_HttpUtil", "Exception:" + e);
            content = null;
        }

        return content;
    }

    /**
     * Send a GET request. The returned text starts with "null" followed by
     * the lines read; null when no line was read.
     */
    private static String doGet(String url) {
        String content = null;
        BufferedReader in = null;
        try {
            URL url_ = new URL(url);

            URLConnection urlConn = url_.openConnection();
            // Five seconds each for connecting and reading; a timeout is caught below and leaves
            // content as read so far, null if nothing arrived, which getWithRetry treats as a
            // reason to retry.
            urlConn.setConnectTimeout(5000);
            urlConn.setReadTimeout(5000);
            urlConn.addRequestProperty("User-Agent", "J2me/MIDP2.0");
            urlConn.addRequestProperty("Accept-Encoding", "gzip");
            urlConn.connect();
            // Any non-null Content-Encoding header selects the GZIP reader; the header's value is
            // not checked.
            if(urlConn.getHeaderField("Content-Encoding")!=null){
                in = new BufferedReader(new InputStreamReader(new GZIPInputStream( urlConn.getInputStream())));
            }else{
                in = new BufferedReader(new InputStreamReader(urlConn
                .getInputStream()));
            }
            

            String current = null;
            while ((current = in.readLine()) != null) {
                // Because content starts as null, the first concatenation gives the text "null"
                // followed by the line, and each line gets a trailing newline; lines "a" and "b"
                // give "nulla\nb\n".
                content = content + current + "\n";
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.debug("sendGetByURLConn", "发送GET请求出现异常！" + ex);
            LogUtil.debug("ticketapp_HttpUtil", "Exception:" + ex);
        } finally {
            try {
                // Closing the reader also closes the connection's stream; a failure to close is
                // only printed and does not change the result.
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Sends a PUT request
     * 
     * @param url
     * @param params
     * @return
     */
    public static String put(String url, String params) {
        String result = null;

        // Instantiate an HTTP PUT request for the given URL
        HttpPut httpPut = new HttpPut(route(url));

        try {
            LogUtil.print("put发送的params是:" + params);

            StringEntity se = new StringEntity(params, "UTF-8");

            httpPut.setEntity(se);

            // A new client on every call, without the timeouts that post sets; the body is read
            // as-is, with no gzip handling.
            DefaultHttpClient putClient = new DefaultHttpClient();

            HttpResponse response = putClient
                    .execute(httpPut);

            // Only status 200 yields a body; any other status is logged and leaves null.
            if (response.getStatusLine().getStatusCode() == 200) {
                // Return executed result
                result = EntityUtils.toString(response
                        .getEntity());
            } else {
                LogUtil.debug(
                        "ticketapp_HttpUtil",
                        "Error Response"
                                + response.getStatusLine()
                                        .toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
