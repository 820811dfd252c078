// Stands in for the CMBC payment SDK's transaction screen: shows nothing and returns at once with the
// result code TransFunction gave it (declared in the manifest with @android:style/Theme.NoDisplay).
package com.cmbc.pay.trans;

import android.app.Activity;
import android.os.Bundle;

public class TransActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(getIntent().getIntExtra(TransFunction.EXTRA_RESULT_CODE, TransFunction.RESULT_CANCELLED));
        finish();
    }
}
