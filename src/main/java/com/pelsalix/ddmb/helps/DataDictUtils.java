/*
 * Filters and caches a data dictionary list that SaveInstance reads under the key DATA_DICT.
 * getDict loads the full list and holds it in a SoftReference. Each typed getter filters that list
 * by a dict type code and caches the subset in its own SoftReference field. The garbage collector
 * may clear any of these references, so every getter checks its cache first and rebuilds from
 * getDict when it finds null, which may read storage again. The lookup methods sit on top of the
 * typed getters and turn a dict code into its display name.
 */
package com.pelsalix.ddmb.helps;

import android.text.TextUtils;

import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.ddmb.beans.helper.DataDict;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class DataDictUtils {
    /**
     * This is the key the full dictionary is read under; being public, the same key is visible
     * outside this class.
     */
    public static final String DATA_DICT = "dataDict";

    /**
     * Each field caches one list, and null means the list was never built or has been cleared. The
     * getters swap in a new reference rather than change the old one.
     */
    private static SoftReference<List<DataDict>> dicts = new SoftReference<List<DataDict>>(null);
    private static SoftReference<List<DataDict>> unitdicts = new SoftReference<List<DataDict>>(null);
    private static SoftReference<List<DataDict>> payFeesDicts = new SoftReference<List<DataDict>>(null);
    private static SoftReference<List<DataDict>> productNames = new SoftReference<List<DataDict>>(null);
    private static SoftReference<List<DataDict>> memberships = new SoftReference<List<DataDict>>(null);
    private static SoftReference<List<DataDict>> attentionDicts = new SoftReference<List<DataDict>>(null);
    private static SoftReference<List<DataDict>> warehouseDicts = new SoftReference<List<DataDict>>(null);
    private static SoftReference<List<DataDict>> offerTypeDicts = new SoftReference<List<DataDict>>(null);
    private static SoftReference<List<DataDict>> priceInfoStatus = new SoftReference<List<DataDict>>(null);
    private static SoftReference<List<DataDict>> waitTransactStatus = new SoftReference<List<DataDict>>(null);

    /**
     * 获取dataDict表
     */
    public static List<DataDict> getDict() {
        // If storage returns null, the new reference also holds null, so the next call reads
        // storage again.
        List<DataDict> dataDict = dicts.get();
        if (dataDict == null) {
            // The cast only checks that the object is a List; the element types are not checked at
            // this point.
            dataDict = (List<DataDict>) SaveInstance.readObject(DATA_DICT);
            dicts = new SoftReference<List<DataDict>>(dataDict);
        }
        return dataDict;
    }

    /**
     * 获取会员类型字典
     */
    public static List<DataDict> getMemberships() {
        List<DataDict> membershipDict = memberships.get();
        // When the full dictionary is missing, this returns null and caches nothing, so callers
        // must handle null rather than an empty list.
        if (membershipDict == null) {
            List<DataDict> dicts = getDict();
            if (dicts == null) {
                membershipDict = null;
            } else {
                membershipDict = new ArrayList<DataDict>();
                for (DataDict dict : dicts) {
                    // Each entry needs a non-null dict type, because getDictTypeCode is called on
                    // it. Putting the constant on the left of equals handles a null type code.
                    if ("membershipType".equals(dict.getDataDictType().getDictTypeCode())) {
                        membershipDict.add(dict);
                    }
                }
                memberships = new SoftReference<List<DataDict>>(membershipDict);
            }
        }
        return membershipDict;
    }

    /**
     * 根据code查询会员类型名称
     */
    public static String findMemberNameByCode(String dictCode) {
        String name = "";
        List<DataDict> memberships = getMemberships();
        // The result is an empty string both when no dictionary is loaded and when no entry
        // matches. Each entry's code must be non-null, because equals is called on it.
        if (memberships == null) {
            return name;
        }
        for (DataDict dataDict : memberships) {
            if (dataDict.getDictCode().equals(dictCode)) {
                name = dataDict.getName();
                return name;
            }
        }
        return name;
    }

    /**
     * 品名字典
     */
    public static List<DataDict> getProductNames() {
        // This follows the same pattern as getMemberships: null when the dictionary is missing,
        // otherwise a cached list of productName entries, which may be empty.
        List<DataDict> names = productNames.get();
        if (names == null) {
            List<DataDict> dicts = getDict();
            if (dicts == null) {
                names = null;
            } else {
                names = new ArrayList<>();
                for (DataDict dict : dicts) {
                    if ("productName".equals(dict.getDataDictType().getDictTypeCode())) {
                        names.add(dict);
                    }
                }
                productNames = new SoftReference<List<DataDict>>(names);
            }
        }
        return names;
    }

    public static List<DataDict> getPayFeesDict() {
        List<DataDict> payFeesDict = payFeesDicts.get();
        if (payFeesDict == null) {
            // Unlike the builders above, a missing dictionary yields an empty list here, which is
            // not cached, so later calls retry.
            payFeesDict = new ArrayList<>();
            List<DataDict> dicts = getDict();
            if (dicts == null) {
                return payFeesDict;
            }
            for (DataDict dd : dicts) {
                if ("payFeesType".equals(dd.getDataDictType().getDictTypeCode())) {
                    payFeesDict.add(dd);
                }
            }
            payFeesDicts = new SoftReference<List<DataDict>>(payFeesDict);
        }
        return payFeesDict;
    }

    /**
     * code is the receiver of equals, so a null code throws as soon as the list has an entry. A
     * code that matches nothing gives an empty string.
     */
    public static String getPayFeeNameByCode(String code) {
        List<DataDict> payFeesDict = getPayFeesDict();
        if (payFeesDict != null) {
            for (DataDict dict : payFeesDict) {
                if (code.equals(dict.getDictCode())) {
                    return dict.getName();
                }
            }
        }

        return "";
    }

    /**
     * 获取单位字典
     */
    public static List<DataDict> getUnitDict() {
        // A missing dictionary gives an empty list that is not cached. Otherwise the unit entries
        // are cached until the reference is cleared.
        List<DataDict> unitDict = unitdicts.get();
        if (unitDict == null) {
            unitDict = new ArrayList<>();
            List<DataDict> dicts = getDict();
            if (dicts == null) {
                return unitDict;
            }
            for (DataDict dd : dicts) {
                if ("unit".equals(dd.getDataDictType().getDictTypeCode())) {
                    unitDict.add(dd);
                }
            }
            unitdicts = new SoftReference<List<DataDict>>(unitDict);
        }
        return unitDict;
    }

    /**
     * 根据code查询unit Name
     */
    public static String findUnitName(String code) {
        // A null or empty code gives an empty string. A code X that matches no unit is returned
        // unchanged as X, so callers always get something to display.
        if (!TextUtils.isEmpty(code)) {
            List<DataDict> dicts = getUnitDict();
            for (DataDict dict : dicts) {
                if (dict.getDictCode().equals(code)) {
                    return dict.getName();
                }
            }
            return code;
        } else {
            return "";
        }
    }

    /**
     * This returns 0 both for a match at the first entry and for no match, so the two cases cannot
     * be told apart. Indexes follow the same order as findAllUnitNames.
     */
    public static int findUnitIndexByName(String name) {
        List<DataDict> unitDict = getUnitDict();
        for (int i = 0; i < unitDict.size(); i++) {
            DataDict dataDict = unitDict.get(i);
            if (dataDict.getName().equals(name))
                return i;
        }

        return 0;
    }

    /**
     * Names come out in unit dictionary order. The list is empty when no dictionary is loaded.
     */
    public static List<String> findAllUnitNames() {
        List<String> units = new ArrayList<>();
        List<DataDict> dicts = getUnitDict();
        for (DataDict data : dicts) {
            units.add(data.getName());
        }
        return units;
    }

    /**
     * 获取关注类型字典表
     */
    public static List<DataDict> getAttentionDicts() {
        // This uses the same build-and-cache steps as getUnitDict, keeping only attentionType
        // entries.
        List<DataDict> dataDicts = attentionDicts.get();
        if (dataDicts == null) {
            dataDicts = new ArrayList<>();
            List<DataDict> dicts = getDict();
            if (dicts == null) {
                return dataDicts;
            }
            for (DataDict dd : dicts) {
                if ("attentionType".equals(dd.getDataDictType().getDictTypeCode())) {
                    dataDicts.add(dd);
                }
            }
            attentionDicts = new SoftReference<List<DataDict>>(dataDicts);
        }
        return dataDicts;
    }


    /**
     * 根据code查询attention名
     */
    public static String findAttentionNameByCode(String code) {
        // A null or empty code gives an empty string, and a code that matches no entry is returned
        // as is.
        if (!TextUtils.isEmpty(code)) {
            List<DataDict> dicts = getAttentionDicts();
            for (DataDict dict : dicts) {
                if (dict.getDictCode().equals(code)) {
                    return dict.getName();
                }
            }
            return code;
        } else {
            return "";
        }
    }

    /**
     * 获取仓库字典表
     */
    public static List<DataDict> getWarehouseDicts() {
        // This keeps warehouse entries, with the same rules: an uncached empty list when the
        // dictionary is missing, and a cached list otherwise.
        List<DataDict> dataDicts = warehouseDicts.get();
        if (dataDicts == null) {
            dataDicts = new ArrayList<>();
            List<DataDict> dicts = getDict();
            if (dicts == null) {
                return dataDicts;
            }
            for (DataDict dd : dicts) {
                if ("warehouse".equals(dd.getDataDictType().getDictTypeCode())) {
                    dataDicts.add(dd);
                }
            }
            warehouseDicts = new SoftReference<List<DataDict>>(dataDicts);
        }
        return dataDicts;
    }

    /**
     * 获取要价接口-在线询报价 要价类型
     */
    public static List<DataDict> getOfferTypeDicts() {
        // This selects priceInfoType entries. findPriceInfoTypeNameByCode looks up codes in this
        // list.
        List<DataDict> dataDicts = offerTypeDicts.get();
        if (dataDicts == null) {
            dataDicts = new ArrayList<>();
            List<DataDict> dicts = getDict();
            if (dicts == null) {
                return dataDicts;
            }
            for (DataDict dd : dicts) {
                if ("priceInfoType".equals(dd.getDataDictType().getDictTypeCode())) {
                    dataDicts.add(dd);
                }
            }
            offerTypeDicts = new SoftReference<List<DataDict>>(dataDicts);
        }
        return dataDicts;

    }

    /**
     * 获取要价接口-在线询报价要价状态
     */
    public static List<DataDict> getpriceInfoStatusDicts() {
        // This selects priceInfoStatus entries. It is the list form of the one-argument overload
        // below.
        List<DataDict> dataDicts = priceInfoStatus.get();
        if (dataDicts == null) {
            dataDicts = new ArrayList<>();
            List<DataDict> dicts = getDict();
            if (dicts == null) {
                return dataDicts;
            }
            for (DataDict dd : dicts) {
                if ("priceInfoStatus".equals(dd.getDataDictType().getDictTypeCode())) {
                    dataDicts.add(dd);
                }
            }
            priceInfoStatus = new SoftReference<List<DataDict>>(dataDicts);
        }
        return dataDicts;

    }

    /**
     * 获取待办任务状态
     */
    public static List<DataDict> getWaitTransactDicts() {
        // This selects waitTask entries. getWaitTransactStatusDicts looks up codes in this list.
        List<DataDict> dataDicts = waitTransactStatus.get();
        if (dataDicts == null) {
            dataDicts = new ArrayList<>();
            List<DataDict> dicts = getDict();
            if (dicts == null) {
                return dataDicts;
            }
            for (DataDict dd : dicts) {
                if ("waitTask".equals(dd.getDataDictType().getDictTypeCode())) {
                    dataDicts.add(dd);
                }
            }
            waitTransactStatus = new SoftReference<List<DataDict>>(dataDicts);
        }
        return dataDicts;
    }

    /**
     * 根据warehouse code 装换名称
     */
    public static String findWarehouseNameByCode(String code) {
        // An unknown warehouse code is returned unchanged, and an empty code gives an empty
        // string.
        if (!TextUtils.isEmpty(code)) {
            List<DataDict> dicts = getWarehouseDicts();
            for (DataDict dict : dicts) {
                if (dict.getDictCode().equals(code)) {
                    return dict.getName();
                }
            }
            return code;
        } else {
            return "";
        }
    }

    /**
     * 根据询价市场的 询价类型
     */
    public static String findPriceInfoTypeNameByCode(String code) {
        // Same lookup rules as findUnitName, run against the priceInfoType list.
        if (!TextUtils.isEmpty(code)) {
            List<DataDict> dicts = getOfferTypeDicts();
            for (DataDict dict : dicts) {
                if (dict.getDictCode().equals(code)) {
                    return dict.getName();
                }
            }
            return code;
        } else {
            return "";
        }
    }

    /**
     * 获取在线询价需要要价的状态
     */
    public static String getpriceInfoStatusDicts(String code) {
        // This overload turns a single code into its name using the no-argument list getter. An
        // empty code gives an empty string, and an unmatched code is returned unchanged.
        if (!TextUtils.isEmpty(code)) {
            List<DataDict> dicts = getpriceInfoStatusDicts();
            for (DataDict dict : dicts) {
                if (dict.getDictCode().equals(code)) {
                    return dict.getName();
                }
            }
            return code;
        } else {
            return "";
        }
    }

    /**
     * 获取待阅信息处理类型
     */
    public static String getWaitTransactStatusDicts(String code) {
        // Same rules as the other lookups: an empty code gives an empty string, and an unmatched
        // code comes back as the result.
        if (!TextUtils.isEmpty(code)) {
            List<DataDict> dicts = getWaitTransactDicts();
            for (DataDict dict : dicts) {
                if (dict.getDictCode().equals(code)) {
                    return dict.getName();
                }
            }
            return code;
        } else {
            return "";
        }
    }
}
