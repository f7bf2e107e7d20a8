/*
 * Declares a callback that applies string parameters to a given context.
 */
package ads2;

import java.util.Map;

public interface ParamSink<ContextT> {
    void applyParams(ContextT sdkContext, Map<String, String> params);
}
