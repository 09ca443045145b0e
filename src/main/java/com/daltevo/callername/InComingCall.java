/*
 * Turns phone-state broadcasts into static state shared with AbcService: each broadcast looks up
 * the caller's contact name and records the call state as a code. A RINGING broadcast also starts
 * AbcService, whose announce loop reads callerName for the spoken text and callStateCode to decide
 * whether to go on. Each new broadcast overwrites these fields.
 */
package com.daltevo.callername;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;

public class InComingCall extends BroadcastReceiver {
    String incomingNumber;
    static String callerName;
    /**
     * Set at the start of each onReceive; getContactDisplayNameByNumber uses it, so the lookup
     * must come after that assignment.
     */
    static Context appContext;
    static String callState;
    // 0 for Incoming(Ringing),1 for Received,2 for Idle
    static int callStateCode;
   /**
    * Returns the DISPLAY_NAME of the first contact whose number matches, or null when none does;
    * both cursors are closed in the finally block whether or not a row was found.
    */
   public  String getContactDisplayNameByNumber(String number) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String name = null;
        Cursor contactLookup = appContext.getContentResolver().query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
        if (contactLookup.moveToFirst()) {
            name = contactLookup.getString(0);
        }
        Cursor c = appContext.getContentResolver().query(uri, null, null, null, null);
        try {
            if (c != null) {
                if (c.getCount() > 0) {
                    c.moveToNext();
                    int st = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    String s = c.getString(st);
                }
            }
        } finally {
            if (c != null)
            {  c.close(); }
            if(contactLookup != null)
            {  contactLookup.close(); }
        }

        return name;
    }

    Intent receivedIntent;
    @Override
    public void onReceive(Context context, Intent intent) {
        appContext = context;
        receivedIntent=intent;
        Log.e("receive","");

        callState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // Null for a number with no contact; AbcService then says "call from unknown" if its
        // "unknown" switch is on.
        callerName=getContactDisplayNameByNumber(incomingNumber);
        System.out.print("callor name"+callerName);
        System.out.print("callor no"+incomingNumber);
        Log.e(""+callerName, "name ");
        try {
            // A null state throws here and is caught below, leaving callStateCode at its previous
            // value.
            if (callState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                callStateCode = 0;
                Log.e("Call comng" + callState, "");
                // Runs on every ringing broadcast. If the service is already running, only
                // onStartCommand runs again, rebuilds its loop and announces again.
                appContext.startService(new Intent(context, AbcService.class));

            }
            if (callState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                //Handle call received
                Log.e("Call Recieved" + callState, "");
                // Any code other than 0 makes the next run of AbcService's loop stop the service,
                // so answering or hanging up ends the announcements.
                callStateCode = 1;

            }
            if (callState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                Log.e("Phone Is Idle" + callState, "");
                callStateCode = 2;


            }

        }catch (Exception ae){
            ae.printStackTrace();
        }
        Log.e("Call ccccc" + callState, "");
    }
}
