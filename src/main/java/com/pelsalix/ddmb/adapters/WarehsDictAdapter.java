/*
 * Fills warehouse-directory rows with a type icon, name, manager, full address and phone, and
 * wires four click listeners. Each listener is one instance shared by every row, so per-row data
 * travels through view tags set during binding. The name view carries the warehouse id for the
 * detail screen, the phone view carries the number to dial, and the look button carries the name
 * for the home screen's buy pager. The map pointer carries the whole Warehouse for a location
 * search. On Android M and later, the map click first needs write-settings permission.
 */
package com.pelsalix.ddmb.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.OpeanSystemApp;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.homes.WarehouseDirectoryFragment;
import com.pelsalix.ddmb.module.stock.WarehouseDetailFgmt;
import com.pelsalix.ddmb.module.stock.WarehouseDicFragmt;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 仓库列表适配器
 */
public class WarehsDictAdapter extends BaseAdapter<Warehouse> {

    public WarehsDictAdapter(BaseActivity mBase, List<Warehouse> mDatas) {
        super(mBase, mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.WarehsDictHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.WarehsDictHolder holder = (ViewHolder.WarehsDictHolder) mViewHolder;
        Warehouse wareHs = getItem(position);
        // 是平台仓库，锁定
        if (wareHs.getWarehouseType() == WarehouseTypeEnum.PLATFORM) {
            Picasso.with(mBase).load(R.drawable.icon_platform).resize(50, 50).into(holder.mIcon);
            // 已认证，发展会员
        } else if (wareHs.getWarehouseType() == WarehouseTypeEnum.ALREADY_AUDIT) {
            Picasso.with(mBase).load(R.drawable.icon_members).resize(50, 50).into(holder.mIcon);
            // 已认证，绑定系统
        } else if (wareHs.getWarehouseType() == WarehouseTypeEnum.ALREADY_BIND) {
            Picasso.with(mBase).load(R.drawable.icon_binding).resize(50, 50).into(holder.mIcon);
        }
        // 仓库名称
        holder.warehsNameTv.setText(BoringUtil.warehsName(wareHs.getName()));
        // detailLis casts this tag to Long, so the id must arrive boxed as a Long.
        holder.warehsNameTv.setTag(wareHs.getId());
        // 详情
        holder.warehsNameTv.setOnClickListener(detailLis);
        holder.nameTv.setText(wareHs.getManager());
        // The four parts are joined with no separator. Under Java string concatenation, a null
        // part appears as the text "null".
        holder.adrsTv.setText(wareHs.getProvince() + wareHs.getCity() + wareHs.getCounty()
                + wareHs.getAddress());
        // 电话号码
        String phone = wareHs.getPhone();
        holder.phonenumTv.setText(phone);
        // callListener reads the number from this tag rather than from the displayed text.
        holder.phonenumTv.setTag(phone);
        holder.phonenumTv.setOnClickListener(callListener);
        holder.lookBtn.setTag(BoringUtil.warehsName(wareHs.getName()));
        // This setTag replaces the one on the line above, so lookLis receives the raw name, not
        // the name formatted by warehsName.
        holder.lookBtn.setTag(wareHs.getName());
        // 看货监听
        holder.lookBtn.setOnClickListener(lookLis);
        // tag放入Warehouse对象
        holder.mapPointerIv.setTag(wareHs);
        // openBaitu reads the Warehouse back from this tag when the pointer is clicked.
        holder.mapPointerIv.setOnClickListener(whereLis);
    }

    /**
     * 打开地图查询位置
     */
    View.OnClickListener whereLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Settings.System.canWrite only exists from API 23, so older devices skip the
            // permission check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without write-settings access, the system settings screen is opened to grant it,
                // but the map is not opened in this click.
                if (!Settings.System.canWrite(mBase)) {// 权限不够的情况
                    // The package URI opens the write-settings screen for this app specifically.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + mBase.getPackageName()));
                    mBase.startActivity(intent);
                } else {
                    openBaitu(v);
                }
            } else {
                openBaitu(v);
            }
        }
    };

    /**
     * Acts when the current fragment is the warehouse guide or the warehouse directory; on any
     * other screen the click does nothing.
     */
    private void openBaitu(View v) {
        Warehouse warehouse = (Warehouse) v.getTag();
        Fragment currentFragment = mBase.getCurrentFragment();
        // Both fragments receive the same arguments: the city, and the county joined to the street
        // address, with the province left out.
        if (currentFragment instanceof WarehouseDirectoryFragment) {
            ((WarehouseDirectoryFragment) currentFragment).searchLocation(warehouse.getCity(),
                    warehouse.getCounty() + warehouse.getAddress());
        } else if (currentFragment instanceof WarehouseDicFragmt) {
            ((WarehouseDicFragmt) currentFragment).searchLocation(warehouse.getCity(),
                    warehouse.getCounty() + warehouse.getAddress());
        }
    }

    /**
     * 仓库详情
     */
    View.OnClickListener detailLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The Long tag is the id stored on the name view during binding.
            WarehouseDetailFgmt.create(mBase,(Long)v.getTag());
        }
    };
    /**
     * 看货监听
     */
    View.OnClickListener lookLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One back-stack entry is popped first, and then HomeFragment is looked up by its
            // simple class name.
            mBase.popBackStarck(1);
            HomeFragment homeFragment = (HomeFragment) mBase.findFragmentByName(HomeFragment.class.getSimpleName());
            // Passes the fixed page index 1 and the warehouse name taken from the button's tag.
            homeFragment.setWhichBuyPlankPager(1, (String) v.getTag());
        }
    };

    /**
     * 拨打电话
     */
    View.OnClickListener callListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The number comes from the phone view's tag, set to the warehouse phone during
            // binding.
            OpeanSystemApp.opeanSystemPhone((String) v.getTag());
        }
    };



}
