// Stand-in for the mobile-ads SDK's program the signals request carries: plain, lets the app's code run.
package ads2;

public class SignalsProgram {
}
