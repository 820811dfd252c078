/*
 * Binds NoForgetResetPasswordActivity's views for ButterKnife. bind looks up each id in the
 * source, casts it to the field's type and stores it, and it wires the obtain-code and reset
 * buttons to target.onClick. unbind clears the same eight fields. The string passed with each
 * lookup names the field, and the method where there is one, in the error raised when a required
 * view is missing.
 */
package com.pelsalix.ddmb.module.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;

public class NoForgetResetPasswordActivity$$ViewBinder<T extends com.pelsalix.ddmb.module.password.NoForgetResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when the id is absent, so the layout
   * must contain all eight ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.et_code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.but_obtain_code, "field 'mObtainCode' and method 'onClick'");
    target.mObtainCode = finder.castView(view, R.id.but_obtain_code, "field 'mObtainCode'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a burst of
    // taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.linearLayout, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.et_certificate, "field 'mCertificate'");
    target.mCertificate = finder.castView(view, R.id.et_certificate, "field 'mCertificate'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.et_new_password, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.et_double_password, "field 'mDoublePassword'");
    target.mDoublePassword = finder.castView(view, R.id.et_double_password, "field 'mDoublePassword'");
    view = finder.findRequiredView(source, R.id.but_forget, "field 'mButForget' and method 'onClick'");
    target.mButForget = finder.castView(view, R.id.but_forget, "field 'mButForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_number_prompt, "field 'mTvPhoneNumberPrompt'");
    target.mTvPhoneNumberPrompt = finder.castView(view, R.id.tv_phone_number_prompt, "field 'mTvPhoneNumberPrompt'");
  }

  /**
   * Nulls every field set in bind, so the activity keeps no references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mCode = null;
    target.mObtainCode = null;
    target.mLinearLayout = null;
    target.mCertificate = null;
    target.mNewPassword = null;
    target.mDoublePassword = null;
    target.mButForget = null;
    target.mTvPhoneNumberPrompt = null;
  }
}
