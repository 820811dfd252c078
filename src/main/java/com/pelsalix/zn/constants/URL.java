/*
 * Holds the server endpoint addresses the client uses, plus a method that rebuilds them when the
 * base address changes. Each address is a public static String, built during class initialisation
 * by joining SystemUrl.BASE_URL with a path of the form area/action!method.htm. LAST_URL keeps the
 * base that the other fields were built from. resetValues reads the length of LAST_URL, cuts that
 * many characters off the front of every other field, puts the current SystemUrl.BASE_URL in front
 * of what is left, and finally stores the new base into LAST_URL. Some paths appear under more
 * than one name: warehouse/contract!sign.htm backs CONTRACT_SIGN, PAY_PROVIDER_INFO,
 * SAFE_USER_SIGN and SAFE_PRESELL_SIGN, count!settlementNew.htm backs HOME_SETTLEMENT and
 * COUNT_SETTLEMENT_NEW_INFO, and fund/transfer!confirmReceipt.htm backs CONFIRM_RECEIPT and
 * FUND_TRANSFER_CONFIRM_RECEIPT_INFO.
 */
package com.pelsalix.zn.constants;

import com.pelsalix.app.framework.core.configure.SystemUrl;

import java.lang.reflect.Field;

/**
 * URl.java:所有网络请求地址
 */
public class URL {

    /**
     * Records the base prefix that every other field was built with. All fields below are set from
     * SystemUrl.BASE_URL during the same class initialisation, so at load time each of them starts
     * with exactly this text. resetValues depends on that, because it uses only this value's
     * length to decide how many leading characters to drop from each address. Within resetValues
     * this field is written only after the loop over the other fields has finished.
     */
    public static final String LAST_URL = SystemUrl.BASE_URL;
    /** 上传图片地址 */
    public static final String UPLOAD = SystemUrl.BASE_URL + "servlet/fileUpload.servlet";
    /** 用户注册 */
    public static final String SIGN_UP = SystemUrl.BASE_URL + "usersphere/user!register.htm";
    /** 用户名验证手机 */
    public static final String VERIFY_ACCOUNT = SystemUrl.BASE_URL + "usersphere/user!userExist.htm";
    /** 登录跳转 */
    public static final String CONFIRM_LOGIN = SystemUrl.BASE_URL + "login!confirm.htm";
    /** 上传头像 */
    public static final String UPDATE_FACE = SystemUrl.BASE_URL + "usersphere/user!face.htm";
    /** 发送验证码短信 */
    public static final String SEND_VALIDATE_CODE_MESSAGE = SystemUrl.BASE_URL + "usersphere/user!registerPhoneValidateCode.htm";
    /** 用户信息 */
    public static final String USER_MYINFO = SystemUrl.BASE_URL + "usersphere/user!myInfo.htm";
    /** 编辑用户资料 */
    public static final String UPDATE_USER_PROFILE = SystemUrl.BASE_URL + "usersphere/user!updateProfile.htm";
    /** 判断是否扮演指导 */
    public static final String GET_PARTNER_CONFIRM = SystemUrl.BASE_URL + "usersphere/guide!partnerConfirm.htm";
    /** 绑定银行卡 */
    public static final String BIND_BANK_ACCOUNT = SystemUrl.BASE_URL + "usersphere/bank!setAccount.htm";
    /** 初始化交易密码 */
    public static final String INIT_PASSWORD = SystemUrl.BASE_URL + "usersphere/guide!initPassword.htm";
    /** 订单列表 */
    public static final String ORDER_LIST = SystemUrl.BASE_URL + "trade/order!list.htm";
    /** 我的交易==>交易详情 */
    public static final String ORDER_ACCOUNT = SystemUrl.BASE_URL + "trade/order!detail.htm";
    /** 工程配置 */
    public static final String STATIC_CONFIG = SystemUrl.BASE_URL + "infrastructure/config.htm";
    /** 我的设置Or修改登录密码==>注销登录 */
    public static final String UNSUBSCRIBE = SystemUrl.BASE_URL + "login!logout.htm";
    /** 首页统计 */
    public static final String BACKLOG = SystemUrl.BASE_URL + "count!backlog.htm";
    /** 预售融资列表 */
    public static final String FINANCING = SystemUrl.BASE_URL + "trade/credit!list.htm";
    /** 忘记密码跳转==>修改登录密码 */
    public static final String MODIFY_PASSWORD = SystemUrl.BASE_URL + "usersphere/user!modifyPassword.htm";
    /** 获取版本 */
    public static final String GET_VERSION = SystemUrl.BASE_URL + "framework!version.htm";
    /** 消息推送列表 */
    public static final String MESSAGE_LIST = SystemUrl.BASE_URL + "message/push!list.htm";
    /** 通知公告列表 */
    public static final String ANNOUNCE_LIST = SystemUrl.BASE_URL + "archive/announce!list.htm";
    /** 是否有交易消息 */
    public static final String TRADE_MESSAGE = SystemUrl.BASE_URL + "message/push!tradeInfoMessage.htm";
    /** 获取未读信息 */
    public static final String GET_NO_READ_CNT = SystemUrl.BASE_URL + "message/push!getNoreadCnt.htm";
    /** 资料档案==>通知公告详情 */
    public static final String ANNOUNCE_DETAIL = SystemUrl.BASE_URL + "archive/announce!view.htm";
    /** 设置新密码 */
    public static final String RESET_PASSWORD = SystemUrl.BASE_URL + "usersphere/user!resetPasswordByMobile.htm";
    /** 申请预约入库 */
    public static final String APPLY_INTO_STOCK = SystemUrl.BASE_URL + "warehouse/appointment!save.htm";
    /** 更新预约入库 */
    public static final String UPDATE_APPLY_INTO_STOCK = SystemUrl.BASE_URL + "warehouse/appointment!update.htm";
    /** 预约入库列表 */
    public static final String APPLY_BOOK_INTO_STOCK_LIST = SystemUrl.BASE_URL + "warehouse/appointment!list.htm";
    /** 预约入库详情 */
    public static final String APPLY_BOOK_INTO_STOCK_DETAILS = SystemUrl.BASE_URL + "warehouse/stockSheet!info.htm";
    /** 入库申请列表 */
    public static final String APPLY_INTO_STOCK_LIST = SystemUrl.BASE_URL + "warehouse/stockSheet!list.htm";
    /** 仓单首页 */
    public static final String WAREHOUSE_RECEIPT = SystemUrl.BASE_URL + "warehouse/stock!find.htm";
    /** 库存==>仓单详情 */
    public static final String STOCK_INFO = SystemUrl.BASE_URL + "warehouse/stock!info.htm";
    /** 库存==>挂牌报价 */
    public static final String QUOTE_STOCK_DETAIL = SystemUrl.BASE_URL + "warehouse/stock!sellInfo.htm";
    /** 预售大厅 */
    public static final String PRESELL_LIST = SystemUrl.BASE_URL + "credit/presell!list.htm";
    /** 申请页面跳转 */
    public static final String PRESELL_APPLY_INFO = SystemUrl.BASE_URL + "credit/presell!creditApplyInfo.htm";
    /** 预售申请 */
    public static final String PRESELL_APPLY = SystemUrl.BASE_URL + "credit/presell!apply.htm";
    /** 预售申请==>主页 */
    public static final String PRESELL_APPLY_DETAIL = SystemUrl.BASE_URL + "credit/presell!info.htm";
    /** 取消预售 */
    public static final String CANCEL_APPLY_PRESELL = SystemUrl.BASE_URL + "credit/userSale!cancel.htm";
    /** 赎货 */
    public static final String REDEMPTION_LIST = SystemUrl.BASE_URL + "credit/redemption!list.htm";
    /** 赎货申请 */
    public static final String REDEMPTION_APPLY = SystemUrl.BASE_URL + "credit/redemption!apply.htm";
    /** 赎货==>主页 */
    public static final String REDEMPTION_APPLY_DETAIL = SystemUrl.BASE_URL + "credit/redemption!info.htm";
    /** 赎货 ==>申请 */
    public static final String REDEMPTION_APPLY_INFO = SystemUrl.BASE_URL + "credit/redemption!creditApplyInfo.htm";
    /** 提货申请 */
    public static final String STOCKOUT_APPLY = SystemUrl.BASE_URL + "warehouse/stockOut!apply.htm";
    /** 提货申请列表 */
    public static final String STOCKOUT_LIST = SystemUrl.BASE_URL + "warehouse/stockOut!list.htm";
    /** 提货申请==>主页 */
    public static final String STOCKOUT_APPLY_LIST = SystemUrl.BASE_URL + "warehouse/stockOut!info.htm";
    /** 提货申请获取可提取数量 */
    public static final String STOCKOUT_APPLY_INFO = SystemUrl.BASE_URL + "warehouse/stockOut!creditApplyInfo.htm";
    /** 用户获取订单编号 */
    public static final String GET_ORDER_NO = SystemUrl.BASE_URL + "trade/order!no.htm";
    /** 检查订单 */
    public static final String CHECK_ORDER = SystemUrl.BASE_URL + "trade/order!check.htm";
    /** 创建订单 */
    public static final String CREATE_ORDER = SystemUrl.BASE_URL + "trade/order!create.htm";
    /** 发布交易信息 */
    public static final String PUST_TRADE_MSG = SystemUrl.BASE_URL + "trade/order!push.htm";
    /** 更改订单 */
    public static final String MODIFY_ORDER = SystemUrl.BASE_URL + "trade/order!modify.htm";
    /** 取消订单 */
    public static final String CANCEL_ORDER = SystemUrl.BASE_URL + "trade/order!cancel.htm";
    /** 交易确认收款结算订单 */
    public static final String CONFIRM_ORDER = SystemUrl.BASE_URL + "trade/order!confirmTrade.htm";
    /** 支付页面 */
    public static final String PAY_ORDER = SystemUrl.BASE_URL + "trade/order!pay.htm";
    /** 结算支付前确认收货 */
    public static final String CONFIRM_GOODS = SystemUrl.BASE_URL + "trade/order!confirmGoods.htm";
    /** 结算货款支付前确认收款 */
    public static final String CONFIRM_CASH = SystemUrl.BASE_URL + "trade/order!confirmCash.htm";
    /** 结算预售开票支付前确认收到发票 */
    public static final String CONFIRM_RECEIVE_INVOICE = SystemUrl.BASE_URL + "trade/order!confirmInvoice.htm";
    /** 转账支付提交 */
    public static final String TRANSFER_PAY = SystemUrl.BASE_URL + "fund/transfer!doPay.htm";
    /** 转账历史信息 */
    public static final String TRANSFER_LIST = SystemUrl.BASE_URL + "fund/transfer!list.htm";
    /** 转账信息详情 */
    public static final String TRANSFER_DETAIL = SystemUrl.BASE_URL + "fund/transfer!detail.htm";
    /** 充值页面 */
    public static final String RECHARGE = SystemUrl.BASE_URL + "payment/paTrans!recharge.htm";
    /** 查询PA账户信息 */
    public static final String ACCOUNT_INFO = SystemUrl.BASE_URL + "payment/paTrans!accountInfo.htm";
    /** 查询银行存管出入金余额 */
    public static final String BANK_BANLANCE_INFO = SystemUrl.BASE_URL + "payment/paTrans!bankBanlanceInfo.htm";
    /** 平台确认收款 */
    public static final String CONFIRM_RECEIPT = SystemUrl.BASE_URL + "fund/transfer!confirmReceipt.htm";
    /** 改变消息是否读取 */
    public static final String CHG_MESSAGE_STATUS = SystemUrl.BASE_URL + "message/push!chgeMessageStatus.htm";
    /** 订单交易发货确认发货 */
    public static final String CONFIRM_SEND_GOODS = SystemUrl.BASE_URL + "trade/order!sendGoods.htm";
    /** 寄送发票 */
    public static final String CONFIRM_SEND_INVOICE = SystemUrl.BASE_URL + "trade/order!sendInvoice.htm";
    /** 修改交易密码 */
    public static final String MODIFY_PAY_PSWD = SystemUrl.BASE_URL + "fund/account!modifyPassword.htm";
    /** 查询用户绑定的银行卡 */
    public static final String BANK_CARD_LIST = SystemUrl.BASE_URL + "usersphere/bank!bankAccounts.htm";
    /** 删除银行账户 */
    public static final String DELETE_BANK_ACT = SystemUrl.BASE_URL + "usersphere/bank!delBankAccount.htm";
    /** 添加认证账户 */
    public static final String ADD_BANK_ACT = SystemUrl.BASE_URL + "usersphere/bank!addBankAccount.htm";
    /** 取消发起人或买方转账请求 */
    public static final String TRANSFER_CANCEL = SystemUrl.BASE_URL + "fund/transfer!cancel.htm";
    /** 款项未到情/ 货未到情况 */
    public static final String TRANSFER_NOT_RECEIPT = SystemUrl.BASE_URL + "fund/transfer!confirmNotReceipt.htm";
    /** 首页 */
    public static final String WEL_COUNT = SystemUrl.BASE_URL + "count!index.htm";
    /** 我的首页 */
    public static final String HOME_MY = SystemUrl.BASE_URL + "count!my.htm";
    /** 交易首页 */
    public static final String HOME_TRADE = SystemUrl.BASE_URL + "count!trade.htm";
    /** 预售首页 */
    public static final String HOME_PRESELL = SystemUrl.BASE_URL + "count!presell.htm";
    /** 平台确认赎货 */
    public static final String REDEMPTION_USER_CONFIRM = SystemUrl.BASE_URL + "credit/redemption!confirm.htm";
    /** 不同意赎货 */
    public static final String REDEMPTION_USER_REJECT = SystemUrl.BASE_URL + "credit/redemption!reject.htm";
    /** 用户仓单里可以用来回购的商品 */
    public static final String SELECTABLE_REPAY_PRODUCT = SystemUrl.BASE_URL + "warehouse/stock!tradeProductCategoryList.htm";
    /** 取消赎货申请 */
    public static final String CANCEL_REDEEM = SystemUrl.BASE_URL + "credit/redemption!cancel.htm";
    /** 取消预售申请 */
    public static final String CANCEL_PRESELL = SystemUrl.BASE_URL + "credit/presell!cancel.htm";
    /** 确认提货 */
    public static final String OUTSTOCK_USER_CONFIRM = SystemUrl.BASE_URL + "warehouse/stockOut!confirm.htm";
    /** 取消提货申请(回购) */
    public static final String CANCEL_OUTSTOCK = SystemUrl.BASE_URL + "warehouse/stockOut!cancel.htm";
    /** 客户选择预售同意提货*/
    public static final String OUTSTOCK_USER_REJECT = SystemUrl.BASE_URL + "warehouse/stockOut!reject.htm";
    /** 根据tradeId获取结算信息*/
    public static final String SETTLEMENT_BY_TRADEID = SystemUrl.BASE_URL + "trade/order!tradeSettlement.htm";
    /** 交易确认结算*/
    public static final String TRADE_CONFIRM_SETTLEMENT = SystemUrl.BASE_URL + "trade/order!settlementConfirm.htm";
    /** 否认结算*/
    public static final String TRADE_REJECT_SETTLEMENT = SystemUrl.BASE_URL + "trade/order!settlementReject.htm";
    /** 获取公告以及广告正文*/
    public static final String GET_ARCHIVE_CONTENT = SystemUrl.BASE_URL + "archive/announce!content.htm";
    /** 修改pushId地址*/
    public static final String UPDATE_PUSHID = SystemUrl.BASE_URL + "usersphere/user!updatePushId.htm";
    /** 修改手机号码*/
    public static final String MODIFY_PHONE = SystemUrl.BASE_URL + "usersphere/user!modifyMobile.htm";
    /** 预售大厅列表*/
    public static final String PRESELL_HALL = SystemUrl.BASE_URL + "credit/presell!hall.htm";
    /** 预售申请前信息获取*/
    public static final String PRESELL_INFO = SystemUrl.BASE_URL + "credit/presell!hallInfo.htm";
    /** 我的现货*/
    public static final String MY_DEITY = SystemUrl.BASE_URL + "warehouse/stock!deity.htm";
    /** 现货详情信息*/
    public static final String DEITY_INFO = SystemUrl.BASE_URL + "warehouse/stock!deityInfo.htm";
    /** 求购接口*/
    public static final String STOCK_BUY = SystemUrl.BASE_URL + "warehouse/stock!buy.htm";
    /** 出售接口*/
    public static final String STOCK_SELL = SystemUrl.BASE_URL + "warehouse/stock!sell.htm";
    /** 品种出售挂牌和求购挂牌保存接口*/
    public static final String STOCK_SAVE_PRICE = SystemUrl.BASE_URL + "warehouse/stock!savePrice.htm";
    /** 公开挂牌接口*/
    public static final String PUBLIC_QUOTE = SystemUrl.BASE_URL + "warehouse/stock!publicPrice.htm";
    /** 私密挂牌接口*/
    public static final String PRIVATE_QUOTE = SystemUrl.BASE_URL + "warehouse/stock!fixPrice.htm";
    /** 现货快速搜索接口*/
    public static final String STOCK_SEARCH = SystemUrl.BASE_URL + "warehouse/stock!search.htm";
    /** 订单信息创建前的获取信息*/
    public static final String ORDER_CREATE_INFO = SystemUrl.BASE_URL + "trade/order!createInfo.htm";
    /** 首页结清待办事项*/
    public static final String HOME_SETTLEMENT = SystemUrl.BASE_URL + "count!settlementNew.htm";
    /** 资金转移结清待办事项*/
    public static final String TRANSFER_COUNT = SystemUrl.BASE_URL + "fund/transfer!count.htm";
    /** 获取服务器时间*/
    public static final String SERVER_TIME = SystemUrl.BASE_URL + "framework!serverTime.htm";
    /** 获取预售费用信息*/
    public static final String GET_PRESELL_FEES = SystemUrl.BASE_URL + "credit/presell!feesInfo.htm";
    /** 获取赎货费用信息*/
    public static final String GET_REDEMTION_FEES = SystemUrl.BASE_URL + "credit/redemption!feesInfo.htm";
    /** 获取图形验证码*/
    public static final String GET_IMG_CODE = SystemUrl.BASE_URL + "usersphere/user!imgCode.htm";
    /** 手机应用用户举报保存接口*/
    public static final String USER_REPORT = SystemUrl.BASE_URL + "usersphere/user!report.htm";
    /** 获取配置表最新版本*/
    public static final String GET_CONFIG_VERSION = SystemUrl.BASE_URL + "infrastructure/config!version.htm";
    /** 我的资金 */
    public static final String MY_FUND = SystemUrl.BASE_URL + "fund/account!detail.htm";
    /** 开户申请 */
    public static final String OPEN_ACCOUNT = SystemUrl.BASE_URL + "payment/create.htm";
    /** 开户信息 */
    public static final String OPEN_ACCOUNT_INFO = SystemUrl.BASE_URL + "payment/create!info.htm";
    /** 获取开户所需信息 */
    public static final String VITUAL_CARDINFO = SystemUrl.BASE_URL + "payment/create!virtualInfo.htm";
    /** 绑定银行卡 */
    public static final String BIND_CARD = SystemUrl.BASE_URL + "payment/bankCard!bind.htm";
    /** 返回充值动态码 */
    public static final String PAYMENT_RETURN = SystemUrl.BASE_URL + "payment/return.htm";
    /** 确认支付 */
    public static final String MS_PAY = SystemUrl.BASE_URL + "payment/trans!pay.htm";
    /** 用款申请>获取用款申请信息参数 */
    public static final String LOANUSE_FIND = SystemUrl.BASE_URL + "funduse/loanUse!find.htm";
    /** 用款申请>保存用款申请信息 */
    public static final String LOANUSE_DETL = SystemUrl.BASE_URL + "funduse/loanUse!detail.htm";
    /** 查看预约入库信息 */
    public static final String APPOINTMENT_INFO = SystemUrl.BASE_URL + "warehouse/appointment!info.htm";
    /** 获得提款可提数金额 */
    public static final String EXTRACT_INFO = SystemUrl.BASE_URL + "fund/extract!info.htm";
    /** 提款申请提交 */
    public static final String EXTRACT_APPLY = SystemUrl.BASE_URL + "fund/extract!apply.htm";
    /** 确认提款 */
    public static final String MS_DRAWCASH = SystemUrl.BASE_URL + "payment/trans!extract.htm";
    /** 查询开户绑卡信息 */
    public static final String OPENBIND_INFO = SystemUrl.BASE_URL + "fund/account!bindInfo.htm";
    /** 切换银行卡 */
    public static final String UNBIND_CARD = SystemUrl.BASE_URL + "payment/bankCard!unbind.htm";
    /** 查询提款申请列表 */
    public static final String EXTRACT_APPLY_REC = SystemUrl.BASE_URL + "fund/extract!list.htm";
    /** 取消提款申请 */
    public static final String EXTRACT_APPLY_CANCEL = SystemUrl.BASE_URL + "fund/extract!cancel.htm";
    /** 查询流水列表 */
    public static final String CAPITAL_TURNOVER = SystemUrl.BASE_URL + "fund/detail!list.htm";
    /** 用户确认 */
    public static final String USER_CONFIRM = SystemUrl.BASE_URL + "usersphere/user!confirm.htm";
    /** 获取广告 */
    public static final String GET_ADS = SystemUrl.BASE_URL + "archive/announce!advertisement.htm";
    /** 更多仓库列表 */
    public static final String WAREHOUST_LIST = SystemUrl.BASE_URL + "warehouse/warehouse!find.htm";
    /** 申请成功仓库列表 */
    public static final String MY_WAREHOUSES = SystemUrl.BASE_URL + "warehouse/warehouse!findMyWarehouse.htm";
    /** 获取仓库详情 */
    public static final String WAREHOUSE_DETAIL = SystemUrl.BASE_URL + "warehouse/warehouse!detail.htm";
    /** 我的指导企业 */
    public static final String MY_PARTNER = SystemUrl.BASE_URL + "usersphere/partner!find.htm";
    /** 当前数据统计 */
    public static final String GOOD_TOTAL = SystemUrl.BASE_URL + "fund/account!goodsTotal.htm";
    /** 取消预约入库 */
    public static final String DEL_APPOINT = SystemUrl.BASE_URL + "warehouse/appointment!cancel.htm";
    /** 错误报告 */
    public static final String REPORT_ERROR = SystemUrl.BASE_URL + "infrastructure/config!reportError.htm";
    /** 我的采购商列表 */
    public static final String PURCHASER_LIST = SystemUrl.BASE_URL + "usersphere/partner!findPurchaser.htm";
    /** 添加采购商********保存指导关系 */
    public static final String SAVE_PARTNER = SystemUrl.BASE_URL + "usersphere/partner!savePartner.htm";
    /** 获取购货合同列表 */
    public static final String CONTRACT_LIST = SystemUrl.BASE_URL + "warehouse/contract!find.htm";
    /** 获取会员合同列表 */
    public static final String GET_MEMBER_CONTRACT = SystemUrl.BASE_URL + "warehouse/contract!findMember.htm";
    /** 获取会员合同 */
    public static final String GET_MEMBER_CONTRACT_HTM = SystemUrl.BASE_URL + "warehouse/contract!findMemberHtm.htm";
    /** 确认合同并跳入第三方提交订单 */
    public static final String CONTRACT_CONFIRM = SystemUrl.BASE_URL + "warehouse/contract!confirm.htm";
    /** 第三方回调 */
    public static final String CONTRACT_SIGN = SystemUrl.BASE_URL + "warehouse/contract!sign.htm";
    /** 查询单份电子合同信息 */
    public static final String CONTRACT_DETAIL = SystemUrl.BASE_URL + "warehouse/contract!detail.htm";
    /** 重新开通的用户重新确认合同 */
    public static final String CONTRACT_IS_CONFIRM = SystemUrl.BASE_URL + "warehouse/contract!isConfirm.htm";
    /** 预售确认合同 */
    public static final String PRESELL_CONTRACT_CONFIRM = SystemUrl.BASE_URL + "credit/presell!confirm.htm";
    /** 支付服务商费用 */
    public static final String PAY_PROVIDER = SystemUrl.BASE_URL + "credit/presell!payProvider.htm";
    /** 合同签署页 */
    public static final String PAY_PROVIDER_INFO = SystemUrl.BASE_URL + "warehouse/contract!sign.htm";
    /** 进入余款支付 */
    public static final String PAY_PAY_SURPLU = SystemUrl.BASE_URL + "trade/order!paySurplus.htm";
    /** 获取用户已绑定的银行卡 */
    public static final String FIND_RECEIVERBANKACCOUNTS = SystemUrl.BASE_URL + "fund/account!findReceiverBankAccounts.htm";
    /** 最近转账 */
    public static final String RECENT_TRANSFER = SystemUrl.BASE_URL + "fund/transfer!clientTransferList.htm";
    /** 查询平台银行账户 */
    public static final String TRANSFER_WHO = SystemUrl.BASE_URL + "fund/account!findPlatformBankAccount.htm";
    /** 查询是否已经开户 */
    public static final String LOOK_ACCOUNT = SystemUrl.BASE_URL + "fund/account!findBankAccount.htm";
    /** 个人转账 */
    public static final String CUSTOME_TRANSFER = SystemUrl.BASE_URL + "fund/transfer!transferByClient.htm";
    /** 个人转账入比例 */
    public static final String CUSTOME_TRANSFER_FEES = SystemUrl.BASE_URL + "fund/transfer!transferByFees.htm";
    /** 开户信息 */
    public static final String FIND_OPENACCOUNT = SystemUrl.BASE_URL + "fund/account!accountInfo.htm";
    /** 平安入款相关银行卡 */
    public static final String PA_LIST = SystemUrl.BASE_URL + "fund/extract!applyPAList.htm";
    /** 现货>出售 批量挂拆单 */
    public static final String HANG_SPLIT = SystemUrl.BASE_URL + "warehouse/stock!hangSplit.htm";
    /** 数据字典 */
    public static final String DATA_DICT = SystemUrl.BASE_URL + "framework!dataDict.htm";
    /**
     * 获取APP应用目录及权限归属
     */
    public static final String APP_CATALOG = SystemUrl.BASE_URL + "usersphere/user!findUserAPPCatalogAuthority.htm";
    /**
     * 取消挂牌
     */
    public static final String CANCEL_LISTING = SystemUrl.BASE_URL + "warehouse/stock!cancelHang.htm";

    /**
     * 品种详情
     */
    public static final String PRODUCT_DETAIL = SystemUrl.BASE_URL + "product/productProperty!findProductCategory.htm";
    /**
     * 产品属性
     */
    public static final String PRODUCT_PROTERIES = SystemUrl.BASE_URL + "product/productProperty!findProductProperty.htm";
    /**
     * 品种列表
     */
    public static final String PRODUCT_INFO = SystemUrl.BASE_URL + "product/productCategory!info.htm";
    /**
     * 自有仓单出售公开接口
     */
    public static final String SELF_PUBLIC_QUOTE = SystemUrl.BASE_URL + "warehouse/stock!publicPriceBySelf.htm";
    /**
     * 求购页面信息接口
     */
    public static final String SELF_PRICE_INFO = SystemUrl.BASE_URL + "trade/priceInfo!price.htm";
    /**
     * 出售页面信息接口
     */
    public static final String PRIVATE_PRICE_INFO= SystemUrl.BASE_URL + "trade/priceInfo!privatePrice.htm";
    /**
     * 我的仓库申请提交接口
     */
    public static final String MEMBERWHS_APPLY = SystemUrl.BASE_URL + "warehouse/warehouse!memberApply.htm";
    /**
     * 我的库存标准接口
    */
    public static final String MY_STOCK_STANDARD = SystemUrl.BASE_URL + "warehouse/stockStandard!find.htm";
    /**
     * 个人费用列表
     */
    public static final String PERSON_FEES = SystemUrl.BASE_URL + "fees/personFees!list.htm";
    /**
     * 根据tradeId判断是否移仓。
     */
    public static final String SHORT_BUSINESS = SystemUrl.BASE_URL + "trade/order!shortBusiness.htm";
    /**
     * 新增提货人信息
     */
    public static final String ADD_PICKINFO = SystemUrl.BASE_URL + "warehouse/pickerInfo!save.htm";
    /**
     * 更新提货人信息
     */
    public static final String UPDATE_PICKINFO = SystemUrl.BASE_URL + "warehouse/pickerInfo!update.htm";
    /**
     * 删除提货人信息
     */
    public static final String DEL_PICKINFO = SystemUrl.BASE_URL + "warehouse/pickerInfo!delete.htm";
    /**
     * 获取默认提货人信息
     */
    public static final String DEFAULT_PICKINFO = SystemUrl.BASE_URL + "warehouse/pickerInfo!findDefault.htm";
    /**
     * 提货人信息列表
     */
    public static final String LIST_PICKINFO = SystemUrl.BASE_URL + "warehouse/pickerInfo!list.htm";
    /**
     * 标准选择下拉选项接口
     */
    public static final String GET_STANDARD_SELECTOR = SystemUrl.BASE_URL + "product/productStandard!findStandardInfo.htm";
    /**
     * 标准扩展属性로드
     */
    public static final String FIND_STANDARD_DATA = SystemUrl.BASE_URL + "product/productStandard!findStandardData.htm";
    /**
     * 获得排名结果
     */
    public static final String COUNT_RANKING = SystemUrl.BASE_URL + "count!ranking.htm";
    //交易排名
    public static final String RANK_LIST = SystemUrl.BASE_URL + "count!countPaySuccess.htm";
    /**
     * 货款转移提交接口
     */
    public static final String CHANGE_WAREHS_APPLY = SystemUrl.BASE_URL + "warehouse/changeWarehouse!apply.htm";
    /**
     * 货款转移申请列表
     */
    public static final String CHANGE_WAREHS_APPLY_LIST = SystemUrl.BASE_URL + "warehouse/changeWarehouse!list.htm";
    /**
     * 货款转移申请详情
     */
    public static final String CHANGE_WAREHS_APPLY_DETAILS = SystemUrl.BASE_URL + "warehouse/changeWarehouse!info.htm";
    /**
     * 取消货款转移
     */
    public static final String CHANGE_WAREHS_CANCEL = SystemUrl.BASE_URL + "warehouse/changeWarehouse!cancel.htm";
    /**
     * 内转品种提交接口
     */
    public static final String INNER_TRANSFER_APPLY = SystemUrl.BASE_URL + "warehouse/categoryTransform!apply.htm";


    /**
     * 到期信用提交接口
     */
    public static final String EXPIRE_CREDIT_APPLY = SystemUrl.BASE_URL + "credit/delay!apply.htm";
    /**
     * 品种内转申请列表
     */
    public static final String INNER_TRANSFER_APPLY_LIST = SystemUrl.BASE_URL + "warehouse/categoryTransform!list.htm";
    /**
     * 取消品种内转
     */
    public static final String INNER_TRANSFER_CANCEL = SystemUrl.BASE_URL + "warehouse/categoryTransform!cancel.htm";
    /**
     * 更新证件图片
     */
    public static final String UPDATE_CARD_PIC = SystemUrl.BASE_URL + "usersphere/user!card.htm";
    /**
     * 首页分享挂单
     */

    public static final String SHARE_HANG = SystemUrl.BASE_URL + "archive/share!hang.htm";
    /**
     * 首页快讯
     */

    public static final String NEW_FLASH = SystemUrl.BASE_URL + "archive/newsFlash!list.htm";
    /**
     * 我的关注
     */
    public static final String LIST_MY_CONCERN = SystemUrl.BASE_URL + "usersphere/userAttention!list.htm";
    /**
     * 删除关注
     */
    public static final String DEL_CONCERNS = SystemUrl.BASE_URL + "usersphere/userAttention!delBatch.htm";
    /**
     * 添加关注
     */
    public static final String ADD_CONCERNS = SystemUrl.BASE_URL + "usersphere/userAttention!addBacth.htm";
    /**
     * 关注列表
     */
    public static final String CONCERN_LIST = SystemUrl.BASE_URL + "archive/attention!list.htm";
    /**
     * 员工认证参数
     */
    public static final String BOSSSTAFF_SELECT = SystemUrl.BASE_URL + "usersphere/bossStaff!fixRole.htm";
    /**
     * 我的认证我认证员工
     */
    public static final String MY_BOSSSTAFF = SystemUrl.BASE_URL + "usersphere/bossStaff!find.htm";
    /**
     * 我的认证认证我的人
     */
    public static final String NOT_MY_BOSSSTAFF = SystemUrl.BASE_URL + "usersphere/bossStaff!findNoFix.htm";
    /**
     * 删除认证
     */
    public static final String DEL_MY_BOSSSTAFF = SystemUrl.BASE_URL + "usersphere/bossStaff!del.htm";
    /**
     * 新建确认
     */
    public static final String ADD_MY_BOSSSTAFF = SystemUrl.BASE_URL + "usersphere/bossStaff!add.htm";
    /**
     * 新建确认查询状态
     */
    public static final String FIND_VALIADATE_STATUS = SystemUrl.BASE_URL + "usersphere/bossStaff!findStatusById.htm";
    /**
     * 验证同意
     */
    public static final String VALIADATE_AGREE = SystemUrl.BASE_URL + "usersphere/bossStaff!confirm.htm";
    /**
     * 验证拒绝
     */
    public static final String VALIADATE_REJECT = SystemUrl.BASE_URL + "usersphere/bossStaff!reject.htm";
    /**
     * 查询内转限额
     */
    public static final String FIND_INNERTRANSFER_LIMIT = SystemUrl.BASE_URL + "warehouse/categoryTransform!findLimit.htm";
    /**
     * 交易订单历史
     */
    public static final String FIND_ORDER_HISTORY = SystemUrl.BASE_URL + "trade/orderHistory!list.htm";
    /**
     * 用当前用户的到期信息列表。(借款人)
     */
    public static final String LIST_USERCREDIT_DELAY = SystemUrl.BASE_URL + "credit/delay!list.htm";
    /**
     * 到期信用详情。(借款人)
     */
    public static final String DETAIL_USERCREDIT_DELAY = SystemUrl.BASE_URL + "credit/delay!info.htm";
    /**
     * 用当前用户的到期信息列表。(放款人)
     */
    public static final String LIST_USERCREDIT_DELAYLOG = SystemUrl.BASE_URL + "credit/delayLog!list.htm";
    /**
     * 到期信用详情。(放款人)
     */
    public static final String DETAIL_USERCREDIT_DELAYLOG = SystemUrl.BASE_URL + "credit/delayLog!info.htm";
    /**
     * 还款(到期信用--放款人)
     */
    public static final String PAY_BACK = SystemUrl.BASE_URL + "payment/trans!payBack.htm";
    /**
     * 获取即将到期信用信息
     */
    public static final String EXPIRE_CREDIT_MSG = SystemUrl.BASE_URL + "credit/credit!getUserExpireCreditMsg.htm";
    /**
     * 获取到期信用(借款人)
     */
    public static final String EXPIRE_CREDIT_NUM = SystemUrl.BASE_URL + "credit/credit!getUserExpiredCreditMsg.htm";
    /**
     * 是否需要提示开户
     */
    public static final String HINT_OPEN_ACCOUNT = SystemUrl.BASE_URL + "usersphere/user!isHint.htm";
    /**
     * 是否需要提示付款
     */
    public static final String IS_PAY_TIPS = SystemUrl.BASE_URL + "usersphere/userExtra!isPayTips.htm";
    /**
     * 修改是否需要提示付款
     */
    public static final String UPDATA_PAY_TIPS = SystemUrl.BASE_URL + "usersphere/userExtra!updatePayTips.htm";
    /**
     * 查询上市品种
     */
    public static final String FIND_LISTING_PRODUCT = SystemUrl.BASE_URL + "product/productCategory!findListing.htm";
    /**
     * 根据品种ID查询品种信息
     */
    public static final String FIND_PRODUCT_CATEGORY = SystemUrl.BASE_URL + "product/productCategory!find.htm";

    /*用户查看费用列表*/
    public static final String INFO_TRADE_FEE = SystemUrl.BASE_URL + "fees/tradeFee!info.htm";
    /*获取快捷支付银行卡绑定的手机号*/
    public static final String SAFE_SIGN_VALIDATE = SystemUrl.BASE_URL + "warehouse/contract!bankCardValidate.htm";
    /*获取自动委托这开户*/
    public static final String SAFE_SIGN_OPENACCOUNT = SystemUrl.BASE_URL + "warehouse/contract!openAccount.htm";
    /*获取智能委托授权发送验证码*/
    public static final String SAFE_SIGN_VERIFY = SystemUrl.BASE_URL + "warehouse/contract!sendVerifiCode.htm";
    /*用户签署合同接口*/
    public static final String SAFE_USER_SIGN = SystemUrl.BASE_URL + "warehouse/contract!sign.htm";
    /*用户签署预售合同接口*/
    public static final String SAFE_PRESELL_SIGN = SystemUrl.BASE_URL + "warehouse/contract!sign.htm";
    /*服务商扫码预约入库*/
    public static final String ADD_FROM_QRCODE = SystemUrl.BASE_URL+"warehouse/stockSheet!addFromQRCode.htm";
      /*删除二维码*/
    public static final String DELETE_ALL_QRCODE = SystemUrl.BASE_URL+"warehouse/stockSheet!deletedAllQRCode.htm";
      /*获取二维码*/
    public static final String FIND_FROM_QRCODE = SystemUrl.BASE_URL + "warehouse/stockSheet!findFromQRCode.htm";
    /*获取省接口*/
    public static final String AREA_PROVINCE = SystemUrl.BASE_URL + "area/province!find.htm";
    /*获取市接口*/
    public static final String AREA_CITY = SystemUrl.BASE_URL + "area/city!find.htm";
    /*获取银行卡详情接口*/
    public static final String BANK_BANKINFO = SystemUrl.BASE_URL + "bank/bankInfo!find.htm";
    /*获取所有银行*/
    public static final String BANK_BANKINFO_LIST = SystemUrl.BASE_URL + "bank/bankInfo!list.htm";
    /*绑定认证账户到个人用户账户信息接口*/
    public static final String BANK_BANK_USERSOSPHERE = SystemUrl.BASE_URL + "usersphere/bank!bind.htm";
    /*绑定认证账户回调接口*/
    public static final String BANK_VERIFY_USERSOSPHERE = SystemUrl.BASE_URL + "usersphere/bank!backVerify.htm";
    /*忘记交易密码重置-能记原密码*/
    public static final String RESET_TRADE_PASSWOD_FORGET = SystemUrl.BASE_URL + "usersphere/tradePasswod!forgetTradePasswordRemember.htm";
    /*忘记交易密码重置-忘记原密码*/
    public static final String RESET_TRADE_PASSWOD_NO_FORGET = SystemUrl.BASE_URL + "usersphere/tradePasswod!forgetTradePasswordNotRemember.htm";
    /*忘记交易密码验证码获取接口*/
    public static final String RESET_TRADE_PASSWOD_CODE = SystemUrl.BASE_URL + "usersphere/tradePasswod!authCode.htm";
    /*获取转账验证码*/
    public static final String OBTAIN_PASSWOD_CODE = SystemUrl.BASE_URL + "fund/transfer!authCode.htm";
    /*品种内转ID获取申请详情接口*/
    public static final String CATEGORY_TRANSFORM_DETAILS = SystemUrl.BASE_URL + "warehouse/categoryTransform!info.htm";
    /*删除认证账户*/
    public static final String USERSPHERE_DELCARD = SystemUrl.BASE_URL + "usersphere/user!delCard.htm";
    /*认证远程接口*/
    public static final String USERSPHERE_INFO = SystemUrl.BASE_URL + "usersphere/user!info.htm";
    /*到期融资撤销接口*/
    public static final String CANCEL_CREDIT = SystemUrl.BASE_URL + "credit/delay!cancel.htm";
    /**  求购接口列表 */
    public static final String PRICE_INFO_LIST = SystemUrl.BASE_URL + "trade/priceInfo!list.htm";
    /**  求购撤销接口 */
    public static final String CANCEL_PRICE_INFO = SystemUrl.BASE_URL + "trade/priceInfo!cancel.htm";
    /**  求购详情接口 */
    public static final String PRICEINFO_INFO = SystemUrl.BASE_URL + "trade/priceInfo!info.htm";
    /**  待办本金和利息 */
    public static final String COUNT_SETTLEMENT_NEW_INFO = SystemUrl.BASE_URL + "count!settlementNew.htm";
    /**  待办 */
    public static final String COUNT_WAIT_TASK_INFO = SystemUrl.BASE_URL + "count!waitTask.htm";
    /**  盘点接口列表 */
    public static final String TAKE_STOCK_INFO = SystemUrl.BASE_URL + "warehouse/takeStock!list.htm";
    /**  点击盘点接口时查找标准 */
    public static final String FIND_TAKE_STOCK_STANDARD_INFO = SystemUrl.BASE_URL + "warehouse/takeStock!findStockStandard.htm";
    /**  删除待办事项 */
    public static final String COUNT_DELETE_WAIT_TASK_INFO = SystemUrl.BASE_URL + "count!deleteWaitTask.htm";
    /**  待办及系统消息数量 */
    public static final String COUNT_WAIT_TASK_MASSAGE_INFO = SystemUrl.BASE_URL + "count!getWaitTaskAndMassageCount.htm";
    /**  获取物流地址列表 */
    public static final String COUNT_DELIVERY_ADDRESS_INFO = SystemUrl.BASE_URL + "usersphere/deliveryAddress!list.htm";
    /**  新增物流地址 */
    public static final String COUNT_DELIVERY_ADDRESS_SAVE_INFO = SystemUrl.BASE_URL + "usersphere/deliveryAddress!save.htm";
    /**  修改默认地址 */
    public static final String COUNT_DELIVERY_ADDRESS_CHANGEDEFAULT_INFO = SystemUrl.BASE_URL + "usersphere/deliveryAddress!changeDefault.htm";
    /**  删除物流地址 */
    public static final String COUNT_DELIVERY_ADDRESS_DELETE_INFO = SystemUrl.BASE_URL + "usersphere/deliveryAddress!delete.htm";
    /**  默认物流地址 */
    public static final String COUNT_DELIVERY_ADDRESS_GETDEFAULT_INFO = SystemUrl.BASE_URL + "usersphere/deliveryAddress!getDefault.htm";
    /**  附加上传发货时的物流信息 */
    public static final String APPEDN_SEND_GOODS_ATTACHMENT_INFO = SystemUrl.BASE_URL + "trade/order!appednSendGoodsAttachment.htm";
    /**  关闭预售款支付 */
    public static final String DISABLE_CREDIT_PAY_REMIND_INFO = SystemUrl.BASE_URL + "trade/order!disableCreditPayRemind.htm";
    /**  服务商点击开启预售款支付通知 */
    public static final String SEND_CREDIT_PAY_REMIND_INFO = SystemUrl.BASE_URL + "trade/order!sendCreditPayRemind.htm";
    /**  首页进去获取身份信息 */
    public static final String BXT_IDENTITY_INFO = SystemUrl.BASE_URL + "bxt/bxtIdentity!info.htm";
    /**  获取通告单信息 */
    public static final String ANNOUNCE_CATALOG_TREE_INFO = SystemUrl.BASE_URL + "archive/announce!catalogTree.htm";
    /**  判断是否有未成交订单--(采购商)立即购买跳转时查询 */
    public static final String HAVE_VALID_INFO = SystemUrl.BASE_URL + "trade/priceInfo!haveValid.htm";
    /**  借款列表 */
    public static final String BXT_LOAN_LIST_INFO = SystemUrl.BASE_URL + "bxt/loan!list.htm";
    /**  借款详情 */
    public static final String BXT_LOAN_DETAIL_INFO = SystemUrl.BASE_URL + "bxt/loan!detail.htm";
    /**  回购列表 */
    public static final String BXT_REBACK_LIST_INFO = SystemUrl.BASE_URL + "bxt/reback!list.htm";
    /**  回购详情 */
    public static final String BXT_REBACK_DETAIL_INFO = SystemUrl.BASE_URL + "bxt/reback!detail.htm";
    /**  回购申请 */
    public static final String BXT_REBACK_APPLY_INFO = SystemUrl.BASE_URL + "bxt/reback!apply.htm";
    /**  查看会员是否签署了合同 */
    public static final String BXT_IDENTITY_IS_CONTRACT_SIGNED_INFO = SystemUrl.BASE_URL + "bxt/bxtIdentity!isContractSigned.htm";
    /**  转账确认收款 */
    public static final String FUND_TRANSFER_CONFIRM_RECEIPT_INFO = SystemUrl.BASE_URL + "fund/transfer!confirmReceipt.htm";
    /**  回购撤销 */
    public static final String BXT_REBACK_CANCEL_INFO = SystemUrl.BASE_URL + "bxt/reback!cancel.htm";
    /**
     * 用当前的BASE_URL重设各地址（跳过第一个字段LAST_URL）
     */
    public static void resetValues() {
        // The whole rebuild sits in one try block. Any reflection failure, a cast failure or a
        // substring range error ends the method at that point, prints the stack trace and returns
        // normally. Fields handled before the failure keep whatever was passed to them, and later
        // fields keep their old values. LAST_URL is not advanced, because its update comes after
        // the loop and is skipped along with the rest.
        try {
            // Takes the old base before anything is changed. This is the prefix that every field
            // is expected to begin with when the loop reads it.
            String httpUrl = LAST_URL;
            // Only the length of the old base is used: the loop cuts this many characters off each
            // value and never checks that the value really starts with the old base. Example: the
            // old base "old-base/" has length 9, so the value "old-base/count!index.htm" is cut at
            // index 9, leaving "count!index.htm". If a value is shorter than the old base,
            // substring throws, and the catch block ends the rebuild at that field.
            int lastUrlLength = httpUrl.length();
            // Reflection returns the fields declared in this class itself, so LAST_URL and every
            // address constant come back together, and inherited fields are not included. The loop
            // treats every entry as a String. A field of any other type added to this class would
            // fail the cast at the read below and stop the rebuild at that point.
            Field[] fields = URL.class.getDeclaredFields();
            // Walks the fields by index so that the first entry can be told apart from the rest.
            // Each pass reads one value, swaps its prefix and passes the result back, so a field
            // is read once and written once per call.
            for (int i = 0; i < fields.length; i++) {
                // Index 0 is left out of the prefix swap so that LAST_URL keeps the old base until
                // the loop ends. The skip relies on the reflection order placing LAST_URL, the
                // first declared field, at index 0; the later update of LAST_URL looks it up by
                // name instead.
                if (i != 0) {
                    // Saves the field's accessible flag so it can be restored after the write. The
                    // flag only records whether Java language access checks are suppressed and
                    // does not reflect the public modifier, so for these fields it normally starts
                    // out false.
                    boolean accessFlag = fields[i].isAccessible();
                    // Suppresses Java language access checks on this Field object for the read and
                    // write that follow.
                    fields[i].setAccessible(true);
                    fields[i].getName();
                    // Reads the current address. For a static field, Field.get ignores its object
                    // argument, so the new URL() instance only fills that parameter. The cast to
                    // String is why every declared field in this class has to hold a String.
                    String url = (String) fields[i].get(new URL());
                    // Drops the old base from the front of the value. Continuing the example, with
                    // lastUrlLength 9 the value "old-base/login!confirm.htm" becomes
                    // "login!confirm.htm". The end index is the full length, so everything after
                    // the prefix is kept, including the !method.htm part.
                    url = url.substring(lastUrlLength, url.length());
                    // Passes the rebuilt value, the current SystemUrl.BASE_URL followed by the
                    // kept path, to Field.set with a null target, since a static field needs no
                    // instance. With the new base "new-base/", the example becomes
                    // "new-base/login!confirm.htm". If the base has not changed since the last
                    // rebuild, both prefixes have the same length and text, so the value passed in
                    // equals the one that was read.
                    fields[i].set(null, SystemUrl.BASE_URL + url);
                    // Restores the accessible flag saved before this field was handled. This step
                    // is reached only when the read and write above did not throw.
                    fields[i].setAccessible(accessFlag);
                }
            }
            // The new base is read again here, after the loop. Placing the LAST_URL update last
            // means that an exception inside the loop skips it, so LAST_URL keeps the old base,
            // which is the prefix still held by the fields the loop did not reach.
            httpUrl = SystemUrl.BASE_URL;
            // Looks LAST_URL up by name rather than by position, so this step does not depend on
            // the reflection order that the loop's index-0 skip uses. If the field were renamed,
            // this call would throw NoSuchFieldException, which the catch block below handles like
            // any other failure.
            Field lastUrlField = URL.class.getDeclaredField("LAST_URL");
            // Suppresses access checks for LAST_URL before the write, the same step the loop takes
            // for each address field.
            lastUrlField.setAccessible(true);
            // Passes the new base to Field.set so that the next resetValues call measures the
            // prefix to cut against the base just applied. Example: after a switch from
            // "old-base/" to "new-base/", the next call reads a length of 9 and cuts 9 characters
            // from values that start with "new-base/".
            lastUrlField.set(null, httpUrl);
        } catch (Exception ex) {
            // Prints the stack trace and swallows the exception. The method returns nothing and
            // sets no flag, so a caller cannot tell a completed rebuild from one that stopped part
            // way through the fields.
            ex.printStackTrace();
        }
    }
}
