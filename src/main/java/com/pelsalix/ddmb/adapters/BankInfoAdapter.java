/*
 * Lists banks by name, one row per BankInfo, and turns a tap on a row's radio button into one
 * result for the collection query screen. The click joins two sources: province, city, bank and
 * bank ID come from the first region entry, while the bank number and bank name come from the
 * tapped BankInfo. The result goes to the onReturnDataListener passed in, and after that the
 * activity's popBackStarck(1) is called.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.BankInfo;
import com.pelsalix.ddmb.bean.CollectionRegionBean;
import com.pelsalix.ddmb.module.settle.CollectionQueryFragment;

import java.util.List;

public class BankInfoAdapter extends BaseAdapter {
    /**
     * This field and mBaseContext hold the same activity passed to the constructor: this one as a
     * plain Context for inflating rows, the other as a BaseActivity for popBackStarck.
     */
    Context mContext;
    BaseActivity mBaseContext;
    /**
     * Only the first region entry is read, and only by the click handler.
     */
    List<CollectionRegionBean> mList;
    List<BankInfo> mListBankInfo;
    CollectionQueryFragment.onReturnDataListener mListener;

    public BankInfoAdapter(BaseActivity context, List<BankInfo> mListBankInfo, List<CollectionRegionBean> collectionRegionList, CollectionQueryFragment.onReturnDataListener listener) {
        this.mContext = context;
        this.mBaseContext = context;
        this.mListBankInfo = mListBankInfo;
        this.mList = collectionRegionList;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // The row count follows the bank list alone; a null bank list gives no rows.
        return mListBankInfo != null ? mListBankInfo.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the BankInfo at that position, and getItemId uses the position itself as the id.
        return mListBankInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_bankinfo_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the bank name is shown; the bank number stays in the list until a click reads it.
        holder.mSearchUserName.setText(mListBankInfo.get(position).getBankname());

        // Every getView call sets a new listener on the button, so a recycled row's button reports
        // the position it now shows, captured through the final parameter.
        holder.mRadioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region list must hold at least one entry when the button is tapped, because
                // get(0) throws on an empty list.
                CollectionRegionBean collectionRegionBean = mList.get(0);
                // The arguments are passed in this order: province, city, bank number, bank, bank
                // name, and the bank ID turned into text by string concatenation.
                mListener.onReturnDataListener(
                        collectionRegionBean.getProvince(),
                        collectionRegionBean.getCity(),
                        mListBankInfo.get(position).getBankno(),
                        collectionRegionBean.getBank(),
                        mListBankInfo.get(position).getBankname(),
                        collectionRegionBean.getBankID() + ""
                );
                Log.d("TpnsWatchdog", "onClick: ========" + collectionRegionBean.getProvince() +
                        "==" + collectionRegionBean.getCity() + "==" + mListBankInfo.get(position).getBankno() +
                        "==" + collectionRegionBean.getBank() + "==" + mListBankInfo.get(position).getBankname() +
                        "==" + collectionRegionBean.getBankID()
                );

                // popBackStarck(1) runs only after the listener call returns, so the listener
                // receives the values first.
                mBaseContext.popBackStarck(1);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.search_user_name)
        TextView mSearchUserName;
        @Bind(R.id.radio_btn)
        RadioButton mRadioBtn;

        ViewHolder(View view) {
            // Fills both @Bind fields once for each inflated row.
            ButterKnife.bind(this, view);
        }
    }
}
