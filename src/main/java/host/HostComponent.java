package host;

/** The host a kind-7 VariantHolder keeps in its second field; the holder calls nothing on it. */
public interface HostComponent {
}
