// Stand-in for Google's User Messaging Platform (UMP consent): told the presenter of a form that
// is ready.
package forms;

public interface FormReadyListener {
    void attach(prompts.FormPresenter presenter);
}
