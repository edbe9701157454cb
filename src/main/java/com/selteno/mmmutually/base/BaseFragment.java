/*
 * Holds the shared setup for every fragment, in the same way as the activity base. onCreateView
 * inflates the layout, binds views, registers for EventBus on request and runs init then
 * setListener. Each lifecycle callback pushes its FragmentEvent into a BehaviorSubject, which the
 * bind methods use to end RxJava streams. EventBus registration and view binding are tied to the
 * view's life, not to the fragment's.
 */
package com.selteno.mmmutually.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selteno.mmmutually.event.MessageEvent;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of every fragment: inflates getLayoutId(), binds ButterKnife, registers EventBus on
 * request, then runs init() and setListener().
 */
public abstract class BaseFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    /**
     * Keeps the latest fragment event so bindToLifecycle can pick the matching end event.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    public void setListener() {
    }

    public boolean isUseEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMain(MessageEvent event) {
    }

    /**
     * Makes a status-bar spacer as tall as the status bar.
     */
    protected void initViewStub(View view) {
        // The view must already have layout params, as views inflated inside a parent do, or this
        // throws.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        view.setLayoutParams(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
        // init runs inside onCreateView, before onViewCreated emits CREATE_VIEW. A stream bound
        // with bindToLifecycle in init therefore sees CREATE and ends at DESTROY, not at
        // DESTROY_VIEW.
        init(savedInstanceState);
        setListener();
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // PAUSE, STOP, DESTROY_VIEW, DESTROY and DETACH are emitted before the super call, so
        // bound streams end before that step takes effect.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Unregistering here pairs with registering in onCreateView, so a view that is rebuilt
        // registers again without a duplicate.
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Maps the current event to its closing event, such as START to STOP.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }
}
