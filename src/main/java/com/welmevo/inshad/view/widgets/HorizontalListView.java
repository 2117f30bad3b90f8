/*
 * Composite view showing a title, a "more" text and a horizontal RecyclerView, inflated from
 * view_horizontal_list. The title can come from the layout attribute, but setAdapter replaces it
 * with the adapter's titleText and points the "more" click at the adapter's intent. An Adapter
 * subclass therefore carries the title, the target screen and the data together. Adapter and
 * ViewHolder give subclasses typed create and bind hooks in place of RecyclerView's untyped ones.
 */
package com.welmevo.inshad.view.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.library.view.utils.UiHelper;

import java.util.List;

public class HorizontalListView extends RelativeLayout
{
    private TextView titleTextView, moreTextView;
    private RecyclerView dataRecyclerView;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_horizontal_list, this);

        titleTextView = (TextView) findViewById(R.id.title_TextView);
        moreTextView = (TextView) findViewById(R.id.more_TextView);
        dataRecyclerView = (RecyclerView) findViewById(R.id.data_RecyclerView);
        // Keeps the horizontal list out of nested scrolling, so a vertical scrolling parent keeps
        // handling its own scroll.
        dataRecyclerView.setNestedScrollingEnabled(false);

        // Only index 0 of the HorizontalListView styleable is read, as the title; without it the
        // title keeps the layout's text. recycle returns the TypedArray to the shared pool, so it
        // must come after the last read.
        TypedArray list = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.HorizontalListView, 0, 0);
        int counter = 0;
        if (list.hasValue(counter)) {
            String titleText = list.getString(counter++);
            setTitleText(titleText);
        }
        list.recycle();

        int space = UiHelper.getSpace2();
        titleTextView.setPadding(0, 0, 0, space);
        moreTextView.setPadding(0, 0, 0, space);
    }

    /**
     * Each call replaces the adapter, the layout manager (horizontal, not reversed), the title and
     * the "more" target, overriding any title given by the layout attribute.
     */
    public void setAdapter(Adapter adapter) {
        dataRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        dataRecyclerView.setLayoutManager(linearLayoutManager);
        setTitleText(adapter.titleText);
        setOnClickMoreListener(adapter.moreIntent);
    }

    protected void setTitleText(String titleText) {
        titleTextView.setText(titleText);
    }

    /**
     * Every click starts the intent captured here, from the view's context; calling again replaces
     * the listener.
     */
    protected void setOnClickMoreListener(final Intent moreIntent) {
        moreTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(moreIntent);
            }
        });
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**D is datatype*/
    public static abstract class Adapter <VH extends ViewHolder, D> extends RecyclerView.Adapter {

        /**
         * The three fields keep the references passed in. getItemCount reads dataList.size(), so
         * dataList must not be null, and changes to it show only after RecyclerView's notify
         * calls.
         */
        protected String titleText;
        protected Intent moreIntent;
        protected List<D> dataList;

        public Adapter(String titleText, Intent moreIntent, List<D> dataList)
        {
            this.titleText = titleText;
            this.moreIntent = moreIntent;
            this.dataList = dataList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored, so the adapter supports a single item type.
            return onCreateViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast is unchecked; it holds because every holder comes from the typed
            // onCreateViewHolder(parent).
            onBindViewHolder((VH)holder, position);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        protected abstract void onBindViewHolder(VH holder, int position);

        protected abstract VH onCreateViewHolder(ViewGroup parent);
    }
}
