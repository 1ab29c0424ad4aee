package me.ele.privacycheck;

/**
 * Receives each privacy-sensitive call the monitor sees.
 */
public interface PrivacyEventListener {

    void listen(PrivacyEvent event);
}
