/*
 * Company account-opening form. fillView pre-fills the fields from a UserOpenAcount, and the
 * company name and business licence fall back to the logged-in user's profile when empty.
 * Submitting sends every field to URL.OPEN_ACCOUNT and hands the string reply to
 * TransFunction.openCompanyAccount. The customer type and the three ID types are fixed in code
 * rather than taken from input.
 */
package com.pelsalix.ddmb.module.bank;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cmbc.pay.trans.TransFunction;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserOpenAcount;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.IdcardTypeEnum;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;

public class OpenAccountCompanyFragment extends BaseOpenAccountFragment {

	// ============> View定义 <============
	@ViewInject(R.id.oa_et_company)
	private EditText mCompanyEt;
	@ViewInject(R.id.oa_et_organization_cc)
	private EditText mOrgCCEt;
	@ViewInject(R.id.oa_et_taxno)
	private EditText mTaxNoEt;
	@ViewInject(R.id.oa_et_businesslic)
	private EditText mBusinessLicEt;
	@ViewInject(R.id.oa_et_legal_per_name)
	private EditText mLegalPerNameEt;
	@ViewInject(R.id.oa_et_legal_per_idcard)
	private EditText mLegalPerIdCardEt;
	@ViewInject(R.id.oa_et_agent_name)
	private EditText mAgentNameEt;
	@ViewInject(R.id.oa_et_agent_phone)
	private EditText mAgentPhoneEt;
	@ViewInject(R.id.oa_et_agent_idcard)
	private EditText mAgentIdCardEt;

	@Override
	public int layoutId() {
		return R.layout.fragment_pay_open_account_company;
	}

	@Override
	public void initTitleBar() {
		backBtnTitleBarView(textTitleTb(UIUtils
				.getString(R.string.fragment_open_account)));
	}

	@OnClick(R.id.oa_submit)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.oa_submit:
			toOpenAccount();
			break;
		default:
			break;
		}
	}

	protected void toOpenAccount() {
		// The parameters form a flat key, value, key, value array, so each key must be followed
		// directly by its own value. The agent's phone is sent as mobile.
		String[] param = new String[] {
				"mobile",
				TextUtil.fromTv(mAgentPhoneEt),
				"bean.customerType",
				CustomerTypeEnum.ORGANIZATION.name(),
				"bean.idcardType",
				IdcardTypeEnum.ORGANIZATION_NO.name(),

				"bean.clientName",
				TextUtil.fromTv(mCompanyEt),
				"bean.idcardNo",
				TextUtil.fromTv(mOrgCCEt),
				"bean.taxNo",
				TextUtil.fromTv(mTaxNoEt),
				"bean.businessLic",
				TextUtil.fromTv(mBusinessLicEt),

				"bean.legalName",
				TextUtil.fromTv(mLegalPerNameEt),
				"bean.legalIdcardType",
				IdcardTypeEnum.ID_CARD.name(),
				"bean.legalIdcardNo",
				TextUtil.fromTv(mLegalPerIdCardEt),


				"bean.agentName",
				TextUtil.fromTv(mAgentNameEt),
				"bean.agentIdcardType",
				IdcardTypeEnum.ID_CARD.name(),
				"bean.agentIdcardNo",
				TextUtil.fromTv(mAgentIdCardEt)};
		NetUtil.get(URL.OPEN_ACCOUNT, new ZnybHttpCallBack<String>() {
			@Override
			protected void getResult(String t) {
				// The response string is passed on unchanged along with the hosting activity.
				new TransFunction().openCompanyAccount(base, t);
			}
		}, param);
	}

	@Override
	protected void fillView(UserOpenAcount openInfo) {
		// An empty or null client name falls back to user.getCompany(). The business licence falls
		// back the same way to the user's extra data, while the other fields are copied as they
		// are.
		mCompanyEt.setText(TextUtils.isEmpty(openInfo.getClientName()) ? user
				.getCompany() : openInfo.getClientName());
		mOrgCCEt.setText(openInfo.getIdcardNo());
		mBusinessLicEt
				.setText(TextUtils.isEmpty(openInfo.getBusinessLic()) ? user
						.getUserExtra().getBusinessLic() : openInfo
						.getBusinessLic());
		mTaxNoEt.setText(openInfo.getTaxNo());
		mLegalPerNameEt.setText(openInfo.getLegalName());
		mLegalPerIdCardEt.setText(openInfo.getLegalIdcardNo());
		mAgentNameEt.setText(openInfo.getAgentName());
		mAgentIdCardEt.setText(openInfo.getAgentIdcardNo());
	}
}
