package ads;

/**
 * Single-method sink for a value that is delivered later.
 */
public interface ResultCallback<T> {
    /**
     * Receives a previously-requested value.
     *
     * @param value value being received.
     */
    void accept(T value);
}
