// Stand-in for a result the Play services code hands to a callback: payload() is what it carries.
package results;

public interface ResultInfo {
    Object payload();
}
