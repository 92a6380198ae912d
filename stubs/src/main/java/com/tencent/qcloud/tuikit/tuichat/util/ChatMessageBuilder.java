// Stand-in for TUIChat's ChatMessageBuilder: builds message beans to send, and turns IM messages into beans by businessID.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageBuilder {
    private static final String BEANS = "com.tencent.qcloud.tuikit.tuichat.bean.message.";
    private static final String HOLDERS = "com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.";
    /** Custom message businessID -> bean class (simple name); its holder is the same name with "Bean" -> "Holder". */
    private static final Map<String, String> CUSTOM = new HashMap<>();

    static {
        CUSTOM.put("Transfer", "TransferMessageBean");
        CUSTOM.put("RedPacket", "RedPacketMessageBean");
        CUSTOM.put("RedPackgeTip", "RedPacketTipMessageBean");
        CUSTOM.put("PaySys", "PaySysMessageBean");
        CUSTOM.put("SystemNotice", "SystemNoticeMessageBean");
        CUSTOM.put("Poke", "PokeMessageBean");
        CUSTOM.put("TextCustom", "TextCustomMessageBean");
    }

    public static TUIMessageBean buildTextMessage(String text) {
        return buildMessage(V2TIMMessage.createText(text));
    }

    public static TUIMessageBean buildCustomMessage(String data, String description, byte[] extension) {
        return buildCustomTargetMessage(data, description, extension, null);
    }

    /** In a group, only the listed members (and the sender) receive the message. */
    public static TUIMessageBean buildCustomTargetMessage(String data, String description, byte[] extension, List<String> receivers) {
        return buildMessage(V2TIMMessage.createCustom(data.getBytes(StandardCharsets.UTF_8), description, extension, receivers));
    }

    /** The bean for an IM message: text, or the custom bean registered for its JSON businessID. */
    public static TUIMessageBean buildMessage(V2TIMMessage message) {
        // Only text and custom elements are told apart here, so image, sound, video, file and face
        // messages all become TextMessageBean. TUIChat has a bean type for each of these.
        TUIMessageBean bean = message.getCustomElem() == null ? new TextMessageBean() : customBean(message.getCustomElem().getData());
        bean.setCommonAttribute(message);
        bean.onProcessMessage(message);
        if (bean.getExtra() == null && message.getCustomElem() != null) bean.setExtra(message.getCustomElem().getDescription());
        return bean;
    }

    /** The app's bean for the message's businessID; its text bean (TextCustomMessageBean) for any other. */
    private static TUIMessageBean customBean(byte[] data) {
        String cls = "TextCustomMessageBean";
        try {
            cls = CUSTOM.getOrDefault(new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("businessID"), cls);
        } catch (Exception e) {
            TUIChatLog.w("ChatMessageBuilder", "custom message not understood: " + e);
        }
        try {
            return (TUIMessageBean) Class.forName(BEANS + cls).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view holder class that shows a bean (a plain text holder when none is registered). */
    public static Class<?> holderClass(TUIMessageBean bean) {
        try {
            return Class.forName(HOLDERS + bean.getClass().getSimpleName().replace("Bean", "Holder"));
        } catch (ClassNotFoundException e) {
            return com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.TextMessageHolder.class;
        }
    }
}
