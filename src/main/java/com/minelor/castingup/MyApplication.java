/*
 * Application subclass that, when the process starts, stores itself and its context in static
 * fields and starts OneSignal, NetworkClient, Firebase and Mobile Ads. On first launch only, it
 * also passes the "preference" SharedPreferences to AppUtils.fetchConfig. It keeps an in-memory ad
 * counter, reset on each process start, that callers poll through shouldShowAd.
 */
package com.minelor.castingup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.minelor.castingup.util.AppUtils;

import network.client.NetworkClient;

public class MyApplication extends MultiDexApplication {

    private static MyApplication instance;
    private static Context appContext;

    private int adCounter = 4;

    public static Context getAppContext() {
        return appContext;
    }

    public synchronized static MyApplication getInstance() {
        return instance;
    }

    //true alla prima chiamata e poi una volta ogni quattro
    public boolean shouldShowAd()
    {
        // Trace from the initial 4: call 1 resets the counter to 0 and returns true, calls 2 to 4
        // raise it to 1, 2 and 3 and return false, and call 5 finds 3 and returns true again.
        if(adCounter>=3)
        {
            adCounter = 0;
            return true;
        }
        adCounter++;
        return false;
    }


    @Override
    @SuppressLint("MissingPermission")
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // OneSignal Initialization
        Log.v("OneSignal", "Initializing OneSignal");
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // Any exception from reading the device state, a null state included, is only logged, so
        // startup goes on.
        try { Log.d("OneSignal", "userid" + "=" + OneSignal.getDeviceState().getUserId());
        } catch (Exception e) {
            Log.e("OneSignal", e.getMessage());
        }

        NetworkClient.initialize(getApplicationContext());

        //controllo se è la prima volta che parte l'app
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The key defaults to false and is set to true right after the fetch, so a true value
        // means the app has already run, and the fetch happens only while the key is missing.
        boolean firstTime = prefs.getBoolean("firstTime", false);
        if (!firstTime) {
            AppUtils.fetchConfig(appContext, getSharedPreferences("preference", MODE_PRIVATE));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("firstTime", true);
            editor.apply();
        }

        FirebaseApp.initializeApp(this);

        FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this, getString(R.string.admod_app_id));
    }
}
