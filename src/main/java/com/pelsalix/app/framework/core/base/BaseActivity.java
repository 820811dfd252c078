/*
 * Base activity that builds a shared title bar and bottom navigation bar, keeps font sizes
 * independent of the system font scale, and swaps fragments through the FragmentManager fm.
 * onCreate reads the container id from fragmentContentId() and then runs initContent, which sets
 * fm, so every fragment method needs onCreate to have run first. The title bar is a RelativeLayout
 * that initNormalTilte fills with three slots: a left RelativeLayout at child 0, a center
 * LinearLayout at 1 and a right RelativeLayout at 2. The titleBtn and
 * baseSystemTransformBTBTitleBar methods find and cast these slots by index. Fragments are tagged
 * with their class simple name, and the tag in fragmentName marks the fragment to hide or remove
 * when another one is added.
 */
package com.pelsalix.app.framework.core.base;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.pelsalix.app.framework.core.R;
import com.pelsalix.app.framework.core.base.expands.LoadingViewManager;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;

import java.util.List;

/**
 * Subclasses must implement the two bar click hooks, and they can override fragmentContentId to
 * give the fragment container.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * String keys offered to callers; nothing in this class reads them.
     */
    public static final String SESSION_ID = "sessionId";
    public static final String ACCOUNT = "account";
    public static final String LOGINVO = "loginVO";

    /**
     * Set in onResume and cleared in onPause, so it is null while no BaseActivity is resumed. When
     * A opens B, A pauses first (null) and then B resumes (B).
     */
    private static BaseActivity foregroundActivity;

    public BaseActivity() {}

    /**
     * Both stay null until a subclass assigns them, and functionBarBtnClickListener only
     * dispatches to a hook whose layout is non-null.
     */
    protected RelativeLayout rootTitleBarRl = null;
    protected LinearLayout rootBottomLl = null;
    protected Button[] rootBottomBtns = null;

    /**
     * Assigned in initContent; every fragment method dereferences it.
     */
    protected FragmentManager fm = null;

    public SharedPreferences sp = null;
    /**
     * Tag of the fragment that setUpFragment and fragmentReplace hide and replaceFrag removes
     * before adding a new one. When it is empty, nothing is hidden. This class never assigns it.
     */
    public String fragmentName = "";
    /**
     * Cached in onCreate; it is the container id used by setUpFragment and replaceFrag.
     */
    private int fragmentContentId;


    /**
     * Attached to each title button at the moment titleBtn creates it, so buttons built before
     * setTitleListener keep no listener.
     */
    private View.OnClickListener titleDefaultLis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initContent so that overrides of initContent already see the container id.
        fragmentContentId = fragmentContentId();
        initContent();
    }

    public abstract void operButtomBar(View view);

    public abstract void operTitleBar(View view);

    /**
     * When both the title bar and the bottom bar exist, one click reaches both hooks with the same
     * view, so each hook must ignore views that are not its own.
     */
    protected View.OnClickListener functionBarBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (rootTitleBarRl != null) {
                operTitleBar(v);
            }
            if (rootBottomLl != null) {
                operButtomBar(v);
            }
        }

    };

    /**
     * Each call resets the configuration to defaults, which sets the font scale to 1, so resource
     * text sizes ignore the user's system font setting.
     */
    @Override public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    /**
     * Makes sp equal to dp. For example, with density 3.0 and scaledDensity 3.45, 14sp becomes
     * 42px instead of about 48px.
     */
    private void resetScaleDensity(){
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        displayMetrics.scaledDensity = displayMetrics.density;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Applied again when the activity comes back from stopped, so text sizes keep the
        // sp-equals-dp rule after a restart.
        resetScaleDensity();
    }

    /**
     * super is not called, so the framework saves no view or fragment state for this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Default 0; an add with container id 0 attaches the fragment to no view.
     */
    protected int fragmentContentId() {
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        foregroundActivity = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        foregroundActivity = this;
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard for the focused view before the default back handling runs.
        AppUtils.closeInputMethod(getCurrentFocus());
        super.onBackPressed();
    }

    /**
     * Overrides must call super, or fm stays null and every fragment method fails.
     */
    protected void initContent() {
        resetScaleDensity();
        fm = getSupportFragmentManager();
        // Copies the application's remember-me flag into NetUtil once for each created activity.
        NetUtil.rememberMe = BaseApplication.getApplication().getIsRemberMe();
    }

    /**
     * The parent is null, so the root layout parameters from the XML are dropped.
     */
    public View inflate(int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    /**
     * 初始化标头
     *
     * @param titleBarRl 待处理的布局
     * @param titleBarBgId Drawable资源文件ID
     */
    public void baseSystemBVBTitleBarView(RelativeLayout titleBarRl, int titleBarBgId) {
        // 标题栏唯一的背景
        LayoutParams titleLp = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dip2px(60));
        // The bar is a fixed 60dp high. initNormalTilte pushes each slot 25dp down, which leaves
        // 35dp for the slot content.
        titleBarRl.setLayoutParams(titleLp);
        // A value of 0 keeps the existing background.
        if (titleBarBgId != 0) {
            titleBarRl.setBackgroundResource(titleBarBgId);
        }

        titleBarRl.setGravity(Gravity.CENTER_VERTICAL);

        initNormalTilte(titleBarRl);
    }

    /**
     * True after diyTitleView has replaced the three slots. The transform methods rebuild the
     * slots first, because their getChildAt casts need them.
     */
    private boolean diyTitle = false;
    /**
     * One shared instance, reused on each diyTitleView call.
     */
    private LayoutParams matchRlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    /**
     * Replaces every child of rootTitleBarRl with v, so rootTitleBarRl must be set and the
     * standard slots are lost until they are rebuilt.
     */
    public void diyTitleView(View v) {
        diyTitle = true;
        rootTitleBarRl.removeAllViews();
        matchRlp.setMargins(0, UIUtils.dip2px(25), 0, 0);
        rootTitleBarRl.addView(v, matchRlp);
    }

    public void setTitleListener(View.OnClickListener onClickListener) {
        titleDefaultLis = onClickListener;
    }

    /**
     * Stores the listener the same way as the one-argument version; the flag does not change the
     * result.
     */
    public void setTitleListener(View.OnClickListener onClickListener, boolean isBottm) {
        titleDefaultLis = onClickListener;
    }

    /**
     * Builds the three empty slots. Every method that reads a slot by index depends on this order
     * and on these types.
     */
    public void initNormalTilte(RelativeLayout titleBarRl) {
        titleBarRl.removeAllViews();

        LayoutParams centerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // -1 is RelativeLayout.TRUE, which turns the rule on.
        centerLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);// 居中
        centerLp.setMargins(0, UIUtils.dip2px(25), 0, 0);

        // 显示标题栏名称的视图，默认居中
        LinearLayout contentView = new LinearLayout(this);
        // Generated ids give each slot a unique id inside the bar.
        contentView.setId(ViewUtil.generateViewId());
        contentView.setLayoutParams(centerLp);
        contentView.setGravity(Gravity.CENTER);

        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftLp.setMargins(0, UIUtils.dip2px(25), 0, 0);
        leftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        RelativeLayout leftRl = new RelativeLayout(this);
        leftRl.setLayoutParams(leftLp);
        leftRl.setId(ViewUtil.generateViewId());

        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLp.setMargins(0, UIUtils.dip2px(25), 0, 0);
        rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);// 在父布局的最右边
        RelativeLayout rightRl = new RelativeLayout(this);
        rightRl.setLayoutParams(rightLp);
        rightRl.setId(ViewUtil.generateViewId());

        // The explicit indices fix the slot order: left is 0, center is 1 and right is 2.
        titleBarRl.addView(leftRl, 0);
        titleBarRl.addView(contentView, 1);
        titleBarRl.addView(rightRl, 2);
    }

    /**
     * 公共的底部导航栏
     *
     * @param bottomColor   导航条的背景色
     * @param btnTextSize   导航条上按钮文字大小
     * @param btnTextColor  导航条上按钮颜色
     * @param onClickListener     导航条上按钮点击事件
     * @param bottomRes     导航条上按钮资源文件，Object不定长参数，但必须按text、drawable、bgColor三个一组的顺序传入
     * @return
     */
    public Button[] baseSystemNavigationBarView(LinearLayout navigationBarLl, int bottomColor, int btnTextSize, int btnTextColor, View.OnClickListener onClickListener, Object... bottomRes) {
        // bottomRes is read in groups of three: text (String), icon (Drawable or null) and
        // background resource id (Integer or null). Six entries give two buttons.
        Button[] navigationBtns = null;
        navigationBarLl.setBackgroundColor(bottomColor);
        if (bottomRes.equals(null)) {
            return navigationBtns;
        }
        int sum = bottomRes.length;
        navigationBtns = new Button[sum / 3];
        if (sum < 3 || sum % 3 != 0) {// 传入按钮资源文件错误
            new IllegalArgumentException(getString(R.string.system_exception_illegal_incorrect_resnumber));
        }
        // With one weight unit per button and width 0, buttons split the bar evenly; two buttons
        // get half each.
        navigationBarLl.setWeightSum(sum / 3);
        Button button = null;
        // One LayoutParams object is shared by all buttons, which is possible because every button
        // takes the same size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);

        int index = 0;
        for (int i = 0; i < sum; i += 3) {
            button = new Button(this);
            button.setClickable(true);
            // This padding is in raw pixels, not dp.
            button.setPadding(0, 8, 0, 8);
            button.setLayoutParams(layoutParams);
            button.setText((String) bottomRes[i]);
            button.setTextSize(UIUtils.getDimensDp(btnTextSize));// 设置字体大小
            // The first button starts highlighted and selected. baseSystemNavigationBarBtnSelect
            // moves the highlight later.
            if (i == 0) {
                button.setTextColor(UIUtils.getColor(R.color.wk_blue_light));// 设置字体颜色
            } else {
                button.setTextColor(btnTextColor);
            }
            if (bottomRes[(i + 1)] != null) { //Android中Drawable对象经过上面的一系列setBounds方法之后，drawable并没有真正的参与到draw的具体过程,仅仅只是作为一个信息的宿主保存了这些必要信息而已。
                Drawable iconDrawable = (Drawable) bottomRes[(i + 1)];
                // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                // size is used.
                iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                button.setCompoundDrawables(null, iconDrawable, null, null);
                button.setCompoundDrawablePadding(UIUtils.dip2px(3));
            }
            if (bottomRes[(i + 2)] != null) {
                // The third entry of the group must be a boxed int resource id; the cast unboxes
                // it.
                button.setBackgroundResource((int) (bottomRes[(i + 2)]));
            } else {
                button.setBackgroundColor(Color.TRANSPARENT);// 透明色
            }
            if (i == 0) {
                button.setSelected(true);
            }
            button.setOnClickListener(onClickListener);
            // index is both the position in the layout and the array slot, so array order matches
            // screen order.
            navigationBarLl.addView(button, index);
            navigationBtns[index++] = button;
        }
        return navigationBtns;
    }

    /**
     * 设置主页面标题栏 默认形式：左边和右边都是文字（居于按钮中央） 中间为文字
     *
     * @param titleBarRl         需要操作的中标题栏布局
     * @param leftBtnVisibility 标题栏左边按钮的是否显示
     * @param leftBtnDrawableId  标题栏左边按钮的drawablebackgound
     * @param leftBtnText     标题栏左边按钮的text
     * @param leftBtnTextSize 标题栏左边按钮的textSize
     * @param leftBtnTextColotId 标题栏左边按钮的文件与背景的colorId
     * @param centerView 标题栏的中间决对布局
     * @param rightBtnVisibility  标题栏右边按钮的是否显示
     * @param rightDrawableId  标题栏右边按钮的drawablebackgound
     * @param rightBtnText    标题栏右边按钮的text
     * @param rightBtnTextSize 标题栏右边按钮的textSize
     * @param rightBtnTextColotId 标题栏右边按钮的文件与背景color
     * 如果不需要某个参数传0或者null
     */
    public void baseSystemTransformBTBTitleBar(RelativeLayout titleBarRl, int leftBtnVisibility, int leftBtnDrawableId, String leftBtnText, int leftBtnTextSize, int leftBtnTextColotId, View centerView, int rightBtnVisibility, int rightDrawableId, String rightBtnText, int rightBtnTextSize, int rightBtnTextColotId) {
        // This rebuilds rootTitleBarRl, not the titleBarRl argument, and then fills its slots.
        if (diyTitle) {
            initNormalTilte(rootTitleBarRl);
            diyTitle = false;
        }
        // Slot 0 is the left button and slot 2 is the right button.
        titleBtn(titleBarRl, 0, leftBtnVisibility, leftBtnDrawableId, leftBtnText, leftBtnTextSize, leftBtnTextColotId);
        titleBtn(titleBarRl, 2, rightBtnVisibility, rightDrawableId, rightBtnText, rightBtnTextSize, rightBtnTextColotId);


        // This cast holds only while child 1 is the LinearLayout made by initNormalTilte.
        LinearLayout centerViewLl = (LinearLayout) titleBarRl.getChildAt(1);// 取出显示标题栏名称布局的容器
        if (centerViewLl.getChildCount() > 0) {
            centerViewLl.removeAllViews();
        }

        if (centerView != null) {
            // A view that still has a parent cannot be added elsewhere, because addView throws
            // IllegalStateException, so it is detached first.
            ViewUtil.removeSelfFromParent(centerView);
            centerViewLl.addView(centerView);
        }
    }

    /**
     * Same steps as the twelve-argument version, except that the flag is passed on to the titleBtn
     * overload for the left button.
     */
    public void baseSystemTransformBTBTitleBar(RelativeLayout titleBarRl, int leftBtnVisibility, int leftBtnDrawableId, String leftBtnText, int leftBtnTextSize, int leftBtnTextColotId, View centerView, int rightBtnVisibility, int rightDrawableId, String rightBtnText, int rightBtnTextSize, int rightBtnTextColotId,boolean isBottm) {
        if (diyTitle) {
            initNormalTilte(rootTitleBarRl);
            diyTitle = false;
        }
        titleBtn(titleBarRl, 0, leftBtnVisibility, leftBtnDrawableId, leftBtnText, leftBtnTextSize, leftBtnTextColotId,isBottm);
        titleBtn(titleBarRl, 2, rightBtnVisibility, rightDrawableId, rightBtnText, rightBtnTextSize, rightBtnTextColotId);


        LinearLayout centerViewLl = (LinearLayout) titleBarRl.getChildAt(1);// 取出显示标题栏名称布局的容器
        if (centerViewLl.getChildCount() > 0) {
            centerViewLl.removeAllViews();
        }

        if (centerView != null) {
            ViewUtil.removeSelfFromParent(centerView);
            centerViewLl.addView(centerView);
        }
    }


    /**
     * Variant that puts a caller-supplied view in the right slot. The slot's old children and
     * click listener are cleared only when the slot had children.
     */
    public void baseSystemTransformBTBTitleBar(RelativeLayout titleBarRl, int leftBtnVisibility, int leftBtnDrawableId, String leftBtnText, int leftBtnTextSize, int leftBtnTextColotId, View centerView, View rightView) {
        if (diyTitle) {
            initNormalTilte(rootTitleBarRl);
            diyTitle = false;
        }
        titleBtn(titleBarRl, 0, leftBtnVisibility, leftBtnDrawableId, leftBtnText, leftBtnTextSize, leftBtnTextColotId);

        RelativeLayout rightRl = (RelativeLayout) titleBarRl.getChildAt(2);
        if (rightRl.getChildCount() > 0) {
            rightRl.removeAllViews();
            rightRl.setOnClickListener(null);
        }
        if (rightView != null) {
            ViewUtil.removeSelfFromParent(rightView);
            rightRl.addView(rightView);
        }

        LinearLayout centerViewLl = (LinearLayout) titleBarRl.getChildAt(1);// 取出显示标题栏名称布局的容器
        if (centerViewLl.getChildCount() > 0) {
            centerViewLl.removeAllViews();
        }
        if (centerView != null) {
            ViewUtil.removeSelfFromParent(centerView);
            centerViewLl.addView(centerView);
        }
    }

    /**
     * Always clears slot poz and builds a new TextView. It is added only when visibility is
     * VISIBLE, so INVISIBLE or GONE leave the slot empty. Zero or empty inputs fall back to 14sp,
     * black text, and 8px padding with a transparent background. For example, (VISIBLE, back
     * drawable, "", 0, 0) gives an empty 14sp black label drawn on that drawable.
     */
    public void titleBtn(RelativeLayout titleBarRl, int poz, int leftBtnVisibility, int leftBtnDrawableId, String leftBtnText, int leftBtnTextSize, int leftBtnTextColotId) {
        TextView btn = null;
        RelativeLayout rl = (RelativeLayout) titleBarRl.getChildAt(poz);
        rl.removeAllViews();
        if (btn == null) {
            btn = new TextView(this);
        }
        btn.setVisibility(leftBtnVisibility);
        if (leftBtnVisibility == View.VISIBLE) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
            btn.setLayoutParams(lp);

            if (!TextUtils.isEmpty(leftBtnText)) {
                btn.setText(leftBtnText);
            } else {
                btn.setText("");
            }
            if (leftBtnTextSize != 0) {
                // setTextSize(int) is in sp, which equals dp here because of resetScaleDensity.
                btn.setTextSize(leftBtnTextSize);
            } else {
                btn.setTextSize(14);
            }
            if (leftBtnTextColotId != 0) {
                btn.setTextColor(UIUtils.getColor(leftBtnTextColotId));
            } else {
                btn.setTextColor(UIUtils.getColor(android.R.color.black));
            }
            if (leftBtnDrawableId != 0) {
                btn.setBackgroundResource(leftBtnDrawableId);
                btn.setGravity(Gravity.CENTER);
            } else {
                btn.setPadding(8, 8, 8, 8);
                btn.setBackgroundColor(Color.TRANSPARENT);// 透明色
            }
            if (titleDefaultLis != null) {
                btn.setOnClickListener(titleDefaultLis);
            }
            rl.addView(btn);
        }
    }

    /**
     * Same steps as the seven-argument version; the flag does not change the result.
     */
    public void titleBtn(RelativeLayout titleBarRl, int poz, int leftBtnVisibility, int leftBtnDrawableId, String leftBtnText, int leftBtnTextSize, int leftBtnTextColotId, boolean isBottm) {
        TextView btn = null;
        RelativeLayout rl = (RelativeLayout) titleBarRl.getChildAt(poz);
        rl.removeAllViews();
        if (btn == null) {
            btn = new TextView(this);
        }
        btn.setVisibility(leftBtnVisibility);
        if (leftBtnVisibility == View.VISIBLE) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
            btn.setLayoutParams(lp);

            if (!TextUtils.isEmpty(leftBtnText)) {
                btn.setText(leftBtnText);
            } else {
                btn.setText("");
            }
            if (leftBtnTextSize != 0) {
                btn.setTextSize(leftBtnTextSize);
            } else {
                btn.setTextSize(14);
            }
            if (leftBtnTextColotId != 0) {
                btn.setTextColor(UIUtils.getColor(leftBtnTextColotId));
            } else {
                btn.setTextColor(UIUtils.getColor(android.R.color.black));
            }
            if (leftBtnDrawableId != 0) {
                btn.setBackgroundResource(leftBtnDrawableId);
                btn.setGravity(Gravity.CENTER);
            } else {
                btn.setPadding(8, 8, 8, 8);
                btn.setBackgroundColor(Color.TRANSPARENT);// 透明色
            }
            if (titleDefaultLis != null) {
                btn.setOnClickListener(titleDefaultLis);
            }
            rl.addView(btn);
        }
    }

    /**
     * 系统显示标题栏名称的rl
     *
     * @param titleBarTitle     标题栏的名称
     * @param titleSize  标题栏名称字号大小
     * @param titleColotId 标题栏名称字体颜色
     * @return
     */
    public TextView setUpSystemTitleBarCenterTextView(String titleBarTitle, int titleSize, int titleColotId) {

        // Returns a TextView that is not attached to anything, for use as centerView in the
        // transform methods. With titleColotId 0, it keeps the default text color.
        LinearLayout.LayoutParams centerLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        TextView titleTv = new TextView(this);
        titleTv.setLayoutParams(centerLp);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setText(titleBarTitle);
        if (titleSize != 0) {
            titleTv.setTextSize(titleSize);
        } else {
            titleTv.setTextSize(14);
        }
        if (titleColotId != 0) {
            titleTv.setTextColor(UIUtils.getColor(titleColotId));
        }

        return titleTv;
    }

    public void noBtnTitleBarView(View centerView) {
        // Both side slots end up empty, because INVISIBLE is not VISIBLE in titleBtn; only the
        // center is set.
        baseSystemTransformBTBTitleBar(rootTitleBarRl, View.INVISIBLE, 0, "", 0, 0, centerView, View.INVISIBLE, 0, "", 0, 0);
    }

    public void backBtnTitleBarView(View centerView) {
        // Left slot shows the back drawable with empty text; its click goes to titleDefaultLis, if
        // one is set.
        baseSystemTransformBTBTitleBar(rootTitleBarRl, View.VISIBLE, R.drawable.system_btn_back_group, "", 0, 0, centerView, View.INVISIBLE, 0, "", 0, 0);
    }

    public void noBootmBtnTitleBarView(View centerView, boolean isBottm) {
        baseSystemTransformBTBTitleBar(rootTitleBarRl, View.VISIBLE, R.drawable.system_btn_back_group, "", 0, 0, centerView, View.INVISIBLE, 0, "", 0, 0, isBottm);
    }

    public View titleBarTextVew(String title) {
        // Center title at 18sp in white.
        return setUpSystemTitleBarCenterTextView(title, 18, android.R.color.white);
    }

    /**
     * Does nothing if the target is already selected. Otherwise it selects the target in blue and
     * deselects the rest in gray. For example, with three buttons and currentIndex 1, button 1
     * turns blue and buttons 0 and 2 turn gray. An index out of range throws
     * ArrayIndexOutOfBoundsException.
     */
    public void baseSystemNavigationBarBtnSelect(Button[] navigationBtns, int currentIndex) {
        int children = navigationBtns.length;
        if (!navigationBtns[currentIndex].isSelected()) {
            for (int i = 0; i < children; i++) {
                if (i == currentIndex) {
                    navigationBtns[i].setSelected(true);
                    navigationBtns[i].setTextColor(UIUtils.getColor(R.color.wk_blue_light));
                } else {
                    navigationBtns[i].setSelected(false);
                    navigationBtns[i].setTextColor(UIUtils.getColor(R.color.font_gray_9c));
                }
            }
        }
    }

    public void setUpFragment(final Fragment fragment, final Bundle bundle) {
        // Runs 10ms later on the UIUtils handler, so the fragment cannot yet be found by tag when
        // this method returns.
        UIUtils.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                FragmentTransaction ft = fm.beginTransaction();
                // The hide is recorded under fragmentName. For example, with fragmentName "A" and
                // new fragment B, A is hidden, entry "A" is pushed and B is added with tag "B".
                // Popping entry "A" shows A again and removes B.
                if (!TextUtils.isEmpty(fragmentName) && fm.findFragmentByTag(fragmentName) != null) {
                    ft.hide(fm.findFragmentByTag(fragmentName));
                    ft.addToBackStack(fragmentName);
                }
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                ft.add(fragmentContentId, fragment,
                        fragment.getClass().getSimpleName());
                ft.commitAllowingStateLoss();// 提交

            }
        }, 10);
    }

    /**
     * Also posted 10ms later. The old fragment is removed, not hidden, and no back stack entry is
     * made, so back cannot return to it.
     */
    public void replaceFrag(final BaseFragment fragment, final Bundle bundle) {
        UIUtils.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                FragmentTransaction ft = fm.beginTransaction();
                if (!TextUtils.isEmpty(fragmentName) && fm.findFragmentByTag(fragmentName) != null) {
                    ft.hide(fm.findFragmentByTag(fragmentName)).remove(fm.findFragmentByTag(fragmentName));
                }
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                ft.add(fragmentContentId, fragment,
                        fragment.getClass().getSimpleName());
                ft.commitAllowingStateLoss();// 提交
            }
        }, 10);
    }

    public void removeFragmt(Class<? extends Fragment> fragmentClass) {
        // The tag matches the class simple name used by the add methods; if two fragments share a
        // class, only one of them is found.
        Fragment fragment = fm.findFragmentByTag(fragmentClass.getSimpleName());
        if (fragment != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fragment).remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Runs at once, not posted. replace removes every fragment in rootContnetView, and no back
     * stack entry is made.
     */
    public void fragmentReplace(BaseFragment fragment, int inAnim, int outAnim, int rootContnetView, Bundle bundle) {
        FragmentTransaction ft = fm.beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        if (!TextUtils.isEmpty(fragmentName) && fm.findFragmentByTag(fragmentName) != null) {
            ft.hide(fm.findFragmentByTag(fragmentName));
        }
        ft.replace(rootContnetView, fragment,
                fragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();// 提交
    }

    public void setUpFragment(final Fragment fragment) {
        setUpFragment(fragment, null);
    }

    /**
     * Returns the first visible fragment in fm's list order, skipping null entries; it returns
     * null when none is visible.
     */
    public <T extends Fragment>Fragment getCurrentFragment() {
        List<Fragment> fragments = fm.getFragments();
        Fragment fragment = null;
        for (Fragment fragment_:fragments){
            if (fragment_ != null && fragment_.isVisible()) {
                fragment = fragment_;
                break;
            }
        }
        return fragment;
    }

    public Fragment findFragmentByName(String fragmentName) {
        return fm.findFragmentByTag(fragmentName);
    }

    public <T extends Fragment> T findFgByClazz(Class<T> clazz) {
        // Unchecked cast to T of whatever fragment holds the class's simple name as its tag.
        return (T) fm.findFragmentByTag(clazz.getSimpleName());
    }

    /**
     * position is clamped to the range 0 to the entry count and then turned into count minus
     * position, which is passed as the entry id. For example, count 4 and position 1 give id 3.
     * The visible fragment is removed outside the back stack before the pop.
     */
    public void popBackStarck(int position) {
        int starckNum = fm.getBackStackEntryCount();
        if (position > starckNum) {
            position = starckNum;
        } else if (position < 0) {
            position = 0;
        }
        position = starckNum - position;
        if (getCurrentFragment() != null) {
            L.d("removeFragment" + getCurrentFragment().getClass());
            removeFragmt(getCurrentFragment().getClass());
        }
        fm.popBackStackImmediate(position, fm.POP_BACK_STACK_INCLUSIVE);
    }

    public void popTopStarck() {
        // Passing the full count gives id 0.
        popBackStarck(fm.getBackStackEntryCount());
    }

    public boolean isTargetFragmentExist(String fragmentTag) {
        return findFragmentByName(fragmentTag) != null;
    }

    public boolean isTargetFragmentHidden(String fragmentTag) {
        // True only when the fragment exists and is hidden.
        return isTargetFragmentExist(fragmentTag) && fm.findFragmentByTag(fragmentTag).isHidden();
    }

    public boolean isCurrentFragment(String fragmentTag) {
        // True only when the fragment exists and is visible.
        return isTargetFragmentExist(fragmentTag) && fm.findFragmentByTag(fragmentTag).isVisible();
    }

    /**
     * Acts only when the target is hidden. It removes the visible fragment and then pops
     * everything down to and including the entry named fragmentTag, which setUpFragment pushed
     * when it hid that fragment. Returns whether it acted.
     */
    public boolean backToTragetFragment(String fragmentTag) {
        if (isTargetFragmentHidden(fragmentTag)) {
            if (getCurrentFragment() != null) {
                L.d("removeFragment" + getCurrentFragment().getClass());
                removeFragmt(getCurrentFragment().getClass());
            }
            fm.popBackStackImmediate(fragmentTag, fm.POP_BACK_STACK_INCLUSIVE);
            return true;
        }
        return false;
    }

    public void showLoadingView(){
        LoadingViewManager.getProgressDialog(this, R.id.system_loading);
    }

    /**
     * Only when the loading view is showing, it dismisses the view and cancels every request in
     * NetUtil.httpHandlers. The return value tells the caller whether anything was dismissed.
     */
    public boolean dismissLoadingView(){
       if (LoadingViewManager.isLoadViewVisible()) {
           LoadingViewManager.dimissProgressDialog(this);
           if (NetUtil.httpHandlers.size() > 0)
               for (HttpHandler<String> httpHandlers:NetUtil.httpHandlers){
                    httpHandlers.cancel(true);
               }
           return true;
       }
       return false;
    }

    /**
     * 返回正在处于前台的activity
     *
     * @return activity
     */
    public static BaseActivity getForegroundActivity() {
        // Null between one activity's onPause and the next onResume.
        return foregroundActivity;
    }

    public RelativeLayout getRootTitleBarRl(){
        return rootTitleBarRl;
    }

    public LinearLayout getRootBottomLl(){
        return rootBottomLl;
    }

    /**
     * Returns the same layout as getRootTitleBarRl.
     */
    public RelativeLayout getRootHeadLl(){
        return rootTitleBarRl;
    }
}
