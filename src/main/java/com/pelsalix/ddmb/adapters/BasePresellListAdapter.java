/*
 * Supplies list adapters for stock, presell, redemption, stock-out and stock-sheet records, with
 * shared helpers that build row content in code and colour status labels. Subclasses call
 * setUpProudct to fill a product container. In warehouse-receipt mode it adds one weighted
 * three-column row per Stock; in every other mode it wraps a ThreeInOneChildAdapter in a
 * MatchListView. Child adapters are cached by row position in saveBatchsData, so a later bind of
 * the same position reuses its adapter with fresh data. The setColorByStatus overloads and
 * setColorForStatus set a label from a status enum and pick one of five colours that are resolved
 * when the adapter is built.
 */
package com.pelsalix.ddmb.adapters;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.Redemption;
import com.pelsalix.ddmb.beans.credit.enumtype.PresellStatusEnum;
import com.pelsalix.ddmb.beans.credit.enumtype.RedemptionStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.warehouse.AppointmentItem;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.enumtype.BusinessEnum;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockOutStatusEnum;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockSheetStatusEnum;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockStatusEnum;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockWayEnum;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.widget.MatchListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePresellListAdapter<T> extends BaseAdapter<T> {

    /**
     * Match-width, wrap-height params; this single instance is given to several views built in
     * this class (row containers, the child list view and value text views).
     */
    protected RelativeLayout.LayoutParams defaultMatchLp = new RelativeLayout.LayoutParams
            (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    protected RelativeLayout.LayoutParams defaultWrapLp = new RelativeLayout.LayoutParams
            (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Given to each ThreeInOneChildAdapter only when it is created in setUpProudct; the
     * constructor sets it to true, and adapters already cached keep the value they were built
     * with.
     */
    protected boolean mShowCheck;

    /**
     * Keyed by list row position; holds the child adapter built for that row so later binds of the
     * same position reuse it instead of constructing a new one.
     */
    protected Map<Integer, ThreeInOneChildAdapter> saveBatchsData;

    /**
     * Colours are resolved once per adapter instance during field initialisation and read by the
     * status helpers below.
     */
    protected int greenFont = UIUtils.getColor(R.color.font_low_green);

    protected int redFont = UIUtils.getColor(R.color.wk_red_dark);

    protected int grayFont = UIUtils.getColor(R.color.font_gray_9c);

    protected int blueFont = UIUtils.getColor(R.color.font_sky_blue);

    protected int orangeFont = UIUtils.getColor(R.color.font_orange_red);

    //仓单
    public static final int MUTIL_OPER_SCORT_SHEET = 0x00;

    //预售
    public static final int MUTIL_OPER_PRESELL = 0x01;

    //赎货
    public static final int MUTIL_OPER_REDEMPTION = 0x02;

    //出货
    public static final int MUTIL_OPER_STOCKOUT = 0x03;

    //入库单
    public static final int MUTIL_OPER_STOCK_SHEET = 0x04;

    //预售转只作权
    public static final int MUTIL_P_TO_TRADE = 0x05;

    /**
     * Resource strings loaded in the constructor from fsa_ship_num, fsa_seal_num and fsa_duo_num
     * respectively.
     */
    protected String cangText, fengText, duoText;

    /**
     * Loads the label strings, starts with an empty child-adapter cache and sets mShowCheck to
     * true before any row is bound.
     */
    public BasePresellListAdapter(BaseActivity mBase, List<T> mDatas) {
        super(mBase, mDatas);

        cangText = mBase.getString(R.string.fsa_ship_num);
        fengText = mBase.getString(R.string.fsa_seal_num);
        duoText = mBase.getString(R.string.fsa_duo_num);

        saveBatchsData = new HashMap<>();
        mShowCheck = true;
    }

    /**
     * Binds nothing at this level; concrete subclasses supply per-row binding by overriding it.
     */
    @Override
    public void transactionProcessing(BaseHolder mView, int position) {
    }

    /**
     * Builds one product row with the name, the standard name in parentheses and the quantity.
     * Columns are weighted 2 : 1.5 : 1, so after the 30dp side padding the name gets 2/4.5 (about
     * 44%) of the width, the standard about 33% and the quantity about 22%.
     */
    private LinearLayout setUpProductView(Stock stock) {
        LinearLayout mProductLl = initDefaultLl();
        mProductLl.setBackgroundResource(R.drawable.input_field_rectangle_bottom);
        mProductLl.setPadding(UIUtils.dip2px(30), 0, UIUtils.dip2px(30), 0);
        TextView leftTv = new TextView(mBase);
        leftTv.setId(ViewUtil.generateViewId());
        leftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
        leftTv.setText(stock.getProductName());
        leftTv.setLayoutParams(getLpByWeight(2.0f));
        TextView centerTv = new TextView(mBase);
        centerTv.setLayoutParams(getLpByWeight(1.5f));
        centerTv.setGravity(Gravity.CENTER_HORIZONTAL);
        centerTv.setText("(" + stock.getStandardName() + ")");
        centerTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
        TextView rightTv = new TextView(mBase);
        rightTv.setId(ViewUtil.generateViewId());
        rightTv.setGravity(Gravity.RIGHT);
        rightTv.setLayoutParams(getLpByWeight(1.0f));
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
        // The quantity is formatted by Arith.fMoney and the unit is appended directly, with no
        // separator.
        rightTv.setText(Arith.fMoney(stock.getNum()) + stock.getUnit());

        mProductLl.addView(leftTv);
        mProductLl.addView(centerTv);
        mProductLl.addView(rightTv);

        return mProductLl;
    }

    /**
     * A zero width plus a weight makes LinearLayout share the free horizontal space in proportion
     * to the weights, not to each text's measured width.
     */
    private LinearLayout.LayoutParams getLpByWeight(float weight) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.weight = weight;
        return llp;
    }

    /**
     * Null or empty datas returns before the container is cleared, so existing children stay;
     * otherwise the container is emptied and each item is visited in order.
     */
    protected void setUpProduct(LinearLayout prodectContent, List<AppointmentItem> datas) {
        if (datas == null || datas.size() == 0) return;
        prodectContent.removeAllViews();
        int dataNum = datas.size();
        for (int i = 0; i < dataNum; i++) {
            AppointmentItem item = datas.get(i);
        }
    }

    /**
     * Fills prodectContent for the row at position. Null or empty datas returns before
     * removeAllViews, so the previous children stay. MUTIL_OPER_SCORT_SHEET expects every element
     * to be a Stock; any other mutilOper builds a child list driven by ThreeInOneChildAdapter.
     */
    protected void setUpProudct(LinearLayout prodectContent, int position, List datas, int mutilOper) {
        if (datas == null || datas.size() == 0) return;
        prodectContent.removeAllViews();
        if (mutilOper == MUTIL_OPER_SCORT_SHEET) {
            int dataSum = datas.size();
            for (int i = 0; i < dataSum; i++) {
                // The cast throws ClassCastException if an element is not a Stock.
                Stock stock = (Stock) datas.get(i);
                prodectContent.addView(setUpProductView(stock));
            }
        } else {
            // A new MatchListView is created on every call; only the adapter behind it is cached.
            MatchListView listView = new MatchListView(mBase);
            listView.setLayoutParams(defaultMatchLp);
            listView.setSelector(android.R.color.transparent);
            ThreeInOneChildAdapter tioAdapter;
            // Example: the first bind of position 3 creates and stores an adapter with the current
            // mShowCheck and mutilOper. A later bind of position 3 reuses that adapter and only
            // swaps mDatas, so the mShowCheck and mutilOper from the first bind remain.
            if (saveBatchsData.get(position) == null) {
                tioAdapter = new ThreeInOneChildAdapter(mBase, datas, mShowCheck, mutilOper);
                saveBatchsData.put(position, tioAdapter);
            } else {
                tioAdapter = saveBatchsData.get(position);
                // The data is replaced by assigning the field directly, and the adapter is then
                // attached to the fresh list view.
                tioAdapter.mDatas = datas;
            }
            listView.setAdapter(tioAdapter);
            prodectContent.addView(listView);
        }
    }

    /**
     * Row container with match-width params and vertically centred children; orientation is left
     * at the LinearLayout default, which is horizontal.
     */
    private LinearLayout initDefaultLl() {
        LinearLayout linearLayout = new LinearLayout(mBase);
        linearLayout.setLayoutParams(defaultMatchLp);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;
    }

    /**
     * The colour is red for the three approval-pending states, green for ALREADY, PRESELL and
     * OUTED, and grey for CANCEL. Any other status leaves the view's current colour unchanged.
     */
    protected void setColorForStatus(TextView textView, Stock stock) {
        // getStatus must return non-null, since equals is called on it directly.
        StockStatusEnum sStatus = stock.getStatus();
        if (sStatus.equals(StockStatusEnum.PRESELL_APPROVE)
                || sStatus.equals(StockStatusEnum.REDEMPTION_APPROVE)
                || sStatus.equals(StockStatusEnum.OUT_WAIT_APPROVE)) {
            textView.setTextColor(redFont);
        }
        if (sStatus.equals(StockStatusEnum.ALREADY)
                || sStatus.equals(StockStatusEnum.PRESELL)
                || sStatus.equals(StockStatusEnum.OUTED)) {
            textView.setTextColor(greenFont);
        }
        if (sStatus.equals(StockStatusEnum.CANCEL)) {
            textView.setTextColor(grayFont);
        }
        // wayStr stays empty when the stock has no way, so the "(...)" suffix is dropped in the
        // branches below.
        StockWayEnum way = stock.getWay();
        String wayStr = "";
        if (way != null) {
            wayStr = way.getLabel();
        }
        Redemption redemption = stock.getRedemption();
        // The text is chosen in priority order. A successful redemption shows the redeemed string
        // plus "(way)". ALREADY with a way shows only the way label. A status other than OUTED or
        // CANCEL shows "<status label>(<way label>)", or only the status label when there is no
        // way. OUTED and CANCEL show only the status label, even when a way is set.
        if (redemption != null && redemption.getStatus() == RedemptionStatusEnum.SUCCESS) {
            textView.setText(mBase.getString(R.string.fp_redemptioned)
                    + (TextUtils.isEmpty(wayStr) ? "" : "(" + wayStr + ")"));
        } else if (sStatus == StockStatusEnum.ALREADY && way != null) {
            textView.setText(way.getLabel());
        } else if ((sStatus != StockStatusEnum.OUTED) && (sStatus != StockStatusEnum.CANCEL)) {
            textView.setText(sStatus.getLabel() + (TextUtils.isEmpty(wayStr) ? "" : "(" + wayStr + ")"));
        } else {
            textView.setText(sStatus.getLabel());
        }
    }

    /**
     * The label is always set first. Approved is green, approving or waiting is blue, and
     * cancelled or failed is grey; any other status keeps the view's previous colour, which
     * carries over on reused rows.
     */
    protected void setColorByStatus(TextView textView, StockSheetStatusEnum ssStatus) {
        textView.setText(ssStatus.getLabel());
        if (ssStatus.equals(StockSheetStatusEnum.IN_APPROVED)) {
            textView.setTextColor(greenFont);
        } else if (ssStatus.equals(StockSheetStatusEnum.IN_APPROVEING)
                || ssStatus.equals(StockSheetStatusEnum.IN_WAIT_APPROVE)) {
            textView.setTextColor(blueFont);
        } else if (ssStatus.equals(StockSheetStatusEnum.CANCEL) || ssStatus.equals(StockSheetStatusEnum.IN_FAIL)) {
            textView.setTextColor(grayFont);
        }
    }

    /**
     * SUCCESS is green, WAIT_APPRVOE is blue, the three waiting-for-loan/transfer/confirm states
     * are orange and CANCEL is grey; other values keep the current colour.
     */
    protected void setColorByStatus(TextView textView, PresellStatusEnum psStatus) {
        textView.setText(psStatus.getLabel());
        if (psStatus.equals(PresellStatusEnum.SUCCESS)) {
            textView.setTextColor(greenFont);
        } else if (psStatus.equals(PresellStatusEnum.WAIT_APPRVOE)) {
            textView.setTextColor(blueFont);
        } else if (psStatus.equals(PresellStatusEnum.WAIT_LOAN)
                || psStatus.equals(PresellStatusEnum.WAIT_TRANSFER)
                || psStatus.equals(PresellStatusEnum.WAIT_CONFIRM)) {
            textView.setTextColor(orangeFont);
        } else if (psStatus.equals(PresellStatusEnum.CANCEL)) {
            textView.setTextColor(grayFont);
        }
    }

    /**
     * Success and both confirm states are green, awaiting audit is blue, awaiting refund is red
     * and cancel is grey; other values keep the current colour.
     */
    protected void setColorByStatus(TextView textView, RedemptionStatusEnum rsStatus) {
        textView.setText(rsStatus.getLabel());
        if (rsStatus.equals(RedemptionStatusEnum.SUCCESS)
                || rsStatus.equals(RedemptionStatusEnum.USER_CONFIRM)
                || rsStatus.equals(RedemptionStatusEnum.ADMIN_CONFIRM)) {
            textView.setTextColor(greenFont);
        } else if (rsStatus.equals(RedemptionStatusEnum.WAIT_AUDIT)) {
            textView.setTextColor(blueFont);
        } else if (rsStatus.equals(RedemptionStatusEnum.WAIT_REFUND)) {
            textView.setTextColor(redFont);
        } else if (rsStatus.equals(RedemptionStatusEnum.CANCEL)) {
            textView.setTextColor(grayFont);
        }
    }

    /**
     * The same scheme as redemption, except that WAIT_PRINT is also blue.
     */
    protected void setColorByStatus(TextView textView, StockOutStatusEnum soStatus) {
        textView.setText(soStatus.getLabel());
        if (soStatus.equals(StockOutStatusEnum.SUCCESS)
                || soStatus.equals(StockOutStatusEnum.USER_CONFIRM)
                || soStatus.equals(StockOutStatusEnum.ADMIN_CONFIRM)) {
            textView.setTextColor(greenFont);
        } else if (soStatus.equals(StockOutStatusEnum.WAIT_PRINT) ||
                soStatus.equals(StockOutStatusEnum.WAIT_AUDIT)) {
            textView.setTextColor(blueFont);
        } else if (soStatus.equals(StockOutStatusEnum.WAIT_REFUND)) {
            textView.setTextColor(redFont);
        } else if (soStatus.equals(StockOutStatusEnum.CANCEL)) {
            textView.setTextColor(grayFont);
        }
    }

    /**
     * SUCCESS is green, WAIT_TRANSFER is blue, WAIT_CONFIRM is red, and CANCEL and FAILED are
     * grey.
     */
    protected void setColorByStatus(TextView textView, FundTransferStatusEnum ftsEnum) {
        textView.setText(ftsEnum.getLabel());
        if (ftsEnum.equals(FundTransferStatusEnum.SUCCESS)) {
            textView.setTextColor(greenFont);
        } else if (ftsEnum.equals(FundTransferStatusEnum.WAIT_TRANSFER)) {
            textView.setTextColor(blueFont);
        } else if (ftsEnum.equals(FundTransferStatusEnum.WAIT_CONFIRM)) {
            textView.setTextColor(redFont);
        } else if (ftsEnum.equals(FundTransferStatusEnum.CANCEL)
                || ftsEnum.equals(FundTransferStatusEnum.FAILED)) {
            textView.setTextColor(grayFont);
        }
    }

    /**
     * Every value ends up grey with its label; bsEnum must be non-null, because a switch on a null
     * enum throws NullPointerException.
     */
    protected void setColorByBusinessStatus(TextView textView, BusinessEnum bsEnum) {
        switch (bsEnum) {
        }
        textView.setTextColor(grayFont);
        textView.setText(bsEnum.getLabel());
    }

    /**
     * Appends a horizontal row whose left text is always shown; the right text is added only when
     * it is non-empty. Both views use one params object with weight 1, so with both present each
     * takes half the width, and with right empty the left text fills the row.
     */
    protected void addTwoFee(LinearLayout ll, String left, String right) {
        LinearLayout childll = new LinearLayout(mBase);
        childll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        TextView lefttv = new TextView(mBase);
        lefttv.setTextColor(UIUtils.getColor(R.color.font_gray));
        lefttv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
        lefttv.setText(left);
        lefttv.setLayoutParams(params);
        childll.addView(lefttv);
        if (!TextUtils.isEmpty(right)) {
            TextView righttv = new TextView(mBase);
            righttv.setTextColor(UIUtils.getColor(R.color.font_gray));
            righttv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
            righttv.setText(right);
            righttv.setLayoutParams(params);
            childll.addView(righttv);
        }

        ll.addView(childll);
    }

    /**
     * Clears ll and adds up to two label/value rows: the storage id under the fsa_ship_num label
     * and the stack id under the fsa_duo_num label, each skipped when null or empty. If both are
     * empty, ll is left empty.
     */
    protected void setUpOtherInfoLl(LinearLayout ll, Stock stock) {
        ll.removeAllViews();

        if (!TextUtils.isEmpty(stock.getStorageId())) {
            ll.addView(
                    setUpBatchOtherContentView(mBase.getString(R.string.fsa_ship_num)
                            , grayFont, stock.getStorageId(), grayFont));
        }
        String stackId = stock.getStackId();
        if (!TextUtils.isEmpty(stackId)) {
            ll.addView(setUpBatchOtherContentView(mBase.getString(R.string.fsa_duo_num),
                    grayFont, stackId, grayFont));
        }
    }

    /**
     * A colour argument of 0 means the TextView keeps its default colour, so a fully transparent 0
     * colour cannot be requested. The value view is added with match-width params and so takes the
     * width left after the title.
     */
    protected LinearLayout setUpBatchOtherContentView(String title, int titleColor, String data, int dataColor) {
        LinearLayout contentLl = new LinearLayout(mBase);
        contentLl.setLayoutParams(defaultMatchLp);
        contentLl.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        contentLl.setOrientation(LinearLayout.HORIZONTAL);
        TextView titleTv = new TextView(mBase);
        titleTv.setText(title);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
        if (titleColor != 0) {
            titleTv.setTextColor(titleColor);
        }
        contentLl.addView(titleTv);
        TextView dataTv = new TextView(mBase);
        dataTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
        dataTv.setText(data);
        if (dataColor != 0) {
            dataTv.setTextColor(dataColor);
        }
        contentLl.addView(dataTv, defaultMatchLp);
        return contentLl;
    }

}
