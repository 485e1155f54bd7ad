package app.layout;

/**
 * A {@link PairAggregator} under the member names the correlation accumulator gives it: a pair, a pair counted
 * several times, the result and the result when no pair came.
 */
public interface PairAccumulator extends PairAggregator {
    TextCursor add(double x, double y);

    TextCursor addWeighted(double x, double y, int count);

    TextCursor correlation();

    TextCursor empty();

    @Override
    default TextCursor addPair(double x, double y) {
        return add(x, y);
    }

    @Override
    default TextCursor addPairRepeated(double x, double y, int count) {
        return addWeighted(x, y, count);
    }

    @Override
    default TextCursor getResult() {
        return correlation();
    }

    @Override
    default TextCursor getEmptyResult() {
        return empty();
    }
}
