/*
 * Initializes process-wide singletons at startup: the image loader with default settings, the
 * request base URL from resources, then AppData. Request URLs are that base plus a path, so this
 * must run before any request.
 */
package com.drabetro.cloud.base;

import android.app.Application;

import com.cj.yun.zhushan.R;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CloudApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        CTMediaCloudRequest.getInstance().init(getString(R.string.cms_base_url));
        AppData.getInstance().init(this);
    }
}
