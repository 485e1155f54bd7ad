// Stand-in for the future type the Play services ads code hands results through.
package wa;

public interface a_2 {
}
