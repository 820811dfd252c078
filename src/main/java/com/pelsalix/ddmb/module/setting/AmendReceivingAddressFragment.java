/*
 * A form screen for adding a new delivery address or editing an existing one, chosen by the
 * boolean passed to create. create puts the mode into the arguments, plus the existing address
 * when editing. onCreate reads the mode and the area tree, initContent prefills the form when
 * editing, and ButterKnife binds and unbinds the views around the view's lifetime. The province,
 * city and county chosen in a three-level area wheel are held in fields until confirm, which
 * validates the required inputs and sends one save request, with the address id only when editing.
 */
package com.pelsalix.ddmb.module.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.app.framework.myview.wheelview.util.WheelHelper;
import com.pelsalix.app.framework.myview.wheelview.util.WheelViewUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.DeliveryAddress;
import com.pelsalix.ddmb.beans.area.Area;
import com.pelsalix.ddmb.events.RefundNewEvent;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.model.base.TreeNode;
import com.pelsalix.zn.constants.URL;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AmendReceivingAddressFragment extends BaseFragment {



    @Bind(R.id.et_consignee_name)
    EditText etConsigneeName;// 收货人名字
    @Bind(R.id.et_consignee_phone)
    EditText etConsigneePhone;// 收货人电话
    @Bind(R.id.et_warehouse_name)
    EditText etWarehouseName;//仓库名
    @Bind(R.id.tv_address_left)
    TextView tvAddressLeft;
    @Bind(R.id.et_consignee_address)
    TextView etConsigneeAddress;// 收货人地址
    @Bind(R.id.rl_consignee_address)
    RelativeLayout rlConsigneeAddress;
    @Bind(R.id.et_consignee_detail_address)
    EditText etConsigneeDetailAddress;// 收货人详细地址
    @Bind(R.id.cb_acquiescence_address)
    CheckBox cbAcquiescenceAddress;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * True when editing an existing address. It is read from the "adreess" argument and decides
     * the title, the prefill, the id sent and the success toast.
     */
    private boolean isAdreess;// 判断是否修改地址过来

    /**
     * Start empty and are filled either from the edited address or from the wheel dialog. They are
     * sent as separate parameters, while the screen shows them joined by commas.
     */
    private String provinces = "",city = "",county = "";
    private DeliveryAddress deliveryAddress;
    private List<Area> areaTree;

    @Override
    public int layoutId() {
        return R.layout.fragment_amend_receiving_address;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be started with a bundle,
        // as create always supplies.
        isAdreess = getArguments().getBoolean("adreess", false);

        areaTree = BaseDataUtils.getGlobalConfig().getAreaTree();
    }

    @Override
    public void initTitleBar() {
        if (isAdreess) {
            backBtnTitleBarView(textTitleTb("修改收货地址"));
        } else {
            backBtnTitleBarView(textTitleTb("添加收货地址"));
        }

    }

    @Override
    public void initContent() {
        if (isAdreess) {// 修改地址
            // Only present in edit mode, because create stores it only when isAddress is true.
            deliveryAddress = (DeliveryAddress) getArguments().getSerializable("deliveryaddress");

            etConsigneeName.setText(deliveryAddress.getName());
            etConsigneePhone.setText(deliveryAddress.getPhone());
            etWarehouseName.setText(deliveryAddress.getWarehouseName());

            provinces = deliveryAddress.getProvince();
            city = deliveryAddress.getCity();
            county = deliveryAddress.getCounty();

            String fullAddress = provinces + ","
                    + city + "," + county;
            etConsigneeAddress.setText(fullAddress);
            etConsigneeDetailAddress.setText(deliveryAddress.getCargoLocation());// 设置数据，显示上一次的数据
            boolean isDefault = deliveryAddress.getIsDefault();
            cbAcquiescenceAddress.setChecked(isDefault);
            // A default address cannot be switched off here: the box stays checked and disabled,
            // so the request keeps isDefault true.
            if (isDefault) {
                cbAcquiescenceAddress.setEnabled(false);
            }
        }
    }

    public static void create(BaseActivity base, boolean isAddress,DeliveryAddress deliveryAddress) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("adreess", isAddress);
        if (isAddress){
            bundle.putSerializable("deliveryaddress",deliveryAddress);
        }

        base.setUpFragment(new AmendReceivingAddressFragment(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class has inflated the layout, because the fields are looked
        // up in the returned view; onDestroyView unbinds them again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 选择或添加公司地址
     */
    private void initAdrsDialog(){
        // Without an area tree the wheel cannot be built, so the user gets a toast and no dialog
        // opens.
        if (areaTree == null){
            T.showShort(base,"出错误了,没有地址提供选择,您可以尝试重新进入应用," +
                    "问题我们已发送给相关人员");
            return;
        }

        // A three-level wheel over areaTree. trees[0], trees[1] and trees[2] are the selected
        // province, city and county nodes, whose names are stored and shown joined as
        // "province,city,county".
        WheelViewUtils.initWheelDialog(base, "请上下滑动选择地址", 3, areaTree, new WheelHelper() {
            @Override
            public boolean complete(TreeNode[] trees) {
                provinces = trees[0].name_();// 省
                city = trees[1].name_();// 市
                county = trees[2].name_();// 区
                etConsigneeAddress.setText(provinces + "," + city + "," + county);
                return true;
            }

            @Override
            public void cancel() {

            }

            @Override
            public void assembleWheelView(WheelView wheelView) {

            }
        }, 5, 5, 5);
    }

    /**
     * 输入框是否都已填写
     */
    private boolean isFill(TextView... tv) {
        // Checks in argument order and stops at the first empty view, which gets focus, a toast of
        // its hint and a shake. With both name and phone empty, only the name is flagged.
        for (TextView textView : tv) {
            if (TextUtil.isEmpty(textView)) {
                textView.requestFocus();
                UIUtils.showToastSafe(textView.getHint());
                ViewUtil.shakeTv(textView);
                return false;
            }
        }
        return true;
    }


    @OnClick({R.id.rl_consignee_address, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_consignee_address:
                initAdrsDialog();
                break;
            case R.id.btn_confirm:
                // The address view is filled only by the edit prefill or by the wheel dialog, so
                // in add mode this check requires a wheel choice before anything is sent.
                if (isFill(etConsigneeName, etConsigneePhone, etConsigneeAddress, etConsigneeDetailAddress, etWarehouseName)) {
                    if (isAdreess) {
                        // Edit mode sends the existing id as a string; add mode sends null for
                        // bean.id.
                        addReceivintAddress(deliveryAddress.getId() + "");
                    } else {
                        addReceivintAddress(null);
                    }
                }
                break;
        }
    }

    /**
     * 添加新仓库地址
     */
    private void addReceivintAddress(String id) {
        // On success it shows a toast for the current mode, posts RefundNewEvent on the default
        // EventBus, and pops one fragment off the back stack.
        NetUtil.get(URL.COUNT_DELIVERY_ADDRESS_SAVE_INFO, new ZnybHttpCallBack<Object>(true) {
            @Override
            protected void getResult(Object o) {
                if (isAdreess) {
                    UIUtils.showToast("修改地址成功");
                } else {
                    UIUtils.showToast("添加地址成功");
                }
                EventBus.getDefault().post(new RefundNewEvent());
                base.popBackStarck(1);
            }

            @Override
            protected void getError(String message) {
                // Defers entirely to the base callback's error handling.
                super.getError(message);
            }
        }, new String[]{
                "bean.id", id,
                "bean.phone", TextUtil.fromTv(etConsigneePhone),
                "bean.name", TextUtil.fromTv(etConsigneeName),
                "bean.province", provinces,
                "bean.city", city,
                "bean.county", county,
                "bean.address", TextUtil.fromTv(etConsigneeDetailAddress),
                "bean.warehouseName", TextUtil.fromTv(etWarehouseName),
                "bean.isDefault", cbAcquiescenceAddress.isChecked() + ""});
    }
}
