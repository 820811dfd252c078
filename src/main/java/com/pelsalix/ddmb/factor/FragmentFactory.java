/*
 * Builds fragments on demand and keeps each one, so a given id hands back the same instance on
 * every later call. Seven create methods each own one public static HashMap and one group of int
 * ids. The groups reuse small values starting at 0, so an id means something only together with
 * the method it is passed to. Each method first looks in its own map, and only on a miss runs a
 * switch that builds the fragment and stores it under the id. The maps live as long as the class
 * does and are not cleared in this class.
 */
package com.pelsalix.ddmb.factor;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.ddmb.module.bxt.BxtCompleteCreditRefundFragment;
import com.pelsalix.ddmb.module.bxt.BxtRebackListAllFragment;
import com.pelsalix.ddmb.module.bxt.BxtRebackListSuccessFragment;
import com.pelsalix.ddmb.module.bxt.BxtRebackListWaitPayFragment;
import com.pelsalix.ddmb.module.bxt.BxtWaitCreditRefundFragment;
import com.pelsalix.ddmb.module.fund.PaymentRecordsListPayFragment;
import com.pelsalix.ddmb.module.fund.PaymentRecordsListReceivablesFragment;
import com.pelsalix.ddmb.module.my.OrderProcurementFragment;
import com.pelsalix.ddmb.module.my.OrderSellListFragment;
import com.pelsalix.ddmb.module.presell.AdjustWarehsListFgmt;
import com.pelsalix.ddmb.module.presell.CanOutStockFgmt;
import com.pelsalix.ddmb.module.presell.InnerTransferListFgmt;
import com.pelsalix.ddmb.module.record.ApplyAdjustWarehsListFgmt;
import com.pelsalix.ddmb.module.record.ApplyCanOutStockFgmt;
import com.pelsalix.ddmb.module.record.ApplyInnerTransferListFgmt;
import com.pelsalix.ddmb.module.record.ApplyPostponeListFgmt;
import com.pelsalix.ddmb.module.record.ApplyPutStockFgmt;
import com.pelsalix.ddmb.module.trade.ISellBoardFgmt;

import java.util.HashMap;
import java.util.Map;

/** 
 * @ClassName: FragmentFactory 
 * @Description: Fragment生产工厂
 */

public class FragmentFactory {

    /**
     * Cache for createFragment, keyed by the FRAGMENT_CANOUTSTOCK group of ids; it is public, so
     * code outside this class can read or change what later calls return.
     */
    public static Map<Integer, BaseFragment> mCacheFragmentMap = new HashMap<>();
    /**
     * Cache for createAppleRecordFragment, keyed by the FRAGMENT_APPLY_ ids.
     */
    public static Map<Integer, BaseFragment> mCacheApplyRecordFragmentMap = new HashMap<>();
    /**
     * Cache for createSellFragment; only FRAGMENT_SELL builds a fragment there.
     */
    public static Map<Integer, BaseFragment> mCacheSellFragmentMap = new HashMap<>();
    /**
     * Cache for createProcurementSellFragment, keyed by FRAGMENT_PROCUREMENT_ORDER and
     * FRAGMENT_SELL_ORDER.
     */
    public static Map<Integer, BaseFragment> mCacheProcurementSellFragmentMap = new HashMap<>();
    /**
     * Cache for createBxtRecordFragment, keyed by the FRAGMENT_BXT_RECORD_ ids.
     */
    public static Map<Integer, BaseFragment> mCacheBxtRecordFragmentMap = new HashMap<>();
    //资金记录
    public static Map<Integer, BaseFragment> mPaymentRecordsFragmentMap = new HashMap<>();
    //保信通退费记录
    public static Map<Integer, BaseFragment> mBxtRebackFragmentMap = new HashMap<>();

    /**
     * Ids for createFragment. The same numbers appear in the other groups below; for example, 0 is
     * also FRAGMENT_APPLY_PUTSTOCK. Passing an id to the wrong method therefore builds a different
     * fragment without any error.
     */
    public static final int FRAGMENT_CANOUTSTOCK = 0; // 入库单分离
    public static final int FRAGMENT_ADJUSTWAREHS = 1; // 仓单转让

    public static final int FRAGMENT_INNERTRANS = 2; // 仓单转账

    //资金记录
    public static final int FRAGMENT_PAYMENT_RECORDS_RECEIVABLES = 0; //收款记录
    public static final int FRAGMENT_PAYMENT_RECORDS_PAY = 1; //付款记录

    /**
     * Ids 0 to 4 for createAppleRecordFragment. They differ from the createFragment ids of similar
     * name: FRAGMENT_APPLY_CANOUTSTOCK is 1, while FRAGMENT_CANOUTSTOCK is 0.
     */
    public static final int FRAGMENT_APPLY_PUTSTOCK = 0; //入库单合并
    public static final int FRAGMENT_APPLY_CANOUTSTOCK = 1; //入库单分离
    public static final int FRAGMENT_APPLY_ADJUSTWAREHS = 2; //仓单转让
    public static final int FRAGMENT_APPLY_INNERTRANS = 3; // 仓单转账
    public static final int FRAGMENT_APPLY_POSTPONE = 4; // 延期申请

    /**
     * Only id that createSellFragment builds a fragment for.
     */
    public static final int FRAGMENT_SELL = 0;

    /**
     * Used by createProcurementSellFragment, not createSellFragment; passed to createSellFragment,
     * 1 would hit the default branch and cache null.
     */
    public static final int FRAGMENT_SELL_ORDER = 1;
    //保信通退费 我的信用退费
    public static final int FRAGMENT_BXT_RECORD_WAIT = 0;//等待记录
    public static final int FRAGMENT_BXT_RECORD_COMPLETE = 1;//成功记录

    //保信通 退费记录
    public static final int FRAGMENT_BXT_REBACK_ALL = 0; //全部
    public static final int FRAGMENT_BXT_REBACK_WAIT = 1;//等待支付
    public static final int FRAGMENT_BXT_REBACK_SUCCESS = 2;//退款成功
    /**
     * Id 0 for createProcurementSellFragment, paired with FRAGMENT_SELL_ORDER as 1.
     */
    public static final int FRAGMENT_PROCUREMENT_ORDER = 0; // 采购列表

    /**
     * 创建fragment displayline上
     *
     * @param fgmtId
     * @return
     */
    public static BaseFragment createFragment(int fgmtId) {
        // Stays null when the id matches no case.
        BaseFragment result = null;

        // A hit is decided by containsKey, not by a null check on get. An id once cached with null
        // therefore keeps returning null, and the switch never runs for it again.
        if (mCacheFragmentMap.containsKey(fgmtId)) {
            result = mCacheFragmentMap.get(fgmtId);
        } else {
            // Example: the first call with 1 builds an AdjustWarehsListFgmt and stores it; every
            // later call with 1 returns that same object.
            switch (fgmtId) {
                case FRAGMENT_CANOUTSTOCK:
                    result = new CanOutStockFgmt();
                    break;
                case FRAGMENT_ADJUSTWAREHS:
                    result = new AdjustWarehsListFgmt();
                    break;
                case FRAGMENT_INNERTRANS:
                    result = new InnerTransferListFgmt();
                    break;
                // An unknown id leaves result null.
                default:
                    break;
            }
            // Stored even when null, so createFragment(7) caches 7 to null and returns null from
            // then on.
            mCacheFragmentMap.put(fgmtId, result);
        }
        return result;
    }

    /**
     * 创建AppleFgmt 申请记录界面
     *
     * @param fgmtId
     * @return
     */
    public static BaseFragment createAppleRecordFragment(int fgmtId) {
        // Follows the same look-up-then-build steps as createFragment, with its own cache and the
        // ids 0 to 4.
        BaseFragment result = null;

        if (mCacheApplyRecordFragmentMap.containsKey(fgmtId)) {
            result = mCacheApplyRecordFragmentMap.get(fgmtId);
        } else {
            switch (fgmtId) {
                case FRAGMENT_APPLY_PUTSTOCK:
                    result = new ApplyPutStockFgmt();
                    break;
                case FRAGMENT_APPLY_CANOUTSTOCK:
                    result = new ApplyCanOutStockFgmt();
                    break;
                case FRAGMENT_APPLY_ADJUSTWAREHS:
                    result = new ApplyAdjustWarehsListFgmt();
                    break;
                case FRAGMENT_APPLY_INNERTRANS:
                    result = new ApplyInnerTransferListFgmt();
                    break;
                case FRAGMENT_APPLY_POSTPONE:
                    result = new ApplyPostponeListFgmt();
                    break;
                default:
                    break;
            }
            // Null results are cached here too, as in createFragment.
            mCacheApplyRecordFragmentMap.put(fgmtId, result);
        }
        return result;
    }

    /**
     * 商品大厅
     *
     * @param fgmtId
     * @return
     */
    public static BaseFragment createSellFragment(int fgmtId) {
        // Only id 0 builds an ISellBoardFgmt; any other id caches and returns null.
        BaseFragment result = null;

        if (mCacheSellFragmentMap.containsKey(fgmtId)) {
            result = mCacheSellFragmentMap.get(fgmtId);
        } else {
            switch (fgmtId) {
                case FRAGMENT_SELL:
                    result = new ISellBoardFgmt();
                    break;
                default:
                    break;
            }
            mCacheSellFragmentMap.put(fgmtId, result);
        }
        return result;
    }

    /**
     * 采购订单tab
     *
     * @param fgmtId
     * @return
     */
    public static BaseFragment createProcurementSellFragment(int fgmtId) {
        // Id 0 builds an OrderProcurementFragment and id 1 an OrderSellListFragment; any other id
        // caches null.
        BaseFragment result = null;

        if (mCacheProcurementSellFragmentMap.containsKey(fgmtId)) {
            result = mCacheProcurementSellFragmentMap.get(fgmtId);
        } else {
            switch (fgmtId) {
                case FRAGMENT_PROCUREMENT_ORDER:
                    result = new OrderProcurementFragment();
                    break;
                case FRAGMENT_SELL_ORDER:
                    result = new OrderSellListFragment();
                    break;
                default:
                    break;
            }
            mCacheProcurementSellFragmentMap.put(fgmtId, result);
        }
        return result;
    }

    /**
     * 保信通我的退费记录
     */
    public static BaseFragment createBxtRecordFragment(int fgmtId) {
        // Id 0 builds a BxtWaitCreditRefundFragment and id 1 a BxtCompleteCreditRefundFragment,
        // each only once.
        BaseFragment result = null;

        if (mCacheBxtRecordFragmentMap.containsKey(fgmtId)) {
            result = mCacheBxtRecordFragmentMap.get(fgmtId);
        } else {
            switch (fgmtId) {
                case FRAGMENT_BXT_RECORD_WAIT:
                    result = new BxtWaitCreditRefundFragment();
                    break;
                case FRAGMENT_BXT_RECORD_COMPLETE:
                    result = new BxtCompleteCreditRefundFragment();
                    break;
                default:
                    break;
            }
            mCacheBxtRecordFragmentMap.put(fgmtId, result);
        }
        return result;
    }

    /**
     * 保信通退费记录
     *
     * @param fgmtId
     * @return
     */
    public static BaseFragment createBxtRebackFragment(int fgmtId) {
        // Ids 0 to 2 map to BxtRebackListAllFragment, BxtRebackListWaitPayFragment and
        // BxtRebackListSuccessFragment, cached in mBxtRebackFragmentMap.
        BaseFragment result = null;
        if (mBxtRebackFragmentMap.containsKey(fgmtId)) {
            result = mBxtRebackFragmentMap.get(fgmtId);
        } else {
            switch (fgmtId) {
                case FRAGMENT_BXT_REBACK_ALL:
                    result = new BxtRebackListAllFragment();
                    break;
                case FRAGMENT_BXT_REBACK_WAIT:
                    result = new BxtRebackListWaitPayFragment();
                    break;
                case FRAGMENT_BXT_REBACK_SUCCESS:
                    result = new BxtRebackListSuccessFragment();
                    break;
                default:
                    break;
            }
            mBxtRebackFragmentMap.put(fgmtId, result);
        }
        return result;
    }

    /**
     * 资金记录
     *
     * @param fgmtId
     * @return
     */
    public static BaseFragment createPaymentRecordsFragment(int fgmtId) {
        // Id 0 builds a PaymentRecordsListReceivablesFragment and id 1 a
        // PaymentRecordsListPayFragment, cached in mPaymentRecordsFragmentMap.
        BaseFragment result = null;
        if (mPaymentRecordsFragmentMap.containsKey(fgmtId)) {
            result = mPaymentRecordsFragmentMap.get(fgmtId);
        } else {
            switch (fgmtId) {
                case FRAGMENT_PAYMENT_RECORDS_RECEIVABLES:
                    result = new PaymentRecordsListReceivablesFragment();
                    break;
                case FRAGMENT_PAYMENT_RECORDS_PAY:
                    result = new PaymentRecordsListPayFragment();
                    break;
                default:
                    break;
            }
            // As in the other methods, a miss is stored before returning, null included.
            mPaymentRecordsFragmentMap.put(fgmtId, result);
        }
        return result;
    }

}
