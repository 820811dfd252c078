/*
 * Connects HomePageFragmenat's annotated view fields to the views in its layout and sends clicks
 * on six of those views to its onClick method. bind finds each id as a required view, casts it to
 * the field's declared type and stores it in the target. For each clickable id it then attaches a
 * listener that forwards the clicked view. unbind clears the same twelve fields, so fragment code
 * that runs after unbinding, such as a late network callback, sees null views and can bail out.
 */
package com.pelsalix.ddmb.module.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.view.HomeListView;
import com.pelsalix.ddmb.view.MarqueeTextView;

public class HomePageFragmenat$$ViewBinder<T extends HomePageFragmenat> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup fails at once if the layout lacks the id. The quoted text names the field, and
     * the method for clickable views, so the error says which binding broke. The lookups run in a
     * fixed order and reuse one local variable for the current view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_latest, "field 'latestTv'");
        target.latestTv = finder.castView(view, R.id.tv_latest, "field 'latestTv'");
        view = finder.findRequiredView(source, R.id.h_rl_ads, "field 'adsRvp'");
        target.adsRvp = finder.castView(view, R.id.h_rl_ads, "field 'adsRvp'");
        view = finder.findRequiredView(source, R.id.h_ll_dots, "field 'dotsLl'");
        target.dotsLl = finder.castView(view, R.id.h_ll_dots, "field 'dotsLl'");
        // The listener below is attached to this same view object, so the stored field and the
        // click source are one view.
        view = finder.findRequiredView(source, R.id.tv_announcements_more, "field 'mTvAnnouncementsMore' and method 'onClick'");
        target.mTvAnnouncementsMore = finder.castView(view, R.id.tv_announcements_more, "field 'mTvAnnouncementsMore'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_announcements_content, "field 'mLlAnnouncementsContent'");
        target.mLlAnnouncementsContent = finder.castView(view, R.id.ll_announcements_content, "field 'mLlAnnouncementsContent'");
        view = finder.findRequiredView(source, R.id.tv_business_more, "field 'mTvBusinessMore' and method 'onClick'");
        target.mTvBusinessMore = finder.castView(view, R.id.tv_business_more, "field 'mTvBusinessMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_business_content, "field 'mLlBusinessContent'");
        target.mLlBusinessContent = finder.castView(view, R.id.ll_business_content, "field 'mLlBusinessContent'");
        view = finder.findRequiredView(source, R.id.hlv_plate_save, "field 'mHlvPlateSave' and method 'onClick'");
        target.mHlvPlateSave = finder.castView(view, R.id.hlv_plate_save, "field 'mHlvPlateSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hlv_plate_buy, "field 'mHlvPlateBuy' and method 'onClick'");
        target.mHlvPlateBuy = finder.castView(view, R.id.hlv_plate_buy, "field 'mHlvPlateBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
        target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_wechat, "field 'mTvWechat'");
        target.mTvWechat = finder.castView(view, R.id.tv_wechat, "field 'mTvWechat'");
        // Clicks on the news switcher go to the same onClick, which tells the views apart by id.
        view = finder.findRequiredView(source, R.id.tv_express_news, "field 'textSwitcher' and method 'onClick'");
        target.textSwitcher = finder.castView(view, R.id.tv_express_news, "field 'textSwitcher'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views, which are dropped along
     * with the fragment's view hierarchy.
     */
    @Override public void unbind(T target) {
        target.latestTv = null;
        target.adsRvp = null;
        target.dotsLl = null;
        target.mTvAnnouncementsMore = null;
        target.mLlAnnouncementsContent = null;
        target.mTvBusinessMore = null;
        target.mLlBusinessContent = null;
        target.mHlvPlateSave = null;
        target.mHlvPlateBuy = null;
        target.mTvPhone = null;
        target.mTvWechat = null;
        target.textSwitcher = null;
    }
}
