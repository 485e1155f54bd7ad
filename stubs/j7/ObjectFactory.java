// Stand-in for the dependency injector's Factory (dagger): a provider that makes its instance.
package j7;

public interface ObjectFactory extends cf.InstanceSource {
}
