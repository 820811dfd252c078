/*
 * Shows the current user's follows as a two-group expandable list. Group 0 holds one child, a
 * two-column grid of every follow whose type is not ATT_MEMBER; group 1 has one row per followed
 * member. requestData fetches all follows in one request, filtered by the search box text, and
 * fillView splits the rows into the two shared lists before refreshing the outer adapter. Edit
 * mode is a single flag, toggled by the title button or a long press, that both the member rows
 * and the grid cells read to show remove icons. Each remove icon sends a delete request and drops
 * the item from its list only once the request succeeds.
 */
package com.pelsalix.ddmb.module.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.clearedittext.ClearEditText;
import com.pelsalix.app.framework.myview.pulltorefresh.PullToRefreshBase;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.archive.Attention;
import com.pelsalix.ddmb.beans.archive.MemberAttention;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.usersphere.UserAttention;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.CircleImageView;
import com.pelsalix.zn.widget.WrapGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的信息    <br>
 * 包括我关注的会员信息,我关注的仓库,品类,以及其它信息
 */
public class MyConcernFgmt extends BaseFragment implements PullToRefreshBase.OnRefreshListener {
    @ViewInject(R.id.elv_products)
    private ExpandableListView elv;
    /**
     * Group titles in group order. Index 0 is the grid of non-member follows and index 1 the
     * member rows; getGroupCount and the expand loop in initContent both use this length.
     */
    private String[] smallTitles = {"我关注的分类", "我关注的人"};
    /**
     * Follows whose attention type is ATT_MEMBER. The list is created once in onCreate and is only
     * cleared and refilled after that, never reassigned.
     */
    private List<UserAttention> memberUserAttentions;
    /**
     * Every follow that is not ATT_MEMBER (warehouses, categories and the rest). This same list
     * object is handed to the grid adapter.
     */
    private List<UserAttention> otherUserAttentions;

    private BaseAdapter<UserAttention> otherAttentionAdapter;
    private MyExpandableListAdapter mAdapter;
    /**
     * When true, member rows and grid cells show a remove icon and carry the follow in its tag;
     * when false, the icon is INVISIBLE, so it still takes up its space.
     */
    private boolean isEditMode;

    @Override
    public int layoutId() {
        return R.layout.fgmt_sellboard_product;
    }

    /**
     * Right-hand title button, built once and reused each time initTitleBar runs. changeMode casts
     * it to TextView to switch its label between edit and complete.
     */
    private View titleRView;

    @Override
    public void initTitleBar() {
        if (titleRView == null) {
            titleRView = ViewCreator.titleTv(base, UIUtils.getString(R.string.edit), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeMode();
                }
            });
            titleRView.setPadding(0, 0, UIUtils.dip2px(8), 0);
        }
        ((ZnybActivity) base).integrityBVBTitle(textTitleTb(getString(R.string.title_my_concern)), titleRView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberUserAttentions = new ArrayList<>();
        otherUserAttentions = new ArrayList<>();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isAdded()) {
            requestData();
        }
    }

    /**
     * 改变编辑状态
     */
    private void changeMode() {
        // Flips the flag, then redraws the outer list so every bound row and grid cell picks up
        // the new icon visibility. The button label is changed last.
        isEditMode = !isEditMode;
        mAdapter.notifyDataSetChanged();
        ((TextView) titleRView).setText(UIUtils.getString(isEditMode ? R.string.complete : R.string.edit));
    }

    List<DataDict> attentions;

    @Override
    protected void prepareData() {
        attentions = DataDictUtils.getAttentionDicts();
    }

    @Override
    public void initContent() {
        mAdapter = new MyExpandableListAdapter();
        elv.setAdapter(mAdapter);
        // A long press on any row turns edit mode on but never turns it off. Returning false
        // leaves the event unconsumed.
        elv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isEditMode) {
                    changeMode();
                }
                return false;
            }
        });

        searchEt.setHint(UIUtils.getString(R.string.input_keyword));
        // Each search re-runs the whole request. The keyword is read back from searchEt inside
        // requestData, not from the argument passed in here.
        ViewUtil.addSearchForTv(searchEt, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyword) {
                requestData();
            }
        });

        // Expands both groups, 0 and 1, so the grid and the member rows are visible without a tap.
        for (int i = 0; i < smallTitles.length; i++) {
            elv.expandGroup(i);
        }
        // The first load happens here; later loads happen in onHiddenChanged, onRefresh and the
        // search callback.
        requestData();
    }

    @ViewInject(R.id.share_et_search_box)
    private ClearEditText searchEt;

    /**
     * The single button opens ConcernListFgmt through setUpFragment.
     */
    @OnClick(R.id.btn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                ConcernListFgmt concernListFgmt = new ConcernListFgmt();
                setUpFragment(concernListFgmt);
                break;
        }
    }


    private void requestData() {
        // Asks for every follow in one page: start 0 with limit 2147483647, which is
        // Integer.MAX_VALUE. The name filter is the current search text, and on success the rows
        // go to fillView.
        NetUtil.get(URL.LIST_MY_CONCERN,
                new ZnybHttpCallBack<GridDataModel<UserAttention>>(false) {
                    @Override
                    protected void getResult(GridDataModel<UserAttention> userAttentionGridDataModel) {
                        fillView(userAttentionGridDataModel.getRows());
                    }
                }, "start", "0", "limit", "2147483647",
                "attention.name", TextUtil.fromTv(searchEt),
                "attention.type", "");
    }

    /**
     * Rebuilds both lists in place from the server rows. Because the list objects themselves are
     * kept, the grid adapter that was given otherUserAttentions keeps pointing at the same list.
     */
    private void fillView(List<UserAttention> userAttentions) {
        memberUserAttentions.clear();
        otherUserAttentions.clear();

        // When the response has no rows, both lists are left empty, so group 1 shows no rows and
        // the grid shows no cells.
        if (!ArrayUtils.isEmpty(userAttentions)) {
            for (UserAttention userAttention : userAttentions) {
                // Only the exact type ATT_MEMBER goes to the member list. For example, rows typed
                // ATT_MEMBER, ATT_WAREHOUSE and ATT_CATEGORY give one member row and two grid
                // cells.
                if ("ATT_MEMBER".equals(userAttention.getAttention().getType())) {
                    memberUserAttentions.add(userAttention);
                } else {
                    otherUserAttentions.add(userAttention);
                }
            }
        }
        // Only the outer adapter is notified here. The grid adapter is refreshed when
        // buildOtherAttentionView runs during the redraw of group 0.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        requestData();
    }


    /**
     * Maps the two groups onto two different child layouts: a single grid view for group 0 and one
     * inflated row per member for group 1.
     */
    public class MyExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return smallTitles.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Group 0 always reports exactly one child, the whole grid, however many non-member
            // follows exist. Group 1 reports one child per member.
            return groupPosition == 0 ? 1 : memberUserAttentions.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return smallTitles[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // For group 0 this returns the entire other-follows list rather than one element,
            // matching the single grid child.
            return groupPosition == 0 ? otherUserAttentions : memberUserAttentions.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = base.inflate(R.layout.holder_product_title);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.var);
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv_expand);

            tv.setText(getGroup(groupPosition).toString());
            iv.setImageResource(isExpanded ? R.drawable.ic_product_arrow_normal : R.drawable.ic_product_arrow_expanded);
            return convertView;
        }

        /**
         * Group 0 is handed off before any holder logic runs, because its child is a grid and not
         * a member row.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (groupPosition == 0) {
                return buildOtherAttentionView(convertView);
            }

            MemberViewHolder mh;
            // A recycled view may be the grid from group 0, and that view has no MemberViewHolder
            // tag. In that case, or when there is no view to reuse, a fresh member row is
            // inflated.
            if (convertView == null || convertView instanceof GridView) {
                convertView = base.inflate(R.layout.holder_my_member_attention);
                mh = new MemberViewHolder();
                mh.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
                mh.faceCiv = (CircleImageView) convertView.findViewById(R.id.civ_face);
                mh.adrsTv = (TextView) convertView.findViewById(R.id.tv_adrs);
                mh.buyProductsTv = (TextView) convertView.findViewById(R.id.tv_buyproducts);
                mh.sellProductsTv = (TextView) convertView.findViewById(R.id.tv_sellproducts);
                mh.removeIv = (ImageView) convertView.findViewById(R.id.iv_remove);
                convertView.setTag(mh);
            } else {
                mh = (MemberViewHolder) convertView.getTag();
            }

            UserAttention userAttention = memberUserAttentions.get(childPosition);
            MemberAttention attention = userAttention.getAttention();
            MyImageLoader.displayImage(mh.faceCiv, attention.face, MyImageLoader.ImageOptions.faceImgOpt);
            mh.nameTv.setText(attention.getName());
            mh.adrsTv.setText(attention.getDetailAdrsd());
            // Product lists come joined with the full-width semicolon, which is shown as a slash;
            // an empty or null value shows an empty string.
            mh.buyProductsTv.setText(TextUtils.isEmpty(attention.getBuyProducts()) ? "" : attention.getBuyProducts()
                    .replaceAll("；", "/"));
            mh.sellProductsTv.setText(TextUtils.isEmpty(attention.getSaleProducts()) ? "" : attention.getSaleProducts()
                    .replaceAll("；", "/"));
            mh.removeIv.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);
            // The follow is stored in the icon's tag only in edit mode. removeLis reads it from
            // the tag to know which follow to delete.
            if (isEditMode) {
                mh.removeIv.setTag(userAttention);
                mh.removeIv.setOnClickListener(removeLis);
            }
            return convertView;
        }

        /**
         * Deletes one member follow by attention id. The row is removed from memberUserAttentions
         * and the list redrawn only in the success callback, so a failed request leaves the row in
         * place.
         */
        View.OnClickListener removeLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UserAttention userAttention = (UserAttention) v.getTag();
                final long attentionId = userAttention.getAttention().getId();
                NetUtil.get(URL.DEL_CONCERNS,
                        new ZnybHttpCallBack<Object>(false) {
                            @Override
                            protected void getResult(Object o) {
                                //remove view
                                memberUserAttentions.remove(userAttention);
                                mAdapter.notifyDataSetChanged();
                            }
                        }, "attentionIds", attentionId + "");
            }
        };


        private View buildOtherAttentionView(View convertView) {
            WrapGridView gridView = null;
            if (convertView == null || !(convertView instanceof GridView)) {
                gridView = new WrapGridView(base);
                convertView = gridView;
                gridView.setNumColumns(2);
                gridView.setPadding(UIUtils.dip2px(8), 0, UIUtils.dip2px(8), 0);
                gridView.setVerticalSpacing(UIUtils.dip2px(4));
                gridView.setHorizontalSpacing(UIUtils.dip2px(4));
                gridView.setSelector(android.R.color.transparent);
                // The grid is given a minimum height of 500dp, so group 0 keeps that height even
                // when it has few or no cells.
                gridView.setMinimumHeight(UIUtils.dip2px(500));
                // Long press inside the grid behaves the same as on the outer list: it only
                // switches edit mode on.
                gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!isEditMode) {
                            changeMode();
                        }
                        return false;
                    }
                });
                // The adapter is built over otherUserAttentions, the list that fillView refills,
                // with one WarehouseHolder per cell.
                otherAttentionAdapter = new BaseAdapter<UserAttention>(otherUserAttentions) {
                    @Override
                    protected BaseHolder<UserAttention> getHolder() {
                        return new WarehouseHolder();
                    }
                };
                gridView.setAdapter(otherAttentionAdapter);
            }
            // Runs on every bind of group 0, including when an existing grid is reused, so the
            // cells match the latest contents of otherUserAttentions.
            otherAttentionAdapter.notifyDataSetChanged();
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class MemberViewHolder {
            public CircleImageView faceCiv;
            public TextView nameTv;
            public TextView adrsTv;
            public TextView buyProductsTv;
            public TextView sellProductsTv;
            public ImageView removeIv;
        }
    }

    /**
     * Grid cell for a non-member follow, showing its name and a colored type label. It also has a
     * remove icon that shares the fragment's edit flag.
     */
    class WarehouseHolder extends BaseHolder<UserAttention> {


        @ViewInject(R.id.tv_name)
        TextView nameTv;
        @ViewInject(R.id.tv_type)
        TextView typeTv;
        @ViewInject(R.id.iv_remove)
        ImageView removeIv;

        /**
         * Inflates the cell layout and fills the ViewInject fields from it. Those fields must be
         * set before refreshView runs.
         */
        @Override
        protected View initView() {
            View view = base.inflate(R.layout.holder_user_attention);
            ViewUtils.inject(this, view);
            return view;
        }


        @Override
        public void refreshView() {
            Attention attention = getData().getAttention();

            nameTv.setText(attention.getName());
            // The label text is the dictionary name looked up for the type code, and colorType
            // picks a matching background for it.
            typeTv.setText(DataDictUtils.findAttentionNameByCode(attention.getType()));
            colorType(typeTv, attention.getType());
            removeIv.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);
            if (isEditMode) {
                removeIv.setTag(getData());
                removeIv.setOnClickListener(removeLis);
            }
        }

        /**
         * Maps the type code to a background shape. Any code other than the three listed,
         * including codes added to the dictionary later, falls through to purple.
         */
        private void colorType(TextView typeTv, String type) {
            int resId = 0;
            switch (type) {
                case "ATT_MEMBER":
                    resId = R.drawable.shape_lightblue_2corner;
                    break;
                case "ATT_WAREHOUSE":
                    resId = R.drawable.shape_green_2corner;
                    break;
                case "ATT_CATEGORY":
                    resId = R.drawable.shape_org_2corner;
                    break;
                default:
                    resId = R.drawable.shape_purple_2corner;
                    break;
            }
            typeTv.setBackgroundResource(resId);
        }

        /**
         * Same flow as the member remover, except that on success it removes the follow from
         * otherUserAttentions and refreshes only the grid adapter.
         */
        View.OnClickListener removeLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UserAttention userAttention = (UserAttention) v.getTag();
                final long attentionId = userAttention.getAttention().getId();
                NetUtil.get(URL.DEL_CONCERNS,
                        new ZnybHttpCallBack<Object>(false) {
                            @Override
                            protected void getResult(Object o) {
                                //remove view
                                otherUserAttentions.remove(userAttention);
                                otherAttentionAdapter.notifyDataSetChanged();
                            }
                        }, "attentionIds", attentionId + "");
            }
        };
    }
}
