package app.callback;

/**
 * Callback that receives a string message.
 *
 * @param <T> type parameter of the callback
 */
public interface Callback<T>
{

   /**
    * Receives a message.
    *
    * @param result the message
    */
   void onMessage(String result);

}
