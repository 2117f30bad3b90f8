/*
 * Shows one Track as a standard row. The constructor copies the track's id and presets the track
 * menu and a grey play icon. bindView hides menu entries that don't apply, then forwards menu
 * clicks with the track.
 */
package com.welmevo.inshad.view.listitems;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.welmevo.inshad.R;
import com.welmevo.inshad.model.entities.Track;

import java.util.List;

public class TrackListItem extends ImageAndTextsItem {

    private Track track;


    public TrackListItem(Track track) {
        this.track = track;
        this.withID(track.getId());
        this.withMenuResID(R.menu.track_item);
        withNumberDrawableResID(R.drawable.ic_play_arrow_grey);
    }

    /**
     * binds the data of this item onto the viewHolder
     *
     * @param viewHolder the viewHolder of this item
     */
    @Override
    public void bindView(ViewHolder viewHolder, List payLoads) {
        // Must run first, since the parent clears and reinflates the menu.
        super.bindView(viewHolder, payLoads);


        //Hide menu items that don't apply to this track
        viewHolder.menuToolBar.getMenu().getItem(0)
                .setVisible(track.getYouTubeVideoID() != null && !track.getYouTubeVideoID().isEmpty());
        // Menu positions 0, 2 and 3 follow the YouTube id, downloadable and lyrics flags; the menu
        // needs four items.
        viewHolder.menuToolBar.getMenu().getItem(2)
                .setVisible(track.isDownloadable());
        viewHolder.menuToolBar.getMenu().getItem(3).
                setVisible(track.isHasLyrics());

        viewHolder.menuToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The listener is read at click time, so it must be set before a tap.
                listener.onMenuClick(menuItem.getItemId(), track);
                return true;
            }
        });
    }

    private OnMenuClickListener listener;

    public void setOnMenuClickListener(OnMenuClickListener listener){
        this.listener = listener;
    }

    public interface OnMenuClickListener {
        void  onMenuClick(int menuItemID, Track track);
    }


}
