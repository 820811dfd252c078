/*
 * Shows one category-transform application. It reads the id that create put into the arguments and
 * fetches that record. It then fills the status, the date and one InnerTransferDetailsView per
 * transform stock. While the status is WAIT_AUDIT a cancel button is shown; it asks for a reason
 * and sends the cancel request. After a successful cancel the screen clears its rows and runs
 * initView again to reload.
 */
package com.pelsalix.ddmb.module.record;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.CategoryTransform;
import com.pelsalix.ddmb.beans.warehouse.CategoryTransformStock;
import com.pelsalix.ddmb.beans.warehouse.enumtype.CategoryTransformStatusEnum;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.InnerTransferDetailsView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.Date;
import java.util.List;

/**
 * 内转详情
 */
public class InnerTransferDetailsFragment extends BaseFragment {

    private static final String TAG = "InnerTransferDetailsAct";
    @ViewInject(R.id.tv_put_in_time)
    TextView mTvPutInTime;
    @ViewInject(R.id.ll_details)
    LinearLayout mLlDetails;
    @ViewInject(R.id.tv_status)
    TextView mTvStatus;
    @ViewInject(R.id.but_cancel)
    Button mButCancel;
    @ViewInject(R.id.rl_line)
    RelativeLayout mRlLine;
    @ViewInject(R.id.ll_interface_display)
    LinearLayout mLlInterfaceDisplay;
    @ViewInject(R.id.pb_reques)
    RelativeLayout mPbReques;
    /**
     * Record id read from the arguments in initView and reused as bean.id when cancelling.
     */
    private long mCategoryTransformId;

    @Override
    public int layoutId() {
        return R.layout.fragment_inner_transfer_details;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("列表详情"));
    }


    @Override
    public void initContent() {
        initView();
    }

    private void initView() {

        Bundle bundle = getArguments();
        // Falls back to -1 when the key is absent, and that value is still sent as the id
        // parameter.
        mCategoryTransformId = bundle.getLong("categoryTransformId", -1);
        NetUtil.get(URL.CATEGORY_TRANSFORM_DETAILS, new ZnybHttpCallBack<CategoryTransform>(false) {
            @Override
            protected void getResult(CategoryTransform categoryTransform) {
                // The content is shown and the progress view hidden only on success; on error only
                // the toast is shown.
                mLlInterfaceDisplay.setVisibility(View.VISIBLE);
                mPbReques.setVisibility(View.GONE);

                initData(categoryTransform);
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        }, new String[]{"id", mCategoryTransformId + ""});

    }

    private void initData(CategoryTransform categoryTransform) {
        List<CategoryTransformStock> transformStocks = categoryTransform.getTransformStocks();
        Date date = categoryTransform.getAddTime();
        Log.d(TAG, "getView: ========" + date);
        // The add time is shown as a date only, formatted yyyy-MM-dd.
        String time = UIUtils.dateToString(date, "yyyy-MM-dd");
        Log.d(TAG, "getView: =======" + time);
        mTvStatus.setText(categoryTransform.getStatus().getLabel());
        mTvPutInTime.setText(time);


        // Detail rows are appended to mLlDetails without clearing, so a reload must remove the old
        // rows first.
        for (CategoryTransformStock categoryTransformStock : transformStocks) {
            mLlDetails.addView(new InnerTransferDetailsView(base, categoryTransformStock, categoryTransform));
        }

        // Cancelling is offered only while the application waits for audit; every other status
        // hides the button.
        if (categoryTransform.getStatus() != CategoryTransformStatusEnum.WAIT_AUDIT) {
            mButCancel.setVisibility(View.GONE);
        } else {
            mButCancel.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.but_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_cancel:
                // The entered text is sent as bean.remark together with the record id as bean.id.
                ZNDialogUtils.initInputDialog(base, "取消申请", "请输入取消原因", new ZNDialogUtils.InputAction() {
                    @Override
                    public void dealContent(String content) {

                        mPbReques.setVisibility(View.VISIBLE);
                        NetUtil.get(URL.INNER_TRANSFER_CANCEL, new ZnybHttpCallBack<Object>(false) {
                            @Override
                            protected void getResult(Object o) {
                                T.showShort("该申请已取消");
                                mLlInterfaceDisplay.setVisibility(View.GONE);
                                mPbReques.setVisibility(View.VISIBLE);
                                // Clearing the rows before initView keeps the reload from
                                // duplicating the detail views that initData appends.
                                mLlDetails.removeAllViews();
                                initView();
                            }

                            @Override
                            protected void onEnd() {
                                super.onEnd();
                                // Runs after the cancel request finishes and hides the progress
                                // view that getResult had just shown.
                                mPbReques.setVisibility(View.GONE);
                            }

                        }, new String[]{"bean.id", mCategoryTransformId + "", "bean.remark", content});
                    }
                });

        }
    }


    /**
     * Stores the id under the same key that initView reads and then shows a new instance through
     * the activity's setUpFragment.
     */
    public static void create(BaseActivity base, long categoryTransformId) {
        Bundle bundle = new Bundle();
        bundle.putLong("categoryTransformId", categoryTransformId);
        base.setUpFragment(new InnerTransferDetailsFragment(),bundle);
    }
}
