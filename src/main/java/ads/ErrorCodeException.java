/*
 * Checked exception that carries an integer error code along with its message.
 */
package ads;

public final class ErrorCodeException
extends Exception {
    public final int errorCode;

    public ErrorCodeException(String string2, int n) {
        super(string2);
        this.errorCode = n;
    }
}
