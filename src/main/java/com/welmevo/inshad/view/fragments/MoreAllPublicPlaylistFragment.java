/*
 * Shows public playlists as image cards in a grid sized by UiHelper.getGridColumnNumber1.
 * onPrepareData builds the web method with a listener, and each onFetchData call requests 20
 * playlists for the given page, passing an empty string as the third argument. Each result becomes
 * an ImageAndTextItem with the playlist's ID, name and host-prefixed image URL. A tap opens the
 * playlist through IntentHelper using that ID.
 */
package com.welmevo.inshad.view.fragments;

import com.welmevo.inshad.model.entities.Playlist;
import com.welmevo.inshad.model.web.webmethods.playlist.GetPublicPlaylistsWebMethod;
import com.welmevo.inshad.view.listitems.ImageAndTextItem;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

public class MoreAllPublicPlaylistFragment extends CardsGridFragment {
    /**
     * Built in onPrepareData and used by every onFetchData call.
     */
    private GetPublicPlaylistsWebMethod webMethod;

    public MoreAllPublicPlaylistFragment() {
    }

    public static MoreAllPublicPlaylistFragment newInstance() {
        return new MoreAllPublicPlaylistFragment();
    }

    @Override
    protected int getObjectCountInRow() {
        return UiHelper.getGridColumnNumber1();
    }

    @Override
    protected void onPrepareData() {
        webMethod = new GetPublicPlaylistsWebMethod(new GetPublicPlaylistsWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Playlist> result) {
                List<AbstractItem> items = new ArrayList<>();
                if (result != null) {
                    for (int i = 0; i < result.size(); i++) {
                        // The image path is appended to the host URI, so each card gets a full
                        // image address.
                        items.add(new ImageAndTextItem()
                                .withID(result.get(i).getId())
                                .withText(result.get(i).getName())
                                .withImage(ApplicationManager.getWebValues().getHostUri() + result.get(i).getImageUrl()));
                    }
                }
                onDisplayObjects(items);
            }

            @Override
            public void onError(String... errorMessages) {
                // On failure null is passed instead of an empty list.
                onDisplayObjects(null);
            }
        });
    }

    @Override
    protected void onFetchData(int page) {
        // 20 playlists per page.
        webMethod.invoke(20, page, "");
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int position) {
        // The cast holds because the listener only ever adds ImageAndTextItems to this list.
        IntentHelper.startPlaylistActivity(getActivity(), ((ImageAndTextItem) item).id);
    }
}
