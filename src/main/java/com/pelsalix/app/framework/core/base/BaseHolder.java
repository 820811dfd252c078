/*
 * View holder base that builds its view through the subclass's initView during construction,
 * injects annotated fields into it, and stores itself as the view's tag so the holder can be found
 * from the view.
 */
package com.pelsalix.app.framework.core.base;

import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;

public abstract class BaseHolder {

    public BaseActivity base = null;

    public View view = null;
    public ViewGroup parent = null;

    public BaseHolder(BaseActivity base, ViewGroup parent) {
        this.base = base;
        this.parent = parent;
        // initView runs inside this constructor, before the subclass's field initializers, so it
        // cannot rely on them.
        view = initView();
        ViewUtils.inject(this, view);
        view.setTag(this);
    };

    public View getRootView() {
        return view;
    }

    abstract  public View initView();

}
