/*
 * Lazily created singleton that fetches JSON. Each request method appends a path and query to the
 * base URL and hands it to get. get runs on a new thread, parses the body with Gson into the
 * requested class and reports to the subscriber. init must run first, because the URL is baseUrl
 * followed directly by the path, as in baseUrl + "news?menuid=5".
 */
package com.drabetro.ctmediacloud;

import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CTMediaCloudRequest {
    private static CTMediaCloudRequest instance;
    private String baseUrl;

    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            instance = new CTMediaCloudRequest();
        }
        return instance;
    }

    public void init(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public <T> void requestImportNewsUpdateCount(long startDate, Class<T> cls, CmsBackgroundSubscriber<T> subscriber) {
        get("important?start=" + startDate, cls, subscriber);
    }

    public <T> void getCancelNotice(Class<T> cls, CmsBackgroundSubscriber<T> subscriber) {
        get("notice", cls, subscriber);
    }

    public <T> void requestNewsList(int menuid, Class<T> cls, CmsBackgroundSubscriber<T> subscriber) {
        get("news?menuid=" + menuid, cls, subscriber);
    }

    private <T> void get(final String path, final Class<T> cls, final CmsBackgroundSubscriber<T> subscriber) {
        new Thread() {
            @Override
            public void run() {
                T entity;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                    // Any status other than 200 becomes an IOException, so the failure message
                    // reads like "java.io.IOException: HTTP 404 for news?menuid=5".
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
                    }
                    Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                    try {
                        entity = new Gson().fromJson(reader, cls);
                    } finally {
                        reader.close();
                    }
                } catch (Exception e) {
                    // Each exception, from connecting through parsing, is reported once as a
                    // failure, and the thread then ends.
                    subscriber.deliverFailure(e.toString());
                    return;
                }
                // Delivered outside the try, so an exception thrown by an onSuccess that runs on
                // this thread is not reported as a failure.
                subscriber.deliverSuccess(entity);
            }
        }.start();
    }
}
