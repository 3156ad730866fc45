/*
 * Rebuilds its children when the attached adapter reports a whole-set data change, creating and
 * binding one view holder per item up to spanCount and adding the item views through posted tasks.
 */
package com.bririlix.app.audio_book_librivox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.adapters.AppLog;

/**
 * {@link LinearLayout} that shows at most {@code spanCount} items of a
 * {@link RecyclerView.Adapter} as child views, without scrolling.
 */
public class NonScrollableListView extends LinearLayout
{

    private static final String TAG = "NonScrollableListView";
    private RecyclerView.Adapter adapter;
    private int spanCount;
    /**
     * Only onChanged is overridden, so only whole-set change notifications trigger a rebuild;
     * range notifications fall through to the observer's default handlers.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver()
    {
        @Override
        public void onChanged() {
            super.onChanged();
            refreshViews();
        }
    };

    public NonScrollableListView(Context context) {
        super(context);
    }

    public NonScrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Children appear only after the adapter's first change notification, not when the adapter
        // is set.
        this.adapter.registerAdapterDataObserver(dataObserver);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setSpanCount(int spanCount) {
        AppLog.logDebug(TAG + ": span=" + spanCount);
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    /**
     * Holders are created and bound right away, but removal and additions are posted. Tasks posted
     * to the same view run in the order they were posted, so the old children are removed before
     * the new ones are added. Example: with 5 items and spanCount 3, items 0, 1 and 2 are shown;
     * with spanCount 0 no items are shown.
     */
    private void refreshViews() {
        AppLog.logDebug(TAG + ": onChanged");
        if (adapter != null) {
            final int itemCount = adapter.getItemCount();
            post(new Runnable() {
                @Override
                public void run() {
                    removeAllViews();
                }
            });
            for (int i = 0; i < itemCount; i++) {
                if (i > spanCount - 1) {
                    break;
                }
                AppLog.logDebug(TAG + ": onChanged_" + i);
                final RecyclerView.ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                post(new Runnable() {
                    @Override
                    public void run() {
                        addView(holder.itemView);
                    }
                });
            }
        }
    }
}
