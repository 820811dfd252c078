/*
 * Lists the user's fee records page by page, with a title-bar popup that filters them by fee type
 * from the pay-fee data dictionary. The popup lists "全部" followed by each dictionary entry, so
 * popup position n matches dictionary entry n−1 and position 0 means no filter; checkIndex holds
 * that position and requestData turns it back into a dict code for bean.name. A type code passed
 * to create is matched in checkType to preselect the filter when the view starts. Each refresh or
 * load-more requests one page, and the returned grid model fills the list before show is called.
 */
package com.pelsalix.ddmb.module.settle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.adapters.PersonFeesAdapter;
import com.pelsalix.ddmb.beans.fee.PersonFees;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费界面
 */
public class PayFgmt extends LoadingFragment {

  /**
   * Argument key for an optional fee type code used to preselect the filter.
   */
  private static final String TYPE = "type";
  private MyListView mlv;

  private List<PersonFees> personFees;
  private List<DataDict> payFeesDict;

  private TextView titleRightView;
  private ListPopupWindow accordPop;

  /**
   * Selected popup position: 0 is "全部", otherwise the dictionary index plus one. It is shared by
   * the popup listener, checkType and requestData.
   */
  private int checkIndex = 0;

  @Override
  public void initTitleBar() {
    // The title view and popup are built once and reused on later title-bar setups.
    if (titleRightView == null) initTitleRightView();
    ((ZnybActivity) base).integrityBVBTitle(textTitleTb("缴费"), titleRightView);
  }

  private void initTitleRightView() {
    if (accordPop == null) {
      accordPop = new ListPopupWindow(getContext());
      // Sized one larger than the dictionary so "全部" sits at 0; for example 3 dict entries give 4
      // names, with entry i at position i+1.
      final String names[] = ArrayUtils.isEmpty(payFeesDict)
          ? new String[] { "全部" }
          : new String[payFeesDict.size() + 1];

      if (!ArrayUtils.isEmpty(payFeesDict)) {
        names[0] = "全部";
        int i = 1;
        for (DataDict dict : payFeesDict) {
          names[i++] = dict.getName();
        }
      }

      accordPop.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.share_spinner_item,
          names));
      accordPop.setWidth(UIUtils.dip2px(100f));
      accordPop.setModal(true);
      accordPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Picking the already selected entry does nothing, and the popup is not dismissed.
          if (checkIndex != position) {
            titleRightView.setText(names[position]);
            checkIndex = position;
            accordPop.dismiss();
            onRefresh(mlv);
          }
        }
      });
    }

    // The anchor is set at click time, just before the popup is shown under this view.
    titleRightView = ViewCreator.titleTv(base, "全部", 0, new View.OnClickListener() {
      @Override public void onClick(View v) {
        accordPop.setAnchorView(titleRightView);
        accordPop.show();
      }
    });
    titleRightView.setPadding(0, 0, UIUtils.dip2px(8f), 0);
  }

  @Override
  public int layoutId() {
    return 0;
  }

  @Override
  protected void prepareData() {
    payFeesDict = DataDictUtils.getPayFeesDict();
  }

  @Override
  public LoadingView.LoadResult load() {
    // The list is null until createSuccedView creates it, so load reports ERROR before that; an
    // empty list reports EMPTY.
    return personFees == null
        ? LoadingView.LoadResult.ERROR
        : personFees.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
  }

  @Override
  public void viewStart() {
    loadingView.setEmptyText("对不起，您暂时没有缴费记录");
    // When checkType matches a type it refreshes itself, so this refresh runs only otherwise and
    // the view loads once at start.
    if (!checkType()) onRefresh(mlv);
  }

  private boolean checkType() {
    // Without the popup and title view there is nothing to preselect.
    if (accordPop == null) return false;
    if (getArguments() == null) return false;
    String type = getArguments().getString(TYPE);
    if (!TextUtils.isEmpty(type) && !ArrayUtils.isEmpty(payFeesDict)) {
      for (int index = 0; index < payFeesDict.size(); index++) {
        // A match at dictionary index 2 gives checkIndex 3, which requestData maps back to
        // payFeesDict.get(2).
        if (payFeesDict.get(index).getDictCode().equals(type)) {
          titleRightView.setText(payFeesDict.get(index).getName());
          checkIndex = index + 1;

          onRefresh(mlv);
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public View createSuccedView() {
    // A fresh list is handed to the adapter; the grid model fills it through mlv.
    personFees = new ArrayList<>();
    PersonFeesAdapter adapter = new PersonFeesAdapter(personFees);
    mlv = ViewCreator.myListView(base, adapter, this, null);
    return mlv;
  }

  @Override
  public void reloading() {
    onRefresh(mlv);
  }

  @Override
  public void onRefresh(MyListView myListView) {
    super.onRefresh(myListView);
    requestData();
  }

  @Override
  public void onLoadMore(MyListView myListView) {
    super.onLoadMore(myListView);
    requestData();
  }

  @Override
  public int loadingLayoutId() {
    return 0;
  }

  private void requestData() {
    // Paging values come from the list view; bean.name is empty for "全部" and the selected dict
    // code otherwise.
    NetUtil.get(URL.PERSON_FEES, new ZnybHttpCallBack<GridDataModel<PersonFees>>(false) {
      @Override protected void getResult(GridDataModel<PersonFees> personFeesGridDataModel) {
        personFeesGridDataModel.fillMlv(mlv);
        show();
      }
    }, new String[] { "start", String.valueOf(mlv.getStart()), "limit",
        String.valueOf(mlv.getLimit()), "bean.name",
        checkIndex == 0 ? "" : payFeesDict.get(checkIndex - 1).getDictCode() });
  }

  /**
   * The type may be null or empty, in which case checkType leaves the filter on "全部".
   */
  public static void create(final BaseActivity base, String type) {
    final Bundle bundle = new Bundle();
    bundle.putString(TYPE, type);
    base.setUpFragment(new PayFgmt(), bundle);
  }
}
