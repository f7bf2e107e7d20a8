// Stand-in for the mobile-ads SDK's event emitter: plain, lets the app's code run.
package compat;

public interface Emitter {
}
