/*
 * Lists BankAccountVo accounts with the row layout and binding inherited unchanged from
 * TransferWhoAdapter, adding nothing.
 */
package com.pelsalix.ddmb.adapters;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.ddmb.beans.vo.BankAccountVo;

import java.util.List;

/**
 * 最近转账账户列表适配器：行的样式同转账对象选择，点击由列表所在页面处理
 */
public class TransferNewAdapter extends TransferWhoAdapter {

    public TransferNewAdapter(BaseActivity mBase, List<BankAccountVo> mDatas) {
        super(mBase, mDatas);
    }
}
