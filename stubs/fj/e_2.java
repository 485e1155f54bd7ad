package fj;

/** Apache POI's word-processing XML schema type CTHdrFtr (type a). */
public interface e_2 {
    qh.b_2 a = new qh.b_2("CTHdrFtr");

    void a();
}
