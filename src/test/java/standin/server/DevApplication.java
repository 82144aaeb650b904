package standin.server;

import com.evmera.base.base.BaseApplication;
import com.evmera.util.CtxHelper;

/**
 * The application of tests that reach the server stand-in, until AppDelegate is in the build:
 * a BaseApplication that sets up CtxHelper as AppDelegate does.
 */
public class DevApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        CtxHelper.init(this);
    }
}
