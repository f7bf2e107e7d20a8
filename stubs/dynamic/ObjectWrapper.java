// Stand-in for the mobile-ads SDK's object wrapper across binder calls: plain, lets the app's code run.
package dynamic;

public interface ObjectWrapper {
}
