package com.pelsalix.ddmb.module.buy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.adapters.PointListAdapter;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.ddmb.beans.trade.PriceInfoProperty;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserTypeEnum;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.trade.WriteOrderFragment;
import com.pelsalix.ddmb.view.DetailsListView;
import com.pelsalix.ddmb.view.TitleLayoutView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 买板Fragment
 */
public class BuyDetailsFragment  extends BaseFragment {

    private static final String TAG = "DetailsActivity";
    @Bind(R.id.title_view)
    TitleLayoutView mTitleView;
    private String[] mImages;

    /* 滚播图片 */
    @Bind(R.id.viewpager)
    ViewPager mViewpager;

    /* 显示ViewPager 界面以及背景 */
    @Bind(R.id.rl_visibility)
    RelativeLayout rLVisibility;

    /* 显示点的数量 */
    @Bind(R.id.ll_point)
    LinearLayout mLlPoint;

    /* 界面显示 */
    @Bind(R.id.ll_interface_display)
    LinearLayout mInterfaceDisplay;

    /* 显示产品名称 */
    @Bind(R.id.tv_stock_name)
    TextView mTvStockName;

    /* 现货库存数量 */
    @Bind(R.id.tv_context)
    TextView mTvContext;

    /* 现货标准价 */
    @Bind(R.id.tv_number)
    TextView mTvNumber;

    /* 电话号码 */
    @Bind(R.id.tv_phone)
    TextView mTvPhone;

    /* 联系人姓名 */
    @Bind(R.id.tv_person_name)
    TextView mPersonName;

    /* 打电话 */
    @Bind(R.id.iv_phone)
    ImageView mIvPhone;

    /* 用于动态加入View */
    @Bind(R.id.ll_context)
    LinearLayout mLlContext;

    /* 下一页 */
    @Bind(R.id.but_next)
    Button mButNext;

    /* 进度框 */
    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;

    /**
     * Never written or read after this empty initial value.
     */
    private int[] mInts = new int[0];

    /**
     * Stays -1 here; the shown code never reads or writes it again.
     */
    private long mDetailsID = -1;

    /* 当前选中的指示点 */
    public View mCountView;
    private AutoChangTask mTask;
    private PriceInfo mPriceInfo;
    private Stock mStock;
    private String mMobile;

    @Override
    public int layoutId() {
        return R.layout.activity_details;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("产品详情"));
    }

    /**
     * Order matters: initView() loads mPriceInfo, which initData() reads at once, and
     * initListener() only attaches listeners to the ViewPager.
     */
    @Override
    public void initContent() {
        initView();
        initData();
        initListener();
    }

    /**
     * Arguments must carry a "PriceInfo" entry, as create() puts there; otherwise mPriceInfo is
     * null and requestData() throws on its first use of it.
     */
    private void initView() {
        mPriceInfo = (PriceInfo) getArguments().getSerializable("PriceInfo");
    }

    private void initData() {

        requestData();
    }

    /* 初始化ViewPager图片 */
    private void requestData() {
        // The buy button starts enabled and each check below can only disable it, so one matching
        // rule is enough to block buying. Example: an ADMIN viewing a MEMBER post by someone else
        // still gets a disabled button.
        if (((ZnybActivity)base).hasLogin()){
            //隐藏购买按钮
            UserProfile userProfile = BaseDataUtils.getUserProfile();

            if (userProfile.getUserType() == UserTypeEnum.ADMIN){ //管理员角色
                mButNext.setEnabled(false);
                mButNext.setClickable(false);
            }
            String type = mPriceInfo.getType(); //信息来源
            if ("NO_MEMBER".equals(type)){ //买板询价
                mButNext.setEnabled(false);
                mButNext.setClickable(false);
            }

            if ("MEMBER".equals(type)){ //用户发布
                // Compares ids with ==, so the getId() return types decide whether this is a value
                // or a reference comparison.
                if (mPriceInfo.getUser().getId()==userProfile.getId()){ //我的发布
                    mButNext.setEnabled(false);
                    mButNext.setClickable(false);
                }
            }
        }else{//未登录
            mButNext.setEnabled(false);
            mButNext.setClickable(false);
        }

        String imageIds = mPriceInfo.getImageIds();//图片显示
        // TextUtils.isEmpty is true for null and for "", so the equals("") branch below never
        // matches and its else branch is never reached.
        if (TextUtils.isEmpty(imageIds)){ //为空
            rLVisibility.setVisibility(View.GONE);
        }else if (!imageIds.equals("")){
            // Each comma-separated id becomes one page and one indicator dot. Example: "a,b,c"
            // gives three pages and three dots.
            mImages = imageIds.split(",");
            pictureRoll();//图片滚动
        }else{
            rLVisibility.setVisibility(View.GONE);
        }

        // A new Stock is built for each request, so the order page always gets a copy assembled
        // from this PriceInfo and never an earlier instance.
        mStock = new Stock();
        initStockDate();

        mInterfaceDisplay.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the PriceInfo fields onto mStock, then fills its standards either from the PriceInfo
     * itself (stockId 0) or from the STOCK_INFO response.
     */
    private void initStockDate() {
        // 现货信息
        long stockId = mPriceInfo.getStockId();
        UserProfile siteUser = mPriceInfo.getUser();
        // The return value is dropped; this call and getCreator() below have no effect here beyond
        // running the getters.
        mPriceInfo.getStatus();
        Date addTime = mPriceInfo.getAddTime();
        String consignorName = mPriceInfo.getConsignorName();//联系人
        String consignorPhone = mPriceInfo.getConsignorPhone();//联系人电话
        mPriceInfo.getCreator();
        String imageIds = mPriceInfo.getImageIds();//图片
        List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();//现货属性
        ProductCategory productCategory = mPriceInfo.getProductCategory();//品种
        List<StockProperty> stockProperties = mPriceInfo.getStockProperties();//存货属性
        String type = mPriceInfo.getType();//信息来源
        Date updateTime = mPriceInfo.getUpdateTime();// 更新时间
        Date validityDate = mPriceInfo.getValidityDate();// 现货有效时间
        Warehouse warehouse = mPriceInfo.getWarehouse();//现货所在仓库

        /* 现货信息设置 */
        mStock.setPriceInfoid(mPriceInfo.getId());
        mStock.setId(stockId);//现货信息id

        mStock.setUser(siteUser); //用户基本信息(现货所属用户)
        mStock.setAddTime(addTime);

        mStock.setConsignorName(consignorName);    //联系人
        mStock.setConsignorPhone(consignorPhone);  //联系人电话
        mStock.setImageIds(imageIds);   // 图片
        mStock.setProductCategory(productCategory);    //品种信息
        mStock.setStockProperties(stockProperties);    //现货属性
        mStock.setWarehouse(warehouse);              // 仓库
        mStock.setValidityDate(validityDate);        //有效期
        mStock.setType(type);                        // 来源

            /* 创建StockStandardList */
        if (stockId ==0){  //如果没有现货id是买板的数据
            List<StockStandard>  stockStandards  = new ArrayList<StockStandard>();
            // Throws if getPriceInfoProperties() returns null. An empty list gives no standards,
            // and setListData then fails on get(0).
            for (PriceInfoProperty priceInfoProperty : priceInfoProperties) {
                StockStandard stockStandard  = new StockStandard();
                String priceUnit = priceInfoProperty.getUnit();//单位
                String fullName = priceInfoProperty.getFullName();
                BigDecimal num = priceInfoProperty.getNum();   //规格级数量
                BigDecimal price = priceInfoProperty.getPrice();
                ProductStandard productStandard = priceInfoProperty.getProductStandard(); //规格级名称
                List<StockProperty> propertyStockProperties = priceInfoProperty.getStockProperties(); //现货属性
                long stockStandardId = priceInfoProperty.getStockStandardId();//现货规格id
                stockStandard.setId(stockStandardId);//现货规格id
                stockStandard.setPriceUnit(priceUnit); //单位
                stockStandard.setFullName(fullName); //现货名称
                List<StockNum> newStockNumList = new ArrayList<StockNum>();
                StockNum stockNum = new StockNum();
                stockNum.setNum(num);
                stockNum.setIsMain(true);
                stockNum.setIsSplit(true);
                stockNum.setUnit(priceUnit);
                newStockNumList.add(stockNum);
                stockStandard.setPresellNums(newStockNumList);//现货数量规格级(数量)

                stockStandard.setUnitPrice(price);//标准价格
                stockStandard.setProductStandard(productStandard);//规格名称

                stockStandard.setStockProperties(propertyStockProperties); //现货属性

                stockStandards.add(stockStandard);
            }

            mStock.setStockStandards(stockStandards); //标准属性

            setListData(mStock); //数据渲染

        }else{
            //请求数据(以现货表的基本信息准)
            NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>(true) {
                @Override
                protected void getResult(Stock stock) {
                    /* 获取标准 */
                    List<StockStandard> stockStandards = stock.getStockStandards();

                    mStock.setStockStandards(stockStandards);

                    /* 获取现货标准价格 */
                    List<StockStandard> standardList = mStock.getStockStandards();

                    /* 改变成当前设置的价格 */
                    List<PriceInfoProperty> priceInfoProperties = mPriceInfo.getPriceInfoProperties();

                    // The server list is kept, but any standard whose id matches a
                    // PriceInfoProperty takes that property's price. Unmatched standards keep the
                    // server price. If several properties share an id, the last one wins.
                    for (PriceInfoProperty priceInfoProperty : priceInfoProperties) {
                        BigDecimal price = priceInfoProperty.getPrice();
                        for (StockStandard stockStandard : standardList) {
                            long stockStandardId1 = stockStandard.getId();
                            long stockStandardId2 = priceInfoProperty.getStockStandardId();
                            if (stockStandardId1 == stockStandardId2){
                                stockStandard.setUnitPrice(price);
                            }
                        }
                    }

                    if (mTvContext == null) {
                        return;
                    }
                    setListData(mStock);

                }

                @Override
                protected void getError(String msg) {
                    super.getError(msg);

                }

            }, new String[]{"id", stockId + ""});
        }
    }

    /**
     * The header always uses the first PriceInfoProperty for quantity and price and the first
     * StockStandard for the name, so both lists need at least one element.
     */
    private void setListData(Stock stock) {
        if (stock.getStockStandards()!=null){
            List<PriceInfoProperty> perference = mPriceInfo.getPriceInfoProperties();
            PriceInfoProperty priceInfoProperty = perference.get(0);
            // Arith.f2 formats the number for display. Example: num 12.5 and unit "吨" show as the
            // formatted number followed directly by "吨".
            String stockNum = Arith.f2(priceInfoProperty.getNum());
            mTvContext.setText(stockNum+priceInfoProperty.getUnit());  // 现货数量

            BigDecimal price = priceInfoProperty.getPrice();
            mTvNumber.setText(Arith.f2(price)+"元/"+priceInfoProperty.getUnit()); // 现货价格
            StockStandard stockStandard = stock.getStockStandards().get(0); //获取现货规格
            String fullName = stockStandard.getFullName(); //现货名称
            Log.d(TAG, "setListData: ==========" + fullName);
            mTvStockName.setText(fullName);

            // A name containing the text "null" is treated as missing. The fallback shows the
            // owner's company and mobile, so stock.getUser() must not be null.
            if (!TextUtils.isEmpty(stock.getConsignorName())&&!stock.getConsignorName().contains("null")){ //有联系人信息
                mPersonName.setText(stock.getConsignorName()); // 联系人
                mMobile= stock.getConsignorPhone();
                mTvPhone.setText(mMobile);// 电话号码
            }else{ //没有联系人信息
                UserProfile user =stock.getUser();
                String company = user.getCompany();
                mPersonName.setText(company);
                mMobile= user.getMobile();
                mTvPhone.setText(mMobile);// 电话号码
            }

            // Rows are appended without clearing mLlContext first, so calling this a second time
            // would duplicate every row.
            addListView(stock,stockStandard);
        }
    }

    /**
     * Adds rows in this order: category, standard name, stock-level properties, then properties of
     * the given standard. Rows with an empty value are skipped, while a null property list throws.
     */
    private void addListView(Stock stock,StockStandard stockStandard) {
        //品种信息
        ProductCategory productCategory = stock.getProductCategory();
        String preparationMode = productCategory.getName();//品种

        if (!TextUtils.isEmpty(preparationMode)) {
            DetailsListView productCategoryView = new DetailsListView(base);
            productCategoryView.setTextName("品种");
            productCategoryView.setTextDetailsText(preparationMode);
            mLlContext.addView(productCategoryView);
        }

        //现货规格级的规格
        ProductStandard productStandard = stockStandard.getProductStandard();
        String productStandardName = productStandard.getName();
        if (!TextUtils.isEmpty(productStandardName)) {
            DetailsListView productStandardNameView = new DetailsListView(base);
            productStandardNameView.setTextName("规格");
            productStandardNameView.setTextDetailsText(productStandardName);
            mLlContext.addView(productStandardNameView);
        }

        //现货属性信息
        List<StockProperty> stockInfoProperties = stock.getStockProperties();
        for (StockProperty stockProperty : stockInfoProperties) {
            String value = stockProperty.getValue();
            if (!TextUtils.isEmpty(value)){
                DetailsListView lv_heat_lot = new DetailsListView(base);
                lv_heat_lot.setTextName(stockProperty.getName());
                lv_heat_lot.setTextDetailsText(value);
                mLlContext.addView(lv_heat_lot);
            }
        }

        //--------------------------//
        // 规格集合里面的现货属性集合 //
        //--------------------------//
        List<StockProperty> stockProperties = stockStandard.getStockProperties();
        for (StockProperty stockProperty : stockProperties) {
            String value = stockProperty.getValue();
            if (!TextUtils.isEmpty(value)){
                DetailsListView lv_heat_lot = new DetailsListView(base);
                lv_heat_lot.setTextName(stockProperty.getName());
                lv_heat_lot.setTextDetailsText(value);
                mLlContext.addView(lv_heat_lot);
            }
        }


    }


    /**
     * Must run after mImages is set. Pages and dots are built from the same array, so dot i always
     * matches page i.
     */
    private void pictureRoll() {
        /* 添加图片数量 */
        performTopNewsData();

        /* 动态添加指示点格式 */
        perfromPoint();

        /* 图片滚动的方法 */
        autoSwitchPage();
    }

    /* 添加图片数量 */
    private void performTopNewsData() {

        List<ImageView> imageViews = new ArrayList<ImageView>();

        for (int i = 0; i < mImages.length; i++) {
            ImageView imageView = new ImageView(base);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // 添加到集合中imageView
            imageViews.add(imageView);
        }

        // 为ViewPager设置adapter
        PointListAdapter pointListAdapter = new PointListAdapter(base, imageViews, mImages);
        mViewpager.setAdapter(pointListAdapter);
    }

    private void initListener() {
        // 设置滑动监听事件
        mViewpager.addOnPageChangeListener(mOnPageChangeListener);

        //触摸时暂停滚动，抬起后恢复
        mViewpager.setOnTouchListener(mOnTouchListener);

    }

    /* 动态添加指示点格式 */
    private void perfromPoint() {
        // Clearing first keeps the dot count equal to mImages.length if this runs again.
        mLlPoint.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.top_point_size);
        for (int i = 0; i < mImages.length; i++) {
            ImageView imageView = new ImageView(base);
            // 设置布局参数
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(size, size);
            // 设置背景资源
            imageView.setImageResource(R.drawable.top_selector);
            // Every dot after the first is spaced one dot-width from the previous one. Example:
            // with a size of 8px, each dot's left margin is 8px.
            if (i != 0) {
                layoutParams.leftMargin = size;
            } else {
                // 设置默认第一张图片为选中
                imageView.setSelected(true);
                // 记录当前选中的点
                mCountView = imageView;
            }
            // 添加到父控件
            mLlPoint.addView(imageView, layoutParams);
        }

    }

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // mCountView is set only in perfromPoint(); the listener is added even when there are
            // no images, but then no page is ever selected.
            mCountView.setSelected(false);
            // 很据postion获取指定的对象
            View childAt = mLlPoint.getChildAt(position);
            //  设置选中
            childAt.setSelected(true);
            mCountView = childAt;

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        /* 获取事件 */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // mTask exists only after autoSwitchPage() runs, which happens only when images exist;
            // with no images the pager has no pages to touch.
            switch (event.getAction()) {
                /* 按下触屏时 */
                case MotionEvent.ACTION_DOWN:
                    /* 移除消息 */
                    mTask.stop();//清除handler中的滚动任务
                    break;
                /* 抬起触屏时 */
                case MotionEvent.ACTION_UP:
                    /* 滚动结束后 恢复继续滚动 */
                    mTask.start();//恢复自动滚动
                    break;
                default:
                    break;
            }

            // false:不消费事件
            return false;
        }

    };


    /**
     * 自动轮播图片
     */
    public void autoSwitchPage() {
        if (mTask == null) {
            mTask = new AutoChangTask();
        }
        mTask.start();
    }

    /**
     * Acts as both the Handler and the posted Runnable, so removeCallbacks(this) cancels exactly
     * its own pending advance.
     */
    class AutoChangTask extends Handler implements Runnable {
        @Override
        public void run() {
            if (mViewpager != null) {
                int currentItem = mViewpager.getCurrentItem();

                // Wraps from the last page back to the first. Example: with 3 pages the index
                // cycles 0,1,2,0 every 5 seconds.
                if (currentItem == mViewpager.getAdapter().getCount() - 1) {// 如果已经移到了最后一页,到第一页
                    mViewpager.setCurrentItem(0);
                } else {
                    mViewpager.setCurrentItem(currentItem + 1);
                }

                // Reposts only while mViewpager is non-null, so the cycle stops after
                // ButterKnife.unbind clears it. Until then it keeps running once the view is
                // destroyed.
                postDelayed(this, 5000);
            }
        }

        /**
         * 开始
         */
        public void start() {
            // Removing before posting keeps at most one pending advance, however many times
            // start() is called.
            removeCallbacks(this);//避免重复消息和重复任务
            postDelayed(this, 5000);
        }

        /**
         * 停止
         */
        public void stop() {
            removeCallbacks(this);
        }
    }

    @OnClick({R.id.iv_phone, R.id.but_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_phone:
                /* 打电话*/
                if (!TextUtils.isEmpty(mMobile)){
                    call(mMobile);
                }
                break;
            case R.id.but_next:
                /* 立即购买，进入下一页 */
                String msg = "您还未登录，请前去登录";
                // Re-checks login at click time because the login state may have changed since
                // requestData() ran.
                if (thisLogin(msg)) {
                    /* 买点进行下一页 */
                    buyAction(mStock);
                }
                break;
        }
    }
    /* 判断用户是否登录，如果没有显示对话框 */
    private boolean thisLogin(String msg) {
        boolean login = true;
        //未登录
        if (!((ZnybActivity)base).hasLogin()) { //false
            ZNDialogUtils.initConfirmDialog(base, "提示", msg, new ZNDialogUtils.ConfirmHelper() {
                @Override
                public void confirm() {
                    UIUtils.startActivity(new Intent(base, LoginActivity.class));
                }
            });/* 登陆代码*/
            login = false;
        }
        return login;
    }

    /* 买点进行下一页 */
    private void buyAction(Stock stock) {
        boolean isBuy = true;
        Bundle args = new Bundle();
        args.putBoolean("isBuy", isBuy);
        args.putSerializable("stock",stock); //传递参数
        args.putSerializable("createWay", WriteOrderFragment.TradeCreateWay.BUY_BOARD); // 交易创建方式
        base.setUpFragment(new WriteOrderFragment(), args);
    }

    /* 打电话的方法*/
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK is set even though the fragment's startActivity is used here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * This is the entry point that supplies the "PriceInfo" argument that initView() requires.
     */
    public static void create(BaseActivity base, PriceInfo priceInfo) {
        Bundle args = new Bundle();

        args.putSerializable("PriceInfo", priceInfo);
        base.setUpFragment(new BuyDetailsFragment(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binding happens here, after the base class inflates the view and before initContent uses
        // the fields. This relies on the base class calling initContent later than this.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls every bound view. The scroll task and the STOCK_INFO callback can still run after
        // this; the task checks mViewpager and the callback skips rendering once the views are null.
        ButterKnife.unbind(this);

    }
}
