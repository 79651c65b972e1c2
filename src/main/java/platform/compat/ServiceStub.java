/*
 * Binder stub that is its own IInterface and registers the given descriptor so local callers get
 * this object back. Incoming transactions go to handleRequest when variant is 0 and to
 * handleFallback otherwise.
 */
package platform.compat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceStub extends Binder implements IInterface {

    // selects which handler serves incoming transactions
    public final int variant;

    public ServiceStub(String descriptor, int variant) {
        this.variant = variant;
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0x00FFFFFF are system transactions, such as interface or dump queries, which
        // Binder handles first. Codes at or below that must carry this descriptor's token, and
        // enforceInterface throws a SecurityException if they do not.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        if (this.variant == 0) {
            return this.handleRequest(code, data, reply);
        }
        return this.handleFallback(code, data, reply);
    }

    public boolean handleRequest(int code, Parcel data, Parcel reply) {
        throw null;
    }

    public boolean handleFallback(int code, Parcel data, Parcel reply) {
        switch (this.variant) {
            // Variant 1 reports each transaction as unhandled.
            case 1:
                return false;
            default:
                throw null;
        }
    }

}
