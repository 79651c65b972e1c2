package interceptor;

import com.obvezo.cuneotrekking.MainApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Names the app and its version code in the User-Agent of every request, e.g. "CuneoTrekking/18946";
 * the server answers an outdated version with its force-upgrade error.
 */
public final class UserAgentInterceptor implements Interceptor {

    public final String appName;

    public UserAgentInterceptor(String appName) {
        this.appName = appName;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Stays 0 when the package lookup fails, giving e.g. "CuneoTrekking/0".
        long versionCode = 0;
        try {
            versionCode = MainApplication.appContext.getPackageManager()
                    .getPackageInfo(MainApplication.appContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // no version: the name alone
        }
        // header() replaces any User-Agent the request already carried.
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", appName + "/" + versionCode).build());
    }
}
