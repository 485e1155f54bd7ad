package app.layout;

/**
 * A {@link PairAggregator} under the member names the integral accumulator (a sum of squares of pairs) gives it: a pair, a pair counted
 * several times, the result and the result when no pair came.
 */
public interface Aggregator extends PairAggregator {
    TextCursor add(double x, double y);

    TextCursor addRepeated(double x, double y, int count);

    TextCursor result();

    TextCursor errorResult();

    @Override
    default TextCursor addPair(double x, double y) {
        return add(x, y);
    }

    @Override
    default TextCursor addPairRepeated(double x, double y, int count) {
        return addRepeated(x, y, count);
    }

    @Override
    default TextCursor getResult() {
        return result();
    }

    @Override
    default TextCursor getEmptyResult() {
        return errorResult();
    }
}
