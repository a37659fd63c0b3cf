/*
 * Reads the Google advertising ID by binding to the Play services identifier service and speaking
 * its binder protocol directly. getGoogleAdId binds with an AdIdServiceConnection, waits for the
 * binder, and wraps it in an AdIdServiceProxy. It asks whether tracking is limited, fetches the ID
 * only when it is not, and unbinds in a finally block. Every method first offers its call to
 * PatchProxy with the class's changeQuickRedirect; when the result reports isSupported, that
 * result is returned and the body is skipped.
 */
package com.jalnoren.aiolos.adid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;

import com.jalnoren.aiolos.AiolosConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns an empty string when AiolosConfig disallows collection, when binding fails, or when
     * tracking is limited. On the main thread it returns a fixed message instead, because
     * getBinder would block the thread that delivers onServiceConnected.
     */
    public static String getGoogleAdId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "do(Context)", new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!AiolosConfig.getInstance().isAllowToCollectGoogleAdId()) {
            return "";
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            return "Cannot call in the main thread, You must call in the other thread";
        } else {
            // bind to the Google Play services advertising id service and query it over the binder
            AdvertisingIdHelper.AdIdServiceConnection connection = new AdvertisingIdHelper.AdIdServiceConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            String adId = "";
            // Flag 1 is Context.BIND_AUTO_CREATE; a false return skips the query and leaves adId
            // empty.
            if (context.bindService(intent, connection, 1)) {
                try {
                    // getBinder waits here until the main-thread onServiceConnected callback
                    // supplies the binder.
                    AdvertisingIdHelper.AdIdServiceProxy proxy = new AdvertisingIdHelper.AdIdServiceProxy(connection.getBinder());
                    // The argument true travels as int 1 in the request parcel; if the service
                    // reports tracking as limited, adId stays empty.
                    if (!proxy.isAdTrackingLimited(true)) {
                        adId = proxy.getAdId();
                    }
                } finally {
                    // Unbinding in finally releases the connection even when a transaction throws.
                    context.unbindService(connection);
                }
            }

            return adId;
        }
    }

    /**
     * Client side of the identifier service's binder interface. Each call writes the interface
     * token, transacts with a fixed code (1 for the ID, 2 for the limit flag), rethrows any remote
     * exception, then reads the reply.
     */
    private static final class AdIdServiceProxy implements IInterface {
        public static ChangeQuickRedirect changeQuickRedirect;
        private IBinder binder;

        public AdIdServiceProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        public String getAdId() {
            try {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                } else {
                    // Both parcels come from the pool and are recycled in finally whether or not
                    // the transaction succeeds.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    String adId;
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        this.binder.transact(1, data, reply, 0);
                        // readException throws any exception the service wrote into the reply,
                        // before the payload is read.
                        reply.readException();
                        adId = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return adId;
                }
            } catch (Throwable thrown) {
                // Checked exceptions such as RemoteException propagate unchanged instead of being
                // wrapped.
                throw rethrow(thrown);
            }
        }

        public boolean isAdTrackingLimited(boolean paramBoolean) {
            try {
                // The boolean is boxed as a Byte, 1 or 0, for the patch proxy's argument array.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(paramBoolean ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "do(boolean)", new Class[]{Boolean.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                } else {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    boolean limited;
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        data.writeInt(paramBoolean ? 1 : 0);
                        this.binder.transact(2, data, reply, 0);
                        reply.readException();
                        // A reply int of 0 means not limited; any other value, such as 1, means
                        // limited.
                        if (reply.readInt() == 0) {
                            limited = false;
                            return limited;
                        }

                        limited = true;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return limited;
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is unchecked, so the original throwable leaves as is; the
            // RuntimeException return type only lets callers write throw rethrow(...).
            throw (T) thrown;
        }
    }

    /**
     * Hands the service binder from the main-thread callback to the waiting caller through a
     * one-slot blocking queue. getBinder may be called once per connection; a second call throws
     * IllegalStateException.
     */
    private static final class AdIdServiceConnection implements ServiceConnection {
        public static ChangeQuickRedirect changeQuickRedirect;
        boolean bound = false;
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue(1);

        public IBinder getBinder() {
            try {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], IBinder.class);
                if (result.isSupported) {
                    return (IBinder) result.result;
                } else if (this.bound) {
                    throw new IllegalStateException();
                } else {
                    this.bound = true;
                    // take has no timeout. The flag is set before waiting, so a repeated call
                    // fails at once instead of blocking on an empty queue.
                    return (IBinder) this.binderQueue.take();
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (!PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, "onServiceConnected(ComponentName,IBinder)", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
                try {
                    // The capacity-one queue holds this binder until getBinder takes it.
                    this.binderQueue.put(service);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        // rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Same unchecked rethrow as in AdIdServiceProxy, so checked exceptions from take pass
            // through unwrapped.
            throw (T) thrown;
        }
    }
}
