/*
 * Pages a ViewPager through reward cards built from CardItem entries, where page 6 holds a quiz
 * that is opened by watching a rewarded ad and page 8 also shows an animated icon. A quiz answer
 * stamps lastWatchedQuizTime in the "appshared" preferences, which starts a 36-hour cooldown that
 * page 6 shows as a countdown in place of its button. A correct answer writes creditPoint plus 2
 * to the user's Firebase record. The pager pages, the countdown, the ad callbacks and the dialog
 * share the fields pos, pointsTotal, cTimerQuiz and mRewardedAd. Clicks on the other pages go to
 * the listener with the page position.
 */
package com.brinoto.flashscalp.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.brinoto.flashscalp.Helpers.ClickSoundPlayer;
import com.brinoto.flashscalp.Helpers.OnitemClickedInterface;
import com.brinoto.flashscalp.Helpers.UserDefaults;
import com.brinoto.flashscalp.Models.QuestionModel;
import com.brinoto.flashscalp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FreeCoinsCardAdapter extends PagerAdapter implements CardAdapter {
    /**
     * mData and mViews stay index-aligned: addCardItem grows both, and instantiateItem fills the
     * mViews slot for its position.
     */
    private List<CardItem> mData = new ArrayList<>();
    private List<CardView> mViews = new ArrayList<>();
    /**
     * Zero means no card has been inflated yet, and the first inflated card supplies the value.
     */
    private float mBaseElevation;

    private OnitemClickedInterface listner;
    Context context;
    List<QuestionModel>questionModelList;
    /**
     * Replaced on every instantiateItem and after an ad closes or fails to show, so a click uses
     * the most recently created ad.
     */
    private RewardedAd mRewardedAd;
    SharedPreferences appShared;
    SharedPreferences.Editor appSharedEditor;
    /**
     * The countdown callbacks toggle the timer and button views only while this is 6, so it
     * follows the last page instantiated or clicked.
     */
    int pos=0;


    DatabaseReference mDatabase;
    /**
     * The constructor needs a signed-in Firebase user because getCurrentUser() is dereferenced
     * directly, and mDatabase points at users/<uid>, where the quiz reward is written.
     */
    public FreeCoinsCardAdapter(Context context, List<QuestionModel>questionModelList ,OnitemClickedInterface listner) {
        mDatabase = FirebaseDatabase.getInstance().getReference().child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        this.listner=listner;
        this.context=context;
        this.questionModelList=questionModelList;
    }

    /**
     * Call this before the pager requests the page, because the null placeholder gives
     * instantiateItem a slot to set at the same index.
     */
    public void addCardItem(CardItem item) {
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for a page that has not been instantiated yet.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }


    /**
     * cTimerQuiz is the one quiz countdown shared by the adapter, and startTimerQuizAd cancels it
     * before it creates a new one.
     */
    CountDownTimer cTimer = null,cTimerQuiz=null;
    /**
     * pointsTotal holds the latest creditPoint value pushed by pointsListener, which is registered
     * only once because of the null check.
     */
    int pointsTotal;
    ValueEventListener pointsListener;
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.permium_flash_bank_layout, container, false);
       appShared=container.getContext().getSharedPreferences("appshared", Context.MODE_PRIVATE);
        MobileAds.initialize(context,
                context.getString(R.string.admob_app_id));
        appSharedEditor=appShared.edit();
        mRewardedAd = createAndLoadRewardedAd();
        // This is the number of whole hours left in the 36-hour window, and it is 0 or negative
        // once the window has passed or when no quiz was ever answered.
        int diffHours=getDifferenceInHoursQuizAd();

        RelativeLayout timerLay=view.findViewById(R.id.timerLay);
        Button packageBtn=view.findViewById(R.id.package_btn);
        TextView adTimer=view.findViewById(R.id.adTimer);
       if (position==6)
        {
            timerLay.setBackground(context.getResources().getDrawable(R.drawable.quiz_timer_bg));
         pos=6;
         // Both a running and an expired cooldown are below 36 here, so the timer starts in both
         // cases, and for an expired window its zero or negative duration makes CountDownTimer
         // finish at once, which brings the button back.
         if (diffHours<36){
             startTimerQuizAd(adTimer,timerLay,packageBtn);
         }else {
             timerLay.setVisibility(View.GONE);
             packageBtn.setVisibility(View.VISIBLE);
             adTimer.setText("00:00");
         }


        }else {
           pos=position;
         timerLay.setVisibility(View.GONE);
         packageBtn.setVisibility(View.VISIBLE);

       }
        // The listener keeps pointsTotal current. getValue(Integer.class) is unboxed into an int,
        // so the record's creditPoint child must hold a number.
        if (pointsListener == null) pointsListener = FirebaseDatabase.getInstance().getReference().child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()){
                    pointsTotal=snapshot.child("creditPoint").getValue(Integer.class);
                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        bind(mData.get(position), view);
        ImageView button_gif=view.findViewById(R.id.package_gif);

        if (position==8){
            button_gif.setVisibility(View.VISIBLE);
        }else {
            button_gif.setVisibility(View.GONE);

        }
        packageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos=position;
                // Page 6 shows the rewarded ad and opens the quiz only when the user earns the
                // reward, and an ad that is still loading or failed gives a toast instead.
                if (position == 6) {
                    if (mRewardedAd.isLoaded()) {
                        mRewardedAd.show((Activity) context, new RewardedAdCallback() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                // The drawn question index is kept until the quiz is answered, so
                                // a second reward before answering shows the same question, and -1
                                // means no question is pending.
                                int ques=UserDefaults.standard().getInteger("lastQuizAnswerPosition",-1);
                                if (ques==-1) {
                                    int max = 144;
                                    int min = 0;
                                    int range = max - min;
                                    Random rand = new Random();
                                    // nextInt(144) yields 0 to 143, so questionModelList needs at
                                    // least 144 entries for every draw to be valid.
                                    int f = rand.nextInt(range) + min;
                                    UserDefaults.standard().putInteger("lastQuizAnswerPosition",f);
                                    QuestionModel questionModel = questionModelList.get(f);
                                    showQuizLay(adTimer, timerLay, packageBtn, questionModel);
                                }else {
                                    QuestionModel questionModel = questionModelList.get(ques);
                                    showQuizLay(adTimer, timerLay, packageBtn, questionModel);
                                }
                            }

                            @Override
                            public void onRewardedAdClosed() {
                                super.onRewardedAdClosed();
                                // A fresh ad is loaded after each show attempt, so the next click
                                // does not reuse the one just shown.
                                mRewardedAd = createAndLoadRewardedAd();
                            }

                            @Override
                            public void onRewardedAdFailedToShow(int i) {
                                super.onRewardedAdFailedToShow(i);
                                mRewardedAd = createAndLoadRewardedAd();

                            }
                        });

                    } else {
                        MDToast.makeText(context, "Server isn't responding at this moment. Please try again later", MDToast.LENGTH_SHORT, 0).show();
                    }

                } else {
                    if (listner != null) {
                        listner.onItemClicked(position);
                    }
                }
            }
        });

        CardView cardView = view.findViewById(R.id.cardView);

        // The base is read once from the first inflated card and reused for later pages.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // This reserves shadow space so elevation can rise to four times the base without changing
        // the card's layout.
        cardView.setMaxCardElevation(mBaseElevation * 4);
        mViews.set(position, cardView);
        container.addView(view);
        return view;
    }

    /**
     * Sets the card image and button background from the CardItem and loads the gif into every
     * page, while instantiateItem decides whether the gif is visible.
     */
    private void bind(CardItem item, View view) {
        ImageView imageView = view.findViewById(R.id.package_img);
        ImageView button_gif=view.findViewById(R.id.package_gif);
        Button button =view.findViewById(R.id.package_btn);
         try {
            Glide.with(context).load(item.getImageResource()).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
        button.setBackgroundResource(item.getButtonResource());

        try {
            Glide.with(view.getContext()).load(R.raw.refer_gif_icon).into(button_gif);
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the inflated layout's root, which instantiateItem returns, to be a
        // CardView.
        container.removeView((CardView)object);
    }


    /**
     * Counts down the rest of the 36-hour cooldown once per second, showing HH:MM:SS in place of
     * the button on page 6, and onFinish restores the button with "00:00".
     */
    private void startTimerQuizAd( final TextView adTimer, final  RelativeLayout timerLay, final Button packageBtn) {
        final long diff = getDifferenceInLongQuizAd();
        Log.v("AdsNumberCUrrent__","Diffenece In Longs: "+diff);
        if (cTimerQuiz!=null) cTimerQuiz.cancel();
        cTimerQuiz=new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long l) {

                try {
                    long days = 0;
                    // Days are split off only above 36 hours, so normally hours run up to 36. For
                    // example, 26 h 5 min 3 s left shows "26:05:03", and when days are split off
                    // they are not shown in the text.
                    if (l / (60 * 60 * 1000L) > 36) {
                        days = l / (24 * 60 * 60 * 1000L);
                        l %= 24 * 60 * 60 * 1000L;
                    }

                    long hours = l / (60 * 60 * 1000);
                    l %= 60 * 60 * 1000;

                    long mins = l / (60 * 1000);
                    l %= 60 * 1000;
                    long secs = l / 1000;

                    final String timerText = String.format("%02d:%02d:%02d", hours, mins, secs);

                    if (pos==6) {
                        timerLay.setVisibility(View.VISIBLE);
                        packageBtn.setVisibility(View.GONE);
                    }
                    adTimer.setText(timerText);
                    notifyDataSetChanged();
                    Log.v("AdsNumberCUrrent",timerText);
                    timerLay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.v("AdsNumberCUrrent__","Ads Number: "+ appShared.getLong("lastWatchedQuizTime",0));
                            Log.v("difference__","Difference: "+getDifferenceInHoursQuizAd());
                           // Ticks write three fields, so "00:00" matches only after onFinish or
                           // the expired branch of instantiateItem has set it.
                           if (adTimer.getText().toString().equals("00:00")){
                               Log.v("HereeEee", adTimer.getText().toString());
                           }else {
                               MDToast.makeText(context, "Sorry, You cannot complete this task until the timer has reset. Please try again later."
                                       , MDToast.LENGTH_SHORT, 3).show();

                           }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFinish() {
                try {
                    if (pos==6) {
                        adTimer.setText("00:00");
                        timerLay.setVisibility(View.GONE);
                        packageBtn.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
        try {
            cTimerQuiz.start();
        } catch (Exception e) {
            e.printStackTrace();


        }
    }


    /**
     * Returns the whole hours left until 36 hours after lastWatchedQuizTime. For example, an
     * answer 10 h ago gives 26, and integer division truncates toward zero, so half an hour past
     * the window still gives 0.
     */
    private int getDifferenceInHoursQuizAd() {

        long millisTime=appShared.getLong("lastWatchedQuizTime",0);
        Log.v("AdsNumber__","Last Time ad wathed: "+millisTime);
        if (millisTime==0){
            millisTime=System.currentTimeMillis()-129600000;     //never answered: the 36 hours have passed
        }

        millisTime += 129600000;     //36 Hours
        long currentTime=System.currentTimeMillis();
        Log.v("AdsNumber__","Current Time: "+currentTime);
        long differnceInMillis=millisTime-currentTime;
        Log.v("DifferenceInDifferent__","DifferenceInMillis:"+differnceInMillis);
        int diff= (int) (differnceInMillis/(60*60*1000));
        Log.v("DifferenceInDifferent__","Hours:"+diff);
        return diff;
    }

    /**
     * Returns the same remaining span as getDifferenceInHoursQuizAd in milliseconds for
     * CountDownTimer, and the value is zero or negative once the window has passed.
     */
    private long getDifferenceInLongQuizAd() {

        long millisTime=appShared.getLong("lastWatchedQuizTime",0);

        if (millisTime==0){
            millisTime=System.currentTimeMillis()-129600000;     //never answered: the 36 hours have passed
        }
        millisTime += 129600000;     //36 Hours

         return millisTime-System.currentTimeMillis();

    }

    /**
     * Loading is asynchronous, so isLoaded() stays false until it completes. A failed load is not
     * retried here, and the next instantiateItem or ad close creates another ad.
     */
    public RewardedAd createAndLoadRewardedAd() {
        RewardedAd rewardedAd = new RewardedAd(context,
                context.getResources().getString(R.string.admob_reward_id));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }


    /**
     * Shows the question in a dialog. Any non-empty answer stamps the cooldown start and clears
     * the pending question, and only a correct answer is rewarded.
     */
    private void showQuizLay( TextView adTimer, RelativeLayout timerLay, Button packageBtn,QuestionModel questionModel) {
        AlertDialog.Builder builder= new AlertDialog.Builder(context);
        View layout= LayoutInflater.from(context).inflate(R.layout.quiz_layout,null,false);
        builder.setView(layout);
        AlertDialog dialogg =builder.create();
        ImageView cancel_btn=layout.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickSoundPlayer.shared().playMedia(context);
                dialogg.dismiss();
            }
        });
        EditText answerquizEdit=layout.findViewById(R.id.answer_quiz_edit);
        TextView question_quiz=layout.findViewById(R.id.question_quiz);
        question_quiz.setText(questionModel.getQuestionText());
        Button submitAnswerBtn=layout.findViewById(R.id.submit_answer_btn);
        submitAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickSoundPlayer.shared().playMedia(context);
                if (answerquizEdit.getText().toString().isEmpty()){
                    answerquizEdit.setError("Enter Answer");
                }else {
                    // The comparison ignores case only, so extra spaces or punctuation make an
                    // answer wrong.
                    String userAnswer=answerquizEdit.getText().toString().toLowerCase();
                    String answerFromDatabase=questionModel.getAnswerText().toLowerCase();

                    Log.v("AdsNumberCUrrent__","Ads Number: "+ appShared.getLong("lastWatchedQuizTime",0));
                    Log.v("difference__","Difference: "+getDifferenceInHoursQuizAd());

                    // The timestamp is written before the answer is checked, so a wrong answer
                    // starts the 36-hour cooldown too.
                    appSharedEditor.putLong("lastWatchedQuizTime",System.currentTimeMillis());
                    appSharedEditor.apply();
                    Log.v("AdsNumberCUrrent__","Ads Increased Now: "+System.currentTimeMillis());

                         // Forcing pos to 6 makes the restarted countdown show its timer over the
                         // quiz button.
                         pos=6;

if (answerFromDatabase.equalsIgnoreCase(userAnswer)){
    UserDefaults.standard().putInteger("lastQuizAnswerPosition",-1);
    startTimerQuizAd(adTimer, timerLay, packageBtn);
    // The new total comes from the cached pointsTotal and is written as an absolute value, so it
    // depends on the listener having already delivered the current points.
    int totalpoints=pointsTotal+2;
    HashMap<String, Object> hashMap=new HashMap<>();
    hashMap.put("creditPoint",totalpoints);
    mDatabase.updateChildren(hashMap)
            .addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object o) {
                    // The dialog closes only after a successful write, and no failure listener is
                    // attached.
                    startTimerQuizAd(adTimer, timerLay, packageBtn);
                    notifyDataSetChanged();
                    dialogg.dismiss();
                    MDToast.makeText(context, "Congratulations! Your answer is correct, you have been rewarded with 2 Flash Scalp Tokens."
                            , MDToast.LENGTH_LONG, 0).show();
                }
            });
}else {
    UserDefaults.standard().putInteger("lastQuizAnswerPosition",-1);
                    startTimerQuizAd(adTimer, timerLay, packageBtn);
                    MDToast.makeText(context, "Your answer is incorrect, you can try again after 36 hours."
                            , MDToast.LENGTH_LONG, 0).show();
                    notifyDataSetChanged();
                    dialogg.dismiss();

}

                            }
                            }
                        });

        try {
            // The try block wraps the dialog window and show calls, so a failure there is printed
            // instead of propagating.
            dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
