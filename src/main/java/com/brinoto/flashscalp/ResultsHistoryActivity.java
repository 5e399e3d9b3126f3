/*
 * Lists result entries read from the Realtime Database node ResultNotificationData, with a banner
 * ad and a search field. Each snapshot fills two lists: list, which the adapter displays in
 * reversed order, and tempList, an unreversed copy that searchFunctionality filters to rebuild
 * list on every query change. The listener is attached in getData and detached in onDestroy.
 */
package com.brinoto.flashscalp;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinoto.flashscalp.Adapters.ResultsAdapter;
import com.brinoto.flashscalp.Helpers.BannerView;
import com.brinoto.flashscalp.Helpers.ClickSoundPlayer;
import com.brinoto.flashscalp.Models.ResultsModel;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResultsHistoryActivity extends AppCompatActivity {

    ImageView backBtn;
    RecyclerView resultsRecycler;

    List<ResultsModel> list = new ArrayList<>();
    /**
     * Holds every entry in snapshot order and is never shown directly; search results are always
     * rebuilt from it.
     */
    List<ResultsModel> tempList = new ArrayList<>();

    ResultsAdapter adapter;
    ValueEventListener resultsListener;

    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_history);

        //initializing Ads
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
        //load banner ads
        BannerView banner = findViewById(R.id.banner);
        banner.updateView();

        backBtn = findViewById(R.id.back_btn);
        searchView = findViewById(R.id.searchView);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickSoundPlayer.shared().playMedia(ResultsHistoryActivity.this);
                finish();
            }
        });

        resultsRecycler = findViewById(R.id.resultsRecycler);
        adapter = new ResultsAdapter(this,list);
        resultsRecycler.setAdapter(adapter);
        resultsRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Data can arrive at any time after this, including while a query is typed.
        getData();

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The heading is hidden while the search field has focus and shown again when it
                // loses focus.
                if (hasFocus){
                    findViewById(R.id.headingName).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.headingName).setVisibility(View.VISIBLE);
                }
            }
        });

        searchView.setFocusable(false);

        EditText searchPlate = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchPlate.setTextColor(getResources().getColor(R.color.colorWhite));
        searchPlate.setHintTextColor(getResources().getColor(R.color.colorWhite));
        // The hint text is made white through a font tag parsed by Html.fromHtml.
        searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + "Search" + "</font>"));
        final ImageView searchClose = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        searchClose.setImageResource(R.drawable.ic_baseline_clear_24);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchFunctionality(query);
                // Returning false leaves the SearchView's default handling in place after the
                // filter runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchFunctionality(newText);
                return false;
            }
        });

    }

    /**
     * Rebuilds list from tempList. An empty query copies everything and reverses it, matching
     * getData's order. Otherwise each entry whose detail or text contains the query, ignoring
     * case, is inserted at index 0, so matches also come out reversed: tempList a, b, c with a and
     * c matching gives c, a. The else-if adds an entry once even when both fields match.
     */
    public void searchFunctionality(String query) {
        list.clear();
        // The adapter is told the list is empty before the refill starts.
        adapter.notifyDataSetChanged();

        if (query.isEmpty()){
            list.addAll(tempList);
            Collections.reverse(list);
            adapter.notifyDataSetChanged();
        }
        else {
            for (ResultsModel resultsModel : tempList){
                if (resultsModel.getDetail().toLowerCase().contains(query.toLowerCase())){
                    list.add(0, resultsModel);
                    adapter.notifyDataSetChanged();
                }
                else if (resultsModel.getText().toLowerCase().contains(query.toLowerCase())){
                    list.add(0, resultsModel);
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }

    private void getData() {
        resultsListener = FirebaseDatabase.getInstance().getReference().child("ResultNotificationData").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                list.clear();
                tempList.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()){
                            // Every child is read with no filtering; a new snapshot replaces list
                            // with all entries regardless of any query in the search field.
                            String Headingtext = dataSnapshot.child("resultText").getValue(String.class);
                            String detailText = dataSnapshot.child("resultDetail").getValue(String.class);
                            String image;
                            // A missing image child becomes an empty string rather than null.
                            if (dataSnapshot.hasChild("image"))
                                image = dataSnapshot.child("image").getValue(String.class);
                            else
                                image = "";
                            // type is read as an Integer and unboxed into an int.
                            int type = dataSnapshot.child("type").getValue(Integer.class);
                            String time = dataSnapshot.child("time").getValue(String.class);
                            String nKey = dataSnapshot.child("notificationKey").getValue(String.class);
                            list.add(new ResultsModel(type,nKey,image,Headingtext,detailText,time));
                            // tempList gets its own model objects, built from the same values as
                            // the ones in list.
                            tempList.add(new ResultsModel(type,nKey,image,Headingtext,detailText,time));
                }
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                // Only list is reversed; tempList keeps snapshot order, which is why
                // searchFunctionality reverses or prepends when rebuilding.
                Collections.reverse(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                findViewById(R.id.progressBar).setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener set in getData from the same node.
        FirebaseDatabase.getInstance().getReference().child("ResultNotificationData").removeEventListener(resultsListener);
    }
}
