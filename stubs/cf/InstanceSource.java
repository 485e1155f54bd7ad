// Stand-in for the dependency injector's Provider (javax.inject / dagger): get gives the instance.
package cf;

public interface InstanceSource {
    Object get();
}
