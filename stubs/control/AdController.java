// Stand-in for the Play services ads video controller of a native ad.
package control;

public class AdController {
}
