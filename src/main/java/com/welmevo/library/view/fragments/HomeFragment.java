/*
 * Base fragment for a single-column, pull-to-refresh list whose content is loaded in one go rather
 * than by pages. Once the view exists, onPrepareData runs and onFetchData is called; a
 * pull-to-refresh calls onFetchData again. Subclasses answer through onDisplayData, which replaces
 * the whole list, shows the list, a no-result message or an error message, and stops the spinner.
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
import com.welmevo.library.view.views.SpacesItemDecoration;
import com.mikepenz.fastadapter.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.itemanimators.SlideDownAlphaAnimator;

import java.util.List;

public abstract class HomeFragment extends Fragment {

    protected FastItemAdapter<AbstractItem> mFastItemAdapter;
    protected RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView noResultTextView;
    private TextView messageTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        int space1 = UiHelper.getSpace1();
        rootView.setPadding(space1, space1, space1, space1);

        mFastItemAdapter = new FastItemAdapter<>();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_RecyclerView);
        if (recyclerView != null) {
            // One span gives a single vertical column; spacing between rows comes from the item
            // decoration below.
            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mFastItemAdapter);
            // Replaces the DefaultItemAnimator set just above, so the 500 ms add and remove
            // durations apply to this animator.
            recyclerView.setItemAnimator(new SlideDownAlphaAnimator());
            recyclerView.getItemAnimator().setAddDuration(500);
            recyclerView.getItemAnimator().setRemoveDuration(500);
            // The int casts truncate the dimension values to whole pixels.
            recyclerView.addItemDecoration(new SpacesItemDecoration(0, (int) getResources().getDimension(R.dimen.margin1), 0, (int) getResources().getDimension(R.dimen.margin0)));
        }

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        if (swipeRefreshLayout != null) {
            // When refreshing is off the pull gesture is disabled, but the refresh listener below
            // is still set.
            if (!isRefreshable()) {
                swipeRefreshLayout.setEnabled(false);
                swipeRefreshLayout.setRefreshing(false);
            }
            swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Unlike the paged grid, a refresh keeps no page state and simply loads the
                    // whole content again.
                    HomeFragment.this.fetchData();
                }
            });
        }
        this.noResultTextView = (TextView) rootView.findViewById(R.id.noResult_message_TextView);
        this.messageTextView = (TextView) rootView.findViewById(R.id.error_message_TextView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        onPrepareData();
        fetchData();
    }

    private void fetchData() {
        // Does nothing while detached; otherwise hides the messages and shows the spinner before
        // the subclass starts loading.
        if (HomeFragment.this.isAdded()) {
            onDataLoading();
            this.setSwipeLayoutRefreshing(true);
            this.onFetchData();
        }
    }

    /**
     * Every non-null result replaces the previous content. Example: 0 items empties the list and
     * shows the no-result message; 5 items shows those 5 with both messages hidden; null empties
     * the list and shows the error message.
     */
    protected void onDisplayData(List<AbstractItem> objects) {
        if (HomeFragment.this.isAdded()) {
            if (objects != null) {
                mFastItemAdapter.clear();
                mFastItemAdapter.add(objects);
                mFastItemAdapter.notifyDataSetChanged();
                if (objects.size() == 0) {
                    onDataLoadedSuccessfully(false);
                }
                else
                    onDataLoadedSuccessfully(true);
            } else {
                mFastItemAdapter.clear();
                mFastItemAdapter.notifyDataSetChanged();
                onDataLoadedFailed();
            }
            this.setSwipeLayoutRefreshing(false);
        }
    }
    /**
     * recyclerView and both message views are used without null checks, so the layout must contain
     * them.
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
     * The spinner starts only if present, idle and allowed by isRefreshable; it stops only if
     * running.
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
     * Expected to load the content and pass it, or null on failure, to onDisplayData.
     */
    protected abstract void onFetchData();

    /**
     * Override with false to turn off pull-to-refresh and the loading spinner.
     */
    protected boolean isRefreshable() {
        return true;
    }
}
