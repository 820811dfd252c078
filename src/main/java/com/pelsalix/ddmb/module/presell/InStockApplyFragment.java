/*
 * Builds the form for booking goods into a warehouse. It creates a new booking, or edits one when
 * an Appointment arrives in the arguments. The screen shows the user's name, login and phone, lets
 * them pick a warehouse through SelctWarehsFgmt and an arrival date, and holds one CargoPagerView
 * row per cargo in mStocksLl. On submit, beforeCheck checks the warehouse, the date and every row,
 * and fills the cargos list from the rows. submitInstockApply then flattens cargos, warehouse,
 * time and, when editing, the booking id into "bean"-prefixed key/value pairs, sends them, and
 * opens InStockApplySuccessFragment on success. The static create overloads open the screen only
 * after isAccessable approves the user.
 */
package com.pelsalix.ddmb.module.presell;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.app.framework.myview.wheelview.util.WheelHelper;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserAuditStatusEnum;
import com.pelsalix.ddmb.beans.warehouse.Appointment;
import com.pelsalix.ddmb.beans.warehouse.AppointmentItem;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.DDMBDialogUtils;
import com.pelsalix.ddmb.helps.DDMBUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.stock.SelctWarehsFgmt;
import com.pelsalix.ddmb.widget.ZnybRgp;
import com.pelsalix.model.base.TreeNode;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 入库申请和修改入库申请界面
 */
public class InStockApplyFragment extends BaseFragment {

    /**
     * Argument key for the Appointment being edited; its presence switches the screen into
     * modification mode.
     */
    private static final String DATA = "data";
    @ViewInject(R.id.fpia_tv_deliveryman)
    private TextView mDelvryManTv;
    @ViewInject(R.id.fpia_tv_sec)
    private TextView mSecondTv;
    @ViewInject(R.id.fpia_tv_cab_phone)
    private TextView mCabPhoneTv;
    @ViewInject(R.id.fpia_tv_instock_time)
    private TextView mInStockTimeTv;

    @ViewInject(R.id.fpia_ll_addstock)
    private LinearLayout mStocksLl;

    @ViewInject(R.id.fpia_tv_warehs)
    private TextView mWareHsTv;

    /**
     * -1 means no warehouse is chosen yet; beforeCheck blocks submission until the create
     * arguments or onActivityResult set a real id.
     */
    private long warehouseId = -1;
    private final int REQ_OPENCONTACTS = 0;
    private static final String WAREHS = "warehs";
    private static final String WAREHSID = "warehsId";
    List<ProductCategory> selctProds;
    private List<DataDict> unitDict;
    /**
     * Unit names in the same order as unitDict, so an index chosen in a row's ZnybRgp maps
     * straight back to a unitDict entry.
     */
    private List<String> units;
    private PopupWindow mBusinessPop;
    /**
     * Rebuilt from the rows by cargoPagerIsFull on every submit attempt, then read by
     * submitInstockApply.
     */
    private List<CargoPager> cargos;
    @ViewInject(R.id.fpia_btn_submit)
    private Button btn;
    /**
     * Set only in initTitleBar, which must run before initView reads it.
     */
    private boolean isModified;//是否是修改
    /**
     * Id of the booking being edited; it is sent as bean.id only in modification mode.
     */
    private long appointId;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Loads the product tree and the unit dictionary. units is built by walking unitDict in order,
     * which getData relies on when it maps a chosen index to a dict code.
     */
    @Override protected void prepareData() {
        selctProds = DDMBUtils.getSelctProds();
        unitDict = DataDictUtils.getUnitDict();
        units = new ArrayList<>();
        for (DataDict data : unitDict) {
            units.add(data.getName());
        }
    }

    @Override public int layoutId() {
        return R.layout.fragment_presell_instock_apply;
    }

    /**
     * Decides the mode. A DATA argument means editing, with a back-button title. Otherwise the
     * title bar is built through a cast to MainActivity, so in create mode the host must be a
     * MainActivity.
     */
    @Override public void initTitleBar() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getSerializable(DATA) != null) {
            isModified = true;
            backBtnTitleBarView(textTitleTb("修改入库预约"));
        } else {
            ((MainActivity) base).integrityBVBTitle(base.titleBarTextVew(base.getString(R.string
                    .fragment_instock_apply)), R.drawable.bg_wireframe_transparent_group, "预约详情");
        }
    }

    @OnClick({ R.id.fpia_btn_submit, R.id.fpia_tv_warehs, R.id.fpia_tv_instock_time,
            R.id.fpia_tv_add })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fpia_btn_submit://提交数据
            if (beforeCheck()) {
                submitInstockApply();
            }
            break;
        case R.id.fpia_tv_warehs://选择仓库
            selctWareHouse();
            break;
        case R.id.fpia_tv_instock_time://选择到库时间
            ZNDialogUtils.buildDateSelect(base, true, mInStockTimeTv);
            break;
        case R.id.fpia_tv_add://添加入库货物输入框
            addCargoPagerView();
            break;
        default:
            break;
        }
    }

    private void selctWareHouse() {
        SelctWarehsFgmt selctWarehsFgmt = SelctWarehsFgmt.newInstance(true, true);
        selctWarehsFgmt.setTargetFragment(this, REQUEST_WAREHOUSE);
        setUpFragment(selctWarehsFgmt);
    }

    private final int REQUEST_WAREHOUSE = 0;

    /**
     * Handles the warehouse picker's reply: stores the chosen id and name, then pops back to this
     * fragment by its own tag.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WAREHOUSE) {
            Warehouse warehs = (Warehouse) data.getSerializableExtra("result_warehs");
            warehouseId = warehs.getId();
            mWareHsTv.setText(warehs.name_());
            base.backToTragetFragment(getTag());
        }
    }

    @Override public void initContent() {
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void initView() {
        // Fills the read-only contact fields from the cached profile and the LoginVO saved under
        // "loginVO".
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        mDelvryManTv.setText(userProfile.getRealName());
        LoginVO loginvo = (LoginVO) SaveInstance.readObject("loginVO");
        mSecondTv.setText(loginvo.getUsername());
        mCabPhoneTv.setText(userProfile.getMobile());
        Bundle bundle = getArguments();
        // Create mode takes an optional preset warehouse from the arguments and starts with one
        // empty row; edit mode rebuilds the rows from the appointment.
        if (!isModified) {
            if (bundle != null) {
                mWareHsTv.setText(bundle.getString(WAREHS, ""));
                warehouseId = bundle.getLong(WAREHSID, -1);
            }
            addCargoPagerView();
        } else {
            // bundle cannot be null here, because isModified is set only when the DATA argument
            // exists.
            Appointment appoint = (Appointment) bundle.getSerializable(DATA);
            appointId = appoint.getId();
            modifyView(appoint);
        }
    }

    /**
     * 修改列表时页面显示辅助方法
     *
     * @param appoint 预约对象
     */
    private void modifyView(final Appointment appoint) {
        btn.setText("修改入库申请");
        Warehouse warehouse = appoint.getWarehouse();
        if (warehouse != null) {
            warehouseId = warehouse.getId();
            mWareHsTv.setText(BoringUtil.warehsName(warehouse.getName()));
        }
        mInStockTimeTv.setText(STD.dts(appoint.getAppointmentTime()));
        // Each item becomes a prefilled CargoPager that keeps its item id, so the existing ids go
        // back under appointmentItem[i].id. Quantity and price are formatted through Arith before
        // they fill the text fields.
        for (AppointmentItem item : appoint.getAppointmentItem()) {
            CargoPager cargo = new CargoPager();
            cargo.id = "" + item.getId();
            cargo.kind = item.getStandardName();
            cargo.setVar(item.getProducer(), item.getBrand(), "" + item.getProductStandard().getId
                    (), Arith.fForNum(item.getNum()), item.getUnit(), Arith.fMoney(item
                    .getValudationPrince()));
            addCargoPagerView(cargo);
        }
    }

    /**
     * The parameters are merged in a fixed order: all row pairs first, then warehouse id and
     * appointment time, then bean.id when editing. The endpoint is chosen by mode, and the success
     * screen is told which mode finished so it can pick its message.
     */
    private void submitInstockApply() {
        String[] mergeArray = getStockParamsByCargos(cargos);
        mergeArray = ArrayUtils.mergeArray(new String[][] { mergeArray, {
                WH_KEY + ".warehouse.id", "" + warehouseId, WH_KEY + ".appointmentTime",
                TextUtil.fromTv(mInStockTimeTv) }, });
        if (isModified) {
            mergeArray = ArrayUtils.mergeArray(new String[][] { 
                    mergeArray, { WH_KEY + ".id", "" + appointId} });
        }
        NetUtil.get(isModified ? URL.UPDATE_APPLY_INTO_STOCK : URL.APPLY_INTO_STOCK, new
                ZnybHttpCallBack<Object>() {
                    @Override protected void getResult(Object o) {
                        if (isModified) {
                            InStockApplySuccessFragment.create(base, true);
                        } else {
                            InStockApplySuccessFragment.create(base, false);
                        }
                    }
                }, mergeArray);
    }

    private static final String WH_KEY = "bean";

    /**
     * Flattens the rows into alternating key and value entries, seven pairs per row, so the array
     * has 14 entries per cargo. For example, two rows give 28 entries, from
     * "bean.appointmentItem[0].id" and its id up to "bean.appointmentItem[1].valudationPrince" and
     * its price. When ArrayUtils.isEmpty reports the list empty, null is returned.
     */
    private String[] getStockParamsByCargos(List<CargoPager> cargos) {
        String[] warehClass = null;
        if (!ArrayUtils.isEmpty(cargos)) {
            warehClass = new String[cargos.size() * 2 * 7];
            int index = 0;
            for (int i = 0; i < cargos.size(); i++) {
                CargoPager cargo = cargos.get(i);
                warehClass[index++] = WH_KEY + ".appointmentItem[" + i + "].id";
                // This is null for rows added on this screen, since only modifyView assigns an id.
                warehClass[index++] = cargo.id;
                warehClass[index++] = WH_KEY + ".appointmentItem[" + i + "].productStandard.id";
                warehClass[index++] = cargo.standardId;
                warehClass[index++] = WH_KEY + ".appointmentItem[" + i + "].num";
                warehClass[index++] = cargo.num;
                warehClass[index++] = WH_KEY + ".appointmentItem[" + i + "].producer";
                warehClass[index++] = cargo.producer;
                warehClass[index++] = WH_KEY + ".appointmentItem[" + i + "].unit";
                warehClass[index++] = cargo.unitCode;
                warehClass[index++] = WH_KEY + ".appointmentItem[" + i + "].brand";
                warehClass[index++] = cargo.brand;
                warehClass[index++] = WH_KEY + ".appointmentItem[" + i + "].valudationPrince";
                warehClass[index++] = cargo.sincePrice;
            }
        }
        return warehClass;
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing that field's hint as a toast
     * and shaking it. The row check runs only once the warehouse and date are set.
     */
    private boolean beforeCheck() {
        boolean isComplete = false;
        if (warehouseId == -1) {
            T.showShort(base, mWareHsTv.getHint());
            ViewUtil.shakeTv(mWareHsTv);
        } else if (TextUtil.isEmpty(mInStockTimeTv)) {
            T.showShort(base, mInStockTimeTv.getHint());
            ViewUtil.shakeTv(mInStockTimeTv);
        } else {
            isComplete = cargoPagerIsFull();
        }
        return isComplete;
    }

    /**
     * 验证输入数据是否完整
     *
     * @return 完整true, 不完整false
     */
    private boolean cargoPagerIsFull() {
        boolean isFull = true;
        if (cargos == null) {
            cargos = new ArrayList<InStockApplyFragment.CargoPager>();
        } else {
            cargos.clear();
        }
        // Rows are read top to bottom. The first incomplete row stops the loop and is reported by
        // its 1-based position, so the third row (i = 2) gives 第3条. cargos then holds only the
        // rows above it, but the false result keeps it from being submitted. With no rows the loop
        // does nothing and the result is true with an empty list.
        for (int i = 0; i < mStocksLl.getChildCount(); i++) {
            CargoPagerView cpw = (CargoPagerView) mStocksLl.getChildAt(i);
            CargoPager data = cpw.getData();
            if (!data.isFull()) {
                isFull = false;
                T.showShort(base, "您第" + (i + 1) + "条入库货物填写信息尚未完整");
                break;
            } else {
                cargos.add(data);
            }
        }
        return isFull;
    }

    /**
     * 添加入库货物填写输入框
     */
    private void addCargoPagerView() {
        addCargoPagerView(null);
    }

    /**
     * Appends a row, prefilled when cargo is non-null. Only the first row ever added gets its
     * delete icon hidden, so that row cannot be removed while later rows can.
     */
    private void addCargoPagerView(CargoPager cargo) {
        CargoPagerView cargoPagerView = new CargoPagerView(base, cargo);
        mStocksLl.addView(cargoPagerView);
        if (mStocksLl.getChildCount() == 1) {
            cargoPagerView.deleteIv.setVisibility(View.GONE);
        }
    }

    /**
     * 入库货物项实体
     */
    private class CargoPager {
        public String id;
        public String kind;
        public String producer;
        public String num;
        public String unitCode;
        public String brand;
        public String sincePrice;
        public String standardId;

        /**
         * The parameter order differs from the field order: standardCode fills standardId.
         */
        public void setVar(String producer, String brand, String standardCode, String num,
                String unitCode, String sincePrice) {
            this.producer = producer;
            this.brand = brand;
            this.standardId = standardCode;
            this.num = num;
            this.unitCode = unitCode;
            this.sincePrice = sincePrice;
        }

        /**
         * 判断值是否都填写完整
         * @return 完整true, 不完整false
         */
        boolean isFull() {
            // Producer and brand are optional; the standard id, quantity, unit code and price must
            // all be non-empty.
            return !StringUtils.isEmptys(standardId, num, unitCode, sincePrice);
        }

        /**
         * 获取单位的默认选择项
         *
         * @return 与unitCode对应的单位下标, 找不到时为0
         */
        int getCheckUnitIndex() {
            // Linear search of unitDict for unitCode. With dict codes [a, b, c] and unitCode b the
            // result is 1; with no match it falls back to 0, the first unit.
            int checkUnitIndex = 0;
            for (int i = 0; i < unitDict.size(); i++) {
                if (unitDict.get(i).getDictCode().equals(unitCode)) {
                    checkUnitIndex = i;
                    break;
                }
            }
            return checkUnitIndex;
        }
    }

    /**
     * 入库货物项输入视图
     */
    private class CargoPagerView extends FrameLayout {

        @ViewInject(R.id.tias_producer)
        private EditText producerTv;

        @ViewInject(R.id.tias_kind)
        private TextView kindTv;

        @ViewInject(R.id.tias_brand)
        private EditText brandTv;

        @ViewInject(R.id.tias_et_num)
        private EditText numEt;

        @ViewInject(R.id.tias_zuv)
        private ZnybRgp zrgp;

        @ViewInject(R.id.tias_since_price)
        private EditText sincePriceEt;

        @ViewInject(R.id.tias_delete)
        private ImageView deleteIv;
        private CargoPager cargo;

        /**
         * cargo may be null for an empty row. It must be stored before init runs, because init
         * fills the fields from it.
         */
        public CargoPagerView(Context context, CargoPager cargo) {
            super(context);
            this.cargo = cargo;
            init();
        }

        private void init() {
            View view = View.inflate(base, R.layout.fragment_tools_instock_apply_stock, this);
            // Injection has to come before zrgp is used. zrgp gets the unit names, so its indices
            // match unitDict.
            ViewUtils.inject(this, view);
            zrgp.init(units);
            if (cargo != null) {
                this.fillViewByCargo(cargo);
            }
        }

        private void fillViewByCargo(CargoPager cargo) {
            producerTv.setText(cargo.producer);
            // The standard id travels in kindTv's tag, because the text shows only names; getData
            // reads it back from there.
            kindTv.setTag(cargo.standardId);
            brandTv.setText(cargo.brand);
            kindTv.setText(cargo.kind);
            numEt.setText(cargo.num);
            zrgp.checkWhichIndex(cargo.getCheckUnitIndex());
            sincePriceEt.setText(cargo.sincePrice);
        }

        @OnClick({ R.id.tias_delete, R.id.tias_kind })
        public void click(View v) {
            switch (v.getId()) {
            case R.id.tias_delete://删除选择项
                // Removing the view drops the row from mStocksLl, so the next submit rebuilds
                // cargos without it.
                ViewUtil.removeSelfFromParent(this);
                break;
            case R.id.tias_kind://选择品种
                initProductWheel();
                break;
            default:
                break;
            }
        }

        private void initProductWheel() {
            DDMBDialogUtils.initProductDialog(base, selctProds, new WheelHelper() {

                @Override public boolean complete(TreeNode[] nodes) {
                    // nodes[0] is taken as the category and nodes[1] as the standard. The tag
                    // stores the standard id as a String, matching the cast in getData.
                    kindTv.setTag("" + ((ProductStandard) nodes[1]).getId());
                    kindTv.setText(((ProductCategory) nodes[0]).getName() + "   " +
                            ((ProductStandard) nodes[1]).getName());
                    return true;
                }

                @Override public void assembleWheelView(WheelView wv) {

                }

                @Override public void cancel() {

                }
            });
        }

        /**
         * 获取数据
         * @return 根据输入内容填充的货物项
         */
        public CargoPager getData() {
            String producer = TextUtil.fromTv(producerTv);
            String brand = TextUtil.fromTv(brandTv);
            // A kind field the user never picked has no tag, so it yields an empty id and fails
            // isFull.
            String standardId = kindTv.getTag() == null ? "" : (String) kindTv.getTag();
            String num = TextUtil.fromTv(numEt);
            // Relies on zrgp's index lining up with unitDict, since both come from the same list
            // order.
            String unitCode = unitDict.get(zrgp.getCheckIndex()).getDictCode();
            String sincePrice = TextUtil.fromTv(sincePriceEt);
            // An existing CargoPager is reused, which keeps its id and kind from edit mode; only
            // the six input values are overwritten.
            if (cargo == null) {
                cargo = new CargoPager();
            }
            cargo.setVar(producer, brand, standardId, num, unitCode, sincePrice);
            return cargo;
        }
    }

    public static void create(BaseActivity base, final Appointment appoint) {
        // Opens the screen in edit mode for the given appointment, once the access check passes.
        if (isAccessable(base)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(DATA, appoint);
            base.setUpFragment(new InStockApplyFragment(), bundle);
        }
    }

    /**
     * 跳转到 INSTOCK界面
     *
     * @param warehs 仓库名
     * @param id     仓库id
     */
    public static void create(BaseActivity base, final String warehs, final long id) {
        if (isAccessable(base)) {
            Bundle bundle = new Bundle();
            bundle.putString(WAREHS, warehs);
            bundle.putLong(WAREHSID, id);
            base.setUpFragment(new InStockApplyFragment(), bundle);
        }
    }

    /**
     * 跳转到 INSTOCK
     */
    public static void create(BaseActivity base) {
        if (isAccessable(base)) {
            base.setUpFragment(new InStockApplyFragment(), null);
        }
    }

    /**
     * 是否可以跳转到点击跳转到INSTOCK
     *
     * @return true可以 false 不可以
     */
    public static boolean isAccessable(BaseActivity base) {
        // Access needs a logged-in session and a profile whose audit status is APPROVED. Otherwise
        // a tip dialog gives the service phone and false is returned. base must be a ZnybActivity
        // for the cast.
        UserProfile boss = BaseDataUtils.getUserProfile();
        boolean isAppZuHu = ((ZnybActivity) base).hasLogin() && boss != null && boss
                .getAuditStatus() == UserAuditStatusEnum.APPROVED;
        if (!isAppZuHu) {
            ZNDialogUtils.buildTipDialog(base, "提示", "对不起，请联系示例平台客服中心成为交易会员后再使用“入库预约" +
                    "功能”，联系电话" + BaseDataUtils.getServicePhone());
        }
        return isAppZuHu;
    }

}
