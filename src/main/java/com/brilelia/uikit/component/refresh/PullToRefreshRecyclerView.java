/*
 * Supplies PullToRefreshBase with the RecyclerView it wraps: createRefreshableView builds it from
 * the layout attributes, and the two constructors only pass on to the base class.
 */
package com.brilelia.uikit.component.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.brilelia.uikit.R;

/**
 * Pull-to-refresh around a {@link RecyclerView}: pull down refreshes, pull up loads more.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView view = new RecyclerView(context, attrs);
        // A fixed id lets Android save and restore the list's view state, such as its scroll
        // position, when the screen is recreated; a view without an id keeps none.
        view.setId(R.id.uikit_ptr_recycler_view);
        return view;
    }
}
