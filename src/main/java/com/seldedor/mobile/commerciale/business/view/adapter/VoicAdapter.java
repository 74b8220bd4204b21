/*
 * Shows the file name of each recording path and, on a row tap, plays that file through a new
 * MediaPlayer that releases itself when playback ends. The context must be an Activity for
 * inflation and also serves as the player's context.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;

import java.io.File;
import java.util.List;

/**
 * Lists the voice notes of a prospect by file path; tapping a row plays the recording.
 */
public class VoicAdapter extends Adapter<String> {

    public VoicAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = ((Activity) context).getLayoutInflater().inflate(resource, parent, false);
        }
        ((TextView) row.findViewById(R.id.libelle)).setText(new File(objects.get(position)).getName());
        // Set on every bind so the captured position matches the row's current item.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds its own player, so tapping again while one plays starts a second
                // playback alongside the first.
                MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(new File(objects.get(position))));
                // create returns null when the file cannot be played.
                if (player != null) {
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Releasing on completion is what frees the player; no other reference
                            // to it is kept.
                            mp.release();
                        }
                    });
                    player.start();
                }
            }
        });
        return row;
    }
}
