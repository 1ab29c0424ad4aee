package service.registry2;

/**
 * One entry of the {@link ServiceRegistry}, kept under its name.
 */
public class RegistryEntry {

    private final String name;

    public RegistryEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
