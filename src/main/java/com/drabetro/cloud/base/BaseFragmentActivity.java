/*
 * Base for the app's fragment activities: onCreate sets activity to this, inflates the layout from
 * getLayoutId, then calls initData, initView and afterViewInit in that order, so views exist by
 * the time initView looks them up. Permission requests go out with one fixed request code. Every
 * result, whatever its code, is reduced to the permissions not granted and handed to the
 * registered callback.
 */
package com.drabetro.cloud.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity {
    protected FragmentActivity activity;
    /**
     * Optional; while null, permission results stop after the framework's own handling.
     */
    private PermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void afterViewInit() {
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void startActi(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    public void checkPerms(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Collects each permission whose result differs from PERMISSION_GRANTED. The callback
        // still runs when nothing was denied, so two granted permissions reach it as an empty
        // list.
        List<String> denyPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(permissions[i]);
            }
        }
        if (permissionCallback != null) {
            permissionCallback.noPermission(denyPermissions);
        }
    }

    public interface PermissionCallback {
        void noPermission(List<String> denyPermissions);
    }
}
