package app.listeners;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvezo.cuneotrekking.MainApplication;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import app.events.PermissionsGrantedEvent;
import app.location.LocationTracker;
import app.location.QueryMapper;

/**
 * One class serves many callback interfaces; kind picks the branch each method takes, and a kind
 * outside a method's cases falls to its default branch.
 */
public final class DispatchHandler implements androidx.activity.result.b_2, u5.f_2, u5.e_2, n4.p_2.a_2,
        n8.f_2.a_2, v7.g_2, u5.a_2, v7.f_2 {

    public final int kind;

    public DispatchHandler(final int mHandlerKind) {
        this.kind = mHandlerKind;
    }

    @Override
    public Object a(v7.w_2 container) {
        switch (kind) {
            case 0:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 1:
                return w7.l_2.INSTANCE;
            case 2:
                return TransportRegistrar.a(container);
            case 3:
                return FirebaseInstallationsRegistrar.a(container);
            case 4:
                return FirebaseMessagingRegistrar.a(container);
            default:
                Set infos = container.c(v7.v_2.a(n8.d_2.class));
                // Lazily create the shared registrar
                n8.c_2 registrar = n8.c_2.b;
                if (registrar == null) {
                    synchronized (n8.c_2.class) {
                        registrar = n8.c_2.b;
                        if (registrar == null) {
                            registrar = new n8.c_2();
                            n8.c_2.b = registrar;
                        }
                    }
                }
                return new n8.b_2(infos, registrar);
        }
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 5:
                SQLiteDatabase database = (SQLiteDatabase) o;
                // Returns only transport contexts that have at least one event, each row mapped
                // through QueryMapper(6).
                return (List) n4.p_2.M(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]), new QueryMapper(6));
            case 6:
                // Wraps the cause passed in as the exception for a database open that timed out.
                throw new o4.a_2("Timed out while trying to open db.", (Throwable) o);
            case 7:
                return ((Cursor) o).moveToNext();
            default:
                // Reads the first column of the next row as a long, or null when the cursor has no
                // more rows.
                Cursor cursor = (Cursor) o;
                if (cursor.moveToNext()) {
                    return cursor.getLong(0);
                } else {
                    return null;
                }
        }
    }

    @Override
    public List b(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }

    @Override
    public void c(final Object object) {
        switch (kind) {
            case 0:
                final Boolean isGranted = (Boolean) object;
                // Starts tracking as soon as permission is granted, with no background-location
                // step, then notifies listeners.
                if (isGranted) {
                    LocationTracker.getInstance(MainApplication.appContext).startMonitoring();
                    ra.b_2.b().e(new PermissionsGrantedEvent());
                }
                break;
            default:
                final androidx.activity.result.a_2 result = (androidx.activity.result.a_2) object;
                break;
        }
    }

    @Override
    public void d(Object o) {
        final Void aVoid = (Void) o;
        Log.d("c", "Geofences removed");
    }

    @Override
    public Object e(u5.i_2 task) {
        switch (kind) {
            case 12:
                // Kind 12 yields 403; every other kind yields -1.
                return 403;
            default:
                return -1;
        }
    }

    @Override
    public String f(Context context) {
        switch (kind) {
            case 9:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // An empty string stands in when application info is missing.
                return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
            default:
                String installerPackageName = context.getPackageManager()
                        .getInstallerPackageName(context.getPackageName());
                // An empty string is returned when no installer is recorded.
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
        }
    }

    @Override
    public void g(final Exception e) {
        final String errorMessage = "Failed to add geofences: "
                + e.getLocalizedMessage();
        Log.e("c", errorMessage);
    }
}
