/*
 * Transfer home screen. prepareData collects the membership types from the data dictionary,
 * leaving out PLATFORM. initPagers and fillRgp then make one RecentTransferPager and one radio
 * button per type, in the same order, so both depend on prepareData running first. The search box
 * reloads the current pager, and obtainKeyWord exposes the box text. The tiles open the confirm
 * screen for the platform account, or TransferWhoFragmt with a type code and label. The arrow tile
 * collapses or expands the table layout.
 */
package com.pelsalix.ddmb.module.settle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.base.expands.BasePagerFragment;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 转账
 */
public class TransferFragmt extends BasePagerFragment {

    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;
    @ViewInject(R.id.t_tl)
    private TableLayout mTl;
    @ViewInject(R.id.rgp)
    private RadioGroup rgp;

    /**
     * Maps dictionary code to display name. A LinkedHashMap keeps insertion order, so pager i and
     * radio button i always share a type. A repeated code replaces the name but keeps its first
     * position.
     */
    private LinkedHashMap<String, String> actType;

    @Override
    protected int setViewPagerId() {
        return R.id.share_mvp_normal;
    }

    @Override
    protected List<BasePager> initPagers() {
        List<BasePager> pagers = new ArrayList<>();
        for (Map.Entry<String, String> item : actType.entrySet()) {
            // Each pager receives the type code, not the display name.
            pagers.add(new RecentTransferPager(this, item.getKey()));
        }
        return pagers;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_transfer;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("转账"));
    }

    @Override
    protected void prepareData() {
        actType = new LinkedHashMap<>();
        List<DataDict> dicts = DataDictUtils.getDict();
        // Without a dictionary actType stays empty, so no pagers or buttons are made and
        // initSelfContent skips switchPager.
        if (dicts == null) {
            return;
        }
        for (DataDict dd : dicts) {
            // Keeps only entries whose type code is membershipType. An entry with code WAREHOUSE
            // is kept; one with code PLATFORM is dropped, since the platform has its own fixed
            // tile.
            if ("membershipType".equals(dd.getDataDictType().getDictTypeCode())
                    && !"PLATFORM".equals(dd.getDictCode())) {
                actType.put(dd.getDictCode(), dd.getName());
            }
        }
    }

    @Override
    protected void initSelfContent() {
        keyWordCet.setHint(UIUtils.getString(R.string.input_keyword));
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyWord) {
                searchByKeyword(keyWord);
            }
        });

        fillRgp(rgp);
        setRgpModel(rgp);
        // actType is released only after pagers and buttons exist; with no pagers it is kept.
        if (getmPagers().size() != 0) {
            switchPager(0);
            actType = null;
        }
    }

    private void fillRgp(RadioGroup rgp) {
        RadioButton rbTemp;
        // One LayoutParams object with width 0 and weight 1 is shared by every button, so the
        // buttons split the row equally; three types give each one third.
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        for (Map.Entry<String, String> item : actType.entrySet()) {
            rbTemp = (RadioButton) base.inflate(R.layout.rb_transfer_account_type_);
            rbTemp.setText(item.getValue());
            rbTemp.setLayoutParams(lp);
            rgp.addView(rbTemp);
        }
        // Checks the first button so that it matches pager 0, which switchPager(0) shows.
        if (rgp.getChildCount() > 0) {
            ((RadioButton) rgp.getChildAt(0)).setChecked(true);
        }
    }

    /**
     * Hides the keyboard, then reloads the current pager. The typed keyword remains readable
     * through obtainKeyWord.
     */
    private void searchByKeyword(String keyWord) {
        AppUtils.closeInputMethod(keyWordCet);
        refresh();
    }

    public void refresh() {
        ((RecentTransferPager) getmCurrentPager()).reLoad();
    }

    public String obtainKeyWord() {
        return TextUtil.fromTv(keyWordCet);
    }

    @Override
    @OnClick({R.id.t_rl_fir, R.id.t_rl_sec, R.id.t_rl_thi, R.id.t_rl_fou,
            R.id.t_rl_fif, R.id.t_iv_expend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_rl_fir: // 平台
                // The platform fund account comes from the global config.
                // TransferConfirmFragmt.create ignores a null account.
                TransferConfirmFragmt.create(base, BaseDataUtils.getGlobalConfig()
                        .getDefaultPlatformFundAccount());
                break;
            case R.id.t_rl_sec: // 仓库
                TransferWhoFragmt.create(base, "WAREHOUSE",
                        UIUtils.getString(R.string.ft_transfer_sec));
                break;
            case R.id.t_rl_thi: // 装卸
                TransferWhoFragmt.create(base, "STEVEDORING",
                        UIUtils.getString(R.string.ft_transfer_thi));
                break;
            case R.id.t_rl_fou: // 货主
                TransferWhoFragmt.create(base, "CLIENT",
                        UIUtils.getString(R.string.ft_transfer_fou));
                break;
            case R.id.t_rl_fif: // 经济人
                TransferWhoFragmt.create(base, "AGENCY",
                        UIUtils.getString(R.string.ft_transfer_fif));
                break;
            case R.id.t_iv_expend:// 点击收起最近转账列表
                // Collapsing hides the table and turns the arrow 180 degrees; expanding shows it
                // again and sets the rotation back to 0.
                boolean isVisible = mTl.getVisibility() == View.VISIBLE;
                mTl.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                v.setRotation(isVisible ? 180 : 0);
                break;
        }
    }
}
