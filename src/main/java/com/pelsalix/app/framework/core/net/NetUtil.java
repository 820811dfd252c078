/*
 * Shared HTTP layer built on one xUtils HttpUtils instance. Request parameters are built by
 * createRequestParams. Login requests go out bare; every other request carries a rememberMe cookie
 * plus version and phoneType query parameters. Body parameters arrive as alternating key/value
 * varargs. getSync posts a request and unwraps the platform's {status,data,msg} reply. The
 * asynchronous methods return an HttpHandler. upload drives an optional ProgressBar.
 * setNetworkMethod offers to open the wireless settings.
 */
package com.pelsalix.app.framework.core.net;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.model.gson.GsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求
 */
public class NetUtil {

    public static HttpUtils httpUtils = null;

    // 已登录的保存到全局变量
    public static String sessionId = "";// 登录成功后得到的sessionId，用于传递SESSION
    public static String rememberMe = "";

    public static List<HttpHandler<String>> httpHandlers = new ArrayList<HttpHandler<String>>();

    static {
        // Runs on class load, so httpUtils is configured before any static method uses it.
        initHttp();
    }

    /**
     * Creates the instance only once, but reapplies every setting on each call.
     */
    public static void initHttp() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        // 设置当前的请求http响应缓存参数
        httpUtils.configHttpCacheSize(10 * 1024);
        // 设置超时间
        httpUtils.configSoTimeout(30 * 1000);
        httpUtils.configTimeout(30 * 1000);
        // With zero retries, a failed request is reported at once and never repeated
        // automatically.
        httpUtils.configRequestRetryCount(0);
        httpUtils.configCurrentHttpCacheExpiry(0);

    }

    /**
     * An empty mRememberMe makes setUpParams reload the value from BaseApplication on its next
     * call.
     */
    public static void setUpCookieData(String mSessionId,String mRememberMe){
        sessionId = mSessionId;
        rememberMe =mRememberMe;
    }
    /**
     * 提供平台给出的常用返回值
     * @return [status,data,msg]
     */
    public static String[] returnPelsalixData(String json){
        String[] tem = null;
        // The reply must be exactly this shape: keys in this order, no whitespace and no line
        // breaks. For example, {"status":1,"data":{"a":2},"msg":"ok"} gives
        // ["1","{\"a\":2}","ok"]. A reply that does not match yields null.
        String regex = "\\{\"status\":(-?[0-9]+),\"data\":(.*),\"msg\":\"(.*)\"\\}";
        try {
            tem = RegexUtils.getMatcheGroups(regex,json,3);
        } catch (Exception e){
            e.printStackTrace();
        }
        return tem;
    }

    /**
     * 获取一个返回值[status,data,msg]格式内的JavaBean信息
     * @param typeToken $
     * @param url $
     * @param params $
     * @param <T> $
     * @return $
     */
    public static <T> T getSync(TypeToken<T> typeToken,String url,String...params){
        RequestParams rp =createRequestParams(url,params);
        try {
            ResponseStream rs = httpUtils.sendSync(HttpRequest.HttpMethod.POST,url,rp);
            String json = rs.readString();
            L.d(json);
            String[] result = returnPelsalixData(json);
            // A null or short result means the reply did not match the envelope.
            if(result!=null && result.length>=3){
                int status = Integer.parseInt(result[0]);
                // Only status 1 returns data. Any other status, a non-matching reply, or an HTTP
                // or IO failure ends in null.
                if(status ==1){
                    Object data = result[1];//数据内容
                    // For TypeToken<String> the raw data text is returned without JSON parsing, so
                    // a JSON string value keeps its quotes.
                    if(typeToken.getType() != String.class){
                        data = GsonUtils.fromJson(result[1],typeToken);
                    }
                    return (T)data;
                }
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> HttpHandler<T> get(String url,RequestCallBack<T> callBack, String...params){
        return get(url,callBack,false,params);
    }

    /**
     * get请求
     * @param url $
     * @param callBack $回调
     * @param saveToLocal $是否保留缓存到本地
     * @param <T> $
     * @return $
     */
    public static <T> HttpHandler<T> get(String url,RequestCallBack<T> callBack,boolean saveToLocal, String...params){
        // Sent as POST, exactly like post().
        return send(HttpRequest.HttpMethod.POST,url,callBack, params);
    }

    public static <T> HttpHandler<T> post(String url,RequestCallBack<T> callBack,String...params){

        return send(HttpRequest.HttpMethod.POST,url,callBack,params);
    }

    public static <T> HttpHandler<T> send(HttpRequest.HttpMethod method,String url,RequestCallBack<T> callBack,String...params){
        RequestParams rp =createRequestParams(url,params);
        // The parameters travel in the body, not in the request URL, so a retry takes them from here.
        callBack.setUserTag(params);
        // The returned handler lets the caller cancel the request.
        return httpUtils.send(method, url,rp , callBack);

    }
    
    
    /**
     * Passes no RequestParams, so no cookie, version or phoneType is attached.
     */
    public static <T> HttpHandler<T> send(String url,RequestCallBack<T> callBack){
    	L.d(url);
    	return httpUtils.send(HttpRequest.HttpMethod.POST, url, null, callBack);
    }

    /**
     * 获取请求参数
     * @param url $
     * @param params $
     * @return $
     */
    private static RequestParams createRequestParams(String url, String[] params) {
        RequestParams rp;
        // Compared by exact string equality, so this matches only after SystemUrl.setUrl has
        // filled in LOGIN_IN.
        if (url.equals(SystemUrl.LOGIN_IN)){
            rp = setUpNoHeadParams(params);
        }else {
            rp = setUpParams(params);
        }
        L.d(url+"?"+rp.getQueryStringParams());
        return rp;
    }

    /**
     *
     * @param params key,value,key1,value1
     * @return
     */
    public static RequestParams setUpParams(String...params){
        RequestParams rp = new RequestParams();
        // Loaded lazily from the application and cached in the static field for later calls.
        if(TextUtils.isEmpty(rememberMe)){
            rememberMe = BaseApplication.getApplication().getIsRemberMe();
        }
        if (!TextUtils.isEmpty(rememberMe)){
            rp.addHeader("Cookie", "rememberMe=" + rememberMe);
        }
        if(params!=null && params.length!=0) {
            // Steps by two: params[i] is a key and params[i+1] its value, so ("id","7","n","x")
            // gives id=7 and n=x.
            for (int i=0;i<params.length; i=i+2 ){
                rp.addBodyParameter(params[i], params[i + 1]);
            }
        }
        // Added to the query string, so they appear in the URL even though the data goes in the
        // POST body.
        rp.addQueryStringParameter("version", AppUtils.packageInfo().versionName);
        rp.addQueryStringParameter("phoneType", "ANDROID");
        return rp;
    }

    /**
     * Used for login: body parameters only, with no Cookie header and no query parameters.
     */
    public static RequestParams setUpNoHeadParams(String...params) {
    	   RequestParams rp = new RequestParams();
           if (params.length!=0) {
               for (int i=0;i<params.length; i=i+2 ){
                   rp.addBodyParameter(params[i], params[i + 1]);
               }
           }
           return rp;
    }
    
    /**
     * Receives the raw response string on success, or the exception and message on failure.
     */
    public static interface ZnUploadCallBack {
    	public void onSuccess(String str);
        public void onFailure(HttpException e, String strMsg);
    }
    @SuppressWarnings("unchecked")
    public static HttpHandler<String> upload(String url, RequestParams rp, final ZnUploadCallBack callBack,final ProgressBar progressBar){
    	// rp is sent as given and does not go through setUpParams, so it carries a cookie or
    	// version only if the caller added them.
    	HttpHandler<String> httphandler = httpUtils.send(HttpRequest.HttpMethod.POST , url ,rp, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				if(progressBar!=null){
					progressBar.setProgress(0);
				}
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				callBack.onSuccess(responseInfo.result);
			    if(progressBar!=null){
			    	progressBar.setVisibility(View.GONE);
			    }
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if(progressBar!=null){
					// Multiplied in long arithmetic before the cast; 512 of 2048 bytes gives 25.
					progressBar.setProgress((int) (current*100/total));
				}
			}

			@Override
			public void onFailure(HttpException error, String errorStr) {
				// The caller is notified first, then the bar is reset and hidden.
				callBack.onFailure(error,errorStr);
				if(progressBar!=null){
					progressBar.setProgress(0);
					progressBar.setVisibility(View.GONE);
				}
			}
		});
    	return httphandler;
    }
    
    @SuppressWarnings("unchecked")
	public static HttpHandler<String> upload(String url, RequestParams rp, final ZnUploadCallBack callBack){
    	
    	return upload(url,rp,callBack, null);
    }

    /**
     * Called when the user declines to open the network settings.
     */
    public interface NetWorkCanceler {
        void cancel();
    }


    public static void setNetworkMethod(final Context context) {
        setNetworkMethod(context, null);
    }


    /**
     * The dialog cannot be dismissed by back or outside touch, so the user must pick a button.
     */
    public static void setNetworkMethod(final Context context, final NetWorkCanceler canceler) {
        //提示对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false).setTitle("\u7f51\u7edc\u8bbe\u7f6e\u63d0\u793a").setMessage("\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528,\u662f\u5426\u8fdb\u884c\u8bbe\u7f6e?");
        builder.setPositiveButton("\u8bbe\u7f6e", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                // Above API level 10 the standard wireless settings action is used; older systems
                // name the settings component explicitly.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.VIEW");
                }
                context.startActivity(intent);
            }
        }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// The canceler runs before the dialog is dismissed.
            	if(canceler!=null){
            		canceler.cancel();;
            	}
            	dialog.dismiss();
            }
        }).show();

    }

}
