// Stand-in for the mobile-ads SDK's object helpers (equality, toString): plain, lets the app's code run.
package common;

public final class ObjectUtils {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** Builds "Name{key=value, ...}". */
    public static final class ToStringBuilder {
        private final StringBuilder text;
        private boolean first = true;

        public ToStringBuilder(Object object) {
            text = new StringBuilder(object.getClass().getSimpleName()).append('{');
        }

        public ToStringBuilder add(String name, Object value) {
            if (!first) {
                text.append(", ");
            }
            first = false;
            text.append(name).append('=').append(value);
            return this;
        }

        @Override
        public String toString() {
            return text + "}";
        }
    }
}
