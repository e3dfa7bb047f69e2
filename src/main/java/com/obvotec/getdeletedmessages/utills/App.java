/*
 * Keeps a static reference to the running Application, set in onCreate, and one Volley queue that
 * every caller of addToRequestQueue shares.
 */
package com.obvotec.getdeletedmessages.utills;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Application class: keeps the running instance and one Volley request queue for the app.
 */
public class App extends Application {

    public static App instance;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // The queue is created on the first request, not in onCreate, so an app that never sends a
        // request never builds one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
