/*
 * Hosts the addition practice screen. When started from the time trials flow it shows a table
 * menu; otherwise it opens a PracticeFragment straight away for the table id in the intent extras,
 * and it then reacts to callbacks from the fragments, the banner and the dialogs. The shared
 * fields currentFrag (0 for menu, 2 for practice), volumeOn and vibrateOn drive the menu icons,
 * and together with the AppSettings feature flags they gate speech, sound and vibration. Sounds
 * are loaded into a SoundPool on resume and released on pause, and TTS is shut down on stop. A
 * pending interstitial is shown once the TTS check reports ready or skipped, or on return to the
 * menu.
 */
package com.norvefen.additionmemorizer;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.res.AppSettings;

public class ActivityGames extends AppCompatActivity implements FragSmartBanner.BannerListener,
        TableSelectionListener.Listener,
        PracticeFragment.AnswerListener,
        PracticeFragment.RoundListener,
        DialogResults.ResultsListener,
        DialogNewRecord.NewRecordListener,
        DialogResults.ResultsDismissListener,
        PracticeFragment.SpeechListener,
        PracticeFragment.ProgressListener,
        TtsManager.TtsCallback{


    /**
     * Adds the menu fragment rather than replacing, and without a back stack entry, so
     * popBackStack from practice returns here. Setting currentFrag to 0 before updateMenuIcons
     * makes it hide the volume, vibrate and help items.
     */
    private void showTimesTablesMenu() {
        TableSelectionListener tblTablesMenu = new TableSelectionListener(true);
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).add(R.id.flFragContainer, tblTablesMenu, "FragTimesTablesMenu2")
                .commit();
        currentFrag = 0;
        updateMenuIcons();

    }


    /**
     * Maps a table id to the first and last cell id of its decade through getDecadeStart and
     * getDecadeEnd.
     */
    NumberRanges tableRanges;
    /**
     * True only when speech is enabled. Callers then run the TTS check, and onSpeechReady shows any
     * pending interstitial.
     */
    private boolean canShowInterstitial(){
        return purchaseManager.isSpeechEnabled();
    }



    /**
     * Stays null until onCreateOptionsMenu runs, which also fills the item fields. updateMenuIcons
     * checks this field before it touches any item, so calls made during onCreate leave the menu
     * alone.
     */
    Menu optionsMenu;
    private Toolbar toolbar;
    AppSettings purchaseManager;
    InterstitialAdManager interstitialManager;
    FragSmartBanner bannerFragment;


    private void pauseBanner(){
        if (bannerFragment != null) bannerFragment.pause();
    }
    private void findBannerFragment(){
        bannerFragment = (FragSmartBanner) getSupportFragmentManager().findFragmentById(R.id.fragBannerConainer);
    }
    private void stopBanner(){
        if (bannerFragment != null){
            bannerFragment.stop();
        }
    }
    private void startBanner(){
        if (bannerFragment != null) {
            bannerFragment.start();
        }
    }

    /**
     * Created lazily by checkSpeech, so stopTts and speak both test it for null first.
     */
    @Nullable
    TtsManager ttsHelper;

    /**
     * Reuses a single helper across checks. The helper is given this activity, which implements
     * TtsCallback and so receives onSpeechReady or onSpeechSkipped; both of those lead to
     * showInterstitialAd.
     */
    public void checkSpeech(){
        if (ttsHelper == null) ttsHelper = new TtsManager(this);

        ttsHelper.checkTts();
    }

    @Override
    public void onSpeechReady() {
        showInterstitialAd();

    }

    @Override
    public void onSpeechSkipped() {
        showInterstitialAd();
    }

    /**
     * Shows an ad only when the manager reports that a show is pending, so repeated calls are
     * harmless.
     */
    private void showInterstitialAd(){
        if (interstitialManager != null && interstitialManager.isShowPending()) {
            interstitialManager.showAd();
        }
    }

    private void stopTts(){
        if (ttsHelper != null) {
            ttsHelper.shutdownTts();
        }
    }
    /**
     * Silently skipped until both the helper and its engine exist.
     */
    private void speak(String speechText, int queueMode){
        if (ttsHelper != null && ttsHelper.getTts() != null){
            ttsHelper.getTts().speak(speechText,queueMode,null,null);
        }
    }

    private void updateSubtitle(){
        if (getSupportActionBar() != null){
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    /**
     * Starts as null. setSubtitleForTable fills it, onBackToMenu clears it to "", and it is saved
     * and restored with the instance state.
     */
    private String subtitle = null;

    /**
     * Chooses the controller icon and whether the show and hide controller items are visible. It
     * is kept across recreation through the bundle.
     */
    boolean controllerActive=false;
    /**
     * Table id of the current practice, with -1 meaning mixed practice over cells 0 to 99.
     * onBackToMenu resets it to 0.
     */
    int practiceId=0;
    /**
     * Restored from the bundle. When true, onCreate asks the manager to request an ad again for
     * the current fragment.
     */
    private boolean interstitialPending=false;

    SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load. The load listener compares against them to decide
     * which loaded flag to set.
     */
    int tickSoundId,correctSoundId,wrongSoundId;


    /**
     * For example, table 7 gives the subtitle "7+". Mixed practice (-1) uses the mixed_practice
     * string without its first two characters, so that string needs at least two characters or
     * substring throws.
     */
    private void setSubtitleForTable(int tableId){
        if (tableId != -1){
            subtitle =Integer.toString(tableId) +"+";
        } else {
            subtitle = getString(R.string.mixed_practice).substring(2);
        }
        updateSubtitle();
    }

    /**
     * Local toggles that default to on and are flipped from the menu. They are separate from the
     * purchased feature flags, and both must allow an effect before it runs.
     */
    private boolean volumeOn = true;
    private boolean vibrateOn = true;
    private MenuItem volumeMenuItem, vibrateMenuItem, helpMenuItem, controllerMenuItem, controllerShowMenuItem, controllerHideMenuItem;

    /**
     * Only saved and restored here.
     */
    private boolean answersVisible = false;


    /**
     * With currentFrag 0 it hides volume, vibrate and help. With currentFrag 2 it sets the icons
     * to match the toggles, shows volume when speech or sound is enabled, and shows vibrate when
     * vibration is enabled. Any other value leaves those items as they are. The controller items
     * are updated whatever the fragment is.
     */
    private void updateMenuIcons(){
        if (optionsMenu != null) {
           if (currentFrag == 0){
               volumeMenuItem.setVisible(false);
               vibrateMenuItem.setVisible(false);
               helpMenuItem.setVisible(false);
            }
           else if (currentFrag == 2){
            if (volumeOn) {
                volumeMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_baseline_volume_up_24));
            }
            else {
                volumeMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_baseline_volume_mute_24));
            }
            if (purchaseManager.isSpeechEnabled() || purchaseManager.isSoundEnabled()) {
                volumeMenuItem.setVisible(true);
            } else {
                volumeMenuItem.setVisible(false);
            }
            if (vibrateOn) {
                vibrateMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_baseline_vibration_24));
            }
            else {
                vibrateMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_baseline_no_vibration_24));
            }
            if (purchaseManager.isVibrationEnabled()) {
                vibrateMenuItem.setVisible(true);
            } else {
                vibrateMenuItem.setVisible(false);
            }
               helpMenuItem.setVisible(false);
            }
            if (controllerActive){
                controllerMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_control_camera_white_24));
                controllerShowMenuItem.setVisible(true);
                controllerHideMenuItem.setVisible(true);

            } else {
                controllerMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_xb_controller_white_24));
                controllerShowMenuItem.setVisible(false);
                controllerHideMenuItem.setVisible(false);

            }



        }

    }
    /**
     * invalidateOptionsMenu makes the menu be rebuilt, so onCreateOptionsMenu runs updateMenuIcons
     * again with the new flags.
     */
    @Override
    public void onPurchaseComplete() {
        purchaseManager.setPurchased(true);
        invalidateOptionsMenu();
    }

    @Override
    public void onPurchaseRestored() {
        // A restore may turn sound on, so the samples are loaded now instead of waiting for the
        // next onResume.
        purchaseManager.setRestored(true);

        initSounds();
        invalidateOptionsMenu();
    }
    /**
     * At most one sample plays at a time.
     */
    int maxStreams = 1;

    /**
     * Does nothing unless sound is enabled. It releases any earlier pool first, so repeated calls
     * from onResume and onPurchaseRestored keep only one pool. Loading runs asynchronously, and
     * the play methods skip a sample until its flag is set here.
     */
    public void initSounds() {
        if (purchaseManager.isSoundEnabled()) {
            releaseSounds();
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            soundPool = new SoundPool.Builder().setMaxStreams(maxStreams).setAudioAttributes(audioAttributes).build();
            tickSoundId = soundPool.load(this, R.raw.tick_1,1);
            correctSoundId = soundPool.load(this,R.raw.correct_1,1);
            wrongSoundId = soundPool.load(this,R.raw.wrong_1,1);

            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // A SoundPool status of 0 means the sample loaded successfully; failed loads
                    // leave their flag false, so that sound never plays.
                    if (status == 0) {
                        if (sampleId == tickSoundId) {
                            tickSoundLoaded = true;
                        } else if (sampleId == correctSoundId) {
                            correctSoundLoaded = true;

                        } else if (sampleId == wrongSoundId) {
                            wrongSoundLoaded = true;

                        }
                    }
                }
            });
        }

    }

    @Override
    public void onDismissed() {
        
    }

    /**
     * Clears the loaded flags and nulls the pool, so play calls made after onPause skip playback
     * until initSounds runs again.
     */
    public void releaseSounds(){
        if (soundPool != null) {
            soundPool.release();
            tickSoundLoaded=false;
            correctSoundLoaded=false;
            wrongSoundLoaded=false;
            soundPool = null;
        }
    }
    boolean tickSoundLoaded = false;
    boolean correctSoundLoaded = false;
    boolean wrongSoundLoaded=false;
    /**
     * Plays only when the local volume is on, sound is enabled, a pool exists and the tick sample
     * has finished loading.
     */
    private void playTickSound(){
        if (volumeOn && purchaseManager.isSoundEnabled()) {
            if (soundPool != null) {
                if (tickSoundLoaded) {

                    // Left and right volume are 1.0, priority is 1, loop 0 plays once, and the
                    // rate is normal.
                    soundPool.play(tickSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
            }
        }
    }
    private void playCorrectSound(){
        if (volumeOn && purchaseManager.isSoundEnabled()) {
            if (soundPool != null) {
                if (correctSoundLoaded) {
                    soundPool.play(correctSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
            }
        }
    }
    private void playWrongSound(){
        if (volumeOn && purchaseManager.isSoundEnabled()){
            if (soundPool != null){
                if (wrongSoundLoaded){
                    soundPool.play(wrongSoundId,1.0f,1.0f,1,0,1.0f);
                }
            }

        }
    }



    /**
     * The duration is in milliseconds: 50 for a correct answer and 600 for a wrong one.
     */
    private void vibrate(int milliseconds){
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    @Override
    public void onVibrateRequest(int milliseconds) {

    }

    /**
     * Set by startPracticeFragment, by setPracticeFragment or from the bundle. onPracticeFailed
     * and onRoundReset call it without a null check, so it must be set before those callbacks
     * arrive.
     */
    PracticeFragment practiceFragment;
    public void setPracticeFragment(PracticeFragment fragment){
        practiceFragment = fragment;
    }

    /**
     * Speech and sound are both gated on the local volume toggle.
     */
    @Override
    public void onAnswerChecked(boolean isCorrect, int queueMode) {
        // Both speech and sound need volumeOn as well as their own feature flag. Speech says the
        // fixed answer string, and the sound depends on isCorrect.
        if (volumeOn) {
            if (purchaseManager.isSpeechEnabled()) {
                speak(getString(R.string.speech_answer), queueMode);
            }
            if (purchaseManager.isSoundEnabled()) {
                if (!isCorrect) {
                    playWrongSound();
                } else {
                    playCorrectSound();
                }
            }
        }
    }
    /**
     * Only when opened from the time trials flow does the activity stay open. In that case the
     * practice state is reset to the menu state (id 0, empty subtitle) before popBackStack(). Otherwise
     * the activity finishes.
     */
    @Override
    public void onBackToMenu() {
        if (fromTimeTrials) {
            if (currentFrag == 2){
                currentFrag = 0;
                practiceId = 0;
                subtitle ="";
                updateSubtitle();
                updateMenuIcons();
                // Stopping and then starting restarts the banner, which startPracticeFragment had
                // paused.
                stopBanner();
                startBanner();
                showInterstitialAd();
            }
            // Pops the practice transaction that startPracticeFragment added to the back stack,
            // which brings back the menu fragment.
            getSupportFragmentManager().popBackStack();
        }
        else {
            finish();
        }
    }
    /**
     * Plays the correct sound and a short 50 ms vibration; each effect is checked against its
     * feature flag and local toggle.
     */
    @Override
    public void onCorrectAnswer() {
        if (purchaseManager.isSoundEnabled() && volumeOn) {
            playCorrectSound();
        }
        if (purchaseManager.isVibrationEnabled() && vibrateOn){
            vibrate(shortVibrateMs);
        }
    }

    @Override
    public void onWrongAnswer() {
        // A wrong answer here plays the tick sample, while onAnswerChecked plays the wrong sample.
        if (purchaseManager.isSoundEnabled() && volumeOn){
            playTickSound();
        }
        if (purchaseManager.isVibrationEnabled() && vibrateOn){
            vibrate(longVibrateMs);
        }
    }


    private final int shortVibrateMs = 50;
    private final int longVibrateMs = 600;

    @Override
    public void onTableSelected(int tableId) {

        // Mixed practice (-1) covers cells 0 to 99. Any other table uses its decade bounds from
        // tableRanges, and the practice type passed is always 3.
        practiceId = tableId;
       if (practiceId == -1){
           minCellId=0;
           maxCellId=99;
            startPracticeFragment(0, 99, 3, tableId);
        }
        else {
            minCellId = tableRanges.getDecadeStart(tableId);
            maxCellId = tableRanges.getDecadeEnd(tableId);
            startPracticeFragment(minCellId, maxCellId, 3, tableId);
        }
        setSubtitleForTable(tableId);
        updateMenuIcons();

    }

    /**
     * Mirror the range passed to the practice fragment. They are not saved in the bundle, so after
     * recreation they hold 0.
     */
    int minCellId, maxCellId;
    /**
     * Request code that onActivityResult matches to route the TTS data check result.
     */
    private int ttsRequestCode=0;

    /**
     * Read from the intent extra on first creation and from the bundle after recreation. It
     * decides whether back returns to the menu or finishes.
     */
    private boolean fromTimeTrials= false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it applies to the views inflated by
        // setContentView.
        setTheme(R.style.BasicTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_games);
        findBannerFragment();
        setupToolbar();
         // The helpers are created before either branch below, because those branches use
         // tableRanges, and updateMenuIcons reads purchaseManager.
         tableRanges = new NumberRanges();
        purchaseManager = new AppSettings(this);
        interstitialManager = new InterstitialAdManager(this);
        if (savedInstanceState == null) {
            // The extras must not be null here. getExtras() returns null when no extras were
            // passed, and the call would then throw.
            fromTimeTrials = getIntent().getExtras().getBoolean(RTRVR_FROM_ORIGIN);
            if (fromTimeTrials) {
               showTimesTablesMenu();
            }
            else {
                practiceId = getIntent().getExtras().getInt(RTRVR_TABLE_ID);
                if (practiceId == -1) {
                    minCellId = 0;
                    maxCellId = 99;
                    startPracticeFragment(0, 99, 3, practiceId);
                } else {
                    minCellId = tableRanges.getDecadeStart(practiceId);
                    maxCellId = tableRanges.getDecadeEnd(practiceId);
                    startPracticeFragment(minCellId, maxCellId, 3, practiceId);
                }
                setSubtitleForTable(practiceId);
                updateMenuIcons();
            }
        } else {
           // The FragmentManager restores the fragments on its own, so only the state fields and
           // the practice fragment reference are read back here.
           currentFrag = savedInstanceState.getInt(KEY_CURRENT_FRAG);
           practiceId = savedInstanceState.getInt(KEY_PRACTICE_ID);
           controllerActive = savedInstanceState.getBoolean(KEY_CONTROLLER_ACTIVE);
           subtitle = savedInstanceState.getString(KEY_APP_BAR_SUB_TITLE);
           volumeOn = savedInstanceState.getBoolean(KEY_LOCAL_VOLUME_ON);
           vibrateOn = savedInstanceState.getBoolean(KEY_LOCAL_VIBRATE_ON);
           answersVisible = savedInstanceState.getBoolean(KEY_ANSWERS_ARE_VISIBLE);
           fromTimeTrials = savedInstanceState.getBoolean(KEY_FROM_TIME_TRIALS);

           updateSubtitle();
           practiceFragment = (PracticeFragment) getSupportFragmentManager().getFragment(savedInstanceState, KEY_FRAG_PRACTICE);
           interstitialPending = savedInstanceState.getBoolean(KEY_INTERSTITIAL_DISPLAYED);
           if (interstitialPending) {
               if (interstitialManager != null) {
                   interstitialManager.requestAd(currentFrag);
               }
           }

        }
        resetState();

    }
    private void setupToolbar(){
        toolbar = findViewById(R.id.tbToolBar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() may return null, so every call on it is guarded.
        if (getSupportActionBar() != null){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorWhite)));
            getSupportActionBar().setTitle(R.string.practice_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }



    final private static String RTRVR_TABLE_ID = "RTRVR_TABLE_ID";
    final private static String RTRVR_FROM_ORIGIN = "RTRVR_FROM_ORIGIN";

    final private static String KEY_FRAG_PRACTICE = "frag_practice";
    final private static String KEY_ANSWERS_ARE_VISIBLE = "isAnswersVisible";

    final private static String KEY_FROM_TIME_TRIALS = "isFromTimeTrials";
    final private static String KEY_LOCAL_VIBRATE_ON = "isLocalVibrateOn";
    final private static String KEY_LOCAL_VOLUME_ON = "isLocalVolumeOn";
    final private static String KEY_APP_BAR_SUB_TITLE = "appBarSubTitle";
    final private static String KEY_CONTROLLER_ACTIVE = "isControllerActive";
    final private static String KEY_PRACTICE_ID = "practiceID";

    final private static String KEY_CURRENT_FRAG = "currentFrag";
    final private static String KEY_INTERSTITIAL_DISPLAYED = "shouldInterstitialBeDisplayed";



    @Override
    public void finish() {

        super.finish();
    }
    /**
     * The practiceID argument carries the practice type (3), and the table id goes separately.
     * replace plus addToBackStack lets onBackToMenu pop back to the menu. currentFrag is set to 2
     * before updateMenuIcons and reportProgress so that both see the practice state.
     */
    private void startPracticeFragment(int first, int last, int practiceType, int tableId) {
        PracticeFragment frag = new PracticeFragment();
        final Bundle args = new Bundle();
        args.putInt("minCellId", first);
        args.putInt("maxCellId", last);
        args.putInt("practiceID", practiceType);
        args.putInt("tableId",tableId);
        frag.setArguments(args);
        practiceFragment = frag;
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.flFragContainer, frag).addToBackStack(null).commit();
        currentFrag = 2;
        pauseBanner();
        updateMenuIcons();
        reportProgress(2);

    }
    /**
     * Passes the current fragment and the route origin to the manager, which decides about later
     * ads.
     */
    private void reportProgress(int routeOrigin){
        if (interstitialManager != null) interstitialManager.onRoundComplete(currentFrag, routeOrigin);
    }

    /**
     * Only the result for ttsRequestCode (0) is handled, and ttsHelper must already exist
     * by then. Any result other than CHECK_VOICE_DATA_PASS shows the missing-data message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == ttsRequestCode){
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                ttsHelper.resumeTts();
            } else {
                ttsHelper.showDataMissing();

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses 0 for the menu and 2 for practice. It decides which menu items show and whether the
     * practice fragment is saved.
     */
    private int currentFrag = 0;
    private final int defaultTableId = 0;



    @Override

    public void onSpeak(String toSpeak, int queueMode) {

        if (volumeOn) {
            speak(toSpeak,queueMode);
        }


    }

    @Override
    public void onTick(long tickTime) {

    }

    @Override
    public void onPracticeFailed() {
        // Resets the round before the failure toast is shown.
        practiceFragment.resetRound();
        Toast.makeText(this,getString(R.string.practice_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFragmentShown() {
        if (interstitialManager != null) interstitialManager.maybeRequestAd(currentFrag);
    }

    /**
     * Resumes the banner, then starts the TTS check when speech is enabled, which later shows a
     * pending interstitial. While practice is still showing, the banner is paused again, so there
     * the net effect is a pause.
     */
    @Override
    public void onPracticeFinished() {
        if (bannerFragment != null) bannerFragment.resume();
        if (canShowInterstitial()){
            checkSpeech();
        }
        if (currentFrag==2){
            pauseBanner();
        }
    }

    @Override
    public void onRoundReset() {
        practiceFragment.resetRound();
    }

    private void resetState(){


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Caches the items so that updateMenuIcons and onOptionsItemSelected can change them
        // later.
        getMenuInflater().inflate(R.menu.menu_games, menu);
        optionsMenu = menu;
        volumeMenuItem = menu.findItem(R.id.miVolume);
        vibrateMenuItem = menu.findItem(R.id.miVibrate);
        helpMenuItem = menu.findItem(R.id.miHelp);
        controllerMenuItem = menu.findItem(R.id.miController);
        controllerShowMenuItem = menu.findItem(R.id.miControllerShow);
        controllerHideMenuItem = menu.findItem(R.id.miControllerHide);
        updateMenuIcons();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The volume and vibrate items flip their flag and icon directly. Help is consumed, and
        // other items such as home/up go to super.
        int itemId = item.getItemId();
        if (itemId == R.id.miVolume) {
            if (volumeOn) {
                volumeOn = false;
                volumeMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_baseline_volume_mute_24));
            } else {
                volumeOn = true;
                volumeMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_baseline_volume_up_24));
            }
            return true;
        }
        if (itemId == R.id.miVibrate) {
            if (vibrateOn) {
                vibrateOn = false;
                vibrateMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_baseline_no_vibration_24));
            } else {
                vibrateOn = true;
                vibrateMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_baseline_vibration_24));
            }
            return true;
        }
        if (itemId == R.id.miHelp) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {


        super.onDestroy();
    }
    @Override
    protected void onPause() {
        // Paired with initSounds in onResume, so the pool is only held while the activity is in
        // the foreground.
        releaseSounds();


        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes an ad retry that onStop cancelled.
        if (interstitialManager != null && interstitialManager.isRetryPending()){
            interstitialManager.startRetry();
        }
        initSounds();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from stopped, TTS was shut down in onStop, so the check runs again and may
        // lead to a pending interstitial.
        if (canShowInterstitial()){
            checkSpeech();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_FRAG,currentFrag);
        outState.putInt(KEY_PRACTICE_ID,practiceId);
        outState.putBoolean(KEY_CONTROLLER_ACTIVE,controllerActive);
        outState.putString(KEY_APP_BAR_SUB_TITLE,subtitle);
        outState.putBoolean(KEY_LOCAL_VOLUME_ON,volumeOn);
        outState.putBoolean(KEY_LOCAL_VIBRATE_ON,vibrateOn);
        outState.putBoolean(KEY_ANSWERS_ARE_VISIBLE,answersVisible);
        outState.putBoolean(KEY_FROM_TIME_TRIALS,fromTimeTrials);

        // Only the practice fragment is stored explicitly, and only when it is showing.
        if (currentFrag != 0) {
            if (currentFrag == 2) {
                getSupportFragmentManager().putFragment(outState, KEY_FRAG_PRACTICE, practiceFragment);
            }
        }
        // When the manager is null the key is omitted, and getBoolean reads false on restore.
        if (interstitialManager != null) {
            outState.putBoolean(KEY_INTERSTITIAL_DISPLAYED, interstitialManager.isShowPending());
        }

    }


    @Override
    protected void onStop() {
        // Cancels the ad retry before stopping, and onResume restarts it if one is pending. TTS is
        // shut down after super.onStop.
        if (interstitialManager.isRetryPending()) interstitialManager.cancelRetry();

        super.onStop();
        stopTts();
    }

    @Override
    public void onNewRecordDismissed() {

    }
}
