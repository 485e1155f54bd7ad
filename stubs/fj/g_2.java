package fj;

/** Apache POI's word-processing XML schema type DocumentDocument (type c). */
public interface g_2 {
    qh.b_2 c = new qh.b_2("DocumentDocument");

    Object p();
}
