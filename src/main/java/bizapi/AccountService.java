package bizapi;

/**
 * The account module's service, found through ServiceProvider (RouteTable binds it to
 * account.service.AccountServiceImpl).
 */
public interface AccountService {

    String getUserId();
}
