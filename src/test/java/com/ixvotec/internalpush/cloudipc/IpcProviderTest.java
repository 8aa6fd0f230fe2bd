/*
 * Tests IpcProvider's bridge between the app and the ":service" process inside one Robolectric
 * JVM. setUp creates the real provider and then registers a wrapper under the same authority. The
 * wrapper copies each insert's values into request and forwards the call under the service process
 * name through asService. Each test calls a client API, ServiceConfigManager or SyncIpcProvider,
 * and checks both the returned value and the fields recorded from the insert that carried the
 * call.
 */
package com.ixvotec.internalpush.cloudipc;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * One JVM plays both processes: the test runs as the app's process, and IpcProvider's calls run
 * as the ":service" process the manifest gives it. ServiceConfigManager keeps the context of the
 * first test that builds it, so the test that reads its preferences file comes first by name.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IpcProviderTest {
    /**
     * The wrapper is registered under this authority, so only inserts sent to it are recorded in
     * request.
     */
    private static final String AUTHORITY = "com.beldano.taptapdashinnerpush_ipcprovider";
    private Context context;
    private String serviceProcess;
    /**
     * Holds the values of the last insert. It stays null until an insert arrives, and the getAs
     * calls on it would then throw.
     */
    private ContentValues request;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        serviceProcess = context.getPackageName() + ":service";
        // The registration below replaces the resolver's entry for this authority, so callers
        // reach the wrapper, which calls this provider directly.
        IpcProvider provider = Robolectric.setupContentProvider(IpcProvider.class, AUTHORITY);
        ShadowContentResolver.registerProviderInternal(AUTHORITY, new ContentProvider() {
            @Override public Uri insert(Uri uri, ContentValues values) {
                // The values are copied before forwarding, so the record keeps what the caller
                // sent even if the provider changes the map.
                request = new ContentValues(values);
                return asService(() -> provider.insert(uri, values));
            }
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri uri) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @Test
    public void configValueIsKeptByTheServiceProcessAndReadBack() {
        // The manager is first obtained while Application.getProcessName reports the service
        // process, then again as the app process.
        asService(() -> ServiceConfigManager.getInstanse(context));
        ServiceConfigManager manager = ServiceConfigManager.getInstanse(context);
        manager.setStringValue(ServiceConfigManager.KEY_CLOUD_LANGUAGE, "de");
        // The value must reach the service's preferences file, read here directly, and must also
        // come back through the manager. The default "en" would show a failed read.
        assertEquals("de", context.getSharedPreferences("openscreen_save_data_service", Context.MODE_PRIVATE)
                .getString(ServiceConfigManager.KEY_CLOUD_LANGUAGE, null));
        assertEquals("de", manager.getStringValue(ServiceConfigManager.KEY_CLOUD_LANGUAGE, "en"));
        // The ipc_id of the last insert must name the config manager's handler.
        assertEquals(Integer.valueOf(IpcProviderHandlerFactory.HANDLER_TYPE_SERVER_CFG_MGR), request.getAsInteger("ipc_id"));
    }

    @Test
    public void serviceCloudDataReachesTheClient() {
        System.setProperty("cloudconfig.data.1.open_screen", "on");
        try {
            // The property name follows cloudconfig.data, then the id, then the key; here the id
            // is 1 and the key is open_screen.
            assertEquals("on", ServiceConfigManager.getInstanse(context).getCloudData(1, "open_screen"));
        } finally {
            System.clearProperty("cloudconfig.data.1.open_screen");
        }
    }

    @Test
    public void setSdkEnabledReachesItsHandler() {
        PrintStream err = System.err;
        ByteArrayOutputStream handlerErrors = new ByteArrayOutputStream();
        // Errors are captured in a buffer, and System.err is restored in finally even if the call
        // throws.
        System.setErr(new PrintStream(handlerErrors));
        try {
            SyncIpcProvider.setSdkEnabled(true);
        } finally {
            System.setErr(err);
        }
        assertEquals(Integer.valueOf(IpcProviderHandlerFactory.HANDLER_TYPE_SYNC_IPC), request.getAsInteger("ipc_id"));
        assertEquals("setSdkEnabled", request.getAsString("method_name"));
        assertEquals(Boolean.TRUE, request.getAsBoolean("arg0"));
        // The handler prints any failure to find or call setSdkEnabled(boolean).
        assertEquals("", handlerErrors.toString());
    }

    /**
     * Runs call while Application.getProcessName reports the service process. The caller's name is
     * restored in finally, so a throwing call does not leave the test running as the service.
     */
    private <T> T asService(java.util.function.Supplier<T> call) {
        String caller = Application.getProcessName();
        ShadowApplication.setProcessName(serviceProcess);
        try {
            return call.get();
        } finally {
            ShadowApplication.setProcessName(caller);
        }
    }
}
