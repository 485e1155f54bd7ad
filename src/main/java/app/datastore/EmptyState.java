/*
 * Stateless singleton subclass of State carrying no data; compare against INSTANCE by identity.
 */
package app.datastore;

public final class EmptyState extends State<Object> {

    public static final EmptyState INSTANCE = new EmptyState();
}
