package fj;

/** Apache POI's word-processing XML schema type NumberingDocument (type d). */
public interface h_2 {
    qh.b_2 d = new qh.b_2("NumberingDocument");

    Object b();
}
