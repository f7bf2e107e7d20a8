// Stand-in for the mobile-ads SDK's JS function call (name and argument serializer): plain, lets the app's code run.
package ads2;

public class JsFunctionCall {
    public Object serializer;
    public Object functionName;
}
