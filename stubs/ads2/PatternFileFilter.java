// Stand-in for the mobile-ads SDK's filter of file names by a pattern: plain, lets the app's code run.
package ads2;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public class PatternFileFilter implements FilenameFilter {
    public final Pattern pattern;

    public PatternFileFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean accept(File directory, String name) {
        return pattern.matcher(name).matches();
    }
}
