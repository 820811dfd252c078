/*
 * Stores one trade news item and builds its display text. getContent joins labelled segments for
 * name, total, quantity, unit price and provider into a SpannableStringBuilder, stores the result
 * in content, and returns that stored value on later calls. Formatting of money and numbers is
 * delegated to Arith.
 */
package com.pelsalix.ddmb.beans.vo;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.pelsalix.zn.helps.Arith;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class NewsFlashVo implements Serializable{

	private static final long serialVersionUID = -2614937111014553596L;

    private Date addTime;

    public String  fullName;

	public String  mobile;

	public BigDecimal amount;

    public BigDecimal num;

    public String unit;

    public BigDecimal price;

    public String providerName;

    /**
     * The text is built only while content is null, so changing fullName, amount, num, unit, price
     * or providerName after the first call leaves the returned text unchanged.
     */
    public CharSequence getContent(){
        if (content==null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(boldText("品名："));
            // A null or empty fullName appends an empty string, so the label is followed by
            // nothing.
            builder.append(TextUtils.isEmpty(fullName) ? "" : fullName);
            builder.append(boldText("，总价："));
            builder.append(Arith.fMoney(amount) + "元");
            builder.append(boldText("，数量："));
            builder.append(Arith.fForNum(num) + unit);
            builder.append(boldText("，单价："));
            builder.append(Arith.fForNum(price) + "元" + "/" + unit);
            builder.append(boldText("，供应商："));
            builder.append(TextUtils.isEmpty(providerName) ? "" : providerName);
            content = builder;
        }
        return content;
    }

    /**
     * Cached display text; being transient it is not serialized and is rebuilt on demand.
     */
    private transient CharSequence content;
    /**
     * Returns "" for a null or empty label; otherwise it returns the label wrapped in a
     * SpannableString.
     */
    private CharSequence boldText(String txt) {

        return TextUtils.isEmpty(txt) ? "" : new SpannableString(txt);
    }


    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }
}
