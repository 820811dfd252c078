/*
 * Shows one presale application's details: it reads the presale id from the arguments, fetches the
 * settlement record with a GET request, and fills the status header, fees, stock rows and a
 * status-dependent contract panel from the result. Buttons either cancel the application after
 * asking for a reason, or lead to contract signing, optionally through a provider choice dialog
 * first. Every reload first clears the three containers that initData appends to, because initData
 * only adds views. Network callbacks test a bound view for null, since onDestroyView unbinds the
 * fields and a reply can arrive afterwards.
 */
package com.pelsalix.ddmb.module.fund;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.Presell;
import com.pelsalix.ddmb.beans.credit.enumtype.PresellStatusEnum;
import com.pelsalix.ddmb.beans.vo.PresellSettlementVO;
import com.pelsalix.ddmb.beans.vo.PresellStockListVO;
import com.pelsalix.ddmb.beans.warehouse.Contract;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.bank.ContractConfirmFragmt;
import com.pelsalix.ddmb.module.homes.NewsDetailFragment;
import com.pelsalix.ddmb.module.trade.PayProviderDfgmt;
import com.pelsalix.ddmb.module.trade.PayProviderFragmt;
import com.pelsalix.ddmb.module.trade.PayProviderWithNewFgmt;
import com.pelsalix.ddmb.view.DoubleTextView;
import com.pelsalix.ddmb.view.OneTextImageView;
import com.pelsalix.ddmb.view.PresellListView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PresellListDetailsFragment extends BaseFragment {

    public static final int SIGN_CONTRACT = 1;

    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;
    @Bind(R.id.tv_status)
    TextView mTvStatus;
    @Bind(R.id.tv_put_in_time)
    TextView mTvPutInTime;
    @Bind(R.id.tv_members)
    TextView mTvMembers;
    @Bind(R.id.ll_details)
    LinearLayout mLlDetails;
    @Bind(R.id.ll_presell_complete)
    LinearLayout mLlPresellComplete;
    @Bind(R.id.cb_checkbox)
    CheckBox mCbCheckbox;
    @Bind(R.id.tv_receipts)
    TextView mTvReceipts;
    @Bind(R.id.but_confirm)
    Button   mButConfirm;
    @Bind(R.id.but_cancel)
    Button   mButCancel;
    @Bind(R.id.ll_presell_wait)
    LinearLayout mLlPresellWait;
    @Bind(R.id.ll_interface_display)
    LinearLayout mLlInterfaceDisplay;
    @Bind(R.id.ll_text_view)
    LinearLayout mLlTextView;
    @Bind(R.id.ll_presell_wait_lock)
    LinearLayout mLlPresellWaitLock;

    /**
     * Presale taken from the latest settlement result; the cancel request reads its id.
     */
    private Presell mPresell;
    private long mPresellID;
    /**
     * Latest settlement result, null until the first successful load; the confirm paths read its
     * provider flag and presale from here.
     */
    private PresellSettlementVO presellSetmt;
    /**
     * Static, so shared by every instance; when true, showing this fragment again triggers a
     * reload. Nothing in this class assigns it after initialization.
     */
    public static Boolean isSign = false;//是否重新签约
    private static final String TAG = "PresellListDetailsActiv";

    @Override
    public int layoutId() {
        return R.layout.activity_presell_list_details;
    }

    @Override
    public void initTitleBar() {
        noBottmBtnTitleBarView(textTitleTb("预售申请详情"), false);
    }

    @Override
    public void initContent() {
        //初始化view
        initView();
        //事件监听
        initListener();
    }

    private void initView() {
        // Bundle.getLong returns 0 when the key is absent, so a caller that omits presellID
        // requests id 0.
        mPresellID = getArguments().getLong("presellID");
        Log.d(TAG, "initData: ==========" + mPresellID);
        loadingData(mPresellID);
    }

    /**
     * 从网络加载数据
     */
    private void loadingData(long presellID) {
        // The spinner stays up until a result arrives; getError only shows a toast and leaves it
        // visible.
        mPbReques.setVisibility(View.VISIBLE);
        NetUtil.get(URL.PRESELL_APPLY_DETAIL, new ZnybHttpCallBack<PresellSettlementVO>(false) {
            @Override
            protected void getResult(PresellSettlementVO presell) {
                // mLlPresellComplete is nulled by unbind, so this test skips the update when the
                // view was destroyed while the request was in flight.
                if (mLlPresellComplete != null) {
                    presellSetmt = presell;
                    initData(presell);
                    // The content area is revealed only after initData has filled it.
                    mLlInterfaceDisplay.setVisibility(View.VISIBLE);
                    mPbReques.setVisibility(View.GONE);
                }
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        }, "id", presellID + "");
    }

    /**
     * 清除所有的view
     */
    private void removeView() {
        // Must run before loadingData on a view that has already been filled, or the next initData
        // would append a second copy of every row.
        mLlPresellComplete.removeAllViews();
        mLlTextView.removeAllViews();
        mLlDetails.removeAllViews();
    }

    /**
     * 设置数据
     */
    private void initData(PresellSettlementVO presellSettlementVO) {
        mPresell = presellSettlementVO.getPresell();
        List<Contract> contracts = mPresell.getContracts();
        // Panel choice per status: SUCCESS and CANCEL show the finished panel with one clickable
        // row per non-null contract, WAIT_CONFIRM shows the confirm panel, WAIT_APPRVOE shows only
        // the locked panel; WAIT_LOAN, WAIT_TRANSFER and any other status leave the three panels
        // as they already were.
        if (mPresell.getStatus() == PresellStatusEnum.SUCCESS) {
            mLlPresellComplete.setVisibility(View.VISIBLE);
            mLlPresellWait.setVisibility(View.GONE);
            mLlPresellWaitLock.setVisibility(View.GONE);
            if (contracts != null) {
                for (Contract contract : contracts) {
                    if (contract != null) {
                        mLlPresellComplete.addView(createContractTv(contract));
                    }
                }
            }
        } else if (mPresell.getStatus() == PresellStatusEnum.WAIT_CONFIRM) {
            mLlPresellComplete.setVisibility(View.GONE);
            mLlPresellWait.setVisibility(View.VISIBLE);
            mLlPresellWaitLock.setVisibility(View.GONE);
            //设置合同的名字
            if (contracts != null) {
                // Each non-null contract with needSign false overwrites the text and the listener,
                // so with several such contracts the last one in the list is what the user sees
                // and opens.
                for (final Contract contract : contracts) {
                    if (contract != null && !contract.needSign) {
                        mTvReceipts.setText("《" + contract.getName() + "》");
                        // Id and name are copied into finals so the anonymous listener can capture
                        // them.
                        final long id = contract.getId();
                        final String name = contract.getName();
                        mTvReceipts.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NewsDetailFragment.create(base,
                                        URL.CONTRACT_DETAIL + "?id=" + id, name);
                            }
                        });
                    }

                }
            }
        } else if (mPresell.getStatus() == PresellStatusEnum.CANCEL) {
            mLlPresellComplete.setVisibility(View.VISIBLE);
            mLlPresellWait.setVisibility(View.GONE);
            mLlPresellWaitLock.setVisibility(View.GONE);
            if (contracts != null) {
                for (Contract contract : contracts) {
                    if (contract != null) {
                        mLlPresellComplete.addView(createContractTv(contract));
                    }
                }
            }
        } else if (mPresell.getStatus() == PresellStatusEnum.WAIT_APPRVOE) {
            mLlPresellComplete.setVisibility(View.GONE);
            mLlPresellWait.setVisibility(View.GONE);
            mLlPresellWaitLock.setVisibility(View.VISIBLE);
        }
        // The date is rendered as year, month and day joined by hyphens.
        Date date = mPresell.getAddTime();
        Log.d(TAG, "getView: ========" + date);
        String time = UIUtils.dateToString(date, "yyyy-MM-dd");
        Log.d(TAG, "getView: =======" + time);
        mTvStatus.setText(mPresell.getStatus().getLabel());
        // Icon and text color are chosen per status; an unlisted status leaves drawable null, so
        // the text keeps its previous color and gains no icon.
        Drawable drawable = null;
        if (mPresell.getStatus() == PresellStatusEnum.WAIT_APPRVOE) {
            drawable = getResources().getDrawable(R.drawable.icon_presell_wait_audit);
            mTvStatus.setTextColor(Color.parseColor("#FFAF50"));
        } else if (mPresell.getStatus() == PresellStatusEnum.WAIT_CONFIRM) {
            drawable = getResources().getDrawable(R.drawable.icon_presell_wait_confirm);
            mTvStatus.setTextColor(Color.parseColor("#FFAF50"));
        } else if (mPresell.getStatus() == PresellStatusEnum.WAIT_LOAN) {
            drawable = getResources().getDrawable(R.drawable.icon_presell_wait_bank_lending);
            mTvStatus.setTextColor(Color.parseColor("#FFAF50"));
        } else if (mPresell.getStatus() == PresellStatusEnum.WAIT_TRANSFER) {
            drawable = getResources().getDrawable(R.drawable.icon_presell_wait_bank_transfer);
            mTvStatus.setTextColor(Color.parseColor("#FFAF50"));
        } else if (mPresell.getStatus() == PresellStatusEnum.SUCCESS) {
            drawable = getResources().getDrawable(R.drawable.icon_presell_succeed);
            mTvStatus.setTextColor(Color.parseColor("#4FB8E7"));
        } else if (mPresell.getStatus() == PresellStatusEnum.CANCEL) {
            drawable = getResources().getDrawable(R.drawable.icon_presell_cancel);
            mTvStatus.setTextColor(Color.parseColor("#FE6874"));
        }
        if (drawable != null) {
            // setCompoundDrawables draws the drawable within its own bounds, so without setting
            // them to the minimum size the icon would have empty bounds and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvStatus.setCompoundDrawables(drawable, null, null, null);
            mTvStatus.setCompoundDrawablePadding(UIUtils.dip2px(5));
        }
        mTvPutInTime.setText(time);
        mTvMembers.setText(presellSettlementVO.getUsername());
        // Each fee entry becomes one name and amount row with the amount prefixed by ￥; the order
        // of rows follows the map's key iteration order.
        Map<String, BigDecimal> fees = presellSettlementVO.getFees();
        Set<String> key = fees.keySet();
        for (Iterator it = key.iterator(); it.hasNext(); ) {
            String name = (String) it.next();
            String value = Arith.f2(fees.get(name));
            DoubleTextView doubleTextView = new DoubleTextView(base);
            doubleTextView.setTextName(name);
            doubleTextView.setTextDetailsText("￥" + value);
            mLlTextView.addView(doubleTextView);
        }

        // One PresellListView per stock entry is appended to the details container.
        List<PresellStockListVO> data = presellSettlementVO.getPresellListVO().getPresellStockListVOs();
        for (PresellStockListVO list : data) {
            PresellListView presellListView = new PresellListView(base, list, true);
            mLlDetails.addView(presellListView);
        }
    }

    /**
     * Builds one row for the finished panel; its onClick opens the contract page with the id
     * appended as a query, e.g. id 42 gives CONTRACT_DETAIL + "?id=42", titled with the contract
     * name.
     */
    private RelativeLayout createContractTv(final Contract contract) {
        OneTextImageView oneTextImageView = new OneTextImageView(base) {
            @Override
            public void onClick(View v) {
                NewsDetailFragment.create(base, URL.CONTRACT_DETAIL + "?id=" + contract.getId(),
                        contract.getName());
            }
        };
        oneTextImageView.setTextName(contract.getName());
        return oneTextImageView;
    }

    /**
     * 事件监听
     */
    private void initListener() {
        // Until the box is first toggled, the confirm button keeps whatever enabled state the
        // layout gives it.
        mCbCheckbox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Both enabled and clickable follow the checkbox, so the user must tick the box before
            // confirming.
            mButConfirm.setEnabled(isChecked);
            mButConfirm.setClickable(isChecked);
        }
    };

    @OnClick({R.id.but_cancel, R.id.but_confirm, R.id.but_wait_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            // When the settlement's provider flag is set, the choice dialog opens first; otherwise
            // contract signing opens directly.
            case R.id.but_confirm: // 确定签署
                if (presellSetmt.getIsProvider()) {
                    buildPayProviderDg();
                } else {
                    openPresellContract();
                }
                break;
            // Both cancel buttons fall through to the same dialog; the entered text is sent as
            // remark together with the presale id, and success clears and reloads the page under
            // the same unbound-view check as loadingData.
            case R.id.but_wait_cancel: // 取消预售
            case R.id.but_cancel:
                ZNDialogUtils.initInputDialog(base, UIUtils.getString(R.string.fapd_cancel_presell),
                        "请输入原因...", new ZNDialogUtils.InputAction() {
                            @Override
                            public void dealContent(String text) {
                                NetUtil.get(URL.CANCEL_PRESELL, new ZnybHttpCallBack<Object>() {

                                    @Override
                                    protected void getResult(Object o) {
                                        if (mLlPresellComplete != null) {
                                            removeView();
                                            loadingData(mPresellID);
                                        }
                                    }

                                    @Override
                                    protected void getError(String msg) {
                                        UIUtils.showToast(msg);
                                    }
                                }, "id", mPresell.getId() + "",
                                        "remark", text);
                            }
                        }
                );
                break;

        }
    }

    /**
     * Created once on first use and reused, so its confirmer is attached only once.
     */
    private PayProviderDfgmt payProviderDg = null;

    private void buildPayProviderDg() {
        if (payProviderDg == null) {
            payProviderDg = new PayProviderDfgmt();
            payProviderDg.setConfirmer(new PayProviderDfgmt.Confirmer() {
                @Override
                public void doNext(int index) {
                    // Index 0 and 1 open the two provider pages with the settlement, 2 opens
                    // contract signing; the dialog is dismissed after any index, including
                    // unlisted ones.
                    switch (index) {
                        case 0:
                            PayProviderWithNewFgmt.create(base, presellSetmt);
                            break;
                        case 1:
                            PayProviderFragmt.create(base, presellSetmt, false);
                            break;
                        case 2: // 签合同
                            openPresellContract();
                            break;
                    }
                    payProviderDg.dismiss();
                }
            });
        }
        // isAdded guards against showing the same dialog fragment twice, which FragmentManager
        // rejects.
        if (!payProviderDg.isAdded()) {
            payProviderDg.show(base.getSupportFragmentManager(), payProviderDg.getClass().getSimpleName());
        }
    }

    /**
     * Same clearing as removeView, followed by a reload; called when the fragment is shown again
     * with isSign set.
     */
    public void refresh() {
        mLlPresellComplete.removeAllViews();
        mLlDetails.removeAllViews();
        mLlTextView.removeAllViews();
        loadingData(mPresellID);
    }

    private void openPresellContract() {
        // Does nothing when the settlement has no presale. The request built here carries the sign
        // URL plus two parameter pairs: id is the contract returned by findPresellContract,
        // presellId the presale itself; this fragment is passed along to ContractConfirmFragmt.
        if (presellSetmt.getPresell() != null) {
            ContractConfirmFragmt.PresellData presellData
                    = new ContractConfirmFragmt.PresellData(presellSetmt.getPresell(),
                    URL.SAFE_PRESELL_SIGN, "id", presellSetmt.getPresell().findPresellContract().getId() + "", "presellId", presellSetmt.getPresell().getId() + "");
            ContractConfirmFragmt.create(base, presellData, this, false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged: ====" + hidden);
        // Reloads only when becoming visible with isSign set; hiding never reloads.
        if (!hidden && isSign) {
            refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound to the view that the base class inflates, before anything else reads
        // them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what the null checks in the network callbacks
        // rely on.
        ButterKnife.unbind(this);
    }
}
