package com.welmevo.inshad.view.fragments;

import com.welmevo.library.view.fragments.GridFragment;

/**
 * A grid of cards: albums, artists, producers, playlists, videos and search results.
 */
public abstract class CardsGridFragment extends GridFragment {
}
