/*
 * Base for Binder proxies. A subclass gets a request parcel from createRequestParcel that is
 * already tagged with the interface descriptor, writes its arguments into it, and passes it to
 * transact with a method code. transact makes a synchronous call (flag 0) and returns the reply
 * for the caller to read and recycle.
 */
package abcd;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for Binder proxies, built on top of a call to IBinder.transact.
 */
public class BinderClient implements IInterface {

    private final IBinder binder;

    private final String descriptor;

    public BinderClient(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    /**
     * The data parcel is always recycled here, so callers must not touch it afterwards; the reply
     * is recycled only on failure. readException rethrows any exception the remote side wrote into
     * the reply.
     */
    public final Parcel transact(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } catch (RemoteException e) {
            reply.recycle();
            // Passed on unchecked, the method declares no checked exceptions
            throw BinderClient.<RuntimeException>sneakyThrow(e);
        } finally {
            data.recycle();
        }
        return reply;
    }

    public final Parcel createRequestParcel() {
        Parcel requestParcel = Parcel.obtain();
        requestParcel.writeInterfaceToken(this.descriptor);
        return requestParcel;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
