/*
 * Base for fragments. onCreateView inflates and binds the layout, runs userBundle, initView,
 * initData and initListener, then marks the view created and checks for lazy loading. lazyLoadData
 * runs at most once per view lifetime, when the view exists, the visible hint is true and the
 * fragment is not hidden. setUserVisibleHint and onHiddenChanged re-check the same gate.
 * onDestroyView resets both flags, disposes the subscriptions and unbinds the views, so a
 * recreated view loads again.
 */
package com.lanrazo.cxktzxs.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanrazo.cxktzxs.http.httputil.SubscriberListener;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import io.reactivex.internal.disposables.ListCompositeDisposable;

/**
 * 所有 Fragment 的基类：onCreateView 中 inflate(getLayoutId()) -> ButterKnife -> userBundle -> initView -> initListener -> initData；
 * 视图建好后第一次对用户可见时（ViewPager 的 setUserVisibleHint，或 FragmentTransaction 的 show）调用一次 lazyLoadData
 */
public abstract class BaseFragment extends Fragment implements SubscriberListener<Object> {

    protected Context mContext;
    private ListCompositeDisposable comp;
    private Unbinder unbinder;
    /**
     * True only between the end of onCreateView and onDestroyView.
     */
    private boolean viewCreated;
    /**
     * Set before lazyLoadData runs, so any re-check made during the load returns early.
     */
    private boolean dataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        userBundle(savedInstanceState);
        initView();
        initData();
        initListener();
        viewCreated = true;
        // A fragment already visible when its view is built loads here. One that is off-screen in
        // a ViewPager waits for setUserVisibleHint(true).
        checkLazyLoad();
        return root;
    }

    protected abstract int getLayoutId();

    protected void userBundle(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * 视图建好后第一次可见时加载数据（每次重建视图后再加载一次）
     */
    protected void lazyLoadData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager may call this before the view exists. viewCreated is then false, so nothing
        // loads until onCreateView.
        checkLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkLazyLoad();
    }

    private void checkLazyLoad() {
        if (viewCreated && !dataLoaded && getUserVisibleHint() && !isHidden()) {
            dataLoaded = true;
            lazyLoadData();
        }
    }

    /**
     * 网络请求和 RxBus 的订阅都放在这里，视图销毁时一起取消
     */
    public ListCompositeDisposable getComp() {
        // Rebuilt after onDestroyView disposed the old one, so a new view gets a live container
        // while the old subscriptions stay cancelled.
        if (comp == null || comp.isDisposed()) {
            comp = new ListCompositeDisposable();
        }
        return comp;
    }

    @Override
    public void onNext(Object data, int httpCode) {
    }

    @Override
    public void onError(int httpCode) {
    }

    /**
     * Casts the host to BaseActivity, so the fragment must sit in a BaseActivity and be attached,
     * or the call throws.
     */
    protected void setToolbar(LlkjToolBar toolbar) {
        ((BaseActivity) getActivity()).setToolbar(toolbar);
    }

    protected void setTitleNoBar() {
        ((BaseActivity) getActivity()).setTitleNoBar();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
        if (comp != null) {
            comp.dispose();
        }
        // ButterKnife's unbind sets the bound view fields back to null, which subclasses can use
        // to tell whether views exist.
        unbinder.unbind();
    }
}
