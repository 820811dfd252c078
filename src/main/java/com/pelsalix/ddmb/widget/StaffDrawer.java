/*
 * A DrawerLayout that wraps page content and adds an end-side drawer listing staff, so a boss-role
 * user can filter by one staff member. The constructor reads the current user's role, and only for
 * a boss does it fetch the staff list; the floating button is also wired only for a boss. Content
 * goes into a FrameLayout through addContentView. Tapping a drawer row or the clear button updates
 * checkedPoz, refreshes the rows, closes the drawer and reports the chosen staff id to the
 * OnStaffSelectListener. An optional scroll listener hides the floating button while a list
 * scrolls down.
 */
package com.pelsalix.ddmb.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.BossStaff;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**员工筛选视图*/
public class StaffDrawer extends DrawerLayout {

    /**
     * Frame that holds the caller's content at index 0 with the floating button above it. Its
     * LayoutTransition animates child additions and visibility changes.
     */
    private ViewGroup contentContainer;
    /**DrawerLayout抽屉视图*/
    private View mDrawer;
    /**浮动按钮*/
    private View mFloatActionButton;
    /**员工数据*/
    private List<BossStaff> staffs;
    /**员工数据适配器*/
    private BaseAdapter<BossStaff> staffAdapter;
    /**员工点击选择监听*/
    OnStaffSelectListener onStaffSelectListener;
    /**选择的位置*/
    private int checkedPoz = -1;
    /**当前用户是否为老板*/
    private boolean mIsBoss;

    public StaffDrawer(Context context) {
        this(context, null);
    }

    public StaffDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        // mIsBoss stays false when no profile is stored, which turns off both the button setup and
        // the staff request.
        if (userProfile != null) mIsBoss = "BOSS".equals(userProfile.getMemberRole());
        init();
        // Must come after init, because the request callback fills the staffs list and adapter
        // that createDrawerList creates.
        if (mIsBoss) fillStaffs();
    }

    private void init() {
        contentContainer = new FrameLayout(getContext());
        LayoutTransition mTransitioner = new LayoutTransition();
        contentContainer.setLayoutTransition(mTransitioner);
        // Added before the drawer so that the drawer, added later, draws above the content.
        addView(contentContainer);
        mDrawer = createDrawerList();
        // The drawer is half the window width, for example 360 px on a 720 px window. Gravity END
        // marks it as the drawer that openDrawer(Gravity.END) opens.
        LayoutParams dlp = new LayoutParams(AppUtils.getWindowWidth(getContext()) / 2, LayoutParams.MATCH_PARENT);
        dlp.gravity = Gravity.END;
        addView(mDrawer, dlp);
    }

    /**
     * Does nothing for non-boss users. With a null view, a default Button is created and placed
     * bottom-right inside the content frame with an 8dp margin. A non-null view is used as given
     * and is not added here. In both cases the button gets the select-staff background and opens
     * the drawer when clicked.
     */
    public void setUpmFloatActionButton(View view) {
        if (mIsBoss) {
            mFloatActionButton = view;
            if (mFloatActionButton == null) {
                mFloatActionButton = new Button(getContext());
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                flp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                flp.setMargins(0, 0, UIUtils.dip2px(8), UIUtils.dip2px(8));
                mFloatActionButton.setLayoutParams(flp);
                contentContainer.addView(mFloatActionButton);
            }
            mFloatActionButton.setBackgroundResource(R.drawable.btn_list_select_staff);
            mFloatActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDrawer(Gravity.END);
                }
            });
        }
    }

    /**
     * INVISIBLE hides the button but keeps its space in the layout. Does nothing until
     * setUpmFloatActionButton has set a button for a boss.
     */
    public void showActionButton(boolean show) {
        if (mIsBoss && mFloatActionButton != null) {
            mFloatActionButton.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    /**创建一个筛选员工的侧滑ListView*/
    private View createDrawerList() {
        // Inflated without a parent; init supplies the layout params when it adds the view.
        ViewGroup vg = (ViewGroup) View.inflate(getContext(), R.layout.widget_staffdrawer_drawer, null);
        ListView staffLv = (ListView) vg.findViewById(R.id.lv);
        staffs = new ArrayList<BossStaff>();
        staffAdapter = new BaseAdapter<BossStaff>(staffLv, staffs) {
            @Override
            protected BaseHolder<BossStaff> getHolder() {
                return new BossPerspectiveHolder();
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                super.onItemClick(parent, view, position, id);

                // Tapping the selected row again clears the selection; any other row becomes the
                // selection. With 2 selected, tapping 2 gives -1 and tapping 5 gives 5.
                checkedPoz = checkedPoz == position ? -1 : position;
                closeDrawer(Gravity.END);
                // Refreshes the rows so each holder compares its position with the new checkedPoz.
                staffAdapter.notifyDataSetChanged();
                if (onStaffSelectListener != null) {
                    onStaffSelectListener.onStaffSelect(findCheckStaffId());
                }
            }
        };
        staffLv.setAdapter(staffAdapter);
        TextView emptyTv = (TextView) vg.findViewById(R.id.tv_emptytext);
        // The empty text shows while staffs has no entries, for example before the request
        // returns.
        staffLv.setEmptyView(emptyTv);

        Button clearBtn = (Button) vg.findViewById(R.id.btn_clear);
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selection and notifies the listener with an empty id, even when
                // nothing was selected.
                checkedPoz = -1;
                closeDrawer(Gravity.END);
                staffAdapter.notifyDataSetChanged();
                if (onStaffSelectListener != null) {
                    onStaffSelectListener.onStaffSelect(findCheckStaffId());
                }
            }
        });
        return vg;
    }

    private void fillStaffs() {
        // Asks for all staff in one page: start 0, limit Integer.MAX_VALUE, and an empty username
        // filter.
        NetUtil.get(URL.MY_BOSSSTAFF, new ZnybHttpCallBack<GridDataModel<BossStaff>>(false) {
            @Override
            protected void getResult(GridDataModel<BossStaff> t) {
                // Changes the list's contents in place, because the adapter was built over this
                // same list object.
                staffs.clear();
                staffs.addAll(t.getRows());
                staffAdapter.notifyDataSetChanged();
            }
        }, "start", "0", "limit", Integer.MAX_VALUE + "", "username", "");
    }

    public void addContentView(View contentView) {
        // Index 0 keeps the content beneath a floating button that is already in the frame.
        contentContainer.addView(contentView, 0);
    }

    /**兼容浮动按钮与Listview滚动：监听Listview的滑动方向，
     * 向下滑动时隐藏浮动按钮，向上滑动时显示浮动按钮*/
    public void compatBtnWithListView(ListView lv) {
        // Does nothing unless the floating button already exists, so setUpmFloatActionButton must
        // run first. Replaces any scroll listener already set on lv.
        if (mFloatActionButton != null && lv != null) {
            lv.setOnScrollListener(new AbsListView.OnScrollListener() {
                int lastFirstVisibleItem = 0;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Reacts only when the first visible row changes. A smaller index means
                    // scrolling back up and shows the button; a larger one hides it. Going from 4
                    // to 5 hides it, and going from 5 to 3 shows it.
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        showActionButton(firstVisibleItem < lastFirstVisibleItem);
                        lastFirstVisibleItem = firstVisibleItem;
                    }
                }
            });
        }
    }

    /**取得选择的员工id*/
    public String findCheckStaffId() {
        // Returns "" when nothing is selected. Otherwise returns the selected staff's profile id
        // as a string, which needs checkedPoz to be a valid index into staffs.
        return checkedPoz == -1 ? "" : staffs.get(checkedPoz).getStaff().getId() + "";
    }

    public void setOnStaffSelectListener(OnStaffSelectListener onStaffSelectListener) {
        this.onStaffSelectListener = onStaffSelectListener;
    }

    public interface OnStaffSelectListener {
        void onStaffSelect(String staffId);
    }

    /**
     * Row holder for one staff entry. It shows the staff profile's face image and company text,
     * and marks the row activated when it is the selected position.
     */
    class BossPerspectiveHolder extends BaseHolder<BossStaff> {

        @ViewInject(R.id.civ_face)
        CircleImageView faceCiv;
        @ViewInject(R.id.tv_name)
        TextView nameTv;

        @Override
        protected View initView() {
            View view = View.inflate(StaffDrawer.this.getContext(), R.layout.holder_boss_perspectives, null);
            // Fills the @ViewInject fields from the inflated view; refreshView relies on them
            // being set.
            ViewUtils.inject(this, view);
            return view;
        }

        @Override
        public void refreshView() {
            // This comparison with checkedPoz is why the adapter is refreshed after every
            // selection change.
            mRootView.setActivated(getPosition() == checkedPoz);

            UserProfile staff = mData.getStaff();
            MyImageLoader.displayImage(faceCiv, staff.getFace(), MyImageLoader.ImageOptions.faceImgOpt);
            nameTv.setText(staff.getCompany());
        }
    }
}
