/*
 * Looks up receiving bank branches: the user picks a bank, a province and a city from drop-down
 * lists and then queries a paged branch list. Each pick depends on the one before it: the province
 * list needs a bank, the city list needs a province, and picking a new province clears the city
 * code. The query button copies the picks into the mQuery fields and fetches rows from offset 0.
 * Scrolling to the bottom and pull-to-refresh then fetch more pages or a fresh first page with
 * those same values, and every reply goes through requestBankInfo's callback into the shared list
 * adapter.
 */
package com.pelsalix.ddmb.module.settle;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.BankInfoAdapter;
import com.pelsalix.ddmb.adapters.BankInfoListAdapter;
import com.pelsalix.ddmb.adapters.CityAdapter;
import com.pelsalix.ddmb.adapters.PopupWindowAdapter;
import com.pelsalix.ddmb.bean.AreaCityBean;
import com.pelsalix.ddmb.bean.AreaProvinceBean;
import com.pelsalix.ddmb.bean.BankInfo;
import com.pelsalix.ddmb.bean.CollectionRegionBean;
import com.pelsalix.ddmb.beans.bank.Bank;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款行查询
 */
public class CollectionQueryFragment extends BaseFragment {

    private static final String XXXX_INFO = "extractInfo";
    /**
     * Name of the chosen bank. It stays empty until a row in the bank popup is picked, and the
     * province and query clicks stop with a toast while it is empty.
     */
    private String mData;
    @ViewInject(R.id.et_bank_number)
    private TextView mBankNumber;
    @ViewInject(R.id.tv_province)
    private TextView mProvince;
    @ViewInject(R.id.tv_city)
    private TextView mCity;
    @ViewInject(R.id.et_keyword)
    private EditText mKeyword;
    @ViewInject(R.id.but_query)
    private Button mButtonQuery;
    @ViewInject(R.id.refresh_bank)
    SwipeRefreshLayout mRefresh;
    private PopupWindow mPopupWindow;
    private PopupWindow mPopupWindow2;
    private PopupWindow mPopupWindow3;
    /**
     * Node code of the chosen province, sent as nodecode when its cities are loaded; empty means
     * no province has been picked.
     */
    public String mProvinceNode;
    private String mBankcode;
    /**
     * Code of the chosen city, sent as citycode. It is cleared whenever a new province is picked.
     */
    public String mAreacode;
    public BankInfoAdapter mBankAdapter;
    private BankInfoListAdapter mBankListAdapter;
    private List<AreaProvinceBean> mList;
    private PopupWindowAdapter mPopupWindowAdapter;
    private CityAdapter mCityAdapter;

    private List<AreaCityBean> mListCity;
    private List<Bank> mListBankList;
    private List<CollectionRegionBean> mCollectionRegionList;
    private List<BankInfo> mListBankInfo;
    private String mKeyword1;
    /**
     * Bank name, city code and region of the last query, reused for its later pages.
     */
    private String mQueryBank = "";
    private String mQueryArea = "";
    private CollectionRegionBean mQueryRegion = new CollectionRegionBean("", "", "", 0);

    @ViewInject(R.id.listview)
    private ListView mBankListView;
    /**
     * Row offset of the last page asked for. The query and refresh reset it to 0, and each
     * load-more adds 20.
     */
    private int mStart = 0;
    public onReturnDataListener mListener;
    /**
     * Id of the chosen bank, stored in the region bean of the query.
     */
    private long mBankID;

    @Override
    public int layoutId() {
        return R.layout.fragment_collection_query;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("收款行查询"));
    }

    @Override
    public void initContent() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mData = "";
        mProvinceNode = "";
        mAreacode = "";
        mList = new ArrayList<>();
        mListCity = new ArrayList<>();
        mListBankList = new ArrayList<>();
        mListBankInfo = new ArrayList<>();
        mCollectionRegionList = new ArrayList<>();
        mListCity.clear();
    }

    private void initData() {
        // The adapter takes its rows from mListBankInfo and its region from mCollectionRegionList,
        // and requestBankInfo refills both.
        mBankAdapter = new BankInfoAdapter(base, mListBankInfo, mCollectionRegionList, mListener);
        mBankListView.setAdapter(mBankAdapter);
    }

    private void initListener() {
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
        mRefresh.setOnRefreshListener(mRefreshListener);
        mProvince.setOnClickListener(mProvinceClickListener);
        mCity.setOnClickListener(mCityClickListener);
        mBankNumber.setOnClickListener(mBankClickListener);
        mButtonQuery.setOnClickListener(mQueryClickListener);
        mBankListView.setOnScrollListener(mOnScrollListener);
    }

    public AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires each time scrolling stops with the last row on screen. With 20 rows shown,
            // last position 19 equals count 20 minus 1, so the page at offset 20 is requested.
            // This happens whether or not the previous page was full.
            if (scrollState == SCROLL_STATE_IDLE && mBankListView.getLastVisiblePosition() == mBankListView.getCount() - 1) {
                loadingData();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    public void loadingData() {
        // Advances by the page size of 20. With mStart at 20, this asks for rows from 40 onward,
        // which the callback appends because start is not 0.
        mStart += 20;
        requestBankInfo(mStart, 20);
    }


    /**
     * 选择银行点击事件
     */
    View.OnClickListener mBankClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is built first so mBankListAdapter exists when the callback below notifies
            // it.
            showPopupWindow3();
            // The bank list is fetched only while it is empty, so after one non-empty reply, later
            // clicks reuse it.
            if (mListBankList.size() == 0) {
                NetUtil.get(URL.BANK_BANKINFO_LIST,
                        new ZnybHttpCallBack<List<Bank>>(false) {
                            @Override
                            protected void getResult(List<Bank> beans) {
                                mListBankList.clear();
                                mListBankList.addAll(beans);
                                mBankListAdapter.notifyDataSetChanged();
                            }
                        });
            }
        }
    };

    /**
     * 查询点击事件
     */
    View.OnClickListener mQueryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mKeyword1 = mKeyword.getText().toString().trim();
            // 省份
            String province = mProvince.getText().toString();

            String city = mCity.getText().toString();
            Log.d("TpnsWatchdog", "onClick: =====" + mKeyword1 + "===" + province + "===" + city + "===" + mAreacode);
            // Checks run in pick order (bank, then province, then city) and stop at the first gap,
            // each with its own toast.
            if (TextUtils.isEmpty(mData)) {
                Toast.makeText(base, "请选择银行", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mProvinceNode)) {
                Toast.makeText(base, "请选择省", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mAreacode)) {
                Toast.makeText(base, "请选择市", Toast.LENGTH_SHORT).show();
            } else {
                // The picks are copied into the mQuery fields, so later pages and refreshes keep
                // asking for this query even if the pickers change afterwards.
                mStart = 0;
                mQueryBank = mData;
                mQueryArea = mAreacode;
                // Province and city come from the shown labels, trimmed, and the bank label comes
                // from the bank field, paired with the chosen bank id.
                mQueryRegion = new CollectionRegionBean(province.trim(), city.trim(), mBankNumber.getText().toString().trim(), mBankID);
                requestBankInfo(0, 20);
            }
        }
    };

    Handler mHandler = new Handler();
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Waits 2000 ms, then reloads from offset 0. The spinner keeps turning until a reply
            // reaches requestBankInfo's callback.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mStart = 0;
                    requestBankInfo(mStart, 20);
                }
            }, 2000);
        }
    };

    /**
     * 查询接口
     */
    private void requestBankInfo(final int start, int limit) {

        // Sends the values copied at the last query. keyword is read from mKeyword1, which also
        // changes only on a query click.
        NetUtil.get(URL.BANK_BANKINFO,
                new ZnybHttpCallBack<GridDataModel<BankInfo>>(false) {
                    @Override
                    protected void getResult(GridDataModel<BankInfo> bean) {
                        List<BankInfo> listBanks = bean.getRows();
                        // Offset 0 starts a new result set, so earlier rows are dropped; any other
                        // offset appends to them.
                        if (start == 0) {
                            mListBankInfo.clear();
                        }
                        // This list always holds a single entry, the labels and bank id of the
                        // query, and the adapter reads it as the region for every row.
                        mCollectionRegionList.clear();
                        mCollectionRegionList.add(mQueryRegion);
                        mListBankInfo.addAll(listBanks);
                        mBankAdapter.notifyDataSetChanged();
                        // The pull-to-refresh spinner is stopped only here, so it keeps showing
                        // until a reply arrives.
                        mRefresh.setRefreshing(false);
                    }
                },
                new String[]{
                        "start", start + "",
                        "limit", limit + "",
                        "bankname", mQueryBank,
                        "keyword", mKeyword1,
                        "citycode", mQueryArea
                });
    }

    /**
     * 省份点击事件
     */
    View.OnClickListener mProvinceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (TextUtils.isEmpty(mData)) {
                Toast.makeText(base, "请选择银行", Toast.LENGTH_SHORT).show();
            } else {
                // Shown before the request so that mPopupWindowAdapter points at this popup's
                // adapter when the reply calls notifyDataSetChanged.
                showPopupWindow1();
                // Provinces are fetched again on every click, and the reply also empties the city
                // list.
                NetUtil.get(URL.AREA_PROVINCE,
                        new ZnybHttpCallBack<List<AreaProvinceBean>>(false) {
                            @Override
                            protected void getResult(List<AreaProvinceBean> beans) {
                                mList.clear();
                                mListCity.clear();
                                mList.addAll(beans);
                                mPopupWindowAdapter.notifyDataSetChanged();
                            }
                        });
            }
        }
    };

    /**
     * 城市点击事件
     */
    View.OnClickListener mCityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (TextUtils.isEmpty(mProvinceNode)) {
                Toast.makeText(base, "请选择省", Toast.LENGTH_SHORT).show();
            } else {
                showPopupWindow2();
                // Asks for the cities under mProvinceNode, with areatype sent as the constant "2".
                NetUtil.get(URL.AREA_CITY,
                        new ZnybHttpCallBack<List<AreaCityBean>>(false) {
                            @Override
                            protected void getResult(List<AreaCityBean> beans) {
                                mListCity.clear();
                                mListCity.addAll(beans);
                                mCityAdapter.notifyDataSetChanged();
                            }
                        },
                        new String[]{
                                "nodecode", mProvinceNode,
                                "areatype", "2"
                        });
            }
        }
    };

    /**
     * 省数据显示
     */
    private void showPopupWindow1() {
        // The popup takes the city field's width and a fixed height of 600 pixels. Each open makes
        // a new window and a new adapter, both over the shared mList.
        int width = mCity.getWidth();
        int height = 600;
        mPopupWindow = new PopupWindow(width, height);
        ListView listView = new ListView(base);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(true);
        listView.setBackgroundResource(R.drawable.listview_background);
        mPopupWindowAdapter = new PopupWindowAdapter(base, mList);
        listView.setAdapter(mPopupWindowAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String data = mList.get(position).getName();
                mProvince.setText(data);
                // A new province clears the shown city and its code, so 查询 asks for a city again.
                mCity.setText("请选择市");
                mAreacode = "";
                mListCity.clear();
                mProvinceNode = mList.get(position).getNode();

                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setContentView(listView);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable and focusable so that a tap
        // outside the list closes the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(mProvince);
    }

    /**
     * 市数据显示
     */
    private void showPopupWindow2() {
        // Width comes from the province field. The adapter wraps mListCity, which the city reply
        // refills.
        int width = mProvince.getWidth();
        int height = 600;
        mPopupWindow2 = new PopupWindow(width, height);
        ListView listView = new ListView(base);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(true);
        listView.setBackgroundResource(R.drawable.listview_background);
        mCityAdapter = new CityAdapter(base, mListCity);
        listView.setAdapter(mCityAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String data = mListCity.get(position).getAreaname();
                mCity.setText(data);
                mPopupWindow2.dismiss();
                // Stores the city's oraareacode, the value that the query later sends as citycode.
                mAreacode = mListCity.get(position).getOraareacode();
            }
        });
        mPopupWindow2.setContentView(listView);
        mPopupWindow2.setOutsideTouchable(true);
        mPopupWindow2.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow2.setFocusable(true);
        mPopupWindow2.showAsDropDown(mCity);
    }

    /**
     * 银行分类数据显示
     */
    private void showPopupWindow3() {
        int width = mBankNumber.getWidth();
        int height = 600;
        mPopupWindow3 = new PopupWindow(width, height);
        ListView listView = new ListView(base);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(true);
        listView.setBackgroundResource(R.drawable.listview_background);
        mBankListAdapter = new BankInfoListAdapter(base, mListBankList);
        listView.setAdapter(mBankListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The bank name becomes both the label and the bankname sent by the query, and the
                // id goes into the region bean.
                mData = mListBankList.get(position).getName();
                mBankID = mListBankList.get(position).getId();
                mBankNumber.setText(mData);
                mPopupWindow3.dismiss();
            }
        });
        mPopupWindow3.setContentView(listView);
        mPopupWindow3.setOutsideTouchable(true);
        mPopupWindow3.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow3.setFocusable(true);
        mPopupWindow3.showAsDropDown(mBankNumber);
    }

    public void create(BaseActivity base) {

    }

    /**
     * Must be called before initContent, because initData hands the current value to the adapter
     * and later changes here do not reach it.
     */
    public void setOnReturnDataListener(onReturnDataListener listener) {
        mListener = listener;
    }

    /**
     * Callback carrying six strings (account, name, bank, province name, city name and bank name).
     * The fragment hands it to BankInfoAdapter.
     */
    public interface onReturnDataListener {
        void onReturnDataListener(String data_account, String data_name, String data_bank,
                                  String province_name, String city_name, String bank_name);
    }

}
