package standin.server;

import com.evmera.base.base.BaseApplication;
import com.evmera.util.CtxHelper;

/**
 * The application of tests of one screen: a BaseApplication that sets up CtxHelper as AppDelegate
 * does, without AppDelegate's SDKs.
 */
public class DevApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        CtxHelper.init(this);
    }
}
