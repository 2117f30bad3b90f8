/*
 * Base fragment for an endlessly scrolling ListView filled page by page from a web call. Reaching
 * the end of the list bumps page, sets loadingMore and, after a connection check, calls the
 * subclass's invokeWebMethod. The answer is expected at resultListener, which appends items, marks
 * the end on an empty page or rolls page back on failure. A swipe refresh clears the list and
 * paging state, counting any request still in flight so its answer is dropped.
 */
package com.welmevo.library.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.welmevo.library.R;
import com.welmevo.library.control.TaskCompleteWithResultListener;
import com.welmevo.library.control.managers.WebManager;

import java.util.ArrayList;
import java.util.List;

public abstract class ListWithLoadingFragment extends Fragment {
    private ListView listView;
    protected ArrayAdapter listAdapter;
    private View footerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from the moment a page is requested until its answer or connection failure is handled,
     * blocking further scroll-triggered requests meanwhile.
     */
    private boolean loadingMore = false;
    /**
     * Set by an empty page; stops all further loads until a swipe refresh clears it.
     */
    private boolean finishResult = false;
    /**
     * Number of the last page requested; 0 means none yet, so the first request asks for page 1.
     */
    protected int page = 0;
    /**
     * Answers still due to requests sent before a swipe refresh; they are dropped as they arrive,
     * in the order the requests were sent.
     */
    private int staleResults = 0;
    protected TaskCompleteWithResultListener resultListener = new TaskCompleteWithResultListener() {

        @Override
        public void onComplete(Object result) {
            if (staleResults > 0) {
                staleResults--;
                return;
            }
            if (getContext() != null && getActivity() != null && isAdded()) {
                if (result != null) {
                    // The result must be a list; any other non-null type fails this cast.
                    List<Object> resultsList = (ArrayList) result;
                    if (resultsList.size() == 0) {
                        finishResult = true;
                        footerView.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < resultsList.size(); i++) {
                        listAdapter.add(resultsList.get(i));
                    }
                    listAdapter.notifyDataSetChanged();
                    loadingMore = false;
                } else {
                    // The page is asked again at the next scroll callback.
                    loadingMore = false;
                    page -= 1;
                    String errorMessage = getString(R.string.message_webMethod_error);
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
                }
                // Stops the pull spinner that onScroll starts for the first page.
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so the subclass's web setup cannot rely on the list or the
        // adapter.
        initializeWebMethodObject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_with_loading, container, false);
        // Inflated without a parent and kept hidden until a page after the first is requested.
        footerView = inflater.inflate(R.layout.list_footer_loading, null, false);
        footerView.setVisibility(View.GONE);
        listView = (ListView) rootView.findViewById(R.id.fragment_list_view);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFooterDividersEnabled(false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorPrimary, R.color.colorPrimaryDark);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass must assign listAdapter here, before it is set on the list.
        initializeListAdapterObject();
        listView.setAdapter(listAdapter);
        listView.addFooterView(footerView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the adapter item itself, not its position, to the subclass.
                getOnItemClick(parent.getItemAtPosition(position));
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end is reached when the last visible row is the last item: with 10 rows
                // showing from position 20 out of 30, 20 + 10 = 30 and the next page is asked.
                int lastInScreen = firstVisibleItem + visibleItemCount;
                if (lastInScreen == totalItemCount && !(loadingMore) && !finishResult) {
                    // Later pages show the footer spinner and the first page the pull spinner, so
                    // only one of them runs at a time.
                    if (page > 0) {
                        footerView.setVisibility(View.VISIBLE);
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                    }
                    if (page == 0) {
                        footerView.setVisibility(View.GONE);
                        if (!swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(true);
                    }
                    // page and loadingMore change before the request starts, so a repeated scroll
                    // callback cannot ask for the same page twice.
                    page += 1;
                    loadingMore = true;
                    updateList();
                }
            }
        });

        // Sends no request itself; with page back at 0 and both flags cleared, the next onScroll
        // that finds the end of the list asks for page 1.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loadingMore)
                    staleResults++;
                listAdapter.clear();
                listAdapter.notifyDataSetChanged();
                loadingMore = false;
                finishResult = false;
                page = 0;
            }
        });
    }

    private void updateList() {
        // invokeWebMethod is called only when a connection is found and the fragment is still
        // added.
        WebManager.getManager().checkInternetConnection(new WebManager.OnCheckInternetConnectionListener() {
            @Override
            public void onInternetConnected() {
                if (getActivity() != null && isAdded())
                    invokeWebMethod();
            }

            @Override
            public void onInternetDisconnected() {
                // A request dropped for want of a network gives no answer.
                if (staleResults > 0) {
                    staleResults--;
                    return;
                }
                if (getContext() != null && getActivity() != null && isAdded()) {
                    loadingMore = false;
                    // Rolls back the increment from onScroll, so a failed page 3 leaves page at 2
                    // and page 3 is asked again.
                    page -= 1;
                    Toast.makeText(getContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Called from onCreate, once per fragment instance.
     */
    protected abstract void initializeWebMethodObject();

    protected abstract void initializeListAdapterObject();

    protected abstract void getOnItemClick(Object item);

    /**
     * Expected to start the request for the current page and report its answer to resultListener.
     */
    protected abstract void invokeWebMethod();
}
