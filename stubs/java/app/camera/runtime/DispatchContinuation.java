// Stand-in for a Firebase Remote Config lambda (merged by R8 under this name; Remote Config is not
// served here): after the fetched configs are stored, hands on the fetch's response.
package app.camera.runtime;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.a_2;

import remoteconfig.ConfigContainer;

public final class DispatchContinuation implements SuccessContinuation<ConfigContainer, a_2.a_3> {

    public final a_2.a_3 response;
    public final int kind;

    public DispatchContinuation(a_2.a_3 response, int kind) {
        this.response = response;
        this.kind = kind;
    }

    @Override
    public Task<a_2.a_3> then(ConfigContainer stored) {
        return Tasks.forResult(response);
    }
}
