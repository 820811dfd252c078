/*
 * Holds the view holders that the list adapters in this package use. Each nested holder inflates
 * one item layout against the parent it was given, with attachToRoot false, and keeps the child
 * views it needs in public fields, so callers can fill a row without searching it again. Every
 * concrete holder follows the same path: the constructor hands the activity and parent to
 * BaseHolder, then initView reads the inherited base and parent, inflates the layout, runs
 * findViewById for each field and returns the row root. Some holders also store that root in the
 * inherited view field, while TradeLogHolder and TradeMessageHolder declare a view field of their
 * own. BasePresellHolder supplies one shared field set that three subclasses bind to different
 * degrees. The outer abstract ViewHolder calls its initView hook directly from its constructor.
 */
package com.pelsalix.ddmb.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.widget.PresellStandardView;
import com.pelsalix.zn.widget.TextProgressBar;

/**
 * 
 * Viewholder 管理器
 * 
 **/
public abstract class ViewHolder {

	private View itemView;
	/**
	 * Java runs this constructor, and so initView, before any subclass field initializers. If a
	 * subclass gave its fields initial values in their declarations, those values would overwrite
	 * whatever initView had just stored. Subclasses must therefore assign their views only inside
	 * initView.
	 */
	public ViewHolder() {
		initView();
	}

	/**
	 * Each concrete subclass implements this hook to build its views. The constructor above calls
	 * it at a point where the subclass constructor body has not started yet, so it must not depend
	 * on state set up there.
	 */
	protected abstract void initView();

	/**
	 * 
	 * 提现申请 holder
	 * 
	 **/
	public static class ExtractApplyHolder extends BaseHolder {
		/**
		 * Each of these fields is null until initView looks it up. Afterwards it points at a child
		 * of the single row that initView inflated, so a holder and its row belong together and
		 * cannot be split across rows.
		 */
		public TextView statusTv;
		public TextView dateTv;
		public TextView amountTv;
		public TextView selfTv;
		public TextView pTv;
		public TextView paselfTv;
		public TextView feeTv;
		public ViewGroup feeVg;
		public TextView rateTv;

		/**
		 * Only forwards to BaseHolder. initView below reads base and parent, which must be
		 * inherited fields, since neither this class nor the static outer class declares them.
		 */
		public ExtractApplyHolder(BaseActivity mBase, ViewGroup parent) {
			super(mBase, parent);
		}

		@Override
		public View initView() {
			// With attachToRoot false, parent supplies only the LayoutParams used to read the
			// root's width and height. The returned row is not yet a child of parent, and whoever
			// places it in the list attaches it; adding it here as well would make the later add
			// throw, because a view cannot have two parents.
			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_item_extract_apply, parent, false);
			// findViewById searches only the freshly inflated row, so every id below must exist in
			// fragment_tools_item_extract_apply. A missing id yields null in the field, and an
			// element of the wrong type throws ClassCastException at the cast.
			statusTv = (TextView) view.findViewById(R.id.tiea_tv_status);
			dateTv = (TextView) view.findViewById(R.id.tiea_tv_date);
			amountTv = (TextView) view.findViewById(R.id.tiea_tv_total);
			selfTv = (TextView) view.findViewById(R.id.tiea_tv_selff);
			pTv = (TextView) view.findViewById(R.id.tiea_tv_p);
			paselfTv = (TextView) view.findViewById(R.id.tiea_tv_paself);
			feeTv = (TextView) view.findViewById(R.id.tiea_tv_fee);
			// feeVg is cast only to ViewGroup, so rl_extractlist_fee may be any container type in
			// the layout. Holding the container lets callers act on the whole fee block as one
			// unit, for example when setting its visibility.
			feeVg = (ViewGroup) view.findViewById(R.id.rl_extractlist_fee);
			rateTv = (TextView) view.findViewById(R.id.tiea_tv_rate);

			// The returned root owns every child referenced above. Reusing these field values for
			// a different inflated row would write into the wrong views.
			return view;
		}

	}

	/**
	 * 
	 * 资金流水 holder
	 * 
	 **/
	public static class CapitalTurnoverHolder extends BaseHolder {
		public TextView typeTv;
		public TextView dateTv;
		public TextView amountTv;
		public ImageView fundTypeIv;
		public TextView finalBalanceTv;
		public TextView feeTv;
		public TextView remarkTv;
		public TextView qichuTv;
		public TextView payerTv;
		public TextView receiverTv;
		public RelativeLayout userRl;

		public CapitalTurnoverHolder(BaseActivity mBase, ViewGroup parent) {
			super(mBase, parent);
		}

		@Override
		public View initView() {
			// Each initView call inflates a new row, so the eleven references bound below belong
			// to that row alone. They are not shared with other CapitalTurnoverHolder instances.
			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_item_capital_turnover, parent, false);
			typeTv = (TextView) view.findViewById(R.id.tict_tv_type);
			dateTv = (TextView) view.findViewById(R.id.tict_tv_date);
			// The lookup uses the id tict_tv_ammount exactly as the layout spells it. Renaming the
			// id in the layout without changing this line leaves amountTv null.
			amountTv = (TextView) view.findViewById(R.id.tict_tv_ammount);
			fundTypeIv = (ImageView) view.findViewById(R.id.tict_iv_fundtype);
			// finalBalanceTv and the lookups after it follow the same tict_ prefix. Their order
			// carries no meaning, because each search is independent over the same row.
			finalBalanceTv = (TextView) view
					.findViewById(R.id.tict_tv_final_balance);
			feeTv = (TextView) view.findViewById(R.id.tict_tv_fee);
			remarkTv = (TextView) view.findViewById(R.id.tict_tv_remark);
			qichuTv = (TextView) view.findViewById(R.id.tict_tv_qichu);
			payerTv = (TextView) view.findViewById(R.id.tict_tv_payer);
			receiverTv = (TextView) view.findViewById(R.id.tict_tv_receiver);
			// userRl is cast to RelativeLayout, so the rl_user element must remain a
			// RelativeLayout or a subclass of it. Changing it to another container type makes this
			// line throw ClassCastException.
			userRl = (RelativeLayout) view.findViewById(R.id.rl_user);

			return view;
		}

	}

	/**
	 * 
	 * 货款使用记录 holder
	 * 
	 **/
	public static class PaymentUseRecHolder extends BaseHolder {
		public ImageView typeIv;
		public TextView typeTv;
		public TextView dateTv;
		public TextView amountTv;
		public TextView feeTv;
		public TextView hasFundTv;
		public TextView fundStatusTv;

		public PaymentUseRecHolder(BaseActivity mBase, ViewGroup parent) {
			super(mBase, parent);
		}

		@Override
		public View initView() {
			// The three-argument inflate reads the layout's root width and height through parent.
			// That is why the parent passed to the constructor matters even though the row is not
			// attached here.
			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_item_paymentuserec, parent, false);
			typeIv = (ImageView) view.findViewById(R.id.tip_iv_type);
			typeTv = (TextView) view.findViewById(R.id.tip_tv_type);
			dateTv = (TextView) view.findViewById(R.id.tip_tv_date);
			amountTv = (TextView) view.findViewById(R.id.tip_tv_amount);
			feeTv = (TextView) view.findViewById(R.id.tip_tv_fees);
			hasFundTv = (TextView) view.findViewById(R.id.tip_tv_hasrefund);
			// The field names and ids differ: fundStatusTv reads tip_tv_refund_status and
			// hasFundTv reads tip_tv_hasrefund. Search by id when tracing a layout element back to
			// its field.
			fundStatusTv = (TextView) view
					.findViewById(R.id.tip_tv_refund_status);

			return view;
		}

	}

	/**
	 * 
	 * 还息列表 holder
	 * 
	 **/
	public static class RepayInterestListHolder extends BaseHolder {
		public TextView typeTv;
		public TextView dateTv;
		public RelativeLayout totalRl;
		public TextView totalTv;
		public TextView interestTv;
		public TextView rateTv;

		public RepayInterestListHolder(BaseActivity mBase, ViewGroup parent) {
			super(mBase, parent);
		}

		@Override
		public View initView() {
			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_item_repay_interest, parent, false);
			typeTv = (TextView) view.findViewById(R.id.tiri_tv_type);
			dateTv = (TextView) view.findViewById(R.id.tiri_tv_date);
			// totalRl wraps the total line while totalTv carries its text, so callers can act on
			// the whole area through the container.
			totalRl = (RelativeLayout) view.findViewById(R.id.tiri_rl_total);
			totalTv = (TextView) view.findViewById(R.id.tiri_tv_total);
			// interestTv and rateTv are bound to the generic ids tiri_tv_one and tiri_tv_two. Only
			// these two lines record which id feeds which field, so keep them in step if the
			// layout is rearranged.
			interestTv = (TextView) view.findViewById(R.id.tiri_tv_one);
			rateTv = (TextView) view.findViewById(R.id.tiri_tv_two);

			return view;
		}

	}

	/**
	 * 
	 * 公告的ViewHolder 此类为 广告与公告
	 * 
	 **/
	public static class NewsBulletinHolder extends BaseHolder {
		public ImageView newsPicIv;
		public TextView newsTitleTv;
		public TextView newsDateTv;
		public TextView newsContentTv;
		public ImageView sysBulletinIv;
		public RelativeLayout rlBgColor;

		public NewsBulletinHolder(BaseActivity mBase, ViewGroup parent) {
			super(mBase, parent);
		}

		@Override
		public View initView() {
			// The ids here share the tnbi_ prefix with SmallNewsBulletinHolder. Because each
			// lookup is confined to its own inflated row, the same ids in the two layouts never
			// resolve to each other's views.
			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_news_bulletin_item, parent, false);
			newsPicIv = (ImageView) view.findViewById(R.id.tnbi_iv_news_pic);
			newsTitleTv = (TextView) view.findViewById(R.id.tnbi_tv_news_title);
			newsDateTv = (TextView) view.findViewById(R.id.tnbi_tv_news_date);
			newsContentTv = (TextView) view
					.findViewById(R.id.tnbi_tv_news_content);
			sysBulletinIv = (ImageView) view
					.findViewById(R.id.tnbi_iv_sys_bulletin);
			// rlBgColor exists only in this holder, not in SmallNewsBulletinHolder. Code that
			// handles both holder types must know which one it has before touching this field.
			rlBgColor = (RelativeLayout) view.findViewById(R.id.rl_bg_color);

			return view;
		}

	}

	/**
	 * Makes the same five image and text lookups as NewsBulletinHolder, but against
	 * fragment_tools_small_news_bulletin_item and without the background container. Both layouts
	 * must define the shared tnbi_ ids for the casts to succeed.
	 */
	public static class SmallNewsBulletinHolder extends BaseHolder {
		public ImageView newsPicIv;
		public TextView newsTitleTv;
		public TextView newsDateTv;
		public TextView newsContentTv;
		public ImageView sysBulletinIv;

		public SmallNewsBulletinHolder(BaseActivity mBase, ViewGroup parent) {
			super(mBase, parent);
		}

		@Override
		public View initView() {
			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_small_news_bulletin_item, parent,
					false);
			// These tnbi_ ids must exist in the small layout too; if one is missing, the matching
			// field is null in this holder only.
			newsPicIv = (ImageView) view.findViewById(R.id.tnbi_iv_news_pic);
			newsTitleTv = (TextView) view.findViewById(R.id.tnbi_tv_news_title);
			newsDateTv = (TextView) view.findViewById(R.id.tnbi_tv_news_date);
			newsContentTv = (TextView) view
					.findViewById(R.id.tnbi_tv_news_content);
			sysBulletinIv = (ImageView) view
					.findViewById(R.id.tnbi_iv_sys_bulletin);
			return view;
		}

	}

	/**
	 * 
	 * 交易日志 holder
	 * 
	 **/
	public static class TradeLogHolder extends BaseHolder {
		public ImageView tradLogTypeIv;
		public TextView tradLogTitleTv;
		public TextView LogDataTv;
		public TextView LogContentTv;
		/**
		 * This public view field is declared here and hides the inherited field of the same name
		 * that other holders write to. Code that reads view through a BaseHolder reference sees
		 * the inherited variable, not this one.
		 */
		public View view;

		public TradeLogHolder(BaseActivity mBase, ViewGroup parent) {
			super(mBase, parent);
		}

		@Override
		public View initView() {
			// Because the nearer declaration wins name lookup, this assignment sets the field
			// declared in this class, not the inherited one. The same object is then returned as
			// the row root.
			view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_trad_log_item, parent, false);
			// The four lookups use ttli_ ids from fragment_tools_trad_log_item. The two TextViews
			// named with a capital letter are still ordinary instance fields.
			tradLogTypeIv = (ImageView) view
					.findViewById(R.id.ttli_iv_log_type);
			tradLogTitleTv = (TextView) view
					.findViewById(R.id.ttli_tv_log_title);
			LogDataTv = (TextView) view.findViewById(R.id.ttli_tv_log_date);
			LogContentTv = (TextView) view
					.findViewById(R.id.ttli_tv_log_content);

			return view;
		}

	}

	/**
	 * 
	 * 通知消息 holder
	 * 
	 **/
	public static class TradeMessageHolder extends BaseHolder {
		public ImageView tradMesTypeIv;
		public ImageView callIv;
		public TextView tradMesContentTv;
		/**
		 * This field also hides the inherited view, exactly as in TradeLogHolder. initView stores
		 * the row here and returns the same object.
		 */
		public View view;

		public TradeMessageHolder(BaseActivity mBase, ViewGroup parent) {
			super(mBase, parent);
		}

		@Override
		public View initView() {
			// Writing to view here targets this class's own field, for the same name-lookup reason
			// as in TradeLogHolder.
			view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_trad_message_item, parent, false);
			tradMesTypeIv = (ImageView) view
					.findViewById(R.id.ttmi_iv_message_type);
			tradMesContentTv = (TextView) view
					.findViewById(R.id.ttmi_tv_message_content);
			// callIv is cast to ImageView, so ttmi_iv_call must be an ImageView or a subclass. The
			// lookup order beside the content text carries no meaning.
			callIv = (ImageView) view.findViewById(R.id.ttmi_iv_call);
			return view;
		}

	}

	/**
	 * 
	 * 订单列表 holder
	 **/
	public static class OrderListHolder extends BaseHolder {
		/**
		 * This public itemView belongs to OrderListHolder and is separate from the outer class's
		 * private itemView. It holds whatever element carries toli_ll_item, which may or may not
		 * be the root that initView returns.
		 */
		public LinearLayout itemView;
		public ImageView logoIv;
		public ImageView flagIv;
		public TextView enterpriseTv;
		public TextView orderDateTv;
		public TextView payStateTv;
		public TextView veneerNameTv;
		public TextView veneerStandardTv;
		public TextView veneerPriceTv;
		public TextView veneerAmmountTv;
		public TextView veneerSumPriceTv;
		public TextView tradeNoTv;

		/**
		 * The parameter named base hides the inherited base field only inside this constructor.
		 * initView, a separate method, reads the inherited field.
		 */
		public OrderListHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {
			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_order_list_item, parent, false);
			// The LinearLayout cast requires toli_ll_item to be a LinearLayout or a subclass in
			// fragment_tools_order_list_item.
			itemView = (LinearLayout) view.findViewById(R.id.toli_ll_item);
			logoIv = (ImageView) view.findViewById(R.id.toli_iv_enterprise_logo);
			flagIv = (ImageView) view.findViewById(R.id.toli_iv_wait_flag);
			enterpriseTv = (TextView) view.findViewById(R.id.toli_tv_enterprise);
			orderDateTv = (TextView) view.findViewById(R.id.toli_tv_date);
			payStateTv = (TextView) view.findViewById(R.id.toli_tv_pay_state);
			veneerNameTv = (TextView) view.findViewById(R.id.toli_tv_veneer_name);
			veneerStandardTv = (TextView) view
					.findViewById(R.id.toli_tv_veneer_standard);
			veneerPriceTv = (TextView) view.findViewById(R.id.toli_tv_veneer_price);
			// veneerAmmountTv reads toli_tv_veneer_sum, while veneerSumPriceTv reads
			// toli_tv_sum_price. The field names do not track the ids, so check both when editing
			// either line.
			veneerAmmountTv = (TextView) view
					.findViewById(R.id.toli_tv_veneer_sum);
			veneerSumPriceTv = (TextView) view
					.findViewById(R.id.toli_tv_sum_price);
			tradeNoTv = (TextView) view.findViewById(R.id.toli_tv_order_num);

			return view;
		}

	}

	/**
	 * 
	 * 发票申请列表 holder
	 * 
	 **/
	public static class InvoiceListHolder extends BaseHolder {
		/**
		 * Like OrderListHolder, this holder keeps its own public LinearLayout itemView, here bound
		 * to tioi_ll_item. It is not the private field of the outer class.
		 */
		public LinearLayout itemView;
		public ImageView sLogoIv;
		public ImageView bLogoIv;
		public ImageView flagIv;
		public TextView orderDateTv;
		public TextView payStateTv;
		public TextView buyerTv;
		public TextView productTv;
		public TextView standardTv;
		public TextView salerTv;
		public TextView priceTv;
		public TextView numTv;
		public TextView totalPriceTv;
		public RelativeLayout totalMoneyRl;
		public Button signInvoiceBtn;

		public InvoiceListHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {
			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_invoice_order_item, parent, false);
			itemView = (LinearLayout) view.findViewById(R.id.tioi_ll_item);
			// sLogoIv reads tioi_iv_saler_logo and bLogoIv reads tioi_iv_buyer_logo, so the ids
			// are the reliable guide to which image is which.
			sLogoIv = (ImageView) view.findViewById(R.id.tioi_iv_saler_logo);
			bLogoIv = (ImageView) view.findViewById(R.id.tioi_iv_buyer_logo);
			flagIv = (ImageView) view.findViewById(R.id.tioi_iv_wait_flag);
			orderDateTv = (TextView) view.findViewById(R.id.tioi_tv_date);
			payStateTv = (TextView) view.findViewById(R.id.tioi_tv_pay_state);
			buyerTv = (TextView) view.findViewById(R.id.tioi_tv_buyer);
			productTv = (TextView) view.findViewById(R.id.tioi_tv_product);
			standardTv = (TextView) view.findViewById(R.id.tioi_tv_standard);
			salerTv = (TextView) view.findViewById(R.id.tioi_tv_saler);
			priceTv = (TextView) view.findViewById(R.id.tioi_tv_price);
			// numTv reads tioi_tv_sum, totalPriceTv reads tioi_tv_sum_price, and totalMoneyRl
			// reads tioi_rl_sum_price, the container around that total.
			numTv = (TextView) view.findViewById(R.id.tioi_tv_sum);
			totalPriceTv = (TextView) view.findViewById(R.id.tioi_tv_sum_price);
			totalMoneyRl = (RelativeLayout) view
					.findViewById(R.id.tioi_rl_sum_price);

			return view;
		}

	}

	/**
	 * 
	 * 资金状况 holder
	 **/
	public static class FundAccountHolder extends BaseHolder {
		public ImageView logoIv;
		public ImageView flagIv;
		public TextView fundFromTv;
		public TextView tradeDateTv;
		public TextView tradeSizeTv;
		public TextView tradeTypeTv;
		public TextView tradeStatusTv;

		public FundAccountHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {
			// Unlike the holders above, this one stores the inflated row in the view field
			// inherited from BaseHolder rather than in a local variable. The row therefore stays
			// reachable through the holder after initView returns.
			view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_fund_account_item, parent, false);
			// All seven lookups use tfai_ ids, including two images: logoIv and flagIv, the latter
			// read from tfai_iv_wait_flag.
			logoIv = (ImageView) view.findViewById(R.id.tfai_iv_logo);
			flagIv = (ImageView) view.findViewById(R.id.tfai_iv_wait_flag);
			fundFromTv = (TextView) view.findViewById(R.id.tfai_tv_fund_from);
			tradeDateTv = (TextView) view.findViewById(R.id.tfai_tv_trade_date);
			tradeSizeTv = (TextView) view.findViewById(R.id.tfai_tv_trade_size);
			tradeTypeTv = (TextView) view.findViewById(R.id.tfai_tv_type);
			tradeStatusTv = (TextView) view.findViewById(R.id.tfai_tv_status);

			return view;
		}

	}

	/*****************************************
	 * 
	 * 购货系统
	 * 
	 ******************************************/
	/**
	 * 
	 * 展厅计划(预售)
	 **/

	public static class PresellHomeHolder extends BaseHolder {

		public TextView productTv;
		public TextView standardTv;
		public TextView numTv;
		public TextView statusTv;
		public LinearLayout standardsLl;

		public PresellHomeHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			// Writes the inherited view field and returns that same object, so the field and the
			// return value always refer to one row.
			view = LayoutInflater.from(base).inflate(

			R.layout.fragment_tools_stock_home_presells_item, parent, false);

			productTv = (TextView) view.findViewById(R.id.tshpi_tv_product);
			standardTv = (TextView) view.findViewById(R.id.tshpi_tv_standard);
			numTv = (TextView) view.findViewById(R.id.tshpi_tv_num);
			statusTv = (TextView) view.findViewById(R.id.tshpi_tv_status);

			// ll_standards is the same id that several other layouts in this file use. This lookup
			// only sees the element inside fragment_tools_stock_home_presells_item.
			standardsLl = (LinearLayout) view.findViewById(R.id.ll_standards);

			return view;

		}

	}

	/**
	 * 
	 * 购货广场
	 **/

	public static class BuyBoardHolder extends BaseHolder {

		public TextView productTv;
		public TextView standardTv;
		public TextView numTv;
		public TextView priceTv;
		public TextView buyTv;
		public LinearLayout standardsLl;
		public TextView nameTv;
		public TextView phoneTv;
		public TextView describeTv;
		public TextView warehsTv;

		public ImageView callIv;

		public BuyBoardHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override

		public View initView() {

			// Binds nine text views, one LinearLayout and callIv into the inherited view field.
			// BuyBoardHolderS instead uses fragment_tools_item_buy_boards, which shares
			// buyboard_action, ll_standards, tv_name and tv_phone with this layout.
			view = LayoutInflater.from(base).inflate(

			R.layout.fragment_tools_item_buy_board, parent, false);

			productTv = (TextView) view.findViewById(R.id.tv_productname);
			standardTv = (TextView) view.findViewById(R.id.tv_standard);
			numTv = (TextView) view.findViewById(R.id.tv_num);
			priceTv = (TextView) view.findViewById(R.id.tv_price);
			// buyTv is cast only to TextView. A Button in the layout under buyboard_action also
			// satisfies the cast, because Button extends TextView.
			buyTv = (TextView) view.findViewById(R.id.buyboard_action);

			nameTv = (TextView) view.findViewById(R.id.tv_name);
			standardsLl = (LinearLayout) view.findViewById(R.id.ll_standards);

			phoneTv = (TextView) view.findViewById(R.id.tv_phone);

			callIv = (ImageView) view.findViewById(R.id.iv_call);
			// The id tibb_tv_decription is used exactly as the layout spells it, so renaming it on
			// one side breaks describeTv.
			describeTv = (TextView) view.findViewById(R.id.tibb_tv_decription);

			warehsTv = (TextView) view.findViewById(R.id.tv_warehouse);
			return view;

		}

	}

	/**
	 * A reduced variant of BuyBoardHolder over fragment_tools_item_buy_boards. It binds the action
	 * view, standards container, name, phone and validDateTv, and has no product, price, call or
	 * warehouse views.
	 */
	public static class BuyBoardHolderS extends BaseHolder {
		public TextView buyTv;
		public LinearLayout standardsLl;
		public TextView nameTv;
		public TextView phoneTv;
		public TextView validDateTv;

		public BuyBoardHolderS(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			// The row is stored in the inherited view field, as in BuyBoardHolder, so both board
			// holders expose their root the same way.
			view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_item_buy_boards, parent, false);

			buyTv = (TextView) view.findViewById(R.id.buyboard_action);

			standardsLl = (LinearLayout) view.findViewById(R.id.ll_standards);
			nameTv = (TextView) view.findViewById(R.id.tv_name);
			phoneTv = (TextView) view.findViewById(R.id.tv_phone);
			validDateTv = (TextView) view.findViewById(R.id.tv_validdate);

			return view;

		}

	}

	/**
	 * 
	 * 供货广场
	 **/

	public static class SellBoardHolder extends BaseHolder {

		public TextView productTv;
		public TextView standardTv;
		public TextView numTv;
		public TextView priceTv;
		public TextView quoteBtn;
		public TextView nameTv;
		public TextView callTv;
		// 到货时间
		public TextView dateTv;
		// 件数
		public TextView pieceTv;
		// 统级 规格
		public TextView uniformTv;
		// 过秤量
		public TextView throughTv;
		//shippingTv多--》给个代码shippingTv为“发”的编号 duoTv为“多”的快递编号
		public TextView shippingTv;
		public TextView duoTv;


		public SellBoardHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {
			// Thirteen views are bound from fragment_tools_item_sell_board, all under the tbbi_
			// prefix.
			view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_item_sell_board, parent, false);
			productTv = (TextView) view.findViewById(R.id.tbbi_tv_product);
			standardTv = (TextView) view.findViewById(R.id.tbbi_tv_standard);
			numTv = (TextView) view.findViewById(R.id.tbbi_tv_num);
			// quoteBtn is declared and cast as a TextView despite its name, so tbbi_btn_quote may
			// be a Button or any other TextView subclass.
			quoteBtn = (TextView) view.findViewById(R.id.tbbi_btn_quote);
			dateTv = (TextView) view.findViewById(R.id.tbbi_tv_date);
			priceTv = (TextView) view.findViewById(R.id.tbbi_tv_price);
			pieceTv = (TextView) view.findViewById(R.id.tbbi_tv_piece);

			nameTv = (TextView) view.findViewById(R.id.tbbi_tv_name);

			// callTv here is a TextView, whereas BuyBoardHolder exposes an ImageView callIv. Code
			// shared between the two boards cannot treat their call views as the same type.
			callTv = (TextView) view.findViewById(R.id.tbbi_tv_call);

			throughTv = (TextView) view.findViewById(R.id.tbbi_tv_through);
			uniformTv = (TextView) view.findViewById(R.id.tbbi_tv_uniform);
			shippingTv = (TextView) view.findViewById(R.id.tbbi_tv_shipping_no);
			duoTv = (TextView) view.findViewById(R.id.tbbi_tv_duo_no);
			return view;

		}

	}

	/**
	 * 
	 * 我的申请
	 **/

	public static class SellerPresellHolder extends BaseHolder {

		public TextView batchTv;
		public TextView productTv;
		public TextView standardTv;
		public TextView numTv;
		public TextView statusTv;
		public TextView dateTv;
		public TextView pieceTv;
		// 代销量
		public TextView refundTv;
		// 仓户
		public TextView wareHsTv;
		// 过秤量
		public TextView throughTv;

		public TextView uniformTv;

		public SellerPresellHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {
			// Shares many tbbi_ ids with SellBoardHolder (product, standard, num, date, piece,
			// through, uniform) but inflates fragment_tools_seller_presell_item. Each layout must
			// define the ids its own holder looks up.
			view = LayoutInflater.from(base).inflate(

			R.layout.fragment_tools_seller_presell_item, parent, false);

			batchTv = (TextView) view.findViewById(R.id.tbbi_tv_batch);
			productTv = (TextView) view.findViewById(R.id.tbbi_tv_product);
			standardTv = (TextView) view.findViewById(R.id.tbbi_tv_standard);
			numTv = (TextView) view.findViewById(R.id.tbbi_tv_num);
			statusTv = (TextView) view.findViewById(R.id.tbbi_tv_status);
			dateTv = (TextView) view.findViewById(R.id.tbbi_tv_date);
			pieceTv = (TextView) view.findViewById(R.id.tbbi_tv_piece);
			// Among the holders here that use the tbbi_ prefix, only this one reads
			// tbbi_tv_refund, tbbi_tv_warehouse, tbbi_tv_batch and tbbi_tv_status.
			refundTv = (TextView) view.findViewById(R.id.tbbi_tv_refund);
			wareHsTv = (TextView) view.findViewById(R.id.tbbi_tv_warehouse);
			throughTv = (TextView) view.findViewById(R.id.tbbi_tv_through);
			uniformTv = (TextView) view.findViewById(R.id.tbbi_tv_uniform);

			return view;

		}

	}

	/**
	 * 
	 * 银行名称
	 **/

	public static class BankNameHolder extends BaseHolder {
		public TextView bankNameTv;

		public BankNameHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {
			// The layout system_dialog_list_text_item holds a single text view, so this one lookup
			// is the whole binding.
			View view = LayoutInflater.from(base).inflate(
					R.layout.system_dialog_list_text_item, parent, false);

			bankNameTv = (TextView) view
					.findViewById(R.id.system_tv_sdls_text);

			return view;
		}

	}

	/**
	 * 
	 * 银行卡
	 * 
	 **/
	public static class BankCardHolder extends BaseHolder {
		public ImageView bankIconIv;
		public TextView bankNameTv;
		public TextView bankActTv;
		public TextView compTv;

		public BankCardHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {
			// Four lookups against fragment_tools_bank_card_item: bankIconIv is the only image,
			// and the other three are text.
			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_bank_card_item, parent, false);

			bankIconIv = (ImageView) view.findViewById(R.id.tbci_iv_bank_icon);
			bankNameTv = (TextView) view.findViewById(R.id.tbci_tv_bank_name);
			bankActTv = (TextView) view.findViewById(R.id.tbci_tv_bank_account);
			compTv = (TextView) view.findViewById(R.id.tbci_tv_company);

			return view;
		}

	}

	/**
	 * 
	 * 交易伙伴 --> 我的合作伙伴（购货老板）
	 * 
	 **/

	public static class MyPartnerHolder extends BaseHolder {

		public TextView nameTv;
		public TextView phoneTv;
		public ImageView callIv;
		public TextView companyTv;
		public CheckBox cb;
		public LinearLayout transProdLl;

		public MyPartnerHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			// The check box uses the bare id cb, which SelctPartnerHolder and InstockApplyHolder
			// also use. Each lookup is confined to its own row, so the shared id never crosses
			// rows.
			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_mypartner_item, parent, false);

			cb = (CheckBox) view.findViewById(R.id.cb);
			nameTv = (TextView) view.findViewById(R.id.tmi_tv_name);
			phoneTv = (TextView) view.findViewById(R.id.tmi_tv_phone);
			companyTv = (TextView) view.findViewById(R.id.tmi_tv_company);

			callIv = (ImageView) view.findViewById(R.id.tmi_iv_call);

			// transProdLl is cast to LinearLayout, so tmi_ll_prods must stay a LinearLayout or a
			// subclass in fragment_tools_mypartner_item.
			transProdLl = (LinearLayout) view.findViewById(R.id.tmi_ll_prods);
			return view;
		}

	}

	/**
	 * 
	 * 交易伙伴 --> 选择合作伙伴
	 * 
	 **/

	public static class SelctPartnerHolder extends BaseHolder {

		public TextView customTypeTv;
		public TextView phoneTv;
		public ImageView callIv;
		public CheckBox cb;
		public LinearLayout transProdLl;

		public SelctPartnerHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			// Mixes generic ids (tv_customtype, tv_phone) with tmi_ ids shared with
			// MyPartnerHolder, so fragment_tools_selctpartner_item must also define tmi_iv_call
			// and tmi_ll_prods.
			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_selctpartner_item, parent, false);

			cb = (CheckBox) view.findViewById(R.id.cb);
			customTypeTv = (TextView) view.findViewById(R.id.tv_customtype);
			callIv = (ImageView) view.findViewById(R.id.tmi_iv_call);
			phoneTv = (TextView) view.findViewById(R.id.tv_phone);

			transProdLl = (LinearLayout) view.findViewById(R.id.tmi_ll_prods);
			return view;
		}

	}

	/*****************************************
	 * 
	 * 库存系统
	 * 
	 ******************************************/

	/**
	 * 
	 * 订货系统 --> 我的仓库
	 * 
	 **/

	public static class ProductWarehouseHolder extends BaseHolder {

		public TextView boardKindTv;
		public TextView boardStandardTv;
		public TextView StockTv;
		public TextView CanRequestPayoutTv;

		/**
		 * wareTpb uses the TextProgressBar widget from com.pelsalix.zn.widget, so the
		 * tsi_pb_warehouse element must be that class or a subclass of it.
		 */
		public TextProgressBar wareTpb;

		public ProductWarehouseHolder(BaseActivity base, ViewGroup parent) {

			super(base, parent);

		}

		@Override
		public View initView() {

			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_stock_item, parent, false);

			boardKindTv = (TextView) view.findViewById(R.id.tsi_board_kind);
			boardStandardTv = (TextView) view
					.findViewById(R.id.tsi_board_standard);
			StockTv = (TextView) view.findViewById(R.id.tsi_stock);

			// This cast is checked at run time against the inflated element. If the layout
			// declared a plain ProgressBar there, this line would throw ClassCastException.
			wareTpb = (TextProgressBar) view.findViewById(R.id.tsi_pb_warehouse);

			return view;

		}
	}

	/**
	 * 
	 * 平台仓户利用率
	 * 
	 **/

	public static class PlatformWhsStockHolder extends BaseHolder {

		/**
		 * Putting the fields after the methods changes nothing in Java. They are ordinary fields
		 * without initializers that initView assigns.
		 */
		public PlatformWhsStockHolder(BaseActivity base, ViewGroup parent) {

			super(base, parent);

		}

		@Override
		public View initView() {

			// holder_playform_whs_stock is used exactly as the layout file is named. tv_name and
			// tv_num are generic ids that other layouts in this file also define.
			View view = LayoutInflater.from(base).inflate(
					R.layout.holder_playform_whs_stock, parent, false);

			nameTv = (TextView) view.findViewById(R.id.tv_name);
			thickTv = (TextView) view.findViewById(R.id.tv_thick);
			numTv = (TextView) view.findViewById(R.id.tv_num);
			quoteTv = (TextView) view.findViewById(R.id.tv_quote);

			return view;

		}

		public TextView nameTv;
		public TextView thickTv;
		public TextView numTv;
		public TextView quoteTv;

	}

	/**************************************
	 * 
	 * 仓户
	 * 
	 ***************************************/
	/**
	 * 
	 * 仓户平台
	 * 
	 **/
	public static class WarehsDictHolder extends BaseHolder {

		public WarehsDictHolder(BaseActivity base, ViewGroup parent) {

			super(base, parent);

		}

		@Override
		public View initView() {

			// Stores the row in the inherited view field and binds two images, four texts and one
			// Button.
			view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_warehs_dict_item, parent, false);
			mapPointerIv = (ImageView) view.findViewById(R.id.iv_map_pointer);
			mIcon = (ImageView) view.findViewById(R.id.iv_icon);

			warehsNameTv = (TextView) view.findViewById(R.id.twdi_tv_warehs_name);
			nameTv = (TextView) view.findViewById(R.id.twdi_tv_name);
			phonenumTv = (TextView) view.findViewById(R.id.twdi_tv_phone);
			adrsTv = (TextView) view.findViewById(R.id.twdi_tv_adrs);
			// lookBtn is cast to Button, which is stricter than the TextView casts used for
			// quoteBtn and buyTv. btn_look must therefore be a Button or a subclass.
			lookBtn = (Button) view.findViewById(R.id.btn_look);

			return view;

		}

		public ImageView mapPointerIv;
		public ImageView mIcon;
		public TextView warehsNameTv;
		public TextView nameTv;
		public TextView phonenumTv;
		public TextView adrsTv;
		public Button lookBtn;

	}

	/**
	 * 
	 * 添加提货人
	 * 
	 **/
	public static class DeliveryManHolder extends BaseHolder {
		public DeliveryManHolder(BaseActivity base, ViewGroup parent) {

			super(base, parent);

		}

		@Override
		public View initView() {

			// holder_pickinfo supplies the person's text fields, the edit and delete views, an
			// arrow image and the container around the operations.
			View view = LayoutInflater.from(base).inflate(
					R.layout.holder_pickinfo, parent, false);

			nameTv = (TextView) view.findViewById(R.id.tv_name);
			phoneTv = (TextView) view.findViewById(R.id.tv_phone);
			cardNoTv = (TextView) view.findViewById(R.id.tv_cardno);
			licenseNoTV = (TextView) view.findViewById(R.id.tv_licenseno);
			editTv = (TextView) view.findViewById(R.id.tv_edit);
			deltv = (TextView) view.findViewById(R.id.tv_del);
			// setDefTv reads cb_setdef but is cast only to TextView. A CheckBox there satisfies
			// the cast, since CheckBox extends TextView, but reaching its checked state needs a
			// further cast.
			setDefTv = (TextView) view.findViewById(R.id.cb_setdef);
			arrowIv = (ImageView) view.findViewById(R.id.arrow);
			// editVg takes rl_picker_opera as a generic ViewGroup, so the layout may use any
			// container type for that block.
			editVg = (ViewGroup) view.findViewById(R.id.rl_picker_opera);

			return view;
		}

		public TextView nameTv;
		public TextView phoneTv;
		public TextView cardNoTv;
		public TextView licenseNoTV;
		public TextView editTv;
		public TextView deltv;
		public TextView setDefTv;

		public ImageView arrowIv;
		public ViewGroup editVg;

	}

	/**
	 * 
	 * 仓户分类
	 * 
	 **/
	public static class WarehsCatHolder extends BaseHolder {

		public WarehsCatHolder(BaseActivity base, ViewGroup parent) {

			super(base, parent);

		}

		@Override
		public View initView() {

			View view = LayoutInflater.from(base).inflate(
					R.layout.holder_warehscat, parent, false);

			// This is the only lookup. tv_warehs is the same id that SelctWarehsHolder binds in
			// its own layout.
			warehsTv = (TextView) view.findViewById(R.id.tv_warehs);

			return view;
		}

		public TextView warehsTv;

	}

	/**
	 * 
	 * 转让对象
	 * 
	 **/
	public static class TransferWhoHolder extends BaseHolder {

		public ImageView faceIv;
		public TextView nameTv;
		public TextView phoneTv;
		public ImageView sigIv;

		public TransferWhoHolder(BaseActivity base, ViewGroup parent) {

			super(base, parent);

		}

		@Override
		public View initView() {

			// transfer_tools_item_who provides faceIv and sigIv as images and the name and phone
			// as text, all under the tiw_ prefix.
			View view = LayoutInflater.from(base).inflate(
					R.layout.transfer_tools_item_who, parent, false);

			faceIv = (ImageView) view.findViewById(R.id.tiw_iv_face);
			nameTv = (TextView) view.findViewById(R.id.tiw_tv_name);
			phoneTv = (TextView) view.findViewById(R.id.tiw_tv_phone);
			sigIv = (ImageView) view.findViewById(R.id.tiw_iv_sig);

			return view;
		}

	}

	/**
	 * 
	 * 选择仓户
	 * 
	 **/
	public static class SelctWarehsHolder extends BaseHolder {

		/**
		 * These two fields are private, so code outside ViewHolder and its nested classes cannot
		 * read them. Java lets a top-level class and its nested classes access each other's
		 * private members.
		 */
		private TextView warehsTv;
		private ImageView typeIv;

		public SelctWarehsHolder(BaseActivity base, ViewGroup parent) {

			super(base, parent);

		}

		@Override
		public View initView() {

			View view = LayoutInflater.from(base).inflate(
					R.layout.holder_selctwarehs_item, parent, false);

			// typeIv reads iv_warehstype_logo and must be an ImageView. warehsTv reads the shared
			// id tv_warehs.
			typeIv = (ImageView) view.findViewById(R.id.iv_warehstype_logo);

			warehsTv = (TextView) view.findViewById(R.id.tv_warehs);

			return view;
		}

	}

	/**
	 * 
	 * 我的申请
	 * 
	 **/
	public static class MyProductApplyHolder extends BaseHolder {
		public TextView productTv;
		public TextView reasonTv;
		public TextView statusTv;

		public MyProductApplyHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			// Three text lookups with the tpai_ prefix: the product, the apply reason and the
			// apply status.
			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_product_apply_item, parent, false);

			productTv = (TextView) view.findViewById(R.id.tpai_tv_product);
			reasonTv = (TextView) view.findViewById(R.id.tpai_tv_apply_reason);
			statusTv = (TextView) view.findViewById(R.id.tpai_tv_apply_status);

			return view;
		}

	}

	/**
	 * 
	 * 我要入库
	 * 
	 **/
	public static class InstockApplyHolder extends BaseHolder {

		public CheckBox cb;
		public TextView dateTv;
		public TextView warehsTv;
		public LinearLayout stockLl;

		public InstockApplyHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_instockapply_item, parent, false);

			cb = (CheckBox) view.findViewById(R.id.cb);
			dateTv = (TextView) view.findViewById(R.id.twi_tv_date);
			warehsTv = (TextView) view.findViewById(R.id.twi_tv_warehs);

			// stockLl is cast to LinearLayout from twi_stocks, alongside the bare cb id and two
			// twi_ text views.
			stockLl = (LinearLayout) view.findViewById(R.id.twi_stocks);
			return view;
		}

	}

	/**
	 * 
	 * 空单入库申请
	 * 
	 **/
	public static class BookInStockHolder extends BaseHolder {

		public TextView bookStatusTv;
		public TextView bookDateTv;
		public TextView deliveryManTv;
		public TextView licNumTv;
		public TextView cabphoneTv;
		public TextView warehsTv;
		public TextView remarkTv;

		public BookInStockHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			// Seven text lookups with the tibi_ prefix; note that cabphoneTv reads
			// tibi_tv_cellphoneno.
			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_item_book_instock, parent, false);

			bookStatusTv = (TextView) view.findViewById(R.id.tibi_tv_book_status);
			bookDateTv = (TextView) view.findViewById(R.id.tibi_tv_book_date);
			deliveryManTv = (TextView) view.findViewById(R.id.tibi_tv_deliveryman);
			licNumTv = (TextView) view.findViewById(R.id.tibi_tv_licensno);
			cabphoneTv = (TextView) view.findViewById(R.id.tibi_tv_cellphoneno);
			warehsTv = (TextView) view.findViewById(R.id.tibi_tv_warehs);
			remarkTv = (TextView) view.findViewById(R.id.tibi_tv_remark);

			return view;
		}

	}

	/**
	 * 
	 * 提申
	 * 
	 **/
	public static abstract class BasePresellHolder extends BaseHolder {
		/**
		 * The shared field set for PresellHolder, RefundHolder and OutStockHolder. This abstract
		 * class defines no initView, so each subclass binds only the subset its layout has, and
		 * the remaining fields stay null in that subclass.
		 */
		public ImageView expendIv;
		public RelativeLayout expendRl;
		public CheckBox cb;
		public TextView noTv;
		public TextView deNoTv;
		public TextView warehsTv;
		public TextView hangTv;
		public TextView tidanNoTv;
		public TextView productTv;
		public LinearLayout standardsLl;
		public TextView expire;
		public TextView numTv;
		public TextView duoTv;
		public TextView cangTv;
		public LinearLayout feesLl;
		public LinearLayout feeNamesLl;

		public TextView dayTv;
		public TextView standardTv;

		/**
		 * Only forwards to BaseHolder. Because the class is abstract, it can only be created
		 * through one of its subclasses.
		 */
		public BasePresellHolder(BaseActivity base, ViewGroup parent) {

			super(base, parent);

		}

	}

	/**
	 * 
	 * 我的提货单
	 * 
	 **/

	public static class PresellHolder extends BasePresellHolder {

		public PresellHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			// Binds the expand image and container, the check box, the two number views, the
			// warehouse, hang, tidanNoTv, product and standards container. dayTv, feesLl,
			// feeNamesLl, expire, numTv, duoTv, cangTv and standardTv are never looked up and
			// remain null here.
			View view = LayoutInflater.from(base).inflate(

			R.layout.fragment_tools_presell_item, parent, false);

			expendIv = (ImageView) view.findViewById(R.id.iv_expend);
			expendRl = (RelativeLayout) view.findViewById(R.id.rl_expend);
			noTv = (TextView) view.findViewById(R.id.tpi_tv_no);
			cb = (CheckBox) view.findViewById(R.id.tpi_cb);

			noTv = (TextView) view.findViewById(R.id.tpi_tv_no);
			deNoTv = (TextView) view.findViewById(R.id.tpi_tv_deno);
			warehsTv = (TextView) view.findViewById(R.id.tpi_tv_warehs);
			hangTv = (TextView) view.findViewById(R.id.tpi_tv_hang);
			tidanNoTv = (TextView) view.findViewById(R.id.tv_tidan_no);
			productTv = (TextView) view.findViewById(R.id.tpi_tv_product);
			standardsLl = (LinearLayout) view.findViewById(R.id.ll_standards);
			return view;
		}

	}

	/**
	 * 
	 * 我的退货单
	 * 
	 **/

	public static class RefundHolder extends BasePresellHolder {

		public RefundHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			// Binds the same views as PresellHolder plus dayTv, feesLl and feeNamesLl. expire,
			// numTv, duoTv, cangTv and standardTv stay null in this subclass.
			View view = LayoutInflater.from(base).inflate(

			R.layout.fragment_tools_refund_item, parent, false);

			expendIv = (ImageView) view.findViewById(R.id.iv_expend);
			expendRl = (RelativeLayout) view.findViewById(R.id.rl_expend);
			cb = (CheckBox) view.findViewById(R.id.tpi_cb);
			deNoTv = (TextView) view.findViewById(R.id.tpi_tv_deno);
			noTv = (TextView) view.findViewById(R.id.tpi_tv_no);
			warehsTv = (TextView) view.findViewById(R.id.tpi_tv_warehs);
			hangTv = (TextView) view.findViewById(R.id.tpi_tv_hang);
			tidanNoTv = (TextView) view.findViewById(R.id.tv_tidan_no);
			productTv = (TextView) view.findViewById(R.id.tpi_tv_product);
			dayTv = (TextView) view.findViewById(R.id.tpi_tv_days);
			standardsLl = (LinearLayout) view.findViewById(R.id.ll_standards);

			// ll_fees and ll_feenames are also used by OutStockHolder's layout. Each lookup finds
			// the element only within this row.
			feesLl = (LinearLayout) view.findViewById(R.id.ll_fees);
			feeNamesLl = (LinearLayout) view.findViewById(R.id.ll_feenames);
			return view;
		}

	}

	/**
	 * 
	 * 自挂我的出库单
	 * 
	 **/

	public static class OutStockHolder extends BasePresellHolder {

		public OutStockHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			// Binds everything RefundHolder binds plus expire, read from tv_expire. numTv, duoTv,
			// cangTv and standardTv stay null here as in its siblings.
			View view = LayoutInflater.from(base).inflate(

			R.layout.fragment_tools_outstock_item, parent, false);

			expendIv = (ImageView) view.findViewById(R.id.iv_expend);
			expendRl = (RelativeLayout) view.findViewById(R.id.rl_expend);
			cb = (CheckBox) view.findViewById(R.id.tpi_cb);

			noTv = (TextView) view.findViewById(R.id.tpi_tv_no);
			deNoTv = (TextView) view.findViewById(R.id.tpi_tv_deno);
			warehsTv = (TextView) view.findViewById(R.id.tpi_tv_warehs);
			hangTv = (TextView) view.findViewById(R.id.tpi_tv_hang);
			tidanNoTv = (TextView) view.findViewById(R.id.tv_tidan_no);
			productTv = (TextView) view.findViewById(R.id.tpi_tv_product);
			expire = (TextView) view.findViewById(R.id.tv_expire);
			dayTv = (TextView) view.findViewById(R.id.tpi_tv_days);
			// All three BasePresellHolder subclasses read ll_standards, so their layouts must each
			// define it as a LinearLayout.
			standardsLl = (LinearLayout) view.findViewById(R.id.ll_standards);

			feesLl = (LinearLayout) view.findViewById(R.id.ll_fees);
			feeNamesLl = (LinearLayout) view.findViewById(R.id.ll_feenames);

			return view;
		}

	}

	/**
	 * 
	 * 自挂的市场板单
	 * 
	 **/
	public static class MarketHangHolder extends BaseHolder {
		public ViewGroup firstProductVg;
		public CheckBox cb;
		public TextView noTv;
		public TextView statusTv;
		public TextView warehsTv;
		public TextView productTv;
		public TextView standardTv;
		public LinearLayout standardsLl;
		public ImageView expendIv;
		public RelativeLayout expendRl;
		public TextView numTv;
		public TextView duoTv;
		public TextView cangTv;
		public TextView priceTv;

		public MarketHangHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			// Binds all fourteen of its fields from fragment_tools_hang_item, mixing thi_ ids with
			// generic ones such as tv_productname and tv_num.
			View view = LayoutInflater.from(base).inflate(

			R.layout.fragment_tools_hang_item, parent, false);
			// firstProductVg is a generic ViewGroup over vg_first_product, so the layout may use
			// any container type for it.
			firstProductVg = (ViewGroup) view.findViewById(R.id.vg_first_product);
			cb = (CheckBox) view.findViewById(R.id.thi_cb);
			noTv = (TextView) view.findViewById(R.id.thi_tv_no);
			warehsTv = (TextView) view.findViewById(R.id.thi_tv_warehs);
			statusTv = (TextView) view.findViewById(R.id.thi_tv_status);

			productTv = (TextView) view.findViewById(R.id.tv_productname);
			standardTv = (TextView) view.findViewById(R.id.tv_standard);
			expendIv = (ImageView) view.findViewById(R.id.iv_expend);
			expendRl = (RelativeLayout) view.findViewById(R.id.rl_expend);
			numTv = (TextView) view.findViewById(R.id.tv_num);
			priceTv = (TextView) view.findViewById(R.id.tv_price);
			cangTv = (TextView) view.findViewById(R.id.tv_cang);
			duoTv = (TextView) view.findViewById(R.id.tv_duo);
			standardsLl = (LinearLayout) view.findViewById(R.id.ll_standards);
			return view;
		}

	}

	/**
	 * 
	 * 自挂
	 * 
	 **/
	public static class SelfHangHolder extends BaseHolder {
		public ViewGroup firstProductVg;
		public CheckBox cb;
		public TextView warehsTv;
		public TextView standardTv;
		public LinearLayout standardsLl;
		public ImageView expendIv;
		public RelativeLayout expendRl;
		public TextView numTv;
		public TextView priceTv;

		public TextView totalTv;

		public SelfHangHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			// Binds all ten of its fields. The check box comes from cb_productname rather than
			// thi_cb, and there is no separate product text view.
			View view = LayoutInflater.from(base).inflate(

			R.layout.fragment_tools_self_hang_item, parent, false);
			firstProductVg = (ViewGroup) view.findViewById(R.id.vg_first_product);
			cb = (CheckBox) view.findViewById(R.id.cb_productname);
			warehsTv = (TextView) view.findViewById(R.id.tv_warehs);
			standardTv = (TextView) view.findViewById(R.id.tv_standard);
			expendIv = (ImageView) view.findViewById(R.id.iv_expend);
			expendRl = (RelativeLayout) view.findViewById(R.id.rl_expend);
			numTv = (TextView) view.findViewById(R.id.tv_num);
			priceTv = (TextView) view.findViewById(R.id.tv_price);
			standardsLl = (LinearLayout) view.findViewById(R.id.ll_standards);

			totalTv = (TextView) view.findViewById(R.id.tv_total);
			return view;
		}

	}

	/*****************************************
	 * 预售三合一
	 * 
	 * **************************************
	 **/
	/**
	 * 
	 * 申请列表
	 * 
	 **/
	public static class PresellThreeInOneHolder extends BaseHolder {

		public TextView deliveryNumTv;
		public TextView dateTv;
		public TextView emptyTv;

		public TextView statudTv;

		public LinearLayout childrenLl;

		public PresellThreeInOneHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			// Reads four ftptioci_ ids from fragment_tools_presell_three_in_one_item, including
			// the LinearLayout childrenLl and the text view emptyTv.
			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_presell_three_in_one_item, parent,
					false);

			deliveryNumTv = (TextView) view
					.findViewById(R.id.ftptioi_tv_delivery_num);
			dateTv = (TextView) view.findViewById(R.id.ftptioi_tv_date);
			childrenLl = (LinearLayout) view.findViewById(R.id.ftptioi_ll_children);

			emptyTv = (TextView) view.findViewById(R.id.ftptioi_tv_empty);

			return view;
		}

	}

	/**
	 * 
	 * 空单入库申请确认界面的空单子项
	 * 
	 **/
	public static class PresellThreeInOneChildHolder extends BaseHolder {

		public TextView batchTv;
		public PresellStandardView psv;
		public TextView operTv;
		public TextView mutilOperTv;
		public TextView requestFunTv;
		public TextView arrivalTimeTv;
		public TextView businessTv;

		public PresellThreeInOneChildHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_presell_three_in_one_child_item,
					parent, false);
			batchTv = (TextView) view.findViewById(R.id.ftptioci_tv_batch);
			// psv is the PresellStandardView from com.pelsalix.ddmb.widget. The same psv id
			// appears in the confirm layout, and each lookup stays within its own row.
			psv = (PresellStandardView) view.findViewById(R.id.psv);
			operTv = (TextView) view.findViewById(R.id.ftptioci_tv_oper);
			mutilOperTv = (TextView) view.findViewById(R.id.ftptioci_tv_mutil_oper);

			requestFunTv = (TextView) view
					.findViewById(R.id.ftptioci_tv_request_fun);
			arrivalTimeTv = (TextView) view
					.findViewById(R.id.ftptioci_tv_arrival_time);
			businessTv = (TextView) view.findViewById(R.id.ftptioci_tv_business);

			return view;
		}

	}

	/**
	 * 
	 * 空单入库申请确认界面的确认界面
	 * 
	 **/
	public static class PresellThreeInOneConfirmHolder extends BaseHolder {

		public LinearLayout allContentLl;

		public PresellStandardView psv;
		public TextView noTv;
		public TextView arrivalTimeTv;
		public TextView businessTv;
		public TextView findaysTv;
		public TextView operTv;

		public TextView mutilOperTv;
		public LinearLayout contentLl;

		// 赎回款 --》收入
		public TextView redemptionsCashTv;
		// 其他款项
		public TextView otherCashTv;

		// 批量自助收款项
		public LinearLayout cashLl;

		// 箭头
		public TextView rightArrowTv;

		/********************* 待回款 ******************************/
		public RelativeLayout waitRefundRl;
		public TextView waitRefundTv;
		public TextView waitRefundTextTv;

		/********************* 手续费 ******************************/
		public LinearLayout feesLl;

		public PresellThreeInOneConfirmHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);

		}

		@Override
		public View initView() {

			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_presell_three_in_one_confirm_item,
					parent, false);

			// Binds the confirm row. Its ftptioci_ ids overlap with PresellThreeInOneChildHolder
			// and PresellThreeInOneChildNewHolder, so all three layouts need matching element
			// types under those ids.
			allContentLl = (LinearLayout) view
					.findViewById(R.id.ftptioci_ll_all_content);
			psv = (PresellStandardView) view.findViewById(R.id.psv);
			noTv = (TextView) view.findViewById(R.id.ftptioci_tv_no);
			arrivalTimeTv = (TextView) view
					.findViewById(R.id.ftptioci_tv_arrival_time);
			businessTv = (TextView) view.findViewById(R.id.ftptioci_tv_business);

			findaysTv = (TextView) view.findViewById(R.id.ftptioci_tv_fin_days);
			// 待回款
			waitRefundTextTv = (TextView) view
					.findViewById(R.id.ftptioci_tv_wait_refund_total_text);
			waitRefundRl = (RelativeLayout) view
					.findViewById(R.id.ftptioci_rl_wait_refund_total);
			waitRefundTv = (TextView) view
					.findViewById(R.id.ftptioci_tv_wait_refund_total);

			operTv = (TextView) view.findViewById(R.id.ftptioci_tv_oper);
			mutilOperTv = (TextView) view.findViewById(R.id.ftptioci_tv_mutil_oper);
			// contentLl reads ftptioci_ll_batch_fee; the field name and the id differ.
			contentLl = (LinearLayout) view.findViewById(R.id.ftptioci_ll_batch_fee);

			redemptionsCashTv = (TextView) view
					.findViewById(R.id.ftptioci_tv_redemptions_cash);
			otherCashTv = (TextView) view.findViewById(R.id.ftptioci_tv_other_cash);

			// 赎回的内容
			cashLl = (LinearLayout) view
					.findViewById(R.id.ftptioci_ll_redemptions_cash);

			rightArrowTv = (TextView) view
					.findViewById(R.id.ftptioci_tv_right_arrow);

			// feesLl here reads the bare ll_fees, as RefundHolder does, while
			// PresellThreeInOneChildNewHolder reads ftptioci_ll_fees instead.
			feesLl = (LinearLayout) view.findViewById(R.id.ll_fees);

			return view;
		}

	}

	/**
	 * 
	 * 空单入库申请确认界面的记录的子项
	 * 
	 **/
	public static class PresellThreeInOneBillingRecordsHolder extends BaseHolder {

		// 支付和收款的标志
		public Button btn;

		// 状态
		public TextView statusTv;
		// 付款或者回收的钱
		public TextView payedPriceTv;
		// 付款 或者回款的对象
		public TextView recipientTv;

		public PresellThreeInOneBillingRecordsHolder(BaseActivity base,
				ViewGroup parent) {

			super(base, parent);
		}

		@Override
		public View initView() {

			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_presell_three_in_one_billing_records_item,
					parent, false);

			// btn uses the bare id btn and is cast to Button, so that element must be a Button or
			// a subclass.
			btn = (Button) view.findViewById(R.id.btn);

			statusTv = (TextView) view.findViewById(R.id.ftptiobri_tv_status);
			payedPriceTv = (TextView) view
					.findViewById(R.id.ftptiobri_tv_payed_price);
			recipientTv = (TextView) view.findViewById(R.id.ftptiobri_tv_recipient);

			return view;
		}

	}

	/**
	 * 
	 * 新的分销的子项
	 * 
	 **/
	public static class PresellThreeInOneChildNewHolder extends BaseHolder {

		public TextView addTimeTv;
		public TextView productTv;
		public TextView standardTv;

		public TextView cangTv;
		public TextView duoTv;
		public RelativeLayout presellCapitalRl;
		// 可收本金
		public TextView presellCapitalTv;
		// 待回款
		public TextView waitRefundTv;
		public TextView waitRefundTextTv;

		// 可请款件数
		public RelativeLayout presellnumRl;
		public TextView presellnumTv;

		// 手续费
		public LinearLayout feesLl;

		// 此单货物的总件数
		public RelativeLayout numRl;
		public TextView numTv;

		// 有效天数
		public TextView findaysTv;

		public CheckBox selectCildCb;

		public TextView operTv;

		public TextView mutilOperTv;

		// 到货时间
		public TextView arrivalTimeTv;
		// 交易方式
		public TextView businessTv;

		public PresellThreeInOneChildNewHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_presell_three_in_one_child_new_item,
					parent, false);

			// The child check box reads ftptioci_cb_child. The remaining lookups bind the text
			// views and the three RelativeLayout wrappers.
			selectCildCb = (CheckBox) view.findViewById(R.id.ftptioci_cb_child);

			addTimeTv = (TextView) view.findViewById(R.id.ftptioci_tv_addtime);
			productTv = (TextView) view.findViewById(R.id.ftptioci_tv_product);
			standardTv = (TextView) view.findViewById(R.id.ftptioci_tv_standard);

			cangTv = (TextView) view.findViewById(R.id.ftptioci_tv_cang);
			duoTv = (TextView) view.findViewById(R.id.ftptioci_tv_duo);
			findaysTv = (TextView) view.findViewById(R.id.ftptioci_tv_fin_days);

			presellCapitalRl = (RelativeLayout) view
					.findViewById(R.id.ftptioci_rl_presell_capital);
			presellCapitalTv = (TextView) view
					.findViewById(R.id.ftptioci_tv_presell_capital);

			waitRefundTextTv = (TextView) view
					.findViewById(R.id.ftptioci_tv_wait_refund_total_text);
			waitRefundTv = (TextView) view
					.findViewById(R.id.ftptioci_tv_wait_refund_total);

			// feesLl reads ftptioci_ll_fees, not the ll_fees used by the confirm and refund
			// layouts.
			feesLl = (LinearLayout) view.findViewById(R.id.ftptioci_ll_fees);

			// numRl and numTv come as a container and text pair, as do presellCapitalRl with
			// presellCapitalTv and presellnumRl with presellnumTv.
			numRl = (RelativeLayout) view.findViewById(R.id.ftptioci_rl_product_num);

			numTv = (TextView) view.findViewById(R.id.ftptioci_tv_product_num);

			presellnumRl = (RelativeLayout) view
					.findViewById(R.id.ftptioci_rl_presell_num);
			presellnumTv = (TextView) view
					.findViewById(R.id.ftptioci_tv_presell_num);

			operTv = (TextView) view.findViewById(R.id.ftptioci_tv_oper);
			mutilOperTv = (TextView) view.findViewById(R.id.ftptioci_tv_mutil_oper);

			arrivalTimeTv = (TextView) view
					.findViewById(R.id.ftptioci_tv_arrival_time);
			businessTv = (TextView) view.findViewById(R.id.ftptioci_tv_business);

			return view;
		}

	}

	/**
	 * 
	 * 预售确认-->选择事由
	 * 
	 **/
	public static class SelectTitleSpHolder extends BaseHolder {

		public TextView titleTv;

		public SelectTitleSpHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			// Stores the row in the inherited view field and binds its single title text view.
			view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_presell_select_title_item, parent, false);

			titleTv = (TextView) view.findViewById(R.id.ftpsti_tv_title);

			return view;
		}

	}

	/**
	 * 
	 * 我的申请列表
	 * 
	 **/
	public static class PresellApplyListHolder extends BaseHolder {

		public TextView operationTv;
		public TextView codeTv;
		public TextView statusTv;
		public TextView dateTv;
		public LinearLayout productView;
		public LinearLayout bottomLl;
		public Button detailBtn;
		public TextView sumTv;

		public PresellApplyListHolder(BaseActivity base, ViewGroup parent) {
			super(base, parent);
		}

		@Override
		public View initView() {

			View view = LayoutInflater.from(base).inflate(
					R.layout.fragment_tools_presell_apply_item, parent, false);

			operationTv = (TextView) view.findViewById(R.id.ftpai_tv_operation);

			codeTv = (TextView) view.findViewById(R.id.ftpai_tv_code);
			statusTv = (TextView) view.findViewById(R.id.ftpai_tv_status);
			dateTv = (TextView) view.findViewById(R.id.ftpai_tv_date);
			// productView is a LinearLayout read from ftpai_ll_product_kind, despite its generic
			// name.
			productView = (LinearLayout) view
					.findViewById(R.id.ftpai_ll_product_kind);

			bottomLl = (LinearLayout) view.findViewById(R.id.ftpai_ll_bottom);
			// detailBtn is cast to Button, so ftpai_btn_detail must be a Button or a subclass.
			// bottomLl above wraps the bottom area of the row.
			detailBtn = (Button) view.findViewById(R.id.ftpai_btn_detail);

			sumTv = (TextView) view.findViewById(R.id.ftpai_tv_sum);

			return view;
		}

	}

}
