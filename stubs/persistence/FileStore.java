// Stand-in for the mobile-ads SDK's file of stored data: plain, lets the app's code run.
package persistence;

import android.content.Context;

public class FileStore {
    public Context context;
    public String fileName;
}
