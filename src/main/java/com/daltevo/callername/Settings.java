/*
 * Builds a settings screen whose toggles and two TextSwitchers show values kept in a private
 * SharedPreferences file named after the package. onCreate finds the views, applies one asset font
 * to seven labels, sizes rows, buttons and toggles as fractions of the screen, and attaches click
 * and check listeners, each a separate class given this activity. It then reads stored numbers and
 * flags, stores the toggle state for "ring" and "known" when they are absent, and sets all five
 * toggles from prefs. onResume adds one banner when connected and, when the flags read in onCreate
 * are set, shows saved text in the switchers.
 */
package com.daltevo.callername;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Settings extends Activity {
    /**
     * Opened in onCreate before any read, and every preference key in this class is read from or
     * written to this one file.
     */
    SharedPreferences prefs;
    ToggleButton ringToggle, vibrateToggle, silentToggle, knownToggle, unknownToggle;
    int screenWidth, screenHeight;
    RelativeLayout fileRow, fileRowOne, fileRowFive, soundRow, timesRow, secondsRow, animInRow, announceRow, topRow;
    TextView label1, label2, label3, label4, label5, label6, label7;
    /**
     * Loaded in pairs from the same two resources, and each loadAnimation call yields its own
     * Animation object.
     */
    Animation slideDownFirst, slideUpFirst, slideDownSecond, slideUpSecond;
    TextSwitcher secondsSwitcher, timesSwitcher;
    /**
     * savedSeconds and savedTimes start as copies of the values read from prefs in onCreate.
     */
    int savedSeconds = 0, savedTimes = 0;
    /**
     * Hold the stored numbers from keys "Backgroundvalues" and "secends", or 0 when a key is
     * missing.
     */
    int timesValue, secondsValue;
    /**
     * Read from keys "if" and "iff". onResume uses them to decide whether the switchers show saved
     * text.
     */
    boolean timesChosen = false, secondsChosen = false;
    private Button firstArrowButton, secondArrowButton, backButton;
    private InternetConnectionDetector connectionDetector;
    boolean isConnected;
    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_settings);
        ringToggle = (ToggleButton) findViewById(R.id.toggleButton1);
        vibrateToggle = (ToggleButton) findViewById(R.id.toggleButton2);
        silentToggle = (ToggleButton) findViewById(R.id.toggleButton3);
        knownToggle = (ToggleButton) findViewById(R.id.KWOWN);
        unknownToggle = (ToggleButton) findViewById(R.id.UNKWOWN);
        fileRow = (RelativeLayout) findViewById(R.id.file);
        fileRowFive = (RelativeLayout) findViewById(R.id.file5);
        fileRowOne = (RelativeLayout) findViewById(R.id.file1);
        animInRow = (RelativeLayout) findViewById(R.id.anin);
        announceRow = (RelativeLayout) findViewById(R.id.announce);
        announceText=(TextView)findViewById(R.id.anoun);
        textLabel=(TextView)findViewById(R.id.texs);
        topRow = (RelativeLayout) findViewById(R.id.top);
        soundRow = (RelativeLayout) findViewById(R.id.f1);
        timesRow = (RelativeLayout) findViewById(R.id.ntimes);
        secondsRow = (RelativeLayout) findViewById(R.id.nsecs);
        secondsSwitcher = (TextSwitcher) findViewById(R.id.text);
        timesSwitcher = (TextSwitcher) findViewById(R.id.text1);
        firstArrowButton = (Button) findViewById(R.id.b1);
        secondArrowButton = (Button) findViewById(R.id.b2);
        backButton = (Button) findViewById(R.id.back);
        label1 = (TextView) findViewById(R.id.tex1);
        label2 = (TextView) findViewById(R.id.tex2);
        label3 = (TextView) findViewById(R.id.tex3);
        label4 = (TextView) findViewById(R.id.tex4);
        label5 = (TextView) findViewById(R.id.tex5);
        label6 = (TextView) findViewById(R.id.tex6);
        label7 = (TextView) findViewById(R.id.tex7);
        // Loaded from assets once and shared by all seven labels. createFromAsset throws if the
        // asset path can't be found.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "foldr/ufonts.com_century-gothic.ttf");
        label1.setTypeface(typeface);
        label2.setTypeface(typeface);
        label3.setTypeface(typeface);
        label4.setTypeface(typeface);
        label5.setTypeface(typeface);
        label6.setTypeface(typeface);
        label7.setTypeface(typeface);

        connectionDetector=new InternetConnectionDetector(getApplicationContext());
        isConnected=connectionDetector.isConnectingToInternet();
            // MODE_PRIVATE limits access to this app's file, which is keyed by the package name.
            prefs = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
            // Sizes are integer fractions of the display. On 1080 x 1920 px the file and sound
            // rows come out 120 px high and 360 px wide, and the times and seconds rows 216 px
            // high and full width.
            fileRow.getLayoutParams().height = screenHeight / 16;
            fileRow.getLayoutParams().width = screenWidth / 3;
            soundRow.getLayoutParams().height = screenHeight / 16;
            soundRow.getLayoutParams().width = screenWidth / 3;
            timesRow.getLayoutParams().height = screenWidth / 5;
            timesRow.getLayoutParams().width = screenWidth;
            secondsRow.getLayoutParams().height = screenWidth / 5;
            secondsRow.getLayoutParams().width = screenWidth;
            announceRow.getLayoutParams().width = screenWidth;
            announceRow.getLayoutParams().height = screenWidth / 10;
            animInRow.getLayoutParams().width = screenWidth;
            animInRow.getLayoutParams().height = screenWidth / 10;
            // On a 1080 px wide screen the arrow buttons come out 45 px square, the back button
            // 108 px square, the top row 180 px high and each toggle 216 px square.
            firstArrowButton.getLayoutParams().width = screenWidth / 24;
            secondArrowButton.getLayoutParams().width = screenWidth / 24;
            firstArrowButton.getLayoutParams().height = screenWidth / 24;
            secondArrowButton.getLayoutParams().height = screenWidth / 24;
            backButton.getLayoutParams().width = screenWidth / 10;
            backButton.getLayoutParams().height = screenWidth / 10;
            topRow.getLayoutParams().width = screenWidth;
            topRow.getLayoutParams().height = screenWidth / 6;
            ringToggle.getLayoutParams().width = screenWidth / 5;
            ringToggle.getLayoutParams().height = screenWidth / 5;
            vibrateToggle.getLayoutParams().width = screenWidth / 5;
            vibrateToggle.getLayoutParams().height = screenWidth / 5;
            silentToggle.getLayoutParams().width = screenWidth / 5;
            silentToggle.getLayoutParams().height = screenWidth / 5;
            knownToggle.getLayoutParams().width = screenWidth / 5;
            knownToggle.getLayoutParams().height = screenWidth / 5;
            unknownToggle.getLayoutParams().width = screenWidth / 5;
            unknownToggle.getLayoutParams().height = screenWidth / 5;
            backButton.setOnClickListener(new SettingsBackButtonListener(Settings.this));
            // The factories are set before setText because a TextSwitcher takes its text views
            // from its factory, and setText writes into them.
            secondsSwitcher.setFactory(new FirstTextSwitcherFactory(Settings.this));
            timesSwitcher.setFactory(new SecondTextSwitcherFactory(Settings.this));
            // These first labels stay unless onResume finds the matching flag set and shows a
            // saved string.
            timesSwitcher.setText("1 time");
            secondsSwitcher.setText("1 sec");
            slideDownFirst = AnimationUtils.loadAnimation(Settings.this, R.anim.slide_down);
            slideUpFirst = AnimationUtils.loadAnimation(Settings.this, R.anim.slide_up);
            slideDownSecond = AnimationUtils.loadAnimation(Settings.this, R.anim.slide_down);
            slideUpSecond = AnimationUtils.loadAnimation(Settings.this, R.anim.slide_up);
            timesValue = prefs.getInt("Backgroundvalues", 0);
            secondsValue = prefs.getInt("secends", 0);
            savedSeconds = secondsValue;
            savedTimes = timesValue;
            firstArrowButton.setOnClickListener(new FirstArrowButtonListener(Settings.this));
            timesChosen = prefs.getBoolean("if", false);
            secondsChosen = prefs.getBoolean("iff", false);
            secondArrowButton.setOnClickListener(new SecondArrowButtonListener(Settings.this));
            // All check listeners are attached before the setChecked calls at the end. A stored
            // state that differs from the layout's starting state therefore makes the matching
            // listener run during onCreate.
            silentToggle.setOnCheckedChangeListener(new SilentCheckListener(Settings.this));
            vibrateToggle.setOnCheckedChangeListener(new VibrateCheckListener(Settings.this));
            ringToggle.setOnCheckedChangeListener(new RingCheckListener(Settings.this));
            // A "ring" that was never saved gets the toggle's layout-default state here, before it
            // is read back below; a saved choice is kept.
            SharedPreferences.Editor ringEditor = prefs.edit();
            ringEditor.putBoolean("ring",prefs.getBoolean("ring", ringToggle.isChecked()));
            ringEditor.commit();
            knownToggle.setOnCheckedChangeListener(new KnownCheckListener(Settings.this));
            // The same applies to "known": only a missing value takes the toggle's current state.
            SharedPreferences.Editor knownEditor = prefs.edit();
            knownEditor.putBoolean("known", prefs.getBoolean("known", knownToggle.isChecked()));
            knownEditor.commit();
            unknownToggle.setOnCheckedChangeListener(new UnknownCheckListener(Settings.this));
            // By now "ring" and "known" always have a stored value, so their false defaults here
            // don't apply. "silent", "vibrate" and "unknown" fall back to false.
            boolean ringChecked = prefs.getBoolean("ring", false);
            boolean silentChecked = prefs.getBoolean("silent", false);
            boolean vibrateChecked = prefs.getBoolean("vibrate", false);
            ringToggle.setChecked(ringChecked);
            silentToggle.setChecked(silentChecked);
            vibrateToggle.setChecked(vibrateChecked);
            knownToggle.setChecked(prefs.getBoolean("known", false));
            unknownToggle.setChecked(prefs.getBoolean("unknown", false));
    }


    /**
     * Declared after onCreate, but as instance fields they exist before it runs. onCreate assigns
     * both.
     */
    TextView announceText,textLabel;
    /**
     * Six labels each, ordered from one to six.
     */
    String[] secondsOptions = new String[]{"1 sec", "2 sec", "3 sec", "4 sec", "5sec", "6 sec"};
    String[] timesOptions = new String[]{"1 time", "2 times", "3 times", "4 times", "5times", "6 times"};
    boolean defaultAnnounceOn = true;
    boolean defaultSilent = false, defaultRing = true;
    boolean defaultKnown = false;


    @Override
    protected void onResume() {
        // One AdView only: later resumes keep the one already in the banner container.
        if(isConnected && ((FrameLayout) findViewById(R.id.banner)).getChildCount() == 0) {
            // Any exception while making, adding or loading the AdView is caught and dropped, so
            // the switcher updates below still run.
            try {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(MainActivity.bannerAdUnitId);
                FrameLayout bannerContainer =  ( FrameLayout ) findViewById(R.id.banner);
                bannerContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
            catch (Exception ex){

            }
        }
        if(timesChosen){
            // Keys "vall" and "val" hold the saved texts. When a key is missing, the default
            // passed here is shown.
            timesSwitcher.setText(prefs.getString("vall",""));
            Log.e("x true", "");
        }

        if(secondsChosen){
            secondsSwitcher.setText(prefs.getString("val",""));
            Log.e("y true", "");
        }
        super.onResume();
    }
}
