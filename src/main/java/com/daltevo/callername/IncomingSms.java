/*
 * Handles incoming SMS broadcasts: it rebuilds the message from the PDUs in the intent extras,
 * joins their text, looks up the sender's contact name and starts TTSService. The results are left
 * in the public static fields smsBody and smsSenderName, which other classes can read once the
 * service starts, and each new message overwrites both. Any exception before startService is
 * logged, and the service is then not started.
 */
package com.daltevo.callername;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsMessage;
import android.util.Log;

public class IncomingSms extends BroadcastReceiver {

        public static String smsBody;
        String originatingAddress;
        String messageBody;
       /**
        * Set at the top of onReceive, before the lookup needs it for its content resolver.
        */
       public Context appContext;
    public static String smsSenderName;
    /**
     * Same lookup as in InComingCall: returns the first matching contact's DISPLAY_NAME, or null,
     * and closes both cursors in finally.
     */
    public String getContactDisplayNameByNumber(String number) {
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
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
                if (contactLookup != null) {
                    contactLookup.close();
                }
            }

            return name;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            appContext=context;
            // ---get the SMS message passed in---
            Bundle bundle = intent.getExtras();
            SmsMessage[] msgs = null;
            if (bundle != null)
            {
                // ---retrieve the SMS message received---
                try{
                    // "pdus" is the extra in which the SMS-received broadcast holds one byte array
                    // per message part; if it is absent, pdus.length throws and the catch logs it.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    msgs = new SmsMessage[pdus.length];
                    // A multi-part message comes as several PDUs from one sender; their texts are
                    // joined in order.
                    messageBody = "";
                    for (int i=0; i<msgs.length; i++){
                        msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                        // Overwritten on each pass, so the last part's sender is the one used; the
                        // parts of one message share a sender.
                        originatingAddress = msgs[i].getDisplayOriginatingAddress();
                        messageBody += msgs[i].getDisplayMessageBody();
                        // Logs the text joined so far, so parts "Hel" and "lo" log "Hel" and then
                        // "Hello".
                        Log.i("SmsReceiver", "number: " + originatingAddress + "; message: " + messageBody);
                    }
                    // Null when no contact matches, so an unknown sender is not given an earlier
                    // sender's name.
                    smsSenderName = getContactDisplayNameByNumber(originatingAddress);
                    smsBody=messageBody;
                    context.startService(new Intent(context, TTSService.class));
                }catch(Exception e){
                    Log.e("SmsReceiver", "Exception smsReceiver" +e);
                }

            }
        }
}
