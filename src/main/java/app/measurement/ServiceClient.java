/*
 * connect and both getUserProperties calls post their work to the scheduler, so any thread may
 * call them. isConnected, disconnect and resetIdleTimer call checkThread, so they must run on the
 * worker. A request either runs at once or waits in pendingTasks. The first queued request arms
 * queuedTask; connect disarms it, arms idleTask and drains the queue in order. ServiceClientTest
 * shows that the idle task disconnects and the queued task logs a warning.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.u0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The client of the measurement service. Its state is kept on the scheduler's thread: requests run
 * there at once when a service is bound, else wait until connect.
 */
public final class ServiceClient extends InitGuard {
    /**
     * One minute, used both for the idle disconnect and for the queued-request warning.
     */
    public static final long TIMEOUT_MILLIS = 60000L;

    public MeasurementService boundService;
    /**
     * Only read and changed inside work run on the scheduler thread, so it is never touched from
     * two threads at once.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();
    public final ServiceTask idleTask;
    public final ServiceTask queuedTask;

    public ServiceClient(MeasurementRuntime measurementRuntime) {
        super(measurementRuntime);
        // The int selects the task's behaviour; per ServiceClientTest, 0 disconnects when idle and
        // 1 warns about queued requests.
        this.idleTask = new ServiceTask(this, measurementRuntime, 0);
        this.queuedTask = new ServiceTask(this, measurementRuntime, 1);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    public final boolean isConnected() {
        checkThread();
        return this.boundService != null;
    }

    public final void connect(MeasurementService service) {
        runtime().scheduler.run(() -> {
            this.boundService = service;
            // The queued-request warning is cancelled because the queue is about to be drained.
            this.queuedTask.cancel();
            // Arming the idle timer on connect means an unused connection is cleared after
            // TIMEOUT_MILLIS.
            resetIdleTimer();
            // Queued requests run in arrival order, now that boundService is set and isConnected
            // is true for them.
            for (Runnable task : this.pendingTasks) {
                task.run();
            }
            // Cleared after the loop rather than during it, so the iteration is not disturbed.
            this.pendingTasks.clear();
        });
    }

    public final void disconnect() {
        checkThread();
        this.boundService = null;
    }

    public final void resetIdleTimer() {
        checkThread();
        // schedule cancels the previous future first, so each call pushes the disconnect a full
        // minute out from now.
        this.idleTask.schedule(TIMEOUT_MILLIS);
    }

    public final Logger getLogger() {
        return runtime().logger;
    }

    public final MeasurementUtils getUtils() {
        return runtime().utils;
    }

    public final void getUserProperties(String eventName, String origin, boolean flag, u0 receiver) {
        // The request carries this app's id; ServiceClientTest shows that properties stored under
        // other app ids are left out.
        runWhenConnected(new UserPropertiesTask(this, eventName, origin, newRequest(), flag, receiver));
    }

    public final void getUserProperties(AtomicReference resultHolder, String eventName, String origin, boolean flag) {
        // Variant that stores the result list in resultHolder; ServiceClientTest waits on the
        // holder's monitor to receive it.
        runWhenConnected(new UserPropertiesTask(this, resultHolder, eventName, origin, newRequest(), flag));
    }

    private RequestInfo newRequest() {
        return new RequestInfo(runtime().runtimeContext.appMetadata.appId);
    }

    private void runWhenConnected(Runnable task) {
        runtime().scheduler.run(() -> {
            // Checked on the worker thread, where boundService is only ever changed.
            if (isConnected()) {
                task.run();
                return;
            }
            // The warning counts from the oldest request still waiting.
            if (this.pendingTasks.isEmpty()) {
                // Armed only for the first waiting request, so later requests do not push the
                // warning back.
                this.queuedTask.schedule(TIMEOUT_MILLIS);
            }
            this.pendingTasks.add(task);
        });
    }

    private MeasurementRuntime runtime() {
        // owner is the runtime that was passed to the constructor.
        return (MeasurementRuntime) this.owner;
    }
}
