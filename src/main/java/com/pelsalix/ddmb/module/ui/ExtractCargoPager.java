/*
 * Shows a pager with two collapsible stock lists, chosen by isTake and filled from the
 * TAKE_STOCK_INFO request. Header taps, pull-to-refresh and keyword search all go through request.
 * Its reply rebuilds the selected list, collapses the other one if it is open, then calls
 * changeAppDetailSafeDesContainerHeight to expand or collapse the selected list by animating its
 * height. The flags isTake, isOpenTrue and isOpenFalse are shared by every step and read again
 * inside animation callbacks, so their values at each call decide which list and which arrow move.
 * A title bar with a search box and a login-gated icon is built once and reused.
 */
package com.pelsalix.ddmb.module.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.bean.TakeStockBean;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.extract.ExtractListFragmetn;
import com.pelsalix.ddmb.module.record.ApplyRecordFragment;
import com.pelsalix.ddmb.view.ExtractCargoView;
import com.pelsalix.ddmb.view.NoDataView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.List;

/**
 * 提货
 */
public class ExtractCargoPager extends BasePager {
    /**
     * Filled by ButterKnife.bind in initView, and null before that runs.
     */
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


    /**
     * Selects the section shown and sent as the isTake parameter; it starts true, so the first
     * load fills mLlTakeTrue.
     */
    boolean isTake = true;
    /**
     * Each flag records whether its list is expanded. It is toggled at the end of
     * changeAppDetailSafeDesContainerHeight, and reset to false before refreshes and searches so
     * that the reply expands the selected list.
     */
    boolean isOpenTrue = false;
    boolean isOpenFalse = false;
    protected BaseActivity base = null;
    private String mKeyWord = "";//查询时的关键字参数

    /**
     * Set by ViewUtils.inject in createTitle, so these stay null until the title is first built.
     */
    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;
    @ViewInject(R.id.tv_title_right)
    private ImageView titleRightTv;
    private View titleView;


    public ExtractCargoPager(BaseFragment baseFg) {
        super(baseFg);
        // Keeps the fragment's activity as base, which is used for rows, dialogs and the title
        // bar.
        base = baseFg.base;
    }

    @Override
    protected void initView() {
        mView = View.inflate(baseAt, R.layout.fragment_extract_cargo, null);
        // Binding must follow the inflate, because ButterKnife resolves the @Bind fields against
        // mView.
        ButterKnife.bind(this, mView);
    }

    @Override
    protected void loadData() {
        // Uses mRefresh, so it depends on initView having bound the views first.
        request();
        mRefresh.setColorSchemeColors(UIUtils.getResources().getColor(R.color.shineblue));
        mRefresh.setOnRefreshListener(mRefreshListener);
    }

    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Both flags are cleared so the reply treats the selected list as closed and expands
            // it instead of collapsing it.
            isOpenTrue = false;
            isOpenFalse = false;
            request();
        }
    };

    private void request() {
        // Captured now so getResult can tell whether the user switched sections while the call was
        // in flight.
        final boolean requestTake = isTake;
        // Sends isTake as the string true or false, and context as the current keyword, which
        // stays empty until a search is made.
        NetUtil.get(URL.TAKE_STOCK_INFO, new ZnybHttpCallBack<List<TakeStockBean>>(false) {
            @Override
            protected void getResult(List<TakeStockBean> takeStockBeens) {
                // A reply for the section that is no longer selected is dropped.
                if (requestTake != isTake) {
                    return;
                }
                if (isTake == true) {
                    // Rows are rebuilt from scratch on each reply, so repeated requests do not
                    // stack duplicates; an empty reply gets a single NoDataView instead.
                    mLlTakeTrue.removeAllViews();
                    if(takeStockBeens.size() == 0){
                        mLlTakeTrue.addView(new NoDataView(base));
                    }
                    for (final TakeStockBean takeStockBean : takeStockBeens) {
                        ExtractCargoView extractCargoView = new ExtractCargoView(base, takeStockBean);
                        extractCargoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the section this row sits in, so a later switch does
                                // not change what is passed.
                                ExtractListFragmetn.create(base, true, takeStockBean);
                            }
                        });
                        mLlTakeTrue.addView(extractCargoView);
                    }
                    // Only one section stays open: if the other list is expanded, it is shrunk to
                    // zero height and its arrow is turned back.
                    if(isOpenFalse){
                        ExtractCargoPager.this.toAnimation(mLlTakeFalse);
                        ObjectAnimator.ofFloat(mIvTakeFalse, "rotation", 180, 0).start();
                    }
                    mLlTakeTrue.setVisibility(View.VISIBLE);
                    // Runs while isOpenTrue still holds the state from before the reply, so a
                    // closed list expands and an open one collapses; tapping the header of an open
                    // list therefore folds it.
                    changeAppDetailSafeDesContainerHeight(true);

                    // The other list was collapsed above, so its flag is cleared to match.
                    isOpenFalse = false;
                } else {
                    mLlTakeFalse.removeAllViews();
                    if(takeStockBeens.size() == 0){
                        mLlTakeFalse.addView(new NoDataView(base));
                    }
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
                    if(isOpenTrue){
                        toAnimation(mLlTakeTrue);
                        ObjectAnimator.ofFloat(mIvTakeTrue, "rotation", 180, 0).start();
                    }
                    mLlTakeFalse.setVisibility(View.VISIBLE);
                    changeAppDetailSafeDesContainerHeight(true);

                    isOpenTrue = false;
                }

            }

            @Override
            protected void getError(String msg) {
                super.getError(msg);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Stops the pull-to-refresh spinner once the call ends.
                mRefresh.setRefreshing(false);
            }
        }, "isTake", isTake + "", "context", mKeyWord);
    }

    /**
     * Shrinks the given list from its last measured height to zero with a ValueAnimator. The arrow
     * it turns, and the direction, are picked from isTake and the selected section's flag, not
     * from the list passed in.
     */
    private void toAnimation(final LinearLayout linearLayout) {
        int start = linearLayout.getMeasuredHeight();
        int end = 0;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int tempHeight = (Integer) animation.getAnimatedValue();
                System.out.println("tempHeight:" + tempHeight);
                ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                layoutParams.height = tempHeight;
                linearLayout.setLayoutParams(layoutParams);
            }
        });
        if (isTake ? !isOpenTrue : !isOpenFalse) {
            ObjectAnimator.ofFloat(isTake ? mIvTakeTrue : mIvTakeFalse, "rotation", 0, 180).start();
        } else {
            ObjectAnimator.ofFloat(isTake ? mIvTakeTrue : mIvTakeFalse, "rotation", 180, 0).start();
        }
    }

    @Override
    protected void initTitle() {
        // The title view is built once and reused; later calls only hand it to base again.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_extract_cargo);
        // Injection must come before the uses below, since keyWordCet and titleRightTv are null
        // until it fills them.
        ViewUtils.inject(this, titleView);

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
                // Opens HomePageFragmenat only when logged in; otherwise thisLogin shows its
                // dialog and nothing opens.
                if (thisLogin("您还未登录，请前去登录")) {
                    base.setUpFragment(new HomePageFragmenat(), null);
                }
            }
        });
    }

    /**
     * Stores the keyword for later requests as well, so refreshes and header taps keep filtering
     * by it until another search replaces it.
     */
    private void searchByKeyword(String keyWord) {
        isOpenTrue = false;
        isOpenFalse = false;
        mKeyWord = keyWord;
        request();
    }

    @Override
    public void handleTitleEvent() {
    }

    @OnClick({R.id.but_record, R.id.rl_take_true, R.id.rl_take_false})
    public void onClick(View view) {
        // Header taps switch the section and reload. The reply then decides whether the chosen
        // list expands or, if it is already open, collapses.
        switch (view.getId()) {
            case R.id.but_record:
                baseAt.setUpFragment(new ApplyRecordFragment(), null);
                break;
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
        }
    }


    /**
     * 判断当前用户是否登录
     */
    private boolean thisLogin(String msg) {
        boolean hasLogin;
        // Assumes base is a ZnybActivity; any other host activity makes this cast throw
        // ClassCastException.
        ZnybActivity fragmentActivity = (ZnybActivity) base;
        if (fragmentActivity.hasLogin()) {
            hasLogin = true;
        } else {
            hasLogin = false;
            // When not logged in, a confirm dialog is shown, and confirming it starts
            // LoginActivity; the method still returns false at once.
            ZNDialogUtils.initConfirmDialog(base, "提示", msg,
                    new ZNDialogUtils.ConfirmHelper() {
                        @Override
                        public void confirm() {
                            UIUtils.startActivity(new Intent(base,
                                    LoginActivity.class));
                        }
                    });
        }
        return hasLogin;
    }

    /**
     * Toggles the selected list. When it is closed, its full content height is measured and the
     * height is animated from 0 up to it; when it is open, the height goes from its measured value
     * down to 0. For example, content measuring 240 px opens as a 0→240 animation and closes as
     * 240→0.
     */
    private void changeAppDetailSafeDesContainerHeight(boolean isAnimation) {
        int start, end;
        // 判断是收缩还是展开, 收缩的话, start就是动画开始的View高度,end就是缩放对应的高度
        if (isTake ? !isOpenTrue : !isOpenFalse) {
            start = 0; // 0应该填一个TextView的高度
            if (isTake) {
                // measure(0, 0) passes UNSPECIFIED specs, so the list reports the full height of
                // its rows instead of its current, possibly zero, height.
                mLlTakeTrue.measure(0, 0);
            } else {
                mLlTakeFalse.measure(0, 0);
            }
            if (isTake) {
                end = mLlTakeTrue.getMeasuredHeight();
            } else {
                end = mLlTakeFalse.getMeasuredHeight();
            }

            if (isAnimation) { // 展开的开画
                doAnimation(start, end);
            } else { // 不开画, 直接设置View高度
                ViewGroup.LayoutParams layoutParams;
                if (isTake) {
                    layoutParams = mLlTakeTrue.getLayoutParams();
                } else {
                    layoutParams = mLlTakeFalse.getLayoutParams();
                }
                layoutParams.height = end;
                if (isTake) {
                    mLlTakeTrue.setLayoutParams(layoutParams);
                } else {
                    mLlTakeFalse.setLayoutParams(layoutParams);
                }

            }
        } else {

            if (isTake) {
                // Uses the height from the last measure pass as the starting point of the
                // collapse.
                start = mLlTakeTrue.getMeasuredHeight();
            } else {
                start = mLlTakeFalse.getMeasuredHeight();
            }

            end = 0; // 缩放到的目标高度
            if (isAnimation) { // 收缩的开画
                doAnimation(start, end);
            } else { // 不开画, 直接设置View高度
                ViewGroup.LayoutParams layoutParams;
                if (isTake) {
                    layoutParams = mLlTakeTrue.getLayoutParams();
                } else {
                    layoutParams = mLlTakeFalse.getLayoutParams();
                }
                layoutParams.height = end;
                if (isTake) {
                    mLlTakeTrue.setLayoutParams(layoutParams);
                } else {
                    mLlTakeFalse.setLayoutParams(layoutParams);
                }

            }
        }

        // 改变Container的状态
        if (isTake) {
            // The flag flips only after doAnimation has read it, so doAnimation sees the state
            // from before this change.
            isOpenTrue = isOpenTrue ? false : true;
        } else {
            isOpenFalse = isOpenFalse ? false : true;
        }

    }

    /**
     * Animates the selected list's height from start to end. Each frame rereads isTake, so the
     * list that moves is whichever one is selected at that frame.
     */
    private void doAnimation(int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int tempHeight = (Integer) animation.getAnimatedValue();
                System.out.println("tempHeight:" + tempHeight);
                ViewGroup.LayoutParams layoutParams;
                if (isTake) {
                    layoutParams = mLlTakeTrue.getLayoutParams();
                } else {
                    layoutParams = mLlTakeFalse.getLayoutParams();
                }
                layoutParams.height = tempHeight;
                if (isTake) {
                    mLlTakeTrue.setLayoutParams(layoutParams);
                } else {
                    mLlTakeFalse.setLayoutParams(layoutParams);
                }
            }
        });
        // 箭头旋转
        if (isTake ? !isOpenTrue : !isOpenFalse) { // 收缩状态
            // The open flags still hold the state from before the toggle here: a closed list turns
            // its arrow 0→180 as it opens, and an open one turns it 180→0.
            ObjectAnimator.ofFloat(isTake ? mIvTakeTrue : mIvTakeFalse, "rotation", 0, 180).start();
        } else {
            ObjectAnimator.ofFloat(isTake ? mIvTakeTrue : mIvTakeFalse, "rotation", 180, 0).start();
        }
    }
}
