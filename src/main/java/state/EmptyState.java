package state;

/** The object ProxyFactory's reflection handler forwards calls to. */
public final class EmptyState {
}
