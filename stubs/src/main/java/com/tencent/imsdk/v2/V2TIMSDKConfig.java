// Stand-in for the Tencent IM SDK's V2TIMSDKConfig: init options (none are used by the in-process IM).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
