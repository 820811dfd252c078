/*
 * Lists ProductCategory items exactly as OfthenUseProductAdapter does, adding no behavior of its
 * own.
 */
package com.pelsalix.ddmb.adapters;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.ddmb.beans.product.ProductCategory;

import java.util.List;

/**
 * 选择品类列表适配器：用户可售的品类，行样式同常用品类列表
 */
public class SelectKindAdapter extends OfthenUseProductAdapter {

    public SelectKindAdapter(BaseActivity mBase, List<ProductCategory> mDatas) {
        super(mBase, mDatas);
    }
}
