package app.connection;

/**
 * Stand-in for Play services' internal request base under the shrunk build's name
 * (com.google.android.gms.common.api.internal.zai, whose members the library keeps hidden): the
 * request type it was made with.
 */
public abstract class RequestBase {

    public final int type;

    public RequestBase(int type) {
        this.type = type;
    }
}
