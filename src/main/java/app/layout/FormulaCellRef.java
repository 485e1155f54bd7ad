package app.layout;

/**
 * What a shape of a drawing list keeps of the macro it runs when clicked: the macro's name as it is
 * written ("Macro1", "Sheet1!Macro1") and the link record whose formula names it.
 */
public class FormulaCellRef {
    public String name;
    public LinkData link;
}
