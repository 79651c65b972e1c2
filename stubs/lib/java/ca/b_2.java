package ca;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Stand-in for okhttp3.Authenticator under the shrunk build's name: b(route, response) =
 * authenticate, in their stand-ins; OkHttp calls the real method.
 */
public interface b_2 extends Authenticator {

    x_2 b(e0_2 route, b0_2 response) throws IOException;

    @Override
    default Request authenticate(Route route, Response response) throws IOException {
        x_2 request = b(new e0_2(route), new b0_2(response));
        return request != null ? request.request : null;
    }
}
