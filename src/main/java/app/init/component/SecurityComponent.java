package app.init.component;

/**
 * The security SDK: InitSecurityComponent(Async), InitSecurityManager(Async) and
 * InitSecurityUMIDComp.
 */
public interface SecurityComponent {

    void setup();

    void startAsync();

    void initSecurityManager();

    void initSecurityManagerAsync();

    void initUmidComp();
}
