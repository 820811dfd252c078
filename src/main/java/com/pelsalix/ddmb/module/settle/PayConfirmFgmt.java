/*
 * Shows a confirmation screen for paying one PersonFees record from the user's own funds. The
 * static create sends two GET requests in turn, first for the fee receiver's opened account and
 * then for the user's fund account, and packs the fee, that account and the usable self balance
 * into one Bundle before showing the fragment, so all three arguments exist when the views are
 * filled. initContent fills the receiver card and amounts and enables confirm only when the
 * balance covers the fee. Confirming sends the fee id and typed remark, then opens the fund detail
 * screen with the returned transfer.
 */
package com.pelsalix.ddmb.module.settle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fee.PersonFees;
import com.pelsalix.ddmb.beans.fund.FundAccount;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.vo.BankAccountVo;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.widget.CircleImageView;

import java.math.BigDecimal;

/**
 * 确认缴费界面
 */
public class PayConfirmFgmt extends BaseFragment {

  /**
   * Bundle keys written only by create and read back by prepareData and initContent.
   */
  private static final String DATA = "data";
  private static final String BANKACCOUNT = "bankAccount";
  private static final String SELFMONEY = "selfMoney";

  @ViewInject(R.id.to_tv_fir)
  private TextView firTv;
  @ViewInject(R.id.to_tv_sec)
  private TextView secTv;
  @ViewInject(R.id.to_tv_fee_name)
  private TextView feeNameTv;
  /**
   * Although named like the labels, this is an editable field; its text is sent as the remark on
   * confirm.
   */
  @ViewInject(R.id.to_tv_thi)
  private EditText thiTv;
  @ViewInject(R.id.tc_civ_face)
  private CircleImageView faceCiv;
  @ViewInject(R.id.tc_tv_name)
  private TextView nameTv;
  @ViewInject(R.id.tc_tv_phone)
  private TextView phoneTv;
  @ViewInject(R.id.confirm)
  private Button confirmBtn;

  private PersonFees personFees;
  private BankAccountVo bankActVO;
  /**
   * Usable self balance taken from the fund account response; it decides whether confirm is
   * enabled.
   */
  private BigDecimal limitSelfMoney;

  String payFeeNameByCode;

  @Override
  public int layoutId() {
    return R.layout.fgmt_pay_confirm;
  }

  @Override
  public void initTitleBar() {
    backBtnTitleBarView(textTitleTb("缴 费"));
  }

  @Override
  protected void prepareData() {
    // Expects DATA to be present, which create guarantees because it returns early for a null fee;
    // the display name is looked up from the fee's name code.
    personFees = (PersonFees) getArguments().getSerializable(DATA);
    payFeeNameByCode = DataDictUtils.getPayFeeNameByCode(personFees.getName());
  }

  @Override
  public void initContent() {
    personFees = (PersonFees) getArguments().getSerializable(DATA);
    bankActVO = (BankAccountVo) getArguments().getSerializable(BANKACCOUNT);
    MyImageLoader.displayImage(faceCiv, bankActVO.getFace(), MyImageLoader.ImageOptions.faceImgOpt);
    nameTv.setText(bankActVO.getAccountName());
    phoneTv.setText(bankActVO.getAccount());

    // The cast relies on create having stored the value returned by getUseableSelf under this key.
    limitSelfMoney = (BigDecimal) getArguments().getSerializable(SELFMONEY);
    firTv.setText(Arith.fMoney(limitSelfMoney));
    feeNameTv.setText(payFeeNameByCode);
    secTv.setText(Arith.fMoney(personFees.getAmount()));

    // compareTo gives -1, 0 or 1, so with balance 100.00 and amount 120.00 the button is disabled,
    // while equal amounts of 120.00 enable it.
    confirmBtn.setEnabled(limitSelfMoney.compareTo(personFees.getAmount()) >= 0);
  }

  @OnClick(R.id.confirm)
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.confirm:
        clickConfirm();
        break;
    }
  }

  private void clickConfirm() {
    // Sends the fee id and remark; only on a successful callback does it open FundDetailOnFragment
    // with the returned FundTransfer.
    NetUtil.get(URL.CUSTOME_TRANSFER_FEES, new ZnybHttpCallBack<FundTransfer>() {
      @Override protected void getResult(FundTransfer fundTransfer) {
        FundDetailOnFragment.create(base,fundTransfer);
      }
    }, new String[] { "personFeesId", "" + personFees.getId(), "remark", TextUtil.fromTv(thiTv) });
  }

  public static void create(final BaseActivity base, PersonFees personFees) {
    // A null fee does nothing: no request is made and no screen opens.
    if (personFees != null) {
      final Bundle bundle = new Bundle();
      bundle.putSerializable(DATA, personFees);

      // Looks up the opened account of the fee's receiver, by the receiver's user id.
      NetUtil.get(URL.FIND_OPENACCOUNT, new ZnybHttpCallBack<BankAccountVo>() {
        @Override protected void getResult(BankAccountVo bankAccountVo) {
          bundle.putSerializable(BANKACCOUNT, bankAccountVo);

          // Nested inside the first callback so the fragment is shown only after both responses
          // have filled the shared final bundle.
          NetUtil.get(URL.MY_FUND, new ZnybHttpCallBack<FundAccount>() {
            @Override protected void getResult(FundAccount fundAccount) {
              bundle.putSerializable(SELFMONEY, fundAccount.getUseableSelf());
              base.setUpFragment(new PayConfirmFgmt(), bundle);
            }
          });
        }
      }, new String[] { "userId", "" + personFees.getReceiver().getId() });
    }
  }
}
