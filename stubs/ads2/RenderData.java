// Stand-in for the mobile-ads SDK's render data: plain, lets the app's code run.
package ads2;

public class RenderData {
}
