// Stand-in for Firebase Remote Config's direct executor (an R8 lambda class, `Runnable::run`),
// part of the Remote Config replacement (Remote Config is not served here). It runs each task on
// the calling thread; the replacement also uses it for its storage work, which is local files.
package executors;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

public final class SimpleExecutor extends AbstractExecutorService {

    public final int kind;

    public SimpleExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }

    /**
     * A plain direct executor has no shutdown at all; here tasks still run after shutdown,
     * isShutdown stays false, and awaitTermination returns false at once.
     */
    @Override
    public void shutdown() {
    }

    @Override
    public List<Runnable> shutdownNow() {
        return Collections.emptyList();
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
        return false;
    }
}
