/*
 * Builds the process-wide services at startup and stores them in static fields. An OkHttp client
 * with timeouts, two interceptors, a token authenticator and a one-request dispatcher is wrapped
 * by Retrofit into the TrekkingApi proxy held in api. onCreate then loads osmdroid settings, gets
 * Firebase Analytics, and creates the push client from the same base URL, restoring a stored
 * access token as a Bearer value. A process lifecycle observer keeps inBackground in step with
 * whether the app has a started activity. The static fields are filled in onCreate, so code that
 * reads them must run after application start.
 */
package com.obvezo.cuneotrekking;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import app.hikes.PreferenceStore;
import app.hikes.TokenAuthenticator;
import app.hikes.TrekkingApi;
import app.push.PushNotifications;

import com.google.gson.Gson;

import com.google.firebase.analytics.FirebaseAnalytics;

import interceptor.RequestInterceptor;
import interceptor.UserAgentInterceptor;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.osmdroid.config.Configuration;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainApplication extends Application implements LifecycleObserver {

    /**
     * Starts as true and stays so until the first process ON_START.
     */
    public static boolean inBackground = true;

    /**
     * Null until onCreate runs.
     */
    public static Context appContext;

    public static FirebaseAnalytics analytics;

    public static TrekkingApi api;

    @Override
    public final void onCreate() {
        super.onCreate();

        // Registers this object for the process-wide ON_START and ON_STOP callbacks handled at the
        // end of the class.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appContext = getApplicationContext();

        // setMaxRequests limits only calls run through enqueue; synchronous execute calls are not
        // held back by it.
        Dispatcher dispatcher = new Dispatcher();
        // Allows a single request at a time, so API calls are carried out in order.
        dispatcher.setMaxRequests(1);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // One variable serves both values: 60 seconds to connect, then 30 seconds each for writes
        // and reads.
        long timeout = 60;
        clientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
        timeout = 30;
        clientBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
        clientBuilder.readTimeout(timeout, TimeUnit.SECONDS);

        UserAgentInterceptor userAgentInterceptor = new UserAgentInterceptor(getString(R.string.app_name));
        clientBuilder.addInterceptor(userAgentInterceptor);
        RequestInterceptor requestInterceptor = new RequestInterceptor(appContext.getApplicationContext());
        // Application interceptors run in the order added, user agent first, then the request
        // interceptor. OkHttp calls the authenticator only after a 401 response, to build a
        // retried request.
        clientBuilder.addInterceptor(requestInterceptor);
        // The token authenticator is set as the client's authenticator rather than added to the
        // interceptor list.
        clientBuilder.authenticator(new TokenAuthenticator(appContext.getApplicationContext()));
        clientBuilder.dispatcher(dispatcher);

        OkHttpClient okHttpClient = clientBuilder.build();

        String baseUrlString = appContext.getString(R.string.base_url);
        Objects.requireNonNull(baseUrlString, "baseUrl == null");
        HttpUrl baseUrl = HttpUrl.get(baseUrlString);
        List<String> pathSegments = baseUrl.pathSegments();
        // Requires a trailing slash: a base path of /api/ has segments [api, ""] and passes, while
        // /api has [api] and throws. HttpUrl.get has already thrown for a malformed URL.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                // Callbacks on the main thread, as Retrofit's Android platform does on a device
                .callbackExecutor(ContextCompat.getMainExecutor(this)).build();

        // Validates the API interface before creating its proxy
        if (!TrekkingApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Walks TrekkingApi and all its super-interfaces breadth-first. Any generic one fails, and
        // the message names it, adding the TrekkingApi name when the generic one is a parent.
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(TrekkingApi.class);
        while (!deque.isEmpty()) {
            Class service = (Class) deque.removeFirst();
            if (service.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(service.getName());
                if (service != TrekkingApi.class) {
                    builder.append(" which is an interface of ");
                    builder.append(TrekkingApi.class.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(deque, service.getInterfaces());
        }
        api = retrofit.create(TrekkingApi.class);

        // osmdroid reads its settings, including the base path that MainActivity clears on logout,
        // from the default shared preferences.
        Configuration.getInstance().load(appContext, PreferenceManager.getDefaultSharedPreferences(appContext));

        analytics = FirebaseAnalytics.getInstance(this);

        // The push client uses the same base_url as the API, with its own platform path and the
        // consumer key and secret as client credentials.
        PushNotifications.Config pushConfig = new PushNotifications.Config(this, getString(R.string.base_url));
        pushConfig.platform = "wp-json/pnfw/v1";
        String consumerKey = getString(R.string.api_consumer_key);
        String consumerSecret = getString(R.string.api_consumer_secret);
        pushConfig.clientId = consumerKey;
        pushConfig.clientSecret = consumerSecret;
        PushNotifications.instance = new PushNotifications(pushConfig);
        String authToken = PreferenceStore.getInstance(this).preferences.getString("access_token", null);
        // Restores a session that survived a restart; MainActivity sets this reference back to
        // null on logout.
        if (authToken != null) {
            PushNotifications.instance.registrar.tokenRef.set("Bearer " + authToken);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        // ProcessLifecycleOwner sends ON_STOP with a short delay after the last activity stops, so
        // this flag lags slightly behind.
        MainApplication.inBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        MainApplication.inBackground = false;
    }

}
