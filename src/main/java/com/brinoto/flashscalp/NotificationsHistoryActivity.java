/*
 * Shows the signed-in user's notifications from the Realtime Database node NotificationData,
 * keeping only entries whose sentTo child has a key equal to the user's uid. The list field is
 * given to the adapter once, and every database callback clears and refills that same list in
 * place, then notifies the adapter. onCreate wires the buttons and the adapter, then getData
 * attaches an unfiltered listener. The date dialog swaps that listener for one that also keeps
 * only times inside the picked range, and onDestroy detaches whichever listener is current.
 */
package com.brinoto.flashscalp;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinoto.flashscalp.Adapters.NotificationAdapter;
import com.brinoto.flashscalp.Helpers.ClickSoundPlayer;
import com.brinoto.flashscalp.Helpers.UserDefaults;
import com.brinoto.flashscalp.Models.NotificationModel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class NotificationsHistoryActivity extends AppCompatActivity {

    ImageView backBtn;
    ImageView filterDateBtn;
    RecyclerView notificationRecycler;

    /**
     * The same object is handed to the adapter, so callbacks must mutate it with clear and add
     * rather than assign a new list, or the adapter would stop seeing changes.
     */
    List<NotificationModel> list = new ArrayList<>();
    NotificationAdapter adapter;
    /** The one listener on NotificationData, unfiltered or filtered; removed when the screen closes. */
    ValueEventListener notificationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_history);

        UserDefaults.setContext(this);

        backBtn = findViewById(R.id.back_btn);
        filterDateBtn = findViewById(R.id.calender_filter_btn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickSoundPlayer.shared().playMedia(NotificationsHistoryActivity.this);
                finish();
            }
        });

        notificationRecycler = findViewById(R.id.notificationRecycler);
        // The adapter gets the list reference, not a copy, so later changes to list show up after
        // notifyDataSetChanged.
        adapter = new NotificationAdapter(list,this);
        notificationRecycler.setAdapter(adapter);
        notificationRecycler.setLayoutManager(new LinearLayoutManager(this));

        filterDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickSoundPlayer.shared().playMedia(NotificationsHistoryActivity.this);
                showCalenderLayout();
            }
        });

        // Called after the adapter is set, so the first callback can notify it.
        getData();
    }

    private void getData() {
        // This listener stays attached until a date filter replaces it or the screen closes. It
        // fires again on every change under NotificationData, so each callback rebuilds the whole list.
        notificationListener = FirebaseDatabase.getInstance().getReference().child("NotificationData").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each callback carries the full node, so without clearing first every later
                // change would append duplicates of entries already shown.
                list.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()){
                    // An entry counts as sent to this user only when sentTo exists and has a child
                    // keyed by the current uid; entries with no sentTo are skipped.
                    if (dataSnapshot.hasChild("sentTo")){
                        if (dataSnapshot.child("sentTo").hasChild(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                            String text = dataSnapshot.child("text").getValue(String.class);
                            String time = dataSnapshot.child("time").getValue(String.class);
                            String nKey = dataSnapshot.child("notificationKey").getValue(String.class);
                            list.add(new NotificationModel(nKey, text, time));
                        }
                    }
                }
                // The progress bar is hidden on the first delivery; later deliveries hide it again
                // with no visible effect.
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                // Reverses the snapshot's child order for display; children keyed a, b, c are
                // shown as c, b, a.
                Collections.reverse(list);
                adapter.notifyDataSetChanged();
                // The empty card is toggled on every delivery, so it appears when a later change
                // leaves no matching entries and hides again when one arrives.
                if (list.size() == 0)
                    findViewById(R.id.noAlertsCard).setVisibility(View.VISIBLE);
                else
                    findViewById(R.id.noAlertsCard).setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On cancellation the list keeps whatever it last held and only the progress bar
                // is hidden.
                findViewById(R.id.progressBar).setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes by the field's current value, so after a date filter this detaches the filtered
        // listener, not the first one.
        FirebaseDatabase.getInstance().getReference().child("NotificationData").removeEventListener(notificationListener);
    }

    /**
     * Builds a dialog with start and end date pickers; confirming replaces the live listener with
     * a range-filtered one, cancelling leaves the current listener as it is.
     */
    private void showCalenderLayout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NotificationsHistoryActivity.this);
        View view = LayoutInflater.from(NotificationsHistoryActivity.this).inflate(R.layout.date_picker_layout,null,false);
        builder.setView(view);

        // The dialog is created before the button handlers so they can dismiss it.
        AlertDialog dialog = builder.create();

        ImageView cancelBtn = view.findViewById(R.id.cancel_btn);
        DatePicker startFromDate = view.findViewById(R.id.startFromDatePicker);
        DatePicker toThisDate = view.findViewById(R.id.endFromDatePicker);
        Button confirmBtn = view.findViewById(R.id.confirm_btn);

        //confirm btn action..........
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickSoundPlayer.shared().playMedia(NotificationsHistoryActivity.this);
                // Both bounds are cleared to midnight before the picked day, month and year are
                // set; the end then moves to the last millisecond of its day, so the whole first
                // and last days are kept whatever the time of the tap.
                Calendar calDateStart = Calendar.getInstance();
                calDateStart.clear();
                calDateStart.set(Calendar.DAY_OF_MONTH, startFromDate.getDayOfMonth());
                calDateStart.set(Calendar.MONTH, startFromDate.getMonth());
                calDateStart.set(Calendar.YEAR, startFromDate.getYear());

                Calendar calDateEnd = Calendar.getInstance();
                calDateEnd.clear();
                calDateEnd.set(Calendar.DAY_OF_MONTH, toThisDate.getDayOfMonth());
                calDateEnd.set(Calendar.MONTH, toThisDate.getMonth());
                calDateEnd.set(Calendar.YEAR, toThisDate.getYear());
                // Example: start 5 March and end 7 March give start 5 March 00:00:00.000 and end 8
                // March 00:00 minus 1 ms, which is 7 March 23:59:59.999, in the device's default
                // time zone.
                calDateEnd.add(Calendar.DAY_OF_MONTH, 1);
                calDateEnd.add(Calendar.MILLISECOND, -1);
                Log.v("datePickStart", String.valueOf(calDateStart.getTimeInMillis()));
                Log.v("datePickEnd", String.valueOf(calDateEnd.getTimeInMillis()));

                // The old listener is detached before the new one is attached, so only one
                // listener ever refills the shared list.
                FirebaseDatabase.getInstance().getReference().child("NotificationData").removeEventListener(notificationListener);
                notificationListener = FirebaseDatabase.getInstance().getReference().child("NotificationData").addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        list.clear();
                        for (DataSnapshot dataSnapshot : snapshot.getChildren()){
                            if (dataSnapshot.hasChild("sentTo")){
                                if (dataSnapshot.child("sentTo").hasChild(FirebaseAuth.getInstance().getCurrentUser().getUid())){
                                    String text = dataSnapshot.child("text").getValue(String.class);
                                    String time = dataSnapshot.child("time").getValue(String.class);
                                    String nKey = dataSnapshot.child("notificationKey").getValue(String.class);

                                    // time holds epoch milliseconds as a string; both bounds are
                                    // inclusive, so an entry at exactly 5 March 00:00:00.000 is
                                    // kept.
                                    if (Long.parseLong(time) >= calDateStart.getTimeInMillis() && Long.parseLong(time) <= calDateEnd.getTimeInMillis()) {
                                        list.add(new NotificationModel(nKey, text, time));
                                    }
                                }
                            }
                        }
                        Collections.reverse(list);
                        adapter.notifyDataSetChanged();
                        if (list.size() == 0)
                            findViewById(R.id.noAlertsCard).setVisibility(View.VISIBLE);
                        else
                            findViewById(R.id.noAlertsCard).setVisibility(View.GONE);
                        // The dialog stays open until the first filtered result arrives, then
                        // closes.
                        dialog.dismiss();
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickSoundPlayer.shared().playMedia(NotificationsHistoryActivity.this);
                // Cancelling closes the dialog only; the list and its listener stay as they were.
                dialog.dismiss();
            }
        });

        // Any exception from getWindow or show is printed and the dialog is just not shown.
        try {

            // A transparent window background lets only the inflated layout's own drawing show
            // around its edges.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
