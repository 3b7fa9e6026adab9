/*
 * Robolectric tests of the catalog screen GiftActivity. They cover its list, pull-to-refresh, back
 * button and store links, and how it reports an empty catalog, an unreachable server and an HTTP
 * error. Each test builds a fresh activity and polls with waitFor, inherited from StandIns, until
 * loading settles. Custom answers come from a local HttpServer whose address goes into the static
 * GiftActivity.appLink before the activity is built.
 */
package com.cyralix.Activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralix.StandIns;
import com.cyralix.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GiftActivityTest extends StandIns {

    private GiftActivity open() {
        // setup runs create, start and resume, so any loading begun in onCreate is already under
        // way when the test gets the activity.
        return Robolectric.buildActivity(GiftActivity.class).setup().get();
    }

    /** Serves one answer on 127.0.0.1 and returns its address. */
    private String serve(int status, String body) throws Exception {
        // Port 0 lets the system choose a free port, which getAddress reads back for the returned
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The length is the string's char count, which equals its byte count for the ASCII
            // bodies used here.
            exchange.sendResponseHeaders(status, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/appLink.php";
    }

    @Test
    public void listsTheCatalogButThisAppAndRefreshesWithoutDuplicates() throws Exception {
        final GiftActivity activity = open();
        // Waits for the adapter and three laid-out rows; the hidden notice below confirms that
        // loading succeeded.
        waitFor(() -> activity.rv_Gift.getAdapter() != null && activity.rv_Gift.getChildCount() == 3);
        assertEquals(View.GONE, activity.tv_Internet.getVisibility());
        TextView name = activity.rv_Gift.getChildAt(0).findViewById(R.id.tv_itemgiftName);
        assertEquals("Sketch Photo", name.getText().toString());
        final ImageView icon = activity.rv_Gift.getChildAt(2).findViewById(R.id.iv_itemgiftImage);
        waitFor(() -> icon.getDrawable() != null);

        // SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
        // reflection fetches it to start a refresh without a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.srLayout_Gift)).onRefresh();
        waitFor(() -> !activity.srLayout_Gift.isRefreshing());
        // Still three after the refresh, so the reload replaces the list rather than appending to
        // it.
        assertEquals(3, activity.rv_Gift.getAdapter().getItemCount());

        activity.rLayout_Back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installOpensTheStoreOrElseItsWebPage() {
        GiftActivity activity = open();
        // The name argument is a package id; with no resolver checks, the first launch goes to the
        // market: Uri.
        activity.SelectItem1(null, "com.example.blur", 1);
        assertEquals(Uri.parse("market://details?id=com.example.blur"), shadowOf(activity).getNextStartedActivity().getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.example.blur");
        // With checkActivities on, only intents that resolve can start. Registering only the web
        // Uri makes the market intent fail, so the activity has to fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        activity.SelectItem1(null, "com.example.blur", 1);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void emptyCatalogAndErrorsKeepTheNotice() throws Exception {
        // appLink is static, so each assignment affects the activities opened after it, including
        // those in later tests in the same JVM.
        GiftActivity.appLink = serve(200, "{\"data\":[]}");
        final GiftActivity empty = open();
        waitFor(() -> empty.rv_Gift.getAdapter() != null);
        assertEquals(View.VISIBLE, empty.tv_Internet.getVisibility());

        // Port 9 on loopback has no listener here, so the connection fails and the network-error
        // toast appears.
        GiftActivity.appLink = "http://127.0.0.1:9/appLink.php";
        final GiftActivity offline = open();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, offline.tv_Internet.getVisibility());

        // Clears the previous toast so that the wait below sees only the new one.
        ShadowToast.reset();
        GiftActivity.appLink = serve(500, "");
        final GiftActivity failing = open();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("ServerError", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, failing.tv_Internet.getVisibility());
    }
}
