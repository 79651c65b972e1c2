package ga;

import okhttp3.Call;

/**
 * Stand-in for okhttp3's RealCall under the shrunk build's name, holding the real call:
 * new d_2(client, request, false) = client.newCall(request), r(callback) = enqueue, v = whether
 * the call was canceled when this was made.
 */
public final class d_2 {

    public final Call call;
    public final boolean v;

    public d_2(ca.v_2 client, ca.x_2 request, boolean forWebSocket) {
        this(client.client.newCall(request.request));
    }

    public d_2(Call call) {
        this.call = call;
        this.v = call.isCanceled();
    }

    public void r(ca.f_2 callback) {
        call.enqueue(callback);
    }
}
