/*
 * Provides a form for adding a picker or editing an existing one. Edit mode applies when a
 * PickerInfo arrives in the arguments: the fields are prefilled, the title changes and the update
 * request carries the picker's id. The save button in the title bar runs savePicker. That method
 * validates through isDataOk and then sends either the add or the update request. On success,
 * setResult returns to the target fragment and calls its onActivityResult with no data.
 */
package com.pelsalix.ddmb.module.stock;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ValidateUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.warehouse.PickerInfo;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.TextWatchers;
import com.pelsalix.zn.utils.ViewCreator;

/**
 * 提货人详细资料
 */
public class DeliveryManInfoFgmt extends BaseFragment {

    /**
     * Argument key under which newInstance stores the picker to edit.
     */
    private static final String DATA= "data";
    /**
     * Null means add mode; it is set only from the arguments in onCreate.
     */
    private PickerInfo mPickerInfo;

    @ViewInject(R.id.di_et_pickername)
    private TextView nameTv;

    @ViewInject(R.id.di_et_pickerphone)
    private TextView phoneTv;

    @ViewInject(R.id.di_et_pickercardno)
    private TextView cardTv;

    @ViewInject(R.id.di_et_licenseno)
    private TextView licenseTv;

    @ViewInject(R.id.cb_setdef)
    private CheckBox setDefCb;

    /** TitleBarRView 则SAVE按钮 */
    private View titleRView;

    @Override
    public int layoutId() {
        return R.layout.fgmt_deliveryman_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            mPickerInfo = (PickerInfo) getArguments().getSerializable(DATA);
        }
    }

    @Override
    public void initTitleBar() {
        // The save view is built once and reused each time the title bar is set up again.
        if(titleRView == null) {
            titleRView = ViewCreator.titleTv(base, "保 存", 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    savePicker();
                }
            });
            titleRView.setPadding(0, 0, UIUtils.dip2px(8.0F), 0);
        }
        ((ZnybActivity)base).integrityBVBTitle(textTitleTb(UIUtils.getString(mPickerInfo == null ? R.string.title_add_picker : R.string.title_modify_picker)), titleRView);
    }

    @Override
    public void initContent() {
        // In add mode the fields stay blank and the default checkbox stays visible.
        if(mPickerInfo != null){
            nameTv.setText(mPickerInfo.getPickerName());
            nameTv.addTextChangedListener(new TextWatchers.NormalTxtWatcher(nameTv));
            phoneTv.setText(mPickerInfo.getPickerPhone());
            cardTv.setText(mPickerInfo.getPickerIDNo());
            licenseTv.setText(mPickerInfo.getPickerLicenceNo());

            setDefCb.setChecked(mPickerInfo.getIsDefault());
            // For a picker that is already the default, the box is hidden but stays checked, so an
            // update always sends isDefault as true.
            if(mPickerInfo.getIsDefault()){
                setDefCb.setVisibility(View.GONE);
            }
        }
    }

    private void savePicker(){
        // Nothing is sent when validation fails; isDataOk has already shown its own message.
        if(isDataOk()){
            if(mPickerInfo == null){
                addPicker();
            }else{
                updatePicker();
            }
        }
    }

    /** 检测数据是否符合数据要求 */
    private boolean isDataOk(){
        // Emptiness is checked first, in the order name, phone, ID card, licence. After that,
        // formats are checked in the order phone, ID card, plate. Only the first failure is shown.
        if(!isEmpty(nameTv, phoneTv, cardTv, licenseTv)){
            //电话不为空,且格式正确
            TextUtil.fromTv(phoneTv);
            if(!ValidateUtil.IsPhone(TextUtil.fromTv(phoneTv))){
                T.showShort("请输入正确的电话号码");
            }else if(!ValidateUtil.IsIDcard(TextUtil.fromTv(cardTv))){
                T.showShort("请输入正确的身份证号码");
            }else if(!ValidateUtil.isCarnumberNO(TextUtil.fromTv(licenseTv))){
                T.showShort("请输入正确的车牌号码");
            }else{
                return true;
            }
        }
        return false;
    }

    /** 提示工具方法 */
    private boolean isEmpty(TextView... tvs){
        // Stops at the first empty field and shows that field's hint as the message. It returns
        // false only when all fields are filled.
        for (TextView tv : tvs) {
            if (TextUtil.isEmpty(tv)) {
                T.showShort(tv.getHint());
                return true;
            }
        }
        return false;
    }

    /** 添加提货人 */
    private void addPicker(){
        // Every value is sent as a query parameter; isDefault becomes the string "true" or "false"
        // through concatenation.
        NetUtil.get(URL.ADD_PICKINFO, new ZnybHttpCallBack<Object>() {
            @Override
            protected void getResult(Object result) {
                setResult();
            }
        }, new String[]{
                "bean.pickerName", TextUtil.fromTv(nameTv),
                "bean.pickerIDNo", TextUtil.fromTv(cardTv),
                "bean.pickerLicenceNo", TextUtil.fromTv(licenseTv),
                "bean.pickerPhone", TextUtil.fromTv(phoneTv),
                "bean.isDefault", setDefCb.isChecked() + ""
        });
    }

    /** 修改提货人信息 */
    private void updatePicker(){
        // Sends the same fields as addPicker, plus bean.id so the server knows which picker to
        // change.
        NetUtil.get(URL.UPDATE_PICKINFO, new ZnybHttpCallBack<Object>() {
            @Override
            protected void getResult(Object result) {
                setResult();
            }
        }, new String[]{
                "bean.id", mPickerInfo.getId()+"",
                "bean.pickerName", TextUtil.fromTv(nameTv),
                "bean.pickerIDNo", TextUtil.fromTv(cardTv),
                "bean.pickerLicenceNo", TextUtil.fromTv(licenseTv),
                "bean.pickerPhone", TextUtil.fromTv(phoneTv),
                "bean.isDefault", setDefCb.isChecked() + ""
        });
    }

    /**
     * Carries no result data: the list fragment refreshes on any return with its request code. The
     * stack returns to the target before the target's callback runs.
     */
    private void setResult(){
        Fragment targetFragment = getTargetFragment();
        if(targetFragment != null){
            base.backToTragetFragment(targetFragment.getTag());
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,null);
        }
    }

    /**
     * A null picker gives a fragment without arguments, which means add mode. Any other picker is
     * stored as a Serializable under DATA.
     */
    public static DeliveryManInfoFgmt newInstance(PickerInfo warehouse){
        DeliveryManInfoFgmt fragment;
        if(warehouse == null){
            fragment = new DeliveryManInfoFgmt();
        }else{
            Bundle args = new Bundle();
            args.putSerializable(DATA, warehouse);

            fragment = new DeliveryManInfoFgmt();
            fragment.setArguments(args);
        }
        return fragment;
    }
}
