/*
 * Binds the list, the refresh layout, the progress bar and the search box of
 * WarehouseDirectoryFragment, through the ButterKnife.ViewBinder contract. bind finds each id with
 * findRequiredView, which fails naming the field when the id is absent, and casts the view to the
 * field's type. unbind nulls the same four fields.
 */
package com.pelsalix.ddmb.module.homes;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.pelsalix.app.framework.myview.clearedittext.ClearEditText;
import com.pelsalix.ddmb.R;

public class WarehouseDirectoryFragment$$ViewBinder<T extends WarehouseDirectoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
    target.mPbReques = finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
    view = finder.findRequiredView(source, R.id.share_et_search_box, "field 'mShareEtSearchBox'");
    target.mShareEtSearchBox = finder.castView(view, R.id.share_et_search_box, "field 'mShareEtSearchBox'");
  }

  /**
   * Called through ButterKnife.unbind in the fragment's onDestroyView, after which these view
   * fields are null.
   */
  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mRefresh = null;
    target.mPbReques = null;
    target.mShareEtSearchBox = null;
  }
}
