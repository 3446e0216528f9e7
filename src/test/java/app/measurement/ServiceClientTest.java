/*
 * Robolectric tests of ServiceClient against StubMeasurementService. They cover requests made
 * before connect, the thread-waiting result mode, both result modes with no service bound, and the
 * two timeout tasks. Each test builds a runtime for app.one. onScheduler runs work on the worker
 * thread and waits up to five seconds for it. logged searches the captured log for the Measurement
 * tag by priority and message prefix.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.b1_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ServiceClientTest {
    private final StubMeasurementService service = new StubMeasurementService();
    private final MeasurementRuntime runtime = start("app.one");
    private final ServiceClient client = runtime.serviceClient;

    private static MeasurementRuntime start(String appId) {
        b1_2 settings = new b1_2();
        settings.t = appId;
        return new MeasurementRuntime(new RuntimeContext(new AppMetadata(RuntimeEnvironment.getApplication(), settings, null)));
    }

    private static boolean logged(int priority, String message) {
        return ShadowLog.getLogsForTag(Logger.TAG).stream()
                .anyMatch(item -> item.type == priority && item.msg.startsWith(message));
    }

    private void onScheduler(Runnable work) throws Exception {
        runtime.scheduler.run(work).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void receiverGetsTheAppsPropertiesAskedForBeforeConnect() throws Exception {
        // Two properties are stored for app.one and one for app.two; only app.one's should come
        // back.
        service.setPropertyBundle(new PropertyParcel("plan", "gold"), new RequestInfo("app.one"));
        service.setPropertyBundle(new PropertyParcel("visits", 4L), new RequestInfo("app.one"));
        service.setPropertyBundle(new PropertyParcel("plan", "other"), new RequestInfo("app.two"));
        CompletableFuture<Bundle> reply = new CompletableFuture<>();
        // Asked before connect, so the request is queued and runs when connect drains the queue.
        client.getUserProperties("event", "origin", false, reply::complete);
        client.connect(service);
        Bundle bundle = reply.get(5, TimeUnit.SECONDS);
        // A size of 2 shows that the app.two entry was left out.
        assertEquals(2, bundle.size());
        assertEquals("gold", bundle.getString("plan"));
        assertEquals(4L, bundle.getLong("visits"));
    }

    @Test
    public void waitingThreadGetsThePropertyList() throws Exception {
        service.setPropertyBundle(new PropertyParcel("score", 1.5), new RequestInfo("app.one"));
        client.connect(service);
        AtomicReference<List> holder = new AtomicReference<>();
        // The lock is taken before the request, so the notify that follows the result cannot
        // happen before wait begins.
        synchronized (holder) {
            client.getUserProperties(holder, "event", "origin", false);
            // wait releases the monitor while waiting, and gives up after 5 s if nothing notifies.
            holder.wait(5000);
        }
        // The list holds PropertyParcel entries with their raw values, here the Double 1.5.
        assertEquals(1.5, ((PropertyParcel) holder.get().get(0)).value);
    }

    @Test
    public void withNoServiceBothModesReplyEmptyAndLogAnError() throws Exception {
        CompletableFuture<Bundle> reply = new CompletableFuture<>();
        AtomicReference<List> holder = new AtomicReference<>();
        // These tasks run directly on the scheduler with no service bound, so they never go
        // through the queue.
        onScheduler(new UserPropertiesTask(client, "event", "origin", new RequestInfo("app.one"), false, reply::complete));
        onScheduler(new UserPropertiesTask(client, holder, "event", "origin", new RequestInfo("app.one"), false));
        assertTrue(reply.get().isEmpty());
        assertTrue(holder.get().isEmpty());
        // Each mode logs its own message; the list mode's text begins with (legacy).
        assertTrue(logged(Log.ERROR, "Failed to get user properties; not connected to service"));
        assertTrue(logged(Log.ERROR, "(legacy) Failed to get user properties; not connected to service"));
    }

    @Test
    public void idleTaskDisconnectsAndQueuedTaskWarns() throws Exception {
        // An unconnected request is queued and, as the first one, arms queuedTask.
        client.getUserProperties("event", "origin", false, bundle -> { });
        onScheduler(() -> assertNotNull(client.queuedTask.future));
        // runTask is called at once instead of waiting out the 60 s timeout.
        onScheduler(client.queuedTask::runTask);
        assertTrue(logged(Log.WARN, "Tasks have been queued for a long time"));

        // connect cancels queuedTask and arms idleTask.
        client.connect(service);
        onScheduler(() -> assertNotNull(client.idleTask.future));
        onScheduler(client.idleTask::runTask);
        // The idle task cleared boundService.
        assertNull(client.boundService);
        assertTrue(logged(Log.DEBUG, "Inactivity, disconnecting from the service"));
    }
}
