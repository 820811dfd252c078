/*
 * Shows a person's fees as one card per PersonFees: warehouse, receiving company, fee name, amount
 * in red with an optional month, a time field and an action button. The holder finds its views
 * once in initView, and refreshView rebinds them from mData each time. Paid and unpaid fees differ
 * in the time label (pay date versus days remaining), the button text and whether the paid marker
 * shows. Tapping the button reads the fee from the view's tag and sends a GET to the transfer-fees
 * endpoint with its id. Only when getResult runs does it open the fund-account screen for paying
 * that fee.
 */
package com.pelsalix.ddmb.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fee.PersonFees;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.settle.FundAccountFragment;
import com.pelsalix.framework.core.util.DateUtil;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

public class PersonFeesAdapter extends BaseAdapter<PersonFees> {

    public PersonFeesAdapter(List<PersonFees> personFees) {
        super(personFees);
    }

    @Override
    protected BaseHolder<PersonFees> getHolder() {
        return new PersonFeesHolder();
    }

    /**
     * Static nested class: it reaches its data only through mData and the button tag, never
     * through the adapter.
     */
    private static class PersonFeesHolder extends BaseHolder<PersonFees> {

        public TextView receiverTv;
        public TextView feeTypeTv;
        public TextView warehsTv;
        public TextView secTv;
        public TextView secLabelTv;
        public TextView remarkTv;
        public TextView needPayTv;
        public TextView hasPayTv;
        public TextView doTv;

        /**
         * These labels are looked up once per holder, when the holder is constructed, not on each
         * refresh.
         */
        private String RECEIVER_ACCOUNT = UIUtils.getString(R.string.fp_receiver);
        private String PAY_DATE = UIUtils.getString(R.string.fp_pay_date);
        private String REMAIN_DAY = UIUtils.getString(R.string.fp_remain_day);


        @Override
        public View initView() {
            View view = UIUtils.inflate(R.layout.holder_personfees);

            warehsTv = (TextView) view.findViewById(R.id.tv_warehsname);
            receiverTv = (TextView) view.findViewById(R.id.tv_receiver);
            feeTypeTv = (TextView) view.findViewById(R.id.tv_pay_type);
            hasPayTv = (TextView) view.findViewById(R.id.tv_has_pay);
            secLabelTv = (TextView) view.findViewById(R.id.tv_sec_label);
            needPayTv = (TextView) view.findViewById(R.id.tv_need_pay);
            secTv = (TextView) view.findViewById(R.id.tv_sec);
            doTv = (TextView) view.findViewById(R.id.tv_do);
            remarkTv = (TextView) view.findViewById(R.id.tv_thi);

            return view;
        }

        @Override
        public void refreshView() {
            PersonFees personFees = mData;
            //仓库名称
            warehsTv.setText(BoringUtil.warehsName(personFees.getWarehouse().getName()));
            //收款账户
            receiverTv.setText(StringUtils.getHighLightText(RECEIVER_ACCOUNT, UIUtils.getColor(R.color.font_gray_77)));
            // The label is colored as a whole and the company name is appended after it as plain
            // text, so only the label is gray.
            receiverTv.append(personFees.getReceiver().getCompany());
            //待支付XX费用
            feeTypeTv.setText(String.format(UIUtils.getString(R.string.fp_need_pay), DataDictUtils.getPayFeeNameByCode(personFees.getName())));

            //要支付金额
            String content = Arith.fMoney(personFees.getAmount()) + "元";
            needPayTv.setText(StringUtils.getHighLightText(content, ZNColors.red));
            // The month suffix is added only when the month is neither null nor empty; otherwise
            // only the amount and currency unit show.
            if (!TextUtils.isEmpty(personFees.getMonth())) {
                needPayTv.append("(" + personFees.getMonth() + ")");
            }

            //填充待办按钮
            fillTodoBtn(doTv, personFees);

            //设置时间view
            fillTimeView(secLabelTv, secTv, personFees);

            //设置第三部分 已支付 显示
            int visibility = personFees.getIsPay() ? View.VISIBLE : View.GONE;
            // GONE rather than INVISIBLE, so an unpaid card does not keep empty space where the
            // paid marker would be.
            hasPayTv.setVisibility(visibility);

            //设置备注
            remarkTv.setText(personFees.getRemark());
        }

        /**
         * 设置时间view
         *
         * @param secLabelTv
         * @param secTv
         * @param personFees
         */
        private void fillTimeView(TextView secLabelTv, TextView secTv, PersonFees personFees) {
            // For a paid fee the second line shows the payment time. For an unpaid fee it shows
            // the days left before the end time.
            if (personFees.getIsPay()) {
                secLabelTv.setText(PAY_DATE);
                secTv.setText(STD.dts(personFees.getPayTime()));
            } else {
                secLabelTv.setText(REMAIN_DAY);
                //计算 剩余天数
                long betweenDayNumber = DateUtil.getDaysBetweenDate(new Date(), personFees.getEndTime(), RoundingMode.UP);
                // Any count of zero or less, including an end time already passed, shows the
                // due-today text instead of a number; a count of 3 shows "3天".
                secTv.setText(betweenDayNumber <= 0 ? "今日截止" : (betweenDayNumber + "天"));
            }
        }

        /**
         * 根据是否支付,填充待办按钮
         *
         * @param doTv
         * @param personFees
         */
        private void fillTodoBtn(TextView doTv, PersonFees personFees) {
            doTv.setBackgroundResource(R.drawable.shape_white_blueborder_corner);
            doTv.setText(personFees.getIsPay() ? "详情" : UIUtils.getString(R.string.fp_todo));
            doTv.setTextColor(ZNColors.blue);
            // The tag carries this row's fee to the shared listener. Because it is reset on each
            // bind, a recycled button always refers to the current fee.
            doTv.setTag(personFees);
            doTv.setOnClickListener(payLis);
        }

        /**
         * One listener per holder serves every rebind; it learns which fee was tapped only from
         * the clicked view's tag.
         */
        private View.OnClickListener payLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PersonFees personFees = (PersonFees) v.getTag();
                // The fund-account screen opens only inside getResult, after the request answers.
                // The trailing array is a key/value pair sending the fee id as personFeesId.
                NetUtil.get(URL.CUSTOME_TRANSFER_FEES, new ZnybHttpCallBack<Object>() {
                    @Override
                    protected void getResult(Object o) {
                        // The foreground activity is looked up when the response arrives, since
                        // the screen that was tapped may no longer be in front. If none is in
                        // front, nothing opens.
                        BaseActivity foregroundActivity = BaseActivity.getForegroundActivity();
                        if (foregroundActivity != null) {
                            FundAccountFragment.create(foregroundActivity,
                                    FundTransferTypeEnum.PAY_FEES, personFees.getId());
                        }
                    }
                }, new String[]{"personFeesId", personFees.getId() + ""});
            }
        };
    }
}
