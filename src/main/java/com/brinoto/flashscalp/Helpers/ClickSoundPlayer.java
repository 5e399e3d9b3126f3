package com.brinoto.flashscalp.Helpers;

import android.content.Context;
import android.media.MediaPlayer;

import com.brinoto.flashscalp.R;

/**
 * Plays the short click of res/raw; where no player can be made, nothing is played.
 */
public class ClickSoundPlayer {

    private static final ClickSoundPlayer shared = new ClickSoundPlayer();

    public static ClickSoundPlayer shared() {
        return shared;
    }

    public void playMedia(Context context) {
        MediaPlayer player = MediaPlayer.create(context, R.raw.click_sound);
        if (player == null)
            return;
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
