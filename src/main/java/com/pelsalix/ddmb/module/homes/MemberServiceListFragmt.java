/*
 * Loads the announcement list for one catalog and either opens the single entry straight away or
 * shows a page listing every entry as a row. create sends the GET with the catalog id. Its
 * callback stores the rows and the title in a Bundle under DATA and TITLE. initTitleBar and
 * initContent later read them back to set the title bar and build one row per archive into ll.
 * Each row is built in code and offers a view button that opens the detail page and, when the
 * archive has a small image value, a download button.
 */
package com.pelsalix.ddmb.module.homes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.archive.Archive;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;

import java.io.Serializable;
import java.util.List;

/**
 * 会员服务列表
 */
public class MemberServiceListFragmt extends BaseFragment {
    /**
     * Bundle keys written by create and read back by initTitleBar and initContent; both sides must
     * use the same keys.
     */
    private static final String DATA = "data";
    private static final String TITLE = "title";//标题

    @ViewInject(R.id.ll_list)
    private LinearLayout ll;

    /**
     * Shared by every row: full width, height wrapping the row's content.
     */
    private LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * One instance shared by all view buttons; createView adds the same right-align rule to it for
     * each row.
     */
    private RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Converted from dp to pixels once, when the fragment is constructed.
     */
    private int padding = UIUtils.dip2px(8);
    private int ipadding = UIUtils.dip2px(5);

    @Override
    public int layoutId() {
        return R.layout.fragmt_servicelist;
    }

    @Override
    public void initTitleBar() {
        //标题设置
        String title = getArguments().getString(TITLE);
        backBtnTitleBarView(textTitleTb(title));
    }

    @Override
    public void initContent() {
        // create stores the rows as a Serializable, so the unchecked cast gets back the same
        // element type.
        List<Archive> datas = (List<Archive>) getArguments().getSerializable(DATA);
        assembleLl(ll, datas);
    }

    private void assembleLl(LinearLayout ll, List<Archive> datas) {
        // When ArrayUtils reports the list empty, no rows are added and the container stays blank.
        if (!ArrayUtils.isEmpty(datas)) {
            for (final Archive archive : datas) {
                ll.addView(createView(archive));
            }
        }
    }

    private View createView(final Archive archive) {
        // Row layout: the view button is pinned to the right, the download button sits just left
        // of it, and the title fills the space left of the download button.
        RelativeLayout rl = new RelativeLayout(base);
        rl.setPadding(padding, padding, padding, padding);
        rl.setLayoutParams(llp);
        rl.setBackgroundColor(UIUtils.getColor(android.R.color.white));

        TextView openTv = new TextView(base);
        openTv.setText("查看");
        openTv.setBackgroundResource(R.drawable.shape_greenborder);
        openTv.setTextColor(UIUtils.getColor(R.color.font_low_green));
        openTv.setTag(archive.getId());
        openTv.setPadding(UIUtils.dip2px(10),ipadding,UIUtils.dip2px(10),ipadding);

        openTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //详情页，新闻那里
                NewsDetailFragment.create(base, archive.getId(), archive.getTitle());
            }
        });
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        openTv.setLayoutParams(rlp);
        // A generated id is needed because the download button's LEFT_OF rule refers to this view
        // by id.
        openTv.setId(ViewUtil.generateViewId());
        rl.addView(openTv);

        final String smallImage = archive.getSmallImage();

        //下载按钮
        TextView downloadTv = new TextView(base);
        downloadTv.setText("下载");
        downloadTv.setBackgroundResource(R.drawable.shape_blueborder);
        downloadTv.setPadding(UIUtils.dip2px(10),ipadding,UIUtils.dip2px(10),ipadding);
        downloadTv.setTextColor(UIUtils.getColor(R.color.font_mazarine));
        // The tag carries the small image value, which downloadClick sends as the id query
        // parameter.
        downloadTv.setTag(smallImage);
        downloadTv.setId(ViewUtil.generateViewId());
        downloadTv.setOnClickListener(downloadClick);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.LEFT_OF, openTv.getId());
        lp.rightMargin = ipadding;
        downloadTv.setLayoutParams(lp);
        rl.addView(downloadTv);

        // A hidden button is still added, so it still serves as the title's LEFT_OF anchor.
        if (TextUtils.isEmpty(smallImage)) {
            downloadTv.setVisibility(View.GONE);
        }

        TextView titleTv = new TextView(base);
        titleTv.setSingleLine();
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setText(archive.getTitle());
        // MATCH_PARENT together with LEFT_OF fills the width up to the download button; the single
        // line is cut with an ellipsis at the end.
        RelativeLayout.LayoutParams olp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        olp.addRule(RelativeLayout.CENTER_VERTICAL);
        olp.addRule(RelativeLayout.LEFT_OF, downloadTv.getId());
        titleTv.setLayoutParams(olp);
        rl.addView(titleTv);

        return rl;
    }

    private View.OnClickListener downloadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Example: a tag of "abc" opens SystemUrl.DOWLOAD + "?id=abc" through OpeanSystemApp.
            String downloadId = (String) v.getTag();
            OpeanSystemApp.openWebUrl(base, SystemUrl.DOWLOAD + "?id=" + downloadId);
        }
    };

    /**
     * The catalog id is sent as the catalogId string parameter. When the result has no rows,
     * nothing opens.
     */
    public static void create(final BaseActivity base, long id, final String title) {
        NetUtil.get(URL.ANNOUNCE_LIST, new ZnybHttpCallBack<GridDataModel<Archive>>(true) {
            @Override
            protected void getResult(GridDataModel<Archive> t) {
                List<Archive> rows = t.getRows();
                if (!ArrayUtils.isEmpty(rows)) {
                    //如果只有一个。直接进详情
                    if(rows.size() == 1 && !UIUtils.getString(R.string.fms_part_fou).equals(title)){
                        NewsDetailFragment.create(base, rows.get(0).getId(), rows.get(0).getTitle());
                        return;
                    }

                    Bundle bundle = new Bundle();
                    // The cast throws at run time if the list returned by getRows does not
                    // implement Serializable.
                    bundle.putSerializable(DATA, (Serializable) rows);
                    bundle.putString(TITLE, title);
                    base.setUpFragment(new MemberServiceListFragmt(), bundle);
                }
            }
        }, "catalogId", "" + id);
    }
}
