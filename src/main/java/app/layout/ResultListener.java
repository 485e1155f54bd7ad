/*
 * Callback that receives one ResultData through its single accept method.
 */
package app.layout;

public interface ResultListener {
    public void accept(ResultData result);
}
