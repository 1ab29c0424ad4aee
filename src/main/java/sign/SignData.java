package sign;

/**
 * Sign configuration of the pay SDK, kept by AlipaySignManager (getSignData); nothing sets it in
 * this app.
 */
public class SignData {
}
