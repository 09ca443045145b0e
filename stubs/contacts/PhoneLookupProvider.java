// Stand-in for the phone's contacts provider: answers ContactsContract.PhoneLookup queries, whatever
// their projection, with the name and number of each contact put in with add() whose number matches.
// A run registers it for the authority com.android.contacts.
package contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneLookupProvider extends ContentProvider {
    private static final Map<String, String> namesByNumber = new LinkedHashMap<>();

    public static void add(String number, String name) {
        namesByNumber.put(number, name);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Just two columns, where the phone's provider also gives _ID and others.
        MatrixCursor cursor = new MatrixCursor(new String[] {PhoneLookup.DISPLAY_NAME, PhoneLookup.NUMBER});
        String number = uri.getLastPathSegment();
        // Ignores selection and sortOrder, which the phone's provider applies; rows keep add()
        // order.
        for (Map.Entry<String, String> contact : namesByNumber.entrySet()) {
            if (PhoneNumberUtils.compare(contact.getKey(), number)) {
                cursor.addRow(new Object[] {contact.getValue(), contact.getKey()});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
