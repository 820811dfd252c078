/*
 * Binds the bank name text and the radio button of a BankInfoAdapter row to its ViewHolder fields,
 * and clears them on unbind.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class BankInfoAdapter$ViewHolder$$ViewBinder<T extends BankInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // radio_btn must be a RadioButton and search_user_name must be a TextView in the row view, or
    // the cast fails and names the field.
    view = finder.findRequiredView(source, R.id.radio_btn, "field 'mRadioBtn'");
    target.mRadioBtn = finder.castView(view, R.id.radio_btn, "field 'mRadioBtn'");
    view = finder.findRequiredView(source, R.id.search_user_name, "field 'mSearchUserName'");
    target.mSearchUserName = finder.castView(view, R.id.search_user_name, "field 'mSearchUserName'");
  }

  /**
   * Nulls both fields, dropping the holder's references to the row.
   */
  @Override public void unbind(T target) {
    target.mRadioBtn = null;
    target.mSearchUserName = null;
  }
}
