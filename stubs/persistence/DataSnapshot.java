// Stand-in for the mobile-ads SDK's snapshot of stored data: plain, lets the app's code run.
package persistence;

public class DataSnapshot {
}
