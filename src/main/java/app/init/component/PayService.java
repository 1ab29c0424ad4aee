package app.init.component;

/**
 * Payment, set up by the InitPay task.
 */
public interface PayService {

    void init();
}
