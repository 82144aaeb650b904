/*
 * Base for Google API calls whose outcome reaches callers through a TaskCompletionSource.
 * Subclasses implement doExecute, and zaf runs it against the connection, routing any failure into
 * the task. A Status becomes an ApiException, remote exceptions are first converted with zai.a,
 * and runtime exceptions are set as they are. trySetException leaves an already completed task
 * unchanged.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zac;
import com.google.android.gms.common.api.internal.zai;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskApiCall extends zac {
    /**
     * The shown code writes only failures here, so a successful result has to come from a
     * subclass's doExecute.
     */
    protected final TaskCompletionSource taskCompletionSource;

    public TaskApiCall(int incomingProtocolVersion, TaskCompletionSource taskCompletionSource) {
        super(incomingProtocolVersion);
        this.taskCompletionSource = taskCompletionSource;
    }

    public abstract void doExecute(zabq connectionToApiClient) throws RemoteException;

    @Override // com.google.android.gms.common.api.internal.zac
    public final void zad(@NonNull Status status) {
        this.taskCompletionSource.trySetException(new ApiException(status));
    }

    @Override // com.google.android.gms.common.api.internal.zac
    public final void zae(@NonNull Exception exception) {
        this.taskCompletionSource.trySetException(exception);
    }

    @Override // com.google.android.gms.common.api.internal.zac
    public final void zaf(zabq connectionToApiClient) throws DeadObjectException {
        try {
            doExecute(connectionToApiClient);
        } catch (DeadObjectException remoteException) {
            zad(zai.a(remoteException));
            throw remoteException;
        } catch (RemoteException remoteException2) {
            // Other remote exceptions only fail the task and do not propagate.
            zad(zai.a(remoteException2));
        } catch (RuntimeException runtimeException) {
            // Runtime exceptions from doExecute skip the zai.a conversion and fail the task
            // directly.
            this.taskCompletionSource.trySetException(runtimeException);
        }
    }

    @Override // com.google.android.gms.common.api.internal.zac
    public void zag(@NonNull zaad taskCompletionResult, boolean z) {
    }
}
