/*
 * Builds the customer-service menu from a catalog tree fetched from the server. initContent reads
 * the configured catalog id from the global config. If that id is zero it only shows a toast
 * asking for the static config to be updated. Otherwise it requests the tree info for that id and
 * appends one row per returned catalog to llArchiveCatalog, showing the catalog's name and icon.
 * Tapping a row opens the catalog's default article when one is set, or else the article list of
 * that catalog.
 */
package com.pelsalix.ddmb.module.homes;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.beans.archive.ArchiveCatalog;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.FundListView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.MyImageLoader;

import java.util.List;

public class CustomerServiceFragment extends BaseFragment {
    /**
     * Container that receives one row per catalog, in the order the server returns them.
     */
    @ViewInject(R.id.ll_archive_catalog)
    private LinearLayout llArchiveCatalog;

    @Override
    public int layoutId() {
        return R.layout.fragment_customer_service;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("客户服务"));
    }

    @Override
    public void initContent() {
        GlobalConfig globalConfig = BaseDataUtils.getGlobalConfig();
        long customerServiceCatalogId = globalConfig.getCustomerServiceCatalogId();

        // An id of zero means no customer-service catalog is configured, so no request is made.
        if (customerServiceCatalogId != 0) {
            // The configured id is sent as the "catalogId" request parameter.
            NetUtil.get(URL.ANNOUNCE_CATALOG_TREE_INFO, new ZnybHttpCallBack<List<ArchiveCatalog>>(true) {
                @Override
                protected void getResult(List<ArchiveCatalog> t) {
                    for (final ArchiveCatalog archiveCatalog : t) {
                        FundListView fundListView = new FundListView(base);
                        fundListView.mNameView.setText(archiveCatalog.getText());
                        MyImageLoader.LodingImage(fundListView.mIconView, archiveCatalog.getIcon(), false);
                        llArchiveCatalog.addView(fundListView);

                        fundListView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getDefaultArchive holds an article id as text. When it is empty
                                // or null the row opens the catalog's list; otherwise the text is
                                // parsed as a long and that article is opened directly.
                                if (TextUtils.isEmpty(archiveCatalog.getDefaultArchive())) {
                                    MemberServiceListFragmt.create(base, archiveCatalog.getId(), archiveCatalog.getText());
                                } else {
                                    NewsDetailFragment.create(base, Long.parseLong(archiveCatalog.getDefaultArchive()), archiveCatalog.getText());
                                }
                            }
                        });
                    }
                }
            }, "catalogId", String.valueOf(customerServiceCatalogId));
        } else {
            UIUtils.showToast("请更新静态配置");
        }
    }
}
