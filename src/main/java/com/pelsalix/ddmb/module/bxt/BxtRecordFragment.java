/*
 * Hosts a tab strip over a ViewPager whose pages come from
 * FragmentFactory.createBxtRecordFragment, one page for each entry of the bxt_titles string array,
 * under a title bar with a back button. create puts the starting tab into an "orderIndex" argument
 * and hands the fragment to the activity. initContent first builds the adapter and links the tabs,
 * then reads that argument and selects the page. The page adapter keeps no state of its own across
 * saves.
 */
package com.pelsalix.ddmb.module.bxt;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.factor.FragmentFactory;
import com.pelsalix.ddmb.view.PagerSlidingTabStripExtends;

public class BxtRecordFragment extends BaseFragment{
	
	private static final String TAG = "RefundNewPager";
	
	@ViewInject(R.id.tabs)
	private PagerSlidingTabStripExtends mTabs;
	@ViewInject(R.id.viewpager)
	private ViewPager mViewpager;
    private PopupWindow mPopupWindow;
    private View titleView;
    private String[] mMainTitles;
	@Override
	public int layoutId() {
		return R.layout.fragment_bxt_record;
	}
	
	@Override
	public void initTitleBar() {
		backBtnTitleBarView(textTitleTb("板信通借款记录"));
	}
    
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	};

	@Override
	public void initContent() {
		// The data setup must come first, because ViewPager ignores setCurrentItem while it has no
		// adapter or no pages, so the starting tab would be lost.
		initMyData();
		initMyListener();
	}
	
	/**
	 * orderIndex is the zero-based tab to open; for example, 1 opens the page of the second title.
	 * It travels in the arguments bundle so that initMyListener can read it.
	 */
	public static void create(BaseActivity base, int orderIndex) {
		Bundle bundle = new Bundle();
		bundle.putInt("orderIndex", orderIndex);
		base.setUpFragment(new BxtRecordFragment(), bundle);
	}

	private void initMyListener() {
		// When the argument is missing, this falls back to the first tab, 0.
		final int orderIndex = getArguments().getInt("orderIndex", 0);
		mViewpager.addOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// ViewPager clamps an out-of-range index, so 7 with three titles selects the last page, 2.
		mViewpager.setCurrentItem( orderIndex );//设置当前页 
		MyOnpageChangeListener myOnpageChangeListener = new MyOnpageChangeListener();
		mTabs.setOnPageChangeListener(myOnpageChangeListener);
		mViewpager.getViewTreeObserver().addOnGlobalLayoutListener(
	            new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
		                // Runs once, after the first layout pass: it reports page 0 as selected
		                // whatever orderIndex was, then removes itself so that later layouts do
		                // not repeat the call.
		                myOnpageChangeListener.onPageSelected(0);
		                mViewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
	        });
	}
	
	class MyOnpageChangeListener implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
		}
	}

	/**
	 * 初始化数据
	 */
	private void initMyData() {
        mMainTitles = UIUtils.getStringArray(R.array.bxt_titles);
		MyFragmentStatePagerAdapter adapter = new MyFragmentStatePagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter( adapter );
		mTabs.setViewPager(mViewpager);
	}

    class MyFragmentStatePagerAdapter extends FragmentPagerAdapter {

        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.createBxtRecordFragment(position);
        }

        @Override
        public int getCount() {
            // Reports zero pages until mMainTitles is loaded, so the pager never asks for a title
            // that does not exist.
            return mMainTitles != null ? mMainTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager passes only positions below getCount, so this index stays within
            // mMainTitles.
            return mMainTitles[position];
        }
        @Override
        public Parcelable saveState(){
        	return null;
        }
        @Override
        public void restoreState(Parcelable state, ClassLoader loader){
        }
    }
}
