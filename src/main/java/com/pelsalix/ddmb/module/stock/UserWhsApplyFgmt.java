/*
 * Fragment form for applying for a member warehouse. The title bar gets a button that pops this
 * screen and opens the warehouse directory. Tapping the area field opens a three-level address
 * wheel whose picks fill the province, city and county fields. Submit checks six required fields
 * in order, then sends all values as name/value pairs in a GET request; on success it shows a
 * thank-you dialog and pops back one fragment.
 */
package com.pelsalix.ddmb.module.stock;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.app.framework.myview.wheelview.util.WheelHelper;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.area.Area;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DDMBDialogUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.homes.WarehouseDirectoryFragment;
import com.pelsalix.model.base.TreeNode;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.List;

public class UserWhsApplyFgmt extends BaseFragment {


    @ViewInject(R.id.tv_company)
    private TextView companyTv;

    @ViewInject(R.id.tv_name)
    private TextView nameTv;

    @ViewInject(R.id.tv_phone)
    private TextView phoneTv;

    @ViewInject(R.id.tv_warehs)
    private TextView warehsTv;

    /**
     * Set only by the area picker's complete callback and null until a pick is made; the area text
     * check in isDataOk blocks submission until then.
     */
    private String province;
    private String city;
    private String county;

    @ViewInject(R.id.tv_warehs_area)
    private TextView warehsAreaTv;

    @ViewInject(R.id.tv_warehs_adrs)
    private TextView warehsAdrsTv;

    @ViewInject(R.id.tv_kind)
    private TextView kindTv;

    @ViewInject(R.id.tv_brand)
    private TextView brandTv;

    /**
     * Cached so repeated initTitleBar calls reuse a single view.
     */
    private View titleRView;

    @Override
    public void initTitleBar() {
        if (null == titleRView) {
            titleRView = createTitleRView();
        }

        ((ZnybActivity) base).integrityBVBTitle(textTitleTb(UIUtils.getString(R.string.fragment_apply_userwhs)),
                titleRView);
    }

    private View createTitleRView() {
        TextView tv = new TextView(base);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        tv.setLayoutParams(lp);
        tv.setText("仓库列表");
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
        tv.setTextColor(UIUtils.getColor(android.R.color.white));
        tv.setBackgroundResource(R.drawable.bg_wireframe_transparent_group);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current top fragment is popped before the directory fragment is pushed.
                base.popTopStarck();
                base.setUpFragment(new WarehouseDirectoryFragment(), null);
            }
        });

        return tv;
    }

    @Override
    public int layoutId() {
        return R.layout.fgmt_userwhs_apply;
    }

    /**
     * A single handler serves both the submit button and the area field, dispatching on the view
     * id.
     */
    @OnClick({R.id.submit, R.id.tv_warehs_area})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                clickSubmit();
                break;
            case R.id.tv_warehs_area:
                clickArea();
                break;
        }
    }

    private void clickArea() {
        List<Area> areaTree = BaseDataUtils.getGlobalConfig().getAreaTree();
        // When the stored area tree is empty, an error toast is shown instead of the dialog.
        if (ArrayUtils.isEmpty(areaTree)) {
            T.showShort(base, "出错误了,没有地址提供选择,您可以尝试重新进入应用,问题我们已发送给相关人员");
        } else {
            DDMBDialogUtils.initAdrsDialog(BaseDataUtils.getGlobalConfig().getAreaTree(), base, new WheelHelper() {
                @Override
                public boolean complete(TreeNode[] trees) {
                    // Reads the first three picked nodes, one per level; the field then shows them
                    // joined by commas, as in "A,B,C".
                    province = trees[0].name_();
                    city = trees[1].name_();
                    county = trees[2].name_();

                    warehsAreaTv.setText(province + "," + city + "," + county);
                    return true;
                }

                @Override
                public void cancel() {

                }

                @Override
                public void assembleWheelView(WheelView wheelView) {

                }
            });
        }
    }

    private void clickSubmit() {
        if (isDataOk()) {
            // Flat array alternating key then value. Kind and brand are sent but are not among the
            // required fields.
            String[] params = new String[]{
                    "memberWarehouse.companyName", TextUtil.fromTv(companyTv),
                    "memberWarehouse.personName", TextUtil.fromTv(nameTv),
                    "memberWarehouse.mobile", TextUtil.fromTv(phoneTv),
                    "warehouse.name", TextUtil.fromTv(warehsTv),
                    "warehouse.province", province,
                    "warehouse.city", city,
                    "warehouse.county", county,
                    "warehouse.address", TextUtil.fromTv(warehsAdrsTv),
                    "memberWarehouse.breed", TextUtil.fromTv(kindTv),
                    "memberWarehouse.brand", TextUtil.fromTv(brandTv)
            };

            // The callback handles only the success result.
            NetUtil.get(URL.MEMBERWHS_APPLY, new ZnybHttpCallBack<Object>() {
                @Override
                protected void getResult(Object result) {
                    ZNDialogUtils.buildTipDialog(base, "提示", "提交成功，谢谢！示例平台工作人员会在24小时内与你取得联系并尽快核准您的会员库资料！");
                    base.popBackStarck(1);
                }
            }, params);

        }
    }

    private boolean isDataOk() {
        return isFill(companyTv, nameTv, phoneTv, warehsTv, warehsAreaTv, warehsAdrsTv);
    }

    /**
     * Checks the fields in argument order and stops at the first empty one, which it focuses,
     * toasts its hint and shakes. For example, with company filled and name empty, name is flagged
     * and phone is never checked.
     */
    private boolean isFill(TextView... views) {
        for (TextView tv : views) {
            if (TextUtil.isEmpty(tv)) {
                tv.requestFocus();
                UIUtils.showToastSafe(tv.getHint());
                ViewUtil.shakeTv(tv);
                return false;
            }
        }

        return true;
    }

    @Override
    public void initContent() {

    }
}
