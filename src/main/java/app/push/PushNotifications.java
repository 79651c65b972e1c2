package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.obvezo.cuneotrekking.MainActivity;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point for push notifications.
 * It holds an {@link ApiClient} which performs the communication with the push notification server, and listens for
 * tokens broadcast locally.
 */
public final class PushNotifications {

    /**
     * RegistrationClient.register and both callback adapters read this field and pass it to
     * Intrinsics.checkNotNull, so it must be assigned before any of them runs.
     */
    public static PushNotifications instance;

    public static final String TAG;
    static {
        // Class.toString adds a "class " prefix, giving "class app.push.PushNotifications".
        String tag = PushNotifications.class.toString();
        Intrinsics.checkNotNullExpressionValue(tag, "PushNotifications::class.java.toString()");
        TAG = tag;
    }

    public final ApiClient registrar;
    public final Context context;

    public PushNotifications(Config config) {
        // Reacts only to the "tokenReceiver" action. A broadcast without a "token" extra is
        // ignored. The token is sent as both the current and the previous token, with no callback.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                Log.d(PushNotifications.TAG, "onReceive()");
                if (Intrinsics.areEqual(intent.getAction(), "tokenReceiver")) {
                    String token = intent.getStringExtra("token");
                    if (token != null) {
                        RegistrationClient.register(token, token, null);
                    }
                }
            }
        };
        this.context = config.context;
        this.registrar = new ApiClient(config);
        // Registers the receiver with the local broadcast manager.
        IntentFilter filter = new IntentFilter("tokenReceiver");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, filter);
    }

    /**
     * Class representing configuration options to be passed when initializing the SDK
     *
     */
    public static final class Config {
        /**
         * ApiClient copies these values when it is built, so changing a Config afterwards does not
         * affect the client already made from it.
         */
        public final Context context;
        public final String baseUrl;
        /** Path segment of the API endpoints; defaults to "pnfw". */
        public String platform;
        public String clientSecret;
        public String clientId;

        /**
         * @param context    the application's {@link Context}
         * @param baseUrl    the base url for the API endpoints
         */
        public Config(
                Context context,
                String baseUrl)
        {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
            this.context = context;
            this.baseUrl = baseUrl;
            this.platform = "pnfw";
        }
    }

    /**
     * Registers a token with the push notification server.
     *
     * @param token         the FCM token to register
     * @param previousToken the previous token that should be replaced by the current one
     * @param callback      optional callback for getting notified when the registration has been successful or failed
     */
    public static final class RegistrationClient {

        /**
         * Sends a form POST to platform + "/register/" under baseUrl; the default platform gives
         * "pnfw/register/". The call is enqueued, and its outcome is posted to the main thread by
         * RegistrationResponseHandler.
         */
        public static Call register(
                String token,
                String previousToken,
                PushNotifications.RegistrationCallback callback) {
            Intrinsics.checkNotNullParameter(token, "token");
            PushNotifications instance = PushNotifications.instance;
            Intrinsics.checkNotNull(instance);
            PushNotifications pushNotifications = instance;
            RegistrationCallbackAdapter callbackAdapter =
                    new RegistrationCallbackAdapter(callback, token);

            ApiClient api = pushNotifications.registrar;
            String baseUrl = api.baseUrl;
            HttpUrl baseHttpUrl = HttpUrl.parse(baseUrl);
            // baseUrl must be a URL that HttpUrl.parse accepts, because its result goes straight
            // to Intrinsics.checkNotNull.
            Intrinsics.checkNotNull(baseHttpUrl);
            HttpUrl.Builder builder = baseHttpUrl.newBuilder();
            builder.addPathSegments(api.platform + "/register/");
            HttpUrl build = builder.build();
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("os", api.osName);
            formBuilder.add("token", token);
            // Sends only the language code of the default locale, such as "en" for English, not
            // the region.
            String lang = Locale.getDefault().getLanguage();
            Intrinsics.checkNotNullExpressionValue(lang, "getDefault().language");
            formBuilder.add("lang", lang);
            // prevToken is left out entirely when there is no previous token.
            if (previousToken != null) {
                formBuilder.add("prevToken", previousToken);
            }
            FormBody formBody = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(build);
            requestBuilder.method("POST", formBody);
            Request request = requestBuilder.build();

            OkHttpClient httpClient = api.httpClient;
            Call call = httpClient.newCall(request);
            call.enqueue(new RegistrationResponseHandler(api, callbackAdapter));
            return call;
        }
    }

    /**
     * Callback notified about the outcome of an unregistration request.
     */
    public interface UnregisterCallback {

        void onUnregisterFailed(String error);

        void onUnregistered();
    }

    /**
     * Callback notified about whether the registration succeeded or failed.
     */
    public interface RegistrationCallback {

        void onSuccess();

        void onFailure(String error);
    }

    /**
     * Client for communicating with the Push API
     *
     */
    public static final class ApiClient {

        public final Handler mainHandler;
        public final String baseUrl;
        public final OkHttpClient httpClient;
        public final String platform;
        public final String osName;
        public final AtomicReference tokenRef;

        /**
         * Interceptors are added in order: headers, then the token from tokenRef, then optional
         * client credentials. tokenRef starts empty.
         */
        public ApiClient(Config config) {
            this.baseUrl = config.baseUrl;
            this.platform = config.platform;
            // Bound to the main looper so the response handlers deliver callbacks on the main
            // thread.
            this.mainHandler = new Handler(config.context.getMainLooper());
            this.osName = "Android";
            this.tokenRef = new AtomicReference();
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            AcceptJsonInterceptor headersInterceptor = new AcceptJsonInterceptor();
            AuthorizationInterceptor tokenInterceptor = new AuthorizationInterceptor(this.tokenRef);
            List<Interceptor> interceptors = httpClientBuilder.interceptors();
            interceptors.add(headersInterceptor);
            interceptors.add(tokenInterceptor);
            // The credentials interceptor is added only when both clientId and clientSecret are
            // non-empty. If either is empty, neither value is sent.
            boolean isTextEmpty =
                    TextUtils.isEmpty(config.clientSecret)
                            || TextUtils.isEmpty(config.clientId);

            if (!isTextEmpty) {
                String clientId = config.clientId;
                Intrinsics.checkNotNull(clientId);
                String clientSecret = config.clientSecret;
                Intrinsics.checkNotNull(clientSecret);
                interceptors.add(new ConsumerKeyInterceptor(clientId, clientSecret));
            }
            this.httpClient = httpClientBuilder.build();
        }

        /**
         * Parses an error message out of an API error response. If the body is not valid JSON, returns the response code
         * and message. On other errors, returns the exception's message.
         *
         */
        public static String parseError(ApiClient apiClient, Response response) {
            // The body must be JSON with an integer "error" and the strings "reason" and "detail".
            // If any of these is missing, the result falls back to response.code() and
            // response.message() joined by a space. Only "detail" is returned.
            String message;
            try {
                ResponseBody responseBody = response.body();
                Intrinsics.checkNotNull(responseBody);

                String jsonString = responseBody.string();
                JSONObject jsonObject = new JSONObject(jsonString);
                jsonObject.getInt("error");
                String reason = jsonObject.getString("reason");
                Intrinsics.checkNotNullExpressionValue(reason, "jsonObject.getString(\"reason\")");
                message = jsonObject.getString("detail");
                Intrinsics.checkNotNullExpressionValue(message, "jsonObject.getString(\"detail\")");

            } catch (JSONException e) {
                message = "" + response.code() + " " + response.message();
            } catch (Exception e) {
                String s = e.getLocalizedMessage();
                Intrinsics.checkNotNullExpressionValue(s, "{\n                e.localizedMessage\n            }");
                message = s;
            }
            return message;
        }
    }
}
