/*
 * Renders one labelled product property as a row of a stock form, either as an editable input or
 * as a read-only display of a stored value. For editable rows, the property's input type picks a
 * free-text field, a dropdown dialog, a radio group or a checkbox group, and the container is
 * tagged so findValue knows how to read it back. When a picked dropdown child or a stored stock
 * property carries a material code, a nested BedInfoView is added as the container's second child.
 * getProperty and checkValue detect that detail view by a child count of two. getProperty turns
 * the current input into a new StockProperty.
 */
package com.pelsalix.ddmb.module.stock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.product.ProductProperty;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.widget.ZnybCheckBoxs;
import com.pelsalix.ddmb.widget.ZnybRgp;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

public class StockPropertyView extends FrameLayout {

    /**
     * setVarWay stores one of these four tags on the container, and findValue reads it back to
     * choose how to cast and read the first child.
     */
    private final int TAG_INPUT = 0;

    private final int TAG_CHECK = 1;

    private final int TAG_SELECT = 2;

    private final int TAG_MULTICHECK = 3;

    @ViewInject(R.id.tv_key)
    private TextView keyTv;

    @ViewInject(R.id.rl_var)
    private ViewGroup varRl;

    /**
     * One shared params instance is applied to the container's first child so the input fills the
     * row's width and wraps its height.
     */
    private LinearLayout.LayoutParams innerRlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    private StockProperty stockProperty;
    private ProductProperty property;

    /**
     * isNeed puts the marker icon to the right of the label.
     */
    public StockPropertyView(Context context, ProductProperty property, boolean isNeed) {
        super(context);
        this.property = property;
        init();
        if (isNeed) {
            keyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_important_tag, 0);
        }
    }

    /**
     * isSupplier puts the marker icon to the left of the label; isNeed is not read by this
     * constructor.
     */
    public StockPropertyView(Context context, ProductProperty property, boolean isNeed, boolean isSupplier) {
        super(context);
        this.property = property;
        init();
        if (isSupplier) {
            keyTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_important_tag,0,0,0);
        }
    }


    /**
     * Read-only mode: property stays null, so getProperty would fail on property.getPropertyCode() for views
     * built this way.
     */
    public StockPropertyView(Context context, StockProperty stockProperty) {
        super(context);
        this.stockProperty = stockProperty;
        init();
    }

    /**
     * Delegates with isNeed false, so no marker icon is shown.
     */
    public StockPropertyView(Context context, ProductProperty property) {
        this(context, property, false);
    }


    /**
     * Inflation and injection must run before anything touches keyTv or varRl; the constructors
     * set property or stockProperty first because this method branches on them.
     */
    private void init() {
        inflate(getContext(), R.layout.tools_sellboard_property, this);
        ViewUtils.inject(this);

        // Property-based rows get an editable widget; stored stock properties show their value as
        // plain gray text.
        if (stockProperty == null) {
            keyTv.setText(property.getName());
            setVarWay(varRl);
        } else {
            keyTv.setText(stockProperty.getName());

            TextView tv = new TextView(getContext());
            tv.setTextColor(UIUtils.getColor(R.color.font_gray_33));
            tv.setText(stockProperty.getValue());

            varRl.addView(tv);

            // Only stored properties that have a material code get the disabled detail view below
            // the value.
            if (!TextUtils.isEmpty(stockProperty.materialCode)) {
                BedInfoView bedInfoView = new BedInfoView(getContext());
                bedInfoView.setVarByStockProperty(stockProperty);
                varRl.addView(bedInfoView);
            }
        }

    }


    /**
     * Any input type other than the three choice kinds falls through to a plain text field.
     */
    private void setVarWay(ViewGroup varRl) {
        switch (property.getInputType()) {
            case COMBOBOX:
                varRl.setTag(TAG_SELECT);
                varRl.addView(createSelectTv(findCheckVars()));
                break;
            case RADIO_BOX:
                varRl.setTag(TAG_CHECK);
                varRl.addView(createCheckView(findCheckVars()));
                break;
            case CHECK_BOX:
                varRl.setTag(TAG_MULTICHECK);
                varRl.addView(createMultiCheckBoxView(findCheckVars()));
                break;
            default:
                varRl.setTag(TAG_INPUT);
                varRl.addView(createEditView());
                break;
        }

        // Every branch adds exactly one child before this line, so index 0 is always the input
        // widget.
        varRl.getChildAt(0).setLayoutParams(innerRlp);
    }

    /**
     * Returns null rather than an empty array when there are no children, and the widget builders
     * check for null. For children named "A" and "B" the result is {"A","B"}, in child order,
     * which the dropdown relies on when mapping a pick back to a child.
     */
    private String[] findCheckVars() {
        String[] choosableValue = null;
        List<ProductProperty> children = property.getChildren();
        if (!ArrayUtils.isEmpty(children)) {
            choosableValue = new String[children.size()];
            for (int i = 0; i < children.size(); i++) {
                choosableValue[i] = children.get(i).getName();
            }
        }

        return choosableValue;
    }

    /**
     * Borderless, unpadded text field whose hint is a fill-in prompt followed by the property
     * name.
     */
    private TextView createEditView() {
        EditText et = new EditText(getContext());
        et.setHint("请填写" + property.getName());
        et.setTextSize(UIUtils.getDimensDp(R.dimen.textsize15));
        et.setPadding(0, 0, 0, 0);
        et.setBackgroundResource(0);
        return et;
    }

    private TextView createSelectTv(final String[] values) {
        final TextView tv = new TextView(getContext());
        tv.setHint("请选择" + property.getName());
        tv.setTextSize(UIUtils.getDimensDp(R.dimen.textsize15));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(UIUtils.getColor(R.color.font_gray_33));
        // With no choices the view keeps only its hint: it gets no arrow and no click handler, so
        // nothing can be chosen.
        if (null != values && values.length > 0) {

            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right_arrow, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(getContext()).setItems(values, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            tv.setText(values[which]);

                            // The index into the dialog items maps directly to property's children
                            // because findCheckVars built the items in the same order.
                            ProductProperty productProperty = StockPropertyView.this.property.getChildren().get(which);
                            if (!TextUtils.isEmpty(productProperty.materialCode)) {
                                // Only the first pick with a material code adds the detail view;
                                // later picks reuse it. Choosing a child without a code removes any
                                // existing detail view.
                                if (varRl.getChildCount() == 1) {
                                    varRl.addView(new BedInfoView(getContext()));
                                }

                                // After the add above, index 1 is a BedInfoView; setVarByProperty
                                // also clears any quantity entered for an earlier pick.
                                BedInfoView bedInfoView = (BedInfoView) varRl.getChildAt(1);
                                bedInfoView.setVarByProperty(productProperty);
                            } else if (varRl.getChildCount() == 2) {
                                varRl.removeViewAt(1);
                            }
                        }
                    }).show();
                }
            });

        }
        return tv;
    }

    /**
     * A null value array leaves the radio group uninitialised.
     */
    private ZnybRgp createCheckView(String[] values) {
        ZnybRgp rgp = new ZnybRgp(getContext());
        if (null != values) {
            rgp.init(Arrays.asList(values));
        }

        return rgp;
    }

    /**
     * A null value array leaves the checkbox group uninitialised.
     */
    private ZnybCheckBoxs createMultiCheckBoxView(String[] values) {
        ZnybCheckBoxs znybCheckBoxs = new ZnybCheckBoxs(getContext());
        if (null != values) {
            znybCheckBoxs.init(Arrays.asList(values));
        }

        return znybCheckBoxs;
    }

    /**
     * Builds a fresh StockProperty on each call: name from the label, value from findValue, and
     * code from the product property.
     */
    public StockProperty getProperty() {
        StockProperty sp = new StockProperty();

        sp.setName(TextUtil.fromTv(keyTv));
        String value = findValue();
        sp.setValue(value);
        sp.setPropertyCode(property.getPropertyCode());

        // Detail fields are copied only when the detail view is present. Call checkValue first,
        // because getNum parses the quantity text with BigDecimal, which throws on empty or
        // non-numeric text.
        if (varRl.getChildCount() == 2) {
            BedInfoView bedInfoView = (BedInfoView) varRl.getChildAt(1);
            bedInfoView.fillBedInfo(sp);
        }


        return sp;
    }


    /**
     * Returns true when there is no detail view; otherwise it defers to the quantity check, which
     * also shows a toast and a field error when the check fails.
     */
    public boolean checkValue() {
        if (varRl.getChildCount() == 2) {
            BedInfoView bedInfoView = (BedInfoView) varRl.getChildAt(1);
            return bedInfoView.isNumOk();
        } else {
            return true;
        }
    }

    private String findValue() {
        String value = "";

        // The tag was stored as an Integer by setVarWay and is unboxed here.
        int tag = (Integer) varRl.getTag();

        switch (tag) {
            // Both cases hold a TextView at index 0, since EditText is a TextView.
            case TAG_INPUT:
            case TAG_SELECT:

                TextView tv = (TextView) varRl.getChildAt(0);
                value = TextUtil.fromTv(tv);
                break;
            case TAG_CHECK:
                ZnybRgp rgp = (ZnybRgp) varRl.getChildAt(0);
                // The checked index selects the radio button child whose text becomes the value.
                int checkIndex = rgp.getCheckIndex();
                RadioButton rb = (RadioButton) rgp.getChildAt(checkIndex);
                value = TextUtil.fromTv(rb);
                break;
            case TAG_MULTICHECK:
                ZnybCheckBoxs znybCheckBoxs = (ZnybCheckBoxs) varRl.getChildAt(0);
                // The value is the checkbox widget's combined text of the checked boxes.
                value = znybCheckBoxs.findCheckTexts();
                break;
        }


        return value;
    }

    /**
     * Shows material code, spec, quantity and unit in one of two modes. setVarByProperty gives an
     * editable quantity for a dropdown pick, and setVarByStockProperty gives a disabled display of
     * stored data.
     */
    class BedInfoView extends FrameLayout {
        @ViewInject(R.id.tv_materialno)
        private TextView materialCodeTv;

        @ViewInject(R.id.tv_standardno)
        private TextView standardNoTv;

        @ViewInject(R.id.tv_num)
        private TextView numEt;

        @ViewInject(R.id.tv_unit)
        private TextView unitTv;

        /**
         * Set only by setVarByProperty and read by fillBedInfo, so only views filled from a
         * dropdown pick can supply detail data.
         */
        private ProductProperty productProperty;

        public BedInfoView(Context context) {
            super(context);
            inflate(getContext(), R.layout.widget_tools_property_bedinfo, this);
            ViewUtils.inject(this);
        }

        private void setVarByProperty(ProductProperty property) {
            this.productProperty = property;
            numEt.setText("");
            unitTv.setText(DataDictUtils.findUnitName(property.unit));
            materialCodeTv.setText("物料编码：" + property.materialCode);
            standardNoTv.setText("规格型号：" + property.standardNo);
        }

        public boolean isNumOk() {
            String num = TextUtil.fromTv(numEt);

            // A non-numeric entry is treated as invalid.
            boolean ok;
            try {
                // For example, "2.5" passes, while "0" and "-1" fail; an empty string fails
                // without being parsed because of the short-circuit.
                ok = !TextUtils.isEmpty(num) && new BigDecimal(num).compareTo(BigDecimal.ZERO) > 0;
            } catch (NumberFormatException e) {
                ok = false;
            }
            if (ok) {
                return true;
            } else {
                T.showShort("数量必须大于0");
                numEt.setError("数量必须大于0");
                return false;
            }
        }

        /**
         * Throws NumberFormatException on empty or non-numeric text; isNumOk is the guard.
         */
        public BigDecimal getNum() {
            return new BigDecimal(TextUtil.fromTv(numEt));
        }

        /**
         * Clearing the background and disabling the field makes the quantity read-only. Unit and
         * codes are shown as stored, without the label prefixes or the DataDictUtils lookup used
         * in setVarByProperty.
         */
        private void setVarByStockProperty(StockProperty stockProperty) {
            numEt.setBackgroundResource(0);
            numEt.setEnabled(false);
            numEt.setText(Arith.fForNum(stockProperty.num));
            unitTv.setText(stockProperty.unit);
            materialCodeTv.setText(stockProperty.materialCode);
            standardNoTv.setText(stockProperty.standardNo);
        }

        /**
         * The unit is stored as the resolved name, which is the form setVarByStockProperty later
         * displays as is.
         */
        private void fillBedInfo(StockProperty stockProperty) {
            stockProperty.num = getNum();
            stockProperty.unit = DataDictUtils.findUnitName(productProperty.unit);
            stockProperty.materialCode = productProperty.materialCode;
            stockProperty.standardNo = productProperty.standardNo;
        }
    }
}
