/*
 * Keeps the user config, global config, page catalog and login credential in static soft-reference
 * caches backed by SaveInstance. Each getter tries memory first; after the garbage collector has
 * cleared a reference, it reloads the object from storage and caches it again. The save methods
 * update both memory and storage. saveConfig(StaticConfig) is the shared path: it also refreshes
 * the profile from the server when remember-me is set, stores the global config and records the
 * version code. Product lookups and the service phone all read through getGlobalConfig or
 * getUserConfig, while the clean methods remove stored copies.
 */
package com.pelsalix.ddmb.helps;

import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.bean.APPCatalogConfig;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.bean.ProductParent;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.bean.UserConfig;
import com.pelsalix.ddmb.beans.partner.TransactionProduct;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.zn.constants.URL;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 基础数据操作类
 * static 的缓存
 * User 类型的数据与 用户是否登陆无关
 */
public class BaseDataUtils {

    private static final String TAG = "BaseDataUtils";
    /**
     * SaveInstance keys for each stored object; renaming one leaves data saved under the old key
     * unreachable.
     */
    public static final String GLOBAL_CONFIG="globalConfig";
    public static final String APP_CATEGORY="appCategory";
    public static final String LOGINVO="loginVO";
    public static final String USER_CONFIG="userConfig";
    public static final String USER_EXPIRE_CREDIT_VERSION="userExpireCreditVersion";
    //不论登录或者为登录，只要app打开就需要 用户配置，比如我的商品。
    private static SoftReference<UserConfig> userConfigSref=new SoftReference<>(null);
    //整个APP使用期间都不会变得配置，比如商品等。
    private static SoftReference<GlobalConfig> globalConfigSref=new SoftReference<>(null);
    //页面目录
    private static SoftReference<APPCatalogConfig> appCatalogConfigSref=new SoftReference<>(null);
    //用户登录成功后的凭证
     private static SoftReference<LoginVO> loginVOSref=new SoftReference<>(null);
    //商品父类列表缓存
    private static SoftReference<List<ProductParent>> productParentSref=new SoftReference<>(null);

    /**
     * Copy of the global config's service phone, set by refreshGlobal and reset to null by
     * cleanBaseData.
     */
    private static  String servicePhone;

    /**
     * On an empty reference it reads storage and caches whatever comes back, null included, so a
     * config that is missing from storage is looked up again on every call.
     */
    public static UserConfig getUserConfig() {
        UserConfig userConfig = userConfigSref.get();
        if (userConfig == null) {
            userConfig = (UserConfig) SaveInstance.readObject(USER_CONFIG);
            userConfigSref=new SoftReference<>(userConfig);
        }
        return userConfig;
    }


    /**
     * Unlike getUserConfig, a null read is not cached, because refreshGlobal ignores null; a
     * successful read also refreshes servicePhone.
     */
    public static GlobalConfig getGlobalConfig() {
        GlobalConfig globalConfig = globalConfigSref.get();
        if (globalConfig == null) {
            globalConfig = (GlobalConfig) SaveInstance.readObject(GLOBAL_CONFIG);
            refreshGlobal(globalConfig);
        }
        return globalConfig;
    }

    private static void refreshGlobal(GlobalConfig globalConfig) {
        if(globalConfig!=null){
            globalConfigSref=new SoftReference<>(globalConfig);
            servicePhone=globalConfig.getServicePhone();
        }
    }


    /**
     * An empty value triggers a reload through getGlobalConfig; with no global config it becomes
     * "", which is still empty, so the next call tries again.
     */
    public static String getServicePhone() {
        if(TextUtils.isEmpty(servicePhone)){
            GlobalConfig globalConfig = getGlobalConfig();
            servicePhone=globalConfig==null?"":globalConfig.getServicePhone();
        }
        return servicePhone;
    }

    /**
     * 保存用户配置信息
     */
    public static void saveConfig(UserConfig  userConfig) {
        // The user part of StaticConfig is not read by saveConfig(StaticConfig); it is stored
        // here, and the profile is refreshed from the server when remember-me is set.
        if (userConfig != null) {
            userConfigSref = new SoftReference<>(userConfig);
            SaveInstance.saveObject(USER_CONFIG, userConfig);
        }
        saveConfig(new StaticConfig(userConfig,null));
    }

    /**
     * 保存全局配置信息
     */
    public static void saveConfig(GlobalConfig  globalConfig) {
        // Wrapped with a null user part so it runs the shared path that stores the global config
        // and the version code.
        saveConfig(new StaticConfig(null,globalConfig));
    }


    public static void saveConfig(StaticConfig staticConfig){
        // A null argument only shows a failure toast, posted to the main thread so that callers on
        // background threads can use this too.
        if(staticConfig==null){
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    T.showShort(BaseApplication.getApplication(),"静态配置更新失败");
                }
            });
        }else {
            String isRemberMe = BaseApplication.getApplication().getIsRemberMe();
            // With remember-me set, the profile is fetched from URL.USER_MYINFO; the callback
            // replaces the cached and stored user config with a new one holding only that profile,
            // so other fields of an earlier config are not carried over.
            if (!TextUtils.isEmpty(isRemberMe)) {
                Log.d(TAG, "getResult: ======1111");
                NetUtil.get(URL.USER_MYINFO, new ZnybHttpCallBack<UserProfile>(false) {
                    @Override
                    protected void getResult(UserProfile data) {
                        UserConfig userConfig = new UserConfig();
                        userConfig.setUserProfile(data);
                        if (userConfig != null) {
                            userConfigSref = new SoftReference<>(userConfig);
                            SaveInstance.saveObject(USER_CONFIG, userConfig);
                        }
                    }
                });
            }
            // A null global part, as passed by saveConfig(UserConfig), leaves the existing global
            // config untouched.
            GlobalConfig global = staticConfig.getGlobal();
            if (global != null) {
                refreshGlobal(global);
                SaveInstance.saveObject(GLOBAL_CONFIG, global);
            }
            //保存版本相关信息
            PackageInfo packageInfo = AppUtils.packageInfo();
            if (packageInfo != null) {
                // Records the installed versionCode in the app's shared preferences on every
                // non-null save.
                BaseApplication.getSp().edit().putInt("versionCode", packageInfo.versionCode).apply();
            }
        }
    }


    /**
     * 保存用户个人信息
     * @param userProfile 用户信息
     */
    public static void saveUserProfile(UserProfile userProfile){
        // Mutates the instance returned by getUserConfig, which is the cached one, so memory and
        // storage stay in step; with no user config the profile is dropped.
        if(userProfile!=null){
            UserConfig userConfig = BaseDataUtils.getUserConfig();
            if(userConfig!=null){
                userConfig.setUserProfile(userProfile);
                SaveInstance.saveObject(USER_CONFIG, userConfig);
            }
        }
    }


    /**
     * 获得用户信息
     */
    public static UserProfile getUserProfile(){
        UserConfig userConfig = getUserConfig();
        return userConfig == null ? null : userConfig.getUserProfile();
    }


    /**
     * Same read-through as getUserConfig, and a null read is cached as well.
     */
    public static LoginVO getLoginVO(){
        LoginVO loginVO = loginVOSref.get();
        if (loginVO == null) {
            loginVO= (LoginVO) SaveInstance.readObject(LOGINVO);
            loginVOSref=new SoftReference<>(loginVO);
        }
        return loginVO;
    }

    /**
     * Null is ignored, so this cannot clear the credential; cleanUserData removes the stored copy.
     */
    public static void saveLoginVO(LoginVO loginVO){
        if(loginVO!=null){
            loginVOSref=new SoftReference<>(loginVO);
            SaveInstance.saveObject(LOGINVO, loginVO);
        }
    }

    /**
     * app目录
     */
    public static APPCatalogConfig getAPPCatalogConfig(){
        // Read-through like getLoginVO, keyed by APP_CATEGORY.
        APPCatalogConfig appCatalogConfig = appCatalogConfigSref.get();
        if(appCatalogConfig==null){
            appCatalogConfig= (APPCatalogConfig) SaveInstance.readObject(APP_CATEGORY);
            appCatalogConfigSref=new SoftReference<>(appCatalogConfig);
        }
        return appCatalogConfig;
    }

    public static void saveAPPCatalogConfig(APPCatalogConfig appCatalogConfig){
            if(appCatalogConfig!=null){
                appCatalogConfigSref=new SoftReference<>(appCatalogConfig);
                SaveInstance.saveObject(BaseDataUtils.APP_CATEGORY, appCatalogConfig);
            }
    }

    /**
     * 是否是买商品
     * @param isBuy true 是。
     */
    public static List<ProductCategory>  getMyProducts(boolean isBuy){
        // Returns null when there is no user config or no my-products entries, and an empty list
        // when no global config exists. Otherwise it returns, in global-list order, the categories
        // whose ids belong to entries with the requested buy flag; e.g. entries {3, buy} and {5,
        // sell} with isBuy true give only category 3.
        UserConfig userConfig=getUserConfig();
        if(userConfig!=null){
            List<TransactionProduct> myProducts = userConfig.getMyProducts();
            if(myProducts!=null&&!myProducts.isEmpty()){
                List<Long> ids=new ArrayList<>();
                for(TransactionProduct transactionProduct:myProducts){
                    if(transactionProduct.getIsBuy()==isBuy){
                        ids.add(transactionProduct.getProductId());
                    }
                }
                List<ProductCategory> res=new ArrayList<>();
                GlobalConfig globalConfig = getGlobalConfig();
                // Without a GlobalConfig no product can be matched, so the list stays empty. A
                // stored GlobalConfig must have a non-null product list.
                if (globalConfig == null) {
                    return res;
                }
                for(ProductCategory productCategory:globalConfig.getProducts()){
                    if(ids.contains(productCategory.getId())){
                        res.add(productCategory);
                    }
                }
                return res;
            }
        }
        return null;
    }


    public static String[] findProductDesps(){
        // Returns an empty array when no GlobalConfig is cached or stored.
        GlobalConfig globalConfig = getGlobalConfig();
        String productDescription = globalConfig == null ? null : globalConfig.getProductDescription();
        if(TextUtils.isEmpty(productDescription)){
            return new String[0];
        }else {
            // Splits on the full-width comma "，", so "A，B" gives ["A", "B"], while ASCII commas do
            // not split.
            return productDescription.split("，");
        }
    }

    public static long getUserProfileId() {
        UserProfile profile = getUserProfile();
        // -1 stands for no profile.
        return profile == null ? -1 : profile.getId();
    }

    public static String findProductNamtById(long id){
        // Returns the name of the first category with a matching id, or "" when nothing matches or
        // no global config exists.
        GlobalConfig globalConfig = getGlobalConfig();
        if (globalConfig == null) {
            return "";
        }
        List<ProductCategory> products = globalConfig.getProducts();
        if(!ArrayUtils.isEmpty(products)){
            for (ProductCategory productCategory :products){
                if(productCategory.getId()==id){
                    return productCategory.getName();
                }
            }
        }
        return "";
    }


    /**
     * The LoginVO and catalog are kept; the user and global configs, servicePhone and the
     * product-parent cache are cleared in memory as well.
     */
    public static void cleanBaseData(){
        cleanCache();
        userConfigSref.clear();
        globalConfigSref.clear();
        servicePhone=null;
        // Removing the stored copies as well means later getters read null instead of restoring
        // the old configs.
        SaveInstance.removeObject(USER_CONFIG);
        SaveInstance.removeObject(GLOBAL_CONFIG);
    }

    public static void cleanUserData(){
        // Only storage is cleared here: the soft references can still return the old user config,
        // login and catalog until they are cleared or replaced.
        SaveInstance.removeObject(USER_CONFIG);
        SaveInstance.removeObject(LOGINVO);
        SaveInstance.removeObject(APP_CATEGORY);
    }

    public static void cleanCache(){
        // Clears only the product-parent list cache; the other soft references stay as they are.
        if(productParentSref!=null){
            productParentSref.clear();
        }
    }
}
