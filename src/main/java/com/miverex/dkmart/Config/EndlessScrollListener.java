/*
 * Scroll listener that asks a subclass for the next page once the last adapter item is on screen,
 * as long as the subclass reports it is neither loading nor on the last page. For example, first
 * visible 15 with 5 visible and 20 in total gives 20 >= 20, so loadMore runs. loadMore must make
 * isLoading true, or every further scroll event fires it again.
 */
package com.miverex.dkmart.Config;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends  RecyclerView.OnScrollListener {
    LinearLayoutManager layoutManager;
    public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        int visibleItemCount = layoutManager.getChildCount();
        if (!isLastPage() && !isLoading() && (firstVisibleItem + visibleItemCount >= totalItemCount)
                && visibleItemCount >= 0) {
            loadMore();
        }
    }
    protected abstract void loadMore();
    public abstract boolean isLastPage();
    public abstract boolean isLoading();
}
