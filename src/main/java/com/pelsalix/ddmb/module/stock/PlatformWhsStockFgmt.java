/*
 * Lists the stocks of one warehouse, lets the user filter them through a popup, and starts the
 * hang-sale flow for the selected stock. requestData builds a URL.STOCK_SELL query from the list
 * paging, the warehouse and the four filter strings. An admin must first pick a user in
 * UserListFragment; until that result arrives under USERID and sets mUserListProfile, requestData
 * returns without loading. Tapping the bottom button opens MustSplitStockFgmt; its REQUEST_SPLIT
 * result posts the split, fetches the new stock's detail, and opens ISellBoardAmendFgmt with a
 * PriceInfo built by assemblePriceInfo. A MARKET_HANG RefreshEvent on RxBus refreshes the list and
 * replaces the screen with MarketHangFragmt.
 */
package com.pelsalix.ddmb.module.stock;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.rx.RxBus;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.MarketHangAdapter;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.ddmb.beans.trade.PriceInfoProperty;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserTypeEnum;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.events.RefreshEvent;
import com.pelsalix.ddmb.events.RefreshViewEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.sell.UserListFragment;
import com.pelsalix.ddmb.module.trade.ISellBoardAmendFgmt;
import com.pelsalix.ddmb.utils.AddMylistviewToSwipeRefreshUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @describe(描述)： 展示平台仓库的仓单列表
 */
public class PlatformWhsStockFgmt extends LoadingFragment {

    private static final String TAG = "PlatformWhsStockFgmt";
    private static final String DATA = "data";
    /**
     * Null until createSuccedView runs; load() reports null as ERROR, an empty list as EMPTY and
     * anything else as SUCCEED.
     */
    private List<Stock> stocks;
    /**
     * The warehouse passed to create(); it supplies the name, type and id used in every query.
     */
    private Warehouse data;
    private MyListView mlv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Decided once in onCreate from the logged-in user's type; it controls the user picker, the
     * extra query parameters and which user goes into the PriceInfo.
     */
    boolean isAdmin = false;
    private Subscription subscribe;//rxjava订阅者
    private UserProfile mUserProfile;//用户个人资料
    /**
     * The user picked from UserListFragment; for admins it supplies the userId query value and the
     * PriceInfo user.
     */
    private UserProfile mUserListProfile;//用户列表请求到的用户个人资料
    private View titleView;
    private PopupWindow mPopupWindow;

    /**
     * These four filters start empty, are set by the popup's confirm button, cleared by its reset
     * button, and are sent with every request.
     */
    public String mCategoryName = "";//品种
    public String mStandardName = "";//规格
    public String mCargoNumber = "";//仓单的一登录
    public String mContractNumber = "";//仓单的合同号

    @ViewInject(R.id.ll_user_list)//管理员才显示View
    private LinearLayout llUserList;
    @ViewInject(R.id.tv_user_list)//点击改变TextView
    private TextView tvUserList;
    //标题
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;

    /**
     * Request code for the user picker; it differs from REQUEST_SPLIT (0), so onActivityResult can
     * tell the two results apart.
     */
    public static final int USERID = 88;

    private final int REQUEST_SPLIT = 0;


    /**
     * Stores the warehouse in the argument bundle under DATA, where onCreate reads it back.
     */
    public static void create(BaseActivity base, Warehouse data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        base.setUpFragment(new PlatformWhsStockFgmt(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (Warehouse) getArguments().getSerializable(DATA);
        //判断用户是否是管理员角色
        mUserProfile = BaseDataUtils.getUserProfile();
        // An admin is prompted to choose a user, because requestData loads nothing for an admin
        // until a user is selected.
        if (mUserProfile.getUserType() == UserTypeEnum.ADMIN) {
            UIUtils.showToast("请选择用户");
            isAdmin = true;
        } else {
            isAdmin = false;
        }
    }

    @Override
    public LoadingView.LoadResult load() {
        return stocks == null ? LoadingView.LoadResult.ERROR : stocks.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void viewStart() {
        //添加事件分发监听(刷新)
        subscribe = RxBus.getDefault().toObservable(RefreshEvent.class).subscribe(new Action1<RefreshEvent>() {
            @Override
            public void call(RefreshEvent refreshEvent) {
                // Only MARKET_HANG events react: the list is refreshed, then this screen is
                // replaced by MarketHangFragmt.
                if (refreshEvent.refreshView == RefreshViewEnum.MARKET_HANG) {
                    onRefresh(mlv);
                    base.replaceFrag(new MarketHangFragmt(), null);
                }
            }
        });
        // Non-admins load at once with the user picker hidden; admins see the picker and wait for
        // a choice.
        if (!isAdmin) {
            llUserList.setVisibility(View.GONE);
            requestData();
        } else {
            llUserList.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View createSuccedView() {
        stocks = new ArrayList<Stock>();
        // The adapter is backed by the same stocks list that load() inspects, so filling the
        // adapter also decides the load result.
        MarketHangAdapter adapter = new MarketHangAdapter(base, stocks);

        mlv = ViewCreator.myListView(base, adapter, this, adapter);
        // Pull-to-refresh goes through onRefresh, so the list's start offset is reset here.
        mSwipeRefreshLayout = (SwipeRefreshLayout) new AddMylistviewToSwipeRefreshUtils() {
            @Override
            public void requestRefreshData() {
                //下拉刷新
                onRefresh(mlv);
            }
        }.addMyListView(mlv);

        // The swipe layout that wraps the list, not the list itself, is returned as the success
        // view.
        return mSwipeRefreshLayout;
    }

    @Override
    public void reloading() {
        onRefresh(mlv);
    }

    @Override
    public int loadingLayoutId() {
        return R.id.content;
    }

    @Override
    public int layoutId() {
        return R.layout.fgmt_platform_whs_stock;
    }

    @Override
    public void initTitleBar() {
        // The title view is inflated and wired only once, then reused each time the title bar is
        // set.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_platform_whs_stock);
        // Binds the @ViewInject fields, such as mTvHangText, against the title layout, so they are
        // available after this call.
        ViewUtils.inject(this, titleView);

        titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.popBackStarck(1);
            }
        });
        // Tapping the title text opens the filter popup.
        titleView.findViewById(R.id.tv_hang_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
    }

    private void showPopupWindow() {
        // The bounds must be set by hand because setCompoundDrawables draws the drawable at
        // whatever bounds it already has.
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mTvHangText.setCompoundDrawables(null, null, nav_up, null);
        // The popup is built once, so its edit fields keep their text between openings.
        if (mPopupWindow == null) {
            View view = View.inflate(base, R.layout.item_platform_whs_stock, null);
            final EditText categoryName = (EditText) view.findViewById(R.id.et_category_name);
            final EditText standardName = (EditText) view.findViewById(R.id.et_standard_name);
            final EditText cargoNumber = (EditText) view.findViewById(R.id.et_cargo_number);
            final EditText contractNumber = (EditText) view.findViewById(R.id.et_contract_number);
            Button confirm = (Button) view.findViewById(R.id.wd_btn_confirm);
            Button reset = (Button) view.findViewById(R.id.but_reset);
            RelativeLayout disappear = (RelativeLayout) view.findViewById(R.id.rl_onclick);
            disappear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取输入的值
                    mCategoryName = categoryName.getText().toString().trim();
                    mStandardName = standardName.getText().toString().trim();
                    mCargoNumber = cargoNumber.getText().toString().trim();
                    mContractNumber = contractNumber.getText().toString().trim();
                    //降值传入方法中
                    onRefresh(mlv);
                    mPopupWindow.dismiss();
                }
            });
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears both the fields and the stored values but does not reload; the
                    // next refresh or load-more uses the empty filters.
                    categoryName.setText("");
                    standardName.setText("");
                    cargoNumber.setText("");
                    contractNumber.setText("");
                    mCategoryName = "";
                    mStandardName = "";
                    mCargoNumber = "";
                    mContractNumber = "";
                }
            });
            //实例化
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.getContentView().measure(0, 0);
            mPopupWindow.setContentView(view);
            //下面两个属性设置完成之后，点击其它地方可以使其消失
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);
        }
        mPopupWindow.showAsDropDown(mTvHangText);
        // The dismiss listener is reattached on every show and puts the magnifier icon back when
        // the popup closes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                mTvHangText.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }

    @Override
    public void onRefresh(MyListView myListView) {
        // Each of refresh and load-more runs its superclass handler first, then requestData.
        super.onRefresh(myListView);
        //下拉刷新
        requestData();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        //上拉加载更多
        requestData();
    }

    @OnClick({R.id.bottom, R.id.tv_user_list, R.id.ghost, R.id.more, R.id.add, R.id.back})
    public void onClick(View view) {
        // Only bottom and tv_user_list are handled here; the other listed ids fall into the empty
        // default case.
        switch (view.getId()) {
            case R.id.bottom:
                //点击挂牌
                clickQuote();
                break;
            case R.id.tv_user_list:
                //用户列表
                UserListFragment fragment = new UserListFragment();
                //设置目标Fragment
                fragment.setTargetFragment(this, USERID);
                Bundle bundle = new Bundle();
                // The warehouse goes to the user list under the key "USERIDS".
                bundle.putSerializable("USERIDS", data);
                // 传入本身的Frament
                setUpFragment(fragment, bundle);
                break;
            default:


        }
    }

    /**
     * 用户中心传入用户资料
     */
    public void setUserProfile(UserProfile userProfile) {
        this.mUserListProfile = userProfile;
    }

    /**
     * 挂牌
     */
    private void clickQuote() {
        // Nothing happens if no stock has been checked in the adapter.
        Stock checkedStock = ((MarketHangAdapter) mlv.getAdapter_()).checkedStock;
        //选择的仓单是否为不允许挂牌
        if (checkedStock != null) {
            // A stock whose getIsHangSell is false only gets a toast and is not opened.
            if (!checkedStock.getIsHangSell()) {
                T.showShort(base, "该货物不允许挂牌销售");
            } else {
                // Passing this fragment and REQUEST_SPLIT routes the split screen's result back
                // into onActivityResult.
                setUpFragment(MustSplitStockFgmt.newInstance(checkedStock, this, REQUEST_SPLIT));
            }
        }
    }

    /**
     * 挂牌销售返回的Fragment结果
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; each case runs on its request code alone.
        switch (requestCode) {
            case REQUEST_SPLIT:
                // The split JSON from the "resultJson" extra is posted as "splitJson"; the
                // returned string is then used as the id for the stock detail request.
                NetUtil.get(URL.HANG_SPLIT, new ZnybHttpCallBack<String>() {

                    @Override
                    protected void getResult(String s) {
                        //拆单返回到此页面
                        base.backToTragetFragment(getTag());
                        //处理业务
                        NetUtil.get(URL.QUOTE_STOCK_DETAIL, new ZnybHttpCallBack<Stock>() {

                            @Override
                            protected void getResult(Stock t) {
                                //执行业务
                                PriceInfo priceInfo = assemblePriceInfo(t);
                                ISellBoardAmendFgmt.create(base, priceInfo);

                            }
                        }, "id", s);
                    }
                }, "splitJson", data.getStringExtra("resultJson"));
                break;
            case USERID:
                // Reads the chosen user under UserListFragment.USER, shows its real name, stores
                // it and reloads the list for that user.
                UserProfile userProfile = (UserProfile) data.
                        getSerializableExtra(UserListFragment.USER);
                tvUserList.setText(userProfile.getRealName());
                setUserProfile(userProfile);
                onRefresh(mlv);
                break;
        }
    }

    /**
     * 组装PriceInfo
     */
    private PriceInfo assemblePriceInfo(Stock stock) {
        PriceInfo priceInfo = new PriceInfo();
        // Admins sell on behalf of the chosen user; everyone else sells as the logged-in user.
        if (isAdmin){
            priceInfo.setUser(mUserListProfile);
        }else {
            priceInfo.setUser(BaseDataUtils.getUserProfile());
        }
        priceInfo.setProductCategory(stock.getProductCategory());
        priceInfo.setWarehouse(stock.getWarehouse());
        priceInfo.setStockProperties(stock.getStockProperties());
        List<StockStandard> stockStandards = stock.getStockStandards();
        List<PriceInfoProperty> priceInfoProperties = new ArrayList<>();
        // Each stock standard becomes one PriceInfoProperty, so the PriceInfo has exactly as many
        // properties as the stock has standards.
        for (StockStandard stockStandard : stockStandards) {
            PriceInfoProperty priceInfoProperty = new PriceInfoProperty();
            priceInfoProperty.setProductStandard(stockStandard.getProductStandard());
            priceInfoProperty.setStockProperties(stockStandard.getStockProperties());
            BigDecimal price = stockStandard.getUnitPrice();
            // A positive unit price is used as it is, for example 12.5 stays 12.5; a zero or
            // negative unit price falls back to the presell price.
            if (price.compareTo(BigDecimal.ZERO) > 0) {
                priceInfoProperty.setPrice(price);
            } else {
                priceInfoProperty.setPrice(stockStandard.getPresellPrice());
            }
            // Quantity and unit both come from the standard's main trade number.
            priceInfoProperty.setNum(stockStandard.getMainTradeNum().getNum());
            priceInfoProperty.setUnit(stockStandard.getMainTradeNum().getUnit());
            priceInfoProperty.setFullName(stockStandard.getFullName());
            priceInfoProperty.setStockStandardId(stockStandard.getId());
            priceInfoProperty.setPaymentInAdvance(stockStandard.getPaymentInAdvance());
            priceInfoProperties.add(priceInfoProperty);
        }
        priceInfo.setPriceInfoProperties(priceInfoProperties);
        // The remaining fields are fixed for a new member quote: no validity date, update time,
        // status or creator, not listed, and type "MEMBER".
        priceInfo.setValidityDate(null);
        priceInfo.setProductDesc(stock.getDescription());
        priceInfo.setImageIds(stock.getImageIds());
        priceInfo.setListing(false);
        priceInfo.setAddTime(stock.getAddTime());
        priceInfo.setUpdateTime(null);
        priceInfo.setStatus(null);
        priceInfo.setType("MEMBER");
        priceInfo.setStockId(stock.getId());
        priceInfo.setCreator(null);
        return priceInfo;
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // An admin with no chosen user gets no request; the swipe spinner is stopped so it does
        // not keep spinning.
        if (isAdmin && mUserListProfile == null) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        //点击完确定获取的值
        Log.d(TAG, "requestData:===== "+mCategoryName+"  "+mStandardName+"  "+mCargoNumber+"  "+mContractNumber);
        // Parameters are flat alternating key/value pairs, for example "start","0","limit","10";
        // start and limit come from the list, so paging follows the list's state.
        String[] netParams = {"start", mlv.getStart() + "", "limit", mlv.getLimit() + "", "warehouseName",
                BoringUtil.warehsName(data.getName()),//仓库名(用来模糊查询,对首字进行去掉仓库)
                "type", data.getType(), "isListing", false + "",
                "productCategoryName",mCategoryName,//品种名称
                "productStandardName",mStandardName,//规格名称
                "stockNo", mCargoNumber, "protocolNo", mContractNumber};

        //如果是管理员
        if (isAdmin) {
            // Admin queries also carry the chosen user's id and the warehouse id, combined into
            // the same key/value array.
            netParams = ArrayUtils.mergeArray(new String[][]{netParams,
                    {"userId", "" + mUserListProfile.getId(), "warehouseId", "" + data.getId()}
            });
        }
        NetUtil.get(URL.STOCK_SELL, new ZnybHttpCallBack<GridDataModel<Stock>>(false) {
            @Override
            protected void getResult(GridDataModel<Stock> t) {
                // Fills the list from the page result, then shows the success view.
                setUpListDataAndSetIntoListView(t, mlv);
                show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // onEnd stops the swipe spinner after the request ends, whatever its result.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, netParams);
    }
}
