// Stand-in for the mobile-ads SDK's signals request: plain, lets the app's code run.
package ads2;

import java.util.List;

public class SignalsRequest {
    public SignalsRequest(SignalsProgram program, AdExecutor executor, List<String> entries) {
    }
}
