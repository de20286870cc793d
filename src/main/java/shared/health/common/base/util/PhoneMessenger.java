package shared.health.common.base.util;

import com.alibaba.fastjson.JSON;
import com.torsazo.wear.msgproxy.MessageProxyClient;

/**
 * Sends beans to the paired phone as JSON over the message proxy.
 */
public class PhoneMessenger {
    private static final PhoneMessenger INSTANCE = new PhoneMessenger();

    private PhoneMessenger() {
    }

    public static PhoneMessenger getInstance() {
        return INSTANCE;
    }

    /** Whether a phone is connected now. */
    public boolean isConnected() {
        return MessageProxyClient.getInstance().isConnected();
    }

    /** Sends the bean as JSON to the path; returns whether it left the watch. */
    public boolean send(String path, Object bean) {
        return MessageProxyClient.getInstance().send(path, JSON.toJSONBytes(bean));
    }
}
