/*
 * Shows a full-screen in-house promotion for one entry picked at random from parallel string
 * arrays, with a countdown before it can be dismissed. A Chronometer runs from baseTime, and its
 * tick listener works out the seconds left from countdownSeconds. At zero the listener sets
 * dismissable, stops the timer, swaps the ad container for the continue layout and disables the
 * back callback, so that back falls through to the default handling. The close layout finishes the
 * activity, and the action button opens a store link built from a prefix string and the entry's
 * url suffix. The ad index, timer base and flags survive recreation through the bundle.
 */
package com.norvefen.additionmemorizer;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class ActivityMyInterstitial extends AppCompatActivity {

    private TextView rootView, headerView, questionView, answerView;
    private ImageView iconView;
    private Button actionButton;
    private LinearLayout adContainer, continueLayout, closeLayout;
    private Chronometer timer;
    /**
     * Parallel arrays indexed by adIndex, which must line up with imageResIds.
     */
    private String[] titles, descriptions, urls;
    /**
     * tapCount is never reset. Taps 1 to 6 on the icon do nothing, and the 7th and every later tap
     * spins the icon and switches to a new random entry.
     */
    private int adIndex =0, tapCount = 0, tapsRequired = 7;


    private boolean timerRunning = false;
    /**
     * baseTime is SystemClock.elapsedRealtime at first creation and is kept across recreation, so
     * the countdown keeps to real elapsed time, including time spent away.
     */
    private long countdownSeconds = 5, baseTime;
    /**
     * Only saved and restored here.
     */
    private int chronoTicks = 5;
    private boolean dismissable = false;

    OnBackPressedCallback backCallback;
    /**
     * Created with true, so back is intercepted from the start. It is turned off with setEnabled(false)
     * once the countdown ends.
     */
    private void setupBackCallback(){
        backCallback = new OnBackPressedCallback(true){

            @Override
            public void handleOnBackPressed() {
                if (dismissable){

                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this,backCallback);
    }
    private void showContinue(){
        adContainer.setVisibility(View.GONE);
        continueLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Unlike startTimer, this also marks the timer as running, which onStop and
     * onSaveInstanceState read.
     */
    private void resumeTimer(){
        timerRunning = true;
        timer.setBase(baseTime);
        timer.start();
    }
    private void pauseTimer(){
        timerRunning = false;
        timer.stop();
    }

    private void loadContent(){
        titles = getResources().getStringArray(R.array.ad_titles);
        descriptions = getResources().getStringArray(R.array.ad_descriptions);
        urls = getResources().getStringArray(R.array.ad_urls);

    }

    /**
     * elapsedRealtime is monotonic and keeps counting during sleep, so changes to the wall clock
     * do not affect the countdown.
     */
    private long getElapsedMillis(){
        return SystemClock.elapsedRealtime() - baseTime;
    }
    private void bindViews(){
        rootView = findViewById(R.id.viewRoot);
        headerView = findViewById(R.id.tvTitle);
        iconView = findViewById(R.id.imageView);
        questionView = findViewById(R.id.tvQuestionText);
        answerView = findViewById(R.id.tvAnswerText);
        actionButton = findViewById(R.id.btnAction);
        timer = findViewById(R.id.chronoCountDown);
        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // For example, 2300 ms elapsed gives 2 whole seconds by integer division, so 3 is
                // shown. At 5000 ms, 0 is shown and the ad becomes dismissable.
                long nowMillis = getElapsedMillis();
                long elapsedSeconds = nowMillis/1000;
                long ticksLeft = countdownSeconds-elapsedSeconds;
                chronometer.setText(Long.toString(ticksLeft));
                if (ticksLeft <=0 ){
                    dismissable = true;
                    pauseTimer();
                    showContinue();
                    // backCallback already exists, because onCreate calls setupBackCallback before
                    // bindViews.
                    backCallback.setEnabled(false);

                }
            }
        });

        adContainer = findViewById(R.id.llAdContainer);
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        continueLayout = findViewById(R.id.llContinue);


        closeLayout = findViewById(R.id.llClose);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });




    }

    private void startTimer(){
        timer.setBase(baseTime);
        timer.start();
    }
    private void animateView(View animateTarget){
        // Turns the view one full circle around its own center in 450 ms, once.
        RotateAnimation rotate = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(450);
        rotate.setRepeatCount(0);
        animateTarget.startAnimation(rotate);
    }

   private void openUrl(String url) {
       Intent intent = new Intent(Intent.ACTION_VIEW);
       intent.setData(Uri.parse(url));


       startActivity(intent);
   }

    /**
     * Icons ordered to match the string array indices.
     */
    private int[] imageResIds = { R.drawable.ic_pencil_black_24,
            R.drawable.ic_books_black_24,
            R.drawable.ic_table_black_24,
            R.drawable.ic_laptop_black_24,
            R.drawable.ic_controller_black_24,
            R.drawable.ic_digits_black_24,
            R.drawable.ic_blackboard_black_24,
            R.drawable.ic_book_black_24,
            R.drawable.ic_telephone_black_24,
            R.drawable.ic_math_plus_black_24,
            R.drawable.ic_math_black_24,R.drawable.ic_big_plus_black_24,R.drawable.ic_banknote_black_24};

   /**
    * Indices 4 and 10 are never chosen. titles must hold another index or this loops forever. The
    * index must also be valid for imageResIds (13 entries), descriptions, urls and
    * NumberRanges.buttonColors.
    */
   private void pickRandomAd(){
        Random rand = new Random();
        do {
            adIndex = rand.nextInt(titles.length);
        }
        while (adIndex ==4 || adIndex == 10);
   }
   private void applyAd(){

        // Root, header and action button share the entry's color from NumberRanges.buttonColors,
        // while the continue layout always uses the default color.
        rootView.setBackgroundColor(getResources().getColor(NumberRanges.buttonColors[adIndex]));

        iconView.setImageResource(imageResIds[adIndex]);
        questionView.setText(titles[adIndex]);
        answerView.setText(descriptions[adIndex]);
        headerView.setBackgroundColor(getResources().getColor(NumberRanges.buttonColors[adIndex]));
        continueLayout.setBackgroundColor(getResources().getColor(R.color.colorDefault));
       actionButton.setBackgroundColor(getResources().getColor(NumberRanges.buttonColors[adIndex]));
       // The window bar colors are set only on API level 34 (UPSIDE_DOWN_CAKE) and lower.
       if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
           getWindow().setStatusBarColor(getResources().getColor(NumberRanges.buttonColors[adIndex]));
           getWindow().setNavigationBarColor(getResources().getColor(NumberRanges.buttonColors[adIndex]));

       }


        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // adIndex is read when the button is clicked, so the link always follows the entry
                // currently shown.
                openUrl(getString(R.string.store_url_prefix)+urls[adIndex]);
            }
        });
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tapCount++;
                if (tapCount >= tapsRequired){
                    animateView(iconView);
                    pickRandomAd();
                    applyAd();
                }

            }
        });
   }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_interstitial);
        // Order matters: the back callback must exist before the tick listener can use it,
        // loadContent must run before pickRandomAd reads titles.length, and bindViews must run
        // before applyAd sets the views.
        setupBackCallback();
        loadContent();
        bindViews();
        if (savedInstanceState == null){
            pickRandomAd();
            baseTime = SystemClock.elapsedRealtime();
            resumeTimer();

        }
        else{
           // Falls back to the current adIndex, 0, if the key is absent.
           adIndex = savedInstanceState.getInt(KEY_AD_ID, adIndex);
           dismissable = savedInstanceState.getBoolean(KEY_DISMISSABLE);
           chronoTicks = savedInstanceState.getInt(KEY_CHRONO_TICKS);
           baseTime = savedInstanceState.getLong(KEY_TIMER_BASE);
           timerRunning = savedInstanceState.getBoolean(KEY_TIMER_RUNNING);
           // Keeps back enabled after recreation if the countdown had already ended.
           backCallback.setEnabled(savedInstanceState.getBoolean(KEY_BACK_ENABLED));


        }
        applyAd();

    }



    @Override
    protected void onResume() {
        super.onResume();


        // Restarts the chronometer from the saved base, so the time left takes the time away into
        // account. Once dismissable it shows the continue layout instead, because recreated views
        // start with their default visibility.
        if (!dismissable) {
            startTimer();
        }
        else {
            showContinue();
        }


    }



    final private static String KEY_AD_ID = "myAdId";
    final private static String KEY_DISMISSABLE = "isAdDismissable";
    final private static String KEY_CHRONO_TICKS = "numOfChronoTicks";
    final private static String KEY_TIMER_BASE = "baseTime";
    final private static String KEY_TIMER_RUNNING = "isTimerRunning";
    final private static String KEY_BACK_ENABLED = "isOnBackPressedEnabled";



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_AD_ID, adIndex);
        outState.putBoolean(KEY_DISMISSABLE, dismissable);
        outState.putInt(KEY_CHRONO_TICKS, chronoTicks);
        outState.putLong(KEY_TIMER_BASE, baseTime);
        outState.putBoolean(KEY_TIMER_RUNNING,timerRunning);
        outState.putBoolean(KEY_BACK_ENABLED,backCallback.isEnabled());

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ticks while the activity is not visible, and onResume starts them again.
        if (timerRunning) timer.stop();

    }
}
