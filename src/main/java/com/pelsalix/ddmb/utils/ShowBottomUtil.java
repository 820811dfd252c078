/*
 * Decides whether a fragment belongs to a fixed set of screens that show the bottom buttons, by
 * comparing its exact runtime class against a list. getIsShowFragment gives the same answer as
 * isShowBottom, so any change to the list affects both methods.
 */
package com.pelsalix.ddmb.utils;

import android.support.v4.app.Fragment;

import com.pelsalix.ddmb.module.buy.BuyDetailsFragment;
import com.pelsalix.ddmb.module.fund.CapitalTurnoverFragment;
import com.pelsalix.ddmb.module.fund.MyPartnerListFragment;
import com.pelsalix.ddmb.module.fund.OrderListNewFragment;
import com.pelsalix.ddmb.module.fund.PayCostFragment;
import com.pelsalix.ddmb.module.fund.PaymentUseRecFragment;
import com.pelsalix.ddmb.module.fund.TransferNewFragment;
import com.pelsalix.ddmb.module.homes.AwaitTransactNewFragment;
import com.pelsalix.ddmb.module.homes.ExpressNewsFgmt;
import com.pelsalix.ddmb.module.homes.NewsDetailFragment;
import com.pelsalix.ddmb.module.homes.NotifyFragment;
import com.pelsalix.ddmb.module.homes.WarehouseDirectoryFragment;
import com.pelsalix.ddmb.module.my.BossStaffSelectFgmt;
import com.pelsalix.ddmb.module.my.CompanyInfoEditorFragment;
import com.pelsalix.ddmb.module.my.MyBossOrStaffListFgmt;
import com.pelsalix.ddmb.module.my.MyConcernFgmt;
import com.pelsalix.ddmb.module.presell.AdjustWarehsApplyFgmt;
import com.pelsalix.ddmb.module.presell.ContractListFragment;
import com.pelsalix.ddmb.module.presell.InnerTransferApplyFgmt;
import com.pelsalix.ddmb.module.presell.ThreeInOneConfirmFragment;
import com.pelsalix.ddmb.module.record.ApplyRecordFragment;
import com.pelsalix.ddmb.module.sell.HangRecordFragment;
import com.pelsalix.ddmb.module.sell.OfthenUseProductFragment;
import com.pelsalix.ddmb.module.setting.BasicSettingFragment;
import com.pelsalix.ddmb.module.settle.BmendBankCardFragment;
import com.pelsalix.ddmb.module.settle.ExtractFragment;
import com.pelsalix.ddmb.module.stock.SelctWarehsFgmt;

/**
 * 判断在指定界面中是否显示底部的按钮
 */

public class ShowBottomUtil {

    /**
     * Returns true only when the fragment's runtime class is exactly one of the listed classes.
     * Because == compares Class objects instead of using instanceof, a subclass of a listed
     * fragment does not match. Passing null throws NullPointerException at the first getClass
     * call.
     */
    public static boolean isShowBottom(Fragment f) {
        // To add a screen, append another f.getClass() == X.class term. Order does not change the
        // result, since the terms are joined with short-circuit OR and the first match returns
        // true. A fragment outside the list is compared against all 27 classes before false is
        // returned.
        return f.getClass() == AwaitTransactNewFragment.class
                || f.getClass() == NotifyFragment.class
                || f.getClass() == WarehouseDirectoryFragment.class
                || f.getClass() == NewsDetailFragment.class
                || f.getClass() == ExpressNewsFgmt.class
                || f.getClass() == BuyDetailsFragment.class
                || f.getClass() == HangRecordFragment.class
                || f.getClass() == OfthenUseProductFragment.class
                || f.getClass() == SelctWarehsFgmt.class
                || f.getClass() == ThreeInOneConfirmFragment.class
                || f.getClass() == InnerTransferApplyFgmt.class
                || f.getClass() == AdjustWarehsApplyFgmt.class
                || f.getClass() == ApplyRecordFragment.class
                || f.getClass() == PayCostFragment.class
                || f.getClass() == PaymentUseRecFragment.class
                || f.getClass() == CompanyInfoEditorFragment.class
                || f.getClass() == CapitalTurnoverFragment.class//资金流水
                || f.getClass() == ExtractFragment.class
                || f.getClass() == TransferNewFragment.class
                || f.getClass() == OrderListNewFragment.class
                || f.getClass() == ContractListFragment.class//合同列表
                || f.getClass() == MyPartnerListFragment.class//客户列表
                || f.getClass() == MyConcernFgmt.class//我的关注
                || f.getClass() == BossStaffSelectFgmt.class//分配业务员
                || f.getClass() == MyBossOrStaffListFgmt.class//老板员工列表
                || f.getClass() == BasicSettingFragment.class//基本设置
                || f.getClass() == BmendBankCardFragment.class;//修改银行卡

    }

    /**
     * 判断是否显示Fragment
     */
    public static boolean getIsShowFragment(Fragment f) {
        // Delegates unchanged, so the two methods cannot give different answers while this line
        // stays as it is.
        return isShowBottom(f);
    }

}
