/*
 * Base class for fragments that inflate one layout given by getLayoutResId, bind ButterKnife and
 * register on the event bus for the lifetime of their view. onViewCreated binds and registers
 * before calling initData, and onDestroyView undoes both. A fragment whose view is rebuilt
 * therefore registers again each time.
 */
package com.lorrevo.mobile.common.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrevo.mobile.common.activity.WSActivity;
import com.lorrevo.mobile.utils.Bus;

import org.greenrobot.eventbus.Subscribe;

public abstract class WSFragment extends Fragment {

    private Unbinder unbinder;


    /**
     * A plain holder for a fragment, an integer code and a Bundle of arguments; nothing in this
     * class posts or reads it.
     */
    public static class UpdateHostEvent {
        public WSFragment fragment;
        public int code;
        public Bundle arguments;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Negative ids throw IllegalStateException and 0 throws IllegalArgumentException (e.g. id
        // 0 gives "layout resource #id 0 is invalid"); only positive ids are inflated.
        if (getLayoutResId() < 0)
            throw new IllegalStateException("content layout resource'id is illegal");
        int id = getLayoutResId();
        if (id > 0) {
            return inflater.inflate(getLayoutResId(), container, false);
        }
        throw new IllegalArgumentException("layout resource #id " + id + " is invalid");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        try {
            Bus.getBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initData runs after binding, so bound view fields are already set when it starts.
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
        try {
            Bus.getBus().unregister(this);
        } catch (Exception ignored) {
        }
    }

    protected abstract void initData(Bundle savedInstanceState);

    @LayoutRes
    public abstract int getLayoutResId();

    protected void showToast(@StringRes int id) {
        Toast.makeText(getContext(), id, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onEvent(WSActivity.UpdateFragmentEvent event) {

    }
}
