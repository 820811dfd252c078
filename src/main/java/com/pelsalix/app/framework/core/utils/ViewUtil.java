/*
 * Static helpers for Android views: detaching a view from its parent, finding its index among its
 * siblings, testing whether a raw touch point lies inside a view, and requesting layout up the
 * parent chain. Other helpers walk a ViewGroup tree recursively to recolour or disable every
 * TextView, flag a field with an error after a shake, wire the keyboard's search action to a
 * callback, and set up a MyListView with a header and listener. The only shared state is the ID
 * counter, which generateViewId uses only below API 17.
 */
package com.pelsalix.app.framework.core.utils;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelsalix.app.framework.myview.mylistview.MyListView;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtil {
    /**
     * Starts at 1 and changes only through compareAndSet, so two threads cannot both claim the
     * same value in one step.
     */
    private static AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static void removeSelfFromParent(View view) {
        if (view == null) {
            return;
        }

        ViewParent vp = view.getParent();
        // A parent that is not a ViewGroup is left alone, and the view stays attached.
        if (vp != null && vp instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) vp;
            vg.removeView(view);
        }
    }

    /**
     * Parents already awaiting layout are skipped and the walk keeps climbing. With allUp false it
     * stops after the first parent it requests; with allUp true it requests each ancestor up to a
     * null or non-View parent. child must not be null.
     */
    public static void requestLayoutParent(View child,boolean allUp) {
        final ViewParent p = child.getParent();
        if (p != null) {
            if (p instanceof View) {
                if (p.isLayoutRequested() == false) {
                    p.requestLayout();
                    if(allUp)
                    	requestLayoutParent((View)p,true);
                } else {
                    // already pending: keep walking up
                    requestLayoutParent((View)p, allUp);
                }
            }
        }
    }
    /**
     * Edges count as inside: a view at screen (100,200) sized 50x40 accepts raw x from 100 to 150
     * and y from 200 to 240.
     */
    public static boolean isTouchInView(MotionEvent event,View body) {
    	int[] vLoc=new int[2];
    	body.getLocationOnScreen(vLoc);
    	float motionX=event.getRawX();
    	float motionY=event.getRawY();
    	return (motionX>=vLoc[0]&&motionX<=vLoc[0]+body.getWidth()&&motionY>=vLoc[1]&&motionY<=vLoc[1]+body.getHeight());
    }
    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the caller assigns
     * the result.
     */
    public static <T extends View> T findViewById(View root, int id) {
        return (T) root.findViewById(id);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int generateViewId() {
        if (Build.VERSION.SDK_INT >= 17) {
            return View.generateViewId();
        } else {
            // A failed compareAndSet means another thread moved the counter first, so the loop
            // rereads and tries again.
            for (;;) {
                final int result = sNextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the
                // range under that.
                int newValue = result + 1;
                // When result is 0x00FFFFFF, that value is still returned and the stored counter
                // goes back to 1.
                if (newValue > 0x00FFFFFF) {
                    newValue = 1; // Roll over to 1, not 0.
                }
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
    }
    /**
     * Returns the same instance it was given, after setting a transparent selector, zero divider
     * height, no adapter and no scrollbar, and adding top_view as a header.
     */
    public static MyListView withPullView(MyListView pullListView, View top_view,
            MyListView.OnMyListViewListener myListViewListener) {
        pullListView.setSelector(android.R.color.transparent);
        pullListView.setDividerHeight(0);
        pullListView.setAdapter(null);
        pullListView.setVerticalScrollBarEnabled(false);
        pullListView.addHeaderView(top_view);
        pullListView.setMyListViewListener(myListViewListener);
        return pullListView;
    }
    /**
     * Returns -1 when cur is null, has no parent, has a parent that is not a ViewGroup, or is not
     * found by identity among the children.
     */
    public static int whichChild(View cur) {
        int which = -1;
        if (cur == null) return which;

        ViewParent vp = cur.getParent();
        if (vp == null) {
            return which;
        }

        if (vp != null && vp instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) vp;
            for (int i = 0; i < vg.getChildCount(); i++) {
                if (vg.getChildAt(i) == cur) {
                    return i;
                }
            }
        }

        return which;
    }
    public static void setError(TextView tv, String str, Drawable errorImage) {
        ViewUtil.shakeTv(tv);
        // Focus comes before setError, since TextView shows the error popup only while it has
        // focus.
        tv.requestFocus();
        if (errorImage == null) {
            tv.setError(str);
        } else {
            tv.setError(str, errorImage);
        }
    }
    public static void setError(TextView tv, String str) {
        setError(tv, str, null);
    }
    public static void shakeTv(TextView tv) {
        Animation shakeIt = null;
        // Slides from -3 to +3 pixels over 100 ms; a repeat count of 5 gives six runs, about 600
        // ms in all.
        shakeIt = new TranslateAnimation(-3, 3, 0, 0);
        shakeIt.setDuration(100);
        shakeIt.setRepeatCount(5);
        tv.startAnimation(shakeIt);
    }
    /**
     * Descends depth-first, so every TextView at any depth gets textColor.
     */
    public static void chgTextColor(ViewGroup tp, int textColor) {
        int pCount = tp.getChildCount();
        for (int i = 0; i < pCount; i++) {
            View subP = tp.getChildAt(i);
            if (subP instanceof ViewGroup) {
                chgTextColor((ViewGroup) subP, textColor);
            }
            if (subP instanceof TextView) {
                ((TextView) subP).setTextColor(textColor);
            }
        }
    }
    /**
     * 把viewgroup里面的所有textview都变成不可用的
     * */
    public static void silientViewGroup(ViewGroup viewGroup) {
        View v = null;
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                silientViewGroup((ViewGroup) v);
            } else if (v instanceof TextView) {
                // Besides disabling the view, this clears the hint, background, padding and
                // ellipsizing and allows the text to wrap.
                v.setEnabled(false);
                ((TextView) v).setHint("");
                ((TextView) v).setBackgroundDrawable(null);
                ((TextView) v).setPadding(0, 0, 0, 0);
                ((TextView) v).setEllipsize(null);
                ((TextView) v).setSingleLine(false);
            }
        }
    }

    /**
     * Receives the field's text when a search is triggered.
     */
    public static interface SearchHelper {
        public void toSearch(String searchTxt);
    }

    public static void addSearchForTv(final TextView tv, final SearchHelper helper) {
        tv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An action ID of 0 covers the Enter key on fields without an IME action. A null
                // event returns early unless the action is search, so the soft keyboard's search
                // action still runs a search.
                if (actionId == 0 || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null && actionId != EditorInfo.IME_ACTION_SEARCH) {
                        return false;
                    }
                    helper.toSearch(TextUtil.fromTv(v));
                }
                // Returning false in every case leaves the action unconsumed, so the default
                // handling still runs after the search.
                return false;
            }
        });
    }
}
