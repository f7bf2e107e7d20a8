// Stand-in for the mobile-ads SDK's proto message description: plain, lets the app's code run.
package ads2;

public class MessageInfo {
}
