package fj;

/** Apache POI's word-processing XML schema type CTSettings (type b). */
public interface f_2 {
    qh.b_2 b = new qh.b_2("CTSettings");
}
