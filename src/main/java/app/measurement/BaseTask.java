package app.measurement;

import app.common.Checks;

import java.util.concurrent.ScheduledFuture;

/**
 * Work run on the scheduler's thread after a delay. Scheduling again replaces the earlier schedule.
 */
public abstract class BaseTask {
    public final MeasurementRuntime runtime;
    public ScheduledFuture<?> future;

    public BaseTask(MeasurementRuntime runtime) {
        Checks.checkNotNull(runtime);
        this.runtime = runtime;
    }

    public abstract void runTask();

    public final void schedule(long delayMillis) {
        cancel();
        this.future = this.runtime.scheduler.schedule(this::runTask, delayMillis);
    }

    public final void cancel() {
        if (this.future != null) {
            this.future.cancel(false);
            this.future = null;
        }
    }
}
