package app.service;

import android.content.Intent;

/**
 * The main app as a service: the intent that brings the user back into the app.
 */
public interface MainAppService {

    Intent getSplashIntent();
}
