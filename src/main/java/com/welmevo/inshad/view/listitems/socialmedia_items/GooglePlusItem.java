/*
 * A list row whose text and image are taken from a GooglePlusManager made from the username, with
 * clicks passed to that manager's startApp.
 */
package com.welmevo.inshad.view.listitems.socialmedia_items;

import android.view.View;

import com.welmevo.inshad.view.listitems.RoundedImageAndTextItem;
import com.welmevo.library.control.socialmedia.GooglePlusManager;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;

public class GooglePlusItem extends RoundedImageAndTextItem {

    private GooglePlusManager manager;

    /**
     * The order matters: the manager is created before getName and getImageResource are called on
     * it to set the inherited fields.
     */
    public GooglePlusItem(String username) {
        super();
        manager = new GooglePlusManager(username);
        text = manager.getName();
        imageID = manager.getImageResource();
    }

    @Override
    public FastAdapter.OnClickListener<RoundedImageAndTextItem> getOnItemClickListener() {
        return new FastAdapter.OnClickListener<RoundedImageAndTextItem>() {
            @Override
            public boolean onClick(View v, IAdapter<RoundedImageAndTextItem> adapter, RoundedImageAndTextItem item, int position) {
                manager.startApp();
                // Returning true reports the click as handled to FastAdapter.
                return true;
            }
        };
    }
}
