package app.init.component;

/**
 * Message channels: InitRaven and InitMessageBoxListener.
 */
public interface MessagingComponent {

    void initRaven();

    void initMessageBoxListener();
}
