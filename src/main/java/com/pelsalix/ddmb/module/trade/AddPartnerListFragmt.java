/*
 * Shows a paged, searchable, multi-select list of partners of the type given in the arguments, and
 * saves the user's picks to the server. requestData fetches one page from URL.PURCHASER_LIST using
 * the list view's start and limit, the type and the current keyword mKey. Refresh, load-more and
 * keyword search all go through it, and search first resets start to 0. The confirm button
 * collects the selected ids from the adapter, sends them to URL.SAVE_PARTNER, and on success
 * reports RESULT_OK to the target fragment. The title bar with its search box is built once and
 * reused.
 */
package com.pelsalix.ddmb.module.trade;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.SelctPartnerAdapter;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserTypeEnum;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**选择合作伙伴
 */
public class AddPartnerListFragmt extends LoadingFragment implements AdapterView.OnItemClickListener {

    /**
     * Argument key under which newInstance stores the partner type and onCreate reads it back.
     */
    private static final String TYPE = "type";
    /**
     * Picks the prompt text and is sent as the type parameter on both the list and the save
     * requests, so it must be non-null before any request is made.
     */
    private UserPartnerTypeEnum type;
    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;
    /**
     * Current search keyword, sent as the company parameter; it is an empty string until a search
     * is made.
     */
    public String mKey = "";
    private View titleView;
    private MyListView mlv;
    /**
     * Stays null until createSuccedView runs; load() reports null as ERROR and an empty list as
     * EMPTY.
     */
    private List<UserPartnerVO> partners;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment created without arguments, so the fragment must be
        // built through newInstance or this line throws.
        type = (UserPartnerTypeEnum) getArguments().getSerializable(TYPE);
    }

    @Override
    public LoadingView.LoadResult load() {

        return partners == null ? LoadingView.LoadResult.ERROR : partners.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void viewStart() {
        // requestData reads start and limit from mlv, so this relies on createSuccedView having
        // built the list view first.
        requestData();
        viewRoot.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelctPartnerAdapter adapter= (SelctPartnerAdapter) mlv.getAdapter_();
                String ids=adapter.findPartnerIds();
                // A null or empty id string means nothing is checked; the prompt names purchasers
                // or suppliers according to type.
                if (TextUtils.isEmpty(ids)){
                    com.pelsalix.app.framework.core.utils.T.showShort(base,type==UserPartnerTypeEnum.PURCHASER?"请选择采购商":"请选择供应商");
                }else {
                    String[] params = new String[]{"partnerIds", ids, "type", type.name()};
                    UserProfile userProfile = BaseDataUtils.getUserProfile();
                    // 管理员代他人添加时带上目标用户id
                    if (userProfile.getUserType() == UserTypeEnum.ADMIN) {
                        // Falls back to 0 when no USERID was stored in the arguments.
                        long userid = getArguments().getLong("USERID", 0L);
                        params = ArrayUtils.mergeArray(new String[][]{params, {"userId", "" + userid}});
                    }
                    NetUtil.get(URL.SAVE_PARTNER, new ZnybHttpCallBack<Object>() {
                        @Override
                        protected void getResult(Object data) {
                            // Only the target fragment is notified; this fragment is not popped
                            // here.
                            AddPartnerListFragmt.this.setResult();
                        }
                    }, params);
                }
            }
        });
    }
    /**
     * Sends RESULT_OK with no Intent to the fragment that set this one as its target; with no
     * target nothing happens.
     */
    private void setResult(){
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
    }
    @Override
    public View createSuccedView() {
        partners=new ArrayList<>();
        SelctPartnerAdapter adapter = new SelctPartnerAdapter(base, partners);
        mlv = ViewCreator.myListView(base, adapter, this, adapter);
        // Multiple choice lets the user check several partners, which the adapter then collects
        // for one save.
        mlv.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        return mlv;
    }
    @Override
    public void reloading() {
        // Retry takes the pull-to-refresh path, so super.onRefresh runs before the list is
        // requested again.
        onRefresh(mlv);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public int loadingLayoutId() {
        return R.id.content;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_selct_partner;
    }

    @Override
    public void initTitleBar() {
        // The title view is cached so the search box and its listeners are not rebuilt each time
        // initTitleBar is called.
        if (titleView==null){
            createTitle();
        }
        base.diyTitleView(titleView);

    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_add_partner_list);
        // Injection is what assigns keyWordCet, so it must run before the hint and search helper
        // are set on it.
        ViewUtils.inject(this, titleView);
        keyWordCet.setHint("请输入关键字");
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyWord) {
                searchByKeyword(keyWord);
            }
        });
        titleView.findViewById(R.id.return_interface).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.popBackStarck(1);
            }
        });

    }
    private void searchByKeyword(String keyWord) {
        mKey = keyWord;
        // Resetting start to 0 makes a keyword search begin at the first page instead of the
        // current offset.
        mlv.setStart(0);
        requestData();
    }
    @Override
    public void onRefresh(MyListView listView) {
        super.onRefresh(listView);
        requestData();
    }
    @Override
    public void onLoadMore(MyListView listView) {
        super.onLoadMore(listView);
        requestData();
    }
    private void requestData() {
        Log.d(ContentValues.TAG, "requestData: ====="+String.valueOf(mlv.getStart())+"=="+String.valueOf(mlv.getLimit())+"=="+type.name()+"=="+mKey);
        NetUtil.get(URL.PURCHASER_LIST, new ZnybHttpCallBack<GridDataModel<UserPartnerVO>>(false) {
            @Override
            protected void getResult(GridDataModel<UserPartnerVO> data) {
                // Every page, the first one or a later one, reaches the list through fillMlv;
                // show() runs only after a successful response.
                data.fillMlv(mlv);
                AddPartnerListFragmt.this.show();
            }
        }, new String[]{"start", String.valueOf(mlv.getStart()), "limit", String.valueOf(mlv.getLimit()),"type",type.name(),"company",mKey});
    }
    /**
     * putLong takes a primitive, so a null mUserid is unboxed and throws NullPointerException;
     * pass 0 when there is no target user.
     */
    public static AddPartnerListFragmt newInstance(UserPartnerTypeEnum type, Long mUserid) {
        Bundle bundle=new Bundle();
        bundle.putLong("USERID",mUserid);
        bundle.putSerializable(TYPE,type);
        AddPartnerListFragmt selctPartnerFragmt=new AddPartnerListFragmt();
        selctPartnerFragmt.setArguments(bundle);
        return  selctPartnerFragmt;
    }
}
