// Stands in for xUtils 2's RequestParams: the query string, header and body (string and file) parameters of a request.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    /** A string sent in the body, form-encoded. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    /** A file sent as a multipart/form-data part of the body. */
    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public List<NameValuePair> getHeaders() {
        return headers;
    }

    public Map<String, File> getBodyFiles() {
        return fileParams;
    }
}
