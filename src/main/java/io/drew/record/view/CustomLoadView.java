/*
 * Supplies the load-more footer for the adapter library's lists from one inflated layout. The
 * library inflates the root view, then asks for each state's child by id and shows the one that
 * matches the current load status.
 */
package io.drew.record.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.record.R;

/**
 * The load-more row of the app's lists: loading, failed (tap to retry), or no more. With
 * loadEndGone the end of the list shows nothing.
 */
public class CustomLoadView extends BaseLoadMoreView {
    private final boolean loadEndGone;

    public CustomLoadView(boolean loadEndGone) {
        this.loadEndGone = loadEndGone;
    }

    @Override
    public View getRootView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_complete);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_end);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_fail);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, LoadMoreStatus loadMoreStatus) {
        super.convert(holder, position, loadMoreStatus);
        // This runs after super.convert, which sets each state view's visibility from the status.
        // Done before that call, the hiding would be undone, and the end text would show again.
        if (loadEndGone && loadMoreStatus == LoadMoreStatus.End) {
            getLoadEndView(holder).setVisibility(View.GONE);
        }
    }
}
