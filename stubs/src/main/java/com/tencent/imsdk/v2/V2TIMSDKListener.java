// Stand-in for the Tencent IM SDK's V2TIMSDKListener: told about connection and kick-out events (the in-process IM has none).
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
}
