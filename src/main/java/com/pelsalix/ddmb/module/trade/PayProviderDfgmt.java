/*
 * A title-less dialog that lets the user pick one of three payment options. When the confirm
 * button is pressed it reports the chosen index 0, 1 or 2 to a callback. Tapping a row checks its
 * box, and the checked-change handler unchecks the previously checked box, so the rows act as a
 * single choice. lastCheckCb tracks the current box and must be set before any change fires.
 * setConfirmer has to be called before confirm is pressed.
 */
package com.pelsalix.ddmb.module.trade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.pelsalix.ddmb.R;

/**
 * Function: 确认供应商支付方式(3个)
 */
public class PayProviderDfgmt extends DialogFragment {

    @ViewInject(R.id.cb_fir)
    private CheckBox firCb;
    @ViewInject(R.id.cb_sec)
    private CheckBox secCb;
    @ViewInject(R.id.cb_thi)
    private CheckBox thiCb;

    @ViewInject(R.id.rl_fir)
    private ViewGroup firVg;
    @ViewInject(R.id.rl_sec)
    private ViewGroup secVg;
    @ViewInject(R.id.rl_thi)
    private ViewGroup thiVg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the dialog's content is set, which is why it
        // comes first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = View.inflate(getActivity(), R.layout.dialog_pay_provider, null);
        ViewUtils.inject(this, dialogView);
        return dialogView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first box is taken as the current one. onCheckedChanged dereferences this field, so
        // it must be set before any box changes.
        lastCheckCb = firCb;
    }

    @OnClick({R.id.rl_fir, R.id.rl_sec, R.id.rl_thi, R.id.btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fir:
                // A row click only ever checks its box and never unchecks it, so tapping an
                // already selected row changes nothing.
                if (!firCb.isChecked())
                    firCb.setChecked(true);
                break;
            case R.id.rl_sec:
                if (!secCb.isChecked())
                    secCb.setChecked(true);
                break;
            case R.id.rl_thi:
                if (!thiCb.isChecked())
                    thiCb.setChecked(true);
                break;
            case R.id.btn:
                clickConfirm();
                break;
        }
    }

    private Confirmer confirmer;

    public void setConfirmer(Confirmer confirmer) {
        this.confirmer = confirmer;
    }

    public interface Confirmer {
        /**
         * 回调当前选中的是哪一项.
         * @param position 0,1,2
         */
        void doNext(int position);
    }

    /**
     * 点击确定，就把选中的item传递出去
     */
    private void clickConfirm() {
        // Boxes are tested in order and the first checked one wins. If none is checked, the
        // callback is not called.
        if (firCb.isChecked()) {
            confirmer.doNext(0);
        } else if (secCb.isChecked()) {
            confirmer.doNext(1);
        } else if (thiCb.isChecked()) {
            confirmer.doNext(2);
        }
    }

    private CheckBox lastCheckCb;

    @OnCompoundButtonCheckedChange({R.id.cb_fir,R.id.cb_sec,R.id.cb_thi})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: with the first box checked, tapping the second row checks it, and this call
        // unchecks the first box and records the second. The resulting call for the first box has
        // isChecked false and is ignored.
        if(isChecked&&buttonView!=lastCheckCb){
            lastCheckCb.setChecked(false);
            lastCheckCb= (CheckBox) buttonView;
        }
    }
}
