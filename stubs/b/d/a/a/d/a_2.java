// Stand-in for DBFlow's BaseContentProvider (obfuscated b.d.a.a.d.a_2; DBFlow is not served): the
// base of the generated content providers over a DBFlow database.
package b.d.a.a.d;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.i.i;

/**
 * A provider over the database named by {@link #b()}. A bulk insert writes each row with
 * {@link #a(Uri, ContentValues)}, all in one transaction.
 */
public abstract class a_2 extends ContentProvider {
    /**
     * The name of the database this provider serves.
     */
    protected abstract String b();

    /**
     * Inserts one row of a bulk insert; returns the count inserted.
     */
    protected abstract int a(Uri uri, ContentValues values);

    /**
     * The databases are opened by the application (FlowManager), before any provider starts.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        i db = FlowManager.getDatabase(b()).n();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                count += a(uri, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }
}
