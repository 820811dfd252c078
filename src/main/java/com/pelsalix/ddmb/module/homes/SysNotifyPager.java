/*
 * Shows the user's received system messages as a pull-to-refresh, paged list fetched from the
 * server, and opens the related screen when a row is tapped. request() reads the paging window
 * from mlv and hands each returned page to mlv through GridDataModel. It stops every refresh
 * indicator when the call ends. Rows of the BOSS_STAFF type render as validation cards whose agree
 * or reject state is fetched on each bind. All other rows render as trade-log entries. A tap marks
 * the row read and dispatches on the message's custom "type" value to a detail screen, a dialog or
 * a config refresh.
 */
package com.pelsalix.ddmb.module.homes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.message.Message;
import com.pelsalix.ddmb.beans.message.MessageReceive;
import com.pelsalix.ddmb.beans.message.enumtype.MessageStatusEnum;
import com.pelsalix.ddmb.beans.message.enumtype.MessageTradeLogTypeEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.fund.PayCostFragment;
import com.pelsalix.ddmb.module.fund.PaymentRecordsDetailsFragment;
import com.pelsalix.ddmb.module.fund.PresellListDetailsFragment;
import com.pelsalix.ddmb.module.presell.BookInstockDetlFragment;
import com.pelsalix.ddmb.module.presell.ThreeInOneDetailFragment;
import com.pelsalix.ddmb.module.trade.OrderDetailFragment;
import com.pelsalix.ddmb.utils.AddMylistviewToSwipeRefreshUtils;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.CircleImageView;
import com.pelsalix.zn.widget.LoadingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统消息
 */
public class SysNotifyPager extends LoadingPager<MessageReceive> implements AdapterView.OnItemClickListener {

    /**
     * Created in initSuccessView; request() dereferences it and mSwipeRefreshLayout, so it depends
     * on that method having run first.
     */
    private MyListView mlv;
    private BaseAdapter<MessageReceive> mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public SysNotifyPager(BaseFragment baseFg) {
        super(baseFg);
    }


    @Override
    public View initSuccessView() {
        // The adapter wraps this same list instance, so whatever fills this inherited list is what
        // the rows show.
        datas = new ArrayList<MessageReceive>();
        mAdapter = new TradeLogAdapter(datas);
        // The pager is passed for both listener arguments, so its own methods, such as onItemClick
        // below, handle the list's events.
        mlv = ViewCreator.myListView(baseAt, mAdapter, this, this);
        // The swipe gesture calls request() directly rather than onRefresh, so it fetches with
        // whatever start and limit mlv currently holds.
        mSwipeRefreshLayout = (SwipeRefreshLayout) new AddMylistviewToSwipeRefreshUtils() {
            @Override
            public void requestRefreshData() {
                SysNotifyPager.this.request();
            }
        }.addMyListView(mlv);
        return mSwipeRefreshLayout;
    }

    @Override
    public void reLoad() {
        // Goes through onRefresh so the base class's refresh handling runs before the new request.
        onRefresh(mlv);
    }

    @Override
    protected void loadData() {
        // Set before the first request so an empty result has its message ready.
        loadingView.setEmptyText("对不起，暂时没有任何短信通知");
        request();
    }

    @Override
    public void onRefresh(MyListView myListView) {
        // super runs first, so any paging change it makes to mlv is what request() then sends.
        super.onRefresh(myListView);
        request();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        request();
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void handleTitleEvent() {
    }

    public void request() {

        // Each fetch first puts the loading view back to UNLOADED; getResult calls show() once a
        // page has arrived.
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        NetUtil.get(URL.MESSAGE_LIST, new ZnybHttpCallBack<GridDataModel<MessageReceive>>(false) {
            @Override
            protected void getResult(GridDataModel<MessageReceive> t) {
                // The page is passed to the list, and the pager's display is switched only after
                // that.
                t.fillMlv(mlv);
                SysNotifyPager.this.show();
            }
            @Override
            protected void onEnd(){
                super.onEnd();
                mlv.stopRefresh();
                mlv.stopLoadMore();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, new String[]{"start", mlv.getStart() + "", "limit", mlv.getLimit() + ""});
    }


    /**
     * 根据自定义信息跳转到对应的详情页面
     *
     * @param id      id
     * @param showView 到具体的详情
     */
    private void jumpToThreeInOneFragment(String id, int showView) {
        // Value 1 comes from presell messages and opens the presell detail with a numeric id;
        // Long.valueOf throws NumberFormatException for a null or non-numeric id.
        if (showView == 1) {
            PresellListDetailsFragment presellListDetailsFragment = new PresellListDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("presellID",Long.valueOf(id));
            presellListDetailsFragment.setArguments(bundle);
            baseAt.setUpFragment(presellListDetailsFragment);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("detailSelectId", id);
            bundle.putInt("confirmMutilOper", showView);
            baseAt.setUpFragment(new ThreeInOneDetailFragment(), bundle);
        }
    }


    /**
     * Builds and recycles its two holder kinds itself in getView, so getHolder below is never used
     * for row creation.
     */
    class TradeLogAdapter extends BaseAdapter<MessageReceive> {

        public TradeLogAdapter(List<MessageReceive> messageReceives) {
            super(messageReceives);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageReceive messageReceive = getData().get(position);
            //是否是老板小二关系
            boolean isFriendValidate = MessageTradeLogTypeEnum.BOSS_STAFF.name().equals(messageReceive.getMessage().getType());

            BaseHolder tag;
            // A recycled row keeps its holder in the view tag; the holder is reused only when its
            // kind matches the row's kind.
            if (convertView != null && convertView.getTag() instanceof BaseHolder) {
                tag = (BaseHolder) convertView.getTag();
                //类型不一致则不复用
                if (convertView.getTag() instanceof FriendValidateHolder ^ isFriendValidate) {
                    if (isFriendValidate) {
                        tag = new FriendValidateHolder();
                    } else {
                        tag = new TradeLogHolder();
                    }
                }
            } else {
                tag = isFriendValidate ? new FriendValidateHolder() : new TradeLogHolder();
            }
            tag.setPosition(position);
            tag.setData(messageReceive);
            // The holder's root view is returned rather than convertView, so a freshly made
            // holder's view replaces the recycled one.
            return tag.getRootView();
        }

        @Override
        protected BaseHolder<MessageReceive> getHolder() {
            // Returns null because getView above never asks for a holder.
            return null;
        }

        class TradeLogHolder extends BaseHolder<MessageReceive> {
            @ViewInject(R.id.ttli_iv_log_type)
            public ImageView tradLogTypeIv;
            @ViewInject(R.id.ttli_tv_log_title)
            public TextView tradLogTitleTv;
            @ViewInject(R.id.ttli_tv_log_date)
            public TextView LogDataTv;
            @ViewInject(R.id.ttli_tv_log_content)
            public TextView LogContentTv;

            public View view;

            @Override
            public View initView() {
                // Inflated without a parent, so the root view's layout params are not taken from
                // the list at this point.
                View view = LayoutInflater.from(baseAt).inflate(R.layout.fragment_tools_trad_log_item, null, false);
                ViewUtils.inject(this, view);
                return view;
            }

            @Override
            public void refreshView() {
                Message message = mData.getMessage();
                tradLogTitleTv.setText(message.getTitle());
                // Only the day is shown, without the time of sending.
                LogDataTv.setText(STD.dts("yyyy-MM-dd", message.getSendTime()));
                LogContentTv.setText(message.getContent());
                dealCusMap(message.getCustomMap(), tradLogTypeIv);
            }

            private void dealCusMap(HashMap<String, String> customMap, ImageView iv) {
                // A null or empty map leaves the icon as it is.
                if (customMap != null && !customMap.isEmpty()) {
                    // containsValue searches every value in the map, not one key. Only
                    // "trade_waitPay" gets the wait-pay icon; every other case, including the
                    // final else, gets the success icon.
                    if (customMap.containsValue("trade_waitPay")) {
                        iv.setImageResource(R.drawable.icon_tralog_wait_pay);
                    } else if (customMap.containsValue("trade_finish")) {
                        iv.setImageResource(R.drawable.icon_tralog_success_pay);
                    } else if (customMap.containsValue("trade_waitSendGoods")) {
                        iv.setImageResource(R.drawable.icon_tralog_success_pay);
                    } else if (customMap.containsValue("trade_waitSendInvoice")) {
                        iv.setImageResource(R.drawable.icon_tralog_success_pay);
                    } else if (customMap.containsValue("trade_waitConfirmInvoice")) {
                        iv.setImageResource(R.drawable.icon_tralog_success_pay);
                    } else if (customMap.containsValue("trade_waitConfirmTrade")) {
                        iv.setImageResource(R.drawable.icon_tralog_success_pay);
                    } else if (customMap.containsValue("trade_waitConfirmGoods")) {
                        iv.setImageResource(R.drawable.icon_tralog_success_pay);
                    } else
                        iv.setImageResource(R.drawable.icon_tralog_success_pay);
                }
            }
        }

        /**
         * Applies a fetched validation status to a holder. It keeps the holder only weakly and
         * checks that the holder is still bound to the same id, so a reply for an earlier row of a
         * recycled holder changes nothing.
         */
        private class ValidateStatusCallBack extends ZnybHttpCallBack<String> {


            private String id;
            private WeakReference<FriendValidateHolder> holderRef;

            public ValidateStatusCallBack(FriendValidateHolder holder, String id) {
                super(false);
                this.holderRef = new WeakReference<FriendValidateHolder>(holder);
                this.id = id;
            }

            @Override
            protected void getResult(String str) { //同意 拒绝 等待确认
                FriendValidateHolder friendValidateHolder = holderRef.get();
                if (friendValidateHolder != null && TextUtils.equals(id, friendValidateHolder.statusId)) {
                    // The buttons show only for WAIT_CONFIRM; for any other status the status text
                    // shows instead.
                    friendValidateHolder.showBtns("WAIT_CONFIRM".equals(str));
                    // A status not listed here changes the visibility but leaves hasAgreeTv's text
                    // as it was.
                    switch (str) {
                        case "AGREE":
                            friendValidateHolder.hasAgreeTv.setText("已同意");
                            break;
                        case "REJECT":
                            friendValidateHolder.hasAgreeTv.setText("已拒绝");
                            break;
                        case "WAIT_CONFIRM":
                            // The row id is stored as the button tag, which the click listeners
                            // read back; they are attached only while confirmation is pending.
                            friendValidateHolder.agreeBtn.setTag(id);
                            friendValidateHolder.agreeBtn.setOnClickListener(friendValidateHolder.agreeClick);
                            friendValidateHolder.rejectBtn.setTag(id);
                            friendValidateHolder.rejectBtn.setOnClickListener(friendValidateHolder.rejectClick);
                            break;
                        case "RELIEVE":
                            friendValidateHolder.hasAgreeTv.setText("已解除");
                            break;
                    }

                }

            }
        }

        class FriendValidateHolder extends BaseHolder<MessageReceive> {

            @ViewInject(R.id.civ_face)
            public CircleImageView faceCiv;
            @ViewInject(R.id.tv_name)
            public TextView nameTv;
            @ViewInject(R.id.tv_remark)
            public TextView remarkTv;
            @ViewInject(R.id.tv_has_agree)
            public TextView hasAgreeTv;
            @ViewInject(R.id.ll_btns)
            public LinearLayout btnsLl;
            @ViewInject(R.id.btn_agree)
            public Button agreeBtn;
            @ViewInject(R.id.btn_reject)
            public Button rejectBtn;

            /**
             * Id of the row this holder currently shows; ValidateStatusCallBack compares it with
             * the id it was created for.
             */
            private String statusId;

            View.OnClickListener agreeClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was set to the row id in ValidateStatusCallBack's WAIT_CONFIRM case.
                    String id = (String) v.getTag();
                    NetUtil.get(URL.VALIADATE_AGREE, new ZnybHttpCallBack<Object>() {
                        @Override
                        protected void getResult(Object o) {
                            // On success the card switches to the agreed text and hides the
                            // buttons without fetching the status again.
                            FriendValidateHolder.this.hasAgreeTv.setText("已同意");
                            FriendValidateHolder.this.showBtns(false);
                        }
                    }, new String[]{"bean.id", id});
                }
            };

            View.OnClickListener rejectClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declared final so the nested anonymous callbacks can capture it.
                    final String id = (String) v.getTag();
                    // The reject request is sent only from dealContent, with the entered text as
                    // the "remark" parameter.
                    ZNDialogUtils.initInputDialog(baseAt, "拒绝理由", "请输入...", new ZNDialogUtils.InputAction() {
                        @Override
                        public void dealContent(String content) {
                            NetUtil.get(URL.VALIADATE_REJECT, new ZnybHttpCallBack<Object>() {
                                @Override
                                protected void getResult(Object o) {
                                    FriendValidateHolder.this.hasAgreeTv.setText("已拒绝");
                                    FriendValidateHolder.this.showBtns(false);
                                }
                            }, new String[]{"bean.id", id, "remark", content});
                        }
                    });
                }
            };

            @Override
            protected View initView() {
                View view = baseAt.inflate(R.layout.holder_friend_validate);
                ViewUtils.inject(this, view);
                return view;
            }

            @Override
            public void refreshView() {
                Message message = mData.getMessage();
                HashMap<String, String> customMap = message.getCustomMap();
                // This holder reads faceId and the row id from the custom map, so it expects that
                // map to be present.
                String faceId = customMap.get("faceId");
                MyImageLoader.displayImage(faceCiv, faceId, MyImageLoader.ImageOptions.faceImgOpt);
                nameTv.setText(message.getTitle());
                remarkTv.setText(message.getContent());

                //显示状态 绑定事件
                String id = customMap.get("id");
                // The status is fetched on every bind, so scrolling re-requests it; the callback
                // keeps a weak reference to the holder, and a reply meant for an earlier row of a
                // recycled holder is ignored.
                statusId = id;
                NetUtil.get(URL.FIND_VALIADATE_STATUS, new ValidateStatusCallBack(this, id), new String[]{"bean.id", id});
            }

            private void showBtns(boolean showBtn) {
                // The status text and the button bar are shown alternately; true shows the buttons
                // and hides the text. INVISIBLE keeps both in the layout so the row height does
                // not change.
                hasAgreeTv.setVisibility(showBtn ? View.INVISIBLE : View.VISIBLE);
                btnsLl.setVisibility(!showBtn ? View.INVISIBLE : View.VISIBLE);
            }
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken through the AdapterView; the read status is set on the local object
        // only, and nothing in this method sends it to the server.
        MessageReceive messageReceiver = (MessageReceive) parent.getItemAtPosition(position);
        messageReceiver.setStatus(MessageStatusEnum.READ);
        requestDataByType(messageReceiver);
    }

    private void requestDataByType(MessageReceive messageReceiver) {
        final HashMap<String, String> customMap = messageReceiver.getMessage().getCustomMap();
        // A message with no custom map or no "type" value does nothing when tapped.
        if (customMap == null || customMap.isEmpty()) return;

        String type = customMap.get("type");
        if (type == null) return;

        // Checks run in order and the first match wins; "trade_waitPay", for example, opens the
        // order detail for "tradeId".
        if (type.startsWith("trade_")) {
            String tradeId = customMap.get("tradeId");
            OrderDetailFragment.create(baseAt, tradeId,true);
        } else if (type.startsWith("transfer_")) {
            String mTransferId = customMap.get("transferId");
            // The transfer is fetched first, and the detail screen opens with the id the server
            // returns.
            NetUtil.get(URL.TRANSFER_DETAIL, new ZnybHttpCallBack<FundTransfer>() {
                @Override
                protected void getResult(FundTransfer t) {
                    PaymentRecordsDetailsFragment.create(baseAt, t.getId());
                }
            }, new String[]{"id", mTransferId});
        } else if (MessageTradeLogTypeEnum.NOTICE_INFO.name().equals(type)) {
            // A notice without an archive id is shown in a simple dialog; one with an id opens the
            // news detail screen.
            String archiveIdStr = customMap.get("archiveId");
            if (TextUtils.isEmpty(archiveIdStr)) {
                new AlertDialog.Builder(baseAt).setTitle(messageReceiver.getMessage().getTitle()).setMessage(messageReceiver.getMessage().getContent()).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                // Long.valueOf throws NumberFormatException if the archive id is not numeric.
                long archiveId = Long.valueOf(archiveIdStr);
                NewsDetailFragment.create(baseAt, archiveId, messageReceiver.getMessage().getTitle());
            }
        } else if (type.startsWith("appointment_")) {
            baseAt.setUpFragment(new BookInstockDetlFragment(), null);
        } else if (type.equals(MessageTradeLogTypeEnum.extract_confirm.name())) {
            NetUtil.get(URL.TRANSFER_DETAIL, new ZnybHttpCallBack<FundTransfer>() {
                @Override
                protected void getResult(FundTransfer t) {
                    PaymentRecordsDetailsFragment.create(baseAt, t.getId());
                }
            }, new String[]{"id", customMap.get("transferId")});
        } else if (type.equals(MessageTradeLogTypeEnum.pay_fees.name())) {
            String index = customMap.get("fees_type");
            List<DataDict> payFeesDict = DataDictUtils.getPayFeesDict();
            for (int i = 0; i < payFeesDict.size(); i++) {
                if (payFeesDict.get(i).getDictCode().equals(index)) {
                    PayCostFragment.create(baseAt, i + 1, 0);
                }
            }
        } else if (type.equals(MessageTradeLogTypeEnum.extract_back.name())) {
            NetUtil.get(URL.TRANSFER_DETAIL, new ZnybHttpCallBack<FundTransfer>() {
                @Override
                protected void getResult(FundTransfer t) {
                    PaymentRecordsDetailsFragment.create(baseAt, t.getId());
                }
            }, new String[]{"id", customMap.get("newTransferId")});
        } else if (type.startsWith("presell_")) {
            String presellId = customMap.get("presellId");
            // Presell, redemption and stock-out messages pass 1, 2 and 3 to
            // jumpToThreeInOneFragment, which chooses the screen from that value.
            jumpToThreeInOneFragment(presellId, 1);
        } else if (type.startsWith("redemption_")) {
            String redemptionId = customMap.get("redemptionId");
            jumpToThreeInOneFragment(redemptionId, 2);
        } else if (type.startsWith("out_")) {
            String outId = customMap.get("stockOutId");
            jumpToThreeInOneFragment(outId, 3);
        } else if (Boolean.valueOf(customMap.get("updateUserCfgVersion"))) {
            com.pelsalix.app.framework.core.utils.T.showShort(baseAt, "更新个人配置...");
            NetUtil.get(URL.STATIC_CONFIG, new ZnybHttpCallBack<StaticConfig>() {
                @Override
                protected void getResult(StaticConfig t) {
                    BaseDataUtils.saveConfig(t);
                }
            });
        }
    }
}
