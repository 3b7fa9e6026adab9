/*
 * Loads a catalog of other apps as JSON over HTTP and shows it as a tappable list, where a tap
 * opens the app's store page. onCreate builds the views and starts the first load, and a
 * swipe-to-refresh clears the list and loads again. getAppList posts a Volley GET whose success
 * callback parses the entries into nexAppList and rebuilds the adapter, while the error callback
 * shows a toast for the failure type. The list and the request queue are shared across loads, and
 * the queue is stopped in onDestroy.
 */
package com.cyralix.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyralix.Adapter.GiftAdapter;
import com.cyralix.R;
import com.cyralix.Utils.NexApp;
import com.cyralix.Utils.RecyclerViewItemClickListener1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftActivity extends AppCompatActivity implements View.OnClickListener, RecyclerViewItemClickListener1{

    /**
     * Address of the app catalog. A run or test points it at the stand-in server on this machine.
     */
    public static String appLink = "https://www.appcatalog.example/appLink.php";

    /**
     * Entries from each response are appended here, not replaced, and the same instance is handed
     * to every new adapter.
     */
    List<NexApp> nexAppList;
    RelativeLayout rLayout_Back;
    TextView tv_Internet;
    SwipeRefreshLayout srLayout_Gift;
    RecyclerView rv_Gift;
    GiftAdapter giftAdapter;
    GridLayoutManager gridLayoutManager;
    /**
     * One queue for every load of this screen, stopped when the screen is destroyed.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_gift);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        nexAppList = new ArrayList<>();
        rLayout_Back = findViewById(R.id.rLayout_giftBack);
        tv_Internet = findViewById(R.id.tv_giftInternet);
        srLayout_Gift = findViewById(R.id.srLayout_Gift);
        rv_Gift = findViewById(R.id.rv_Gift);

        rLayout_Back.setOnClickListener(this);
        rv_Gift.setNestedScrollingEnabled(false);
        // A grid with a span count of 1 lays the items out as a single vertical column.
        gridLayoutManager  = new GridLayoutManager(GiftActivity.this, 1, GridLayoutManager.VERTICAL, false);
        rv_Gift.setLayoutManager(gridLayoutManager);
        rv_Gift.setHasFixedSize(true);

        srLayout_Gift.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        srLayout_Gift.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before reloading because onResponse only appends, so
                // skipping this would show every entry twice after a refresh.
                srLayout_Gift.setRefreshing(true);
                nexAppList.clear();
                getAppList();
            }
        });
        getAppList();
    }

    public void getAppList(){
        srLayout_Gift.setRefreshing(true);
        // The message view is shown while loading and is hidden only after a response that yields
        // at least one entry, so after a failed request it stays visible.
        tv_Internet.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, appLink,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is stopped only inside this check, so a null response leaves
                        // it spinning.
                        if (response != null) {
                            srLayout_Gift.setRefreshing(false);
                            try {
                                // The expected body is an object whose "data" array holds objects
                                // with the keys appname, appimage and appurl. A missing key throws
                                // JSONException, which ends the loop at that entry. For example,
                                // if the third entry lacks "appimage", the first two are still
                                // kept and shown.
                                JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                                for (int i = 0; i <jsonArray.length() ; i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Skip this app itself
                                    if (!jsonObject.getString("appurl").equals("com.cyralix")){
                                        NexApp nexApp = new NexApp();
                                        nexApp.setAppname(jsonObject.getString("appname"));
                                        nexApp.setAppimage(jsonObject.getString("appimage"));
                                        nexApp.setAppurl(jsonObject.getString("appurl"));
                                        nexAppList.add(nexApp);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A fresh adapter is set on each response, so the list redraws from
                            // the top even though it is built on the same list object.
                            giftAdapter = new GiftAdapter(GiftActivity.this, nexAppList, GiftActivity.this);
                            rv_Gift.setAdapter(giftAdapter);

                            // This is also reached when the JSON failed to parse before any entry
                            // was added, which leaves the message visible.
                            if (nexAppList.isEmpty()){
                                tv_Internet.setVisibility(View.VISIBLE);
                            }else {
                                tv_Internet.setVisibility(View.GONE);
                            }
                        }
                    }
                },

                new Response.ErrorListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        srLayout_Gift.setRefreshing(false);
                        // TimeoutError and NoConnectionError are tested first because
                        // NoConnectionError is a subclass of Volley's NetworkError. If
                        // NetworkError came first, it would catch them with a different toast.
                        // Error types that match no branch show no toast.
                        if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError){
                            Toast.makeText(GiftActivity.this, "Check Internet Connection", Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof AuthFailureError) {
                            Toast.makeText(GiftActivity.this, "AuthFailureError", Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(GiftActivity.this, "ServerError", Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(GiftActivity.this, "NetworkError", Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof ParseError) {
                            Toast.makeText(GiftActivity.this, "ParseError", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                );
        // The queue is created lazily on the first load and then reused by every refresh, rather
        // than starting new worker threads for each request.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so no queued request is sent once the screen
        // is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the back layout registers this activity as its click listener, so other views never
        // reach this method.
        if (view == rLayout_Back){
            GiftActivity.this.finish();
        }
    }

    @Override
    public void SelectItem1(View view, String appurl, int position) {
        // appurl is treated as the package id. The market scheme opens an installed store app, and
        // the catch falls back to the store's web page when no activity handles that scheme.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appurl));
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+appurl));
            startActivity(browserIntent);
        }
    }
}
