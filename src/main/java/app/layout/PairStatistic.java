package app.layout;

/**
 * A {@link PairAggregator} under the member names the two-sample statistics gives it: a pair, a pair counted
 * several times, the result and the result when no pair came.
 */
public interface PairStatistic extends PairAggregator {
    TextCursor add(double x, double y);

    TextCursor addBatch(double x, double y, int count);

    TextCursor compute();

    TextCursor none();

    @Override
    default TextCursor addPair(double x, double y) {
        return add(x, y);
    }

    @Override
    default TextCursor addPairRepeated(double x, double y, int count) {
        return addBatch(x, y, count);
    }

    @Override
    default TextCursor getResult() {
        return compute();
    }

    @Override
    default TextCursor getEmptyResult() {
        return none();
    }
}
