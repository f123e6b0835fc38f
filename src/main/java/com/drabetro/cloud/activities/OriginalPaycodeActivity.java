/*
 * Screen that only shows the paycode layout through the base activity.
 */
package com.drabetro.cloud.activities;

import com.cj.yun.zhushan.R;
import com.drabetro.cloud.base.BaseFragmentActivity;

public class OriginalPaycodeActivity extends BaseFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.aty_paycode;
    }
}
