/*
 * Shows two grids of tool items, following the same flow as Photo_Suite_Activity but with its own
 * adapters, lists, listeners and load task. onCreate checks the network once and shows either the
 * no-internet panel or the grid area. It then fills the grids from the shared tool lists when
 * either list holds items, or else starts ToolsLoadTask. setGridViewHeight fixes each grid's
 * height from its measured items, and onResume puts one banner AdView in its container while
 * connected.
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

public class ToolsActivity extends AppCompatActivity
{
    private Boolean isConnected = false;
    private InternetConnectionDetector connectionDetector;
    ArrayList loadedItems = new ArrayList();
    ArrayList cachedItems = new ArrayList();
    GridView firstGrid, secondGrid;
    FirstToolsAdapter firstGridAdapter;
    SecondToolsAdapter secondGridAdapter;
    Bitmap sourceBitmap;
    StorageHelper storageHelper;
    int screenWidth, screenHeight;
    TextView moreLabel;
    /**
     * Returns with nothing changed when no adapter is attached, so it must run after setAdapter.
     * getView gets a null convertView, so every position builds a new item to measure.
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
            // UNSPECIFIED specs let each freshly built item report its natural height.
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            listItem.layout(0, 0, listItem.getMeasuredWidth(), listItem.getMeasuredHeight());
            // measure(0, 0) passes two UNSPECIFIED specs of size 0, repeating the first pass, and
            // the height read next comes from it.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            // an item alone in the last row still needs a whole row, so it counts twice
            if (position % 2 == 0 && position == adapter.getCount() - 1) {
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        // items sit in two columns, so the grid needs about half the summed height
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Worked: three items of 80 px sum to 240, plus 80 for the lone third item, giving (2 +
        // 320) / 2 = 161 px.
        params.height = (adapter.getCount() - 1 + totalHeight) / 2;
        gridView.setLayoutParams(params);
        // print height of adapter on log
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }
    /**
     * Static, so these copies are the same for every ToolsActivity and outlive each instance.
     */
    public static ArrayList firstToolsList;
    public static ArrayList secondToolsList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        connectionDetector=new InternetConnectionDetector(getApplicationContext());
        // Checked only here. onResume and the listener setup below use this stored value.
        isConnected=connectionDetector.isConnectingToInternet();
        moreLabel=(TextView)findViewById(R.id.More);
        moreLabel.setOnClickListener(new MoreToolsClickListener(ToolsActivity.this));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        firstGridAdapter = new FirstToolsAdapter(this);
        secondGridAdapter = new SecondToolsAdapter(this);

        Intent intent = getIntent();
        LinearLayout nointernetlayout=(LinearLayout)findViewById(R.id.nointernetlayout);
        LinearLayout ln_scroll_layout=(LinearLayout)findViewById(R.id.ln_scroll_layout);
        TextView activity_name=(TextView)findViewById(R.id.activity_Name);
        activity_name.setText("Tools");
        // Offline, the grid area is only hidden. The grids are still given data below.
        if(!isConnected){
            nointernetlayout.setVisibility(View.VISIBLE);
            ln_scroll_layout.setVisibility(View.GONE);
        }
        else {
            nointernetlayout.setVisibility(View.GONE);
            ln_scroll_layout.setVisibility(View.VISIBLE);
        }
        storageHelper = new StorageHelper(getApplicationContext());
         // Null when the starting intent carries no "bitmapImage" extra.
         sourceBitmap = intent.getParcelableExtra("bitmapImage");
        toolbar.setNavigationOnClickListener(new ToolsToolbarNavigationListener(ToolsActivity.this));
        firstGrid = (GridView) findViewById(R.id.gridview1);
        secondGrid = (GridView) findViewById(R.id.gridView2);
            // Items in either shared list are enough to reuse both. The copies are made, then the
            // adapters are set, and sizing comes last because setGridViewHeight needs an adapter.
            if (SharedPhotoLists.secondTools.size() != 0 || SharedPhotoLists.firstTools.size() != 0) {
                firstToolsList = new ArrayList(SharedPhotoLists.firstTools);
                secondToolsList = new ArrayList(SharedPhotoLists.secondTools);
                firstGrid.setAdapter(firstGridAdapter);
                secondGrid.setAdapter(secondGridAdapter);
                setGridViewHeight(firstGrid);
                setGridViewHeight(secondGrid);
            } else {
                // Starts the background load with one empty-string argument. This branch sets no
                // adapter on either grid.
                new ToolsLoadTask(ToolsActivity.this).execute("");
            }
        // Item taps are wired only when onCreate found a connection.
        if(isConnected){
        firstGrid.setOnItemClickListener(new FirstToolsGridClickListener(ToolsActivity.this));
        secondGrid.setOnItemClickListener(new SecondToolsGridClickListener(ToolsActivity.this));
        }
    }


    @Override
    protected void onResume() {
        // A resume while connected adds an AdView only when the banner container has none yet.
        if(isConnected && ((FrameLayout) findViewById(R.id.banner)).getChildCount() == 0) {
            // Exceptions from building, adding or loading the AdView are caught and ignored, so
            // super.onResume still runs.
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
