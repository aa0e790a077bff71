/*
 * Base class for the app's support-library fragments. It builds the fragment's view once and
 * reuses it on later view creations, and it runs the subclass hooks in a fixed order. It calls
 * lazyLoad each time the fragment is marked visible and reports page start and end to Umeng
 * analytics under the subclass's simple name.
 */
package com.garmeren.coonnet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmeren.coonnet.utils.MyApplication;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    /**
     * 当前Fragment渲染的视图View
     */
    protected View rootView;
    public String className;
    protected MyApplication app;
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // This is set in onAttach, which comes before onResume, so the analytics calls have a page
        // name by the time they run.
        className = this.getClass().getSimpleName();
        app = MyApplication.getInstance();
    }

    /**
     * 懒加载，配置当前Fragment视图状态
     *
     */
    protected abstract void lazyLoad();

    /**
     * 判断当前Fragment是显示还是隐藏
     * 如果隐藏了，就不去加载，如果显示了就加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs on every switch to visible, not only the first one, so lazyLoad
        // implementations must tolerate repeated calls; the hint can also arrive before the view
        // exists.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }
    /**
     * Fragment中loadView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView不存在时需要调用子类的相关方法初始化Layout、数据、Adapter及Listener
        if (rootView == null) {
            // The order matters: initLayout must set rootView, through inflateLayout or
            // setContentView, before initData and initListeners look up views with findView.
            initLayout(savedInstanceState);
            initData(savedInstanceState);
            initListeners();
        } else {
            // rootView缓存存在，直接从rootView父视图中分离出来，并返回其根视图
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A cached view can still be attached to its previous container; it must be detached
            // first, because a view can have only one parent and adding it again would throw.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    protected abstract void initLayout(Bundle savedInstanceState);
    protected abstract void initListeners();
    protected abstract void initData(Bundle savedInstanceState);

    public void onShow() {
    }

    public void onHide() {
    }

    protected void inflateLayout(@LayoutRes int layoutRes) {
        // The layout is inflated with the application context and no parent; the fragment system
        // attaches it to the container later.
        this.rootView = LayoutInflater.from(app).inflate(layoutRes, null);
    }

    protected void setContentView(@LayoutRes int layoutRes) {
        inflateLayout(layoutRes);
    }

    protected <VT extends View> VT findView(@IdRes int id) {
        // The cast is unchecked: the caller's target type decides it, and a wrong type fails with
        // ClassCastException where the result is assigned. rootView must already be set.
        return (VT) rootView.findViewById(id);
    }
    @Override
    public void onResume() {
        super.onResume();
        // 在此界面停留的时间
        MobclickAgent.onPageStart(className);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the onPageStart call in onResume under the same className, so the time
        // spent on this page is measured between the two calls.
        MobclickAgent.onPageEnd(className);

    }



    public void showMessage(String message) {
        MyApplication.showMessage(message);
    }
}
