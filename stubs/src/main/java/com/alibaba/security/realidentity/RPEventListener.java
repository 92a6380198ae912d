// Stand-in for the real-name verification SDK's listener: both callbacks the app overrides.
package com.alibaba.security.realidentity;

import java.util.Map;

public abstract class RPEventListener {
    public void onFinish(RPResult result, String code, String msg) {
    }

    public void onAudit(RPResult result, Object caller, Map<String, Object> map) {
    }
}
