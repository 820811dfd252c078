/*
 * Presell home screen shown after login: a paged list of stock summaries loaded from HOME_PRESELL,
 * plus shortcut tiles that open the presell feature screens. Pull-to-refresh, load-more and the
 * first load all go through request, which reads the paging start and limit from the list view and
 * refills it from the response. Tapping a list row opens the refund or presell screen for that
 * protocol number, based on the row's status. Tile taps are checked first for login and then for
 * permission, by the tile's inner text, before the matching screen opens.
 */
package com.pelsalix.ddmb.module.presell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.PresellHomeAdapter;
import com.pelsalix.ddmb.beans.vo.StockHomeVO;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockStatusEnum;
import com.pelsalix.ddmb.helps.MyNeedLoginPager;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;

public class PresellHomePager extends MyNeedLoginPager implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.share_mlv_normal)
    private MyListView presellsMlv;
    @ViewInject(R.id.p_tv_empty)
    private TextView emptyTv;

    public PresellHomePager(BaseFragment baseFg) {
        super(baseFg);
    }

    @Override
    protected void initTitle() {
        baseAt.backBtnTitleBarView(baseAt.titleBarTextVew(baseAt.getString(R.string.fragment_presell)));
    }

    @Override
    public void handleTitleEvent() {
    }

    @Override
    protected View loginInitView() {
        View view = View.inflate(baseAt, R.layout.page_presell, null);
        ViewUtils.inject(this, view);

        // Pages are requested 10 rows at a time.
        presellsMlv.setLimit(10);
        presellsMlv.setMyListViewListener(this);
        presellsMlv.setOnItemClickListener(this);
        // Starts with an empty adapter; rows arrive through fillMlv in request.
        presellsMlv.setAdapter(new PresellHomeAdapter(baseAt, new ArrayList<StockHomeVO>()));
        return view;
    }

    public void request() {
        // Paging comes from the list view, so refresh and load-more need no parameters of their
        // own.
        String[] val = new String[]{
                "start", presellsMlv.getStart() + "",
                "limit", presellsMlv.getLimit() + "",};
        addHandler(NetUtil.get(URL.HOME_PRESELL, new ZnybHttpCallBack<GridDataModel<StockHomeVO>>(false) {

            @Override
            protected void getResult(GridDataModel<StockHomeVO> stockHomeVOGridDataModel) {
                stockHomeVOGridDataModel.fillMlv(presellsMlv);

                // The empty message follows the rows of this one response.
                emptyTv.setVisibility(stockHomeVOGridDataModel.getRows().isEmpty() ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            protected void onEnd() {
                presellsMlv.stopRefresh();
                presellsMlv.stopLoadMore();
            }
        }, val));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StockHomeVO homeItem = (StockHomeVO) parent.getItemAtPosition(position);
        String protocalNo = homeItem.getProtocolNo();
        // A stock already in PRESELL status opens the refund screen; any other status opens the
        // presell screen, each with the row's protocol number.
        if (homeItem.getStatus() == StockStatusEnum.PRESELL) {
            CanRefundFgmt.create(baseAt, protocalNo);
        } else {
            CanPresellFgmt.create(baseAt, protocalNo);
        }
    }

    @Override
    protected void loginLoadData() {
        request();
    }

    @Override
    protected void onRequestCancel() {
    }

    //================================================
    @Override
    public void onRefresh(MyListView myListView) {
        // request reads start and limit from the list view after the base handler has run.
        super.onRefresh(myListView);
        request();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        request();
    }

    @OnClick({R.id.rl_top_fir, R.id.rl_top_sec, R.id.rl_top_thi, R.id.rl_top_fou, R.id.rl_tops_fir, R.id.rl_tops_sec,
            R.id.rl_adjust_warehs, R.id.rl_presell_contract, R.id.rl_inner_transfer})
    public void onClick(View v) {
        // Only continues when hasLoginWarn returns true; otherwise the tap does nothing.
        if (((MainActivity) baseAt).hasLoginWarn()) {
            //权限
            if (v.getId() == R.id.rl_top_fir
                    || v.getId() == R.id.rl_top_sec
                    || v.getId() == R.id.rl_top_thi
                    || v.getId() == R.id.rl_top_fou
                    || v.getId() == R.id.rl_tops_fir
                    || v.getId() == R.id.rl_tops_sec
                    || v.getId() == R.id.rl_adjust_warehs
                    || v.getId() == R.id.rl_presell_contract
                    || v.getId() == R.id.rl_inner_transfer
                    ) {
                HomeFragment home = baseAt.findFgByClazz(HomeFragment.class);
                if (!home.hasPermisson("预售", home.findInnerText(((ViewGroup) v)))) {
                    UIUtils.showToastSafe("您没有权限操作");
                    return;
                }
            }

            switch (v.getId()) {
                case R.id.rl_top_fir:
                    InStockApplyFragment.create(baseAt);
                    break;

                case R.id.rl_top_sec:
                    baseAt.setUpFragment(new CanPresellFgmt());
                    break;

                case R.id.rl_top_thi:
                    baseAt.setUpFragment(new CanOutStockFgmt());
                    break;

                case R.id.rl_top_fou:
                    baseAt.setUpFragment(new CanRefundFgmt());
                    break;

                case R.id.rl_adjust_warehs:
                    baseAt.setUpFragment(new AdjustWarehsListFgmt(), null);
                    break;
                case R.id.rl_inner_transfer:
                    baseAt.setUpFragment(new InnerTransferListFgmt(), null);
                    break;

                case R.id.rl_tops_fir:
                    baseAt.setUpFragment(new PresellApplyListFragment(), null);
                    break;

                case R.id.rl_tops_sec:
                    baseAt.setUpFragment(new HasOutStockFragmt(), null);
                    break;

                case R.id.rl_presell_contract:
                    baseAt.setUpFragment(new ContractListFragment(), null);
                    break;
            }
        }
    }
}
