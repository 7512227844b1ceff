/*
 * Base fragment that inflates and binds its layout once and runs the subclass hooks in a fixed
 * order. It calls loadData lazily, only when the view exists and the page is marked visible, then
 * resets its flags so loading happens once per view creation.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;
import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment implements View.OnClickListener {
    /*请求相机权限*/
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 0x1A;
    public FragmentActivity mActivity;
    protected View mRootView;
    private Unbinder bind;
    protected abstract int initRootView();

    protected abstract void initArguments(Bundle arguments);

    protected abstract void initView();

    protected abstract void initListener();

    public abstract void initData();

    protected abstract void loadData();

    /**
     * 是否视图被创建过
     */
    private boolean isViewCreated;
    /**
     * 是否ui可见
     */
    private boolean isUIVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initArguments(getArguments());
        // The inflated view is kept and reused when the fragment's view is recreated, so
        // ButterKnife binds only once. initArguments still runs on every call.
        if (null == mRootView) {
            mRootView = inflater.inflate(initRootView(), container, false);
            bind = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order is views, data, mark as created, try the lazy load, then listeners, so
        // loadData can rely on initView and initData having run.
        initView();
        initData();
        isViewCreated = true;
        lazyLoad();
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d("setUserVisibleHint", isVisibleToUser + "");
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Loads only when both flags are true, whichever one is set last. Example: the visible hint
     * arrives first, then onActivityCreated sets isViewCreated and the load runs. Resetting both
     * flags prevents a reload on later visibility changes until the view is created again.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            loadData();
            //数据加载完毕,恢复标记,防止重复加载
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isViewCreated = false;
        isUIVisible = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Null-safe; it only stops the spinner when it is running.
     */
    public void closeRefresh(VerticalSwipeRefreshLayout swipeRefreshLayout) {
        if (null != swipeRefreshLayout) {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }
}
