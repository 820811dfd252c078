/*
 * Paged ranking list of pay-success totals, with the ranking type set by the constructor. request
 * sends start, limit and countPaySuccessType to the rank list URL, fills the list and shows the
 * success view. The first load, reload, refresh and load-more all pass through onRefresh or
 * onLoadMore before request. UserRankHolder draws each row: a rank label derived from the row
 * position with the top three highlighted, an image, a name and a money-formatted total.
 */
package com.pelsalix.ddmb.module.homes;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.vo.count.CountPaySuccessVO;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.CircleImageView;

import java.util.ArrayList;

public class RankPager extends LoadingPager<CountPaySuccessVO> {
    private MyListView mlv;
    private String type;

    public RankPager(BaseFragment baseFg, String type) {
        super(baseFg);
        // The type is sent with every request and also selects the image options in each row.
        this.type = type;
    }

    @Override
    public View initSuccessView() {
        datas = new ArrayList<>();
        mlv = ViewCreator.myListView(baseAt, new BaseAdapter<CountPaySuccessVO>(mlv, datas) {
            @Override
            protected BaseHolder<CountPaySuccessVO> getHolder() {
                return new UserRankHolder();
            }
        }, this, null);
        mlv.setBackgroundColor(ZNColors.white);
        return mlv;
    }

    @Override
    public void reLoad() {
        onRefresh(mlv);
    }

    @Override
    protected void loadData() {
        // The first load goes through onRefresh, so the base refresh step runs before the first
        // request.
        onRefresh(mlv);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void handleTitleEvent() {

    }

    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        request();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        request();
    }

    private void request() {
        NetUtil.get(URL.RANK_LIST, new ZnybHttpCallBack<GridDataModel<CountPaySuccessVO>>(false) {
            @Override
            protected void getResult(GridDataModel<CountPaySuccessVO> t) {
                t.fillMlv(mlv);
                RankPager.this.show();
            }

        }, "start", String.valueOf(mlv.getStart()), "limit", String.valueOf(mlv.getLimit()),
                "countPaySuccessType", type);
    }


    /**
     * Inner class, so each row reads the pager's type and baseAt.
     */
    class UserRankHolder extends BaseHolder<CountPaySuccessVO> {
        @ViewInject(R.id.civ_face)
        private CircleImageView civ;
        @ViewInject(R.id.tv_rank_num)
        private TextView rankTv;
        @ViewInject(R.id.tv_product_name)
        private TextView productNameTv;
        @ViewInject(R.id.tv_ammount)
        private TextView ammountTv;

        @Override
        protected View initView() {
            View view = baseAt.inflate(R.layout.holder_rank_item);
            ViewUtils.inject(this, view);
            return view;
        }

        @Override
        public void refreshView() {
            CountPaySuccessVO data = getData();
            // Position is zero-based. Example: position 0 shows "第1名" in orange red; position 3
            // shows "第4名" in black.
            int position = getPosition();
            //设置名次
            rankTv.setText("第" + (position + 1) + "名");
            //前三名用醒目颜色
            if (position > 2) {
                rankTv.setTextColor(ZNColors.black);
            } else {
                rankTv.setTextColor(UIUtils.getColor(R.color.new_orange_red));
            }
            // The "CLIENT" type uses face image options; any other type uses board image options.
            MyImageLoader.displayImage(civ, data.getFace(),type.equals("CLIENT")?MyImageLoader.ImageOptions.faceImgOpt:MyImageLoader.ImageOptions.boardImgOpt);
            productNameTv.setText(data.getName());
            // The total is formatted by Arith.fMoney and prefixed with the currency symbol string.
            ammountTv.setText(UIUtils.getString(R.string.rmb_symbol)
                    + Arith.fMoney(data.getSumAmount()));
        }
    }
}
