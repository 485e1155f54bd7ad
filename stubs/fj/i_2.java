package fj;

/** Apache POI's word-processing XML schema type StylesDocument (type e). */
public interface i_2 {
    qh.b_2 e = new qh.b_2("StylesDocument");

    Object c();
}
