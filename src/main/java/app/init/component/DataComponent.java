package app.init.component;

/**
 * A component slot of ServiceRegistry that no launch task of this app starts.
 */
public interface DataComponent {
}
