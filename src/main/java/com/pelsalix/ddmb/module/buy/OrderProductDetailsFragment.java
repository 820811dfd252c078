/*
 * Shows the product details of one trade. It reads a Trade and a batch string from the fragment
 * arguments, turns the trade's comma-separated image ids into download URLs for an auto-playing
 * banner, and appends label/value DetailsListView rows to mLlContext for the batch, the warehouse,
 * and each order's specification, quantity, unit price and non-empty stock properties. The
 * banner's image loader records each ImageView it fills in mImageView, and the banner click
 * listener hands those views and the URLs to ImageWatcher for full-screen viewing. The click hides
 * the activity header; the watcher's press listener shows it again, and onBackPressed lets the
 * watcher consume back first. The create method packs the arguments that initContent expects.
 */
package com.pelsalix.ddmb.module.buy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.beans.trade.TradeOrder;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.view.DetailsListView;
import com.pelsalix.ddmb.view.imagewatcher.ImageWatcher;
import com.pelsalix.ddmb.widget.RatioLayout;
import com.pelsalix.zn.helps.Arith;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderProductDetailsFragment extends BaseFragment {
    private static final String TAG = "OrderProductDetailsFrag";
    private static final String TRADE = "trade";
    @ViewInject(R.id.ll_context)
    private LinearLayout mLlContext;
    @ViewInject(R.id.banner)
    private Banner banner;
    @ViewInject(R.id.v_image_watcher)
    private ImageWatcher vImageWatcher;
    @ViewInject(R.id.rl_visibility)
    private RatioLayout rLVisibility;
    /**
     * mImages holds the raw ids from splitting the trade's image id string, and images holds the
     * download URLs built from them in the same order.
     */
    private String[] mImages;
    private List<String> images;
    /**
     * Grows by one for each non-null path the banner loader displays, so its size and order follow
     * how the banner calls the loader, not just the number of images.
     */
    private List<ImageView> mImageView;
    public View mCountView;

    @Override
    public int layoutId() {
        return R.layout.fragment_order_product_details;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("产品详情"));
    }

    @Override
    public boolean onBackPressed() {
        // The ImageWatcher gets the back press first, and default back handling runs only when the
        // watcher reports it did not handle it.
        return vImageWatcher.handleBackPressed() || super.onBackPressed();
    }

    @Override
    public void initContent() {
        // The "BATCH" and TRADE keys must match the ones create puts into the bundle.
        String batch = getArguments().getString("BATCH");
        Trade trade = (Trade) getArguments().getSerializable(TRADE);

        vImageWatcher.setOnPictureShowPressListener(new ImageWatcher.OnPictureShowPressListener() {
            @Override
            public void onPictureShowPress(ImageView imageView, String uri, int position) {
                // Shows again the header that the banner click hid before opening the watcher.
                base.getRootHeadLl().setVisibility(View.VISIBLE);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Log.d("OrderProductDetailsFrag", "OnBannerClick: ====" + position);
                base.getRootHeadLl().setVisibility(View.GONE);
                List<ImageView> imageViews = new ArrayList<>();

                // Copies the first images.size() views so that the view list pairs one-to-one with
                // the URL list; mImageView must already hold at least that many entries or get(j)
                // throws.
                for (int j = 0; j < images.size(); j++) {
                    imageViews.add(mImageView.get(j));
                }
                for (int i = 0; i < mImageView.size(); i++) {
                    Log.d("OrderProductDetailsFrag", "OnBannerClick: ===++" + mImageView.get(i).toString());
                }

                // The clicked banner position picks the view the watcher starts from, e.g.
                // position 1 opens at the second recorded view.
                vImageWatcher.show(mImageView.get(position), imageViews, images);
            }
        });
        // Created before pictureRoll runs, because starting the banner makes the loader add views
        // to this list.
        mImageView = new ArrayList<>();
        //图片分割
        String ImageIds = trade.getImageIds();
        // A null or empty id string hides the banner container; otherwise the ids are split on
        // commas, e.g. "a,b" becomes two ids and two banner images.
        if(!TextUtils.isEmpty(ImageIds)){
            if(!ImageIds.equals("")){
                mImages = ImageIds.split(",");
                pictureRoll();
            } else{
                rLVisibility.setVisibility(View.GONE);
            }
        } else {
            rLVisibility.setVisibility(View.GONE);
        }
        //品类
        if (!TextUtils.isEmpty(batch)) {
            // The batch row is added only when a batch was passed, and it always comes before the
            // order rows.
            DetailsListView detailsListView = new DetailsListView(base);
            detailsListView.setTextName("品类");
            detailsListView.setTextDetailsText(batch);
            mLlContext.addView(detailsListView);
        }
        //商品
        List<TradeOrder> orders = trade.getOrders();
        // Each order appends its own group of rows, so several orders appear one after another in
        // the same container.
        for (TradeOrder order : orders) {
            //规格
            StockStandard stockStandard = order.getStockStandard();
            // With a stock standard, the specification and properties come from that standard;
            // without one, the specification comes from the order's product standard and the
            // properties from the trade itself.
            if(stockStandard!=null){
                //库存信息(有,显示)
                Stock tempStock = stockStandard.getStock();
                // mOne limits the warehouse row to the first order whose standard carries a stock;
                // later orders with stocks add no further warehouse row.
                if(tempStock!=null&&mOne){
                    mOne = false;
                    //仓库(有,显示)
                    DetailsListView stockName = new DetailsListView(base);
                    stockName.setTextName("仓库");
                    stockName.setTextDetailsText(tempStock.getWarehouseName());
                    mLlContext.addView(stockName);
                }
                DetailsListView norms = new DetailsListView(base);
                norms.setTextName("规格");
                norms.setTextDetailsText(stockStandard.getProductStandard().getName());
                mLlContext.addView(norms);
                //数量
                DetailsListView num = new DetailsListView(base);
                num.setTextName("数量");
                // The quantity text is the formatted number followed directly by the unit; the
                // price text is the formatted amount, then "元/", then the unit.
                num.setTextDetailsText(Arith.fForNum(order.getNum()) + order.getUnit());
                mLlContext.addView(num);
                //单价
                DetailsListView price = new DetailsListView(base);
                price.setTextName("单价");
                price.setTextDetailsText(Arith.fMoney(order.getPrice()) + "元/" + order.getUnit());
                mLlContext.addView(price);
                //库存属性(不为空,显示)
                List<StockProperty> stockProperties = stockStandard.getStockProperties();
                // A null property list adds nothing, and properties whose value is null or empty
                // are skipped.
                if(stockProperties!=null){
                    for(StockProperty tempSP : stockProperties){
                        String value = tempSP.getValue();
                        if(!TextUtils.isEmpty(value)){
                            DetailsListView attribute = new DetailsListView(base);
                            attribute.setTextName(tempSP.getName());
                            attribute.setTextDetailsText(value);
                            mLlContext.addView(attribute);
                        }
                    }
                }
            } else{
                //规格
                DetailsListView norms = new DetailsListView(base);
                norms.setTextName("规格");
                norms.setTextDetailsText(order.getProductStandard().getName());
                mLlContext.addView(norms);
                //数量
                DetailsListView num = new DetailsListView(base);
                num.setTextName("数量");
                num.setTextDetailsText(Arith.fForNum(order.getNum()) + order.getUnit());
                mLlContext.addView(num);
                //单价
                DetailsListView price = new DetailsListView(base);
                price.setTextName("单价");
                price.setTextDetailsText(Arith.fMoney(order.getPrice()) + "元/" + order.getUnit());
                mLlContext.addView(price);
                //库存属性(不为空,显示)
                List<StockProperty> stockProperties = trade.getStockProperties();
                if(stockProperties!=null){
                    for(StockProperty tempSP : stockProperties){
                        String value = tempSP.getValue();
                        if(!TextUtils.isEmpty(value)){
                            DetailsListView attribute = new DetailsListView(base);
                            attribute.setTextName(tempSP.getName());
                            attribute.setTextDetailsText(value);
                            mLlContext.addView(attribute);
                        }
                    }
                }
            }
        }
    }
    /**
     * Starts true and is cleared once the warehouse row has been added; nothing in this class sets
     * it back.
     */
    boolean mOne = true;
    //轮播图
    private void pictureRoll() {
        images = new ArrayList<>();
        for (int i = 0; i < mImages.length; i++) {
            String url = SystemUrl.DOWLOAD + "?id=" + mImages[i];
            images.add(url);
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setBannerAnimation(Transformer.Stack);
        banner.setDelayTime(5000);
        banner.start();
    }
    /**
     * Records each view it receives with a non-null path, then loads the path, cast to String,
     * through Picasso, showing default_icon if the load fails.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path != null) {
                mImageView.add(imageView);
            }
            Picasso.with(context).load((String) path).error(R.drawable.default_icon).into(imageView);
        }
    }

    /**
     * Stores batch under "BATCH" and trade under TRADE, the keys initContent reads, and hands a
     * new instance to the activity to display.
     */
    public static void create(BaseActivity base,Trade trade,String batch){
        Bundle build = new Bundle();
        build.putString("BATCH",batch);
        build.putSerializable(TRADE, trade);
        base.setUpFragment(new OrderProductDetailsFragment(),build);
    }



}
