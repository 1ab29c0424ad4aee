package hborder;

import android.app.Application;

import me.ele.android.oblevel.ObleVelBuilder;

/**
 * The app's part of the dynamic page engine set-up: Dynamic asks it to add the app's adapters
 * and controllers to the builder.
 */
public interface IHBOrderController {

    void configure(Application application, ObleVelBuilder builder);
}
