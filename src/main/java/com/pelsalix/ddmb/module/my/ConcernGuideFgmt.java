/*
 * Onboarding step that suggests categories or warehouses to follow, with the mode chosen by the
 * "type" argument. In category mode the grid is 3 columns by 5 rows with 15 items per page;
 * otherwise it is 2 by 4 with 8 items. request fetches a page using mGridData's next start and
 * limit and keeps the response as the new mGridData. fillConcerns then adds, removes and rebinds
 * grid cells to match the page. "Another group" pages forward and starts over after the last page.
 * Following the selected items or tapping skip moves from the category step to a warehouse step,
 * and from the warehouse step back to HomeFragment.
 */
package com.pelsalix.ddmb.module.my;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.archive.Attention;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ViewCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据分类，生成相关联的关注点
 */
public class ConcernGuideFgmt extends BaseFragment {

    /**
     * The argument key is shared by newInstance, which writes it, and onCreate, which reads it.
     */
    private static final String TYPE = "type";
    @ViewInject(R.id.grid_concerns)
    private GridLayout gridLayout;

    private String mType;
    private boolean isCategory;
    private View rightView;
    private List<Long> concernIds;
    /**
     * An empty model supplies the start and limit for the first request; after that it is replaced
     * by each response.
     */
    private GridDataModel mGridData = new GridDataModel();

    @Override
    public int layoutId() {
        return R.layout.fgmt_concern_guide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type becomes an empty string; any value other than "ATT_CATEGORY" puts the
        // screen in warehouse mode.
        mType = getArguments().getString(TYPE, "");
        isCategory = "ATT_CATEGORY".equals(mType);
        concernIds = new ArrayList<>();
    }

    @Override
    public void initTitleBar() {
        // The "skip" view is built once and reused if the title bar is set up again; skipping goes
        // to nextStep without sending any selection.
        if (rightView == null) {
            rightView = ViewCreator.titleTv(base, "跳过", 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextStep();
                }
            });
            rightView.setPadding(0, 0, UIUtils.dip2px(8), 0);
        }
        ((ZnybActivity) base).integrityBVBTitle(textTitleTb("可能感兴趣的" + (isCategory ? "品类" : "仓库")), rightView);
    }

    @Override
    public void initContent() {
        // The limit equals rows times columns so that one page fills the grid exactly: 5×3=15 for
        // categories and 4×2=8 for warehouses.
        mGridData.setLimit(isCategory ? 15 : 8);
        gridLayout.setRowCount(isCategory ? 5 : 4);
        gridLayout.setColumnCount(isCategory ? 3 : 2);
        request();
    }

    @OnClick({R.id.btn_concern, R.id.vg_another_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_concern:
                clickConcern();
                break;
            case R.id.vg_another_group:
                // When a page has been loaded and it is the last one, the model is reset before
                // requesting again. For example, after page 3 of 3 the next tap asks from the
                // reset model instead of past the end.
                if (mGridData.getStart() != 0 && mGridData.getPage() == mGridData.getTotalPage()) {
                    mGridData.reset();
                }
                request();
                break;
            default:
                break;
        }
    }

    private void clickConcern() {
        String join = generateConcernIds();
        // With no cell selected the join string is empty, no request is made and the user stays on
        // this screen.
        if (!TextUtils.isEmpty(join)) {
            NetUtil.get(URL.ADD_CONCERNS, new ZnybHttpCallBack<Object>(false) {
                @Override
                protected void getResult(Object object) {
                    //品类，到仓库；仓库，到首页；
                    nextStep();
                }
            }, new String[]{"attentionIds", join});
        }
    }

    private void nextStep() {
        if (isCategory) {
            // The category step is replaced by a new instance of this fragment in "ATT_WAREHOUSE"
            // mode.
            ConcernGuideFgmt att_warehouse = ConcernGuideFgmt.newInstance("ATT_WAREHOUSE");
            base.replaceFrag(att_warehouse, null);
        } else {
            // The warehouse step returns to the fragment tagged with HomeFragment's simple name.
            base.backToTragetFragment(HomeFragment.class.getSimpleName());
        }
    }

    private String generateConcernIds() {
        StringBuilder sb = new StringBuilder();
        int childCount = gridLayout.getChildCount();
        // An empty grid returns "" at once; null marks that the children still need to be scanned.
        String ids = childCount == 0 ? "" : null;
        if (null == ids) {
            for (int i = 0; i < childCount; i++) {
                CategoryConcernTextView ctv = (CategoryConcernTextView) gridLayout.getChildAt(i);
                if (ctv.isSelected()) {
                    // Each tag holds the Attention id set in update. For example, selected cells
                    // with ids 4 and 9 build "4,9,".
                    sb.append(ctv.getTag() + ",");
                }
            }
            // The trailing comma is dropped, so "4,9," becomes "4,9"; with no selection the result
            // is "".
            ids = sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
        }
        return ids;
    }

    private void request() {
        NetUtil.get(URL.CONCERN_LIST, new ZnybHttpCallBack<GridDataModel<Attention>>() {
            @Override
            protected void getResult(GridDataModel<Attention> t) {
                // Keeping the whole response lets the next request and the wrap check in onClick
                // use its start, page and total page values.
                mGridData = t;
                List<Attention> rows = t.getRows();
                fillConcerns(rows);
            }
        }, new String[]{"start", "" + mGridData.getNextStart(), "limit", "" + mGridData.getLimit(), "bean.type", mType});
    }

    public static ConcernGuideFgmt newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        ConcernGuideFgmt concernGuideFgmt = new ConcernGuideFgmt();
        concernGuideFgmt.setArguments(bundle);
        return concernGuideFgmt;
    }

    private void fillConcerns(List<Attention> attentions) {
        // An empty page leaves the grid exactly as it was.
        if (!ArrayUtils.isEmpty(attentions)) {
            int childCount = gridLayout.getChildCount();
            int size = attentions.size();
            // Cells are reused, and only the difference is added or removed. For example, going
            // from 15 cells to 6 items removes indices 14 down to 6.
            if (childCount < size) {
                for (int i = childCount; i < size; i++) {
                    // Each new cell is as wide as the window divided by the column count, for
                    // example 1080 px / 3 = 360 px in category mode.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.getWindowWidth(base) / gridLayout.getColumnCount(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    gridLayout.addView(new CategoryConcernTextView(base, isCategory), i, lp);
                }
            } else if (childCount > size) {
                for (int i = childCount - 1; i > size - 1; i--) {
                    gridLayout.removeViewAt(i);
                }
            }
            int newChildCount = gridLayout.getChildCount();
            for (int i = 0; i < newChildCount; i++) {
                CategoryConcernTextView ctv = ((CategoryConcernTextView) gridLayout.getChildAt(i));
                // Selection is cleared on every new page, so generateConcernIds only ever sends
                // choices made on the page currently shown.
                ctv.setSelected(false);
                ctv.update(attentions.get(i));
            }
        }
    }

    /**
     * A grid cell that toggles its own selected state on tap. In category mode it holds a padded,
     * centred 40dp label; in warehouse mode it holds an inflated layout whose tv_name shows the
     * name.
     */
    class CategoryConcernTextView extends RelativeLayout {

        boolean isCategory;
        private TextView tv;

        public CategoryConcernTextView(Context context, boolean isCategory) {
            super(context);
            this.isCategory = isCategory;
            init();
        }

        private void init() {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(!isSelected());
                }
            });
            if (isCategory) {
                int padding = UIUtils.dip2px(6);
                setPadding(padding, padding, padding, padding);
                addView(createCategoryConcernView());
            } else {
                addView(createWarehouseConcernView());
            }
        }

        private View createWarehouseConcernView() {
            View inflate = base.inflate(R.layout.tools_concernguide_warehsconcern);
            tv = (TextView) inflate.findViewById(R.id.tv_name);
            return inflate;
        }

        private View createCategoryConcernView() {
            tv = new TextView(getContext());
            tv.setBackgroundResource(R.drawable.selector_concern_category_label);
            tv.setGravity(Gravity.CENTER);
            LayoutParams rlp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(40));
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(rlp);
            tv.setTextColor(UIUtils.getColorStateList(R.color.white_to_black));
            // The label fills the cell and would otherwise take the tap itself, so it toggles the
            // enclosing cell; the cell's selected state passes down to its children, which drives
            // the label's selector background and text colours.
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(!isSelected());
                }
            });
            return tv;
        }

        public void update(Attention attention) {
            tv.setText(attention.getName());
            // The id is stored as the tag so generateConcernIds can read it back without keeping a
            // separate list.
            setTag(attention.getId());
        }
    }
}
