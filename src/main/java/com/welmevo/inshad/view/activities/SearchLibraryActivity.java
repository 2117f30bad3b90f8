/*
 * Shows a tabbed pager of results for the query taken from the "QueryString" extra. onCreate wires
 * the adapter, the pager and the tab strip. It then posts a pass that hands the query to every
 * page through the adapter, because the pages have no views until layout. loadData does nothing,
 * so the query reaches the pages only through setQueryStringToFragments.
 */
package com.welmevo.inshad.view.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.welmevo.inshad.R;
import com.welmevo.inshad.model.values.AppValues;
import com.welmevo.inshad.view.adapters.SearchLibraryPagerViewAdapter;
import com.welmevo.library.model.values.Values;

/**
 * Tabs of tracks, albums, artists and producers that the "QueryString" extra finds, each list
 * paged.
 */
public class SearchLibraryActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String queryString = getIntent().getStringExtra("QueryString");
        initializeToolbar(queryString, true);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        final SearchLibraryPagerViewAdapter adapter = new SearchLibraryPagerViewAdapter(getSupportFragmentManager());
        // A limit equal to the page count builds every page up front, so the posted loop finds all
        // of them. With the default limit of 1, only the current page and its neighbours would
        // exist.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // The pages have their views once the pager has laid them out.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                for (int position = 0; position < adapter.getCount(); position++)
                    adapter.setQueryStringToFragments(queryString, position);
            }
        });
    }

    @Override
    protected Values getValues() {
        return new AppValues(this);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_inshad_library;
    }

    @Override
    protected void loadData(int entityID) {

    }
}
