package platform;

/** Shows a short message to the user. */
public interface Toaster {

    void toast(String msg);
}
