/*
 * Drives the app's main settings screen. Five check boxes store announcer switches in a private
 * SharedPreferences file named after the package, and each change is written at once through one
 * shared editor. A Handler loop reads the sticky battery broadcast every second. While the
 * battery-alert switch is on and the level is under 50, it fills the static batteryMessage and
 * starts PhoneServiceM. When onCreate finds a connection, it downloads an XML list of apps with
 * Volley into apps, which the exit dialog later reads to fill four tiles. onCreate also asks the
 * speech engine to check its voice data, and onActivityResult offers an install when that check
 * fails.
 */
package com.daltevo.callername;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Registers itself as the listener of all five check boxes, so onCheckedChanged tells them apart
 * by view id.
 */
public class MainActivity extends AppCompatActivity implements
        CompoundButton.OnCheckedChangeListener {

    /**
     * Bound in onCreate; each box mirrors one boolean key in prefs: call, notification, sms,
     * batteryalertonoff and smsbody.
     */
    CheckBox callAnnounceCheckBox, notificationCheckBox, smsAnnounceCheckBox,
            batteryAlertCheckBox, smsBodyCheckBox;
    SharedPreferences prefs;
    /**
     * One editor is kept for the activity's lifetime. Every put in onCheckedChanged is followed by
     * commit, which writes synchronously, so the value is stored before the handler returns.
     */
    SharedPreferences.Editor prefsEditor;

    private InternetConnectionDetector connectivity;
    Dialog ttsInstallDialog;
    /**
     * Read once in onCreate and never refreshed, so the back button, the menu items and onResume
     * act on the connection state at creation time.
     */
    private Boolean connected = false;
    /**
     * Public static, so these are shared across instances; onCreate and showExitDialog both
     * overwrite them with the current display size in pixels.
     */
    public static int screenHeight, screenWidth;

    /**
     * Written by batteryCheckRunnable just before it starts PhoneServiceM; being static, it keeps
     * the last text after this activity is gone.
     */
    public static String batteryMessage = "";
    public static String appPackageName = "";
    /**
     * Filled from a string resource in onCreate before showBannerAd is called there, so the AdView
     * gets that id rather than the empty initial value.
     */
    public static String bannerAdUnitId = "";
    int batteryLevel;
    Toolbar toolbar;
    public static final float[] scaleFactors = { 0.5F, 0.7F, 1.0F, 1.4F, 1.7F };


    public static final float[] zoomScales = { 0.5F, 0.7F, 1.0F, 1.4F, 1.7F };

    /**
     * Created while the activity is constructed on the main thread, so batteryCheckRunnable and
     * each of its reposts run on that thread.
     */
    Handler handler = new Handler();
    private Dialog exitDialog;
    /**
     * Usable size of the exit dialog, derived from the screen in showExitDialog and used to size
     * each of its views.
     */
    private int dialogWidth, dialogHeight;
    /**
     * One animation instance shared by all four tiles of the exit dialog; it is built in onCreate,
     * so the exit dialog relies on onCreate having run.
     */
    private Animation pulseAnimation;
    /**
     * Starts empty. When connected, onCreate replaces it and the Volley response appends parsed
     * entries later, so the exit dialog may see fewer than four until the download finishes.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();

    String xmlUrl = "https://tools.example/tools1.xml";

    /**
     * Returns the text of the first tagName element under element, for example Foo from
     * <app><name>Foo</name></app>. A missing or empty tag makes item(0) return null and the call
     * throws, which the catch in xmlParsingUsingVolley absorbs.
     */
    static String getXmlTagValue(String tagName, Element element) {
        NodeList nlList = element.getElementsByTagName(tagName).item(0)
                .getChildNodes();
        Node nValue = nlList.item(0);
        return nValue.getNodeValue();
    }

    /**
     * Requests seven runtime permissions in one prompt. When the permission library reports a
     * denial, the activity finishes; a grant needs no further action. onCreate calls this only on
     * API 23 and later, where runtime permissions exist.
     */
    private void checkPermissions() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                finish();
            }


        };
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_SMS,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.RECEIVE_SMS)
                .check();
    }

    /**
     * Offers to install TTS voice data. It cannot be cancelled, so only its two buttons close it.
     */
    private void showTtsInstallDialog() {
        // A failure while building the dialog, such as a missing view, is only printed, so the
        // screen keeps working without the offer.
        try
        {
            ttsInstallDialog = new Dialog(MainActivity.this);
            ttsInstallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ttsInstallDialog.setContentView(R.layout.batry_dialog_layout);
            ttsInstallDialog.setCancelable(false);
            ttsInstallDialog.show();

            Button ok = (Button)ttsInstallDialog.findViewById(R.id.ok);
            Button cancel = (Button)ttsInstallDialog.findViewById(R.id.cancel);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // If no activity can handle the install request, the exception is ignored; the
                    // dialog is dismissed either way.
                    try {
                        Intent installIntent = new Intent();
                        installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                        startActivity(installIntent);
                    }
                    catch (Exception e){

                    }

                    ttsInstallDialog.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ttsInstallDialog.dismiss();
                }
            });
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh dialog on every back press and sizes its views from the current screen. Tiles
     * show names and icons only once apps holds at least four entries, and respond to taps only if
     * the activity was online at creation.
     */
    private void showExitDialog() {
        exitDialog = new Dialog(MainActivity.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_layout);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Worked example on a 1080 by 1920 screen: dialogWidth is 1080 - 108 = 972 and
        // dialogHeight is 1920 - 80 = 1840.
        dialogWidth = screenWidth - (screenWidth / 10);
        dialogHeight = screenHeight - (screenHeight / 24);

        LinearLayout mainLin = (LinearLayout) exitDialog
                .findViewById(R.id.exitlinear);
        // With dialogHeight 1840, this is (int) 1415.38, so 1415.
        mainLin.getLayoutParams().height = (int) (dialogHeight/1.3);

        LinearLayout rateUs = (LinearLayout) exitDialog
                .findViewById(R.id.linear442);
        rateUs.getLayoutParams().width = dialogWidth ;
        // Integer division runs first: 1840/10 is 184 and 1840/12 is 153, which times 4.5 is
        // 688.5, truncated to 688, giving 872.
        rateUs.getLayoutParams().height =(dialogHeight / 10) + (int)((dialogHeight / 12) * 4.5);

        LinearLayout moreApps = (LinearLayout) exitDialog
                .findViewById(R.id.linear22);
        moreApps.getLayoutParams().width = dialogWidth;
        // 153 * 6 = 918 with a 1840 dialog height; the division truncates before the multiply.
        moreApps.getLayoutParams().height = (dialogHeight / 12) * 6;

        RelativeLayout upper = (RelativeLayout) exitDialog
                .findViewById(R.id.real12);
        upper.getLayoutParams().width = dialogWidth;
        // 1840/15 is 122, so this gives (int) 219.6 = 219, and upper2 below gets 183.
        upper.getLayoutParams().height = (int)((dialogHeight / 15)*1.8);

        RelativeLayout upper2 = (RelativeLayout) exitDialog
                .findViewById(R.id.real22);
        upper2.getLayoutParams().width = dialogWidth;
        upper2.getLayoutParams().height = (int)((dialogHeight / 15)*1.5);

        View view_a = exitDialog.findViewById(R.id.view2);
        view_a.getLayoutParams().width = dialogWidth;
        view_a.getLayoutParams().height = dialogHeight / 11;

        final ImageView firstImage = (ImageView) exitDialog
                .findViewById(R.id.firstImage);
        // A third of the dialog width less a 20 pixel margin: 972/3 - 20 = 304, and each tile is
        // square.
        firstImage.getLayoutParams().width = (dialogWidth / 3) - 20;
        firstImage.getLayoutParams().height = (dialogWidth / 3) - 20;

        final ImageView secondImage = (ImageView) exitDialog
                .findViewById(R.id.secondImage);
        secondImage.getLayoutParams().width = (dialogWidth / 3) - 20;
        secondImage.getLayoutParams().height = (dialogWidth / 3) - 20;

        final ImageView thirdImage = (ImageView) exitDialog
                .findViewById(R.id.thirdImage);
        thirdImage.getLayoutParams().width = (dialogWidth / 3) - 20;
        thirdImage.getLayoutParams().height = (dialogWidth / 3) - 20;

        final ImageView fourthImage = (ImageView) exitDialog
                .findViewById(R.id.fourthImage);
        fourthImage.getLayoutParams().width = (dialogWidth / 3) - 20;
        fourthImage.getLayoutParams().height = (dialogWidth / 3) - 20;

        Button exitBtn = (Button) exitDialog.findViewById(R.id.exitImage);
        exitBtn.getLayoutParams().width = dialogWidth / 4;
        // Both buttons are a quarter of the dialog width wide and a sixth of it high, 243 by 162
        // for a 972 width.
        exitBtn.getLayoutParams().height = dialogWidth / 6;

        Button cancelBtn = (Button) exitDialog.findViewById(R.id.cancelImage);
        cancelBtn.getLayoutParams().width = dialogWidth / 4;
        cancelBtn.getLayoutParams().height = dialogWidth / 6;

        // Each tile pulses between full and 90% size whatever its content; the same animation is
        // started again below once images are set.
        firstImage.startAnimation(pulseAnimation);
        secondImage.startAnimation(pulseAnimation);
        thirdImage.startAnimation(pulseAnimation);
        fourthImage.startAnimation(pulseAnimation);

        TextView txtVwTitle1 = (TextView) exitDialog
                .findViewById(R.id.firstText);

        TextView txtVwTitle2 = (TextView) exitDialog
                .findViewById(R.id.secondText);

        TextView txtVwTitle3 = (TextView) exitDialog
                .findViewById(R.id.thirdText);

        TextView txtVwTitle4 = (TextView) exitDialog
                .findViewById(R.id.fourthText);


        // With fewer than four entries, for example before the download has finished, names and
        // images keep whatever the layout defines.
        if (apps != null && apps.size() >= 4) {

            txtVwTitle1.setText(apps.get(0).getAppName());
            txtVwTitle2.setText(apps.get(1).getAppName());
            txtVwTitle3.setText(apps.get(2).getAppName());
            txtVwTitle4.setText(apps.get(3).getAppName());

        }

        if (apps != null && apps.size() >= 4) {
            // Glide shows ic_stub while loading and the launcher icon if the image fails; the
            // application context ties the loads to the app rather than to this dialog.
            Glide.with(getApplicationContext()).
                    load(apps.get(0).getImgUrl().toString()).placeholder(R.drawable.ic_stub).
                    error(R.mipmap.ic_launcher).into(firstImage);

            Glide.with(getApplicationContext()).
                    load(apps.get(1).getImgUrl().toString()).placeholder(R.drawable.ic_stub).
                    error(R.mipmap.ic_launcher).into(secondImage);


            Glide.with(getApplicationContext()).
                    load(apps.get(2).getImgUrl().toString()).placeholder(R.drawable.ic_stub).
                    error(R.mipmap.ic_launcher).into(thirdImage);


            Glide.with(getApplicationContext()).
                    load(apps.get(3).getImgUrl().toString()).placeholder(R.drawable.ic_stub).
                    error(R.mipmap.ic_launcher).into(fourthImage);

            firstImage.startAnimation(pulseAnimation);
            secondImage.startAnimation(pulseAnimation);
            thirdImage.startAnimation(pulseAnimation);
            fourthImage.startAnimation(pulseAnimation);
        }


        // Tap handlers are attached only when onCreate saw a connection and four entries exist.
        // Each handler checks the list size again at tap time before opening that entry's url with
        // ACTION_VIEW.
        if (connected) {
            if (apps != null && apps.size() >= 4) {
                firstImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (apps != null && apps.size() >= 1) {
                            Intent myAppIntent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(apps.get(0)
                                    .getAppUrl()));
                            startActivity(myAppIntent);
                        }
                    }
                });
                secondImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (apps != null && apps.size() >= 2) {
                            Intent myAppIntent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(apps.get(1)
                                    .getAppUrl()));
                            startActivity(myAppIntent);
                        }
                    }
                });
                thirdImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (apps != null && apps.size() >= 3) {
                            Intent myAppIntent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(apps.get(2)
                                    .getAppUrl()));
                            startActivity(myAppIntent);
                        }
                    }
                });

                fourthImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (apps != null && apps.size() >= 4) {
                            Intent myAppIntent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(apps.get(3)
                                    .getAppUrl()));
                            startActivity(myAppIntent);
                        }
                    }
                });

            }

        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                exitDialog.dismiss();

            }
        });
        // Leaving finishes the activity. The dialog is not cancelable, so only these two buttons
        // close it.
        exitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();

                finish();
            }
        });
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

    /**
     * Makes the banner area visible, creates a standard banner AdView and loads a request into it.
     * Any exception, such as a missing layout view, is logged and the screen carries on without an
     * ad. onResume relies on the child count of banner_main to avoid adding a second AdView.
     */
    private void showBannerAd() {
        try {


            LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.banner_lin_main);
            bannerLayout.setVisibility(View.VISIBLE);
            RelativeLayout bannerSpace = (RelativeLayout) findViewById(R.id.bannerspace_main);
            // The spacer above the banner is set to 5 dp, converted to pixels by
            // SplashScreen.dpToPx.
            bannerSpace.getLayoutParams().height = SplashScreen.dpToPx(5);
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(bannerAdUnitId);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.banner_main);
            frameLayout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            Log.e("adview", mAdView.getAdUnitId());
        } catch (Exception e) {
            Log.e("Info", "MainActivity Ad Display Error"
                    + e.getMessage());
        }

    }

    /**
     * Reads the sticky battery broadcast by registering a null receiver, which returns the last
     * ACTION_BATTERY_CHANGED intent without registering anything. The level is scaled to a
     * percentage; for example, level 37 with scale 50 gives 3700/50 = 74. Missing or invalid
     * extras give -1.
     */
    public static int getCurrentBatterylevel(Context context) {
        Intent batteryIntent = context.getApplicationContext()
                .registerReceiver(
                        null,
                        new IntentFilter(
                                Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level >= 0 && scale > 0) {
            level = (level * 100) / scale;
        } else {
            level = -1;
        }
        return level;
    }

    /**
     * Tells the user there is no connection; both buttons only dismiss it, so nothing is retried.
     */
    public void no_Internet_Dialouge() {

        AlertDialog.Builder builder;
        // The Material alert theme exists only from API 21; older versions fall back to the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(
                    MainActivity.this,
                    android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(MainActivity.this);
        }
        builder.setMessage("Sorry No Internet Connection please try again later");
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        builder.create();
        builder.show();

    }

    /**
     * Request code 0 belongs to the voice data check started in onCreate. Any other result code,
     * including a cancelled check, leads to the install offer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


              if (requestCode == 0) {

                  if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS){
                      Log.e("check activity   if","");
                  }
                  else
                  {
                      showTtsInstallDialog();

                  }

              }

    }

    /**
     * With a connection, the exit dialog is shown instead of leaving. If building it throws, or
     * there was no connection at creation, the activity simply finishes.
     */
    @Override
    public void onBackPressed() {
        if(connected){
            try{
                showExitDialog();
            }
            catch(Exception e){
                finish();
            }
        }
        else{
            finish();
        }

    }

    /**
     * Each box writes its own key. Only the battery box also controls work: ticking it restarts
     * the polling loop, and unticking it stops the loop and PhoneServiceM.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        switch (buttonView.getId()) {

            case R.id.chk_calr_anouncer:
                prefsEditor.putBoolean("call", isChecked);
                prefsEditor.commit();
                break;
            case R.id.chk_smsanounc:
                prefsEditor.putBoolean("sms", isChecked);
                prefsEditor.commit();
                break;
            case R.id.chk_notificatin:
                prefsEditor.putBoolean("notification", isChecked);
                prefsEditor.commit();
                break;
            case R.id.chk_btryalrts:
                try {
                    prefsEditor.putBoolean("batteryalertonoff", isChecked);
                    prefsEditor.commit();
                    if (isChecked) {
                        // Removing before posting keeps at most one pending copy of the loop, so
                        // repeated ticks do not make it run more than once a second.
                        handler.removeCallbacks(batteryCheckRunnable);
                        handler.postDelayed(batteryCheckRunnable, 1000);
                    } else {
                        // Stops both the polling and the service it may have started; errors from
                        // either step are swallowed, and the stored value was already committed.
                        handler.removeCallbacks(batteryCheckRunnable);
                        Intent serIntent = new Intent(getApplicationContext(),
                                PhoneServiceM.class);
                        stopService(serIntent);
                    }
                } catch (Exception e) {
                }
                break;

            case R.id.chk_sms_content:
                prefsEditor.putBoolean("smsbody", isChecked);
                prefsEditor.commit();
                break;
        }
    }

    /**
     * Order matters here: prefs and connected must exist before the check boxes and the network
     * work, and the animation must exist before any exit dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // Preferences live in a private file named after the package; the same object backs both
        // the reads below and prefsEditor.
        prefs = this.getApplicationContext().getSharedPreferences(
                this.getPackageName(), MODE_PRIVATE);
        prefsEditor = prefs.edit();

        appPackageName = getPackageName();
        bannerAdUnitId = getResources().getString(R.string.Banner_Ad_id);
        connectivity = new InternetConnectionDetector(getApplicationContext());
        connected = connectivity.isConnectingToInternet();

        toolbar = (Toolbar)findViewById(R.id.toolbar_strt);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setTitleTextColor(Color.WHITE);
        // Tints the overflow icon white; onCreateOptionsMenu repeats this on a mutated copy.
        toolbar.getOverflowIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

        // Scales from full size to 90% around the centre over 300 ms, then back, forever; one full
        // pulse takes 600 ms.
        pulseAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        pulseAnimation.setDuration(300);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setRepeatMode(Animation.REVERSE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }

        // Only an online start creates a new list and requests the app list and the banner;
        // offline, apps stays the empty list from the field.
        if (connected) {
            apps = new ArrayList<AppInfo>();
            xmlParsingUsingVolley(xmlUrl);
            showBannerAd();
        }

        callAnnounceCheckBox = (CheckBox) findViewById(R.id.chk_calr_anouncer);
        notificationCheckBox = (CheckBox) findViewById(R.id.chk_notificatin);
        smsAnnounceCheckBox = (CheckBox) findViewById(R.id.chk_smsanounc);
        batteryAlertCheckBox = (CheckBox) findViewById(R.id.chk_btryalrts);
        smsBodyCheckBox = (CheckBox) findViewById(R.id.chk_sms_content);

        // State is restored before listeners are attached, so setting these does not write back to
        // prefs or restart the battery loop.
        callAnnounceCheckBox.setChecked(prefs.getBoolean("call", false));
        notificationCheckBox
                .setChecked(prefs.getBoolean("notification", false));
        smsAnnounceCheckBox.setChecked(prefs.getBoolean("sms", false));
        smsBodyCheckBox.setChecked(prefs.getBoolean("smsbody", false));
        batteryAlertCheckBox.setChecked(prefs.getBoolean(
                "batteryalertonoff", false));

        callAnnounceCheckBox.setOnCheckedChangeListener(this);
        notificationCheckBox.setOnCheckedChangeListener(this);
        smsAnnounceCheckBox.setOnCheckedChangeListener(this);
        batteryAlertCheckBox.setOnCheckedChangeListener(this);
        smsBodyCheckBox.setOnCheckedChangeListener(this);

        // With no saved value, this default is true, so the loop is posted. The runnable reads
        // with default false and only reschedules itself until the box is ticked.
        if (prefs.getBoolean("batteryalertonoff", true)) {
            handler.postDelayed(batteryCheckRunnable, 1000);
        } else {
            handler.removeCallbacks(batteryCheckRunnable);
            Intent serIntent = new Intent(getApplicationContext(), PhoneServiceM.class);
            stopService(serIntent);
        }


        try {
            // Asks the speech engine to check its voice data; the result comes back in
            // onActivityResult under request code 0. If no activity handles the request, nothing
            // is shown.
            Intent checkTTSIntent = new Intent();
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(checkTTSIntent, 0);
        }
        catch(ActivityNotFoundException activityException){

        }




        // Started on every creation, independent of the battery switch.
        startService(new Intent(this, BatteryService.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        Drawable drawable = toolbar.getOverflowIcon();
        if(drawable != null)
        {
            // mutate gives this drawable its own state, so the white filter does not spread to
            // other users of the same icon resource.
            drawable = drawable.mutate();
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            toolbar.setOverflowIcon(drawable);
        }

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The runnable reposts itself each second; without removing it, the loop would keep firing
        // after the activity is destroyed.
        handler.removeCallbacks(batteryCheckRunnable);
        super.onDestroy();
    }

    /**
     * Rating and more-apps open store links only when onCreate saw a connection, otherwise the
     * no-connection dialog; settings opens regardless. Each handled item returns true, so handling
     * stops there.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_rate_us) {
            if(connected){

                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName())));
            }
            else{
                no_Internet_Dialouge();

            }
            return true;
        }

        if(id==R.id.action_more){
            if (connected) {

                Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:Sample+Developer"));
                startActivity(moreAppsIntent);

            }else{

                no_Internet_Dialouge();
            }
            return true;
        }
        if (id == R.id.action_settings) {

            startActivity(new Intent(this, Settings.class));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Wraps each title in a span that colors its full length black; this runs each time the
        // menu is about to be shown.
        for(int i = 0; i < menu.size(); i++){
            MenuItem mi = menu.getItem(i);

            String title = mi.getTitle().toString();
            SpannableString titleS =  new SpannableString(title);
            titleS.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), 0 );
            mi.setTitle(titleS);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs on every resume, including the first one after onCreate's own call; a new AdView is
     * added only while banner_main has none.
     */
    @Override
    protected void onResume() {
        if(connected && ((FrameLayout) findViewById(R.id.banner_main)).getChildCount() == 0){
            showBannerAd();
        }
        super.onResume();
    }

    /**
     * Downloads the app list with a new Volley queue; the response arrives on the main thread and
     * is parsed there. Each <app> element needs name, url and image children.
     */
    public void xmlParsingUsingVolley(String xmlUrl) {

        StringRequest request = new StringRequest(Request.Method.GET, xmlUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            DocumentBuilderFactory dbf = DocumentBuilderFactory
                                    .newInstance();
                            // Reject DOCTYPE declarations so the downloaded XML cannot pull in external entities
                            try {
                                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                            } catch (ParserConfigurationException ignored) {
                            }
                            DocumentBuilder db = dbf.newDocumentBuilder();
                            InputSource is = new InputSource();
                            is.setCharacterStream(new StringReader(response));
                            Document doc = db.parse(is);
                            NodeList nl = doc.getElementsByTagName("app");
                            // Entries are gathered in a local list and added only after all of
                            // them parse, so one bad element leaves apps unchanged rather than
                            // half filled.
                            ArrayList<AppInfo> appsList = new ArrayList<AppInfo>();
                            for (int i = 0; i < nl.getLength(); i++) {
                                Element e = (Element) nl.item(i);
                                AppInfo item = new AppInfo();
                                item.setAppName(getXmlTagValue(
                                        "name", e));
                                item.setAppUrl(getXmlTagValue("url", e));
                                item.setImgUrl(getXmlTagValue("image", e));

                                appsList.add(item);
                            }
                            // Appends to the existing list; onCreate gives it a fresh empty list
                            // before making the request.
                            apps.addAll(appsList);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only timeouts and missing connections show a toast; other errors leave apps
                // empty without notice.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(MainActivity.this,
                            "error_network_timeout", Toast.LENGTH_LONG).show();
                }

            }

        });

        Volley.newRequestQueue(MainActivity.this).add(
                request);

    }

    // Checks the battery level every second and starts the announcer service while it is below 50%
    public final Runnable batteryCheckRunnable = new Runnable() {

        @Override
        public void run() {

            // Only the check is gated by the switch. The repost at the end runs either way, so the
            // loop keeps ticking until its callbacks are removed.
            if (prefs.getBoolean("batteryalertonoff", false)) {

                batteryLevel = getCurrentBatterylevel(getApplicationContext());
                if (batteryLevel < 50) {

                    Intent serIntent = new Intent(
                            getApplicationContext(), PhoneServiceM.class);
                    // For a level of 42, this reads Battery Charging Level 42%; the service is
                    // started again on each tick while the level stays under 50.
                    batteryMessage = "Battery Charging Level "
                            + batteryLevel + "%";
                    startService(serIntent);
                }

            }

            handler.postDelayed(batteryCheckRunnable, 1000);
        }
    };
}
