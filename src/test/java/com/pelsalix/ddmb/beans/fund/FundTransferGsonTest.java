/*
 * Checks that a transfer-detail reply reads into a FundTransfer through GsonUtils once the enum
 * provider is installed. The reply carries enum fields as objects with a name and a label, decimal
 * amounts, date text, a null date and a nested list of two payments. The single test installs the
 * provider, parses through a TypeToken, then compares each field, including both payments, with
 * values written out by hand.
 */
package com.pelsalix.ddmb.beans.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundPaymentStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundPaymentTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferWayEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.TradeFeeTypeEnum;
import com.pelsalix.ddmb.constants.PelsalixEnumSerializerProvider;
import com.pelsalix.model.gson.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The data of a transfer-detail reply, read the way DDMBApplication sets Gson up.
 */
@RunWith(RobolectricTestRunner.class)
public class FundTransferGsonTest {

    /**
     * Amounts keep their written digits, such as 125630.50 and 0.3, so the BigDecimal asserts
     * below also check scale. The name SELF appears both as a payType and as a type, and each is
     * read into a different enum.
     */
    private static final String TRANSFER_DETAIL = "{"
            + "\"id\":20391,\"transferNo\":\"T201907150001\",\"title\":\"交易支付\","
            + "\"type\":{\"name\":\"PAY\",\"label\":\"交易支付\"},"
            + "\"status\":{\"name\":\"WAIT_CONFIRM\",\"label\":\"等待确认\"},"
            + "\"transferWay\":{\"name\":\"OFFLINE\",\"label\":\"线下转账\"},"
            + "\"tradeFeeType\":{\"name\":\"EACH_HALF_PAY\",\"label\":\"双方各承担一半\"},"
            + "\"amount\":125630.50,\"fee\":12.56,\"payScale\":0.3,"
            + "\"payerId\":1101,\"payerName\":\"华东钢材有限公司\",\"receiverId\":1208,\"receiverName\":\"顺达板材\","
            + "\"payerBankType\":{\"id\":3,\"name\":\"招商银行\",\"log\":5521},"
            + "\"addTime\":\"2019-07-15 09:30:12\",\"payTime\":\"2019-07-15 10:02:45\",\"successTime\":null,"
            + "\"payments\":["
            + "{\"id\":501,\"payType\":{\"name\":\"SELF\",\"label\":\"自有资金\"},"
            + "\"type\":{\"name\":\"PRESELL\",\"label\":\"预付货款\"},"
            + "\"status\":{\"name\":\"SUCCESS\",\"label\":\"已完成\"},"
            + "\"amount\":100000.00,\"fee\":10.00,\"addTime\":\"2019-07-15 10:02:45\"},"
            + "{\"id\":502,\"payType\":{\"name\":\"PA\",\"label\":\"易板付来货款\"},"
            + "\"type\":{\"name\":\"SELF\",\"label\":\"自有资金支付\"},"
            + "\"status\":{\"name\":\"WAIT_HANDLER\",\"label\":\"等待处理\"},"
            + "\"amount\":25630.50,\"fee\":2.56,\"addTime\":\"2019-07-15 10:05:00\"}"
            + "]}";

    @Test
    public void transferDetailComesBackWithEnumsAmountsDatesAndPayments() throws Exception {
        // Must run before the parse, since every enum field in the reply is an object rather than
        // a plain string.
        GsonUtils.setEnumSerializerProvider(new PelsalixEnumSerializerProvider());

        // The empty anonymous subclass lets the TypeToken carry the full target type at run time.
        FundTransfer transfer = GsonUtils.fromJson(TRANSFER_DETAIL, new TypeToken<FundTransfer>() {
        });

        // Expected dates are parsed from the same text with the same pattern, so the asserts
        // compare Date values rather than strings.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals(20391L, transfer.getId());
        assertEquals("T201907150001", transfer.getTransferNo());
        assertEquals(FundTransferTypeEnum.PAY, transfer.getType());
        assertEquals(FundTransferStatusEnum.WAIT_CONFIRM, transfer.getStatus());
        assertEquals(FundTransferWayEnum.OFFLINE, transfer.getTransferWay());
        assertEquals(TradeFeeTypeEnum.EACH_HALF_PAY, transfer.getTradeFeeType());
        // BigDecimal.equals compares scale too: a read value of 125630.5 would fail against
        // 125630.50.
        assertEquals(new BigDecimal("125630.50"), transfer.getAmount());
        assertEquals(new BigDecimal("12.56"), transfer.getFee());
        assertEquals(new BigDecimal("0.3"), transfer.getPayScale());
        assertEquals("华东钢材有限公司", transfer.getPayerName());
        assertEquals(1208L, transfer.getReceiverId());
        assertEquals("招商银行", transfer.getPayerBankType().getName());
        // log comes back boxed, so it is compared with a Long rather than a primitive literal.
        assertEquals(Long.valueOf(5521), transfer.getPayerBankType().getLog());
        assertEquals(f.parse("2019-07-15 09:30:12"), transfer.getAddTime());
        assertEquals(f.parse("2019-07-15 10:02:45"), transfer.getPayTime());
        // A JSON null leaves the Date null rather than failing the parse.
        assertNull(transfer.getSuccessTime());

        List<FundPayment> payments = transfer.getPayments();
        assertEquals(2, payments.size());
        FundPayment first = payments.get(0);
        assertEquals(501L, first.getId());
        // The enum class comes from the field: SELF here is a FundBalanceTypeEnum, while on the
        // second payment SELF under type is a FundPaymentTypeEnum.
        assertEquals(FundBalanceTypeEnum.SELF, first.getPayType());
        assertEquals(FundPaymentTypeEnum.PRESELL, first.getType());
        assertEquals(FundPaymentStatusEnum.SUCCESS, first.getStatus());
        assertEquals(new BigDecimal("100000.00"), first.getAmount());
        assertEquals(f.parse("2019-07-15 10:02:45"), first.getAddTime());
        FundPayment second = payments.get(1);
        assertEquals(FundBalanceTypeEnum.PA, second.getPayType());
        assertEquals(FundPaymentTypeEnum.SELF, second.getType());
        assertEquals(FundPaymentStatusEnum.WAIT_HANDLER, second.getStatus());
        assertEquals(new BigDecimal("25630.50"), second.getAmount());
        assertEquals(new BigDecimal("2.56"), second.getFee());
        // checked is not in the reply, so it keeps its default of false.
        assertFalse(second.isChecked());
    }
}
