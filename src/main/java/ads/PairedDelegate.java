/*
 * SettingsStore that splits calls between two stores. The limit, the active flag and the start and
 * end times go to secondary; the count, entries, the enabled and opted-in flags, reset, JSON and
 * app settings go to primary. Callers see one store, but this class copies nothing between the
 * two.
 */
package ads;

import org.json.JSONObject;

import ads2.AppSettings;

public final class PairedDelegate implements SettingsStore {
    /**
     * Both fields are public and mutable, so either store can be swapped after construction; a
     * null store fails only when a method routed to it is called.
     */
    public SettingsStore primary;
    public SettingsStore secondary;

    public PairedDelegate(SettingsStore primary, SettingsStore secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final int getLimit() {
        return this.secondary.getLimit();
    }

    @Override
    public final void setCount(int n) {
        this.primary.setCount(n);
    }

    @Override
    public final boolean isActive() {
        return this.secondary.isActive();
    }

    @Override
    public final void setEnabled(boolean bl) {
        this.primary.setEnabled(bl);
    }

    @Override
    public final long getStartTime() {
        return this.secondary.getStartTime();
    }

    @Override
    public final void setLimit(int n) {
        this.secondary.setLimit(n);
    }

    @Override
    public final void putEntry(String string2, String string3, boolean bl) {
        this.primary.putEntry(string2, string3, bl);
    }

    @Override
    public final void setStartTime(long l) {
        this.secondary.setStartTime(l);
    }

    @Override
    public final void reset() {
        this.primary.reset();
    }

    @Override
    public final JSONObject toJson() {
        return this.primary.toJson();
    }

    @Override
    public final AppSettings getAppSettings() {
        return this.primary.getAppSettings();
    }

    @Override
    public final long getEndTime() {
        return this.secondary.getEndTime();
    }

    @Override
    public final int getCount() {
        return this.primary.getCount();
    }

    @Override
    public final void setOptedIn(boolean bl) {
        this.primary.setOptedIn(bl);
    }

    @Override
    public final void setEndTime(long l) {
        this.secondary.setEndTime(l);
    }
}
