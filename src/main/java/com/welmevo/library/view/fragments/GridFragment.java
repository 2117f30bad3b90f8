/*
 * Base fragment for a paged, pull-to-refresh grid of FastAdapter items whose loading is left to
 * subclasses. Once the view exists, onPrepareData runs and page 1 is requested through
 * onFetchData. Later pages come from the endless scroll listener, and a pull-to-refresh starts
 * again at page 1. Subclasses answer through onDisplayObjects, which fills the adapter and
 * switches between grid, no-result and error messages, with loadingMore and currentPage tying
 * these calls together.
 */
package com.welmevo.library.view.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmevo.library.R;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.mikepenz.itemanimators.SlideDownAlphaAnimator;

import java.util.List;

public abstract class GridFragment extends Fragment {

    protected FastItemAdapter<AbstractItem> mFastItemAdapter;
    /**
     * While false, scroll-triggered loads are skipped; it turns false once a page comes back empty
     * and true again after a non-empty page or a refresh.
     */
    private boolean loadingMore = true;
    /**
     * 1-based number of the last page requested; onDisplayObjects treats a result as the first
     * page only when this is 1.
     */
    protected int currentPage;
    protected RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView noResultTextView;
    private TextView messageTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        int space1 = UiHelper.getSpace1();
        rootView.setPadding(space1, space1, space1, space1);

        mFastItemAdapter = new FastItemAdapter<>();
        // Forwards item taps with their adapter position; returning false leaves the click
        // unconsumed for FastAdapter.
        mFastItemAdapter.withOnClickListener(new FastAdapter.OnClickListener<AbstractItem>() {
            @Override
            public boolean onClick(View v, IAdapter<AbstractItem> adapter, AbstractItem item, int position) {
                GridFragment.this.onObjectClicked(item, position);
                return false;
            }
        });
        this.currentPage =1;

        recyclerView = (RecyclerView) rootView.findViewById(R.id.card_RecyclerView);
        if (recyclerView != null) {
            // Span count and orientation come from subclass hooks; with the default vertical
            // orientation getObjectCountInRow sets the number of columns.
            final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), getObjectCountInRow(), getScrollingOrientation(), false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mFastItemAdapter);
            // Replaces the DefaultItemAnimator set above, so the 500 ms durations apply to this
            // slide-down animator.
            recyclerView.setItemAnimator(new SlideDownAlphaAnimator());
            recyclerView.getItemAnimator().setAddDuration(500);
            recyclerView.getItemAnimator().setRemoveDuration(500);
            recyclerView.setOnScrollListener(getEndlessRecyclerOnScrollListener());
        }

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        if (swipeRefreshLayout != null) {
            if (!isRefreshable()) {
                swipeRefreshLayout.setEnabled(false);
                swipeRefreshLayout.setRefreshing(false);
            }
            swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Installs a fresh scroll listener, dropping whatever count the old one held,
                    // and resets paging before page 1 is fetched again.
                    GridFragment.this.recyclerView.setOnScrollListener(getEndlessRecyclerOnScrollListener());
                    currentPage = 1;
                    loadingMore = true;
                    fetchData();
                }
            });
        }
        this.noResultTextView = (TextView) rootView.findViewById(R.id.noResult_message_TextView);
        this.messageTextView = (TextView) rootView.findViewById(R.id.error_message_TextView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // onPrepareData runs before the first fetch so subclasses can set up what onFetchData
        // needs.
        onPrepareData();
        fetchData();
    }

    private void fetchData() {
        // Skips the request when detached; otherwise resets the message views and shows the
        // spinner before delegating.
        if (GridFragment.this.isAdded()) {
            onDataLoading();
            this.setSwipeLayoutRefreshing(true);
            this.onFetchData(currentPage);
        }
    }

    private EndlessRecyclerOnScrollListener getEndlessRecyclerOnScrollListener() {
        return new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int current_page) {
                // The listener's own page number is ignored and currentPage is advanced instead,
                // so after a refresh the next scroll asks for page 2; no spinner or message reset
                // happens for these pages.
                if (loadingMore) {
                    currentPage += 1;
                    GridFragment.this.onFetchData(currentPage);
                }
            }
        };
    }

    /**
     * Expected to be called with the items for currentPage. Example: page 1 with 8 items clears
     * the grid, adds 8 and keeps loadingMore true; page 3 with 0 items adds nothing and sets
     * loadingMore false, so no page 4 is asked until a refresh.
     */
    protected void onDisplayObjects(List<AbstractItem> objects) {
        if (GridFragment.this.isAdded()) {
            if (objects != null) {
                if (currentPage == 1) {
                    mFastItemAdapter.clear();
                    mFastItemAdapter.notifyDataSetChanged();
                    // An empty first page means there are no results at all, shown through the
                    // no-result message.
                    if (objects.size() == 0) {
                        loadingMore =false;
                        onDataLoadedSuccessfully(false);
                    }
                }
                if(objects.size()!=0){
                    mFastItemAdapter.add(objects);
                    mFastItemAdapter.notifyDataSetChanged();
                    loadingMore = true;
                    onDataLoadedSuccessfully(true);
                }
                else
                    loadingMore = false;
            } else {
                mFastItemAdapter.clear();
                mFastItemAdapter.notifyDataSetChanged();
                onDataLoadedFailed();
            }
            this.setSwipeLayoutRefreshing(false);
        }
    }

    /**
     * These three views are used without null checks, so the layout must provide them.
     */
    void onDataLoading() {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.messageTextView.setVisibility(View.GONE);
            this.noResultTextView.setVisibility(View.GONE);
    }

    void onDataLoadedSuccessfully(boolean isDataExisted){
        if(isDataExisted){
            this.messageTextView.setVisibility(View.GONE);
            this.noResultTextView.setVisibility(View.GONE);
        }
        else{
            this.messageTextView.setVisibility(View.GONE);
            this.noResultTextView.setVisibility(View.VISIBLE);
        }
    }

    void onDataLoadedFailed() {
            this.messageTextView.setVisibility(View.VISIBLE);
            this.noResultTextView.setVisibility(View.GONE);
    }

    /**
     * Starts the spinner only when the layout has one, it is idle and the subclass allows
     * refreshing; stopping needs only that it be running.
     */
    private void setSwipeLayoutRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing() && isRefreshable())
                swipeRefreshLayout.setRefreshing(true);
        } else {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    protected abstract void onPrepareData();

    /**
     * Expected to load the given page and pass the result, or null on failure, to
     * onDisplayObjects.
     */
    protected abstract void onFetchData(int currentPage);

    protected abstract void onObjectClicked(AbstractItem object, int position);

    protected abstract int getObjectCountInRow();

    protected int getScrollingOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    /**
     * Returning false disables the pull gesture and keeps fetchData from showing the spinner.
     */
    protected boolean isRefreshable() {
        return true;
    }
}
