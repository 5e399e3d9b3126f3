/*
 * Lists notifications in a RecyclerView, binding each item's text and an age label computed from
 * its stored time string, which is parsed as epoch milliseconds.
 */
package com.brinoto.flashscalp.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoto.flashscalp.Models.NotificationModel;
import com.brinoto.flashscalp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    List<NotificationModel> list;

    Context context;

    public NotificationAdapter(List<NotificationModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        NotificationModel notificationModel = list.get(position);

        holder.notificationText.setText(notificationModel.getNotificationText());

        try {
            double currentTime = System.currentTimeMillis();
            double notificationTime = Double.valueOf(notificationModel.getNotificationTime());
            // Elapsed minutes are truncated. For example, 150 minutes gives "2 h 30 min ago", and
            // from 25 hours on the item shows its dd/MM/yyyy date. Exactly 60 minutes still takes
            // the "60 minutes ago" branch.
            int minutes = (int) ((currentTime - notificationTime) / 1000 / 60);
            if (minutes > 60) {
                int hours = minutes / 60;
                minutes = minutes % 60;
                if (hours > 24) {
                    // The time string is parsed again as a long here, so a fractional value that
                    // Double accepted would throw at this point.
                    long milisecound =Long.parseLong(notificationModel.getNotificationTime()) ;
                  SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                  String dateString = formatter.format(new Date( milisecound));
                  holder.notificationTime.setText(dateString);
                } else {
                    holder.notificationTime.setText(String.valueOf(hours) + " h " + String.valueOf(minutes) + " min ago");
                }
            } else if (minutes == 0) {
                holder.notificationTime.setText("Just Now");
            } else {
                holder.notificationTime.setText(String.valueOf(minutes) + " minutes ago");
            }


        } catch (Exception e) {
            // If the time cannot be parsed, the error is logged and the time view is left
            // unchanged.
            Log.v("Errorrr: ", e.getMessage());
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        TextView notificationText, notificationTime;

        public ViewHolder(View itemView) {
            super(itemView);

            notificationText = itemView.findViewById(R.id.notificationTextNotificationLayout);
            notificationTime = itemView.findViewById(R.id.notificationTimeNotificationLayout);

        }
    }
}
