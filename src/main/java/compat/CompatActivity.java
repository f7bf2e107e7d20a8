package compat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base for screens that host fragments and show the support title bar.
 */
public abstract class CompatActivity extends AppCompatActivity {
    public ActionBar getTitleBar() {
        return getSupportActionBar();
    }
}
