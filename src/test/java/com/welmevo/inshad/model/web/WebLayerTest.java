/*
 * Calls each web method directly, without screens, and records what its listener gets in one list.
 * Each test waits for the list to grow before the next call, so entries sit in call order. The
 * last test feeds envelopes to a response listener by hand, to check how success, failure messages
 * and the API version are sorted among the callbacks.
 */
package com.welmevo.inshad.model.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welmevo.inshad.ServerTestCase;
import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.entities.Search;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.enums.TrackUrlUsingType;
import com.welmevo.inshad.model.envelopes.TrackEnvelope;
import com.welmevo.inshad.model.web.webmethods.AppResponseListener;
import com.welmevo.inshad.model.web.webmethods.album.GetAlbumWebMethod;
import com.welmevo.inshad.model.web.webmethods.notification.RegisterFcmTokenWebMethod;
import com.welmevo.inshad.model.web.webmethods.search.SearchLibraryWebMethod;
import com.welmevo.inshad.model.web.webmethods.track.GetAlbumTracksWebMethod;
import com.welmevo.inshad.model.web.webmethods.track.GetTrackLinkWebMethod;
import com.welmevo.library.http.Retrofit.StandardWebService;
import com.welmevo.library.model.entities.Html;
import com.welmevo.library.model.web.webmethods.GetAbout4UmmahWebMethod;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Each kind of call, through the app's web methods and listeners, against the replacement server.
 */
public class WebLayerTest extends ServerTestCase {
    /**
     * Holds successes and errors alike. JUnit makes a new test instance per method, so the list
     * starts empty in each test.
     */
    private final List<Object> results = new ArrayList<>();

    @Test
    public void listOfAlbumTracksIsPaged() {
        GetAlbumTracksWebMethod method = new GetAlbumTracksWebMethod(1, new GetAlbumTracksWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Track> tracks) {
                results.add(tracks);
            }

            @Override
            public void onError(String... errorMessages) {
                results.add(errorMessages);
            }
        });
        // Album 1 has three tracks. With the first argument kept at 2, the second argument picks
        // page 1, two tracks, or page 2, the one left.
        method.invoke(2, 1);
        waitFor(() -> results.size() == 1);
        method.invoke(2, 2);
        waitFor(() -> results.size() == 2);
        List<Track> first = (List<Track>) results.get(0);
        assertEquals(2, first.size());
        assertEquals("The Full Moon Rose", first.get(0).getNames().getStringEN());
        assertEquals("The Full Moon", first.get(0).getAlbumName());
        assertEquals(1, ((List<Track>) results.get(1)).size());
        // The same page asked again holds the same tracks.
        method.invoke(2, 1);
        waitFor(() -> results.size() == 3);
        // Compared as sets, so the order within the page isn't checked.
        assertEquals(new HashSet<>(first), new HashSet<>((List<Track>) results.get(2)));
    }

    @Test
    public void oneAlbumAndAnIdTheServerDoesNotHold() {
        GetAlbumWebMethod.MethodResultListener listener = new GetAlbumWebMethod.MethodResultListener() {
            @Override
            public void onComplete(Album album) {
                results.add(album);
            }

            @Override
            public void onError(String... errorMessages) {
                results.add(errorMessages);
            }
        };
        // Id 0 isn't held by the server and comes back through onError with the message Not found,
        // while id 3 completes.
        new GetAlbumWebMethod(0, listener).invoke();
        waitFor(() -> results.size() == 1);
        new GetAlbumWebMethod(3, listener).invoke();
        waitFor(() -> results.size() == 2);
        assertArrayEquals(new String[]{"Not found"}, (String[]) results.get(0));
        Album album = (Album) results.get(1);
        assertEquals(2, album.getProducerID());
        assertEquals(2, album.getTracksNumber());
    }

    @Test
    public void trackLinkByTypeAndNoneToDownloadATrackThatCantBe() {
        GetTrackLinkWebMethod.MethodResultListener listener = new GetTrackLinkWebMethod.MethodResultListener() {
            @Override
            public void onComplete(String url) {
                results.add(url);
            }

            @Override
            public void onError(String... errorMessages) {
                // Only the first message is kept, so every entry here is a String.
                results.add(errorMessages[0]);
            }
        };
        // Track 4 has a streaming link on the server's host, and track 3 has none for downloading.
        new GetTrackLinkWebMethod(4, TrackUrlUsingType.Streaming, listener).invoke();
        waitFor(() -> results.size() == 1);
        new GetTrackLinkWebMethod(3, TrackUrlUsingType.Downloading, listener).invoke();
        waitFor(() -> results.size() == 2);
        assertEquals(server.getHost() + "/files/tracks/4.mp3", results.get(0));
        assertEquals("", results.get(1));
    }

    @Test
    public void searchFindsByEitherName() {
        new SearchLibraryWebMethod(new SearchLibraryWebMethod.MethodResultListener() {
            @Override
            public void onComplete(Search search) {
                results.add(search);
            }

            @Override
            public void onError(String... errorMessages) {
                results.add(errorMessages);
            }
        }).invoke("نور");
        waitFor(() -> results.size() == 1);
        Search search = (Search) results.get(0);
        // One Arabic query must match one track, one artist and one producer, and no album.
        assertEquals(1, search.getTrackList().size());
        assertEquals(1, search.getArtistList().size());
        assertEquals(1, search.getProducerList().size());
        assertEquals(0, search.getAlbumList().size());
    }

    @Test
    public void tokenIsPostedAndKept() {
        new RegisterFcmTokenWebMethod("token-1", new RegisterFcmTokenWebMethod.MethodResultListener() {
            @Override
            public void onComplete() {
                results.add("done");
            }

            @Override
            public void onError(String... errors) {
                results.add(errors);
            }
        }).invoke();
        waitFor(() -> results.size() == 1);
        assertEquals("done", results.get(0));
        // The server keeps the posted token, which is read back from it directly.
        assertTrue(server.getTokens().contains("token-1"));
    }

    @Test
    public void legacyAboutCall() {
        GetAbout4UmmahWebMethod method = new GetAbout4UmmahWebMethod();
        // This older method takes a single-result listener set after construction rather than
        // passed to its constructor.
        method.setListener(results::add);
        method.invoke();
        waitFor(() -> results.size() == 1);
        assertTrue(((Html) results.get(0)).getValue().contains("4Ummah"));
    }

    @Test
    public void envelopeRules() {
        AppResponseListener<TrackEnvelope> listener = new AppResponseListener<TrackEnvelope>() {
            @Override
            public void onSuccess(TrackEnvelope envelope) {
                results.add(envelope);
            }

            @Override
            public void onFailed(String... errors) {
                results.add(errors);
            }
        };
        // The version check listener records update in the same list, so its place among the
        // results shows when it fired.
        StandardWebService.setCheckApiVersionListener(() -> results.add("update"));
        TrackEnvelope failed = new TrackEnvelope();
        failed.setApiVersion(2);
        ArrayList<String> messages = new ArrayList<>();
        messages.add("Not found");
        failed.setApiMessages(messages);
        // onNext is called by hand, with no request: a failed envelope goes to onFailed with its
        // API messages.
        listener.onNext(failed);
        TrackEnvelope older = new TrackEnvelope();
        older.setApiVersion(1);
        older.setSuccess(true);
        // A successful envelope at version 1 reaches the version check listener and not onSuccess.
        // The failed one at version 2 didn't trigger it, so only two entries arrive.
        listener.onNext(older);
        assertArrayEquals(new String[]{"Not found"}, (String[]) results.get(0));
        assertEquals("update", results.get(1));
        assertEquals(2, results.size());
    }
}
