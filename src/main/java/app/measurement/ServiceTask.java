/*
 * Runs one of two scheduled actions for a ServiceClient, chosen by taskType: type 0 disconnects an
 * idle connection, and any other type logs a warning about long-queued tasks.
 */
package app.measurement;

public final class ServiceTask extends BaseTask {

    public final int taskType;
    public final ServiceClient service;

    public ServiceTask(ServiceClient service, MeasurementRuntime measurementRuntime, int taskType) {
        super(measurementRuntime);
        this.taskType = taskType;
        this.service = service;
    }

    @Override
    public final void runTask() {
        switch (this.taskType) {
            case 0:
                ServiceClient service = this.service;
                // The connection check and disconnect must run on the scheduler thread, so
                // checkThread comes first; if not connected, nothing happens.
                service.checkThread();
                if (service.isConnected()) {
                    service.getLogger().debug.log("Inactivity, disconnecting from the service");
                    service.disconnect();
                    return;
                }
                return;
            default:
                this.service.getLogger().warn.log("Tasks have been queued for a long time");
                return;
        }
    }
}
