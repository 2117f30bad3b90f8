/*
 * Shows HTML content in a WebView with a progress bar and a tap-to-retry error message, and leaves
 * the loading to the host activity. When the view is created, and on each tap on the message,
 * fetchData shows the progress bar and asks the host, as OnFragmentInteractionListener, to fetch.
 * The host then passes the result to setContent, which shows the page or, for null, the message
 * again. If the host does not implement the interface, no fetch is ever asked for.
 */
package com.welmevo.library.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welmevo.library.R;
import com.welmevo.library.model.entities.Html;
import com.welmevo.library.view.widgets.LibWebView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WebFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WebFragment extends Fragment {

    private WebView contentWebView;
    /**
     * Wraps contentWebView; setContent loads HTML through it rather than through the WebView
     * directly.
     */
    private LibWebView libWebView;
    private TextView messageTextView;
    private ProgressBar progressbar;

    /**
     * Set in onAttach only when the host implements the interface, and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public static WebFragment newInstance() {
        WebFragment fragment = new WebFragment();
        return fragment;
    }

    public void setContent(Html html) {
        // Ignored while detached; the progress bar is hidden on both outcomes.
        if (WebFragment.this.isAdded()) {
            progressbar.setVisibility(View.GONE);
            if (html != null) {
                this.libWebView.loadData(html.getValue());
                this.contentWebView.setVisibility(View.VISIBLE);
                this.messageTextView.setVisibility(View.GONE);
            } else {
                // A null result hides the page and shows the error message, which can be tapped to
                // retry.
                this.contentWebView.setVisibility(View.GONE);
                this.messageTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    public WebFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web, container, false);
        this.contentWebView = (WebView) rootView.findViewById(R.id.content_WebView);
        this.progressbar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        this.messageTextView = (TextView) rootView.findViewById(R.id.error_message_TextView);
        this.libWebView = new LibWebView(this.contentWebView);
        this.messageTextView.setOnClickListener(this.onClickRefreshListener);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        fetchData();
    }

    private void fetchData() {
        // Without a listener nothing changes, so the views stay as inflated.
        if (this.mListener != null) {
            this.contentWebView.setVisibility(View.GONE);
            this.progressbar.setVisibility(View.VISIBLE);
            this.messageTextView.setVisibility(View.GONE);
            mListener.onFetchData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WebFragment.OnFragmentInteractionListener) {
            mListener = (WebFragment.OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Field initializers run at construction, before onCreateView, so this listener already exists
     * when it is set on the message view.
     */
    private View.OnClickListener onClickRefreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fetchData();
        }
    };

    /**
     * Implemented by the host activity to load the content shown
     * by this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFetchData();
    }
}
