package app.layout;

/**
 * A {@link PairAggregator} under the member names the regression accumulator gives it: a pair, a pair counted
 * several times, the result and the result when no pair came.
 */
public interface AggregateAccumulator extends PairAggregator {
    TextCursor addPoint(double x, double y);

    TextCursor addWeightedPoints(double x, double y, int count);

    TextCursor computeResult();

    TextCursor emptyResult();

    @Override
    default TextCursor addPair(double x, double y) {
        return addPoint(x, y);
    }

    @Override
    default TextCursor addPairRepeated(double x, double y, int count) {
        return addWeightedPoints(x, y, count);
    }

    @Override
    default TextCursor getResult() {
        return computeResult();
    }

    @Override
    default TextCursor getEmptyResult() {
        return emptyResult();
    }
}
