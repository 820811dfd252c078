/*
 * Lists ProductCategory items, each row showing the category image, loaded by MyImageLoader from
 * getImgId() with the board image options, and the category text. ProductHolder inflates
 * holder_selct_product_item and caches the image and name views, and transactionProcessing fills
 * them per position. SelectKindAdapter inherits this binding unchanged.
 */
package com.pelsalix.ddmb.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.zn.helps.MyImageLoader;

import java.util.List;

/**
 * 产品品类列表适配器：每行品类图片和名称
 */
public class OfthenUseProductAdapter extends BaseAdapter<ProductCategory> {

    public OfthenUseProductAdapter(BaseActivity mBase, List<ProductCategory> mDatas) {
        super(mBase, mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ProductHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ProductHolder holder = (ProductHolder) mViewHolder;
        ProductCategory product = getItem(position);
        // displayImage is called on every bind, recycled rows included, so each row is asked to
        // load its own item's image.
        MyImageLoader.displayImage(holder.picIv, product.getImgId(), MyImageLoader.ImageOptions.boardImgOpt);
        holder.nameTv.setText(product.getText());
    }

    /**
     * 与常用商品中的产品行共用holder_selct_product_item
     */
    static class ProductHolder extends BaseHolder {
        ImageView picIv;
        TextView nameTv;

        ProductHolder(BaseActivity base, ViewGroup parent) {
            super(base, parent);
        }

        @Override
        public View initView() {
            // attachToRoot is false: the list adds the row itself, while parent still supplies the
            // layout params.
            View view = LayoutInflater.from(base).inflate(R.layout.holder_selct_product_item, parent, false);
            picIv = (ImageView) view.findViewById(R.id.iv_pic);
            nameTv = (TextView) view.findViewById(R.id.tv_product_name);
            return view;
        }
    }
}
