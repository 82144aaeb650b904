/*
 * Chrome client bound to a JavaScript bridge. It swallows page console messages and shows
 * JavaScript alert text as a short toast, using the bridge's c value as the toast context.
 */
package unnamed;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.unionpay.WebViewJavascriptBridge;

public final class BridgeWebChromeClient extends WebChromeClient {
    public final WebViewJavascriptBridge bridge;

    public BridgeWebChromeClient(WebViewJavascriptBridge paramWebViewJavascriptBridge) {
        this.bridge = paramWebViewJavascriptBridge;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage paramConsoleMessage) {
        // Returning true marks the message as handled, so the WebView does not log it itself.
        return true;
    }

    @Override
    public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
        // Cancelling the result lets the page's alert() return without a native dialog, and
        // returning true tells the WebView the alert was handled.
        paramJsResult.cancel();
        Toast.makeText(this.bridge.c, paramString2, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * The byte argument is ignored; construction is the same as with the one-argument form.
     */
    public BridgeWebChromeClient(WebViewJavascriptBridge paramWebViewJavascriptBridge, byte marker) {
        this(paramWebViewJavascriptBridge);
    }
}
