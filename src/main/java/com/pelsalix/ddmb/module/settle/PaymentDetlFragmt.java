/*
 * Shows details of one loan-use (deposit) record fetched by its id. initContent caches the
 * currency symbol and then requests the record; fillView sets the status, date, type and
 * highlighted amounts, the rate tip and the stock rows, then swaps the progress bar for the
 * content. The tip icon's tag carries the rate content lines, which a tap shows in a dialog. Stock
 * rows reuse this fragment's own injected fields: each getView injects the fragment against the
 * new row view before writing to mPsv, mHasUseTv and mResidualTv.
 */
package com.pelsalix.ddmb.module.settle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.funduse.LoanUse;
import com.pelsalix.ddmb.beans.funduse.enumtype.LoanUseTypeEnum;
import com.pelsalix.ddmb.beans.vo.funduse.LoanUseVO;
import com.pelsalix.ddmb.beans.vo.funduse.StockLoanVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.widget.PresellStandardView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.DialogUtils;
import com.pelsalix.zn.widget.WrapListView;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * <p>
 * Title: PaymentDetlFragmt.java
 * </p>
 * 
 * <p>
 * Description: 押金详细页面
 * </p>
 * 
 */
public class PaymentDetlFragmt extends BaseFragment {

  /**
   * Argument key for the record id, written by create and read in initContent.
   */
  public static final String LOANUSE_ID = "loanUseId";

  //库存项剩余金额
  @ViewInject(R.id.tips_tv_residual) private TextView mResidualTv;
  //库存列表
  @ViewInject(R.id.fpd_wlv_stocks) private WrapListView mStocksWlv;

  @ViewInject(R.id.pd_tv_current_rate) private TextView mCurRateTv;
  /**
   * Its tag is set in fillView to the rate content list that onClick shows.
   */
  @ViewInject(R.id.pd_iv_tip) private ImageView mTipIv;
  //交易状态
  @ViewInject(R.id.pd_tv_status) private TextView mStatusTv;
  //日期
  @ViewInject(R.id.pd_tv_date) private TextView mDateTv;
  //类型
  @ViewInject(R.id.pd_tv_type) private TextView mTypeTv;
  //金额
  @ViewInject(R.id.pd_tv_amount) private TextView mAmountTv;
  //手续费
  @ViewInject(R.id.pd_tv_fee) private TextView mFeeTv;
  //已获利息
  @ViewInject(R.id.pd_tv_hasintrst) private TextView mHasIntrstTv;
  //剩余利息
  @ViewInject(R.id.pd_tv_residual_intrst) private TextView mResidualIntrstTv;
  //显示主体ll
  @ViewInject(R.id.content) private LinearLayout contentLl;
  //加载进度条
  @ViewInject(R.id.pb) private ProgressBar pb;

  /**
   * This field and the next are injected from each stock row during getView.
   */
  @ViewInject(R.id.psv) private PresellStandardView mPsv;
  @ViewInject(R.id.tips_tv_hasuse) private TextView mHasUseTv;
  /**
   * Currency symbol, cached before the request so fillView and the stock rows can prefix amounts.
   */
  private String RMBTXT;

  @Override
  public int layoutId() {
    return R.layout.fragment_payment_detl;
  }

  @Override
  public void initTitleBar() {
    backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_payment_detail)));
  }

  @OnClick({ R.id.pd_iv_tip }) public void onClick(View v) {
    // The tag is the list stored by fillView.
    buildContentPop((List<String>) v.getTag());
  }

  private void buildContentPop(List<String> content) {
    //初始化view
    TextView textView = (TextView) base.inflate(R.layout.pop_white_help);
    // Each entry is followed by a newline; a null or empty list gives an empty dialog text.
    StringBuffer sb = new StringBuffer();
    if (!ArrayUtils.isEmpty(content)) {
      for (String s : content) {
        sb.append(s + "\n");
      }
    }
    // Turns escaped "&lt;" back into "<" and then removes "<br>" tags, since each entry already
    // ends with its own newline.
    textView.setText(sb.toString().replaceAll("&lt;", "<").replaceAll("<br>", ""));
    //构建Pop
    DialogUtils.buildViewDialog(base, textView, 0);
  }

  @Override
  public void initContent() {
    // Runs first because the request callback uses RMBTXT.
    initGlobalVar();
    //请求数据
    askData(getArguments().getLong(LOANUSE_ID));
  }

  //初始化全局变量
  private void initGlobalVar() {
    RMBTXT = UIUtils.getString(R.string.rmb_symbol);
  }

  private void askData(long loanUseId) {
    NetUtil.get(URL.LOANUSE_DETL, new ZnybHttpCallBack<LoanUseVO>(false) {
      @Override protected void getResult(LoanUseVO loanUseVO) {
        fillView(loanUseVO);
      }
    }, new String[] { "id", "" + loanUseId });
  }

  //填充数据
  private void fillView(LoanUseVO loanUseVO) {
    //设置交易状态
    setStatusLabelByTrans(mStatusTv, loanUseVO.getTransfers());
    final LoanUse loanUse = loanUseVO.getLoanUse();
    //前主体部分
    mDateTv.setText(STD.dts("yyyy-MM-dd HH:mm", loanUse.getAddTime()));
    typeLabel(mTypeTv, loanUse.getLoanUseType());
    // The amount is shown with a leading minus sign, e.g. 100 becomes "-" plus the formatted 100.
    mAmountTv.setText("-" + formtNum(loanUse.getAmount()));

    highLightLast(mFeeTv, "履约保证金" + "  ", formtNum(loanUse.getProcedureFee()), android.R.color.black);
    highLightLast(mHasIntrstTv, UIUtils.getString(R.string.has_interest) + "    ",
        RMBTXT + formtNum(loanUse.getInterestAmount()), R.color.font_khaki);
    highLightLast(mResidualIntrstTv, UIUtils.getString(R.string.residual_interest) + "    ",
        RMBTXT + formtNum(loanUse.getSurplusInterestAmount()), R.color.wk_red);
    highLightLast(mCurRateTv, UIUtils.getString(R.string.current_rate) + "    ",
        formtNum(loanUse.getRate()) + "%", android.R.color.black);
    // When there is no rate content the icon is made INVISIBLE, so it keeps its space in the
    // layout.
    if (loanUseVO.getInterestStandardType() != null
        && loanUseVO.getInterestStandardType().getRateContents() != null) {
      mTipIv.setTag(loanUseVO.getInterestStandardType().getRateContents());
    } else {
      mTipIv.setVisibility(View.INVISIBLE);
    }

    //库存部分
    fillStocksView(loanUseVO.getStockLoanVOs());

    // The content is revealed only after every field and the stock list have been filled.
    pb.setVisibility(View.INVISIBLE);
    contentLl.setVisibility(View.VISIBLE);
  }

  //设置交易状态标签
  private void setStatusLabelByTrans(TextView statusTv, List<FundTransfer> transfers) {
    // Any transfer whose status is not SUCCESS marks the trade unfinished in red; a null or empty
    // list counts as finished.
    if (!ArrayUtils.isEmpty(transfers)) {
      for (FundTransfer trans : transfers) {
        if (trans.getStatus() != FundTransferStatusEnum.SUCCESS) {
          statusTv.setText("交易未完成");
          statusTv.setTextColor(UIUtils.getColor(R.color.wk_red));
          return;
        }
      }
    }
    statusTv.setText("交易完成");
    statusTv.setTextColor(UIUtils.getColor(R.color.font_low_green));
  }

  /**
   * PAY types are shown in green; every other type is shown in blue.
   */
  private void typeLabel(TextView typeTv, LoanUseTypeEnum loanUseType) {
    typeTv.setText(loanUseType.getLabel());
    switch (loanUseType) {
      case PAY:
        typeTv.setTextColor(UIUtils.getColor(R.color.font_low_green));
        break;
      default:
        typeTv.setTextColor(UIUtils.getColor(R.color.font_mazarine));
        break;
    }
  }

  private String formtNum(BigDecimal amount) {
    return Arith.fMoney(amount);
  }

  /**
   * The colour starts at prefix.length(), so only the value is highlighted; for example a
   * 7-character prefix plus a 5-character value gives the span 7 to 12.
   */
  private void highLightLast(TextView tv, String prefix, String suffix, int clorId) {
    String text = prefix + suffix;
    tv.setText(StringUtils.getHighLightText(text, UIUtils.getColor(clorId), prefix.length(),
        text.length()));
  }

  private void fillStocksView(final List<StockLoanVO> stockloans) {
    // A null or empty list sets no adapter, so no stock rows appear.
    if (!ArrayUtils.isEmpty(stockloans)) {
      mStocksWlv.setAdapter(new WrapListView.WrapAdapter<StockLoanVO>() {
        // Labels and colour ids are read once per adapter, not once per row.
        String numTxt = UIUtils.getString(R.string.amount);
        String hasUseTxt = UIUtils.getString(R.string.hasuse);
        String residueTxt = UIUtils.getString(R.string.residual);
        int blueClor = R.color.font_mazarine;
        int redClor = R.color.wk_red;
        int blackClor = android.R.color.black;

        @Override public StockLoanVO getItem(int position) {
          return stockloans.get(position);
        }

        @Override public int getCount() {
          return stockloans.size();
        }

        @Override public View getView(int position) {
          View itemView = base.inflate(R.layout.fragment_tools_item_payment_stock);
          // Injecting into the fragment rebinds its row fields to this item view, so the writes
          // below land in this row.
          ViewUtils.inject(PaymentDetlFragmt.this, itemView);

          final StockLoanVO stockLoanVO = getItem(position);

          setDataForPsv(mPsv, stockLoanVO);

          highLightLast(mHasUseTv, hasUseTxt + "    ",
              RMBTXT + formtNum(stockLoanVO.getUsedAmount()), redClor);

          highLightLast(mResidualTv, residueTxt + "    ",
              RMBTXT + formtNum(stockLoanVO.getSurplusAmount()), blackClor);

          return itemView;
        }

        private void setDataForPsv(PresellStandardView psv, StockLoanVO stockLoanVO) {
          // A temporary Stock only carries the product name and standards that PresellStandardView
          // displays.
          Stock stock = new Stock();
          stock.setProductName(stockLoanVO.getProductCategoryName());
          stock.setStockStandards(stockLoanVO.getStockStandards());
          psv.setData(stock);
        }
      });
    }
  }

  /**
   * The id travels in the Bundle and is read back in initContent.
   */
  public static void create(BaseActivity base, long loanUseId) {
    Bundle args = new Bundle();
    args.putLong(LOANUSE_ID, loanUseId);
    base.setUpFragment(new PaymentDetlFragmt(), args);
  }
}
