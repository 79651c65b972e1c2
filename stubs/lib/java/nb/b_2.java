package nb;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Stand-in for retrofit2.Call under the shrunk build's name, holding the real call: Q = enqueue,
 * h() = execute(). FACTORY lets Retrofit return it from the API interface, with Retrofit's
 * default call adapter inside, so callbacks run on the callback executor.
 */
public final class b_2<T> implements Call<T> {

    /** Adapts Retrofit's calls to this type for API methods declared to return it. */
    public static final CallAdapter.Factory FACTORY = new CallAdapter.Factory() {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != b_2.class) {
                return null;
            }
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            // Retrofit's own adapter for Call<T>: callbacks through the callback executor.
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Call<Object>> calls = (CallAdapter<Object, Call<Object>>) retrofit
                    .nextCallAdapter(this, TypeToken.getParameterized(Call.class, responseType).getType(), annotations);
            return new CallAdapter<Object, b_2<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public b_2<Object> adapt(Call<Object> call) {
                    return new b_2<>(calls.adapt(call));
                }
            };
        }
    };

    public final Call<T> call;

    public b_2(Call<T> call) {
        this.call = call;
    }

    public void Q(Callback<T> callback) {
        call.enqueue(callback);
    }

    public z_2<T> h() throws IOException {
        return new z_2<>(call.execute());
    }

    @Override
    public Response<T> execute() throws IOException {
        return call.execute();
    }

    @Override
    public void enqueue(Callback<T> callback) {
        call.enqueue(callback);
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public b_2<T> clone() {
        return new b_2<>(call.clone());
    }

    @Override
    public Request request() {
        return call.request();
    }

    @Override
    public Timeout timeout() {
        return call.timeout();
    }
}
