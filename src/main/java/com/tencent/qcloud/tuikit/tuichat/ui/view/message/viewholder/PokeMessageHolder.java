/*
 * Renders a poke message in the chat list. It shows the bean's content text and one of two images:
 * the right-hand drawable beside white text for messages the current user sent, or the left-hand
 * drawable beside black text for received ones. Both images come from the variable layout and are
 * loaded with Glide at a fixed 300-pixel target size.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PokeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public class PokeMessageHolder extends MessageContentHolder {
    /**
     * ivPokeS is used for sent messages and ivPokeR for received ones; only one is visible after
     * each bind.
     */
    private ImageView ivPokeS, ivPokeR;
    private TextView tvPoke;

    public PokeMessageHolder(View itemView) {
        super(itemView);
        ivPokeS = itemView.findViewById(R.id.iv_poke_s);
        tvPoke = itemView.findViewById(R.id.tv_poke);
        ivPokeR = itemView.findViewById(R.id.iv_poke_r);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_poke;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Any bean that is not a PokeMessageBean is skipped, and the views keep whatever state
        // they already had.
        if (!(msg instanceof PokeMessageBean)) {
            return;
        }
        PokeMessageBean pokeMessageBean = (PokeMessageBean) msg;
        tvPoke.setText(pokeMessageBean.content);
        // Each branch sets the text color and the visibility of both images, so nothing from an
        // earlier bind of this holder carries over.
        if (msg.isSelf()) {
            tvPoke.setTextColor(Color.WHITE);
            ivPokeS.setVisibility(View.VISIBLE);
            ivPokeR.setVisibility(View.GONE);
            // The request uses the application context, so it follows the application's lifecycle
            // rather than an activity's; override(300) asks Glide to size the decoded image to 300
            // by 300 pixels.
            Glide.with(TUILogin.getAppContext())
                    .load(R.drawable.icon_poke_right)
                    .apply(new RequestOptions().override(300))
                    .into(ivPokeS);
        } else {
            tvPoke.setTextColor(Color.BLACK);
            ivPokeS.setVisibility(View.GONE);
            ivPokeR.setVisibility(View.VISIBLE);
            Glide.with(TUILogin.getAppContext())
                    .load(R.drawable.icon_poke_left)
                    .apply(new RequestOptions().override(300))
                    .into(ivPokeR);

        }
    }
}
