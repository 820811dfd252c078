/*
 * Pattern-lock screen: when a pattern is stored under LOCK_KEY in shared preferences it shows the
 * lock view and finishes once the drawn pattern equals the stored one, otherwise it finishes at
 * once. The back key is consumed, so a correct pattern is what closes it here.
 */
package com.pelsalix.ddmb;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.ddmb.widget.LockPatternView;

import java.util.List;

public class LockActivity extends BaseActivity implements LockPatternView.OnPatternListener {

	public static final String LOCK = "lock";
	public static final String LOCK_KEY = "lock_key";

	private static final String TAG = "LockActivity";
	private List<LockPatternView.Cell> lockPattern;
	private LockPatternView lockPatternView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String lockString = BaseApplication.getSp().getString(LOCK_KEY, null);
		// With no stored pattern the activity closes without setting a layout, leaving
		// lockPatternView null.
		if (lockString == null) {
			finish();
		} else {
			// Decoded once here and compared against every pattern the user completes.
			lockPattern = LockPatternView.stringToPattern(lockString);
			setContentView(R.layout.activity_lock);

			lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
			lockPatternView.setOnPatternListener(this);
		}
	}

	@Override
	protected int fragmentContentId() {
		return 0;
	}

	@Override
	public void operTitleBar(View v) {

	}

	@Override
	public void operButtomBar(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes back, so the lock cannot be skipped with it.
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}	 

	@Override
	public void onPatternStart() {
		Log.d(TAG, "onPatternStart");
	}

	@Override
	public void onPatternCleared() {
		Log.d(TAG, "onPatternCleared");
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		Log.d(TAG, "onPatternCellAdded");
	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		Log.d(TAG, "onPatternDetected");
		// List equality needs the same cells in the same order, as judged by Cell.equals.
		if (pattern.equals(lockPattern)) {
			finish();
		} else {
			// On a mismatch the drawn pattern stays on screen in the wrong state and a toast
			// explains it.
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			Toast.makeText(this, R.string.lockpattern_error, Toast.LENGTH_LONG)
					.show();
		}
	}

}
