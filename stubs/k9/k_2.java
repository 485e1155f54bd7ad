// Stand-in for Google's User Messaging Platform (UMP consent): the form builder.
package k9;

public final class k_2 {
    private s form;

    public k_2 a(s built) {
        this.form = built;
        return this;
    }

    public s b() {
        return form;
    }
}
