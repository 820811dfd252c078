/*
 * Hosts the app's one-screen shell: it inflates the root layout with a title bar, content frame
 * and bottom bar, loads HomeFragment into the content frame, and routes clicks on both bars to
 * whichever fragment is currently shown. On resume it asks the XG push manager for the
 * notification the user tapped, then either handles it after 200 ms or, when HomeFragment does not
 * exist yet, parks it in pendingPushResult until HomeFragment calls pushActionAfterCreate. A VIEW
 * intent's URI goes to UriIntentHelper at most once per resume. Results from the payment SDK are
 * sorted by result code and request code and forwarded to the matching on-screen fragment.
 */
package com.pelsalix.ddmb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cmbc.pay.trans.TransFunction;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.beans.message.enumtype.MessageTradeLogTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.constants.Constants;
import com.pelsalix.ddmb.constants.LocalPropertyUtil;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.UriIntentHelper;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.bank.BankCardDetailFragment;
import com.pelsalix.ddmb.module.bank.BusnsSuccessFragment;
import com.pelsalix.ddmb.module.bank.OpenAccountSuccessFragment;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.homes.NotifyFragment;
import com.pelsalix.ddmb.module.my.CompanyInfoEditorFragment;
import com.pelsalix.ddmb.module.presell.BookInstockDetlFragment;
import com.pelsalix.ddmb.module.presell.InStockApplyFragment;
import com.pelsalix.ddmb.module.presell.PresellApplyListFragment;
import com.pelsalix.ddmb.module.settle.ExtractApplyFragment;
import com.pelsalix.ddmb.module.settle.ExtractFragment;
import com.pelsalix.ddmb.module.settle.FundDetailOnFragment;
import com.pelsalix.ddmb.module.settle.MsExtractFgmt;
import com.pelsalix.ddmb.module.ui.BuyPlankNewPager;
import com.pelsalix.ddmb.receivers.DDMBXGReceiver;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.RegisterXGUtil;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;
import java.util.Map;

public class MainActivity extends ZnybActivity {

	@ViewInject(R.id.system_rl_hunburg_root_title_bar)
	private RelativeLayout titleBarRl;
	@ViewInject(R.id.system_ll_hunburg_root_content)
	private FrameLayout contentFl;
	@ViewInject(R.id.ll_system_hunburg_root_bottom)
	private LinearLayout buttomLl;
	@ViewInject(R.id.system_rl_body)
	private RelativeLayout bodyRl;
	@ViewInject(R.id.system_splash)
	private ImageView splashIv;

	public final int REQ_LOGIN_TOBUYBOARD = 1;// 登录购买板块
	/**
	 * onActivityResult forwards this request code to FundDetailOnFragment as a cancel whenever
	 * that fragment is current, whatever the result code.
	 */
	private int SELL_PLANK_REQUESTCODE = 100;
	/**
	 * Reset to false on each resume and set true once doByIntent has run, so the current intent is
	 * examined once per resume.
	 */
	private boolean hasDealWebIntent;
	/**
	 * Holds a VIEW intent's data URI only while doByIntent hands it on; it is null again once
	 * doByIntent returns.
	 */
	private Uri wxUri;
	/**
	 * A push click saved while HomeFragment is absent; pushActionAfterCreate consumes and clears
	 * it.
	 */
	private XGPushClickedResult pendingPushResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initApp needs super.onCreate done first; it sets the layout, injects the view fields and
		// only then adds HomeFragment to the content frame.
		initApp();
	}

	@Override
	protected int fragmentContentId() {
		// The base class uses this container for its fragment transactions; it is the same
		// FrameLayout injected into contentFl.
		return R.id.system_ll_hunburg_root_content;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeAction();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onActivityStarted in resumeAction, so each start the push manager sees is
		// matched by a stop.
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	 @Override
	 protected void onDestroy() {
	 super.onDestroy();
	setContentView(R.layout.share_empty);
	 // Drops the view references so these fields no longer point at the destroyed activity's
	 // views.
	 titleBarRl = null;
	 contentFl = null;
	 buttomLl = null;
	 bodyRl = null;
	 splashIv = null;
	 }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets doByIntent, which reads getIntent on the following
		// resume, see the new link instead of the one that first started the activity.
		setIntent(intent);
	}

	@Override
	public void operTitleBar(View view) {
		// Title bar buttons are told apart by their parent's index in rootTitleBarRl: index 0
		// holds the avatar, index 2 the notification button.
		if (view.getParent().equals(rootTitleBarRl.getChildAt(0))) {// 头像
			// 判断是否在首页资讯中, 并且点击item为首页, 如果没有登陆, 直接跳转到登陆
			if (isCurrentFrag(HomeFragment.class) && findFgByClazz(HomeFragment.class).getCurrentItem() == 0) {
				if (hasLogin()) {
					setUpFragment(new CompanyInfoEditorFragment(), null);
				} else {
					UIUtils.startActivity(new Intent(this, LoginActivity.class));
					// finish takes this activity off the back stack after login starts, so backing
					// out of login does not return here.
					finish();
				}
			} else {
				onBackPressed();
			}
		} else if (view.getParent().equals(rootTitleBarRl.getChildAt(2))) {// 通知
			// 判断是否在首页资讯中
			if (isCurrentFrag(HomeFragment.class)) {
				// The right button acts only for the four fragment types checked here; with any
				// other fragment current the click does nothing.
				findFgByClazz(HomeFragment.class).handleTitleEvent();
			} else if (isCurrentFrag(InStockApplyFragment.class)) {// 预约入库申请单
				setUpFragment(new BookInstockDetlFragment(), null);
			} else if (isCurrentFrag(PresellApplyListFragment.class)) {// 申请列表
				findFgByClazz(PresellApplyListFragment.class).handleRTitleEvent();
			} else if (isCurrentFrag(ExtractFragment.class)) {// 申请列表
				findFgByClazz(ExtractFragment.class).handleRTitleEvent();
			}
		}

	}

	@Override
	public void onBackPressed() {
		// When dismissLoadingView returns true, the back press is used up by closing it and
		// nothing else happens.
		if (!dismissLoadingView()) {
			Fragment currentFrag = getCurrentFragment();

			// A BaseFragment consumes back by returning true from its own onBackPressed; the
			// fragment then stays and the activity does nothing more.
			if (currentFrag != null && currentFrag instanceof BaseFragment && ((BaseFragment) currentFrag).onBackPressed()) {
				return;
			}
			if (currentFrag != null) {
				L.d("removeFragment===" + currentFrag.getClass().getName());
				// The current fragment is removed by class before the default back handling runs.
				removeFragmt(currentFrag.getClass());
			}
			super.onBackPressed();
		}
	}

	private void resumeAction() {
		// 在应用启动入口Activity的onResume函数中调用
		L.d("Activity生命周期____________onResume");
		// Returns the notification click that started or resumed the activity, or null when there
		// was none; pushAction ignores null.
		final XGPushClickedResult bResult = XGPushManager.onActivityStarted(this);
		L.d("OnResume ___XGPushClickedResult____________" + bResult);
		hasDealWebIntent = false;

		if (isTargetFragmentExist(HomeFragment.class.getSimpleName())) {
			// The push is handled 200 ms later, after doByIntent below has already run
			// synchronously.
			UIUtils.postDelayed(new Runnable() {

				@Override
				public void run() {
					pushAction(bResult);
				}
			}, 200);

			doByIntent();
		} else {
			// 当应用启动时，此时HomeFragment尚未存活，存留点击Message待此Fragment初始化后处理
			pendingPushResult = bResult;
		}
	}

	/**
	 * Only ACTION_VIEW intents with data are passed to UriIntentHelper; any other action is
	 * ignored but still marks the intent as handled.
	 */
	public void doByIntent() {
		Intent intent = getIntent();
		if (intent != null && !hasDealWebIntent) {
			String action = intent.getAction();
			if (Intent.ACTION_VIEW.equals(action)) {
				wxUri = intent.getData();
				if (wxUri != null) {
					L.d("Browser uri==" + wxUri);
					UriIntentHelper helper = new UriIntentHelper();
					helper.deal(this, wxUri);
				}
			}
			// Cleared and flagged whether or not a URI was found, so a second call in the same
			// resume does nothing.
			wxUri = null;
			hasDealWebIntent = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.i("requestCode==" + requestCode + "; resultCode==" + resultCode);
		// Result codes 2 and 3 go to onMsFail and onMsCancel, keyed further by request code; for
		// example result 3 with request 116 reaches FundDetailOnFragment.onMsCancel(116) when that
		// fragment is current.
		switch (resultCode) {
		case 2:
			onMsFail(requestCode);
			break;
		case 3:
			onMsCancel(requestCode);
			break;
		default:
			break;
		}
		if (requestCode == REQ_LOGIN_TOBUYBOARD) {
			if (requestCode == -1) {
				UriIntentHelper helper = new UriIntentHelper();
				helper.deal(this, wxUri);
			}
		}

		// Checked apart from the result-code switch, so request 100 reaches FundDetailOnFragment
		// for every result code.
		if (requestCode == SELL_PLANK_REQUESTCODE) {
			if (isCurrentFrag(FundDetailOnFragment.class)) {
				findFgByClazz(FundDetailOnFragment.class).onMsCancel(requestCode);
			}
		}

	}

	private void onMsFail(int requestCode) {
		// Requests 2 and 9 share one tip dialog; 8 goes to ExtractFragment only when it is
		// current; other codes are ignored.
		switch (requestCode) {
		case 2:
		case 9:
			ZNDialogUtils.buildTipDialog(this, "提示", "绑卡失败，您的这张银行卡信息校验未通过，请更换银行卡重新绑定，如您收到短信，请忽略短信内容。");
			break;
		case 8:
			if (isCurrentFrag(ExtractFragment.class)) {
				findFgByClazz(ExtractFragment.class).onMsCancel();
			}
			break;
		default:
			break;
		}
	}

	private void onMsCancel(int requestCode) {
		// Request 8 goes to whichever of ExtractFragment or MsExtractFgmt is current, 116 to
		// FundDetailOnFragment; any other code, or a target not on screen, is dropped.
		switch (requestCode) {
		case 8:
			if (isCurrentFrag(ExtractFragment.class)) {
				findFgByClazz(ExtractFragment.class).onMsCancel();
			} else if (isCurrentFrag(MsExtractFgmt.class)) {
				findFgByClazz(MsExtractFgmt.class).onMsCancel();
			}
			break;
		case 116:// 充值
			if (isCurrentFrag(FundDetailOnFragment.class)) {
				findFgByClazz(FundDetailOnFragment.class).onMsCancel(requestCode);
			}
			break;
		default:
			break;
		}
	}

	private void onMsSuccess(final int requestCode, String t) {
		// Sends the SDK's returned text t to PAYMENT_RETURN as the context parameter and only in
		// the callback picks the follow-up: 0 or 1 replaces the content with
		// OpenAccountSuccessFragment, 2 or 9 shows bind success, 3 unbind success, and any other
		// code goes to the first matching current fragment.
		NetUtil.get(URL.PAYMENT_RETURN, new ZnybHttpCallBack<Object>() {

			@Override
			protected void getResult(Object t) {
				if (requestCode == 0 || requestCode == 1) {
					replaceFrag(new OpenAccountSuccessFragment(), null);
				} else if (requestCode == 2 || requestCode == 9) {
					BusnsSuccessFragment.create(MainActivity.this, BusnsSuccessFragment.BUSNS_BIND_CARD);
				} else if (requestCode == 3) {
					BusnsSuccessFragment.create(MainActivity.this, BusnsSuccessFragment.BUSNS_UNBIND_CARD);
				} else if (isCurrentFrag(FundDetailOnFragment.class)) {// 充值
					findFgByClazz(FundDetailOnFragment.class).onMsSuccess(requestCode);
				} else if (isCurrentFrag(ExtractFragment.class)) {// 提现
					findFgByClazz(ExtractFragment.class).onMsSuccess(requestCode);
				} else if (isCurrentFrag(MsExtractFgmt.class)) {// 提现
					findFgByClazz(MsExtractFgmt.class).onMsSuccess(requestCode);
				} else if (isCurrentFrag(BankCardDetailFragment.class)) {// 银行卡详情
					findFgByClazz(BankCardDetailFragment.class).onMsSuccess(requestCode);
				} else if (isCurrentFrag(ExtractApplyFragment.class)) {// 提取申请
					findFgByClazz(ExtractApplyFragment.class).onMsSuccess(requestCode);
				}
			}
		}, "context", t);
	}

	/* 账户绑卡 */
	public void requestBindCard() {
		// The server's reply string is handed to TransFunction, choosing the personal or company
		// binding flow from the stored profile's customer type.
		NetUtil.get(URL.BIND_CARD, new ZnybHttpCallBack<String>() {

			@Override
			protected void getResult(String t) {
				if (BaseDataUtils.getUserProfile().getCustomerType() == CustomerTypeEnum.PERSON) {
					new TransFunction().bindCard(MainActivity.this, t);
				} else {
					new TransFunction().bindCardCompany(MainActivity.this, t);
				}
			}
		});
	}

	/**
	 * 供HomeFragment初始化完成后调用
	 */
	public void pushActionAfterCreate() {
		pushAction(pendingPushResult);
		// Clearing it keeps the same click from being handled twice; a null pending value is
		// ignored by pushAction.
		pendingPushResult = null;
	}

	/**
	 * 推送点击情况处理
	 * 
	 * @param bResult
	 */
	public void pushAction(XGPushClickedResult bResult) {
		if (bResult != null) {
			// The custom map picks the target: no map, an isBuy value, NOTICE_INFO with an
			// archiveId, or a listed status type open NotifyFragment, while updateUserCfgVersion
			// reloads the static config instead.
			Map<String, Object> customMap = RegisterXGUtil.getPushMapByXgMsg(bResult);
			L.d("XGPushClickedResult的customMap____________" + customMap);
			if (customMap == null) {// 打开消息通知
				if (isCurrentFrag(NotifyFragment.class)) {
					findFgByClazz(NotifyFragment.class).refreshWhichPager(NotifyFragment.PAGE_NOTIFY);
				} else {
					NotifyFragment.create(this, NotifyFragment.PAGE_NOTIFY);
				}
			} else {
				CharSequence isBuy = (CharSequence) customMap.get("isBuy");// 是否是购买数推送
				if (!TextUtils.isEmpty(isBuy)) {
					if (isCurrentFrag(NotifyFragment.class)) {// 购买成功, 点击推送, 跳至查询界面的二级fragment(交易记录)
						findFgByClazz(NotifyFragment.class).refreshWhichPager(NotifyFragment.PAGE_NOTIFY);
					} else {
						NotifyFragment.create(this, NotifyFragment.PAGE_NOTIFY);
					}
				} else if (Boolean.valueOf((String) customMap.get("updateUserCfgVersion"))) {// 配置数据改变，需要更新配置
					T.showShort(this, "更新个人配置...");
					NetUtil.get(URL.STATIC_CONFIG, new ZnybHttpCallBack<StaticConfig>() {

						@Override
						protected void getResult(StaticConfig t) {
							BaseDataUtils.saveConfig(t);
						}
					});
				} else {
					// An empty or missing type ends handling with nothing done.
					String type = (String) customMap.get("type");// 是否是状态推送
					if (!TextUtils.isEmpty(type)) {
						if ((MessageTradeLogTypeEnum.NOTICE_INFO.name()).equals(type) && !TextUtils.isEmpty((CharSequence) customMap.get("archiveId"))) {
							if (isCurrentFrag(NotifyFragment.class)) {
								findFgByClazz(NotifyFragment.class).refreshWhichPager(NotifyFragment.PAGE_NEWS);
							} else {
								NotifyFragment.create(this, NotifyFragment.PAGE_NEWS);
							}
						} else {
							// Status pushes are ignored while logged out.
							if (!hasLogin()) {
								return;
							} else {
								// 状态：申请、审核、完成、付款、退款、撤销、撤回、解决等
								if (type.startsWith("trade") || type.startsWith("transfer_") || type.startsWith("extract") || type.startsWith("credit_")
										|| type.startsWith("presell") || type.startsWith("redemption") || type.startsWith("stockout") || type.startsWith("out_")
										|| type.startsWith("appointment_") || type.startsWith("pay_fees") || type.startsWith("change_warehouse")
										|| type.startsWith("category_transform") || (MessageTradeLogTypeEnum.NOTICE_INFO.name()).equals(type)
										|| (MessageTradeLogTypeEnum.BOSS_STAFF.name().equals(type))) {

									// A type beginning with trade, for example, matches by prefix
									// and opens the notify page; a type matching none of the
									// prefixes or names is dropped.
									if (isCurrentFrag(NotifyFragment.class)) {
										findFgByClazz(NotifyFragment.class).refreshWhichPager(NotifyFragment.PAGE_NOTIFY);
									} else {
										NotifyFragment.create(this, NotifyFragment.PAGE_NOTIFY);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void operButtomBar(View view) {
		// home is looked up before the removal and the loop skips it, so it survives while every
		// other fragment is removed.
		HomeFragment home = findFgByClazz(HomeFragment.class);
		if (!HomeFragment.class.getSimpleName().equals(fragmentName)) {// 如果显示的不是HomeFragment, 要把那个fragment移除掉.
			FragmentTransaction ft = fm.beginTransaction();
			for (Fragment frag : fm.getFragments()) {
				if (frag == null) {
					L.d("null");
				} else {
					L.d(frag.toString());
				}
				if (frag != home && frag != null) {
					ft = ft.remove(frag);
				}
			}
			// commitAllowingStateLoss lets the removal go through even after state is saved,
			// accepting that the change may be lost on restore.
			ft.commitAllowingStateLoss();
		}
		backToTragetFragment(HomeFragment.class.getSimpleName()); // 回到HomeFragment
		// The loop finds the tapped button's index, which picks both the highlighted button and
		// HomeFragment's page; tapping the third item selects page 2.
		for (int i = 0; i < buttomLl.getChildCount(); i++) {
			/** 如果没登录, 除了前两个item, 点击其他item提示请登录 */
			if (!hasLogin() && !view.equals(buttomLl.getChildAt(0)) && !view.equals(buttomLl.getChildAt(1))) {
				// When logged out only items 0 and 1 are allowed; any other tap shows a login
				// prompt and returns before highlighting or switching pages.
				ZNDialogUtils.initConfirmDialog(this, "提示", "您还未登录，请前去登录", new ZNDialogUtils.ConfirmHelper() {

					@Override
					public void confirm() {
						UIUtils.startActivity(new Intent(getBaseContext(), LoginActivity.class));
					}
				});
				return;
			}

			if (view.equals(buttomLl.getChildAt(1))) {
				// Tapping item 1 resets BuyPlankNewPager's refresh state when that pager exists.
				BuyPlankNewPager pager = home.getPager(BuyPlankNewPager.class);
				if (pager != null) {
					pager.resettingRefresh();
				}
			}

			if (view.equals(buttomLl.getChildAt(i))) {
				baseSystemNavigationBarBtnSelect(rootBottomBtns, i);
				home.setWhichPager(i);
				break;
			}
		}
		// The head area is hidden only on the first page and shown on all others.
		if (view.equals(buttomLl.getChildAt(0))) {
			home.base.getRootHeadLl().setVisibility(View.GONE);
		} else {
			home.base.getRootHeadLl().setVisibility(View.VISIBLE);
		}
	}

	private void initApp() {
		// The layout must be set before ViewUtils.inject fills the @ViewInject fields, and
		// initFunctionBar then relies on those fields.
		setContentView(R.layout.system_activity_root_humburg);
		ViewUtils.inject(this);
		initFunctionBar();
		initXG();
		setUpFragment(new HomeFragment(), null);
	}

	private void serverForMs() {
		new TransFunction().SelectRunServer(this, Constants.ENVIRONMENT_MS);
	}

	private void initFunctionBar() {
		// Hands the injected views to the base class fields the bar helpers use; operTitleBar
		// compares clicks against rootTitleBarRl's children, so this must run first.
		rootTitleBarRl = titleBarRl;// titlebar
		baseSystemBVBTitleBarView(rootTitleBarRl, R.drawable.titleBg);
		setTitleListener(new View.OnClickListener() {// 添加点击事件

			@Override
			public void onClick(View v) {
				operTitleBar(v);
			}
		});
		rootBottomLl = buttomLl;// buttomBar
	}

	public void setUpBottomBtns(Object... bottomRes) {
		// Builds the bottom buttons from bottomRes into rootBottomBtns, which operButtomBar
		// highlights by index, so this must run before the bottom bar is used.
		rootBottomBtns = baseSystemNavigationBarView(rootBottomLl, UIUtils.getColor(android.R.color.white), R.dimen.textsize12,
				UIUtils.getColor(R.color.main_bottm_color), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						operButtomBar(v);
					}
				}, bottomRes);
	}

	public void initXG() {
		// The old tags are removed only when the local tag is the custom one.
		if (LocalPropertyUtil.TAG_CUSTOM.equals(LocalPropertyUtil.userTag)) {
			// 删除之前注册的tags
			XGPushManager.deleteTag(this, LocalPropertyUtil.TAG_TEST);
			XGPushManager.deleteTag(this, LocalPropertyUtil.TAG_CUSTOM_TEST);
			XGPushManager.deleteTag(this, "pushNotificationTest");
			XGPushManager.deleteTag(this, "pushTradeMsgTest");
		}

		RegisterXGUtil.registerXG(this, new XGIOperateCallback() {

			@Override
			public void onSuccess(Object data, int arg1) {
				L.d("TPush", "注册成功，设备token为：" + data);
				final String token = (String) data;
				// The token is saved under xg_token whether or not the user is logged in.
				BaseApplication.getSp().edit().putString("xg_token", token).apply();
				if (hasLogin()) {
					// token已发送给后台，则直接建立账户和验证的绑定关系，否则，先发送token，再建立绑定关系
					if (BaseApplication.getSp().getBoolean("tokenSend", false)) {
						registAccountXg();
					} else {
						// registAccountXg runs only from the success callback of the pushId
						// upload.
						NetUtil.get(URL.UPDATE_PUSHID, new ZnybHttpCallBack<Object>() {

							@Override
							protected void getResult(Object t) {
								registAccountXg();
							}
						}, "pushId", token);
					}
				}
			}

			@Override
			public void onFail(Object arg0, int errCode, String msg) {
				L.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
			}
		}, new DDMBXGReceiver(), LocalPropertyUtil.userTag, true);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// AndPermission 1.1.2 takes the results through its own activity, so they go to the default handling here.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

	@PermissionYes
	private void getCameraYes(List<String> grantedPermissions) {
		L.d(grantedPermissions.toString() + "权限申请成功！");
	}

	@PermissionNo
	private void getCameraNo(List<String> deniedPermissions) {
		// Only when a denied permission can no longer be asked for is the settings dialog shown;
		// otherwise nothing happens.
		if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
			AndPermission.defaultSettingDialog(this, 0)
					.show();
		}
	}

	/**
	 * 绑定用户的账户
	 */
	private void registAccountXg() {
		// With no saved login record, no account is bound to the push client.
		LoginVO loginVO = (LoginVO) SaveInstance.readObject("loginVO");
		if (loginVO != null) {
			// Registers the push client under the login username, tying the account to this
			// device.
			XGPushManager.registerPush(getApplicationContext(), loginVO.getUsername());
		}
	}

	public Button[] getRootBottomBtns() {
		return rootBottomBtns;
	}

	public FrameLayout getContentFl() {
		// Returns the injected content frame, which is null after onDestroy.
		return contentFl;
	}
}
