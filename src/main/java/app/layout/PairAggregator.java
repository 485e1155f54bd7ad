package app.layout;

/**
 * A statistic over pairs of numbers: a pair, a pair counted several times (a non-null result ends
 * the run early), the result, and the result when no pair came.
 */
public interface PairAggregator {
    TextCursor addPair(double x, double y);

    TextCursor addPairRepeated(double x, double y, int count);

    TextCursor getResult();

    TextCursor getEmptyResult();
}
