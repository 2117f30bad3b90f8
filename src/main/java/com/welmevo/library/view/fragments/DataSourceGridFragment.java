/*
 * Keeps a parcelable DataSource for the paged grid across fragment recreation. setDataSource
 * stores it in the arguments bundle, and onCreate restores it from saved state if there is any,
 * otherwise from the arguments. onSaveInstanceState writes the current field back out, and
 * onViewStateRestored reads it again.
 */
package com.welmevo.library.view.fragments;

import android.os.Bundle;

import com.welmevo.library.model.datasource.DataSource;

public abstract class DataSourceGridFragment extends GridFragment {

    protected static final String ARG_DATA_SOURCE = "DataSource";
    protected DataSource dataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            this.dataSource = savedInstanceState.getParcelable(ARG_DATA_SOURCE);
        else if (getArguments() != null)
            this.dataSource = (DataSource) getArguments().getParcelable(ARG_DATA_SOURCE);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable(ARG_DATA_SOURCE, this.dataSource);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            this.dataSource = savedInstanceState.getParcelable(ARG_DATA_SOURCE);
        }
    }

    /**
     * Replaces the whole arguments bundle and leaves the field as it is; the value reaches
     * dataSource only when onCreate later reads the arguments.
     */
    public void setDataSource(DataSource dataSource) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA_SOURCE, dataSource);
        setArguments(args);
    }
}
