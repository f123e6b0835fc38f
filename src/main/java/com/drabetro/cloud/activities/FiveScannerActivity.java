package com.drabetro.cloud.activities;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cj.yun.zhushan.R;
import com.drabetro.cloud.base.BaseFragmentActivity;

/**
 * Stand-in for the camera scanner (the camera is a device and is not rebuilt): the scan screen laid
 * out from the scan_frame_* extras, with the "from picture" button when is_enable_scan_from_pic.
 */
public class FiveScannerActivity extends BaseFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.aty_scanner;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        View scanFrame = findView(R.id.view_scan_frame);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scanFrame.getLayoutParams();
        // A missing extra gives 0, so an absent size collapses the frame to zero.
        params.topMargin = intent.getIntExtra("scan_frame_top_padding", 0);
        params.width = intent.getIntExtra("scan_frame_width", 0);
        params.height = intent.getIntExtra("scan_frame_height", 0);
        // The picture button is hidden unless the extra is true.
        findView(R.id.btn_scan_from_pic).setVisibility(intent.getBooleanExtra("is_enable_scan_from_pic", false) ? View.VISIBLE : View.GONE);
    }
}
