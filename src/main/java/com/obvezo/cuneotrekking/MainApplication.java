package com.obvezo.cuneotrekking;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.emoji2.text.m_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import ca.l_2;
import ca.r_2;

import app.hikes.PreferenceStore;
import app.hikes.TokenInterceptor;
import app.hikes.TrekkingApi;
import app.network.AppNameInterceptor;
import app.network.ContextInterceptor;
import app.push.PushClient;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import nb.a0_2;
import nb.b0_2;
import nb.s_2;
import nb.w_2;

public class MainApplication extends Application implements LifecycleObserver {

    public static boolean inBackground = true;

    public static Context appContext;

    public static FirebaseAnalytics analytics;

    @Override
    public final void onCreate() {
        super.onCreate();

        // Registers this class with the process lifecycle so inBackground follows whether any
        // activity is started.
        ProcessLifecycleOwner.r.o.a(this);
        appContext = getApplicationContext();

        ca.l_2 dispatcher = new l_2();
        // Allows a single request at a time
        synchronized (dispatcher) {
            // Sets the dispatcher to run one request at a time, so API calls are carried out in
            // order.
            dispatcher.a = 1;
        }
        dispatcher.c();

        ca.v_2.a_2 client = new ca.v_2.a_2();
        // The first timeout is 60 seconds; the other two are 30 seconds each.
        long timeout = 60;
        client.s = da.c_2.b(timeout, TimeUnit.SECONDS);
        timeout = 30;
        client.u = da.c_2.b(timeout, TimeUnit.SECONDS);
        client.t = da.c_2.b(timeout, TimeUnit.SECONDS);

        AppNameInterceptor appNameInterceptor = new AppNameInterceptor(getString(R.string.app_name));
        client.c.add(appNameInterceptor);
        ContextInterceptor contextInterceptor = new ContextInterceptor(appContext.getApplicationContext());
        client.c.add(contextInterceptor);
        // The token interceptor is set as the client's authenticator-style hook rather than added
        // to the interceptor list.
        client.g = new TokenInterceptor(appContext.getApplicationContext());
        client.a = dispatcher;

        ca.v_2 okHttpClient = new ca.v_2(client);

        w_2 platform = w_2.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        String baseUrlString = appContext.getString(R.string.base_url);
        Objects.requireNonNull(baseUrlString, "baseUrl == null");
        r_2 baseUrl = r_2.b_2.c(baseUrlString);
        List<String> pathSegments = baseUrl.g;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        p8.h_2 gson = new p8.h_2();
        converterFactories.add(new ob.a_2(gson));
        Executor executor = platform.a();
        ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        nb.h_2 defaultCallAdapterFactory = new nb.h_2(executor);
        // On platforms that flag Java 8 support, an extra call adapter factory goes in front of
        // the default one that runs on the platform executor.
        allCallAdapterFactories.addAll(platform.a ? Arrays.asList(new nb.c_2.a_2[]{nb.e_2.a, defaultCallAdapterFactory}) : Collections.singletonList(defaultCallAdapterFactory));
        ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        // The built-in converter comes first, then Gson, then the platform's optional converter;
        // earlier factories take precedence.
        allConverterFactories.add(new nb.a_2());
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(platform.a ? Collections.singletonList(s_2.a) : Collections.emptyList());
        b0_2 retrofit = new b0_2(okHttpClient, baseUrl, Collections.unmodifiableList(allConverterFactories), Collections.unmodifiableList(allCallAdapterFactories));

        // Validates the API interface before creating its proxy
        if (!TrekkingApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Walks the API interface and all its super-interfaces; any generic one is rejected
        // because Retrofit cannot resolve type parameters.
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
        // With eager validation every non-static method is parsed now, skipping default methods on
        // Java 8 platforms, so bad annotations fail at startup.
        if (retrofit.f) {
            w_2 eagerPlatform = w_2.c;
            for (Method method : TrekkingApi.class.getDeclaredMethods()) {
                if ((!eagerPlatform.a || !method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        TrekkingApi api = (TrekkingApi) Proxy.newProxyInstance(TrekkingApi.class.getClassLoader(), new Class[]{TrekkingApi.class}, new a0_2(retrofit));
        // The proxy is stored in a static field, so any code reaching it shares one client and its
        // single-request dispatcher.
        m_2.g = api;

        ya.c_2 configuration = ya.a_2.r();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        ((ya.b_2) configuration).i(appContext, defaultSharedPreferences);

        analytics = FirebaseAnalytics.getInstance(this);

        PushClient.Builder apiClientBuilder = new PushClient.Builder(this, getString(R.string.base_url));
        apiClientBuilder.path = "wp-json/pnfw/v1";
        String consumerKey = getString(R.string.api_consumer_key);
        String consumerSecret = getString(R.string.api_consumer_secret);
        apiClientBuilder.consumerKey = consumerKey;
        apiClientBuilder.consumerSecret = consumerSecret;
        PushClient.instance = new PushClient(apiClientBuilder);
        String authToken = PreferenceStore.getInstance(this).tokenPreferences.getString("access_token", null);
        // A token saved from an earlier session is put on the push client as a Bearer header, so
        // push calls are authorized without logging in again.
        if (authToken != null) {
            String concat = "Bearer ".concat(authToken);
            PushClient pushClient = PushClient.instance;
            pushClient.restClient.authorization.set(concat);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        MainApplication.inBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        MainApplication.inBackground = false;
    }

}
