package sign;

/**
 * The security factors of one signed request, each ready to send as a header value ("" when the
 * factor is unavailable).
 */
public interface SignProvider {

    String getSgext();

    String getMiniWua();

    String getUmt();

    String getSign();

    String getBxVersion();

    String getWua();
}
