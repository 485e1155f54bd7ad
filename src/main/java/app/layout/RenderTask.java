/*
 * A unit of work run against a ReferenceWalker that reports whether it is done and can be switched
 * on or off.
 */
package app.layout;

public interface RenderTask {
   void execute(ReferenceWalker walker);

   boolean isFinished();

   void setEnabled(boolean enabled);
}
