/*
 * Turns an xUtils string response into typed callbacks. On success, the body goes through
 * NetUtil.returnPelsalixData into a {status, data, message} array. The status picks one
 * overridable hook, and for status 1 the data is parsed by GsonUtils into T, the type argument
 * fixed by the concrete subclass. On failure, the HttpException's message and cause pick a network
 * hook. Both paths call onEnd first, so a subclass can end its loading UI before any result hook
 * runs.
 */
package com.pelsalix.zn.http;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.model.gson.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

/**
 * Subclasses must extend this with a concrete type argument, as in new
 * JsonRequestCallBack<User>(){...}, because parse reads T from the subclass's generic superclass
 * at run time.
 */
public abstract class JsonRequestCallBack<T> extends RequestCallBack<String> {

    /**
     * These status codes are compared with the first element of the response array. GET_ERROR has
     * no case of its own and reaches the default branch.
     */
    public static final int GET_ERROR = 0;
    public static final int GET_SUCCESS = 1;
    public static final int NO_LOGIN = -1;
    public static final int NO_AUTHORITY = -2;
    public static final int SAFE_VALIDATE = -3;
    public static final int KICK_OUT = -5;


    public static final int NEED_PSWD = -10;// 输入密码
    public static final int NO_BIND_CARD = -11;// 未绑卡
    public static final int NO_OPEN_ACCOUNT = -12;// 未开户


    public static final int ANXIN_HAS_CERTIFY = -100; // 安心签用户已实名认证


    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // This runs before parsing, so onEnd comes ahead of every status hook, even when the array
        // is unusable.
        onEnd();
        String json = responseInfo.result;
        L.d(json);
        String[] statuMessg = NetUtil.returnPelsalixData(json);
        analyzeArray(statuMessg);
    }

    /**
     * 解析{状态，data, 消息}数组，并按状态分发
     *
     * @param arr
     */
    private void analyzeArray(String[] arr) {
        // This fallback message survives if parsing fails at arr[0]. For {"x","{}","ok"}, parseInt
        // throws before dataJson and msg are set, status stays 0, and the default branch shows
        // this text with an empty data string.
        String msg = "抱歉，解析数据遇到点问题";
        int status = 0;

        // A missing or short array only shows a toast; no hook is called, not even getError.
        if (arr == null || arr.length < 3) {
            UIUtils.showToastSafe(msg);
            return;
        }

        String dataJson = "";
        try {
            status = Integer.parseInt(arr[0]);
            dataJson = arr[1];
            msg = arr[2];
        } catch (Exception e) {
            e.printStackTrace();
        }

        doThing(status, dataJson, msg);
    }


    private void doThing(int status, String dataJson, String msg) {

        // Every status not listed below falls to default, including unexpected positive values
        // such as 2.
        switch (status) {
            case SAFE_VALIDATE: // -3 安全校验
                safeValidate(msg);
                break;
            case NEED_PSWD: // -10 输入密码
                needPswd(msg);
                break;
            case NO_LOGIN: // -1 请登录
                noLogin(msg);
                break;
            case KICK_OUT: // -5 多设备登录
                kickOut(msg);
                break;

            case NO_OPEN_ACCOUNT: // -12 未开户
                noOpenAct(msg);
                break;
            case NO_BIND_CARD: // -11  未绑卡
                noBindCard(msg);
                break;
            case NO_AUTHORITY: // -2
                noAuthority(msg);
                break;
            case ANXIN_HAS_CERTIFY:// -100
                anxinHasCertify(msg);
                break;
            case GET_SUCCESS: // 1正常
                doSuccess(dataJson);
                break;
            default:
                // Any status without its own case lands here, including GET_ERROR. When a
                // foreground activity exists, the toast is shown first; getError is always called.
                BaseActivity fActivity = BaseActivity.getForegroundActivity();
                if (null != fActivity) {
                    // 类型参数 T 与工具类 T 同名，故写全限定名
                    com.pelsalix.app.framework.core.utils.T.showShort(fActivity, msg);
                }
                getError(msg);
                break;
        }

    }


    private void doSuccess(String dataJson) {

        // An empty body or the literal text null counts as success with no entity, so getResult
        // receives null.
        if (TextUtils.isEmpty(dataJson) || "null".equals(dataJson)) {
            getResult(null);
        } else {
            T entity = parse(dataJson);

            // A parse failure ends here with a toast; neither getDataJson nor getResult is called.
            if (entity == null) {
                UIUtils.showToastSafe("json解析异常");
                return;
            }
            // getDataJson runs before getResult, so a subclass can keep the raw text before
            // handling the entity.
            getDataJson(dataJson);
            getResult(entity);
        }
    }


    @Override
    public void onFailure(HttpException e, String msg) {
        onEnd();
        // httpError sees every failure. The branches below then pick at most one specific hook,
        // and a cause they do not match, such as an unrelated IOException, gets only httpError.
        httpError(e, msg);

        L.d("网络错误请求： " + e + e.getMessage());
        L.d("错误信息： " + msg);

        Throwable rootCause = e.getCause();

        // Order matters here: a Not Found message is treated as a server error even when its cause
        // would match a later branch.
        if ("Not Found".equals(e.getMessage()) ||
                rootCause instanceof HttpHostConnectException ||
                rootCause instanceof NoHttpResponseException) {
            String warning = "服务器无响应！";
            serverError(warning);

        } else if ("Bad Request".equals(e.getMessage())) {
            String warning = "网络请求头过长";
            badRequestError(warning);

        } else if (rootCause instanceof UnknownHostException) {
            String warning = "没有网络，请检查网络设置！！";
            netError(warning);

        } else if (rootCause instanceof SocketTimeoutException || rootCause instanceof ConnectTimeoutException) {
            String warning = "网络连接超时";
            timeOut(warning);
        }

    }


    protected void safeValidate(String msg) {
    }

    /**
     * 多设备登录
     */
    protected void kickOut(String msg) {
    }

    /**
     * 需要输入密码
     */
    protected void needPswd(String msg) {
    }

    /**
     * 已经实名认证
     */
    protected void anxinHasCertify(String msg) {
    }

    /**
     * 未绑卡
     */
    protected void noBindCard(String msg) {
    }

    /**
     * 未开户
     */
    protected void noOpenAct(String msg) {
    }


    /**
     * 没有权限
     */
    protected void noAuthority(String msg) {
    }

    /**
     * 请求返回行为正常，但需要登录才可以继续操作
     */
    protected void noLogin(String msg) {
    }


    protected void getError(String msg) {
    }

    protected void httpError(HttpException error, String msg) {
    }


    /**
     * 请检查网络设置
     */
    protected void netError(String warning) {
    }


    /**
     * 服务器无响应
     */
    protected void serverError(String warning) {
    }


    /**
     * 网络请求头过长
     */
    protected void badRequestError(String msg) {
    }


    /**
     * 网络连接超时
     */
    protected void timeOut(String msg) {
    }


    /**
     * 请求结束时回调
     */
    protected abstract void onEnd();

    /**
     * 请求成功 回调
     */
    protected abstract void getResult(T result);

    /**
     * 请求成功 回调, 附带dataJson数据
     */
    protected void getDataJson(String dataJson) {

    }

    /**
     * 对字符串json进行解析
     *
     * @param json
     * @return
     */
    @SuppressWarnings("unchecked")
    private T parse(String json) {
        T data = null;
        try {
            // getClass() is the runtime subclass, so this reads the argument it gave for T. A
            // subclass of a subclass that does not repeat the generic gets Object.class instead.
            Type type = mygetSuperClassGenricType(getClass(), 0);
            data = (T) GsonUtils.fromJson(json, type);

        } catch (Exception e) {
            // Any parsing or reflection failure is swallowed and null is returned, which doSuccess
            // turns into a toast.
            e.printStackTrace();
        }

        return data;
    }


    /**
     * 通过反射, 获得定义Class时声明的父类的泛型参数的类型. 如: public EmployeeDao extends BaseDaoImpl<Employee, String>
     *
     * @param clazz 要反射的类
     * @param index 泛型参数所在索引, 从0开始.
     * @return 泛型参数的Class类型, 如果不是ParameterizedType对象或泛型参数不存在, 则返回Object类型.
     */
    @SuppressWarnings("rawtypes")
    public Type mygetSuperClassGenricType(final Class clazz, final int index) {
        // 返回表示此 Class 所表示的实体（类、接口、基本类型或 void）的直接超类的 Type
        Type genType = clazz.getGenericSuperclass();

        // For a raw subclass such as new JsonRequestCallBack(){...}, the superclass is a plain
        // Class, not a ParameterizedType.
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        // When called from parse, the superclass has one type argument, so only index 0 returns
        // it; out-of-range indexes return Object.class.
        if (index >= params.length || index < 0) {
            return Object.class;
        }
        return params[index];
    }
}
