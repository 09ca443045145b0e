/*
 * Shows two grids of photo items on a screen whose content depends on a network check made once at
 * creation. onCreate wires the toolbar, the More label and both grids. It then either copies the
 * shared photo lists into this class's static lists and sizes the grids from their adapters, or
 * starts PhotoLoadTask. setGridViewHeight gives a grid a fixed height built from the measured
 * heights of its items. onResume puts one banner AdView in its container while connected.
 */
package com.daltevo.callername;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Photo_Suite_Activity extends AppCompatActivity
{
    private Boolean isConnected = false;
    private InternetConnectionDetector connectionDetector;
    ArrayList loadedItems = new ArrayList();
    ArrayList cachedItems = new ArrayList();
    GridView firstGrid, secondGrid;
    FirstPhotoAdapter firstGridAdapter;
    SecondPhotoAdapter secondGridAdapter;
    Bitmap sourceBitmap;
    StorageHelper storageHelper;
    int screenWidth, screenHeight;
    TextView moreLabel;
    /**
     * Returns with the height unchanged when no adapter is attached, so it must run after
     * setAdapter. Each position builds a fresh item because getView gets a null convertView.
     */
    public static void setGridViewHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // measure every item to get the summed height
        int totalHeight = 0;
        for (int position = 0; position < adapter.getCount(); position++) {
            View listItem = adapter.getView(position, null, gridView);
            listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // UNSPECIFIED specs let each item measure at its natural height with no limit from
            // the grid.
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            listItem.layout(0, 0, listItem.getMeasuredWidth(), listItem.getMeasuredHeight());
            // measure(0, 0) passes two UNSPECIFIED specs of size 0, so it repeats the first pass,
            // and the height read next comes from this second pass.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            // an item alone in the last row still needs a whole row, so it counts twice
            if (position % 2 == 0 && position == adapter.getCount() - 1) {
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        // items sit in two columns, so the grid needs about half the summed height
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Worked: five items of 100 px sum to 500, plus 100 for the lone fifth item, giving (4 +
        // 600) / 2 = 302 px. Four items give (3 + 400) / 2 = 201 px. An empty adapter gives (0 - 1
        // + 0) / 2, which integer division makes 0.
        params.height = (adapter.getCount() - 1 + totalHeight) / 2;
        gridView.setLayoutParams(params);
        // print height of adapter on log
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }
    /**
     * Static, so the copies made in onCreate are shared by every instance and stay set after this
     * activity ends.
     */
    public static ArrayList firstPhotoList;
    public static ArrayList secondPhotoList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        connectionDetector=new InternetConnectionDetector(getApplicationContext());
        // Read once here. onResume and the listener setup below use this stored result rather than
        // checking again.
        isConnected=connectionDetector.isConnectingToInternet();
        moreLabel=(TextView)findViewById(R.id.More);
        moreLabel.setOnClickListener(new MorePhotoClickListener(Photo_Suite_Activity.this));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        firstGridAdapter = new FirstPhotoAdapter(this);
        secondGridAdapter = new SecondPhotoAdapter(this);

        Intent intent = getIntent();
        LinearLayout nointernetlayout=(LinearLayout)findViewById(R.id.nointernetlayout);
        LinearLayout ln_scroll_layout=(LinearLayout)findViewById(R.id.ln_scroll_layout);
        TextView activity_name=(TextView)findViewById(R.id.activity_Name);
        activity_name.setText("Photo Suits");
        // Offline, only the no-internet panel shows. The grid area is hidden, but the grids are
        // still given data below.
        if(!isConnected){
            nointernetlayout.setVisibility(View.VISIBLE);
            ln_scroll_layout.setVisibility(View.GONE);
        }
        else {
            nointernetlayout.setVisibility(View.GONE);
            ln_scroll_layout.setVisibility(View.VISIBLE);
        }
        storageHelper = new StorageHelper(getApplicationContext());
         // getParcelableExtra gives null when the starting intent carries no "bitmapImage" extra.
         sourceBitmap = intent.getParcelableExtra("bitmapImage");
        toolbar.setNavigationOnClickListener(new PhotoToolbarNavigationListener(Photo_Suite_Activity.this));
        firstGrid = (GridView) findViewById(R.id.gridview1);
        secondGrid = (GridView) findViewById(R.id.gridView2);
            // If either shared list has items, the cached lists are reused and the grids are sized
            // at once. Sizing must come after setAdapter, because setGridViewHeight does nothing
            // without an adapter.
            if (SharedPhotoLists.firstPhotos.size() != 0 || SharedPhotoLists.secondPhotos.size() != 0) {
                // new ArrayList copies the elements, so later additions to or removals from the
                // shared lists don't change these.
                firstPhotoList = new ArrayList(SharedPhotoLists.firstPhotos);
                secondPhotoList = new ArrayList(SharedPhotoLists.secondPhotos);
                firstGrid.setAdapter(firstGridAdapter);
                secondGrid.setAdapter(secondGridAdapter);
                setGridViewHeight(firstGrid);
                setGridViewHeight(secondGrid);
            } else {
                // Starts the background load with one empty-string argument. This branch sets no
                // adapter on either grid.
                new PhotoLoadTask(Photo_Suite_Activity.this).execute("");
            }
        // Taps on grid items are handled only when onCreate found a connection.
        if(isConnected){
        firstGrid.setOnItemClickListener(new FirstPhotoGridClickListener(Photo_Suite_Activity.this));

        secondGrid.setOnItemClickListener(new SecondPhotoGridClickListener(Photo_Suite_Activity.this));
        }
    }


    @Override
    protected void onResume() {
        // This runs on every resume; the AdView is added only while the banner container is empty.
        if(isConnected && ((FrameLayout) findViewById(R.id.banner)).getChildCount() == 0) {
            // Any exception from creating, adding or loading the AdView is caught and ignored, so
            // super.onResume below still runs.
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
        super.onResume();
    }
}
