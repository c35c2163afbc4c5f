/*
 * Performs one HTTP GET against a set URL and keeps the status code and body text of the latest
 * call on the instance. setUrl must be called first. sendGetRequest then builds a fresh connection
 * through initHttpURLConnection, using an HTTP proxy when the application properties name one. It
 * follows at most one 301/302 by hand, reads the body only on 200, and disconnects in a finally
 * block. Callers read the outcome afterwards through getLastResponseCode and getLastTextResponse.
 */
package com.tordara.util;

import com.google.common.base.Preconditions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stahne data z Aresu
 *
 */
public class GetFileWithRest {
    private static final Logger log = LoggerFactory.getLogger(GetFileWithRest.class);
    private String url;
    private HttpURLConnection httpConnection;
    /**
     * Stays null until the first call of sendGetRequest that completes without an exception.
     */
    private String lastTextResponse = null;
    private int lastResponseCode = -1;
    /**
     * Used for both the connect and the read timeout, so each phase may take up to 10 seconds.
     */
    private static final int TIMEOUT_MS = 10000;
    /**
     * Used when a proxy host is configured but its port setting is blank.
     */
    private static final int DEFAULT_PROXY_EXT_PORT = 8080;
    private static final String DEFAULT_CHARSET_NAME = "UTF-8";
    /**
     * Charset used to decode a 200 body; setCharsetName can change it per instance.
     */
    private String charsetName = DEFAULT_CHARSET_NAME;

    public void setUrl(String url) {
        Preconditions.checkArgument(url != null && !url.isEmpty());
        this.url = url;
        log.debug("url = " + url);
    }

    private void initHttpURLConnection() throws IOException {
        // Thrown when setUrl has not been called.
        if (url == null || url.isEmpty()) throw new IllegalStateException("url je prazdne");
        URL aresUrl = new URL(url);
        String proxyHost = AronProperties.get(AronProperty.PROXY_EXT_HOST);
        if (StringUtils.isBlank(proxyHost)) {
            log.debug("proxy (PROXY_EXT) neni nastavena");
            httpConnection = (HttpURLConnection) aresUrl.openConnection();
        } else {
            String proxyPort = AronProperties.get(AronProperty.PROXY_EXT_PORT);
            // A non-numeric port makes Integer.valueOf throw NumberFormatException out of
            // sendGetRequest, before any connection is opened.
            int proxyPortNum = StringUtils.isBlank(proxyPort) ? DEFAULT_PROXY_EXT_PORT : Integer.valueOf(proxyPort);
            log.debug("proxy (PROXY_EXT): " + proxyHost + ":" + proxyPortNum);
            Proxy proxy = new Proxy( Proxy.Type.HTTP, new InetSocketAddress( proxyHost, proxyPortNum ) );
            httpConnection = (HttpURLConnection) aresUrl.openConnection(proxy);
        }
        httpConnection.setRequestMethod("GET");
        httpConnection.setConnectTimeout(TIMEOUT_MS);
        httpConnection.setReadTimeout(TIMEOUT_MS);
        // HttpURLConnection does not follow a redirect that switches protocol, for example http to
        // https, so a 301 or 302 can still reach sendGetRequest.
        httpConnection.setInstanceFollowRedirects(true);
    }

    public int sendGetRequest() throws IOException {
        initHttpURLConnection();
        int responseCode = -1;
        try {
            httpConnection.connect();
            responseCode = httpConnection.getResponseCode();
            log.info("response code = " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                // A missing Location header makes new URL throw MalformedURLException, and the
                // outer finally still disconnects.
                String location = httpConnection.getHeaderField("Location");
                URL newUrl = new URL(location);
                httpConnection.disconnect();
                // The url field is swapped only so initHttpURLConnection opens the redirect
                // target; the finally restores it, so the next call starts again from the
                // configured URL.
                String originalUrl = url;
                url = newUrl.toString();
                try {
                    initHttpURLConnection();
                } finally {
                    url = originalUrl;
                }
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();
                responseCode = httpConnection.getResponseCode();
                log.info("new response code = " + responseCode);
            }
            // A second redirect code also lands in the else branch, giving an empty body and that
            // code as the result.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                log.debug("response code = " + responseCode);
                lastTextResponse = getResponseFromHttpConnection();
            } else {
                log.warn("response code = " + responseCode);
                lastTextResponse = "";
            }
        } finally {
            httpConnection.disconnect();
        }
        // Reached only without an exception; after an IOException both last values keep what the
        // previous call left.
        lastResponseCode = responseCode;
        return responseCode;
    }

    private String getResponseFromHttpConnection() throws IOException {
        StringBuilder response = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(), charsetName));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                // Every line gets "\n", including the last, so "a\r\nb" becomes "a\nb\n" and an
                // empty body gives "".
                response.append(inputLine).append("\n");
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return response.toString();
    }

    public int getLastResponseCode() {
        return lastResponseCode;
    }

    public String getLastTextResponse() {
        return lastTextResponse;
    }

    public String getCharsetName() {
        return charsetName;
    }

    /**
     * No check happens here; an unknown name fails with UnsupportedEncodingException only when a
     * 200 body is read.
     */
    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }


}
