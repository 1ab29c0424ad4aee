package callback;

/**
 * The payment method chosen in the pay style sheet (pay.PayStyleSelector).
 */
public interface PaymentCallback<T> {

    void onPayStyleSelected(T payStyle);
}
