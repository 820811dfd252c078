/*
 * Shows two collapsible sections of stock entries, one for each value of isTake, loaded from
 * URL.TAKE_STOCK_INFO with the current keyword. A header tap makes that section current and calls
 * request. When the reply matches the current mode, the list is rebuilt with one ExtractCargoView
 * per bean, an open other section is collapsed, and the current one is expanded or collapsed by
 * animating its height. Search and pull-to-refresh reset both open flags, while header taps keep
 * them. View fields are bound in onCreateView and nulled in onDestroyView, which is why the
 * callbacks check for null.
 */
package com.pelsalix.ddmb.module.homes;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.bean.TakeStockBean;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.extract.ExtractListFragmetn;
import com.pelsalix.ddmb.module.record.ApplyRecordFragment;
import com.pelsalix.ddmb.module.ui.HomePageFragmenat;
import com.pelsalix.ddmb.view.ExtractCargoView;
import com.pelsalix.ddmb.view.NoDataView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.List;

public class ExtractCargoFragment extends BaseFragment {

    @Bind(R.id.iv_take_true)
    ImageView mIvTakeTrue;
    @Bind(R.id.rl_take_true)
    RelativeLayout mRlTakeTrue;
    @Bind(R.id.ll_take_true)
    LinearLayout mLlTakeTrue;
    @Bind(R.id.iv_take_false)
    ImageView mIvTakeFalse;
    @Bind(R.id.rl_take_false)
    RelativeLayout mRlTakeFalse;
    @Bind(R.id.ll_take_false)
    LinearLayout mLlTakeFalse;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;

    @ViewInject(R.id.tv_title_right)
    private ImageView titleRightTv;

    private View titleView;


    /**
     * True selects the rl_take_true header with list mLlTakeTrue, and false the rl_take_false one;
     * it decides which list a reply fills and which one the height helpers animate.
     */
    boolean isTake = true;  //判断现在是什么
    boolean isOpenTrue = false; //判断提货是否展开
    boolean isOpenFalse = false;    //判断交收是否展开
    /**
     * Sent as the context parameter; it starts empty and stays in effect for refreshes and header
     * taps until another search replaces it.
     */
    private String mKeyWord = "";

    @Override
    public int layoutId() {
        return R.layout.fragment_extract_cargo;
    }

    @Override
    public void initTitleBar() {
        // The title view is built once and reused, so the injections and listeners in createTitle
        // are not repeated when the title bar is set up again.
        if (titleView == null)
            createTitle();
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_extract_cargo);
        // Fills the ViewInject fields keyWordCet and titleRightTv from the title layout rather
        // than the fragment layout; this must happen before the lines below use them.
        ViewUtils.inject(this, titleView);
        titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.popBackStarck(1);
            }
        });
        keyWordCet.setHint(R.string.input_keyword);
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyword) {
                searchByKeyword(keyword);
            }
        });

        titleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thisLogin("您还未登录，请前去登录"))
                    base.setUpFragment(new HomePageFragmenat(), null);
            }
        });
    }

    /**
     * Returns true when the hosting ZnybActivity reports a login. Otherwise it shows a confirm
     * dialog whose confirm starts LoginActivity, and returns false at once without waiting for the
     * user. The cast requires base to be a ZnybActivity.
     */
    private boolean thisLogin(String msg) {
        boolean thisLogin = true;
        if (((ZnybActivity) base).hasLogin()) {
        } else {
            thisLogin = false;
            ZNDialogUtils.initConfirmDialog(base, "提示", msg, new ZNDialogUtils.ConfirmHelper() {
                @Override
                public void confirm() {
                    startActivity(new Intent(base, LoginActivity.class));
                }
            });
        }
        return thisLogin;
    }

    private void searchByKeyword(String keyWord) {
        // Clearing both open flags makes the reply expand the current section rather than collapse
        // it, whatever was open before.
        isOpenTrue = false;
        isOpenFalse = false;
        this.mKeyWord = keyWord;
        request();
    }

    @Override
    public void initContent() {
        // With the initial field values, the first load asks for isTake true with an empty
        // keyword.
        request();
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
        mRefresh.setOnRefreshListener(mRefreshListener);

    }

    private void request() {
        // The mode is captured when the request is sent. Comparing it with isTake in getResult
        // drops a reply for a section that is no longer current, for example when the other header
        // was tapped while this request was in flight.
        final boolean requestTake = isTake;
        NetUtil.get(URL.TAKE_STOCK_INFO, new ZnybHttpCallBack<List<TakeStockBean>>(false) {
            @Override
            protected void getResult(List<TakeStockBean> takeStockBeens) {
                // mRefresh is null once onDestroyView has unbound the views, so a reply that
                // arrives after that changes nothing.
                if (mRefresh != null && requestTake == isTake) {
                    if (isTake) {
                        mLlTakeTrue.removeAllViews();
                        if (takeStockBeens.size() == 0) mLlTakeTrue.addView(new NoDataView(base));
                        for (final TakeStockBean takeStockBean : takeStockBeens) {
                            ExtractCargoView extractCargoView = new ExtractCargoView(base, takeStockBean);
                            extractCargoView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the mode this list was built for, so a later tab
                                    // switch does not change what is passed.
                                    ExtractListFragmetn.create(base, true, takeStockBean);
                                }
                            });
                            mLlTakeTrue.addView(extractCargoView);
                        }
                        // If the other section is open, it is shrunk to zero height and its arrow
                        // turned back from 180 to 0 degrees before this section is resized.
                        if (isOpenFalse) {
                            toAnimation(mLlTakeFalse);
                            ObjectAnimator.ofFloat(mIvTakeFalse, "rotation", 180, 0).start();
                        }
                        mLlTakeTrue.setVisibility(View.VISIBLE);
                        // Expands this section if its open flag is false, collapses it if true,
                        // and then flips the flag. After a search or refresh the flag is false, so
                        // the list opens. Tapping the header of an already open section reloads
                        // it, and this call then collapses it and leaves the flag false.
                        changeAppDetailSafeDesContainerHeight(true);
                        isOpenFalse = false;
                    } else {
                        mLlTakeFalse.removeAllViews();
                        if (takeStockBeens.size() == 0) mLlTakeFalse.addView(new NoDataView(base));
                        for (final TakeStockBean takeStockBean : takeStockBeens) {
                            ExtractCargoView extractCargoView = new ExtractCargoView(base, takeStockBean);
                            extractCargoView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ExtractListFragmetn.create(base, false, takeStockBean);
                                }
                            });
                            mLlTakeFalse.addView(extractCargoView);

                        }
                        if (isOpenTrue) {
                            toAnimation(mLlTakeTrue);
                            ObjectAnimator.ofFloat(mIvTakeTrue, "rotation", 180, 0).start();
                        }
                        mLlTakeFalse.setVisibility(View.VISIBLE);
                        changeAppDetailSafeDesContainerHeight(true);
                        isOpenTrue = false;
                    }
                }
            }

            @Override
            protected void getError(String msg) {
                super.getError(msg);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Stops the pull-to-refresh spinner when the request ends; the null check covers a
                // request that finishes after the view was unbound.
                if (mRefresh != null) mRefresh.setRefreshing(false);
            }
        }, new String[]{
                "isTake", isTake + "",
                "context", mKeyWord
        });
    }

    /**
     * Pull-to-refresh reloads the current section with the stored keyword and resets both open
     * flags, so the section reopens expanded.
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            isOpenTrue = false;
            isOpenFalse = false;
            request();
        }
    };

    /**
     * Opens or closes the current section by height, chosen by its open flag, and then toggles
     * that flag. With isAnimation true the change is animated through doAnimation; with false the
     * final height is written into the layout params at once.
     */
    private void changeAppDetailSafeDesContainerHeight(boolean isAnimation) {
        if ((isTake) ? (isOpenTrue ? true : false) : (isOpenFalse ? true : false)) {
            int startHeight;
            if (isTake)
                startHeight = mLlTakeTrue.getMeasuredHeight();
            else
                startHeight = mLlTakeFalse.getMeasuredHeight();
            int endHeight = 0;
            if (isAnimation)
                doAnimation(startHeight, endHeight);
            else {
                ViewGroup.LayoutParams layoutParams;
                if (isTake)
                    layoutParams = mLlTakeTrue.getLayoutParams();
                else
                    layoutParams = mLlTakeFalse.getLayoutParams();
                layoutParams.height = endHeight;
                if (isTake)
                    mLlTakeTrue.setLayoutParams(layoutParams);
                else
                    mLlTakeFalse.setLayoutParams(layoutParams);
            }
        } else {
            // A measure spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so measuring with it
            // yields the list's full content height. For example, five rows of 120 px give
            // endHeight 600, and the list grows from 0 to 600.
            int startHeight = 0;
            if (isTake)
                mLlTakeTrue.measure(startHeight, startHeight);
            else
                mLlTakeFalse.measure(startHeight, startHeight);
            int endHeight;
            if (isTake) {
                endHeight = mLlTakeTrue.getMeasuredHeight();
            } else {
                endHeight = mLlTakeFalse.getMeasuredHeight();
            }
            if (isAnimation)
                doAnimation(startHeight, endHeight);
            else {
                ViewGroup.LayoutParams layoutParams;
                if (isTake)
                    layoutParams = mLlTakeTrue.getLayoutParams();
                else
                    layoutParams = mLlTakeFalse.getLayoutParams();
                layoutParams.height = endHeight;
                if (isTake)
                    mLlTakeTrue.setLayoutParams(layoutParams);
                else
                    mLlTakeFalse.setLayoutParams(layoutParams);
            }
        }
        // The toggle comes after doAnimation, which reads the old flag to choose the arrow
        // direction.
        if (isTake)
            isOpenTrue = (isOpenTrue) ? false : true;
        else
            isOpenFalse = (isOpenFalse) ? false : true;
    }

    /**
     * Drives the current section's height from start to end, writing each animated value into its
     * layout params. It turns that section's arrow according to the open flag as it stood before
     * the toggle: open rotates 180 to 0, closed rotates 0 to 180.
     */
    private void doAnimation(int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int tempHeight = (Integer) animation.getAnimatedValue();
                System.out.println("tempHeight:" + tempHeight);
                // mLlTakeTrue becomes null after unbind, so frames that run after the view is
                // destroyed skip the update.
                if (mLlTakeTrue != null) {
                    ViewGroup.LayoutParams layoutParams;
                    if (isTake)
                        layoutParams = mLlTakeTrue.getLayoutParams();
                    else
                        layoutParams = mLlTakeFalse.getLayoutParams();
                    layoutParams.height = tempHeight;
                    if (mLlTakeTrue != null)
                        if (isTake)
                            mLlTakeTrue.setLayoutParams(layoutParams);
                        else
                            mLlTakeFalse.setLayoutParams(layoutParams);
                }
            }
        });
        if ((isTake) ? (isOpenTrue ? true : false) : (isOpenFalse ? true : false))
            ObjectAnimator.ofFloat((isTake) ? mIvTakeTrue : mIvTakeFalse, "rotation", 180, 0).start();
        else
            ObjectAnimator.ofFloat((isTake) ? mIvTakeTrue : mIvTakeFalse, "rotation", 0, 180).start();
    }



    /**
     * Header taps only set the mode and reload; the actual expand or collapse happens when the
     * reply arrives in getResult.
     */
    @OnClick({R.id.rl_take_true, R.id.rl_take_false, R.id.but_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_take_true:
                mIvTakeFalse.clearAnimation();
                isTake = true;
                request();
                break;

            case R.id.rl_take_false:
                mIvTakeTrue.clearAnimation();
                isTake = false;
                request();
                break;
            case R.id.but_record:
                base.setUpFragment(new ApplyRecordFragment(), null);
                break;
        }
    }

    /**
     * Collapses the given list from its current measured height to 0 with a ValueAnimator, and
     * rotates the current section's arrow by that section's open flag in the same way as
     * doAnimation.
     */
    private void toAnimation(final LinearLayout linearLayout) {
        int startHeight = linearLayout.getMeasuredHeight();
        int endHeight = 0;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int tempHeight = (Integer) animation.getAnimatedValue();
                System.out.println("tempHeight:" + tempHeight);

                ViewGroup.LayoutParams layoutParams;
                layoutParams = linearLayout.getLayoutParams();
                layoutParams.height = tempHeight;
                linearLayout.setLayoutParams(layoutParams);
            }
        });
        if ((isTake) ? (isOpenTrue ? true : false) : (isOpenFalse ? true : false))
            ObjectAnimator.ofFloat((isTake) ? mIvTakeTrue : mIvTakeFalse, "rotation", 180, 0).start();
        else
            ObjectAnimator.ofFloat((isTake) ? mIvTakeTrue : mIvTakeFalse, "rotation", 0, 180).start();
    }


    /**
     * 绑定ButterKnife
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment supplies the view; binding it afterwards fills the Bind fields through
        // ExtractCargoFragment$$ViewBinder.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 解绑ButterKnife
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, and the null checks in the request and animation
        // callbacks rely on that.
        ButterKnife.unbind(this);
    }
}
