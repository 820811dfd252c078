/*
 * Base fragment that attaches to its hosting BaseActivity, builds its root view from a layout
 * resource or from createRootView, and injects annotated fields with xUtils ViewUtils. Once the
 * activity is created, prepareData runs on an RxJava IO thread, and then initTitleBar and
 * initContent run on the main thread. The title bar is set up again on each resume after the first
 * one and whenever the fragment is shown again. The navigation and title-bar helpers all forward
 * to the host activity.
 */
package com.pelsalix.app.framework.core.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach only when the context is a BaseActivity, otherwise it stays null; the
     * forwarding helpers below need it to be non-null.
     */
    public BaseActivity base = null;
    protected View viewRoot = null;
    /**
     * Runs on an IO scheduler thread and finishes before initTitleBar and initContent are called
     * on the main thread.
     */
    protected void prepareData(){};
    /**
     * Lets onResume skip the first resume, because onActivityCreated already sets up the title
     * bar.
     */
    protected boolean isFirstInit = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof BaseActivity)
            base = (BaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            onSaveInstanceState(savedInstanceState);
        }

        // A nonzero layoutId wins; returning 0 falls back to createRootView, whose default returns
        // null.
        if (layoutId() != 0) {
            viewRoot = inflater.inflate(layoutId(), container, false);

        } else {
            viewRoot = createRootView();
        }
        // Injection targets the root view, so annotated view fields are filled in here, before
        // initContent uses them.
        ViewUtils.inject(this, viewRoot);
        return viewRoot;
    }
    
    /**
     * Subclasses return true to leave the host's fragmentName unchanged when this fragment's
     * activity is created.
     */
    public boolean disableAddFrament(){
        return false;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(!disableAddFrament()){
            base.fragmentName = this.getClass().getSimpleName();
        }

        // prepareData runs on an IO thread, the title bar and content are set up on the main thread afterwards
        mSubscription=Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                prepareData();
                // The single null emission is what triggers initTitleBar and initContent; no
                // completion is signalled.
                subscriber.onNext(null);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        initTitleBar();
                        initContent();
                    }
                });
    }

    /**
     * Kept so that onDestroy can unsubscribe, which drops the pending main-thread callback if the
     * fragment is destroyed before prepareData finishes.
     */
    private Subscription mSubscription;
    @Override
    public void onDestroy() {
        super.onDestroy();

        if( mSubscription != null && ! mSubscription.isUnsubscribed() ){
            mSubscription.unsubscribe();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if(isFirstInit){
            isFirstInit = false;
        }else{
            initTitleBar();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike onActivityCreated, this checks base for null and ignores disableAddFrament, so
        // showing or hiding updates the host's fragmentName.
        if (base != null)
            base.fragmentName = this.getClass().getSimpleName();
        if (!hidden) {
            initTitleBar();

        }
    }

    protected View createRootView() {
        return null;
    };

    public void setUpFragment(BaseFragment fragment, Bundle bundle) {

        base.setUpFragment(fragment, bundle);
    }

    public void setUpFragment(BaseFragment fragment) {

        base.setUpFragment(fragment, null);
    }

    public void noBtnTitleBarView(View centerView) {

        base.noBtnTitleBarView(centerView);
    }
    
    public void  backBtnTitleBarView(View centerView) {

        base.backBtnTitleBarView(centerView);
    }
    
    public void  noBottmBtnTitleBarView(View centerView,boolean isBottm) {

        base.noBootmBtnTitleBarView(centerView, isBottm);
    }
    
    protected View textTitleTb(String title) {
        return base.titleBarTextVew(title);
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Return 0 to build the root view through createRootView instead of inflating a layout.
     */
    abstract public int layoutId();
    
    abstract public void initTitleBar();

    abstract public void initContent();

}
