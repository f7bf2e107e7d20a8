package source;

/**
 * Something a list item is drawn from (an effect).
 */
public interface Source {
}
