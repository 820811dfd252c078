/*
 * Supplies the app's enum serializers to the shared Gson setup by implementing
 * GsonUtils.EnumSerializerProvider. Its one method builds and returns an array of serializer
 * objects from the com.pelsalix.ddmb.gson package, covering trade, fund, user, warehouse and stock
 * enums among others. No state is kept between calls, so each caller receives its own array.
 */
package com.pelsalix.ddmb.constants;

import com.pelsalix.ddmb.gson.AccountTypeEnumSerializer;
import com.pelsalix.ddmb.gson.ArchiveStatusEnumSerializer;
import com.pelsalix.ddmb.gson.BankAccountTypeEnumSerializer;
import com.pelsalix.ddmb.gson.BankSuccessTypeSerializer;
import com.pelsalix.ddmb.gson.BusinessEnumSerializer;
import com.pelsalix.ddmb.gson.BusinessTypeEnumSerializer;
import com.pelsalix.ddmb.gson.BxtLoanRefundStatusEnumSerializer;
import com.pelsalix.ddmb.gson.BxtLoanStatusEnumSerializer;
import com.pelsalix.ddmb.gson.BxtRebackStatusEnumSerializer;
import com.pelsalix.ddmb.gson.CategoryTransformStatusEnumSerializer;
import com.pelsalix.ddmb.gson.ChangeStockInStatusEnumSerializer;
import com.pelsalix.ddmb.gson.ChangeWarehouseStatusEnumSerializer;
import com.pelsalix.ddmb.gson.ChargeFeesTypeSerializer;
import com.pelsalix.ddmb.gson.CountPaySuccessVOTypeEnumSerializer;
import com.pelsalix.ddmb.gson.CustomerTypeEnumSerializer;
import com.pelsalix.ddmb.gson.FeeCodeEnumSerializer;
import com.pelsalix.ddmb.gson.FeesStandardTypeEnumSerializer;
import com.pelsalix.ddmb.gson.FundAccountPlatformTypeEnumSerializer;
import com.pelsalix.ddmb.gson.FundAccountStatusEnumSerializer;
import com.pelsalix.ddmb.gson.FundBalanceTypeEnumSerializer;
import com.pelsalix.ddmb.gson.FundExtractStatusEnumSerializer;
import com.pelsalix.ddmb.gson.FundPaymentStatusEnumSerializer;
import com.pelsalix.ddmb.gson.FundPaymentTypeEnumSerializer;
import com.pelsalix.ddmb.gson.FundTransferStatusEnumSerializer;
import com.pelsalix.ddmb.gson.FundTransferTypeEnumSerializer;
import com.pelsalix.ddmb.gson.FundTransferWayEnumSerializer;
import com.pelsalix.ddmb.gson.IdcardTypeEnumSerializer;
import com.pelsalix.ddmb.gson.InterestStatusEnumSerializer;
import com.pelsalix.ddmb.gson.InterestTypeEnumSerializer;
import com.pelsalix.ddmb.gson.LoanUseTypeEnumSerializer;
import com.pelsalix.ddmb.gson.MessagePushStatusEnumSerializer;
import com.pelsalix.ddmb.gson.MessageStatusEnumSerializer;
import com.pelsalix.ddmb.gson.MessageTradeLogTypeEnumSerializer;
import com.pelsalix.ddmb.gson.OauthTypeEnumSerializer;
import com.pelsalix.ddmb.gson.PhoneTypeEnumSerializer;
import com.pelsalix.ddmb.gson.PresellStatusEnumSerializer;
import com.pelsalix.ddmb.gson.PropertyDataTypeEnumSerializer;
import com.pelsalix.ddmb.gson.PropertyInputTypeEnumSerializer;
import com.pelsalix.ddmb.gson.RedemptionStatusEnumSerializer;
import com.pelsalix.ddmb.gson.SettlementRelateTypeEnumSerializer;
import com.pelsalix.ddmb.gson.SettlementStatusEnumSerializer;
import com.pelsalix.ddmb.gson.StockOutStatusEnumSerializer;
import com.pelsalix.ddmb.gson.StockSheetStatusEnumSerializer;
import com.pelsalix.ddmb.gson.StockStatusEnumSerializer;
import com.pelsalix.ddmb.gson.StockWayEnumSerializer;
import com.pelsalix.ddmb.gson.StorageFeesEnumSerializer;
import com.pelsalix.ddmb.gson.TradeActionEnumSerializer;
import com.pelsalix.ddmb.gson.TradeBuyWayEnumSerializer;
import com.pelsalix.ddmb.gson.TradeCheckedEnumSerializer;
import com.pelsalix.ddmb.gson.TradeFeeTypeEnumSerializer;
import com.pelsalix.ddmb.gson.TradeFlowTypeEnumSerializer;
import com.pelsalix.ddmb.gson.TradeInvoiceTypeEnumSerializer;
import com.pelsalix.ddmb.gson.TradeStatusEnumSerializer;
import com.pelsalix.ddmb.gson.TradeTypeEnumSerializer;
import com.pelsalix.ddmb.gson.UserAuditStatusEnumSerializer;
import com.pelsalix.ddmb.gson.UserCreditDelayStatusSerializer;
import com.pelsalix.ddmb.gson.UserCreditStatusEnumSerializer;
import com.pelsalix.ddmb.gson.UserLevelEnumSerializer;
import com.pelsalix.ddmb.gson.UserPartnerStatusEnumSerializer;
import com.pelsalix.ddmb.gson.UserPartnerTypeEnumSerializer;
import com.pelsalix.ddmb.gson.UserStatusEnumSerializer;
import com.pelsalix.ddmb.gson.UserTypeEnumSerializer;
import com.pelsalix.ddmb.gson.WarehouseStatusEnumSerializer;
import com.pelsalix.ddmb.gson.WarehouseTypeEnumSerializer;
import com.pelsalix.ddmb.gson.WarehousingAppointmentStatusEnumSerializer;
import com.pelsalix.ddmb.gson.WarehousingAppointmentStorageEnumSerializer;
import com.pelsalix.model.gson.EnumSerializer;
import com.pelsalix.model.gson.GsonUtils;

/**
 * Has no fields, so one instance can be created and used any number of times, and provide returns
 * the same set of serializers on every call.
 */
public class PelsalixEnumSerializerProvider implements GsonUtils.EnumSerializerProvider {
    /**
     * The annotation makes the compiler reject this method if its signature stops matching the one
     * declared by GsonUtils.EnumSerializerProvider.
     */
    @Override
    public EnumSerializer[] provide() {
        // A new array and new serializer instances are built on each call. To give a new enum type
        // a serializer, import its class and add an instance here. BusinessEnum, the stock and
        // warehouse status enums, StockWayEnum and WarehousingAppointmentStorageEnum each have a
        // serializer listed, while StockOutActionEnum has none. The trailing comma before the
        // closing brace is allowed in Java array initializers and adds no element.
        return new EnumSerializer[]{
                new TradeActionEnumSerializer(), new OauthTypeEnumSerializer(), new PhoneTypeEnumSerializer(),
                new PresellStatusEnumSerializer(), new RedemptionStatusEnumSerializer(), new CategoryTransformStatusEnumSerializer(), new InterestTypeEnumSerializer(),
                new ChangeStockInStatusEnumSerializer(), new SettlementRelateTypeEnumSerializer(), new BankAccountTypeEnumSerializer(), new WarehousingAppointmentStorageEnumSerializer(),
                new BusinessTypeEnumSerializer(), new CountPaySuccessVOTypeEnumSerializer(), new FundAccountStatusEnumSerializer(), new UserPartnerStatusEnumSerializer(),
                new StockWayEnumSerializer(), new InterestStatusEnumSerializer(), new FundAccountPlatformTypeEnumSerializer(), new FundTransferTypeEnumSerializer(),
                new ChangeWarehouseStatusEnumSerializer(), new MessageStatusEnumSerializer(), new UserCreditStatusEnumSerializer(), new MessagePushStatusEnumSerializer(),
                new MessageTradeLogTypeEnumSerializer(), new BankSuccessTypeSerializer(), new SettlementStatusEnumSerializer(), new LoanUseTypeEnumSerializer(),
                new FeeCodeEnumSerializer(), new FundExtractStatusEnumSerializer(), new UserLevelEnumSerializer(), new ArchiveStatusEnumSerializer(),
                new UserTypeEnumSerializer(), new AccountTypeEnumSerializer(), new UserStatusEnumSerializer(), new UserPartnerStatusEnumSerializer(),
                new TradeBuyWayEnumSerializer(), new FeesStandardTypeEnumSerializer(), new UserPartnerTypeEnumSerializer(), new TradeInvoiceTypeEnumSerializer(),
                new TradeFlowTypeEnumSerializer(), new UserAuditStatusEnumSerializer(), new StockStatusEnumSerializer(), new BusinessEnumSerializer(),
                new StockSheetStatusEnumSerializer(), new StockOutStatusEnumSerializer(), new WarehouseTypeEnumSerializer(), new WarehouseStatusEnumSerializer(),
                new StorageFeesEnumSerializer(), new TradeStatusEnumSerializer(), new TradeTypeEnumSerializer(), new PropertyInputTypeEnumSerializer(),
                new TradeFeeTypeEnumSerializer(), new PropertyDataTypeEnumSerializer(), new FundTransferStatusEnumSerializer(), new UserCreditDelayStatusSerializer(),
                new FundBalanceTypeEnumSerializer(), new FundPaymentStatusEnumSerializer(), new CustomerTypeEnumSerializer(), new IdcardTypeEnumSerializer(),
                new ChargeFeesTypeSerializer(), new FundPaymentTypeEnumSerializer(), new FundTransferWayEnumSerializer(), new WarehousingAppointmentStatusEnumSerializer(),
                new TradeCheckedEnumSerializer(), new BxtLoanRefundStatusEnumSerializer(), new BxtLoanStatusEnumSerializer(), new BxtRebackStatusEnumSerializer(),
        };
    }
}
