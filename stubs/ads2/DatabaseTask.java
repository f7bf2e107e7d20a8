// Stand-in for the mobile-ads SDK's task run on a database: plain, lets the app's code run.
package ads2;

public interface DatabaseTask {
    Object apply(Object database);
}
