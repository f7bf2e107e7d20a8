package state;

/**
 * The page indicator's page state, shared by its model and its animator.
 */
public class PageState {
}
