// Stand-in for the Play services clock: a() is the wall-clock time in milliseconds.
package a9;

public class c_2 extends chart.SessionPresenter {
    @Override
    public long a() {
        return System.currentTimeMillis();
    }
}
