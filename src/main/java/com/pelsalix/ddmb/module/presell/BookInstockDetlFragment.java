/*
 * Hosts four tabs of warehousing appointments (all, accepted, cancelled, pending), each a
 * BookInstockDetlPager filtered by a status name. The search box text is read by the pagers
 * whenever they request. The title bar is built once and reused, with its radio labels drawn from
 * the same status enum used to create the pagers. The add, modify and delete buttons act on the
 * current tab; modify and delete first require a selected appointment that is neither cancelled
 * nor accepted.
 */
package com.pelsalix.ddmb.module.presell;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.base.expands.BasePagerFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Appointment;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehousingAppointmentStatusEnum;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

/**
 * 入库申请列表
 */
public class BookInstockDetlFragment extends BasePagerFragment {

    // -- 控件相关
    @ViewInject(R.id.st_rgp_four)
    private RadioGroup rgp;

    @ViewInject(R.id.st_rb_left)
    private RadioButton lrb;
    @ViewInject(R.id.st_rb_center)
    private RadioButton centerRb;
    @ViewInject(R.id.st_rb_center_sec)
    private RadioButton centerSecRb;
    @ViewInject(R.id.st_rb_right)
    private RadioButton rightRb;

    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;

    /**
     * Cached after the first inflate so later calls only reattach it to the title bar.
     */
    private View titleView;

    @Override
    public void initTitleBar() {
        if (titleView == null) {
            titleView = View.inflate(base, R.layout.rgp_share_four, null);
            ViewUtils.inject(this, titleView);
            // The label order matches the pager order in initPagers, so each radio button lines up
            // with its tab index.
            lrb.setText(R.string.all);
            centerRb.setText(WarehousingAppointmentStatusEnum.ACCEPT.getLabel());
            centerSecRb.setText(WarehousingAppointmentStatusEnum.CANCEL.getLabel());
            rightRb.setText(WarehousingAppointmentStatusEnum.PENDING.getLabel());
            setRgpModel(rgp);
        }
        base.backBtnTitleBarView(titleView);
    }

    @Override
    protected void initSelfContent() {
        keyWordCet.setHint("请输入仓库");
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyword) {
                // The keyword argument is not used further; the pager reads the box text itself
                // through obtainKeyWord.
                searchByKeyword(keyword);
            }
        });
        // Opens index 0, the unfiltered tab.
        switchPager(0);
    }

    @Override
    protected int setViewPagerId() {
        return R.id.share_mvp_normal;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_bookinstock_detl;
    }

    private void searchByKeyword(String keyWord) {
        AppUtils.closeInputMethod(keyWordCet);
        refresh();
    }

    public String obtainKeyWord() {
        return TextUtil.fromTv(keyWordCet);
    }

    /**
     * Only the visible tab reloads; the other tabs keep their earlier results until they reload
     * themselves.
     */
    public void refresh() {
        ((BookInstockDetlPager) getmCurrentPager()).reLoad();
    }

    @Override
    protected List<BasePager> initPagers() {
        List<BasePager> pagers = new ArrayList<>();
        // The first tab sends an empty status string, matching its "all" label.
        pagers.add(new BookInstockDetlPager(this, ""));
        pagers.add(new BookInstockDetlPager(this, WarehousingAppointmentStatusEnum.ACCEPT.name()));
        pagers.add(new BookInstockDetlPager(this, WarehousingAppointmentStatusEnum.CANCEL.name()));
        pagers.add(new BookInstockDetlPager(this, WarehousingAppointmentStatusEnum.PENDING.name()));
        return pagers;
    }

    @OnClick({R.id.fbd_add, R.id.fbd_mod, R.id.fbd_del})
    public void click(View v) {
        Appointment checkedAppoint = null;
        // Only modify and delete need a selection; add skips these checks.
        if (v.getId() == R.id.fbd_del
                || v.getId() == R.id.fbd_mod) {
            checkedAppoint = ((BookInstockDetlPager) getmCurrentPager()).getCheckedAppoint();
            if (checkedAppoint == null) {
                T.showShort(base, "您还未选择预约申请");
                return;
            }

            // For example, a CANCEL appointment shows a toast and returns before any request or
            // editor is opened.
            if (checkedAppoint.getStatus() == WarehousingAppointmentStatusEnum.CANCEL) {
                T.showShort(base, "该入库预约已撤销,无法再次操作");
                return;
            }

            if (checkedAppoint.getStatus() == WarehousingAppointmentStatusEnum.ACCEPT) {
                T.showShort(base, "该入库预约已处理,无法再次操作");
                return;
            }
        }

        switch (v.getId()) {
            case R.id.fbd_add:
                setUpFragment(new InStockApplyFragment());
                break;
            case R.id.fbd_del:
                // Copied to a final local so the anonymous callback can capture it.
                final Appointment finalCheckedAppoint = checkedAppoint;
                NetUtil.get(URL.DEL_APPOINT, new ZnybHttpCallBack<Object>() {
                    @Override
                    protected void getResult(Object o) {
                        ((BookInstockDetlPager) getmCurrentPager()).reLoad();
                    }
                }, new String[]{"id", finalCheckedAppoint.getId() + ""});

                break;
            case R.id.fbd_mod:
                // Opens the apply editor with the selected appointment.
                InStockApplyFragment.create(base, checkedAppoint);
                break;
        }
    }


}
