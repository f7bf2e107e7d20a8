// Stand-in for the mobile-ads SDK's factory of proto message descriptions: plain, lets the app's code run.
package ads2;

public interface MessageInfoFactory {
    MessageInfo createMessageInfo(Class<?> type);

    boolean isSupported(Class<?> type);
}
