/*
 * Plays the bundled new-message sound through one lazily created shared player, and skips playback
 * when the app's do-not-disturb preference is set. The ringtone is built once in the constructor
 * and reused by every start and stop call.
 */
package com.tencent.qcloud.tuikit.tuiconversation.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuikit.tuiconversation.R;
import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;

/**
 * 通知音播放器，负责播放新消息通知音
 */
public class NoticeVoicePlayer {

    private static NoticeVoicePlayer instance;
    private Ringtone ringtone;
    private Vibrator vibrator;

    /**
     * Creates the player on the first call and returns that same object on later calls.
     */
    public static NoticeVoicePlayer getInstance() {
        if (instance == null) {
            instance = new NoticeVoicePlayer();
        }
        return instance;
    }

    public NoticeVoicePlayer() {
        Context context = TUIConversationService.getAppContext();
        ringtone = initRingtone(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private Ringtone initRingtone(Context context) {
        // Builds an android.resource URI from this package name and the raw sound's resource id,
        // for RingtoneManager to resolve.
        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.msg);
        return RingtoneManager.getRingtone(context, soundUri);
    }

    public void start() {
        SharedPreferences sharedPreferences = TUIConfig.getAppContext().getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE);
        // A missing key reads as false, so the sound plays until do-not-disturb is stored as true.
        boolean treatedAsDND = sharedPreferences.getBoolean("message_no_disturbing", false);
        if(treatedAsDND){
            return;
        }
        ringtone.play();
    }

    public void stop() {
        ringtone.stop();
    }
}
